/*
 * Base checked exception carrying an HTTP status, an optional application code, a user-facing
 * message and extra string properties describing an API failure. Subclasses fix the status in
 * their constructors through the protected setter, while code, message and properties stay
 * settable by callers.
 */
package com.selneren.util.restapi.exception;

import com.sun.jersey.api.client.ClientResponse;

import java.util.HashMap;
import java.util.Map;

public class RestAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 500 unless a subclass constructor replaces it.
	 */
	private int httpErrorCode = ClientResponse.Status.INTERNAL_SERVER_ERROR.getStatusCode();

	private IAppErrorCodes appErrorCode = null;

	/**
	 * Returned when no constructor or caller overrides the message.
	 */
	private String errorMessage = "Server is facing some problem. Please try again after some time.";

	private Map<String, String> errorProperties;

	/**
	 * errorProperties stays null here, whereas the other constructors start it as an empty map.
	 */
	public RestAPIException() {
	}

	public RestAPIException(String message, Throwable cause) {
		super(message, cause);
		errorProperties = new HashMap<String, String>();
	}

	public RestAPIException(String message) {
		super(message);
		errorProperties = new HashMap<String, String>();
	}

	public int getHttpErrorCode() {
		return httpErrorCode;
	}

	protected void setHttpErrorCode(int httpErrorCode) {
		this.httpErrorCode = httpErrorCode;
	}

	public int getAppErrorCode() {
		// Without an application code, 0 is reported.
		if (appErrorCode == null) {
			return 0;
		}
		return appErrorCode.getErrorCode();
	}

	public void setAppErrorCode(IAppErrorCodes appErrorCode) {
		this.appErrorCode = appErrorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public Map<String, String> getErrorProperties() {
		return errorProperties;
	}

	public void setErrorProperties(Map<String, String> errorProperties) {
		this.errorProperties = errorProperties;
	}

}
