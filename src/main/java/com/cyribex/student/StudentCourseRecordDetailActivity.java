/*
 * Shows one logged workout session passed in through the launching Intent: a header with member
 * code, date, time range, name and total minutes, and an expandable list of exercises with their
 * sets. onCreate reads the Log_Workout extra, fills the header, wires the delete, back and print
 * buttons, then calls addItemByList. That method queries Log_WorkoutDetailDao and fills the
 * parallel group and child lists before the nested adapter is attached. Printing builds a PDF on a
 * worker thread and reports back through the handler, which closes the progress dialog on the main
 * thread. onDestroy dismisses any open dialog and empties the shared lists.
 */
package com.cyribex.student;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cyribex.controls.UIParams;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.record.CourseRecordActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.cyribex.utils.RoundedRectListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The class-level onClick is empty; every button here gets its own anonymous listener instead.
 */
public class StudentCourseRecordDetailActivity extends CourseRecordActivity implements OnClickListener{
	
	String memberCode;  //会员Code
	Log_Workout log_Workout;
	RoundedRectListView courseRecorList;
	LinearLayout mainLayout;
	Button back;
	StudentCourseRecordAdapter courseRecordAdapter;
	/**
	 * group holds one header string per exercise, and child holds, at the same index, that
	 * exercise's list of set lines; the adapter relies on both lists having equal length.
	 */
	ArrayList group;
	ArrayList<List> child;
	/**
	 * Shared by the print listener, the handler and onDestroy; it stays null until the print
	 * button is first tapped.
	 */
	ProgressDialog dialog = null;
	

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_record_detail);
		 LanrariaApp.addOneActivity(this);
		 
		 this.getWindow().setBackgroundDrawable(null);
		 
		 Intent intent = getIntent();
		 memberCode = intent.getStringExtra("memberCode");
		 // Both extras are expected; log_Workout is used without a null check, so starting this
		 // screen without it throws a NullPointerException when index1 is read.
		 log_Workout = (Log_Workout)intent.getSerializableExtra("log_Workout");
	
		 Resources res = this.getBaseContext().getResources();   
		 res.getDrawable(R.drawable.split_out);
		 
		 // hour1 stays empty unless the date and both times are non-empty.
		 String hour1 = ""; 
		 String date = log_Workout.getIndex1();
		 if(date != null && !date.equals(""))
		 {
			 String startTime = log_Workout.getStartTime();
			 String endTime = log_Workout.getEndTime();
			 if(startTime != null && !startTime.equals("") && endTime != null && !endTime.equals(""))
			 {
				 // Each time must hold a space followed by hour:minute, since a value without them
				 // throws ArrayIndexOutOfBoundsException; a start whose part after the space is
				 // 08:30:00 and an end of 09:45:00 give "08:30~09:45 ".
				 String[] _start = startTime.split(" ")[1].split(":");
				 String[] _end = endTime.split(" ")[1].split(":");
				 hour1 = _start[0] + ":" + _start[1] + "~" + _end[0] + ":" + _end[1] + " ";
			 }
		 }
		 
		 TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		 tvTitle.setText(memberCode);
		 
		 // The button with id add is reused for delete; the record rides in the view's tag so the
		 // listener reads it back, and its index3, the same log id later passed to addItemByList,
		 // goes to the confirm dialog.
		 Button deleteBtn = (Button)findViewById(R.id.add);
		 deleteBtn.setText("删除");
		 deleteBtn.setTag(log_Workout);
		 deleteBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log_Workout log_Workout = (Log_Workout)v.getTag();
				UIParams.createDialog(StudentCourseRecordDetailActivity.this, log_Workout.getIndex3(),"是否确认删除？",4);
				
			}
		});
		 
		 Button back = (Button)findViewById(R.id.back);
		 back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StudentCourseRecordDetailActivity.this.finish();
				
			}
		});
		
		
		TextView tvdate = (TextView) findViewById(R.id.date);
		TextView tvhour = (TextView) findViewById(R.id.hour);
		
		
		TextView tvname = (TextView) findViewById(R.id.name);
		
		TextView tvmin = (TextView) findViewById(R.id.min);
		
		//打印按钮
		 Button printBtn = (Button)findViewById(R.id.printBtn);
		 printBtn.setOnClickListener(new OnClickListener() {  
		            public void onClick(View v) {
		            	// Each tap creates a new dialog in the shared field, and the handler
		            	// dismisses whichever dialog the field holds when the message arrives.
		            	dialog = new ProgressDialog(StudentCourseRecordDetailActivity.this);
		            	dialog.setMessage("请稍候...");
		            	dialog.show();
		            	  // PDF creation runs off the main thread, and the worker only sends
		            	  // message codes, leaving all view work to handler.
		            	  new Thread(){
						        	public void run(){
						        		try{
						        			//生成PDF
						        			FindImage.createPDF(log_Workout.getMemberName(),log_Workout,"","",StudentCourseRecordDetailActivity.this); 
						        			handler.sendEmptyMessage(1);
						        			
						        			
						        		}catch(Exception e){
						        			// Any exception during PDF creation is reported as -1,
						        			// which closes the progress dialog and says so.
						        			handler.sendEmptyMessage(-1);
						        		}
						        	}
						        }.start();
		            }  
		        });  
		tvdate.setText(date);
		
		tvhour.setText(hour1);
		
		tvname.setText(log_Workout.getIndex5());
		//总训练时长
		tvmin.setText("("+log_Workout.getIndex2()+"分钟）");
	
		
		ExpandableListView exListView = (ExpandableListView) findViewById(R.id.student_course_listview);
		
		// A transparent cache hint, no divider and no built-in indicator, because getGroupView
		// draws its own plus or minus sign.
		exListView.setCacheColorHint(0);
		exListView.setDivider(null);
		exListView.setGroupIndicator(null);
		group = new ArrayList();	  
		child = new ArrayList();
		String logId = log_Workout.getIndex3();
		// The adapter keeps these same list objects rather than copies, so they are filled here
		// before it is created.
		addItemByList(logId);  //输入值为日志ID
		
		WorkoutDetailExpandInfoAdapter ela = new WorkoutDetailExpandInfoAdapter(this, group, child);
		exListView.setAdapter(ela);
		
			
		
	}
	    		 /**
	    		  * Only forwards to the superclass; the list is built once in onCreate and not
	    		  * refreshed here.
	    		  */
	    		 protected void onResume() {
	    			    super.onResume();
	    			   
	    	}
		
	    	
		// 根据列表添加子项
		public void addItemByList(String logId){
			
			Log_WorkoutDetailDao log_WorkoutDetailDao = new Log_WorkoutDetailDao();
			ArrayList<Log_WorkoutDetail> log_WorkoutDetailSetList = log_WorkoutDetailDao.getItemById(logId);
			
			for(int i = 0;i<log_WorkoutDetailSetList.size();i++){
				Log_WorkoutDetail log_WorkoutDetailSet = log_WorkoutDetailSetList.get(i);  //log_WorkoutDetailSet是按项目区分的，每个项目记录一条数据，然后下面是记录每个项目里的组数据
				String set = log_WorkoutDetailSet.getSet();
				group.add("第 "+set+"项"+"  "+log_WorkoutDetailSet.getExerciseName());
				//拼接每组信息
				List<String> item = new ArrayList<String>();
				// 获得数据
				ArrayList<Log_WorkoutDetail> log_WorkoutDetailGroupList = log_WorkoutDetailDao.getGroupBySet(logId,log_WorkoutDetailSet.getSet());
				
				for(int j=0;j<log_WorkoutDetailGroupList.size();j++){
					Log_WorkoutDetail log_WorkoutDetailGroup = log_WorkoutDetailGroupList.get(j);
					log_WorkoutDetailGroup.getUnit(); 
					String childstr = "";
					//标记为RM时，按重量和次数估算RM值
					if(log_WorkoutDetailGroup.getIsRM()!=null && log_WorkoutDetailGroup.getIsRM().equals("1")){
						String weight = log_WorkoutDetailGroup.getWeight();
						String reps = log_WorkoutDetailGroup.getReps();
						if(weight!=null && !weight.equals("") &&  reps!=null && !reps.equals("")){
							// The pattern "#.0" always prints one decimal place and drops a
							// leading zero, so 0.5 would show as ".5".
							DecimalFormat df = new DecimalFormat("#.0");
							// Estimated RM is (reps × 0.033 + 1) × weight, e.g. 100 kg for 10 reps
							// gives 1.33 × 100 = 133.0. Reps must hold a whole number, since
							// Integer.parseInt throws on anything else; weight may have a fraction.
							double rm = (Integer.parseInt(reps)*0.033+1.0)*Double.parseDouble(weight);
							childstr = "("+weight+"kg"+" "+reps+"次"+")"+ df.format(rm) +"RM"; 
						}else{
							
							// A set flagged as RM but lacking weight or reps shows a plain zero.
							childstr = "0"+ "RM";
						}
					}else if(log_WorkoutDetailGroup.getWeight()!=null&&!log_WorkoutDetailGroup.getWeight().equals("")){
						String weight = log_WorkoutDetailGroup.getWeight();
						if(weight!=null&&!weight.equals("")){
							childstr = String.valueOf(weight) + "千克";
							
						}else{
							childstr = "0"+ "千克";
						}
					  
					}else if(log_WorkoutDetailGroup.getReps()!=null&&!log_WorkoutDetailGroup.getReps().equals("")){
						String reps = log_WorkoutDetailGroup.getReps();
						if(reps!=null&&!reps.equals("")){
							childstr = String.valueOf(reps) + "次";
							
						}else{
							childstr = "0"+ "次";
						}
					  
						
					}
					else if(log_WorkoutDetailGroup.getDuration()!=null&&!log_WorkoutDetailGroup.getDuration().equals("")){
						String Duration = log_WorkoutDetailGroup.getDuration();
						if(Duration!=null&&!Duration.equals("")){
							childstr =String.valueOf(Duration) +  "分钟";
							
						}else{
							childstr = "0"+ "分钟";
						}
					}
					
					else if(log_WorkoutDetailGroup.getDistance()!=null&&!log_WorkoutDetailGroup.getDistance().equals("")){
						String Distance = log_WorkoutDetailGroup.getDistance();
						if(Distance!=null&&!Distance.equals("")){
							childstr = String.valueOf(Distance) + "米";
							
						}else{
							childstr = "0"+ "米";
						}
					}
					// Each line starts with the set's group number, followed by the text chosen
					// above.
					item.add("第 "+log_WorkoutDetailGroup.getGroup()+"组"+"  "+childstr);
				}
				// Added even when an exercise has no sets, so getChildrenCount returns 0 for it
				// rather than failing.
				child.add(item);		
				
			}
			
		}
	
		public void onClick(View v) {
		}
		
		  /**
		   * This handler is created with the activity, so handleMessage runs on the main thread. 1
		   * opens PrintActivity; 0 only dismisses the dialog, -1 also says the print failed.
		   */
		  private Handler handler = new Handler(){
		    	
		    	@Override
		    	public void handleMessage(Message msg){
		    		if(msg.what == 1)
		    		{ 
		    			//PDF生成完成，进入打印页面
		    			dialog.dismiss();
		    			// The print screen is started with no extras.
		    			Intent intent = new Intent(StudentCourseRecordDetailActivity.this,PrintActivity.class);
		    			startActivity(intent);
		    		} 
		    		else if(msg.what == 0)
		    		{
		    			dialog.dismiss();
		    		}
		    		else if(msg.what == -1)
		    		{
		    			dialog.dismiss();
		    			Toast.makeText(StudentCourseRecordDetailActivity.this, "打印失败", Toast.LENGTH_SHORT).show();
		    		} 
		    	}
		    };
	
		/**
		 * Group position indexes both group and child, and child position indexes the inner list,
		 * so the two lists must match in length and order.
		 */
		public class WorkoutDetailExpandInfoAdapter extends BaseExpandableListAdapter {
			
			Context context;
			ArrayList group;
			ArrayList<List> child;
			
			
			public WorkoutDetailExpandInfoAdapter(Context context,ArrayList group, ArrayList<List> child){
				this.context = context;
				this.group = group;
				this.child = child;
			}
			public Object getChild(int groupPosition, int childPosition) {
				return child.get(groupPosition).get(childPosition);
			}
	 
			/**
			 * Ids are plain positions within their group.
			 */
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}
	 
			public int getChildrenCount(int groupPosition) {
				return child.get(groupPosition).size();
			}	 
			/**
			 * convertView is reused when the list passes one in, so inflation happens only for new
			 * rows.
			 */
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				List tempList = child.get(groupPosition);
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.workoutdetail_child,null);
				}
				TextView content_child = (TextView) convertView.findViewById(R.id.action_child_tv);
				content_child.setText(tempList.get(childPosition).toString());
				return convertView;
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
	 
			/**
			 * A fresh view is inflated on every call, ignoring convertView, so the plus or minus
			 * indicator always matches isExpanded.
			 */
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.workoutdetail_parent,null);
				TextView indicator = (TextView) convertView.findViewById(R.id.indicator);
				
				if(isExpanded == false){
					indicator.setText("+");

				}
				else{
					indicator.setText("-");
				}
				TextView content_group = (TextView) convertView.findViewById(R.id.action_parent_tv);
				content_group.setText(group.get(groupPosition).toString());
	 
				return convertView;
			}
	 
			public boolean hasStableIds() {
				return true;
			}
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
			public void onGroupCollapsed(int groupPosition) {
			}
			public void onGroupExpanded(int groupPosition) {
			}
		}
		/**
		 * Dismissing a showing dialog before the activity is torn down avoids Android's
		 * leaked-window error; the lists are then emptied and dropped.
		 */
		protected void onDestroy() {
			if(dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			super.onDestroy();	
			if(group != null)
			{
				// removeAll with the list itself empties it, and since the adapter holds these
				// same objects, it sees them empty too.
				group.removeAll(group);
				group = null;
			}
			
			if(child != null)
			{
				child.removeAll(child);
				child = null;
			}	
			
			log_Workout = null;
				
		}
	
}
