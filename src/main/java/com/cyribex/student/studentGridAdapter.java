/*
 * Shows one page of at most APP_PAGE_SIZE students in a grid, copying that slice out of the full
 * student list when it is built. Each cell shows the member code and a highlighted box when the
 * invite status is "2". It also shows a head icon chosen by sex and the real name, both looked up
 * through Coach_MemberInfoDao for LanrariaApp.username. The adapter is its own click listener and
 * finds the tapped student through the position stored in the cell's tag. Tapping a cell opens
 * StudentDetailActivity with the member code and invite status.
 */
package com.cyribex.student;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Coach_member;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Grid adapter showing one page of students
 */
public class studentGridAdapter extends BaseAdapter implements View.OnClickListener {
	private StudentActivity context;

	Coach_MemberInfoDao coach_MemberInfoDao;
	public Bitmap bitmap;
	
	int m;

	public static final int APP_PAGE_SIZE = 10;

	private ArrayList<Coach_member> mList;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param Coach_memberList all students
	 * @param m page index
	 */
	public studentGridAdapter(StudentActivity context,
			ArrayList<Coach_member> Coach_memberList, int m) {
		super();
		this.context = context;

		mList = new ArrayList<Coach_member>();
		// Page m covers indices m*10 up to but excluding m*10+10; for example, with 23 students
		// page 2 copies indices 20 to 22, and a page past the end stays empty.
		int start = m * APP_PAGE_SIZE;
		int end = start + APP_PAGE_SIZE;
		for (int i = start; i < Coach_memberList.size() && i < end; i++) {
			mList.add(Coach_memberList.get(i));
		}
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
		return position;
	}

	class AppItem {
		TextView mAppName, mAppCode;
		ImageView mAppIcon;
		/**
		 * The page-local index of the student bound to this cell, rewritten on every bind so that
		 * clicks on recycled cells resolve to the right student.
		 */
		int position;
		RelativeLayout gridBg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Coach_member coach_member = mList.get(position);
		AppItem appItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.student_griditem, null);
			appItem = new AppItem();
			appItem.mAppIcon = (ImageView) convertView.findViewById(R.id.img); 
			appItem.mAppName = (TextView) convertView.findViewById(R.id.name);
			appItem.mAppCode = (TextView) convertView.findViewById(R.id.code);
			appItem.gridBg=(RelativeLayout)convertView.findViewById(R.id.gridBg);
			convertView.setTag(appItem);
			// The listener is attached only when a view is inflated, and recycled views keep it.
			convertView.setOnClickListener(this);
		} else {
			appItem = (AppItem) convertView.getTag();
		}
		appItem.position = position;
		// invite status "2" gets the highlighted box
		if (coach_member.getInviteStatus().equals("2")) {
			appItem.gridBg.setBackgroundResource(R.drawable.mys_box_h);
		} else {
			appItem.gridBg.setBackgroundResource(R.drawable.mys_box);
		}
	
		// A new DAO is created on each bind and kept in the field.
		coach_MemberInfoDao = new Coach_MemberInfoDao();
		// Member info is looked up for the current user on every bind. When it is null, the icon
		// and name are cleared.
		Coach_MemberInfo coach_MemberInfo = coach_MemberInfoDao
				.getMemberInfoById(LanrariaApp.username, coach_member
						.getMemberCode());
		if (coach_MemberInfo != null) {
			// Sex "0" picks the girl head; any other value, including null, picks the man head.
			if ("0".equals(coach_MemberInfo.getSex())) {
				appItem.mAppIcon.setImageResource(R.drawable.head_girle);
			} else {
				appItem.mAppIcon.setImageResource(R.drawable.head_man);
			}
			appItem.mAppName.setText(coach_MemberInfo.getRealName());
		} else {
			// Clearing both values stops a recycled cell from showing the previous student's icon
			// and name.
			appItem.mAppIcon.setImageDrawable(null);
			appItem.mAppName.setText("");
		}
		appItem.mAppCode.setText(coach_member.getMemberCode());
		return convertView;
	}

 
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null) {
			AppItem appItem = (AppItem) obj;
			// getItem reads from this page's slice, which matches the page-local position stored
			// in the tag.
			Coach_member entry = (Coach_member) getItem(appItem.position);
			Intent intent;
			intent= new Intent(context, StudentDetailActivity.class);
			intent.putExtra("MemberCode", entry.getMemberCode());
			intent.putExtra("state", entry.getInviteStatus());
			context.startActivity(intent);
			
		}
	}
}
