/*
 * The four request verbs the Jersey client dispatches on. Each constant's toString gives a
 * lowerCamel name such as doGet, which appears in the client's error log.
 */
package com.selneren.util.restapi.client;

public enum HTTP_METHODS {
	DOGET {
		@Override
		public String toString() {
			return "doGet";
		}
	},
	DOPOST {
		@Override
		public String toString() {
			return "doPost";
		}
	},
	DOPUT {
		@Override
		public String toString() {
			return "doPut";
		}
	},
	DODELETE {
		@Override
		public String toString() {
			return "doDelete";
		}
	}
}
