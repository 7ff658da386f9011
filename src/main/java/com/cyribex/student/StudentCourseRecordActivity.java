/*
 * Screen that lists one member's course records, chosen by the memberCode extra. On each resume it
 * loads the records on a background thread, hands them to the UI thread through a Handler and
 * shows them with StudentCourseRecordAdapter, which shares the activity's list object. Tapping a
 * record empties the shared AsyncImageLoader cache and opens the detail screen with that record
 * and the member's code and name.
 */
package com.cyribex.student;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.record.CourseRecordActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RoundedRectListView;
import com.cyribex.webservices.WebService4UserInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class StudentCourseRecordActivity extends CourseRecordActivity implements View.OnClickListener{

	Button back;
	String memberCode;
	RoundedRectListView courseRecorList;
	StudentCourseRecordAdapter courseRecordAdapter;
	/**
	 * The adapter holds this same list object, so any change here must be followed by
	 * notifyDataSetChanged on the UI thread.
	 */
	public ArrayList<Log_Workout> log_WorkoutList  = new ArrayList<Log_Workout>();
	LinearLayout mainLayout;
	ProgressDialog dialog = null;
	String memberRealName;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_record_main);
		
		getWindow().setBackgroundDrawable(null); // 不使用窗口背景
		
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		memberCode = intent.getStringExtra("memberCode");
		memberRealName=intent.getStringExtra("RealName");
		courseRecorList = (RoundedRectListView)findViewById(R.id.foodTypeList);
		TextView textTitle = (TextView)findViewById(R.id.tvTitle);
		// The title shows the member code; the real name is only passed on to the detail screen.
		textTitle.setText(memberCode);
		Button add = (Button) findViewById(R.id.add);
		add.setVisibility(View.INVISIBLE);
		
		back = (Button)findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
		
		courseRecordAdapter = new StudentCourseRecordAdapter(this, log_WorkoutList);
		courseRecorList.setAdapter(courseRecordAdapter);
		courseRecorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				ArrayList<Bitmap> list = new ArrayList<Bitmap>();
				WeakHashMap<String, SoftReference<Bitmap>> imageCache = AsyncImageLoader.getMyAsyncImageLoader().imageCache;
				// Every cached bitmap is recycled and the cache is cleared before the detail
				// screen opens, so that screen starts with an empty cache. The null check is
				// needed because a soft reference may already have been cleared.
				for(String keyStr : imageCache.keySet())
				{
					SoftReference<Bitmap>softReference = imageCache.get(keyStr);
					Bitmap bmp = softReference.get();
					list.add(bmp);
				}
				for(int i=0; i<list.size(); i++)
				{
					Bitmap bmp = list.get(i);
					if(bmp != null && !bmp.isRecycled())
					{
						bmp.recycle();
						System.gc();
					}
				}
				imageCache.clear();
				list.removeAll(list);
				
				
				// The position indexes the same list the adapter shows.
				Log_Workout log_Workout = log_WorkoutList.get(position);
				Intent intent = new Intent(StudentCourseRecordActivity.this, StudentCourseRecordDetailScrollActivity.class);
				// putExtra with a Log_Workout compiles only if that type is Serializable or
				// Parcelable.
				intent.putExtra("log_Workout", log_Workout);
				intent.putExtra("memberCode", memberCode);
				intent.putExtra("memberRealName", memberRealName);
				StudentCourseRecordActivity.this.startActivity(intent);
			}
	    });
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records are reloaded on every resume. The list is emptied here and refilled on the UI
		// thread once the records have loaded off it, while the progress dialog is shown.
		log_WorkoutList.clear();
		courseRecordAdapter.notifyDataSetChanged();
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		dialog.show();
		new Thread(){
			@Override
			public void run() {
				try {
					new WebService4UserInfo();
					Log_WorkoutDao log_WorkoutDao=new Log_WorkoutDao();
					// A separate list is filled off the UI thread so that the shared list is
					// changed only in the handler.
					ArrayList<Log_Workout> loaded = new ArrayList<Log_Workout>();
					loaded.addAll(log_WorkoutDao.getLog_WorkoutByPartA(LanrariaApp.username,memberCode));
					// Message 10 carries the loaded list; any exception sends 0 instead, which
					// only closes the dialog and leaves the list empty.
					handler.sendMessage(handler.obtainMessage(10, loaded));
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
		
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 10){
				dialog.dismiss();
				// onDestroy sets the field to null, so a message that arrives late must not touch
				// it.
				if(log_WorkoutList != null){
					log_WorkoutList.clear();
					log_WorkoutList.addAll((ArrayList<Log_Workout>) msg.obj);
				}
				courseRecordAdapter.notifyDataSetChanged();
			}else if(msg.what == 0){
				dialog.dismiss();
			}else if(msg.what == -1){
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is closed when leaving the screen; onResume creates a new one.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(log_WorkoutList != null)
		{
			// The list is emptied before the field is cleared, because the adapter still refers to
			// the same list object.
			log_WorkoutList.removeAll(log_WorkoutList);
			log_WorkoutList = null;
		}
	}




	@Override
	public void onClick(View v) {
	
	}
}
