/*
 * Turns a Unix-seconds timestamp into a date string in a chosen pattern, using the device locale.
 */
package com.syrodex.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the feed's times, which are Unix seconds.
 */
public class TimeConversionUtils {
	public static final String Abbr_MonthNameDate = "dd MMM yyyy";
	public static final String DigitDateWithDash = "dd-MM-yyyy";

	public static String getDateTime(long seconds, String pattern) {
		// Date takes milliseconds, so seconds are multiplied by 1000; for example, 86400 becomes
		// 86400000 ms, one day after the epoch, formatted in the default time zone.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
	}
}
