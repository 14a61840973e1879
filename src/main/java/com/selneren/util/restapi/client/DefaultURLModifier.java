/*
 * Pass-through IURLModifier: the URL comes back unchanged whatever the parameters and headers. The
 * response body is read as a String, logged at info level and returned, whatever content type is
 * asked for.
 */
package com.selneren.util.restapi.client;

import com.sun.jersey.api.client.ClientResponse;

import java.util.Map;

import org.apache.log4j.Logger;

public class DefaultURLModifier implements IURLModifier
{

	private static final Logger logger = Logger.getLogger(DefaultURLModifier.class);
	
	@Override
	public String getModifiedUrl(String url,
			Map<String, String> requestParameters,
			Map<String, String> headerParameters) {
		return url;
	}

	@Override
	public Object getActualResponse(ClientResponse response, CONTENT_TYPE contentType) throws Exception {
		String response_str = response.getEntity(String.class);
        
        logger.info("response_str " + response_str);
        
        return response_str;
	}
}
