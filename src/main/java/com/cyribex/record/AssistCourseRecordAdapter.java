/*
 * Turns each Log_Workout into a list row with two texts: a line made from index1 and the start and
 * end times, and the member name. It holds the activity's own list by reference, so rows change
 * after that list is refilled and notifyDataSetChanged is called. Inflated rows keep an AppItem
 * holder in their tag so that recycled views skip findViewById.
 */
package com.cyribex.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.pojo.Log_Workout;

import java.util.ArrayList;

public class AssistCourseRecordAdapter extends BaseAdapter{
	ArrayList<Log_Workout> log_WorkoutList;
	public AssistCourseRecordAdapter(Context context,ArrayList<Log_Workout> log_WorkoutList) {
		this.log_WorkoutList = log_WorkoutList;
		this.activity = context;
	}
	private Context activity;
	public View getView(int position, View convertView, ViewGroup parent) {
		final AppItem appItem;
		if (convertView == null) {
			appItem=new AppItem();

			View view = LayoutInflater.from(activity).inflate(
					R.layout.courserecord_listitem, null);

			appItem.item1 = (TextView)view.findViewById(R.id.item1);
			appItem.item2 = (TextView)view.findViewById(R.id.item2);
			
			view.setTag(appItem);
			convertView=view;
		}else{
			// A recycled row already carries its holder from the branch above.
			appItem=(AppItem) convertView.getTag();
		}
		Log_Workout log_Workout = (Log_Workout)getItem(position);
		String str = "";
		String index1 = log_Workout.getIndex1();
		if(index1 != null && !index1.equals("")){
			String starttime = log_Workout.getStartTime();
			String endtime = log_Workout.getEndTime();
			if(starttime != null && !starttime.equals("") && endtime != null && !endtime.equals("")){
				// Each time must hold a space followed by HH:MM..., because only the hour and
				// minute after the space are kept. For example, start "d 09:30:00" and end "d
				// 10:45:00" give index1 + " 09:30 10:45". A time with no space throws
				// ArrayIndexOutOfBoundsException here.
				String[] s1 = starttime.split(" ");
				String[] s11 = s1[1].split(":");
				String[] s2 = endtime.split(" ");
				String[] s22 = s2[1].split(":");
				str = index1 + " " +s11[0]+":"+s11[1]+" " + s22[0]+ ":"+ s22[1];
			}else{
				// When either time is missing, a zero time range follows the index1 text.
				str = index1 + " 00:00 00:00";
			}
		}else{
			// When index1 is empty, the whole line is a zero placeholder.
			str = "0000-00-00 00:00 00:00";
		}
		appItem.item1.setText(str.toString());
		appItem.item2.setText(log_Workout.getMemberName());
		return convertView;
	}

	@Override
	public int getCount() {
		return log_WorkoutList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return log_WorkoutList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the row position.
		return arg0;
	}
	class AppItem{
		TextView item1;
		TextView item2;
	}
}
