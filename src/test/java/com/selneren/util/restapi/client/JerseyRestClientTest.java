/*
 * Exercises JerseyRestClient.getData against a live server whose resource echoes what arrived: the
 * method, the query parameter q, the header X-Test, the request media type, the Accept header and
 * the body. The tests cover each HTTP method, the defaults filled in for null arguments, separate
 * send and accept types, and failures on non-2xx statuses and refused connections. They also cover
 * one 308 redirect and an IURLModifier that rewrites the URL and reads the answer. A static
 * counter of echo requests lets one test prove that no request was sent.
 */
package com.selneren.util.restapi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selneren.util.restapi.Example;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JerseyRestClientTest {

	/**
	 * Static because Jersey creates the resource per request, so a field on it would not outlive
	 * one call. It counts every describe call across the tests.
	 */
	private static final AtomicInteger requests = new AtomicInteger();

	@Path("/client")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN})
	public static class ClientResource {

		// Injected by Jersey into each per-request resource instance.
		@Context
		private HttpHeaders headers;

		@Context
		private UriInfo uriInfo;

		private String describe(String method, String body) {
			requests.incrementAndGet();
			// getFirst gives null for an absent value, and the string shows it as "null", so a
			// missing query, header or type stays visible in the echo.
			return method + " q=" + uriInfo.getQueryParameters().getFirst("q")
					+ " h=" + headers.getRequestHeaders().getFirst("X-Test")
					+ " type=" + headers.getMediaType()
					+ " accept=" + headers.getRequestHeaders().getFirst("Accept")
					+ " body=" + body;
		}

		@GET
		@Path("/echo")
		public String get() {
			return describe("GET", "");
		}

		@POST
		@Path("/echo")
		public String post(String body) {
			return describe("POST", body);
		}

		@PUT
		@Path("/echo")
		public String put(String body) {
			return describe("PUT", body);
		}

		@DELETE
		@Path("/echo")
		public String delete(String body) {
			return describe("DELETE", body);
		}

		@GET
		@Path("/status/{status}")
		public Response status(@javax.ws.rs.PathParam("status") int status) {
			// Answers any requested status with a plain body, so tests can see which statuses the
			// client rejects and what it reports.
			return Response.status(status).entity("status body").build();
		}

		@GET
		@Path("/redirect")
		public Response redirect() {
			// A 308 whose Location points at the echo path on the same server.
			return Response.status(308).location(URI.create(uriInfo.getBaseUri() + "client/echo")).build();
		}
	}

	public static class Item {
		public String name = "item";
	}

	private static HttpServer server;
	private static String base;
	/**
	 * JUnit creates one test instance per method, so each test gets its own client.
	 */
	private final JerseyRestClient client = new JerseyRestClient();

	@BeforeClass
	public static void startServer() throws Exception {
		server = Example.startServer(ClientResource.class);
		base = Example.baseUrl(server) + "client/";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private Object call(String path, Object body, HTTP_METHODS method) throws RestClientException {
		// Sends q=v and the header X-Test: hv with JSON as the content type. The echoes show that
		// this nine-argument form also accepts JSON.
		return client.getData(base + path, Collections.singletonMap("q", "v"),
				Collections.singletonMap("X-Test", "hv"), body, null, method,
				CONTENT_TYPE.APPLICATION_JSON, -1, -1);
	}

	@Test
	public void sendsQueryHeadersAndBodyForEachMethod() throws Exception {
		// The shared middle of the three echoes that carry a body.
		String json = " type=application/json accept=application/json body=";
		// A GET sends no body, so no Content-Type arrives and the type is null.
		assertEquals("GET q=v h=hv type=null accept=application/json body=", call("echo", null, HTTP_METHODS.DOGET));
		assertEquals("POST q=v h=hv" + json + "{\"a\":1}",
				call("echo", new JSONObject().put("a", 1), HTTP_METHODS.DOPOST));
		// A plain bean is written field by field, so Item becomes {"name":"item"}.
		assertEquals("PUT q=v h=hv" + json + "{\"name\":\"item\"}", call("echo", new Item(), HTTP_METHODS.DOPUT));
		// DELETE carries its body too.
		assertEquals("DELETE q=v h=hv" + json + "{\"a\":1}",
				call("echo", new JSONObject().put("a", 1), HTTP_METHODS.DODELETE));
	}

	@Test
	public void fillsInMethodContentTypeAndTimeouts() throws Exception {
		// A negative timeout reaching the connection would throw IllegalArgumentException.
		assertEquals("POST q=null h=null type=application/json accept=application/json body={\"a\":1}",
				client.getData(base + "echo", null, null, new JSONObject().put("a", 1), null, null, null, -1, -1));
		// With no body the method defaults to GET, where the call above with a body became POST.
		// Both accept JSON.
		assertEquals("GET q=null h=null type=null accept=application/json body=",
				client.getData(base + "echo", null, null, null, null, null, null, -1, -1));
	}

	@Test
	public void sendsOneTypeAndAcceptsAnother() throws Exception {
		// The tenth argument sets Accept apart from the content type.
		assertEquals("POST q=null h=null type=application/json accept=text/plain body={\"a\":1}",
				client.getData(base + "echo", null, null, new JSONObject().put("a", 1), null,
						HTTP_METHODS.DOPOST, CONTENT_TYPE.APPLICATION_JSON, CONTENT_TYPE.TEXT_PLAIN, -1, -1));
	}

	private void assertFails(String path, int status, String body) {
		try {
			call(path, null, HTTP_METHODS.DOGET);
			fail("expected RestClientException for " + path);
		} catch (RestClientException e) {
			// The exception carries the URL as requested, the status, and the answer body as its
			// error message.
			assertEquals(base + path, e.getURL());
			assertEquals(status, e.getStatusCode());
			assertEquals(body, e.getErrorMessage());
		}
	}

	@Test
	public void throwsOnAnyStatusOutside2xx() {
		assertFails("status/404", 404, "status body");
		// 422 fails as well, so any status outside 2xx counts, not just the common ones.
		assertFails("status/422", 422, "status body");
	}

	@Test
	public void reportsARefusedConnectionAsRestClientException() throws Exception {
		// Binding port 0 on loopback and closing the socket at once leaves a port with nothing
		// listening, so the connection is refused.
		ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		socket.close();
		try {
			client.getData(closed, null, null, null, null, null, null, -1, -1);
			fail("expected RestClientException for " + closed);
		} catch (RestClientException e) {
			assertEquals(closed, e.getURL());
			// With no HTTP answer to read, the refused connection is reported with status 404.
			assertEquals(404, e.getStatusCode());
		}
	}

	@Test
	public void followsA308LocationOnceAndFailsA3xxWithout() throws Exception {
		// The 308 is followed to the echo path, and that GET's answer is returned.
		assertEquals("GET q=null h=null type=null accept=application/json body=",
				client.getData(base + "redirect", null, null, null, null, null, null, -1, -1));
		// A 308 with no Location is not followed, and fails with its own status and body.
		assertFails("status/308", 308, "status body");
	}

	@Test
	public void urlModifierRewritesTheUrlAndReadsTheAnswer() throws Exception {
		IURLModifier modifier = new IURLModifier() {
			@Override
			public String getModifiedUrl(String url, Map<String, String> requestParameters,
					Map<String, String> headerParameters) {
				// Returning null from getModifiedUrl stops the call: getData returns null and
				// sends nothing.
				return url.endsWith("unknown") ? null : url + "echo";
			}

			@Override
			public Object getActualResponse(ClientResponse response, CONTENT_TYPE contentType) {
				// contentType is the JSON default, as the application/json in the expected string
				// shows.
				return response.getStatus() + " " + contentType + " " + response.getEntity(String.class);
			}
		};
		// base plus "echo" gives the echo path, and the reader's string is returned as is.
		assertEquals("200 application/json GET q=null h=null type=null accept=application/json body=",
				client.getData(base, null, null, null, modifier, null, null, -1, -1));

		int before = requests.get();
		assertNull(client.getData(base + "unknown", null, null, null, modifier, null, null, -1, -1));
		// The counter is unchanged, proving that no request reached the server.
		assertEquals(before, requests.get());

		// DefaultURLModifier gives the same answer as a call without any modifier.
		assertEquals("GET q=null h=null type=null accept=application/json body=",
				client.getData(base + "echo", null, null, null, new DefaultURLModifier(), null, null, -1, -1));
	}
}
