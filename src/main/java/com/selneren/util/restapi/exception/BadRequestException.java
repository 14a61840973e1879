/*
 * Signals HTTP 400: both constructors record the status, application code and message that
 * RestAPIException exposes.
 */
package com.selneren.util.restapi.exception;

import com.sun.jersey.api.client.ClientResponse;

public class BadRequestException extends RestAPIException {

	public BadRequestException(IAppErrorCodes appErrorCode, String message) {
		// Delegates with a null cause.
		this(appErrorCode, message, null);
	}

	public BadRequestException(IAppErrorCodes appErrorCode, String message,
			Throwable cause) {
		super(message, cause);
		setHttpErrorCode(ClientResponse.Status.BAD_REQUEST.getStatusCode());
		setAppErrorCode(appErrorCode);
		setErrorMessage(message);
	}

}
