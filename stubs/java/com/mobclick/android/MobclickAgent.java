package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the older analytics SDK's MobclickAgent: it records nothing and sends nothing.
 * Only the call the app makes is here.
 */
public class MobclickAgent {
	/** Would count one occurrence of the named event; here it does nothing. */
	public static void onEvent(Context context, String eventId) {
	}
}
