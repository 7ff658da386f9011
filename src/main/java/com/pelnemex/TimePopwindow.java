/*
 * Opens a drop-down popup under a text view with two cyclic wheels, hour 0–23 and minute 0–59.
 * Both wheels start at the current time, and the chosen time is written into the text view as
 * zero-padded HH:mm. The text is updated on each wheel change while no scroll is running, and once
 * more when a scroll finishes. timeScrolled is shared by both wheels' listeners and suppresses the
 * step-by-step updates during a drag.
 */
package com.pelnemex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;

import java.util.Calendar;

/**
 * <pre>
 *      简述:时间滚动插件
 * </pre>
 */
public class TimePopwindow implements OnClickListener {

	PopupWindow popupWindow;
	EditText username, password;
	/**
	 * Pads to two digits, so hour 7 and minute 5 show as "07:05".
	 */
	String format = "%02d";
	private boolean timeChanged = false; // 时间是否改变
	private boolean timeScrolled = false; // 是否正在滚动
	private int[] location = new int[2];

	Activity context;
	private int width;
	private int height;
	View parenView;

	/**
	 * The context must be an Activity; the cast throws ClassCastException for any other Context.
	 */
	public TimePopwindow(final Context context, View parenView, final TextView time_et) {
		this.context = (Activity) context;
		time_et.getLocationOnScreen(location);
		width = time_et.getWidth();
		height = time_et.getHeight();
		this.parenView = parenView;
		if (popupWindow == null) {

			View holder = LayoutInflater.from(context).inflate(R.layout.time_pop, null);
			final WheelView hours = (WheelView) holder.findViewById(R.id.hour);
			hours.setAdapter(new NumericWheelAdapter(0, 23, format));
			hours.setLabel("hour");
			hours.setCyclic(true);

			final WheelView mins = (WheelView) holder.findViewById(R.id.mins);
			mins.setAdapter(new NumericWheelAdapter(0, 59, format));
			mins.setLabel("mins");
			mins.setCyclic(true);

			// set current time
			Calendar c = Calendar.getInstance();
			int curHours = c.get(Calendar.HOUR_OF_DAY);
			int curMinutes = c.get(Calendar.MINUTE);
			hours.setCurrentItem(curHours);
			mins.setCurrentItem(curMinutes);
			// The field is filled right away, so it shows the current time even if no wheel is
			// ever turned.
			time_et.setText(String.format(format, hours.getCurrentItem()) + ":"
					+ String.format(format, mins.getCurrentItem()));
			// After each change, a wheel at value 1 shows the singular label, and any other value
			// shows it with an added "s", such as "mins" or "hours".
			addChangingListener(mins, "min");
			addChangingListener(hours, "hour");
			OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Skipped while a drag is running; onScrollingFinished then writes the final
					// value once.
					if (!timeScrolled) { // 当时间没有滚动
						timeChanged = true; // 那么,时间被变化]
						time_et.setText(String.format(format, hours.getCurrentItem()) + ":"
								+ String.format(format, mins.getCurrentItem())); // 文本输入框改变
						timeChanged = false;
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
					timeChanged = true;
					time_et.setText(String.format(format, hours.getCurrentItem()) + ":"
							+ String.format(format, mins.getCurrentItem()));
					timeChanged = false;
				}
			};
			hours.addScrollingListener(scrollListener);
			mins.addScrollingListener(scrollListener);

			// Full width, 200 pixels tall and focusable, shown directly below time_et.
			popupWindow = new PopupWindow(holder, LayoutParams.FILL_PARENT, 200, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(time_et);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shows the window again just below the field, using the screen position and height saved in
	 * the constructor.
	 */
	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0], location[1] + height);
	}

	public void closePop() {
		this.popupWindow.dismiss();
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(newValue != 1 ? label + "s" : label);
			}
		});
	}
}
