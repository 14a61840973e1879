/*
 * Lets exceptions accept any numeric code provider, not only AppErrorCodes.
 */
package com.selneren.util.restapi.exception;

public interface IAppErrorCodes {

	int getErrorCode();

}
