/*
 * Maps a numeric code back to its AppErrorCodes constant by linear scan, or returns null when none
 * matches.
 */
package com.selneren.util.restapi.exception;

public final class AppErrorCodeUtil {

	public static AppErrorCodes getAppErrorCode(int errorCode) {
		for (AppErrorCodes appErrorCode : AppErrorCodes.values()) {
			if (errorCode == appErrorCode.getErrorCode()) {
				return appErrorCode;
			}
		}
		return null;
	}
}
