package com.selneren.util.restapi.filter;

import com.selneren.util.restapi.RestAPIResponse;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;

@Provider
public class ResponseFilter implements ContainerResponseFilter {
	
	private static final Logger logger = Logger.getLogger(ResponseFilter.class);
	
	/**
	 * the implementation of filter method in ContainerResponseFilter to check
	 * and process the response.
	 */
	@Override
	public ContainerResponse filter(ContainerRequest request,
			ContainerResponse response) {
		if (logger.isDebugEnabled()) {
			// The new Exception is logged only for its stack trace, which shows the caller.
			logger.debug("in the container response filter", new Exception());
		}
		if (!isResponseOk(response.getStatus())) {
			return response;
		}
		Object entity = response.getEntity();
		// Only RestAPIResponse wrappers are unwrapped; any other entity is sent as is.
		if (!(entity instanceof RestAPIResponse)) {
			return response;
		}
		RestAPIResponse restApiResponse = (RestAPIResponse) entity;
		// The wrapper is replaced by its inner object and the status is forced to 200, so a 201 or
		// 204 becomes 200; the resource's headers stay.
		response.setStatus(Response.Status.OK.getStatusCode());
		response.setEntity(restApiResponse.getObject());
		return response;
	}
	/**
	 * this method checks the response status code and if success code then returns true
	 * else returns false.
	 */
	private boolean isResponseOk(int responseStatus) {
		// Success means 200 through 299.
		if (responseStatus >= 200 && responseStatus < 300) {
			return true;
		} else {
			return false;
		}
	}

}
