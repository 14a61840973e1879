/*
 * Checks the server-side half of the library against a live Jersey server that is started once for
 * the class through Example.startServer. ServerResource throws each RestAPIException subclass, or
 * builds responses through ApiResponseCreator or with RestAPIResponse and File entities. The tests
 * read the results through JerseyRestClient, either as a RestClientException for error statuses or
 * through STATUS_READER. STATUS_READER folds the status, media type, chosen headers and body into
 * one string that a single assertion can compare.
 */
package com.selneren.util.restapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.selneren.util.restapi.client.CONTENT_TYPE;
import com.selneren.util.restapi.client.HTTP_METHODS;
import com.selneren.util.restapi.client.IURLModifier;
import com.selneren.util.restapi.client.JerseyRestClient;
import com.selneren.util.restapi.client.RestClientException;
import com.selneren.util.restapi.exception.AppErrorCodeUtil;
import com.selneren.util.restapi.exception.AppErrorCodes;
import com.selneren.util.restapi.exception.BadRequestException;
import com.selneren.util.restapi.exception.ConflictException;
import com.selneren.util.restapi.exception.ForbiddenException;
import com.selneren.util.restapi.exception.InternalServerException;
import com.selneren.util.restapi.exception.PageNotFoundException;
import com.selneren.util.restapi.exception.RestAPIException;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerSideTest {

	@Path("/server")
	@Produces(MediaType.WILDCARD)
	public static class ServerResource {

		@GET
		@Path("/error/{kind}")
		public String error(@PathParam("kind") String kind) throws RestAPIException {
			RestAPIException ex;
			if (kind.equals("bad")) {
				ex = new BadRequestException(AppErrorCodes.PASSWORD_NULL, "bad");
			} else if (kind.equals("forbidden")) {
				ex = new ForbiddenException(AppErrorCodes.USER_NULL, "forbidden");
			} else if (kind.equals("missing")) {
				ex = new PageNotFoundException(AppErrorCodes.ID_NULL, "missing");
			} else if (kind.equals("conflict")) {
				ex = new ConflictException(AppErrorCodes.USER_NOT_PRESENT, "conflict", null);
			} else if (kind.equals("internal")) {
				ex = new InternalServerException(AppErrorCodes.DEFAULT, "internal");
			} else {
				// Any other kind throws a ConflictException built without a code. The test expects
				// that to answer 500, with error code 0 and a generic message in place of its own.
				ex = new ConflictException("no code", null);
			}
			// Every kind adds the same property, so each error body ends with errorProperties
			// holding {"kind": kind}.
			ex.getErrorProperties().put("kind", kind);
			throw ex;
		}

		@GET
		@Path("/created")
		public Response created() {
			return ApiResponseCreator.getResponse(Response.Status.CREATED, Collections.singletonMap("k", "v"));
		}

		@GET
		@Path("/empty")
		public Response empty() {
			return ApiResponseCreator.getResponse(Response.Status.ACCEPTED);
		}

		@GET
		@Path("/wrapped/{status}")
		public Response wrapped(@PathParam("status") int status) {
			// Sends the requested status with a RestAPIResponse entity and an extra header, so the
			// test can see what ResponseFilter changes and what it keeps.
			return Response.status(status).entity(new RestAPIResponse(Collections.singletonMap("k", "v")))
					.header("X-Kept", "yes").build();
		}

		@GET
		@Path("/file/{status}")
		public Response file(@PathParam("status") int status) throws Exception {
			File file = File.createTempFile("download", ".txt");
			file.deleteOnExit();
			// A File entity, which DownloadResponseFilter marks as an attachment only when the
			// status is successful.
			return Response.status(status).entity(file).build();
		}

		@GET
		@Path("/text")
		public String text() {
			return "text";
		}
	}

	/**
	 * Reads the status, the download headers and the body in the client's place.
	 */
	private static final IURLModifier STATUS_READER = new IURLModifier() {
		@Override
		public String getModifiedUrl(String url, Map<String, String> requestParameters,
				Map<String, String> headerParameters) {
			// Returns the URL unchanged, so only the reading of the answer is replaced.
			return url;
		}

		@Override
		public Object getActualResponse(ClientResponse response, CONTENT_TYPE contentType) {
			String disposition = response.getHeaders().getFirst("Content-Disposition");
			String kept = response.getHeaders().getFirst("X-Kept");
			// The digits are stripped from Content-Disposition because the temp file's name
			// carries a generated number: download4821.txt reads as download.txt. The empty File
			// body leaves the string ending in a space.
			return response.getStatus() + " " + response.getType() + (kept == null ? "" : " " + kept)
					+ (disposition == null ? "" : " " + disposition.replaceAll("[0-9]+", ""))
					+ " " + response.getEntity(String.class);
		}
	};

	/**
	 * Shared by every test. It is set in startServer before the first test and stopped after the
	 * last.
	 */
	private static HttpServer server;
	private static String base;
	private final JerseyRestClient client = new JerseyRestClient();

	@BeforeClass
	public static void startServer() throws Exception {
		server = Example.startServer(ServerResource.class);
		base = Example.baseUrl(server) + "server/";
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private Object get(String path) throws RestClientException {
		// Sends JSON and accepts only plain text. With STATUS_READER in place, the client returns
		// whatever string it builds.
		return client.getData(base + path, null, null, null, STATUS_READER, HTTP_METHODS.DOGET,
				CONTENT_TYPE.APPLICATION_JSON, CONTENT_TYPE.TEXT_PLAIN, -1, -1);
	}

	private void assertError(String kind, int status, int errorCode, String message) {
		try {
			// No modifier is given, so an error status reaches the test as a RestClientException
			// carrying the status and the raw body.
			client.getData(base + "error/" + kind, null, null, null, null, null, null, -1, -1);
			fail("expected an error answer for " + kind);
		} catch (RestClientException e) {
			assertEquals(status, e.getStatusCode());
			// For "bad" the expected body is
			// {"errorCode":4031,"errorMessage":"bad","errorProperties":{"kind":"bad"}}.
			assertEquals("{\"errorCode\":" + errorCode + ",\"errorMessage\":\"" + message
					+ "\",\"errorProperties\":{\"kind\":\"" + kind + "\"}}", e.getErrorMessage());
		}
	}

	@Test
	public void exceptionsAnswerTheirStatusWithTheErrorObject() {
		// Each expected code pairs with the constant the resource passes: PASSWORD_NULL 4031,
		// USER_NULL 4032, ID_NULL 4034, USER_NOT_PRESENT 4035, DEFAULT 5000.
		assertError("bad", 400, 4031, "bad");
		assertError("forbidden", 403, 4032, "forbidden");
		assertError("missing", 404, 4034, "missing");
		assertError("conflict", 409, 4035, "conflict");
		assertError("internal", 500, 5000, "internal");
		assertError("plain", 500, 0, "Server is facing some problem. Please try again after some time.");
	}

	@Test
	public void apiResponseCreatorGivesTheStatusWithAndWithoutEntity() throws Exception {
		assertEquals("201 application/json {\"k\":\"v\"}", client.getData(base + "created", null, null,
				null, STATUS_READER, null, null, -1, -1));
		// The 202 carries no entity, so the string ends right after the media type and a space.
		assertEquals("202 text/plain ", get("empty"));
	}

	@Test
	public void appErrorCodeUtilFindsTheConstant() {
		// 4039 maps to TIME_LIMIT_EXCEEDED. A number that no constant carries gives null rather
		// than an exception.
		assertEquals(AppErrorCodes.TIME_LIMIT_EXCEEDED, AppErrorCodeUtil.getAppErrorCode(4039));
		assertNull(AppErrorCodeUtil.getAppErrorCode(1234));
	}

	@Test
	public void responseFilterUnwrapsOnlySuccessfulRestApiResponses() throws Exception {
		// The requested 201 becomes 200 and the wrapper is replaced by the inner map, while the
		// extra X-Kept header survives the filter.
		assertEquals("200 application/json yes {\"k\":\"v\"}", client.getData(base + "wrapped/201", null, null,
				null, STATUS_READER, null, null, -1, -1));
		// An entity that is no RestAPIResponse keeps its 201: see the ApiResponseCreator test.
		try {
			// A 400 is left alone, so its body still shows the wrapper's object field.
			client.getData(base + "wrapped/400", null, null, null, null, null, null, -1, -1);
			fail("expected the 400 to pass unchanged");
		} catch (RestClientException e) {
			assertEquals(400, e.getStatusCode());
			assertEquals("{\"object\":{\"k\":\"v\"}}", e.getErrorMessage());
		}
	}

	@Test
	public void downloadFilterMarksOnlySuccessfulFiles() throws Exception {
		// The file goes out as application/octet-stream with an attachment disposition naming it.
		assertEquals("200 application/octet-stream attachment; filename=download.txt ", get("file/200"));
		// A String entity gets no Content-Disposition, so only File answers are marked.
		assertEquals("200 text/plain text", get("text"));
		// JerseyRestClient hides an error answer's headers, so a plain Jersey client reads them.
		ClientResponse notFound = Client.create().resource(base + "file/404").get(ClientResponse.class);
		assertEquals(404, notFound.getStatus());
		assertNull(notFound.getHeaders().getFirst("Content-Disposition"));
	}
}
