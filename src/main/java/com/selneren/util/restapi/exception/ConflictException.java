/*
 * Signals HTTP 409 when built with an application code.
 */
package com.selneren.util.restapi.exception;

import com.sun.jersey.api.client.ClientResponse;

public class ConflictException extends RestAPIException {

	/**
	 * Keeps inherited defaults: status 500, application code 0 and the generic message.
	 */
	public ConflictException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConflictException(IAppErrorCodes appErrorCode, String message, Throwable cause) {
		super(message, cause);
		setHttpErrorCode(ClientResponse.Status.CONFLICT.getStatusCode());
		setAppErrorCode(appErrorCode);
		setErrorMessage(message);
	}

}
