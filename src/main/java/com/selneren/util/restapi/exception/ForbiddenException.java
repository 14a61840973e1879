/*
 * Signals HTTP 403: both constructors record the status, application code and message that
 * RestAPIException exposes.
 */
package com.selneren.util.restapi.exception;

import com.sun.jersey.api.client.ClientResponse;

public class ForbiddenException extends RestAPIException {

	public ForbiddenException(IAppErrorCodes appErrorCode, String message) {
		// Delegates with a null cause.
		this(appErrorCode, message, null);
	}

	public ForbiddenException(IAppErrorCodes appErrorCode, String message,
			Throwable cause) {
		super(message, cause);
		setHttpErrorCode(ClientResponse.Status.FORBIDDEN.getStatusCode());
		setAppErrorCode(appErrorCode);
		setErrorMessage(message);
	}

}
