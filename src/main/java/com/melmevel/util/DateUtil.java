package com.melmevel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/*
 * Date and Time formatting utilities, uses OTimestamp
 */

public class DateUtil {
	/* Dates are counted as a number of days since Jan 1st 1980 and times as seconds,
	 * OTimestamp holds a date and time.
	 * The java functions using the java epoch of Jan 1st 1970 converted to and from seconds or
	 * milliseconds since the java epoch, and 'to string' and 'from String' use a particular string
	 * format as below.
	 */
	private static final String DAY_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "HH:mm:ss";
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	private DateUtil() {
	}

	/*
	 * Converts supplied milliseconds since Java Epoch to seconds since 1980 Epoch
	 */
	public static long getSecondsFrom1980(long milliseconds) {
		// Integer division drops any sub-second part.
		return milliseconds / 1000l - OTimestamp.SECONDS_BETWEEN_1970_AND_1980;
	}

	/*
	 * Converts the supplied string in the form yyyy-MM-dd'T'HH:mm:ss to Java epoch
	 * milliseconds
	 */
	public static long formatToMilliseconds(String string) throws TimestampFormatException {
		// Null or empty input yields 0 rather than an exception.
		if (string == null) {
			return returnZero();
		} else if (string.length() <= 0) {
			return returnZero();
		}

		OTimestamp otimestamp;
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		try {
			// The parsed value is discarded. This call only rejects text that does not match the
			// pattern. The fields are then read from fixed offsets, so the input must be
			// zero-padded, e.g. "2021-03-04T05:06:07".
			sdf.parse(string);
		} catch (ParseException e) {
			throw new TimestampFormatException(e);
		}

		short year = Short.parseShort(string.substring(0, 4));
		byte month = Byte.parseByte(string.substring(5, 7));
		byte day = Byte.parseByte(string.substring(8, 10));

		byte hours = Byte.parseByte(string.substring(11, 13));

		byte minutes = Byte.parseByte(string.substring(14, 16));

		byte seconds = Byte.parseByte(string.substring(17, 19));

		otimestamp = new OTimestamp(day, month, year, hours, minutes, seconds);

		return getMillisecondsFrom1970(otimestamp.seconds());
	}

	private static OTimestamp getOTimestampFromString(String string) throws TimestampFormatException {
		// Input string in the form yyyy-MM-dd'T'HH:mm:ss
		OTimestamp otimestamp;
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		try {
			sdf.parse(string);
		} catch (ParseException e) {
			throw new TimestampFormatException(e);
		}

		short year = Short.parseShort(string.substring(0, 4));
		byte month = Byte.parseByte(string.substring(5, 7));
		byte day = Byte.parseByte(string.substring(8, 10));
		byte hours = Byte.parseByte(string.substring(11, 13));
		byte minutes = Byte.parseByte(string.substring(14, 16));

		byte seconds = Byte.parseByte(string.substring(17, 19));
		otimestamp = new OTimestamp(day, month, year, hours, minutes, seconds);

		return otimestamp;

	}

	/*
	 * Converts milliseconds since 1970 Java epoch to a string in the form
	 * yyyy-MM-ddTHH:mm:ss
	 */
	public static String formatToString(long milliseconds) {
		// 0 means "no value" and gives an empty string, so the Java epoch instant itself cannot be
		// formatted here.
		if (milliseconds == 0) {
			return returnBlank();
		}

		// Convert to seconds since 1980 epoch
		long seconds = getSecondsFrom1980(milliseconds);
		return formatToString(new OTimestamp(seconds));
	}

	public static String formatToString(OTimestamp otimestamp) {
		return String.format("%04d-%02d-%02dT%02d:%02d:%02d", otimestamp.getYear(), otimestamp.getMonth(),
				otimestamp.getDay(), otimestamp.getHour(), otimestamp.getMinute(), otimestamp.getSecond());
	}

	/*
	 * Converts milliseconds since 1970 Java epoch to a string in the form (2 char
	 * day)-(2 char month)-(4 char year) hour:min:sec
	 */
	public static String formatToStringDislpay(long milliseconds) {
		if (milliseconds == 0) {
			return returnBlank();
		}

		// Convert to seconds since 1980 epoch
		long seconds = getSecondsFrom1980(milliseconds);
		return formatToStringDisplay(new OTimestamp(seconds));
	}

	/*
	 * Converts milliseconds since 1970 Java epoch to a string in the form
	 * yyyy-MM-dd'T'HH:mm:ss
	 */
	public static String formatToOzeitDisplay(long milliseconds) {
		// Unlike the other formatters, this goes through SimpleDateFormat. It therefore uses the
		// default time zone and does not treat 0 as blank.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(new Date(milliseconds));
	}

