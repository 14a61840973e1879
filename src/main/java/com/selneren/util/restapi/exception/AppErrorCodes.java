/*
 * Fixed application error codes, each constant carrying one int returned through IAppErrorCodes.
 */
package com.selneren.util.restapi.exception;

public enum AppErrorCodes implements IAppErrorCodes {
	
	/**
	 * All codes are distinct, so a reverse lookup by number finds at most one constant.
	 */
	DEFAULT(5000),
	
	PASSWORD_NULL(4031),
	
	USER_NULL(4032),
	
	USER_AND_PASSWORD_NULL(4033),
	
	ID_NULL(4034),
	
	USER_NOT_PRESENT(4035),

	USER_PASSWORD_DONT_MATCH(4036),
	
	ID_NOT_FOR_USER(4037),

	TIME_STAMP_NULL(4038),
	
	TIME_LIMIT_EXCEEDED(4039);




	private int errorCode;

	private AppErrorCodes(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return this.errorCode;
	}
	
}
