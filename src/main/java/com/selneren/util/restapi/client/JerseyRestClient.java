/*
 * Performs one REST call with the Jersey client and returns the decoded body. getData first lets
 * an optional IURLModifier rewrite the URL, then fills in defaults for content types, timeouts and
 * verb. It builds a fresh Client for the call, configured with Jackson and Jettison JSON providers
 * and a redirect filter, and dispatches on the verb. A status outside 2xx becomes a
 * RestClientException carrying the error body. Otherwise the body is decoded by the modifier if
 * one was given, else read as a plain string. Only the static logger is shared between calls.
 */
package com.selneren.util.restapi.client;

import com.selneren.util.restapi.adapters.JettisonJacksonMapperProvider;
import com.selneren.util.restapi.filter.ClientHttpsRedirectFilter;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.log4j.Logger;
import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;

public class JerseyRestClient implements IRestClient
{
	private static final Logger logger = Logger.getLogger(JerseyRestClient.class);
	
	@Override
	public Object getData(String url,
			Map<String, String> requestParameters,
			Map<String, String> requestHeaders,
			Object bodyParam,
			IURLModifier urlModifier,
			HTTP_METHODS httpMethood,
			CONTENT_TYPE contentType,
			int connectionTimeOutInMillis,
			int readTimeOutInMillis)
	throws RestClientException 
	{
		// Delegates using the same content type for sending and for accepting.
		return getData(url, 
				requestParameters, 
				requestHeaders, 
				bodyParam, 
				urlModifier, 
				httpMethood,
				contentType,
				contentType,
				connectionTimeOutInMillis,
				readTimeOutInMillis);
	}
	
	@Override
	public Object getData(String url,
			Map<String, String> requestParameters,
			Map<String, String> requestHeaders,
			Object bodyParam,
			IURLModifier urlModifier,
			HTTP_METHODS httpMethood,
			CONTENT_TYPE sendContentType,
			CONTENT_TYPE acceptContentType,
			int connectionTimeOutInMillis,
			int readTimeOutInMillis)
	throws RestClientException
	{
		if (urlModifier != null)
		{
			String modifiedUrl = urlModifier.getModifiedUrl(url, requestParameters, requestHeaders);
			
			// A null rewritten URL is logged with a stack trace, and the call returns null before
			// any request is sent.
			if (modifiedUrl == null)
			{
				logger.error("Error after modifying the url using " +
						"the url modifier for the url [" + url + "]", new Exception());
				return null;
			}
			else
			{
				url = modifiedUrl;
			}
		}
		
		// Query parameters come from requestParameters even when the modifier rewrote the URL; a
		// null map gives an empty one.
		MultivaluedMap<String, String> queryParams = getQueryParams(requestParameters);
		
		// Null content types default to JSON. Only negative timeouts take the 300000 ms defaults,
		// so zero passes through unchanged.
		if (sendContentType == null)
		{
			sendContentType = CONTENT_TYPE.APPLICATION_JSON;
		}
		if (acceptContentType == null)
		{
			acceptContentType = CONTENT_TYPE.APPLICATION_JSON;
		}
		if (connectionTimeOutInMillis < 0)
		{
			connectionTimeOutInMillis = DEFAULT_CONNECTION_TIME_OUT;
		}
		if (readTimeOutInMillis < 0)
		{
			readTimeOutInMillis = DEFAULT_READ_TIME_OUT;
		}
		// With no verb given, a non-null body implies POST and a null body implies GET.
		if (httpMethood == null)
		{
			if (bodyParam != null)
			{
				httpMethood = HTTP_METHODS.DOPOST;
			}
			else
			{
				httpMethood = HTTP_METHODS.DOGET;
			}
		}
		
		ClientResponse response = getResponse(url, 
				requestHeaders, 
				queryParams,
				bodyParam,
				httpMethood,
				sendContentType,
				acceptContentType,
				connectionTimeOutInMillis,
				readTimeOutInMillis);
		
		int status = getStatus(response);
		
		// Only 200 to 299 counts as success, so 304 or 404 both throw. The exception message is
		// the error body if it can be read, else the URL.
		if (isResponseNotOk(response))
		{
			String errorStr = url;
			
			try {
				errorStr = response.getEntity(String.class);
			} catch (Exception e) {
				logger.error("Error while getting the error response from the client response object." + response);
			}
			
			throw new RestClientException(url, status, errorStr);
		}

		Object responseObj = null;
		
		try {
			// A supplied modifier decides how the body becomes the result. Any exception while
			// decoding becomes a RestClientException with the status and no body.
			if (urlModifier != null)
			{
				responseObj = urlModifier.getActualResponse(response, acceptContentType);
			}
			else
			{
				responseObj = getActualResponse(response, acceptContentType);
			}
		}
		catch (Exception e) {
			logger.error("Error while getting the actual response from the client response object." + response);
			throw new RestClientException(url, status);
		}
		
		return responseObj;
	}

