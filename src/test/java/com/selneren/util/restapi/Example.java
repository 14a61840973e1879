/*
 * Runs an in-process demo of the library. startServer puts the given resource classes into a
 * Jersey container on the JDK's HTTP server, together with the exception mapper, Jackson and
 * Jettison JSON support and both response filters; the tests reuse startServer and baseUrl. main
 * starts ExampleResource and calls its four endpoints through JerseyRestClient, printing each
 * answer or the error status. The finally block stops the server even when a call throws.
 */
package com.selneren.util.restapi;

import com.selneren.util.restapi.adapters.JettisonJacksonMapperProvider;
import com.selneren.util.restapi.client.CONTENT_TYPE;
import com.selneren.util.restapi.client.HTTP_METHODS;
import com.selneren.util.restapi.client.JerseyRestClient;
import com.selneren.util.restapi.client.RestClientException;
import com.selneren.util.restapi.exception.AppErrorCodes;
import com.selneren.util.restapi.exception.ForbiddenException;
import com.selneren.util.restapi.exception.RestApiExceptionMapper;
import com.selneren.util.restapi.filter.DownloadResponseFilter;
import com.selneren.util.restapi.filter.ResponseFilter;
import com.sun.jersey.api.container.httpserver.HttpServerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;
import org.codehaus.jettison.json.JSONObject;

/**
 * The library's start: a Jersey server on the JDK's HTTP server with the library's providers and
 * filters, called through JerseyRestClient.
 */
public class Example {

	@Path("/example")
	@Produces(MediaType.APPLICATION_JSON)
	public static class ExampleResource {

		@GET
		@Path("/greeting")
		public RestAPIResponse greeting() {
			// ResponseFilter unwraps this and sends the map as {"greeting":"hello"} with status
			// 200.
			return new RestAPIResponse(Collections.singletonMap("greeting", "hello"));
		}

		@POST
		@Path("/echo")
		@Consumes(MediaType.APPLICATION_JSON)
		public JSONObject echo(JSONObject body) throws Exception {
			// Jettison's put returns the same object, so the request body comes back with an added
			// echoed field.
			return body.put("echoed", true);
		}

		@GET
		@Path("/forbidden")
		public String forbidden() throws ForbiddenException {
			ForbiddenException ex = new ForbiddenException(AppErrorCodes.USER_NULL, "No user given");
			// Properties added here show up in the error body's errorProperties, as ServerSideTest
			// checks.
			ex.getErrorProperties().put("field", "user");
			throw ex;
		}

		@GET
		@Path("/download")
		@Produces(MediaType.WILDCARD)
		public File download() throws Exception {
			File file = File.createTempFile("example", ".txt");
			// The temp file is deleted only when the JVM exits, not once the response is sent.
			file.deleteOnExit();
			try (FileWriter writer = new FileWriter(file)) {
				writer.write("file content");
			}
			return file;
		}
	}

	/**
	 * Starts a Jersey server on 127.0.0.1, at a free port, with the library's providers and
	 * response filters beside the given resources.
	 */
	public static HttpServer startServer(Class<?>... resources) throws Exception {
		// Providers and filters are added by class, so Jersey creates them itself. The
		// response-filter property takes a comma-separated list of class names.
		ResourceConfig config = new DefaultResourceConfig(resources);
		config.getClasses().add(RestApiExceptionMapper.class);
		config.getClasses().add(JacksonJaxbJsonProvider.class);
		config.getClasses().add(JettisonJacksonMapperProvider.class);
		config.getProperties().put(ResourceConfig.PROPERTY_CONTAINER_RESPONSE_FILTERS,
				ResponseFilter.class.getName() + "," + DownloadResponseFilter.class.getName());
		// Port 0 lets the operating system choose a free port, and baseUrl reads the chosen port
		// back from the server.
		HttpServer server = HttpServerFactory.create("http://127.0.0.1:0/", config);
		server.start();
		return server;
	}

	public static String baseUrl(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = startServer(ExampleResource.class);
		String base = baseUrl(server) + "example/";
		JerseyRestClient client = new JerseyRestClient();
		try {
			System.out.println("GET greeting: " + client.getData(base + "greeting", null, null, null,
					null, HTTP_METHODS.DOGET, CONTENT_TYPE.APPLICATION_JSON, -1, -1));

			JSONObject body = new JSONObject().put("name", "example").put("count", 2);
			System.out.println("POST echo: " + client.getData(base + "echo", null, null, body,
					null, HTTP_METHODS.DOPOST, CONTENT_TYPE.APPLICATION_JSON, -1, -1));

			try {
				// With a null method and null types, JerseyRestClient falls back to its defaults.
				// The 403 answer arrives as a RestClientException.
				client.getData(base + "forbidden", null, null, null, null, null, null, -1, -1);
			} catch (RestClientException e) {
				System.out.println("GET forbidden: status " + e.getStatusCode() + ", " + e.getErrorMessage());
			}

			System.out.println("GET download: " + client.getData(base + "download", null, null, null,
					null, HTTP_METHODS.DOGET, CONTENT_TYPE.TEXT_PLAIN, -1, -1));
		} finally {
			// A delay of 0 stops the server at once, without waiting for open exchanges.
			server.stop(0);
		}
	}
}
