package com.cyribex.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;

/**
 * Drop-down list under the project field of the body-test screen. Picking names[i] writes it into
 * the field and units[i] into both unit labels, then closes the list.
 */
public class PullDownArray_body {
	PopupWindow popupWindow;
	View parenView;

	public PullDownArray_body(Activity context, View _parenView, final EditText selected_et,
			final TextView unitGoal, final TextView unitCurrent, final String[] names, final String[] units) {
		parenView = _parenView;
		View view = context.getLayoutInflater().inflate(R.layout.popupwindow_pull_down, null);
		ListView list = (ListView) view.findViewById(R.id.popupwindow_pulldown_list);
		list.setAdapter(new ArrayAdapter<String>(context, R.layout.pull_down_list_item, R.id.pull_list_item_text, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				// The item already in the field is marked.
				row.findViewById(R.id.pull_list_item_image).setVisibility(
						names[position].equals(selected_et.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selected_et.setText(names[position]);
				unitGoal.setText(units[position]);
				unitCurrent.setText(units[position]);
				closePop();
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/** Shows the list just below the view that opened it. */
	public void popupWindwShowing() {
		popupWindow.showAsDropDown(parenView);
	}

	public void closePop() {
		popupWindow.dismiss();
	}
}
