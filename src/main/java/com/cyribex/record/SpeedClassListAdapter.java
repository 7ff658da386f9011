/*
 * Builds one list row per member, showing a name and two buttons. The static currentMemberCode
 * marks the selected member: that row is drawn in orange, and its course button shows index1 of
 * SpeedClassActivity.log_WorkNote. The course button selects the member and opens a popup of that
 * member's notes. The enter button opens CourseRecordAddActivity and passes the note only if the
 * member was already selected. Names and notes are fetched through DAOs on the main thread when a
 * row is drawn or clicked.
 */
package com.cyribex.record;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.student.CourseRecordAddActivity;
import com.cyribex.sys.LanrariaApp;
import com.pelnemex.PullDownPopwindowBottomSpeedClass;

import java.util.ArrayList;

public class SpeedClassListAdapter extends BaseAdapter {
	TextView name;
	private ArrayList<Coach_member>	mList;
	private SpeedClassActivity context;
	/**
	 * Static, so the selection is shared by every adapter instance and survives reopening
	 * SpeedClassActivity; null means nothing is selected.
	 */
	static String  currentMemberCode;

	public SpeedClassListAdapter(SpeedClassActivity studentManagerActivity, ArrayList<Coach_member>	mList2) {

		context = studentManagerActivity;
		// Kept by reference: SpeedClassActivity refills this same list and then calls
		// notifyDataSetChanged.
		mList	= mList2;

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
		return	position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		final Coach_member item = (Coach_member) getItem(position);

		AppItem	appItem	= null;
		// A fresh row is inflated and its views cached in an AppItem tag; a reused row takes its
		// cached views, and every field below is reset so nothing carries over from the member it
		// showed before.
		if (convertView == null) {

			convertView	= LayoutInflater.from(context).inflate(R.layout.speed_class_listitem, null);

			appItem	= new AppItem();

			appItem.studentName	= (TextView) convertView.findViewById(R.id.studentName);
			appItem.courseName	= (Button) convertView.findViewById(R.id.courseName);	
			appItem.enterBtn = (Button) convertView.findViewById(R.id.enterBtn);
			appItem.layout	= (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(appItem);
		}else{

			appItem	= (AppItem) convertView.getTag();
		}
		appItem.layout.setBackgroundResource(R.drawable.speed_class_item);
		String memberCode = item.getMemberCode();
		
        Coach_MemberInfoDao coach_MemberInfoDao = new Coach_MemberInfoDao();
		// An empty name falls back to the member code, so a member with no stored name shows its
		// code.
		String Name = coach_MemberInfoDao.getMeberName(memberCode);
		if(Name.equals("")){
			Name = memberCode;
		}
		appItem.studentName.setText(Name);	
		// Only the selected row shows the note's index1 value; other rows, and the selected row
		// when no note is set, show the new-lesson label.
		if(memberCode.equals(currentMemberCode)){
			appItem.studentName.setTextColor(Color.argb(255, 255, 128, 0));
			if(SpeedClassActivity.log_WorkNote != null) {
				appItem.courseName.setText(SpeedClassActivity.log_WorkNote.getIndex1());
			}else{
				appItem.courseName.setText("新添备课");
			}
		} else {
			appItem.studentName.setTextColor(Color.BLACK );
			appItem.courseName.setText("新添备课");
		}
		appItem.courseName.setTextColor(Color.argb(255, 50, 79, 133));
		// The listeners read the member code from this plain tag, so they act on whatever member
		// the reused row now shows.
		appItem.courseName.setTag(memberCode);
		// The button stores itself under a key tag; the listener passes it to the popup as both
		// view arguments.
		appItem.courseName.setTag(R.id.courseName,appItem.courseName);
		appItem.enterBtn.setTag(memberCode);
		appItem.enterBtn.setTag(R.id.studentName, appItem.studentName);
		appItem.enterBtn.setTextColor(Color.argb(255, 255, 128, 0));
		appItem.courseName.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button bt =(Button) v.getTag(R.id.courseName);
				String memberCode = (String) v.getTag();
				// The current member is set before notifyDataSetChanged so the redraw moves the
				// highlight to this row. A note chosen for another member is dropped.
				if(!memberCode.equals(currentMemberCode)){
					SpeedClassActivity.log_WorkNote = null;
				}
				currentMemberCode = memberCode;
				notifyDataSetChanged();
				Log_WorkNoteDao	log_WorkNoteDao	= new Log_WorkNoteDao();
				ArrayList<Log_WorkNote> log_WorkoutList= log_WorkNoteDao.getLog_WorkoutByPartA(LanrariaApp.username, memberCode);
				PullDownPopwindowBottomSpeedClass popwindowBottom2 = new PullDownPopwindowBottomSpeedClass(context, bt, bt,log_WorkoutList);
				popwindowBottom2.popupWindwShowing();
			}
		});
		
		appItem.enterBtn.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String memberCode = (String) v.getTag();
				// The selected course note only belongs to the previously selected member
				boolean isCurrent = memberCode.equals(currentMemberCode);
				// No notifyDataSetChanged is called here, so the highlight moves only at the next
				// redraw, such as the reload on resume.
				currentMemberCode = memberCode;
				
				// For example, tapping member B while A is selected opens the add screen with B's
				// code and no note, even if a note for A is set.
				if(!isCurrent){
					Intent	intent	= new Intent(context, CourseRecordAddActivity.class);
					intent.putExtra("memberCode",memberCode);
					context.startActivity(intent);
				}else{
					if(SpeedClassActivity.log_WorkNote != null ) {
						Intent	intent	= new Intent(context, CourseRecordAddActivity.class);
						intent.putExtra("Log_WorkNote",SpeedClassActivity.log_WorkNote);
						intent.putExtra("memberCode",memberCode);
						context.startActivity(intent);
					}else{
						Intent	intent	= new Intent(context, CourseRecordAddActivity.class);
						intent.putExtra("memberCode",memberCode);
						context.startActivity(intent);
					}
				}	
			
			}
		});
		
		
		return convertView;
	}
	
	class AppItem {

        TextView studentName;
		Button enterBtn;
		Button courseName;
        RelativeLayout	layout;
	}
}
