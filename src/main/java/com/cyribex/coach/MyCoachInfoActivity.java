/*
 * Shows the Coach passed in by MyCoachActivity as locked fields, and one button switches them
 * between a locked view mode and an edit mode. A save validates email and phone, copies the field
 * values into the Coach and writes it through CoachDao. It then shows a progress dialog while a
 * worker thread uploads coach records through UserInfoLocal2Web and posts message -2, and the
 * handler dismisses the dialog on it. Start and end times are picked in TimePopwindowBottom
 * pop-ups and stored together as "start~end".
 */
package com.cyribex.coach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.CoachDao;
import com.cyribex.pojo.Coach;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.UserInfoLocal2Web;
import com.google.gson.Gson;
import com.pelnemex.TimePopwindowBottom;

public class MyCoachInfoActivity extends Activity implements View.OnClickListener {
	Gallery gallery;

	ImageView coachPhoto;

	EditText coachName;
	EditText coachTel;
	EditText tvemail;
	TextView startTime;
	TextView endTime;
	EditText coachAnnouncementTv;
	Bitmap bm;
	Coach coach;
	/**
	 * 0 means view mode with the button labelled 编辑, and 1 means edit mode with 保存; a failed
	 * validation puts it back to 1 so the user stays in edit mode.
	 */
	int flag = 0;
	ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the Coach extra and possibly null; the fields then stay empty, and pressing
		// save in edit mode returns without doing anything.
		coach = (Coach) getIntent().getSerializableExtra("Coach");
		setContentView(R.layout.mycoach_info);
		LanrariaApp.addOneActivity(this);
		// 去除框的底纹
		getWindow().setBackgroundDrawable(null);
		// 标题内容
		TextView tvtitle = (TextView) findViewById(R.id.tvTitle);
		tvtitle.setText(LanrariaApp.username);

