/*
 * Shows the workout records of one assistant coach, whose code comes from the "assisCoachCode"
 * intent extra and is also used as the title. onCreate wires the title, a button that opens
 * StatisticsActivity with the same code, and a back button. Each onResume starts a worker thread
 * that pulls data from the web service and then reads it from the local DAO. The handler then
 * refills the shared list on the main thread and refreshes the adapter. Tapping a row opens
 * AssistCourseRecordDetailActivity with that record, and onDestroy nulls the list so that late
 * handler messages are dropped.
 */
package com.cyribex.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RoundedRectListView;
import com.cyribex.webservices.UserInfoWeb2Local;

import java.util.ArrayList;

public class AssistCourseRecordActivity extends Activity 
implements OnClickListener{
	
	RoundedRectListView courseRecorList;
	LinearLayout mainLayout;
	Button back;
	/**
	 * The adapter and the handler share this list. It is changed only on the main thread
	 * (onResume, the handler and onDestroy), and onDestroy sets it to null as a signal to the
	 * handler.
	 */
	ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
	AssistCourseRecordAdapter courseRecordAdapter;
	String assisCoachCode;//助教编号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_record_main);
		LanrariaApp.addOneActivity(AssistCourseRecordActivity.this);
		this.getWindow().setBackgroundDrawable(null);  
		assisCoachCode = getIntent().getStringExtra("assisCoachCode");
		courseRecorList = (RoundedRectListView)findViewById(R.id.foodTypeList);
		TextView textTitle = (TextView)findViewById(R.id.tvTitle);
		textTitle.setText(assisCoachCode);
		Button staBtn = (Button)findViewById(R.id.add);
    	staBtn.setText("统计");
    	staBtn.setOnClickListener(new OnClickListener () {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AssistCourseRecordActivity.this,StatisticsActivity.class);
				// The statistics screen gets the code under the key "CoachCode", not
				// "assisCoachCode".
				intent.putExtra("CoachCode", AssistCourseRecordActivity.this.assisCoachCode);
				startActivity(intent);
			}
    	});
		back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AssistCourseRecordActivity.this.finish();
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// The handler clears the list again before adding, so repeated resumes never stack
		// duplicate rows.
		log_WorkoutList.clear();
		new Thread(){
			public void run() {
				try {
					// The assistant's classes and their details come from the service first.
					UserInfoWeb2Local w2l = new UserInfoWeb2Local();
					// This builds a one-element JSON string array by hand, so a code A12 becomes
					// ["A12"]. Both service calls take the same string.
					String codes = "[\"" + assisCoachCode + "\"]";
					w2l.GetOtherWorkOut(codes);
					w2l.GetWorkOutDetailByCodeJson(codes);
					Log_WorkoutDao log_WorkoutDao = new Log_WorkoutDao();
					// The DAO result is copied into a new list owned by this thread, so the worker
					// never touches log_WorkoutList itself.
					ArrayList<Log_Workout> loaded = new ArrayList<Log_Workout>(log_WorkoutDao.getAssitLog_Workout(assisCoachCode));
					// Message 10 carries the records for the handler to put in the list and refresh
					// the adapter, and -1 shows a busy toast. Both are handled on the main thread.
					handler.obtainMessage(10, loaded).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
    		};
    	}.start();
		// The adapter keeps a reference to this same list, so once the handler has filled it,
		// notifyDataSetChanged is enough to show the rows.
		courseRecordAdapter = new AssistCourseRecordAdapter(AssistCourseRecordActivity.this,log_WorkoutList);
		courseRecorList.setAdapter(courseRecordAdapter);
		courseRecorList.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter reads, so it matches the row that
				// was tapped.
				Log_Workout log_Workout = log_WorkoutList.get(position);
				/**
				 *跳转到课程详情 
				 */
				Intent intent = new Intent(AssistCourseRecordActivity.this,AssistCourseRecordDetailActivity.class);
				// The record travels as a Serializable extra, and the detail screen reads it back
				// with getSerializableExtra.
				intent.putExtra("log_Workout", log_Workout);
				startActivity(intent);
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(log_WorkoutList != null){
			// After this the list is null, so messages from a worker thread that is still running
			// are ignored by the handler's null check.
			log_WorkoutList.removeAll(log_WorkoutList);
			log_WorkoutList = null;
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// This guards against a message that arrives after onDestroy.
			if(log_WorkoutList == null){
				return;
			}
			if(msg.what == 10){
				log_WorkoutList.clear();
				// The cast matches the ArrayList<Log_Workout> that the worker put in msg.obj.
				log_WorkoutList.addAll((ArrayList<Log_Workout>) msg.obj);
				courseRecordAdapter.notifyDataSetChanged();
			}else if(msg.what == 0){
				
			}else if(msg.what == -1){
				Toast.makeText(AssistCourseRecordActivity.this, "络繁忙，请稍候再试！",1000).show();
			}
		};
	};
}
