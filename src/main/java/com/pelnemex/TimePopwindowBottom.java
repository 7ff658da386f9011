package com.pelnemex;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;

import java.util.Calendar;

/**
 * Hour and minute wheels shown at the bottom of the window, as DtePopwindowBottom is for dates.
 * The wheels start at the "HH:mm" time already in the field, or at the current time when it holds
 * none, and the field follows them as "HH:mm". The course record's start and end pickers are
 * built on it.
 */
public class TimePopwindowBottom {
	PopupWindow popupWindow;
	Activity context;
	String format = "%02d";
	View parenView;
	private boolean timeScrolled = false;
	private int[] location = new int[2];
	private int height;
	/** Kept at the time plus minutes when set, e.g. 09:30 plus 60 gives 10:30 */
	private TextView end_et;
	/** The lesson's length in minutes, or -1 when unknown */
	private int minutes;

	public TimePopwindowBottom(final Activity context, View _parenView, final TextView time_et) {
		this(context, _parenView, time_et, time_et.getText().toString(), null, -1);
	}

	/** Wheels that start at startTime; end_et, when given, is kept minutes after the field. */
	TimePopwindowBottom(final Activity context, View _parenView, final TextView time_et, String startTime,
			TextView end_et, int minutes) {
		this.context = context;
		this.end_et = end_et;
		this.minutes = minutes;
		time_et.getLocationOnScreen(location);
		height = time_et.getHeight();
		parenView = _parenView;
		if (popupWindow == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.time_pop, null);

			final WheelView hours = (WheelView) view.findViewById(R.id.hour);
			hours.setAdapter(new NumericWheelAdapter(0, 23, format));
			hours.setLabel("时");
			hours.setCyclic(true);
			hours.setVisibleItems(7);

			final WheelView mins = (WheelView) view.findViewById(R.id.mins);
			mins.setAdapter(new NumericWheelAdapter(0, 59, format));
			mins.setLabel("分");
			mins.setCyclic(true);
			mins.setVisibleItems(7);

			int[] start = parseTime(startTime);
			if (start == null) {
				Calendar c = Calendar.getInstance();
				start = new int[] { c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE) };
			}
			hours.setCurrentItem(start[0]);
			mins.setCurrentItem(start[1]);
			writeTimes(time_et, hours.getCurrentItem(), mins.getCurrentItem());

			OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// During a drag the text waits for onScrollingFinished.
					if (!timeScrolled) {
						writeTimes(time_et, hours.getCurrentItem(), mins.getCurrentItem());
					}
				}
			};
			hours.addChangingListener(wheelListener);
			mins.addChangingListener(wheelListener);

			OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
				public void onScrollingStarted(WheelView wheel) {
					timeScrolled = true;
				}

				public void onScrollingFinished(WheelView wheel) {
					timeScrolled = false;
					writeTimes(time_et, hours.getCurrentItem(), mins.getCurrentItem());
				}
			};
			hours.addScrollingListener(scrollListener);
			mins.addScrollingListener(scrollListener);

			// Full width and 300 pixels tall, to fit seven visible rows.
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, 300, true);
			// 允许popwindow以外区域dismiss popupwindow
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parenView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Shows the popup below the text view, at the position captured in the constructor; it does
	 * nothing while the popup is already showing.
	 */
	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0], location[1] + height);
	}

	private void writeTimes(TextView time_et, int hour, int min) {
		time_et.setText(String.format(format, hour) + ":" + String.format(format, min));
		if (end_et != null && minutes >= 0) {
			int end = (hour * 60 + min + minutes) % (24 * 60);
			end_et.setText(String.format(format, end / 60) + ":" + String.format(format, end % 60));
		}
	}

	/** {hour, minute} of an "H:mm" text, or null when the text is no such time. */
	private static int[] parseTime(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.trim().split(":");
		if (parts.length < 2) {
			return null;
		}
		try {
			int h = Integer.parseInt(parts[0].trim());
			int m = Integer.parseInt(parts[1].trim());
			if (h < 0 || h > 23 || m < 0 || m > 59) {
				return null;
			}
			return new int[] { h, m };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