		// 返回的按钮
		Button back = (Button) findViewById(R.id.back);
		// Finishes the screen without saving anything and hides the soft keyboard for the clicked
		// view.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyCoachInfoActivity.this.finish();
				BitmapUtil.hideSoftInputFromWindow(MyCoachInfoActivity.this, v);
			}
		});
		// 编辑/保存按钮
		Button add = (Button) findViewById(R.id.add);
		add.setText("编辑");
		add.setOnClickListener(this);

		coachName = (EditText) findViewById(R.id.Tvname);
		coachName.clearFocus();

		startTime = (TextView) findViewById(R.id.startTime);
		startTime.setOnClickListener(this);
		endTime = (TextView) findViewById(R.id.endTime);
		endTime.setOnClickListener(this);

		coachTel = (EditText) findViewById(R.id.Tvphone);
		tvemail = (EditText) findViewById(R.id.Tvemail);
		coachAnnouncementTv = (EditText) findViewById(R.id.coachAnnouncementTv);

		BitmapUtil.setEditTextReadOnly(coachName);
		BitmapUtil.setEditTextReadOnly(coachTel);
		BitmapUtil.setEditTextReadOnly(tvemail);
		BitmapUtil.setEditTextReadOnly(coachAnnouncementTv);

		// The time fields are locked and made non-clickable so their pickers cannot open until
		// edit mode.
		BitmapUtil.setEditTextReadOnly(startTime);
		BitmapUtil.setEditTextReadOnly(endTime);
		startTime.setClickable(false);
		endTime.setClickable(false);

		if (coach != null) {
			coachName.setText(coach.getRealName());
			String worktime = coach.getIndex1();
			// "9:00~18:00" splits into start "9:00" and end "18:00". "9:00~" splits into a single
			// part because String.split drops trailing empty strings, so both fields are cleared.
			// A value without "~" leaves both fields as the layout set them.
			if (worktime != null && !worktime.equals("")&& worktime.contains("~")) {
				String[] timeParts = worktime.split("~");
				if (timeParts.length < 2) {
					startTime.setText("");
					endTime.setText("");
				} else {
					startTime.setText(timeParts[0]);
					endTime.setText(timeParts[1]);
				}
			}
			coachTel.setText(coach.getMoblie());
			tvemail.setText(coach.getEmail());
			coachAnnouncementTv.setText(coach.getIndex2());

		}

	}

	public void restartOnResume() {
		onResume();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.add:

			// 关闭键盘
			try {
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// getCurrentFocus may return null when nothing has focus; the catch swallows any
				// exception here so the mode switch still runs.
				imm.hideSoftInputFromWindow(
						this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {

			}
			// The first press only unlocks the fields and returns; saving happens on the next
			// press.
			if(flag==0)
			{
				flag=1;
				((Button) v).setText("保存");
				BitmapUtil.setEditTextEdit(coachName);
				BitmapUtil.setEditTextEdit(coachTel);
				BitmapUtil.setEditTextEdit(tvemail);				
				BitmapUtil.setEditTextEdit(startTime);
				BitmapUtil.setEditTextEdit(endTime);
				// The announcement is unlocked by setting its cursor and focus flags directly
				// rather than through BitmapUtil.setEditTextEdit.
				coachAnnouncementTv.setCursorVisible(true);
				coachAnnouncementTv.setFocusable(true);
				coachAnnouncementTv.setFocusableInTouchMode(true);
				
				startTime.setClickable(true);
				endTime.setClickable(true);
				
				return;
			}
			if (coach == null) {
				return;
			}
			// The mode is reset before validation, and each failed check sets flag and the label
			// back so the next press retries the save.
			flag=0;
			((Button) v).setText("编辑");
			coach.setRealName(coachName.getText().toString());
			String email = tvemail.getText().toString();
			// Empty email and phone are accepted and saved as empty, while non-empty values must
			// pass RegExpValidator.
			if (!email.equals("")) {
				if (!RegExpValidator.isEmail(email)) {
					UI.createDialog(this, "请输入正确的邮箱", 1);
					flag=1;
					((Button) v).setText("保存");
					return;
				}
			}
			coach.setEmail(email);

			String tel = coachTel.getText().toString();
			if (!tel.equals("")) {
				if (!RegExpValidator.checkPhone(tel)) {
					UI.createDialog(this, "请输入正确的手机号码", 1);
					flag=1;
					((Button) v).setText("保存");
					return;
				}
			}
			coach.setMoblie(tel);
			// The work time is overwritten only when both ends are set, so clearing one end keeps
			// the stored range; for example, 08:00 and 20:00 become "08:00~20:00".
			if(!startTime.getText().toString().equals("")&&!endTime.getText().toString().equals(""))
			{
				coach.setIndex1(startTime.getText().toString()+"~"+endTime.getText().toString());
			}
			coach.setModifiedTime(TimeUtils.getCurrentTimeLong());
			coach.setIndex2(coachAnnouncementTv.getText().toString());
			CoachDao coachDao = new CoachDao();
			coachDao.update(coach);
			Toast.makeText(this, "保存成功", 1000).show();
			// 上传修改过的教练资料（ID 为空的记录），-2 关闭进度框
			dialog = new ProgressDialog(this);
			dialog.setMessage("同步中，请稍等...");
			dialog.show();
			// An upload failure is only printed, and -2 is sent on success or failure so the
			// progress dialog is dismissed either way.
			new Thread() {
				public void run() {
					try {
						new UserInfoLocal2Web().UpdateCoachInfo(LanrariaApp.username, LanrariaApp.password,
								new Gson().toJson(coachDao.gettCoachByIdIsNull(LanrariaApp.username)),
								coachDao.getLastUpdateTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(-2);
				}
			}.start();
			
			// The fields are locked again at once, while the upload thread may still be running.
			BitmapUtil.setEditTextReadOnly(coachName);
			BitmapUtil.setEditTextReadOnly(coachTel);
			BitmapUtil.setEditTextReadOnly(tvemail);
			BitmapUtil.setEditTextReadOnly(coachAnnouncementTv);
			BitmapUtil.setEditTextReadOnly(startTime);
			BitmapUtil.setEditTextReadOnly(endTime);
			startTime.setClickable(false);
			endTime.setClickable(false);

			break;
		case R.id.startTime:
			BitmapUtil.hideSoftInputFromWindow(this, v);
			// The pop-up is anchored at the clicked view and gets the TextView that the chosen
			// time belongs to.
			TimePopwindowBottom dtePopwindow = new TimePopwindowBottom(this,
					v, startTime);
			dtePopwindow.popupWindwShowing();
			break;
		case R.id.endTime:
			BitmapUtil.hideSoftInputFromWindow(this, v);
			TimePopwindowBottom timePopwindow = new TimePopwindowBottom(this,
					v, endTime);
			timePopwindow.popupWindwShowing();
			break;
		default:
			break;
		}

	}

	// 收到 -2 时关闭进度框
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				break;
			case -2:
				dialog.dismiss();
				break;
			}

		}

	};
}
