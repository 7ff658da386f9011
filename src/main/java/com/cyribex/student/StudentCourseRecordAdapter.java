/*
 * Adapter for the course record list that backs StudentCourseRecordActivity. Each row has two
 * lines. The first line is the record's date followed by the start and end times as hours and
 * minutes. The second line is the record's index5 value. It reads the same ArrayList object the
 * activity fills and clears, so it shows whatever that list holds at the time the list is redrawn.
 */
package com.cyribex.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.pojo.Log_Workout;

import java.util.ArrayList;

/**
* 功能：上课记录列表显示
*/
public class StudentCourseRecordAdapter extends BaseAdapter{
	/**
	 * This is the activity's own list object, shared rather than copied.
	 */
	ArrayList<Log_Workout> log_WorkoutList;
	
    private Context activity;
    
    class AppItem {
        public TextView item1;
        public TextView item2;
    }
    
    public StudentCourseRecordAdapter( Context activity, ArrayList<Log_Workout> log_WorkoutList) {

    	this.log_WorkoutList = log_WorkoutList;
        this.activity = activity;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		AppItem appItem;
		 if (convertView == null) {
			 appItem  = new AppItem();
			 LayoutInflater layout = LayoutInflater.from(activity);
			 convertView   = layout.inflate(R.layout.courserecord_listitem, null);
			
			 appItem.item1 = (TextView) convertView
             .findViewById(R.id.item1);
			 appItem.item2 = (TextView) convertView
             .findViewById(R.id.item2);
			 convertView.setTag(appItem);
		 } else{
			 appItem = (AppItem) convertView.getTag();
		 }
		 
		 Log_Workout log_Workout=(Log_Workout)getItem(position);
		 
		 // This placeholder is shown when the record has no index1 date.
		 String index1="0000-00-00 00:00 00:00";
		 String date=log_Workout.getIndex1();
		 if(date!=null && !date.equals("")){
			 
			 String pStartTime=log_Workout.getStartTime();
			 String pEndTime=log_Workout.getEndTime();			 
			 if(pStartTime!=null && !pStartTime.equals("") && pEndTime!=null && !pEndTime.equals("")){			 
				 // Both time strings must contain a space followed by a time with at least one
				 // colon, or indexing throws. For example, time parts "9:05:30" and "10:30:00"
				 // give "<date> 9:05 10:30"; the seconds are dropped.
				 String startTimes[]=pStartTime.split(" ")[1].split(":");//格式如 yyyy-MM-dd H:mm:ss
				 String endTimes[]=pEndTime.split(" ")[1].split(":");
				 index1=date+" "+startTimes[0]+":"+startTimes[1]+" "+endTimes[0]+":"+endTimes[1];				 
			 }else
				index1=date+" 00:00 00:00";				
		}
		// When either time is missing, the line is the date followed by "00:00 00:00".
		appItem.item1.setText(index1);
		 String name=log_Workout.getIndex5();
		 appItem.item2.setText(name);
		return convertView;
	}

	public int getCount() {
		return log_WorkoutList.size();
	}

	public Object getItem(int position) {
		return log_WorkoutList.get(position);
	}

	/**
	 * The position itself serves as the id, so ids are not stable once records are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

}
