package com.selneren.util.restapi.client;

/**
 * toString gives the media type that JerseyRestClient hands to type() and accept().
 */
public enum CONTENT_TYPE {
	APPLICATION_JSON {
		@Override
		public String toString() {
			return "application/json";
		}
	},
	TEXT_PLAIN {
		@Override
		public String toString() {
			return "text/plain";
		}
	}
}
