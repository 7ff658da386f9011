/*
 * Shows the work-note records of one member, whose code arrives in the "memberCode" extra and is
 * shown as the title. onCreate wires the back, add and row-click handlers. onResume reloads the
 * list from Log_WorkNoteDao for LanrariaApp.username and that member, and binds a fresh
 * StudentRecordCourseAdapter each time, so records added or edited in CourseRecordAddActivity
 * appear on return. The add button and a row tap both open CourseRecordAddActivity, and a row tap
 * also passes the tapped record so it can be edited.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.util.ArrayList;

/**
 *   查看会员详细信息 备课
 */
public class StudentRecordCourseActivity extends Activity {
	ProgressDialog progressdialog = null;
	CharSequence[] items = { "修改", "删除" };
	Log_WorkNoteDao log_WorkNoteDao;
	ArrayList<Log_WorkNote> log_WorkoutList;
	StudentRecordCourseAdapter bodyListAdapter;
	ListView listViewBody;
	String membercode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_record_course);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(StudentRecordCourseActivity.this);

		// membercode is read once here and reused by onResume and both click handlers; the
		// lifecycle runs onCreate before onResume, so it is set by the time the list loads.
		membercode = getIntent().getStringExtra("memberCode");
		TextView textTitle = (TextView) this.findViewById(R.id.tvTitle);
		textTitle.setText(membercode);

		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    finish();
			}
		});
		
		Button addBtn = (Button)findViewById(R.id.AddBtn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(StudentRecordCourseActivity.this,
						CourseRecordAddActivity.class);
				intent.putExtra("memberCode", membercode);
				startActivity(intent);
			}
		});
		
		
		log_WorkNoteDao = new Log_WorkNoteDao();
		listViewBody = (ListView) findViewById(R.id.bodylist);
		listViewBody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(StudentRecordCourseActivity.this,CourseRecordAddActivity.class);
				// bodyListAdapter is the one built by the latest onResume, so position indexes
				// exactly the list currently on screen.
				intent.putExtra("Log_WorkNote", (Log_WorkNote)bodyListAdapter.getItem(position));
				intent.putExtra("memberCode",membercode); 
				startActivity(intent);
			}
		});
	}
	
	
   /**
    * Lets other objects rerun the reload from outside the lifecycle; it calls the lifecycle method
    * directly, so super.onResume runs again as well.
    */
   public void startResume(){
		onResume();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched on every resume rather than once, so changes made on other screens
		// show up after returning here.
		log_WorkoutList = log_WorkNoteDao.getLog_WorkoutByPartA(
				LanrariaApp.username, membercode);
		bodyListAdapter = new StudentRecordCourseAdapter(this, log_WorkoutList);
		Drawable drawable = getResources().getDrawable(R.drawable.split_out);
		listViewBody.setDivider(drawable);
		listViewBody.setAdapter(bodyListAdapter);
		
	}


	/**
	 * Expects msg.obj to be a ProgressDialog, which it dismisses first; what -1 shows a login
	 * prompt, 1 shows nothing, 2 shows a completion toast, and any other value shows a credentials
	 * error.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is kept in the field so that onPause can still dismiss it if the activity
			// leaves first.
			progressdialog = (ProgressDialog) msg.obj;
			progressdialog.dismiss();
			if (msg.what == -1) {
				Toast.makeText(StudentRecordCourseActivity.this, "请先登录！",
						1000).show();
			} else if (msg.what != 1) {
				if (msg.what == 2) {
					Toast.makeText(StudentRecordCourseActivity.this, "解压完成",
							1000).show();
				} else {
					Toast.makeText(StudentRecordCourseActivity.this,
							"用户验证有误，请核对用户名和密码", 1000).show();
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		if (null != progressdialog) {
			progressdialog.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (log_WorkoutList!=null) {
			// The list is emptied and then dropped, so the adapter that shares it has no rows
			// left.
			log_WorkoutList.removeAll(log_WorkoutList);
			log_WorkoutList = null ;
		}
	}
}
