/*
 * Lists the current user's workout log entries for the day given in the "CurrentDay" intent extra,
 * reading them from the local DAO. Each onResume clears the shared list, shows a progress dialog,
 * and starts a thread that loads the rows into a fresh list and posts it as message 10. The
 * handler, on the main thread, copies those rows into the list the adapter wraps and refreshes it,
 * while a load failure sends -1 and only dismisses the dialog. Tapping a row opens the detail
 * screen with that entry and its PartB code. onDestroy dismisses the dialog and drops the list.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.student.StudentCourseRecordDetailActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RoundedRectListView;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.ArrayList;

public class CourseRecordActivity extends Activity implements View.OnClickListener{
        
	String CurrentDay;
	
	Button back;
		
    RoundedRectListView courseRecorList;
    
    /**
     * The single list backing the adapter. Only the main thread changes it: onResume clears it and
     * the handler refills it.
     */
    ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
    
    CourseRecordAdapter courseRecordAdapter;
    
    Log_WorkoutDao log_WorkoutDao;
    
    LinearLayout mainLayout;
    
    ProgressDialog dialog = null;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);	
	   setContentView(R.layout.course_record_main);
	   getWindow().setBackgroundDrawable(null);
	   LanrariaApp.addOneActivity(this);
	   	   
	   // This is null when the starting intent has no "CurrentDay" extra, and it is passed as is
	   // to the DAO query.
	   CurrentDay = getIntent().getStringExtra("CurrentDay");
	   
	   log_WorkoutDao = new Log_WorkoutDao();
	   
	   courseRecorList = (RoundedRectListView) findViewById(R.id.foodTypeList);
	   
	   TextView textView = (TextView)findViewById(R.id.tvTitle);
	   textView.setText("上课记录");
	      
	   Button btnAdd = (Button) findViewById(R.id.add);
	   
	   btnAdd.setVisibility(View.INVISIBLE);
	   
	   back = (Button) findViewById(R.id.back);
	   
	   MyStatic.getMyStatic().btnAreal(60, back);
	   
	   back.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	finish();
		    }
	   });
   }
   
   /**
    * Reruns the whole load sequence on demand by invoking onResume directly.
    */
   public void restartOnresume(){
	    this.onResume();
   }
   
   @Override
   protected void onResume() {
	   super.onResume();
	   
	   // Clearing first means the list stays empty until message 10 arrives.
	   log_WorkoutList.clear();
	
       // Dismisses the earlier dialog before the field is replaced, so a repeated resume leaves no
       // orphaned dialog on screen.
       if (dialog != null) {
    	   dialog.dismiss();
       }
       dialog = new ProgressDialog(this);
	   dialog.setMessage("加载中...");
	   dialog.show(); 
	
       new Thread() {
           @Override
           public void run() {  
        	   try {		
        		   new WebService4UserInfo();				
				   // Loads into a separate list so the worker thread never touches the adapter's
				   // list. The handler copies the rows over on the main thread.
				   ArrayList<Log_Workout> loaded = new ArrayList<Log_Workout>();
				   loaded.addAll(log_WorkoutDao.getLog_WorkoutByPartABDate(LanrariaApp.username,CurrentDay));  
				   handler.obtainMessage(10, loaded).sendToTarget();
        	   } catch (Exception e) {
        		   e.printStackTrace(); 
        		   // On failure, -1 only dismisses the dialog, so the list stays empty.
        		   handler.sendEmptyMessage(-1);
        	   }  
           }
       }.start();
       
       // The adapter wraps the same list the handler fills on message 10, so notifyDataSetChanged
       // there shows the loaded rows.
       courseRecordAdapter = new CourseRecordAdapter(this,log_WorkoutList);

	   // A new adapter is set on every resume, over the same list object.
	   courseRecorList.setAdapter(courseRecordAdapter);
	
	   courseRecorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // Indexes the backing list directly, which matches the adapter because both share
				 // that list.
				 Log_Workout log_Workout = log_WorkoutList.get(position);
				 Intent intent = new Intent(CourseRecordActivity.this,StudentCourseRecordDetailActivity.class);
				 intent.putExtra("log_Workout",log_Workout);
				 intent.putExtra("memberCode",log_Workout.getPartB());
				 CourseRecordActivity.this.startActivity(intent);
			}
	   });
	
   }
   
   /**
    * Created on the main thread, so handleMessage runs there and may update the list and adapter.
    */
   private Handler handler = new Handler() {
    	@Override
 	     public void handleMessage(Message msg) {
 	       if(msg.what==10){
        	  dialog.dismiss();
        	  // onDestroy sets the list to null, so a message arriving after destruction skips the
        	  // copy.
        	  if (log_WorkoutList != null) {
        		  log_WorkoutList.clear();
        		  log_WorkoutList.addAll((ArrayList<Log_Workout>) msg.obj);
        	  }
        	  courseRecordAdapter.notifyDataSetChanged();
           }else if(msg.what==0){
           	  dialog.dismiss();
           }else if(msg.what==-1){
           	  dialog.dismiss();
           }
 	  }
  };
   
   
   @Override
   public void onClick(View v) {
   }  
   
   @Override
   protected void onDestroy() {
	    super.onDestroy();
	
	    if (dialog != null) {
		    dialog.dismiss();
	    }
	
	    if (log_WorkoutList != null) {
		    // Empties the list before dropping the reference, so the adapter, which holds the same
		    // object, also sees no rows.
		    log_WorkoutList.removeAll(log_WorkoutList);
		    log_WorkoutList = null;
    	}
   }	
   
   @Override
   public void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
   }   
   
}
