package com.pelnemex;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * End time picker of a course record: hour and minute wheels at the bottom of the window. They
 * start at the "HH:mm" time passed in, or at the current time when that is no time, and the end
 * field follows them as "HH:mm".
 */
public class TimePopwindowBottomEndTime extends TimePopwindowBottom {

	public TimePopwindowBottomEndTime(final Activity context, View _parenView, final TextView end_et,
			String endTime) {
		super(context, _parenView, end_et, endTime, null, -1);
	}
}
