/*
 * Builds a year, month and day picker from three wheels in a popup and keeps a text view filled
 * with the picked date as yyyy-MM-dd. The constructor seeds the wheels from today's date, writes
 * the first text, registers the listeners and shows the popup at once as a drop-down under the
 * parent view. Each wheel index maps to a value by adding minYear, minMonth or minDay. A change,
 * or the end of a scroll, first calls fitDays so the day wheel fits the month, then rewrites the
 * text.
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

public class DtePopwindow implements View.OnClickListener {
	EditText username;
	EditText password;
	PopupWindow popupWindow;
	Activity context;
	/**
	 * The year is minYear plus the wheel index, so 2024 sits at index 524.
	 */
	int minYear = 1500;
	int minMonth = 1;
	int minDay = 1;
	String format = "%02d";
	View parenView;
	private boolean timeChanged = false;
	/**
	 * Set from onScrollingStarted until onScrollingFinished; while it is set, the change listener
	 * does nothing, so the date is recomputed once when the scroll stops.
	 */
	private boolean timeScrolled = false;
	private int[] location = new int[2];

	public DtePopwindow(final Activity context, View _parenView,
			final TextView time_et) {
		this.context = context;
		time_et.getLocationOnScreen(location);
		width = time_et.getWidth();
		height = time_et.getHeight();
		parenView = _parenView;
		// The field is still null inside the constructor, so this branch always runs and each
		// instance builds its own popup.
		if (popupWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.date_pop, null);

			// year
			final WheelView years = (WheelView) view.findViewById(R.id.years);
			years.setAdapter(new NumericWheelAdapter(minYear, 2100, format));
			years.setLabel("年");
			years.setCyclic(true);

			// month
			final WheelView months = (WheelView) view.findViewById(R.id.months);
			months.setAdapter(new NumericWheelAdapter(1, 12));
			months.setLabel("月");
			months.setCyclic(true);

			// day
			final WheelView days = (WheelView) view.findViewById(R.id.days);
			days.setAdapter(new NumericWheelAdapter(1, 31));
			days.setLabel("日");
			days.setCyclic(true);

			// set current time
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, which matches the month wheel index: March gives 2,
			// and the text shows it as 03 by adding minMonth.
			int curMonth = c.get(Calendar.MONTH);
			int curDay = c.get(Calendar.DATE);
			years.setCurrentItem(curYear - minYear);
			months.setCurrentItem(curMonth);
			days.setCurrentItem(curDay - minDay);
			fitDays(years, months, days);

			// Example: indices 524, 2 and 4 give "2024-03-05".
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
					if (!timeScrolled) {
						fitDays(years, months, days);
						timeChanged = true;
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
					// Re-fit before writing, because change events during the scroll were skipped
					// and the year or month may now differ.
					fitDays(years, months, days);
					timeChanged = true;
					time_et.setText((minYear + years.getCurrentItem()) + "-" + String.format(format, minMonth + months.getCurrentItem()) + "-" + String.format(format, minDay + days.getCurrentItem()));

					timeChanged = false;
				}
			};

			years.addScrollingListener(scrollListener);
			months.addScrollingListener(scrollListener);
			days.addScrollingListener(scrollListener);

			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					200, true);

			// 允许popwindow以外区域dismiss popupwindow
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(parenView);
		}
	}

	private int width, height;

	/**
	 * Places the popup at the field's left edge just below it: x = location[0], y = location[1] +
	 * height, both read in the constructor and not refreshed.
	 */
	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0],
				location[1] + height);
	}

	public void closePop() {
		popupWindow.dismiss();
	}

	/**
	 * Sets a cleared Calendar to day 1 of the chosen year and zero-based month, and uses
	 * getActualMaximum for the month length. It rebuilds the day wheel and clamps the index only
	 * when it is too large. Example: February 2023 gives 28, so day index 30 (day 31) is above 27
	 * and becomes 27, which is day 28.
	 */
	private void fitDays(WheelView years, WheelView months, WheelView days) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(minYear + years.getCurrentItem(), months.getCurrentItem(), 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		days.setAdapter(new NumericWheelAdapter(1, max));
		if (days.getCurrentItem() > max - minDay) {
			days.setCurrentItem(max - minDay);
		}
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
