package com.selneren.util.restapi.adapters;

import com.selneren.util.Utilities;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * JAXB adapter mapping SQL timestamps to and from text in the pattern yyyy-MM-dd HH:mm:ss.
 */
public final class SqlDateAdapter extends XmlAdapter<String, Timestamp> {
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	@Override
	public Timestamp unmarshal(String dateString) throws Exception {
		Date dateObj = Utilities.getDateObject(dateString, DATE_FORMAT);
		Timestamp sqlTimestamp = null;

		// When getDateObject returns null, unmarshal yields null instead of a timestamp.
		if (dateObj != null) {
			sqlTimestamp = new Timestamp(dateObj.getTime());
		}

		return sqlTimestamp;
	}

	@Override
	public String marshal(Timestamp v) throws Exception {
		// A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class. Fractional
		// seconds are not in the pattern, so they are dropped from the text.
		return new SimpleDateFormat(DATE_FORMAT).format(v);
	}
}
