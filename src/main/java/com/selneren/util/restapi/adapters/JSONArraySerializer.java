/*
 * Writes a Jettison JSONArray through Jackson's generator as a JSON array. Elements go out in
 * index order, and each is handed to JSONObjectSerializer.serializeValue, so nested objects,
 * arrays and nulls are written as they are inside objects.
 */
package com.selneren.util.restapi.adapters;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jettison.json.JSONArray;

public class JSONArraySerializer extends JSONBaseSerializer<JSONArray>
{
	public static final JSONArraySerializer instance = new JSONArraySerializer();

	public JSONArraySerializer() {
		super(JSONArray.class);
	}

	@Override
	public void serialize(JSONArray value, JsonGenerator jgen, SerializerProvider provider)
			throws IOException, JsonProcessingException
	{
		jgen.writeStartArray();
		for (int i = 0; i < value.length(); i++) {
			// For an index in range, opt gives the stored element, which may be one of Jettison's
			// null markers that serializeValue writes as JSON null.
			JSONObjectSerializer.serializeValue(value.opt(i), jgen, provider);
		}
		jgen.writeEndArray();
	}
}