	private static String formatToStringDisplay(OTimestamp otimestamp) {
		return String.format("%02d-%02d-%04d %02d:%02d:%02d", otimestamp.getDay(), otimestamp.getMonth(),
				otimestamp.getYear(), otimestamp.getHour(), otimestamp.getMinute(), otimestamp.getSecond());
	}

	public static String formatToDayAsString(long milliseconds) {
		// Converts milliseconds since 1970 Java epoch to a string in the form (4 char
		// year)-(2 char
		// month)-(2 char day)
		if (milliseconds == 0) {
			return returnBlank();
		}

		// Convert to seconds since 1980 epoch
		long seconds = getSecondsFrom1980(milliseconds);
		return formatToDayAsString(new OTimestamp(seconds));
	}

	public static String formatToDayAsString(OTimestamp otimestamp) {
		return String.format("%04d-%02d-%02d", otimestamp.getYear(), otimestamp.getMonth(), otimestamp.getDay());
	}

	/**
	 * Parses "yyyy-MM-dd" into days since 1 Jan 1980. Null or empty input gives 0, which is also
	 * the value for 1980-01-01.
	 */
	public static int formatToNumOfDays(String string) throws TimestampFormatException {
		// Converts supplied string in the form (4 char year)-(2 char month)-(2 char
		// day)
		if (string == null) {
			return (int) returnZero();
		} else if (string.length() <= 0) {
			return (int) returnZero();
		}

		OTimestamp otimestamp;
		SimpleDateFormat sdf = new SimpleDateFormat(DAY_FORMAT);
		try {
			sdf.parse(string);
		} catch (ParseException e) {
			throw new TimestampFormatException(e);
		}

		short year = Short.parseShort(string.substring(0, 4));
		byte month = Byte.parseByte(string.substring(5, 7));
		byte day = Byte.parseByte(string.substring(8, 10));
		otimestamp = new OTimestamp(day, month, year);
		return otimestamp.days();
	}

	public static String formatToHHMMSSAsString(int seconds) {
		// Converts seconds into a string in the form (2 char hrs):(2 char min):(2 char
		// sec)
		int hrs = seconds / 3600;
		// Hours are not wrapped at 24: 3723 gives "01:02:03" and 90000 gives "25:00:00".
		int min = (seconds % 3600) / 60;
		int sec = (seconds % 60);
		return String.format("%02d:%02d:%02d", hrs, min, sec);
	}

	public static long formatToSecondsFrom1980(String string) throws TimestampFormatException {
		// converts supplied string in the form yyyy-MM-dd'T'HH:mm:ss
		// to seconds since 1980 Epoch
		if (string == null) {
			return returnZero();
		}

		else if (string.length() <= 0) {
			return returnZero();
		}

		// Uses the same validate-then-slice parsing as formatToMilliseconds, but returns
		// 1980-epoch seconds directly.
		OTimestamp otimestamp = getOTimestampFromString(string);
		return otimestamp.seconds();
	}

	public static long formatHHMMSSToSeconds(String string) throws TimestampFormatException {
		// Converts a string in the form (2 char hrs):(2 char min):(2 char sec)
		// to seconds
		int hrs;
		int min;
		int sec;
		int seconds;

		if (string == null) {
			seconds = (int) returnZero();
			return seconds;
		} else if (string.length() <= 0) {
			seconds = (int) returnZero();
			return seconds;
		}

		SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
		try {
			sdf.parse(string);
		} catch (ParseException e) {
			throw new TimestampFormatException(e);
		}

		hrs = Byte.parseByte(string.substring(0, 2));
		min = Byte.parseByte(string.substring(3, 5));
		sec = Byte.parseByte(string.substring(6, 8));
		// e.g. "01:02:03" gives 3600 + 120 + 3 = 3723.
		seconds = (hrs * 3600) + (min * 60) + sec;

		return seconds;
	}

	static long getUTCTime() {
		Date date = new Date();
		// Formats the current instant as GMT wall-clock text, then parses it back in the default
		// zone, so the result is shifted by the local zone offset. If parsing fails, the unshifted
		// current time is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		SimpleDateFormat sd = new java.text.SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS");
		try {
			date = sd.parse(format.format(new Date()));
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return date.getTime();
	}

	/**
	 * Inverse of getSecondsFrom1980: adds 315,532,800 seconds, then scales to milliseconds.
	 */
	public static long getMillisecondsFrom1970(long seconds) {
		// Converts supplied seconds since 1980 epoch to milliseconds since 1970
		// Epoch.
		return (seconds + OTimestamp.SECONDS_BETWEEN_1970_AND_1980) * 1000;
	}

	public static int getNumDaysFrom1970(int days) {
		return days + ODate.DAYS_BETWEEN_1970_AND_1980;
	}

	public static int getNumDaysFrom1980(int days) {
		return days - ODate.DAYS_BETWEEN_1970_AND_1980;
	}

	private static String returnBlank() {
		return "";
	}

	private static long returnZero() {
		return 0;
	}
}
