package com.cyribex.controls;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats and the MD5 digest. Local times are stored as "yyyy-MM-dd HH:mm:ss" (long) or
 * "yyyy-MM-dd" (short), so text order is time order; the web service sends "yyyy/M/d H:mm:ss".
 */
public class TimeUtils {

	private static final String LONG = "yyyy-MM-dd HH:mm:ss";
	private static final String SHORT = "yyyy-MM-dd";
	private static final String SERVER = "yyyy/M/d H:mm:ss";

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static Date parse(String pattern, String text) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
	}

	/** As parse, for server times: text in another form throws IllegalArgumentException. */
	private static Date parseServer(String text) {
		try {
			return parse(SERVER, text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String getCurrentTimeLong() {
		return format(LONG, new Date());
	}

	public static String getCurrentTimeShort() {
		return format(SHORT, new Date());
	}

	/** A time stamp for picture file names. */
	public static String getPictureTimeLong() {
		return format("yyyyMMddHHmmss", new Date());
	}

	/** Lower-case hex MD5 of the bytes. */
	public static String getMD5(byte[] source) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** A long local time moved on by the given months. */
	public static String addMonth(String time, int months) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(parse(LONG, time));
			c.add(Calendar.MONTH, months);
			return format(LONG, c.getTime());
		} catch (ParseException e) {
			return time;
		}
	}

	/** "yyyy-MM-dd…" to the "yyyy/MM/dd" that Date(String) reads. */
	public static String formatTo(String time) {
		try {
			return format("yyyy/MM/dd", parse(SHORT, time));
		} catch (ParseException e) {
			return time;
		}
	}

	/** A server time to a short local date. */
	public static String newTimeFormat(String serverTime) {
		return format(SHORT, parseServer(serverTime));
	}

	/** A server time to a long local time. */
	public static String newTimeFormat2(String serverTime) {
		return format(LONG, parseServer(serverTime));
	}
}
