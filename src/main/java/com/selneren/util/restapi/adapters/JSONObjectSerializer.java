/*
 * Writes a Jettison JSONObject through Jackson's generator. serialize writes each key as a field
 * name and then passes its value to serializeValue, which picks how to write it. serializeValue
 * and JSONArraySerializer call each other through their static instances, so nested objects and
 * arrays are written by recursion without going back through the provider.
 */
package com.selneren.util.restapi.adapters;

import java.io.IOException;
import java.util.Iterator;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class JSONObjectSerializer extends JSONBaseSerializer<JSONObject>
{
	public static final JSONObjectSerializer instance = new JSONObjectSerializer();

	public JSONObjectSerializer() {
		super(JSONObject.class);
	}

	@Override
	public void serialize(JSONObject value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException
	{
		jgen.writeStartObject();
		Iterator<?> keys = value.keys();
		while (keys.hasNext()) {
			// The raw Iterator from keys() forces the cast. Fields are written in the order keys()
			// yields, and AdaptersTest's echo expects that order to match the input.
			String key = (String) keys.next();
			jgen.writeFieldName(key);
			serializeValue(value.opt(key), jgen, provider);
		}
		jgen.writeEndObject();
	}

	/**
	 * Writes one Jettison value: objects and arrays through their serializers, Jettison's null
	 * values (NULL, and EXPLICIT_NULL from its own parser) as JSON null, anything else through the
	 * provider's default serialization.
	 */
	static void serializeValue(Object value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException
	{
		if (value == null || value == JSONObject.NULL || value == JSONObject.EXPLICIT_NULL) {
			jgen.writeNull();
		} else if (value instanceof JSONObject) {
			// Nested objects recurse through the shared instance, so they never reach
			// defaultSerializeValue.
			instance.serialize((JSONObject) value, jgen, provider);
		} else if (value instanceof JSONArray) {
			JSONArraySerializer.instance.serialize((JSONArray) value, jgen, provider);
		} else {
			// Strings, numbers and booleans end up here and are written by whatever serializer the
			// provider finds for their class.
			provider.defaultSerializeValue(value, jgen);
		}
	}
}
