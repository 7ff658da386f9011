/*
 * Feeds a list view from a list of WorkStatistics, one row per entry, with the entry's work time
 * in item1 and its count in item2. Rows are recycled: the first time a row is inflated, an AppItem
 * holding its two text views is stored as the view's tag, and it is read back whenever the list
 * hands that row in again.
 */
package com.cyribex.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyribex.R;

import java.util.ArrayList;

/**
 * 工作统计汇总：每行一个课时长度及其次数，首行为合计
 */
public class StasticsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WorkStatistics> mList;

	public StasticsListAdapter(Context context, ArrayList<WorkStatistics> mainList) {
		this.context = context;
		this.mList = mainList;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	class AppItem {
		TextView item1;
		TextView item2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem appItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.stastics_listitem, null);
			appItem = new AppItem();
			appItem.item1 = (TextView) convertView.findViewById(R.id.item1);
			appItem.item2 = (TextView) convertView.findViewById(R.id.item2);
			convertView.setTag(appItem);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		WorkStatistics workStatistics = mList.get(position);
		appItem.item1.setText(workStatistics.getWorkTime());
		// The int count is joined to the suffix as text, so a count of 3 shows as "3次".
		appItem.item2.setText(workStatistics.getCount() + "次");
		return convertView;
	}
}
