/*
 * Reads a JSON object from a Jackson parser into a Jettison JSONObject, one field at a time.
 * Nested arrays go to JSONArrayDeserializer and nested objects recurse here. Jettison put failures
 * are turned into Jackson mapping exceptions.
 */
package com.selneren.util.restapi.adapters;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JSONObjectDeserializer extends JsonDeserializer<JSONObject>
{
	private static final long serialVersionUID = 1L;

	public static final JSONObjectDeserializer instance = new JSONObjectDeserializer();

	/*
	/********************************************************
	/* JsonDeserializer implementation
	/**********************************************************
	 */

	@Override
	public JSONObject deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException
			{
		JSONObject ob = new JSONObject();

		JsonToken t = jp.getCurrentToken();

		// The parser may start either on START_OBJECT or already on the first FIELD_NAME; both
		// starting positions give the same result.
		if (t == JsonToken.START_OBJECT) {
			t = jp.nextToken();
		}
		// The loop ends on the first token that is not a field name, normally END_OBJECT. That
		// token is left current for the caller to step past. An empty object {} returns an empty
		// JSONObject.
		for (; t == JsonToken.FIELD_NAME; t = jp.nextToken()) {
			// Ok: we must have a value... what type?
			String fieldName = jp.getCurrentName();

			// Moves from the field name onto its value. Each case consumes exactly that value, so
			// the loop's nextToken lands on the next field or on END_OBJECT.
			t = jp.nextToken();
			try {
				switch (t) {
				case START_ARRAY:
					ob.put(fieldName, JSONArrayDeserializer.instance.deserialize(jp, ctxt));
					continue;
				case START_OBJECT:
					ob.put(fieldName, deserialize(jp, ctxt));
					continue;
				case VALUE_STRING:
					ob.put(fieldName, jp.getText());
					continue;
				case VALUE_NULL:
					// Should accept explicit null values
					ob.put(fieldName, JSONObject.NULL);
					continue;
				case VALUE_TRUE:
					ob.put(fieldName, Boolean.TRUE);
					continue;
				case VALUE_FALSE:
					ob.put(fieldName, Boolean.FALSE);
					continue;
				case VALUE_NUMBER_INT:
				case VALUE_NUMBER_FLOAT:
					ob.put(fieldName, jp.getNumberValue());
					continue;
				case VALUE_EMBEDDED_OBJECT:
					ob.put(fieldName, jp.getEmbeddedObject());
					continue;
				default:
					throw ctxt.mappingException("Urecognized or unsupported JsonToken type: "+t);
				}
			} catch (JSONException e) {
				// A JSONException from put is rethrown as a mapping exception that carries its
				// message, so callers see only Jackson exception types.
				throw ctxt.mappingException("Failed to construct JSONObject: "+e.getMessage());
			}
		}
		return ob;
			}
}
