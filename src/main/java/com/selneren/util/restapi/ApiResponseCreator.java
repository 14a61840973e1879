/*
 * Builds JAX-RS responses. One method turns a RestAPIException into a response whose status is the
 * exception's HTTP code and whose entity is an ErrorObject. The others wrap a status and an
 * optional entity.
 */
package com.selneren.util.restapi;

import com.selneren.util.restapi.exception.ErrorObject;
import com.selneren.util.restapi.exception.RestAPIException;

import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

public class ApiResponseCreator {

	private static final Logger logger = Logger.getLogger(ApiResponseCreator.class);

	/**
	 * The ErrorObject copies the exception's application error code, message and properties.
	 */
	public static Response getReponse(RestAPIException ex) {
		ErrorObject obj = new ErrorObject();
		obj.setErrorCode(ex.getAppErrorCode());
		obj.setErrorMessage(ex.getErrorMessage());
		obj.setErrorProperties(ex.getErrorProperties());
		return Response.status(ex.getHttpErrorCode()).entity(obj).build();
	}

	public static Response getResponse(Response.Status status, Object obj) {
		return Response.status(status).entity(obj).build();
	}

	public static Response getResponse(Response.Status status) {
		return Response.status(status).build();
	}
}
