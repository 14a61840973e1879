/*
 * Signals HTTP 404: both constructors record the status, application code and message that
 * RestAPIException exposes.
 */
package com.selneren.util.restapi.exception;

import com.sun.jersey.api.client.ClientResponse;

public class PageNotFoundException extends RestAPIException {

	public PageNotFoundException(IAppErrorCodes appErrorCode, String message) {
		// Delegates with a null cause.
		this(appErrorCode, message, null);
	}

	public PageNotFoundException(IAppErrorCodes appErrorCode, String message, Throwable cause) {
		super(message, cause);
		setHttpErrorCode(ClientResponse.Status.NOT_FOUND.getStatusCode());
		setAppErrorCode(appErrorCode);
		setErrorMessage(message);
	}

}
