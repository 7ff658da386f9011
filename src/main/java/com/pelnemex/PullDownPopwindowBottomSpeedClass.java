/*
 * Builds and shows a bottom popup with one wheel that lists a fixed first entry followed by each
 * record's index1 text. It keeps the anchor button's text and the static
 * SpeedClassActivity.log_WorkNote in step with the wheel. Wheel position 0 maps to no record
 * (null), and position n maps to list element n-1, both at construction and on every wheel change.
 * The popup is created and shown in the constructor; popupWindwShowing and closePop later reshow
 * or hide that window.
 */
package com.pelnemex;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cyribex.R;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.record.SpeedClassActivity;
import com.cyribex.utils.BitmapUtil;

import java.util.ArrayList;

public class PullDownPopwindowBottomSpeedClass implements OnClickListener {

	SpeedClassActivity context;

	EditText username, password;

	String[] strings;

	private boolean timeChanged = false;

	private boolean timeScrolled = false;

	PopupWindow popupWindow;

	private int[] location = new int[2];

	private int width;

	private int height;

	View parenView;

	Button selected_et;

	ArrayList<Log_WorkNote> coachList;

	public PullDownPopwindowBottomSpeedClass(SpeedClassActivity mcontext, final View _parenView, View _selected_et,
			final ArrayList<Log_WorkNote> log_WorkoutList) {
		this.context = mcontext;

		_selected_et.getLocationOnScreen(location);

		width = _selected_et.getWidth();
		height = _selected_et.getHeight();

		parenView = _parenView;
		this.coachList = log_WorkoutList;

		selected_et = (Button) _selected_et;

		if (popupWindow == null) {
			View layout = LayoutInflater.from(context).inflate(R.layout.pull_down_pop, null);
			

			final WheelView country = (WheelView) layout.findViewById(R.id.country);
			int count = coachList.size();
			// One slot per record plus the fixed entry at index 0, so four records give five
			// strings.
			strings = new String[count + 1];

			strings[0] = "新添备课";
			for (int i = 0; i < coachList.size(); i++) {
				Log_WorkNote log_WorkNote = coachList.get(i);
				// Records with null or empty index1 get an empty string, so no slot reaches the
				// adapter as null.
				if (log_WorkNote.getIndex1()!= null && !log_WorkNote.getIndex1().equals("")) {
					strings[i+1] = log_WorkNote.getIndex1();
				}else{
					strings[i+1] = "";
				}
			}

			// A blank button text starts the wheel on position 1, the first record; otherwise it
			// starts where the button's current text is found in strings.
			int countryIndex  = 1;
			if(!selected_et.getText().toString().equals("")){
				countryIndex = BitmapUtil.stringInArray(strings, selected_et.getText().toString());
			}
			
			country.setAdapter(new ArrayWheelAdapter<String>(strings, 1000));
			country.setCurrentItem(countryIndex);
			country.setVisibleItems(7);
			// Example: with the wheel at 3, the button shows strings[3] and the selected record is
			// coachList.get(2).
			selected_et.setText(strings[country.getCurrentItem()]);
			if (country.getCurrentItem() == 0) {
				SpeedClassActivity.log_WorkNote = null;
			} else {
				SpeedClassActivity.log_WorkNote = coachList.get(country.getCurrentItem()-1);
			}

			country.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Re-entrancy guard: change events raised while this handler runs, for example
					// by the text update or the adapter refresh, are ignored.
					if(!timeChanged){
						timeChanged = true;
						selected_et.setText(strings[country.getCurrentItem()]);
						 (context.adapter).notifyDataSetChanged();
						if (country.getCurrentItem() == 0) {
							SpeedClassActivity.log_WorkNote = null;
						} else {
							SpeedClassActivity.log_WorkNote = coachList.get(country.getCurrentItem()-1);
						}
						
						timeChanged = false;
					}
				}
			});

			popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT, 340, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(parenView, Gravity.BOTTOM, 0, 0);
		}
	}

	public void popupWindwShowing() {
		// Puts the popup's top-left corner at the anchor's left edge, one anchor height below its
		// top, using the coordinates saved when the constructor ran.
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