	/**
	 * Copies each entry into a Jersey multivalued map as a single value.
	 */
	private MultivaluedMap<String, String> getQueryParams(Map<String, String> requestParameters) {
		MultivaluedMapImpl impl = new MultivaluedMapImpl();
		if (requestParameters != null)
		{
			for (Map.Entry<String, String> entry : requestParameters.entrySet()) {
				impl.add(entry.getKey(), entry.getValue());
			}
		}
		return impl;
	}
	
	/**
	 * Builds and sends the request. The Accept header is set from produceContentType for every
	 * verb; Content-Type is set only when there is a body.
	 */
	private ClientResponse getResponse(String baseURL,
			Map<String, String> headerParams,
			MultivaluedMap<String, String> queryParams,
			Object bodyParam,
			HTTP_METHODS httpMethood,
			CONTENT_TYPE sendContentType,
			CONTENT_TYPE produceContentType,
			int connectionTimeOut,
			int readTimeOut)
	throws RestClientException
	{
		WebResource service = getResource(baseURL, connectionTimeOut, readTimeOut);
		
		if (queryParams != null)
		{
			service = service.queryParams(queryParams);
		}
		
		WebResource.Builder builder = service.getRequestBuilder();
		
		if (bodyParam != null)
		{
			// type is called on service, which starts a new builder, so it must run before the
			// header loop for the headers to stay on the request.
			builder = service.type(sendContentType.toString());
		}
		
		if (headerParams != null) 
		{
			for (Map.Entry<String, String> entry : headerParams.entrySet()) {
				builder = builder.header(entry.getKey(), entry.getValue());
			}
		}
		
		try {
			// httpMethood is never null here when called from getData, which fills in a default.
			switch(httpMethood)
			{
				case DOGET:
					return builder
							.accept(produceContentType.toString())
							.get(ClientResponse.class);
					
				case DOPOST:
					if (bodyParam == null)
					{
						return builder
							.accept(produceContentType.toString())
							.post(ClientResponse.class);
					}
					else
					{
						return builder
						.accept(produceContentType.toString())
						.post(ClientResponse.class, bodyParam);
					}
					
				case DOPUT:
					if (bodyParam == null)
					{
						return builder
							.accept(produceContentType.toString())
							.put(ClientResponse.class);
					}
					else
					{ 
						return builder
						.accept(produceContentType.toString())
						.put(ClientResponse.class, bodyParam);
					}
					
				case DODELETE:
					if (bodyParam == null)
					{
						return builder
							.accept(produceContentType.toString())
							.delete(ClientResponse.class);
					}
					{
						return builder
						.accept(produceContentType.toString())
						.delete(ClientResponse.class, bodyParam);
					}
					
				default:
					return null;		
			}
		} catch (UniformInterfaceException | ClientHandlerException e) {
			logger.error("Error while calling the url [" + baseURL + "] with the requisite parameters. httpMethood [" + httpMethood + "]", e);
			throw new RestClientException(baseURL, ClientResponse.Status.NOT_FOUND.getStatusCode());
		}
	}
	
	private WebResource getResource(String baseURL, int connectionTimeOut, int readTimeOut) {
		
		Client client = getClient(connectionTimeOut, readTimeOut);
		
		return client.resource(baseURL);
	}
	
	/**
	 * A new Client is created for each request, so providers and timeouts are set per call and
	 * nothing is pooled.
	 */
	private Client getClient(int connectionTimeOut, int readTimeOut) {
	
		ClientConfig config = new DefaultClientConfig();
		config.getClasses().add(JacksonJaxbJsonProvider.class);
		config.getClasses().add(JettisonJacksonMapperProvider.class);
		// Turns on Jersey's POJO mapping so plain Java objects in bodies go through Jackson.
		config.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
		
		Client client = Client.create(config);
		
        // add the filters
        client.addFilter(new ClientHttpsRedirectFilter());
        // Redirects are followed automatically; both timeouts are in milliseconds as passed from
        // getData.
        client.setFollowRedirects(true);
        client.setConnectTimeout(connectionTimeOut);
        client.setReadTimeout(readTimeOut);
        
        return client;
	}

	private int getStatus(ClientResponse response) {
		return response.getStatus();
	}
	
	/**
	 * For example, 201 returns false, while 302 or 500 is logged at warn level and returns true.
	 */
	private boolean isResponseNotOk(ClientResponse response) {
		int responseStatus = getStatus(response);

		if (responseStatus >= 200 && responseStatus < 300){
			return false;
		}else{
			logger.warn("Non-ok status code: " + responseStatus + ". Full response is [" + response + "]");
		}
		return true;
	}
	
	/**
	 * Used when no modifier is given. The body is read once as a String, logged at info level and
	 * returned, whatever the accept type.
	 */
	private Object getActualResponse(ClientResponse response, CONTENT_TYPE contentType) throws Exception {
		String response_str = response.getEntity(String.class);
        
        logger.info("response_str " + response_str);
        
        return response_str;
	}
}
