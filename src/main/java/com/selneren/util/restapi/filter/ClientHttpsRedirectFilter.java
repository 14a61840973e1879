/*
 * Jersey client filter that follows a single redirect: after the next handler answers, a 3xx
 * response with a Location header is closed and the same request is resent there. Any other
 * response, and a 3xx without Location, passes through unchanged.
 */
package com.selneren.util.restapi.filter;

import com.sun.jersey.api.client.ClientHandler;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.net.URI;

import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

public class ClientHttpsRedirectFilter extends ClientFilter {
	
	private static final Logger logger = Logger.getLogger(ClientHttpsRedirectFilter.class);

	@Override
	public ClientResponse handle(ClientRequest cr) throws ClientHandlerException {
		ClientHandler ch = getNext();
		ClientResponse cresp = ch.handle(cr);
		Response.StatusType status = cresp.getStatusInfo();
		if(!status.getFamily().equals(Response.Status.Family.REDIRECTION)){
			return cresp;
		}
		URI newUri = cresp.getLocation();
		if(newUri == null){
			logger.error("Current response status is [" + status + "] but location header in response is empty so returning same response.");
			return cresp;
		}
		logger.info("Received a response code [" + status.getStatusCode() + "] so redirecting the URL to [" + newUri.toString() + "]");
		// Closing releases the first response before the request is resent.
		cresp.close();
		cr.setURI(newUri);
		// The retried response is returned as is, so a second redirect is not followed.
		return ch.handle(cr);
	}

}
