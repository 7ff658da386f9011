/*
 * Lets the logged-in user change their password. The confirm click checks the three fields, shows
 * a progress dialog and starts a worker thread. The thread fetches the user's salt and checks the
 * salted hash of the old password with CoachLogin. If that check succeeds, it sends the salted
 * hash of the new password to coachUpdatePwd. On success it also replaces the stored password in
 * LanrariaApp and in SharedPreferences. Each outcome goes to the handler as an integer code, and
 * the handler dismisses the dialog and shows a toast on the UI thread.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.content.Context;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.MainActivity;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;

/**
 * 
 * 账号设置
 */
public class Setting_c4 extends Activity implements View.OnClickListener {
	/**
	 * 旧密码
	 */
	EditText oldpwd;
	/**
	 * The new password and its confirmation; their texts must be equal before any request is made.
	 */
	EditText newpwd1, newpwd2;
	
	/**
	 * Copies of the field texts, read on the UI thread in onClick, so the worker thread reads
	 * plain strings and not the views.
	 */
	String oldpwd_str,newpwd1_str, newpwd2_str;
	/**
	 * A new dialog is created on each accepted confirm click; the handler and onPause dismiss it.
	 */
	ProgressDialog dialog = null;
	/**
	 * 用于UI共享
	 */
	private Handler handler = new Handler() {

		// Result codes: -2 is busy, timeout or an exception, 1 is changed, 2 is an update the
		// server refused, 0 is a wrong old password and -1 is an unknown user. Each known code
		// dismisses the dialog before its toast, and any other code is ignored.
		public void handleMessage(Message msg) {
			if (msg.what == -2) {
				Toast.makeText(Setting_c4.this, "网络繁忙，请稍候再试！", 1000).show();
				dialog.dismiss();
				return;
			}
			if (msg.what == 1) {
				dialog.dismiss();
				Toast.makeText(Setting_c4.this, "更改密码成功", 1000).show();
				return;
			}
			if (msg.what == 2) {
				dialog.dismiss();
				Toast.makeText(Setting_c4.this, "更改密码失败", 1000).show();
				return;
			}
			if (msg.what == 0) {
				dialog.dismiss();
				Toast.makeText(Setting_c4.this, "输入的原始密码有误", 1000).show();
				return;
			}
			if (msg.what == -1) {
				dialog.dismiss();
				Toast.makeText(Setting_c4.this, "用户不存在", 1000).show();
				return;
			}
			

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_c3);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);

		Button loginbtn = (Button) this.findViewById(R.id.add);
		loginbtn.setText("确定");
		oldpwd = (EditText) this.findViewById(R.id.oldpwd);
		newpwd1 = (EditText) this.findViewById(R.id.newpwd1);
		newpwd2 = (EditText) this.findViewById(R.id.newpwd2);

		loginbtn.setOnClickListener(this);
		// 标题
		((TextView) findViewById(R.id.tvTitle)).setText("更改密码");
		Button back = (Button) this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		// The static MainActivity.mCurId is set before startActivity, so the value is already in
		// place when MainActivity starts.
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
				Intent intent = new Intent(Setting_c4.this, MainActivity.class);
				MainActivity.mCurId = R.id.btn4;
				startActivity(intent);
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is null until the first accepted confirm click, so it is only dismissed if it
		// was ever shown.
		if (dialog != null) {
			dialog.dismiss();
		}

	}

	public void onClick(View v) {

		if (v.getId() == R.id.add) {
			
			newpwd1_str=newpwd1.getText().toString();
			newpwd2_str=newpwd2.getText().toString();
			oldpwd_str=oldpwd.getText().toString();
			

			
			// The checks run in order: empty fields, then the new password's length (6 to 16
			// characters per the message), then a match with the confirmation.
			if(oldpwd_str.equals("")||newpwd1_str.equals("")||newpwd2_str.equals(""))
			{
				UI.createDialog(Setting_c4.this, "密码不能为空！", 1);
				return;
			}
			
			if (RegExpValidator.IsPasswLength(newpwd1_str)) {
				
				if(!newpwd1_str.equals(newpwd2_str))
				{
					Toast.makeText(this, "2次输入的密码不一致！", 1000).show();
					return;
				}

				

				dialog = new ProgressDialog(this);
				dialog.setMessage("正在修改密码，请稍等...");
				dialog.show();

				boolean netFlag = SysUtil.testConnectivity(this);
				// With no connectivity, the dialog is dismissed and no message is shown.
				if (!netFlag) {
					dialog.dismiss();

				} else {
					new Thread() {
						public void run() {
							try {
								WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
								String salt = webService4UserInfo
										.getSalt(LanrariaApp.username);
								// Both hashes are MD5(MD5(password) + salt) with the same salt, so
								// the old and the new values follow one scheme.
								String oldMd5password=TimeUtils.getMD5(oldpwd_str.getBytes());
								oldMd5password = TimeUtils.getMD5((oldMd5password
										+ salt).getBytes());

								
									String token = BitmapUtil
									.getDeviceId(Setting_c4.this);
							// Passes the device id as the token and a fixed "5". An empty reply
							// maps to -2, and a non-numeric reply makes parseInt throw, which the
							// catch also turns into -2.
							String login_rs = webService4UserInfo
									.CoachLogin(LanrariaApp.username, oldMd5password,
											token, "5");
							if (login_rs.equals("")) {
								// -2超时，-1用户名不存在, 0密码错误, 1成功, 其他异常
								handler.sendEmptyMessage(-2);
								return;
							}
							if (Integer.parseInt(login_rs) == 0) {
								handler.sendEmptyMessage(0);
								return;
							}
							if (Integer.parseInt(login_rs) == -1) {
								handler.sendEmptyMessage(-1);
								return;
							}
							if (Integer.parseInt(login_rs) == 1) {

								String newMd5password=TimeUtils.getMD5(newpwd1_str.getBytes());
								newMd5password = TimeUtils.getMD5((newMd5password
										+ salt).getBytes());
								// 用户名、 旧密码、 新密码、 盐
								String reset_rs = webService4UserInfo
										.coachUpdatePwd(LanrariaApp.username,
												oldMd5password, newMd5password, salt);
								// On "1", the salted new hash replaces the password in memory and
								// in the LanrariaApp.User preferences, and commit writes it
								// synchronously.
								if (reset_rs.equals("1")) {
									handler.sendEmptyMessage(1);
									// 更改内存中的密码
									LanrariaApp.password = newMd5password;
									// 更改本地的密码
									SharedPreferences sharedPreferencesUser = getSharedPreferences(
											LanrariaApp.User, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedPreferencesUser
											.edit();
									editor.putString(LanrariaApp.Password,
											newMd5password);
									editor.commit();
									return;
								}
								if (reset_rs.equals("0")) {
									// 操作失败
									handler.sendEmptyMessage(2);
									return;
								} else {
									// 网络繁忙
									handler.sendEmptyMessage(-2);
									return;
								}
							}
							// A login code other than 0, -1 or 1 is reported as busy.
							handler.sendEmptyMessage(-2);

									
								} catch (Exception e) {
									handler.sendEmptyMessage(-2);
								}
							

						}
					}.start();
				}

			
		} else {
			// 密码要6~16个字符组成
			UI.createDialog(Setting_c4.this, "密码6~16个字符组成", 1);
		}

	}
	}
}
