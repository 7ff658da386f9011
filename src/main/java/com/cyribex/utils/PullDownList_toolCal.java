package com.cyribex.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyribex.R;
import com.cyribex.pojo.Industry_FitnessActivity;
import com.cyribex.setting.ToolCAL;

import java.util.ArrayList;

/**
 * Drop-down list of the calorie calculator's activities under its activity field: a chosen row
 * writes the activity's name into the field and its Index1 into ToolCAL.behaviorid, the key the
 * calculation looks the activity up by.
 */
public class PullDownList_toolCal {
	PopupWindow popupWindow;
	View parenView;

	public PullDownList_toolCal(final ToolCAL context, View _parenView, final EditText et,
			final ArrayList<Industry_FitnessActivity> list) {
		parenView = _parenView;
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getBehaviorName();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_pull_down, null);
		ListView listView = (ListView) view.findViewById(R.id.popupwindow_pulldown_list);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.pull_down_list_item,
				R.id.pull_list_item_text, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				et.setText(list.get(position).getBehaviorName());
				context.behaviorid = list.get(position).getIndex1();
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// 允许popwindow以外区域dismiss popupwindow
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void popupWindwShowing() {
		popupWindow.showAsDropDown(parenView);
	}
}
