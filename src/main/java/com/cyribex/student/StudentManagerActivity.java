/*
 * Shows the coach's list of students and sends new invitations. onResume empties the list, shows a
 * progress dialog and starts a worker thread that syncs coach-member rows from the web service
 * into the local database, then posts the rows read back by coach code as message 1. The invite
 * button starts a similar thread that calls the add-member service and turns its reply into a
 * handler code. Worker threads leave views alone and post to the handler, which edits inviteList,
 * refreshes the adapter built over it and dismisses the shared dialog. The list adapter's release
 * and cancel buttons post to the same handler and replace the same dialog field.
 */
package com.cyribex.student;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.pojo.Coach_member;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Description: 学员管理页面
 */
public class StudentManagerActivity extends Activity
		implements OnClickListener {
	/**
	 * Backing list for the adapter, which is built over this same instance in onCreate. Worker
	 * threads load rows, and message 1 puts them in this list and refreshes the list view.
	 */
	public ArrayList<Coach_member> inviteList = new ArrayList<Coach_member>();
	/**
	 * Built in onCreate over inviteList; every change to that list is followed by
	 * notifyDataSetChanged on this adapter.
	 */
	StudentManagerListAdapter adapter;
	EditText Tvname;
	/**
	 * The adapter also assigns a new dialog here before its cancel and release threads, so the
	 * handler dismisses whichever dialog was stored last.
	 */
	public ProgressDialog dialog = null;
	/**
	 * Read by the onResume worker after the sync to fetch this coach's rows.
	 */
	Coach_memberDao coach_memberDao;

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there. Worker threads report results here as integer codes. Every branch dismisses the
	 * progress dialog shown before the work started. 1 replaces the list contents with the rows it
	 * carries and refreshes the list, 3/-3 and 4/-4 report
	 * release and cancel results (3 and 4 remove the row they carry), and 5 to 14 report invite
	 * results.
	 */
	public Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Posted by both paths of the onResume thread and by a successful invite; a null obj
			// keeps the current rows but still refreshes and dismisses.
			if (msg.what == 1) {
				// onDestroy sets inviteList to null, so a message arriving after destruction skips
				// the copy.
				if (msg.obj != null && inviteList != null) {
					inviteList.clear();
					inviteList.addAll((Collection<? extends Coach_member>) msg.obj);
				}
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			} else if (msg.what == -1) {
				dialog.dismiss();

			} else if (msg.what == 3) {
				dialog.dismiss();
				// Removes the first element equal to the row object carried in msg.obj, which the
				// adapter read from the clicked button's tag.
				if (inviteList != null)
					inviteList.remove(msg.obj);
				adapter.notifyDataSetChanged();
				Toast.makeText(StudentManagerActivity.this,
						"解除关系成功",
						1000).show();
				adapter.notifyDataSetChanged();

			} else if (msg.what == -3) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"解除关系失败",
						1000).show();

			} else if (msg.what == 4) {
				dialog.dismiss();
				if (inviteList != null)
					inviteList.remove(msg.obj);
				Toast.makeText(StudentManagerActivity.this,
						"取消成功",
						1000).show();
				adapter.notifyDataSetChanged();

			} else if (msg.what == -4) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"取消失败",
						1000).show();

			} else if (msg.what == 5) {
				// Codes 5 to 11 and 14 come from onClick, which maps service replies "0" to "6"
				// and "8" onto them one by one.
				dialog.dismiss();

				Toast.makeText(StudentManagerActivity.this,
						"不能给自己发邀请",
						1000).show();

			} else if (msg.what == 6) {
				dialog.dismiss();

				Toast.makeText(StudentManagerActivity.this,
						"已经邀请过了，不能重复邀请！", 1000).show();
			} else if (msg.what == 7) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"已经确定关系了，不能邀请！",
						1000).show();

			} else if (msg.what == 8) {
				dialog.dismiss();

				Toast.makeText(StudentManagerActivity.this,
						"邀请失败",1000)
						.show();
			} else if (msg.what == 9) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"该学员已经托管不能再进行邀请！"
						, 1000).show();

			} else if (msg.what == 10) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"该学员已经有教练了不能再进行邀请！"
						, 1000).show();

			} else if (msg.what == 11) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"该邮箱是教练，不能进行邀请！",
						1000).show();

			} else if (msg.what == 12) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"邀请失败",
						1000).show();

			} else if (msg.what == 13) {
				// Posted when the invite reply is an empty string or the invite thread throws.
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"网络异常，请稍后再试",
						1000).show();
			} else if (msg.what == 14) {
				dialog.dismiss();
				Toast.makeText(StudentManagerActivity.this,
						"学员不存在，不能进行邀请",
						1000).show();
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_manager);
		LanrariaApp.addOneActivity(this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setBackgroundDrawable(null);

		coach_memberDao = new Coach_memberDao();
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("学员管理");

		// 返回键
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		Tvname = (EditText) findViewById(R.id.Tvname);
		Button invitBtn = ((Button) findViewById(R.id.invitBtn));
		invitBtn.setOnClickListener(this);

		ListView listview = (ListView) findViewById(R.id.list);
		// The adapter keeps this same list instance, so rows change only by editing inviteList in
		// place.
		adapter = new StudentManagerListAdapter(this, inviteList);
		listview.setAdapter(adapter);

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Emptying first means the list is blank while the dialog shows, and since onResume runs
		// on every return to the activity, rows are reloaded each time.
		inviteList.clear();
		adapter.notifyDataSetChanged();
		// Any earlier dialog is dismissed so only the new one is on screen.
		if (dialog != null)
			dialog.dismiss();
		dialog = new ProgressDialog(StudentManagerActivity.this);
		dialog.setMessage("请稍后...");
		dialog.show();

		new Thread() {

			@Override
			public void run() {
				try {

					UserInfoWeb2Local userInfoWeb2Local = new UserInfoWeb2Local();

					// Sent to initCoachMember_info as the date argument; a null or empty stored
					// time becomes "1970-01-01".
					String n = "";

					try {
						Coach_memberDao coach_memberDao = new Coach_memberDao();
						n = coach_memberDao.getLastUpdateTime();
						if (n == null || n.equals(""))
							n = "1970-01-01";

					} catch (Exception e) {
						// If reading the stored time throws, the database is reopened and n stays
						// "", so the sync receives an empty date.
						LanrariaApp.openDatabase();
					}
					userInfoWeb2Local.initCoachMember_info(LanrariaApp.username, "",
							n);

					// Reads rows on this worker thread; the handler copies them into inviteList on
					// the main thread.
					handler.obtainMessage(1, coach_memberDao
							.getCoachMemberStateBycoachCode(LanrariaApp.username)).sendToTarget();
				} catch (Exception e) {
					// Even when the sync throws, the locally stored rows are posted, so the dialog
					// is dismissed and the stored list is shown.
					handler.obtainMessage(1, coach_memberDao
							.getCoachMemberStateBycoachCode(LanrariaApp.username)).sendToTarget();
				}
			}
		}.start();
	}

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.invitBtn) {

			BitmapUtil.hideSoftInputFromWindow(this, v);
			// Only an exactly empty string is rejected; whitespace is passed on to the service.
			if (Tvname.getText().toString().equals("")) {
				Toast.makeText(StudentManagerActivity.this, "请输入学员账号",
						1000).show();

			} else {
				if (dialog != null)
					dialog.dismiss();
				dialog = new ProgressDialog(StudentManagerActivity.this);
				dialog.setMessage("请稍侯...");

				dialog.show();
				new Thread() {

					@Override
					public void run() {
						try {
							WebService4UserInfo userInfo = new WebService4UserInfo();
							// Tvname is read from this worker thread, and the reply string selects
							// the handler code below.
							String rs = userInfo.AddCoachMember(LanrariaApp.username, Tvname
									.getText().toString());
							// Reply "7" is the success case; "0" to "6" and "8" each map to one
							// refusal code, and "" maps to 13.
							if (rs.equals("0")) {

								handler.sendEmptyMessage(5);// 不能给自己发邀请
							} else if (rs.equals("1")) {
								handler.sendEmptyMessage(6);// 已经邀请过了，不能重复邀请
							} else if (rs.equals("2")) {
								handler.sendEmptyMessage(7);// 已经确定关系了，不能邀请
							} else if (rs.equals("3")) {
								handler.sendEmptyMessage(8);// 邀请失败
							} else if (rs.equals("4")) {
								handler.sendEmptyMessage(9);// 该学员已经托管不能再进行邀请
							} else if (rs.equals("5")) {
								handler.sendEmptyMessage(10);// 该学员已经有教练了不能再进行邀请
							} else if (rs.equals("6")) {
								handler.sendEmptyMessage(11);// 该邮箱是教练，不能进行邀请
							} else if (rs.equals("8")) {
								handler.sendEmptyMessage(14);// 学员不存在，不能进行邀请
							} else if (rs.equals("7")) {
								// On success the same sync as in onResume runs, so the new
								// invitation appears among the reloaded rows.
								UserInfoWeb2Local userInfoWeb2Local = new UserInfoWeb2Local();
								Coach_memberDao coach_memberDao = new Coach_memberDao();

								String n = coach_memberDao
										.getLastUpdateTime();
								if (n == null || n.equals(""))
									n = "1970-01-01";

								userInfoWeb2Local.initCoachMember_info(
										LanrariaApp.username, "", n);

								Collection<? extends Coach_member> rows = coach_memberDao
										.getCoachMemberStateBycoachCode(LanrariaApp.username);
								// A null result from the reload is reported as code 12.
								if (rows == null) {
									handler.sendEmptyMessage(12);// 邀请失败
								} else {// 给推送
									// Sends a push to the invited account with a text naming this
									// coach, then posts the reloaded rows as message 1.
									userInfo.GetCoachPush(
											LanrariaApp.username,
											LanrariaApp.password,
											Tvname.getText().toString(),
											LanrariaApp.username
													+ "邀请您成为他(她)的学员!", "1");

									handler.obtainMessage(1, rows).sendToTarget();
								}
							} else if (rs.equals(""))
								handler.sendEmptyMessage(13);// 网络异常
						} catch (Exception e) {
							// Any exception lands here, including a null reply, because rs.equals
							// then throws.
							handler.sendEmptyMessage(13);// 网络异常
						}

					}
				}.start();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler's null checks on inviteList cover messages that arrive after this.
		if (inviteList != null) {
			inviteList.removeAll(inviteList);
			inviteList = null;
		}
	}

}
