/*
 * Shows a bottom popup with one wheel listing the names of an Industry_Equipment list. It keeps
 * two things in step with the wheel: the given text view and the caller's industry_Equipment
 * field. The constructor builds a name array parallel to the list, so one wheel index selects both
 * the shown name and the stored object. It picks a starting index, writes both targets at once and
 * updates both on each change.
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
import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.record.MyActionPersonAction;
import com.cyribex.utils.BitmapUtil;

import java.util.ArrayList;

public class PullDownPopwindowBottomEquipment implements View.OnClickListener {
	EditText username;
	EditText password;
	PopupWindow popupWindow;
	ArrayList<Industry_Equipment> coachList;
	/**
	 * Used as the Context for inflating the layout and as the holder of industry_Equipment, which
	 * this class overwrites on every selection.
	 */
	MyActionPersonAction context;

	TextView selected_et;
	View parenView;
	String[] strings;
	private boolean timeChanged = false;
	private boolean timeScrolled = false;
	private int[] location = new int[2];

	public PullDownPopwindowBottomEquipment(final MyActionPersonAction mcontext,
			View _parenView, final TextView coachName, final ArrayList<Industry_Equipment> mcoachList) {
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
			// strings[i] is the name of coachList.get(i); the same index is used on both in the
			// constructor and in the listener.
			strings = new String[size];
			for (int i = 0; i < coachList.size(); i++) {
				Industry_Equipment industry_Muscle = coachList.get(i);
				country_s = industry_Muscle.getName();
				strings[i] = country_s;
			}

			// With an empty field, index 1 is preselected, which is the second name in the list.
			int selected = 1;
			if (!selected_et.getText().toString().equals("")) {

				// With text present, the start index comes from BitmapUtil.stringInArray over the
				// names.
				selected = BitmapUtil.stringInArray(strings, selected_et
						.getText().toString());
			}
			country.setAdapter(new ArrayWheelAdapter<String>(strings, 1000));
			country.setCurrentItem(selected);
			country.setVisibleItems(7); 
			selected_et.setText(strings[country.getCurrentItem()]);
			// Stores the preselected object on the caller at once, so industry_Equipment is set
			// even if the user never turns the wheel.
			context.industry_Equipment = coachList.get(country
					.getCurrentItem());

			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// timeChanged blocks a nested run if updating the text or the caller's field
					// calls back into this listener.
					if (!timeChanged) {
						timeChanged = true;
						selected_et.setText(strings[country
								.getCurrentItem()]);
						context.industry_Equipment = coachList.get(country
								.getCurrentItem());
						timeChanged = false;
					}
				}
			});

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
	 * Shows the popup just below the name field, at x = location[0] and y = location[1] + height,
	 * using values read in the constructor.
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
