/*
 * Grid adapter over the activity's full muscle list. Each cell is a single-line, centred TextView
 * showing the muscle name, and its background switches between two drawables depending on whether
 * the activity's isExitInList reports that muscle as picked.
 */
package com.cyribex.record;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.pojo.Industry_Muscle;

import java.util.ArrayList;

public class MyActionPersonAdapter extends BaseAdapter implements View.OnClickListener {

	private MyActionPersonAction context;
	private ArrayList<Industry_Muscle> mList;
	int clickIndex = 0;

	public MyActionPersonAdapter(MyActionPersonAction editActivity, ArrayList<Industry_Muscle> clientRequiremList) {
		this.context = editActivity;
		mList = clientRequiremList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		Industry_Muscle clientRequirem = mList.get(position);
		TextView btn;
		// A new TextView is built only when no recycled view is given. Background and text are set
		// on every call so that a reused cell never keeps another muscle's name or highlight.
		if (arg1 == null) {
			clickIndex = position;
			btn = new TextView(context);
			btn.setTextColor(Color.BLACK);
			btn.setTextSize(15);
			btn.setMaxWidth(98);
			btn.setSingleLine(true);
			btn.setGravity(Gravity.CENTER);
			btn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		} else {
			btn = (TextView) arg1;
		}
		boolean b = context.isExitInList(clientRequirem);
		if (b) {
			btn.setBackgroundResource(R.drawable.edit_btn_hl);
		} else {
			btn.setBackgroundResource(R.drawable.edit_buttonbg);
		}

		btn.setText(clientRequirem.getName());

		return btn;
	}

	@Override
	public void onClick(View arg0) {

	}
}
