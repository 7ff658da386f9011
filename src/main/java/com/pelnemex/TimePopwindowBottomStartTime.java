package com.pelnemex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Start time picker of a course record: hour and minute wheels at the bottom of the window. They
 * start at the "HH:mm" time already in the start field, or at the current time. The start field
 * follows them as "HH:mm", and the end field is kept at the start plus the lesson's length in
 * minutes, e.g. 09:30 with "60" gives 10:30, wrapping past midnight. A length that is not a
 * number leaves the end field alone.
 */
public class TimePopwindowBottomStartTime extends TimePopwindowBottom {

	public TimePopwindowBottomStartTime(final Activity context, View _parenView,
			final TextView start_et, final TextView end_et, String lessonMinutes) {
		super(context, _parenView, start_et, start_et.getText().toString(), end_et, minutes(lessonMinutes));
	}

	/** The lesson's length in minutes, or -1 when it is no number */
	private static int minutes(String lessonMinutes) {
		if (lessonMinutes != null) {
			try {
				return Integer.parseInt(lessonMinutes.trim());
			} catch (NumberFormatException e) {
			}
		}
		return -1;
	}
}
