/*
 * Bundles Jackson serializers and deserializers for Jettison's JSONObject and JSONArray into one
 * module. Registering it on a Jackson mapper lets those two types be read and written like
 * ordinary values.
 */
package com.selneren.util.restapi.adapters;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class JettisonModule extends SimpleModule
{
	private static final long serialVersionUID = 1L;

	private final static String NAME = "JettisonModule";
	/**
	 * Version reported to Jackson for this module; no snapshot info is given.
	 */
	private final static Version VERSION = new Version(0,0,8,null);

	public JettisonModule() {
		super(NAME, VERSION);

		// deserializers and serializers for Jettison JSON types
		addDeserializer(JSONArray.class, JSONArrayDeserializer.instance);
		addDeserializer(JSONObject.class, JSONObjectDeserializer.instance);

		addSerializer(JSONArray.class, JSONArraySerializer.instance);
		addSerializer(JSONObject.class, JSONObjectSerializer.instance);
	}
}
