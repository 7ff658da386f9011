/*
 * Shows the signed-in coach's members in a list whose rows are drawn by SpeedClassListAdapter.
 * Every onResume opens a progress dialog and loads the members on a worker thread. The result
 * comes back through handler, which refills the one list the adapter holds and closes the dialog.
 * The same handler turns other result codes into a closed dialog and a toast. The static
 * log_WorkNote carries the chosen course note between the adapter and this screen.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

import java.util.ArrayList;

public class SpeedClassActivity extends Activity {

	EditText	Tvname;
	LinearLayout layout2;
	Coach_memberDao coach_memberDao;
	/**
	 * The adapter keeps a reference to this exact list, so updates must change its contents rather
	 * than replace it; onDestroy sets it to null.
	 */
	ArrayList<Coach_member>	Coach_memberList	= new ArrayList<Coach_member>();
	public SpeedClassListAdapter adapter;
	/**
	 * Static, so the note outlives this activity and is read by SpeedClassListAdapter; null means
	 * no note is chosen.
	 */
	public static Log_WorkNote	log_WorkNote;
	/**
	 * Created anew on each onResume and closed by whichever handler branch runs.
	 */
	public ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.speed_class);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(SpeedClassActivity.this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		layout2 = (LinearLayout) findViewById(R.id.layout2);
		// Placeholder background, shown until a load returns at least one member.
		layout2.setBackgroundResource(R.drawable.nullspeedclass);

		coach_memberDao = new Coach_memberDao();

		TextView titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("快速上课");
		
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpeedClassActivity.this.finish();
			}
		});

		ListView listview = (ListView) findViewById(R.id.listView);
		adapter = new SpeedClassListAdapter(this, Coach_memberList);

		listview.setAdapter(adapter);
	}
	/**
	 * Runs on the main thread. Message 1 carries the loaded members; -1 and 13 show a
	 * network-error toast; 3, -3, 4 and -4 report release and cancel results; 5 to 12 and 14
	 * report invitation outcomes. Every branch closes the dialog.
	 */
	public	Handler	handler	= new Handler(){

		public void handleMessage(Message msg){
			if(msg.what ==1){
				// After onDestroy the list is null, so a late result from the loading thread is
				// dropped here without touching the dialog.
				if(Coach_memberList==null) return;
				Coach_memberList.clear();
				Coach_memberList.addAll((ArrayList<Coach_member>) msg.obj);

				// For example, two loaded members give a white background; zero bring back the
				// placeholder.
				if(Coach_memberList.size()>0) {
					layout2.setBackgroundColor(android.graphics.Color.WHITE);
				}else{
					layout2.setBackgroundResource(R.drawable.nullspeedclass);
			
				}
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}else if(msg.what == -1 ){
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"网络异常，请稍后再试", 1000).show();
				
			}else if(msg.what == 3){				
				dialog.dismiss();
				adapter.notifyDataSetChanged();
				Toast.makeText(SpeedClassActivity.this, "解除关系成功", 1000).show();
				adapter.notifyDataSetChanged();
			}else if(msg.what == -3){				
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this, "解除关系失败", 1000).show();
			} else if(msg.what == 4){				
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this, "取消成功", 1000).show();
				adapter.notifyDataSetChanged();
			} else if(msg.what == -4){				
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this, "取消失败", 1000).show();
			} else if(msg.what == 5)  {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"不能给自己发邀请", 1000).show();
			} else if(msg.what == 6)  {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"已经邀请过了，不能重复邀请！", 1000).show();
			} else if(msg.what == 7)  {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"已经确定关系了，不能邀请！", 1000).show();
			} else if(msg.what == 8)  {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"邀请失败", 1000).show();
			} else if(msg.what == 9)  {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"该学员已经托管不能再进行邀请！", 1000).show();
			} else if(msg.what == 10) {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"该学员已经有教练了不能再进行邀请！", 1000).show();
			} else if(msg.what == 11) {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"该邮箱是教练，不能进行邀请！", 1000).show();
			} else if(msg.what == 12) {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"邀请失败", 1000).show();
			} else if(msg.what == 13) {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"网络异常，请稍后再试", 1000).show();
			} else if(msg.what == 14) {
				dialog.dismiss();
				Toast.makeText(SpeedClassActivity.this,"学员不存在，不能进行邀请", 1000).show();
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Closes a dialog left from an earlier resume before a new one replaces the field, so two
		// never stack.
		if(dialog!=null && dialog.isShowing()) dialog.dismiss();
		dialog = new ProgressDialog(this);
		dialog.setMessage("请稍后...");
		dialog.show();
		// Runs on every resume, including the return from CourseRecordAddActivity, so the list
		// picks up changes made there.
		new Thread(){
			public	void	run(){
				try{
					// The members are loaded off the main thread. The list is refilled and the
					// adapter told about the change when message 1 arrives.
					ArrayList<Coach_member> loaded = new ArrayList<Coach_member>(coach_memberDao.getCoachMemberBycoachCode(LanrariaApp.username));
					handler.obtainMessage(1, loaded).sendToTarget();
				}catch(Exception e){
					// Any exception ends here. It closes the dialog, shows a message and leaves
					// the list as it was.
					handler.sendEmptyMessage(-1);
				}
				
			}

		}.start();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties and nulls the list; the null check in handler relies on this to ignore loads
		// that finish later.
		if(Coach_memberList!=null){
			Coach_memberList.removeAll(Coach_memberList);
			Coach_memberList=null;
		}
	}
}
