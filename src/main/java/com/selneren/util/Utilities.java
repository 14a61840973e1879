package com.selneren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public final class Utilities {

	private static final Logger logger = Logger.getLogger(Utilities.class);

	/**
	 * Parses dateString with the SimpleDateFormat pattern format; null for a null string or one
	 * that does not parse.
	 */
	public static Date getDateObject(String dateString, String format) {
		if (dateString == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(format).parse(dateString);
		} catch (ParseException e) {
			logger.error("Could not parse the date [" + dateString + "] with the format [" + format + "]", e);
			return null;
		}
	}
}
