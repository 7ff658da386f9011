/*
 * Shows one Log_Workout received as a Serializable extra: partB as the title, index1 as the date,
 * the start–end time, index5, and index2 as minutes. It also shows an expandable list of sets and
 * their groups, read from the local detail DAO by index3. addItemByList fills the group and child
 * lists in parallel, so group i's rows are at child i, and the inner adapter reads both by
 * reference. The print button runs FindImage.createPDF on a worker thread behind a progress
 * dialog. The handler then dismisses the dialog and either opens PrintActivity or shows a failure
 * toast.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.student.PrintActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.RoundedRectListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AssistCourseRecordDetailActivity extends Activity implements
		OnClickListener {

	LinearLayout mainLayout;
	Button back;
	Log_Workout log_Workout;
	/**
	 * This holds one label per set. The list of row strings for that set sits at the same index in
	 * child.
	 */
	ArrayList group;
	ArrayList<List> child;
	RoundedRectListView courseRecorList;
	AssistCourseRecordAdapter courseRecordAdapter;
	String assisCoachCode;// 助教编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_record_detail);
		LanrariaApp.addOneActivity(AssistCourseRecordDetailActivity.this);
		this.getWindow().setBackgroundDrawable(null);
		log_Workout = (Log_Workout) getIntent().getSerializableExtra(
				"log_Workout");
		String courseTime = "";
		// 取出上课的日期和时间
		String index1 = log_Workout.getIndex1();
		// The date label shows index1 as given, even when it is null or empty. In that case
		// courseTime stays "" as well.
		String workoutdate = index1;
		if (index1 != null && !index1.equals("")) {
			String starttime = log_Workout.getStartTime();
			String endtime = log_Workout.getEndTime();
			if (starttime != null && !starttime.equals("") && endtime != null
					&& !endtime.equals("")) {
				String[] s1 = starttime.split(" ");
				String[] s11 = s1[1].split(":");
				String[] s2 = endtime.split(" ");
				String[] s22 = s2[1].split(":");
				// For example, start "d 09:30:00" and end "d 10:45:00" give "09:30~10:45 ". The
				// times need a space before HH:MM, or the split indexing throws.
				courseTime = s11[0] + ":" + s11[1] + "~" + s22[0] + ":" + s22[1]
						+ " ";
			}
		}
		TextView textTitle = (TextView) findViewById(R.id.tvTitle);
		textTitle.setText(log_Workout.getPartB());

		Button staBtn = (Button) findViewById(R.id.add);
		// The header layout's add button has no use on this screen, so it is hidden.
		staBtn.setVisibility(View.INVISIBLE);

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AssistCourseRecordDetailActivity.this.finish();
			}
		});

		TextView tvdate = (TextView) findViewById(R.id.date);
		TextView tvhour = (TextView) findViewById(R.id.hour);
		TextView tvname = (TextView) findViewById(R.id.name);
		TextView tvmin = (TextView) findViewById(R.id.min);

		Button printBtn = (Button) findViewById(R.id.printBtn);
		printBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// dialog is a field so the handler can dismiss it when the worker thread reports 1
				// (success, opens PrintActivity) or -1 (failure, dismiss and show a short message).
				dialog = new ProgressDialog(AssistCourseRecordDetailActivity.this);
				dialog.setMessage("请稍候...");
				dialog.show();
				new Thread(){
					public void run() {
						try {
							// The PDF is created off the main thread. Any exception is logged and sends -1,
							// which closes the dialog and shows a short message.
							FindImage.createPDF(log_Workout.getMemberName(),log_Workout,"","",AssistCourseRecordDetailActivity.this);
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							Log.e("AssistCourseRecordDetail", "createPDF failed", e);
							handler.sendEmptyMessage(-1);
						}
					};
				}.start();
				
			}
			
		});
		
		tvdate.setText(workoutdate);
		tvhour.setText(courseTime);
		tvname.setText(log_Workout.getIndex5());
		// For example, index2 "45" shows "(45分钟）".
		tvmin.setText("(" + log_Workout.getIndex2() + "分钟）");
		
		ExpandableListView exListView = (ExpandableListView) findViewById(R.id.student_course_listview);
		// The default dividers and group indicator are turned off because each group row draws its
		// own +/- indicator text.
		exListView.setCacheColorHint(0);
		exListView.setDivider(null);
		exListView.setGroupIndicator(null);
		group = new ArrayList();
		child = new ArrayList<List>();
		// 将log_WorkoutDetail传过来的的数据加入到group和child
		addItemByList(log_Workout.getIndex3());
		WorkoutDetailExpandInfoAdapter adapter = new WorkoutDetailExpandInfoAdapter(
				AssistCourseRecordDetailActivity.this, group, child);
		exListView.setAdapter(adapter);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both results dismiss the dialog. It is assigned in the click handler before the
			// thread starts, so it is not null when these messages arrive.
			if (msg.what == 1) {
				dialog.dismiss();
				Intent intent = new Intent(AssistCourseRecordDetailActivity.this,PrintActivity.class);
				startActivity(intent);
			}else if (msg.what == -1) {
				dialog.dismiss();
				Toast.makeText(AssistCourseRecordDetailActivity.this, "打印失败", Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * This is replaced on each click of the print button. Only the most recent dialog is reachable
	 * for dismissal.
	 */
	ProgressDialog dialog = null;
	
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The lists are cleared and released along with the record when the screen is destroyed.
		if (group != null) {
			group.removeAll(group);
			group = null;
		}
		if (child != null) {
			child.removeAll(child);
			child = null;
		}
		log_Workout = null;
	}

	/**
	 * 将log_WorkoutDetail传过来的的数据显示在界面上
	 * log_detailId Log_Workout.getIndex3()
	 */
	public void addItemByList(String log_detailId) {
		Log_WorkoutDetailDao log_WorkoutDetailDao = new Log_WorkoutDetailDao();
		// Log_WorkoutdetailSet
		ArrayList<Log_WorkoutDetail> log_WorkoutDetailSetList = log_WorkoutDetailDao
				.getItemById(log_detailId);
		// Each entry from getItemById is one set, and it becomes one group row.
		for (int i = 0; i < log_WorkoutDetailSetList.size(); i++) {
			Log_WorkoutDetail log_WorkoutDetailSet = log_WorkoutDetailSetList
					.get(i);
			// 将每一组的运动名称加入到ArrayList
			String set = log_WorkoutDetailSet.getSet();
			String groupName = "";
			// For example, set "2" with exercise X gives "第 2项  X".
			groupName = "第 " + set + "项" + "  "
					+ log_WorkoutDetailSet.getExerciseName();
			group.add(groupName);
			List<String> itemGroup = new ArrayList<String>();
			// Log_GroupDetail
			ArrayList<Log_WorkoutDetail> log_WorkoutDetailGroupList = log_WorkoutDetailDao
					.getGroupBySet(log_detailId, log_WorkoutDetailSet.getSet());
			for (int j = 0; j < log_WorkoutDetailGroupList.size(); j++) {
				Log_WorkoutDetail log_WorkoutDetailGroup = log_WorkoutDetailGroupList
						.get(j);
				String itemName = "";
				String unit = log_WorkoutDetailGroup.getUnit();// 单位
				if (unit != "") {
					// 将每一项的值加入到ArrayList
					if (unit.equalsIgnoreCase("RM")) {
						String weight = log_WorkoutDetailGroup.getWeight();
						String reps = log_WorkoutDetailGroup.getReps();
						if (weight != null && !weight.equals("") && reps != null
								&& !reps.equals("")) {
							// The value is weight × (1 + 0.033 × reps), shown with two decimals.
							// For example, 60 kg for 10 reps gives 60 × 1.33 = "79.80". The
							// weight is parsed as a double, so it may have a decimal part;
							// reps go through Integer.parseInt.
							DecimalFormat df = new DecimalFormat("#.00");
							// Reps that are not a whole number, such as "8.5", make
							// Integer.parseInt throw NumberFormatException. Nothing here catches
							// it, so it leaves onCreate.
							itemName = "(" + weight + "kg " + reps + "次" + ")"
									+ df.format((1 + 0.033 * Integer
											.parseInt(reps))
											* Double.parseDouble(weight)) + "RM";
						}else{
							itemName = "0RM";
						}
					} else if (unit.equalsIgnoreCase("千克")) {
						String weight = log_WorkoutDetailGroup.getWeight();
						if (weight != null && !weight.equals("")) {
							itemName = weight + "千克";
						}else{
							itemName = "0"+"千克";
						}
					} else if (unit.equalsIgnoreCase("次")) {
						String reps = log_WorkoutDetailGroup.getReps();
						if (reps != null && !reps.equals("")) {
							itemName = reps + "次";
						}else{
							itemName = "0"+"次";
						}
					} else if (unit.equalsIgnoreCase("米")) {
						String Distance = log_WorkoutDetailGroup.getDistance();
						if (Distance != null && !Distance.equals("")) {
							itemName = Distance + "米";
						}else{
							itemName = "0"+"米";
						}
					} else if (unit.equalsIgnoreCase("分钟")) {
						String Duration = log_WorkoutDetailGroup.getDuration();
						if (Duration != null && !Duration.equals("")) {
							itemName = Duration + "分钟";
						}else{
							itemName = "0"+"分钟";
						}
					}
				}
				// For example, group "1" with unit 次 and reps "12" gives "第 1组  12次".
				itemGroup.add("第 " + log_WorkoutDetailGroup.getGroup() + "组"
						+ "  " + itemName);
			}
			// The child list is added right after its group label, so the indices of the two lists
			// stay aligned.
			child.add(itemGroup);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public class WorkoutDetailExpandInfoAdapter extends BaseExpandableListAdapter {

		Context context;
		ArrayList group;
		ArrayList<List> child;

		public WorkoutDetailExpandInfoAdapter(Context context, ArrayList group,
				ArrayList<List> child) {
			this.context = context;
			this.group = group;
			this.child = child;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return child.get(groupPosition).get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public int getChildrenCount(int groupPosition) {
			// This needs a child entry for every group index, which addItemByList guarantees by
			// adding to both lists per set.
			return child.get(groupPosition).size();
		}

		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View v = null;
			final List tempList = child.get(groupPosition);
			v = convertView;
			// Child rows reuse convertView. Only the text is reset, so every recycled row shows
			// the right entry.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.workoutdetail_child, null);
			}
			TextView content_child = (TextView) v
					.findViewById(R.id.action_child_tv);
			content_child.setText(tempList.get(childPosition).toString());
			return v;
		}

		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		public int getGroupCount() {
			return group.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View v = null;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new view is inflated on every call rather than reusing convertView, so the
			// indicator always reflects the current isExpanded.
			v = inflater.inflate(R.layout.workoutdetail_parent, null);
			TextView indicator = (TextView) v.findViewById(R.id.indicator);
			if (isExpanded == false) {
				// "+" marks a collapsed group, and "-" marks an expanded one.
				indicator.setText("+");
			} else {
				indicator.setText("-");
			}
			TextView content_group = (TextView) v
					.findViewById(R.id.action_parent_tv);
			content_group.setText(group.get(groupPosition).toString());
			return v;
		}

		public void onGroupExpanded(int groupPosition) {

		}

		public void onGroupCollapsed(int groupPosition) {

		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public boolean hasStableIds() {
			// The ids are positions, and the lists are filled once in onCreate and not changed
			// again until onDestroy. Positions therefore stay tied to the same items while the
			// list is shown.
			return true;
		}
	}
}
