package com.umeng.common;

/**
 * Stand-in for the analytics SDK's log helper: it hands the message on to Android's log.
 */
public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
