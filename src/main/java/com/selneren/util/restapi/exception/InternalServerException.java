/*
 * Signals HTTP 500 and stores the given application code and message in place of the inherited
 * generic text.
 */
package com.selneren.util.restapi.exception;

import com.sun.jersey.api.client.ClientResponse;

public class InternalServerException extends RestAPIException {

	public InternalServerException(IAppErrorCodes appErrorCode, String message) {
		// Delegates with a null cause.
		this(appErrorCode, message, null);
	}

	public InternalServerException(IAppErrorCodes appErrorCode, String message,
			Throwable cause) {
		super(message, cause);
		setHttpErrorCode(ClientResponse.Status.INTERNAL_SERVER_ERROR
				.getStatusCode());
		setAppErrorCode(appErrorCode);
		setErrorMessage(message);
	}

}
