/*
 * JAXB adapter converting between json-simple and Jettison arrays. marshal round-trips the
 * Jettison array through its JSON text and JSONValue.parse; unmarshal builds a Jettison array from
 * the json-simple list.
 */
package com.selneren.util.restapi.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

public class JsonArrayAdapter extends XmlAdapter<JSONArray, org.codehaus.jettison.json.JSONArray>{

	@Override
	public JSONArray marshal(org.codehaus.jettison.json.JSONArray value) throws Exception {
		return (JSONArray)JSONValue.parse(value.toString());
	}

	@Override
	public org.codehaus.jettison.json.JSONArray unmarshal(JSONArray value) throws Exception {
		return new org.codehaus.jettison.json.JSONArray(value);
	}
}
