/*
 * Reads a JSON array from a Jackson parser into a Jettison JSONArray, one element per token. It
 * recurses into itself for nested arrays and hands nested objects to JSONObjectDeserializer, so
 * mixed trees are built depth-first.
 */
package com.selneren.util.restapi.adapters;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class JSONArrayDeserializer extends JsonDeserializer<JSONArray>
{
	private static final long serialVersionUID = 1L;

	public static final JSONArrayDeserializer instance = new JSONArrayDeserializer();

	/*
	 * /********************************************************
	 * /* Deserializer implementation
	 * /**********************************************************
	 */
	@Override
	public JSONArray deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException
			{
		JSONArray array = new JSONArray();

		JsonToken t;
		// Expects the parser to sit on START_ARRAY. Each nextToken consumes one element, and
		// nested arrays and objects consume their own end tokens, so the loop stops at the
		// matching END_ARRAY. An empty array [] yields an empty JSONArray.
		while ((t = jp.nextToken()) != JsonToken.END_ARRAY) {
			// Ok: no need to convert Strings, but must recognize nulls
			switch (t) {
			case START_ARRAY:
				array.put(deserialize(jp, ctxt));
				break;
			case START_OBJECT:
				// The parser is still on START_OBJECT here, which JSONObjectDeserializer steps
				// past itself.
				array.put(JSONObjectDeserializer.instance.deserialize(jp, ctxt));
				break;
			case VALUE_STRING:
				array.put(jp.getText());
				break;
			case VALUE_NULL:
				// Should accept explicit null values
				array.put(JSONObject.NULL);
				// Storing Jettison's NULL sentinel keeps the element's position, so [1,null,2]
				// yields an array of length 3.
				break;
			case VALUE_TRUE:
				array.put(Boolean.TRUE);
				break;
			case VALUE_FALSE:
				array.put(Boolean.FALSE);
				break;
			case VALUE_NUMBER_INT:
			case VALUE_NUMBER_FLOAT:
				// Keeps whatever Number subtype the parser chose for the literal, with no
				// conversion.
				array.put(jp.getNumberValue());
				break;
			case VALUE_EMBEDDED_OBJECT:
				array.put(jp.getEmbeddedObject());
				break;
			default:
				// Any other token, such as a field name, aborts with a mapping exception that
				// names the token.
				throw ctxt.mappingException("Urecognized or unsupported JsonToken type: "+t);
			}
		}
		return array;
			}
}
