/*
 * Checked exception for a failed REST call, holding the URL (also its message), the HTTP status
 * code and, when available, the response body that getErrorMessage returns.
 */
package com.selneren.util.restapi.client;

public class RestClientException extends Exception {
	
	private String url;
	private int statusCode;
	private String response;
	
	public RestClientException(String url, int statusCode) {
		// The two-argument form leaves the response body null.
		this(url, statusCode, null);
	}
	
	public RestClientException(String url,
			int statusCode,
			String response) {
		
		super(url);
		this.url = url;
		this.statusCode = statusCode;
		this.response = response;
	}
	
	public String getURL() {
		return this.url;
	}
	
	public int getStatusCode() {
		return this.statusCode;
	}
	
	public String getErrorMessage() {
		return this.response;
	}
}
