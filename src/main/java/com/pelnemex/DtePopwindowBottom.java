/*
 * Builds a year, month and day picker from three wheels in a popup shown at the bottom of the
 * screen, and keeps a text view filled with the picked date as yyyy-MM-dd. The constructor seeds
 * the wheels from today's date, writes the first text and registers the listeners. Each wheel
 * index maps to a value by adding minYear, minMonth or minDay. A year or month change runs
 * updateDays, which rebuilds the day wheel for the new month length. Changes that arrive during a
 * scroll are handled once the scroll finishes.
 */
package com.pelnemex;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;

import java.util.Calendar;

public class DtePopwindowBottom implements View.OnClickListener {
	EditText username;
	EditText password;
	PopupWindow popupWindow;
	Activity context;
	int minYear = 1500;
	int minMonth = 1;
	int minDay = 1;
	String format = "%02d";
	View parenView;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private int[] location = new int[2];

	public DtePopwindowBottom(final Activity context, View _parenView,
			final TextView time_et) {
		this.context = context;
		time_et.getLocationOnScreen(location);
		width = time_et.getWidth();
		height = time_et.getHeight();
		parenView = _parenView;
		if (popupWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.date_pop, null);

			// year
			final WheelView years = (WheelView) view.findViewById(R.id.years);
			years.setAdapter(new NumericWheelAdapter(minYear, 2100, format));
			years.setLabel("年");
			years.setCyclic(true);
			years.setVisibleItems(7);

			// month
			final WheelView months = (WheelView) view.findViewById(R.id.months);
			months.setAdapter(new NumericWheelAdapter(1, 12));
			months.setLabel("月");
			months.setCyclic(true);
			months.setVisibleItems(7);

			// day
			final WheelView days = (WheelView) view.findViewById(R.id.days);
			days.setAdapter(new NumericWheelAdapter(1, 31));
			days.setLabel("日");
			days.setCyclic(true);
			days.setVisibleItems(7);

			// set current time
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DATE);
			// Today's year becomes an index counted from minYear, so 2024 gives 524. The month and
			// day indices take zero-based Calendar.MONTH and the day minus one.
			years.setCurrentItem(curYear - minYear);
			months.setCurrentItem(curMonth);
			days.setCurrentItem(curDay - minDay);
			// Fits the day to the current month before the first text is written.
			updateDays(years, months, days);

			time_et.setText((minYear + years.getCurrentItem()) + "-"
					+ String.format(format, minMonth + months.getCurrentItem()) + "-"
					+ String.format(format, minDay + days.getCurrentItem()));
			
			// add listeners
			addChangingListener(years, "年");
			addChangingListener(months, "月");
			addChangingListener(days, "日");

			OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// timeScrolled is true between onScrollingStarted and onScrollingFinished, so
					// step-by-step changes during a scroll are ignored here.
					if (!timeScrolled) {
						timeChanged = true;
						// Only the year or month can change the month length, so a change on the
						// day wheel leaves the day adapter as it is.
						if (wheel != days) {
							updateDays(years, months, days);
						}
						String time = (minYear + years.getCurrentItem())
								+ "-"
								+ String.format(format,
										minMonth + months.getCurrentItem())
								+ "-"
								+ String.format(format, minDay
										+ days.getCurrentItem());
						time_et.setText(time);
						timeChanged = false;
					}
				}
			};
			years.addChangingListener(wheelListener);
			months.addChangingListener(wheelListener);
			days.addChangingListener(wheelListener);

			OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(WheelView wheel) {
					timeScrolled = true;
				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					timeScrolled = false;
					timeChanged = true;
					// Same rule as the change listener: days are re-fitted only when the scroll
					// was on the year or month wheel.
					if (wheel != days) {
						updateDays(years, months, days);
					}
					time_et.setText((minYear + years.getCurrentItem()) + "-" + String.format(format, minMonth + months.getCurrentItem()) + "-" + String.format(format, minDay + days.getCurrentItem()));

					timeChanged = false;
				}
			};

			years.addScrollingListener(scrollListener);
			months.addScrollingListener(scrollListener);
			days.addScrollingListener(scrollListener);

			// Focusable, 300 pixels tall and full width, shown at once along the bottom edge of
			// the window that holds parenView.
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, 300,
					true);

			// 允许popwindow以外区域dismiss popupwindow
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parenView, Gravity.BOTTOM, 0, 0);
		}
	}

	private int width, height;

	/**
	 * Shows the popup just below the date field, at x = location[0] and y = location[1] + height,
	 * using values taken in the constructor.
	 */
	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0],
				location[1] + height);
	}

	public void closePop() {
		popupWindow.dismiss();
	}

	/**
	 * Works out the month length from day 1 of the chosen year and zero-based month. It reads the
	 * day number before it replaces the adapter, then writes the clamped index back. Example: day
	 * 31 with April chosen gives maxDays 30 and curDay min(30, 31) = 30, so the index becomes 29.
	 */
	private void updateDays(WheelView years, WheelView months, WheelView days) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(minYear + years.getCurrentItem(), months.getCurrentItem(), 1);
		int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int curDay = Math.min(maxDays, minDay + days.getCurrentItem());
		days.setAdapter(new NumericWheelAdapter(minDay, maxDays));
		days.setCurrentItem(curDay - minDay);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Adds changing listener for wheel that updates the wheel label
	 * 
	 * @param wheel
	 *            the wheel
	 * @param label
	 *            the wheel label
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(newValue != 1 ? label + "" : label);
			}
		});
	}
}
