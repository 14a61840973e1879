package com.selneren.util.restapi;

/**
 * Wraps what a resource method returns; ResponseFilter sends the wrapped object with status 200.
 */
public class RestAPIResponse {

	private Object object;

	public RestAPIResponse(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}
}
