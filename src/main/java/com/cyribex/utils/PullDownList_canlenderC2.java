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
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.record.MyActionActionActivity;

import java.util.ArrayList;

/**
 * 动作类别下拉列表: drops down under the category field with the album's exercise types. A tap puts
 * the type's name into the field and its key into the screen's ClassID, so the exercise is saved
 * under that type; the "其他" placeholder has no key yet, so saving finds or creates it.
 */
public class PullDownList_canlenderC2 {
	PopupWindow popupWindow;
	View parenView;

	public PullDownList_canlenderC2(final MyActionActionActivity context, View _parenView,
			final EditText selected_et, final ArrayList<Industry_FitnessExerciseType> typeList) {
		parenView = _parenView;
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_pull_down, null);
		ListView listView = (ListView) view.findViewById(R.id.popupwindow_pulldown_list);
		String[] names = new String[typeList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = typeList.get(i).getName();
		}
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.pull_down_list_item,
				R.id.pull_list_item_text, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Industry_FitnessExerciseType type = typeList.get(position);
				selected_et.setText(type.getName());
				context.ClassID = type.getIndex1() == null ? "" : type.getIndex1();
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// 允许点击外部关闭
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void popupWindwShowing() {
		popupWindow.showAsDropDown(parenView);
	}
}
