/*
 * Shows a bottom popup with one wheel listing the names of an Industry_Muscle list and ties the
 * pick to a text view and to the caller's industry_Muscle field. Names are copied into an array
 * that runs parallel to the list, so one wheel index serves both. The constructor chooses a
 * starting index, writes the name and the object at once, and the change listener writes both
 * again on each change. The popup appears during construction.
 */
package com.pelnemex;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.pojo.Industry_Muscle;
import com.cyribex.record.MyActionPersonAction;
import com.cyribex.utils.BitmapUtil;

import java.util.ArrayList;

public class PullDownPopwindowBottomMusle implements View.OnClickListener {
	EditText username;
	EditText password;
	PopupWindow popupWindow;
	ArrayList<Industry_Muscle> coachList;
	/**
	 * Serves as the Context for inflation and as the target of industry_Muscle, which is replaced
	 * on every selection.
	 */
	MyActionPersonAction context;

	TextView selected_et;
	View parenView;
	String[] strings;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private int[] location = new int[2];

	public PullDownPopwindowBottomMusle(final MyActionPersonAction mcontext,
			View _parenView, final TextView coachName, final ArrayList<Industry_Muscle> mcoachList) {
		context = mcontext;
		coachName.getLocationOnScreen(location);
		width = coachName.getWidth();
		height = coachName.getHeight();
		parenView = _parenView;
		coachList = mcoachList;
		selected_et = coachName;
		if (popupWindow == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.pull_down_pop, null);
			final WheelView country = (WheelView) view
					.findViewById(R.id.country);
			String country_s = "";
			int size = coachList.size();
			// Sized to the list, with strings[i] taken from coachList.get(i).getName(), so indices
			// line up with coachList.
			strings = new String[size];
			for (int i = 0; i < coachList.size(); i++) {
				Industry_Muscle industry_Muscle = coachList.get(i);
				country_s = industry_Muscle.getName();
				strings[i] = country_s;
			}

			// An empty field starts at index 1, the second name; otherwise the start index is
			// looked up by BitmapUtil.stringInArray.
			int selected = 1;
			if (!selected_et.getText().toString().equals("")) {

				selected = BitmapUtil.stringInArray(strings, selected_et
						.getText().toString());
			}
			country.setAdapter(new ArrayWheelAdapter<String>(strings, 1000));
			country.setCurrentItem(selected);
			country.setVisibleItems(7); 
			selected_et.setText(strings[country.getCurrentItem()]);
			// Writes the starting object to the caller before any wheel change, so industry_Muscle
			// matches the name the field shows.
			context.industry_Muscle = coachList.get(country
					.getCurrentItem());

			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// timeChanged stops re-entry while this listener is updating the field and the
					// caller's object.
					if (!timeChanged) {
						timeChanged = true;
						selected_et.setText(strings[country
								.getCurrentItem()]);
						context.industry_Muscle = coachList.get(country
								.getCurrentItem());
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

	public void popupWindwShowing() {
		// Shows the popup just below the name field, using the position and height captured in the
		// constructor.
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
