package com.selneren.util.restapi.filter;

import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerResponse;
import com.sun.jersey.spi.container.ContainerResponseFilter;

import java.io.File;

import org.apache.log4j.Logger;

public class DownloadResponseFilter implements ContainerResponseFilter {
	
	private static final Logger logger = Logger.getLogger(DownloadResponseFilter.class);
	/**
	 * the implementation of filter method in ContainerResponseFilter to check
	 * and process the response.
	 */
	@Override
	public ContainerResponse filter(ContainerRequest request,
			ContainerResponse response) {
		if (logger.isDebugEnabled()) {
			// The new Exception is logged only for its stack trace, which shows who called the
			// filter.
			logger.debug("in the container response filter", new Exception());
		}
		// Non-2xx responses are left untouched, so error bodies get no download headers.
		if (!isResponseOk(response.getStatus())) {
			return response;
		}
		Object obj = response.getEntity();
		// File entities are sent as downloads named after the file; other entities pass unchanged.
		if(obj instanceof File) {
			File fileObj = (File)obj;			
			response.getHttpHeaders().add("Content-Disposition", "attachment; filename=" + fileObj.getName());
			response.getHttpHeaders().add("Content-type","application/octet-stream");			
		}
		return response;
	}
	/**
	 * this method checks the response status code and if success code then returns true
	 * else returns false.
	 */
	private boolean isResponseOk(int responseStatus) {
		if (responseStatus >= 200 && responseStatus < 300) {
			return true;
		} else {
			return false;
		}
	}

}
