package com.selneren.util.restapi.client;

import com.sun.jersey.api.client.ClientResponse;

import java.util.Map;

/**
 * Can be used to change the url; {@link DefaultURLModifier}
 * returns the same url as it is.
 */
public interface IURLModifier {
	
	public String getModifiedUrl(String url, 
			Map<String, String> requestParameters, 
			Map<String, String> headerParameters);
	
	/**
	 * Used in place of the client's own body reading whenever a modifier is given; contentType is
	 * the accept type.
	 */
	public Object getActualResponse(ClientResponse response, CONTENT_TYPE contentType) throws Exception;
}
