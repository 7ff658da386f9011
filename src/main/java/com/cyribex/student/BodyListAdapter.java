/*
 * Feeds a list view with TestBean rows showing a test name, a value with its unit, and a test
 * time. The constructor's flag picks the row layout once for the whole adapter, and getView reuses
 * rows through a holder kept in each view's tag.
 */
package com.cyribex.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.service.TestBean;

import java.util.ArrayList;

public class BodyListAdapter extends BaseAdapter {

	/**
	 * Kept as passed in, not copied; count, items and rows all read this same list.
	 */
	private ArrayList<TestBean> mList;
	private Context context;
	/**
	 * 1 selects the editable row layout; any other value selects the plain one.
	 */
	int flag;
	public BodyListAdapter(Context bodySize, ArrayList<TestBean> testBeanList,int flag) {
		this.context = bodySize;
		this.mList = testBeanList;
		this.flag=flag;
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
		// The row position doubles as the id, so ids are not stable if the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;
		// A new row is inflated and its three text views cached in a holder only when no recycled
		// view is offered; otherwise the cached views are reused.
		if (convertView == null) {
			View v;
			if (flag==1) {
				v = LayoutInflater.from(context).inflate(
						R.layout.bodytest_listitem_edit, null);
			}else {
				v = LayoutInflater.from(context).inflate(
						R.layout.bodytest_listitem, null);
			}
			appItem = new AppItem();
		
			appItem.project = (TextView) v.findViewById(R.id.project);
			appItem.current_value = (TextView) v.findViewById(R.id.current_value);
			appItem.date = (TextView) v.findViewById(R.id.date);
			v.setTag(appItem);
			convertView = v;
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		// 取得TestBean集合中的第position个TestBean
		TestBean testBean = mList.get(position);
		// 以下就是把TestBean值赋给相应的组件，并没有什么特别的
		appItem.project.setText(testBean.getTestName());
		appItem.date.setText(testBean.getTestTime());
		// Shows Index1 followed by the unit in parentheses, so "72" with "kg" gives "72(kg)", and
		// a null unit gives "72(null)".
		appItem.current_value.setText(testBean.getIndex1()+ "("+ testBean.getUnit() + ")");

		return convertView;
	}

	class AppItem {
		TextView project;
		TextView current_value;
		TextView date;
	}
}
