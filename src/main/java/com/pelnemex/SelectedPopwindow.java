/*
 * Shows a two-wheel drop-down picker under an EditText: the first wheel lists countries, and the
 * second shows the row of cities at the chosen country index. Turning the first wheel swaps the
 * second wheel's items, resets it to the top and writes that first city into the EditText. Turning
 * the second wheel writes the chosen city. The two listeners share cityRow, which holds the row
 * currently shown.
 */
package com.pelnemex;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyribex.R;

public class SelectedPopwindow implements OnClickListener {

	Activity context;
	String[][] cities;

	EditText username, password;

	private boolean timeChanged = false;

	private boolean timeScrolled = false;

	/**
	 * Null until the country listener has accepted a non-empty row, so city changes before that
	 * are ignored.
	 */
	private String[] cityRow;

	PopupWindow popupWindow;

	private int[] location = new int[2];

	private int width;

	private int height;

	View parenView;

	public SelectedPopwindow(Activity context, final View _parenView, final EditText selected_et, String[] countries,
			String[][] myCities) {
		this.context = context;
		this.cities = myCities;

		selected_et.getLocationOnScreen(location);

		width = selected_et.getWidth();
		height = selected_et.getHeight();

		parenView = _parenView;

		if (popupWindow == null) {
			View layout = LayoutInflater.from(context).inflate(R.layout.selected_pop, null);

			final WheelView country = (WheelView) layout.findViewById(R.id.country);
			country.setVisibleItems(9);
			country.setAdapter(new ArrayWheelAdapter<String>(countries, 1000));

			final WheelView city = (WheelView) layout.findViewById(R.id.city);
			city.setVisibleItems(9);

			city.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// timeChanged stops nested change events, raised while the text is being set,
					// from being handled again.
					if (!timeChanged && cityRow != null) {
						timeChanged = true;

						String strTemp = cityRow[city.getCurrentItem()];
						selected_et.setText(strTemp);

						timeChanged = false;

					}

				}
			});

			country.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {

					// myCities needs a row for every country index; a null or empty row leaves the
					// city wheel and the text as they were.
					if (cities[newValue] != null && cities[newValue].length > 0) {
						cityRow = cities[newValue];
						city.setAdapter(new ArrayWheelAdapter<String>(cities[newValue], 1000));

						city.setCurrentItem(0);
						String strTemp = cities[country.getCurrentItem()][city.getCurrentItem()];
						selected_et.setText(strTemp);
					}
				}
			});
			// Set after both listeners are registered, so any change event this raises fills the
			// city wheel.
			country.setCurrentItem(6);

			popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, 380, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Drops down directly below the EditText, not at the saved location that
			// popupWindwShowing uses.
			popupWindow.showAsDropDown(selected_et);
		}
	}

	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0], location[1] + height);

	}

	public void closePop() {
		popupWindow.dismiss();
	}

	@Override
	public void onClick(View arg0) {

	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(newValue != 1 ? String.valueOf(label) : label);
			}
		});
	}
}
