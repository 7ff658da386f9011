/*
 * Shows a two-wheel drop-down picker under an EditText, where the second wheel lists the row of
 * myCities chosen by the first wheel. Each pick also writes a matching unit string into two
 * TextViews. units must have the same shape as myCities, since both are read with the same pair of
 * wheel positions. The city listener is attached the first time the country wheel lands on a
 * non-empty row, and from then on it reads both arrays at the country wheel's current position.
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
import android.widget.TextView;

import com.cyribex.R;

public class SelectedPopwindowBody implements OnClickListener {

	Activity context;
	String[][] cities;
	String[][] units;

	EditText username, password;

	private boolean timeChanged = false;

	private boolean timeScrolled = false;

	/**
	 * Ensures the city listener is attached once, even though the country listener runs on every
	 * country change.
	 */
	private boolean cityListenerAdded = false;

	PopupWindow popupWindow;

	private int[] location = new int[2];

	private int width;

	private int height;

	View parenView;

	public SelectedPopwindowBody(Activity context, final View _parenView, final EditText selected_et, String[] countries,
			String[][] myCities, final TextView unitGoal, final TextView unitCurrent, String[][] units) {
		this.context = context;
		this.cities = myCities;
		this.units = units;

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

			country.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {

					if (cities[newValue] != null && cities[newValue].length > 0) {
						city.setAdapter(new ArrayWheelAdapter<String>(cities[newValue], 1000));

						city.setCurrentItem(0);
						// Example: country at 2 with the city reset to 0 puts cities[2][0] in the
						// EditText and units[2][0] in both unit views.
						String strTemp = cities[country.getCurrentItem()][city.getCurrentItem()];
						String strUnit = units[country.getCurrentItem()][city.getCurrentItem()];
						selected_et.setText(strTemp);
						unitGoal.setText(strUnit);
						unitCurrent.setText(strUnit);
						if (!cityListenerAdded) {
						cityListenerAdded = true;
						city.addChangingListener(new OnWheelChangedListener() {

							@Override
							public void onChanged(WheelView wheel, int oldValue, int newValue) {
								// Skips nested changes raised by its own text updates, and skips
								// when the current country row is null or empty.
								if (!timeChanged && cities[country.getCurrentItem()] != null
										&& cities[country.getCurrentItem()].length > 0) {
									timeChanged = true;

									String strTemp = cities[country.getCurrentItem()][city.getCurrentItem()];
									String strUnit = units[country.getCurrentItem()][city.getCurrentItem()];
									selected_et.setText(strTemp);
									unitGoal.setText(strUnit);
									unitCurrent.setText(strUnit);

									timeChanged = false;

								}

							}
						});
						}
					}
				}
			});
			// The country listener is registered before this, so any change event it raises fills
			// the city wheel, the text and the units.
			country.setCurrentItem(6);

			popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, 380, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Drops down under the EditText; popupWindwShowing instead uses the location saved in
			// the constructor.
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
