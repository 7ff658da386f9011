/*
 * Shows a bottom popup with one wheel over a string array and copies the chosen entry into the
 * given text view. The constructor works out the starting index from the field's current text,
 * fills the field with that entry, and changes the field again on each wheel change. A finish
 * button in the layout closes the popup through closePop.
 */
package com.pelnemex;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

import com.cyribex.R;
import com.cyribex.utils.BitmapUtil;

public class PullDownPopwindow implements View.OnClickListener {
	EditText username;
	EditText password;
	PopupWindow popupWindow;
	Activity context;

	TextView selected_et;
	View parenView;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private int[] location = new int[2];
	String[] strings;

	public PullDownPopwindow(final Activity context, View _parenView,
			final TextView et, String[] strings2) {
		this.context = context;
		// The array is held by reference and indexed by the wheel position in both the constructor
		// and the listener, so it must stay non-empty and the same length while the popup is in
		// use.
		strings = strings2; 
		selected_et = et;
		et.getLocationOnScreen(location);
		width = et.getWidth();
		height = et.getHeight();
		parenView = _parenView;
		if (popupWindow == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.pull_down_pop_close, null);
			Button finish = (Button) view.findViewById(R.id.finish);
			finish.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					closePop();
				}
			});
			final WheelView country = (WheelView) view
					.findViewById(R.id.country);
			// The default when the field is empty is index 0, the first entry.
			int selected = 0;
			// Empty text keeps index 0. Text equal to an item selects that item. Other numeric text
			// is read as a 1-based position, so "3" selects index 2. Any other text is looked up in
			// the array by BitmapUtil.stringInArray.
			if (!et.getText().toString().equals("")) {
				try {
					selected = Arrays.asList(strings).indexOf(et.getText().toString());
					if (selected < 0)
						selected = Integer.parseInt(et.getText().toString()) -1;

				} catch (Exception e) {
					selected = BitmapUtil.stringInArray(strings, et.getText().toString());
				}
			}
			country.setAdapter(new ArrayWheelAdapter<String>(strings, 1000));
			country.setCurrentItem(selected);
			country.setVisibleItems(7);
			// Fills the field with the preselected entry right away, so it shows a value even if
			// the wheel is never moved.
			selected_et.setText(strings[country.getCurrentItem() ]);
			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// timeChanged blocks re-entry: if setText leads back into this listener before
					// it returns, the nested call is skipped.
					if (!timeChanged) {
						timeChanged = true;
						selected_et.setText(strings[country.getCurrentItem()]);
						timeChanged = false;
					}
				}
			});

			// Focusable, 340 pixels tall and full width, shown at once at the bottom of the window
			// that holds parenView.
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, 340,
					true);

			// 允许popwindow以外区域dismiss popupwindow
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parenView, Gravity.BOTTOM, 0, 0);
		}
	}

	private int width, height;

	/**
	 * Shows the popup just below the text field, at x = location[0] and y = location[1] + height,
	 * read in the constructor.
	 */
	public void popupWindwShowing() {
		popupWindow.showAtLocation(parenView, Gravity.NO_GRAVITY, location[0],
				location[1] + height);
	}

	public void closePop() {
		popupWindow.dismiss();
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
