/*
 * A plain bean holding an error's numeric code, message and string properties. The shown tests
 * expect Jackson to write its fields as errorCode, errorMessage and errorProperties, in that
 * order.
 */
package com.selneren.util.restapi.exception;

import java.util.Map;

/**
 * The entity of an error response, written as JSON by ApiResponseCreator.getReponse.
 */
public class ErrorObject {

	private int errorCode;

	private String errorMessage;

	private Map<String, String> errorProperties;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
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
