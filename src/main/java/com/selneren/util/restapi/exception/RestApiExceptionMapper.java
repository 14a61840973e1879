/*
 * JAX-RS provider that turns a thrown RestAPIException, or any subclass, into an HTTP response.
 */
package com.selneren.util.restapi.exception;

import com.selneren.util.restapi.ApiResponseCreator;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;

@Provider
public class RestApiExceptionMapper implements
		ExceptionMapper<RestAPIException> {

	private static final Logger logger = Logger.getLogger(RestApiExceptionMapper.class);

	@Override
	public Response toResponse(RestAPIException ex) {
		// Building the response is delegated entirely to ApiResponseCreator.
		return ApiResponseCreator.getReponse(ex);
	}

}
