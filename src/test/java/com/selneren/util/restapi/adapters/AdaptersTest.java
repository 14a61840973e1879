/*
 * Tests the JSON adapters. A live server echoes a nested Jettison object and returns a Jettison
 * array, showing that both cross Jackson unchanged in each direction. Direct calls cover the
 * deserializer's shape check, the conversion between Jettison and json-simple arrays, and the SQL
 * timestamp adapter, including its use through the provider's mapper by way of a JAXB annotation.
 */
package com.selneren.util.restapi.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selneren.util.restapi.Example;
import com.selneren.util.restapi.client.HTTP_METHODS;
import com.selneren.util.restapi.client.JerseyRestClient;
import com.sun.net.httpserver.HttpServer;

import java.sql.Timestamp;
import java.util.Arrays;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

public class AdaptersTest {

	/**
	 * Holds every JSON value kind plus nested arrays and an empty object. The echo must reproduce
	 * it character for character, so key order and number forms have to survive the round trip.
	 */
	private static final String NESTED = "{\"s\":\"text\",\"i\":7,\"d\":1.5,\"b\":true,\"n\":null,"
			+ "\"a\":[[1,\"x\"],{\"k\":false}],\"e\":{}}";

	@Path("/json")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public static class JsonResource {

		@POST
		public JSONObject echo(JSONObject body) {
			return body;
		}

		@GET
		public JSONArray array() throws Exception {
			// A Jettison null inside the array must come out as JSON null.
			return new JSONArray("[1,\"two\",null,{\"three\":3}]");
		}
	}

	public static class Stamped {
		@XmlJavaTypeAdapter(SqlDateAdapter.class)
		public Timestamp when = Timestamp.valueOf("2026-12-17 10:20:30");
	}

	/**
	 * Uses the same mapper a server resource gets, since the provider returns one mapper whatever
	 * the type.
	 */
	private final ObjectMapper mapper = new JettisonJacksonMapperProvider().getContext(Object.class);

	@Test
	public void jettisonValuesGoThroughJacksonBothWays() throws Exception {
		HttpServer server = Example.startServer(JsonResource.class);
		try {
			String url = Example.baseUrl(server) + "json";
			JerseyRestClient client = new JerseyRestClient();
			// A POST with a null content type still reaches the JSON resource, because the client
			// defaults the type to JSON.
			assertEquals(NESTED, client.getData(url, null, null, new JSONObject(NESTED), null,
					HTTP_METHODS.DOPOST, null, -1, -1));
			assertEquals("[1,\"two\",null,{\"three\":3}]",
					client.getData(url, null, null, null, null, null, null, -1, -1));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void deserializerRejectsTheWrongShape() throws Exception {
		try {
			mapper.readValue("{\"a\":1}", JSONArray.class);
			fail("an object read as an array");
		} catch (JsonMappingException e) {
			// The message is passed as the assertion's text, so a failure shows the whole of it.
			assertTrue(e.getMessage(), e.getMessage().startsWith("Urecognized or unsupported JsonToken type: FIELD_NAME"));
		}
	}

	@Test
	public void jsonArrayAdapterConvertsBothWays() throws Exception {
		JsonArrayAdapter adapter = new JsonArrayAdapter();
		JSONArray jettison = new JSONArray("[\"a\",1,true]");
		org.json.simple.JSONArray simple = adapter.marshal(jettison);
		// The list holds 1L, because the number arrives in the json-simple array as a Long, not
		// the Integer 1.
		assertEquals(Arrays.asList("a", 1L, true), simple);
		// The results are compared as text because the two arrays are of different classes.
		assertEquals(jettison.toString(), adapter.unmarshal(simple).toString());
	}

	@Test
	public void sqlDateAdapterWritesAndReadsTheDateForm() throws Exception {
		SqlDateAdapter adapter = new SqlDateAdapter();
		Timestamp stamp = Timestamp.valueOf("2026-12-17 10:20:30");
		assertEquals("2026-12-17 10:20:30", adapter.marshal(stamp));
		assertEquals(stamp, adapter.unmarshal("2026-12-17 10:20:30"));
		// A string in another date form gives null instead of throwing.
		assertNull(adapter.unmarshal("17/12/2026"));
		// The @XmlJavaTypeAdapter on Stamped is read through the mapper's JAXB introspector, so
		// the field is written as the adapter's string rather than as Jackson's default
		// millisecond number.
		assertEquals("{\"when\":\"2026-12-17 10:20:30\"}", mapper.writeValueAsString(new Stamped()));
	}
}
