/*
 * Contract for one-call REST fetches. A call takes the URL, query parameters, headers, an optional
 * body, an optional URL modifier, the verb, content types and timeouts, and reports failures as
 * RestClientException.
 */
package com.selneren.util.restapi.client;

import java.util.Map;

public interface IRestClient {

	/**
	 * Both defaults are 5 * 60 * 1000 = 300000 ms.
	 */
	public static final int DEFAULT_CONNECTION_TIME_OUT = 5 * 60 * 1000; // 5 minutes
	public static final int DEFAULT_READ_TIME_OUT = 5 * 60 * 1000; // 5 minutes
	
	public Object getData(String url,
			Map<String, String> requestParameters,
			Map<String, String> requestHeaders,
			Object bodyParam,
			IURLModifier urlModifier,
			HTTP_METHODS httpMethood,
			CONTENT_TYPE contentType,
			int connectionTimeOutInMillis,
			int readTimeOutInMillis) throws RestClientException; 
	
	/**
	 * Variant with separate content types for the request body and for the accepted response.
	 */
	public Object getData(String url,
			Map<String, String> requestParameters,
			Map<String, String> requestHeaders,
			Object bodyParam,
			IURLModifier urlModifier,
			HTTP_METHODS httpMethood,
			CONTENT_TYPE sendContentType,
			CONTENT_TYPE acceptContentType,
			int connectionTimeOutInMillis,
			int readTimeOutInMillis) throws RestClientException;
}
