/*
 * Login screen that fills its fields from LanrariaApp's static username and password and checks
 * the input on the main thread. It then runs the salted login request on a worker thread. The
 * worker turns the server's reply into a message code for the handler, which dismisses the
 * progress dialog and shows a toast or a dialog. A reply of "1" first syncs data through
 * UserInfoWeb2Local and saves the credentials to SharedPreferences. The register, forgot-password
 * and back buttons open other screens, and the hardware back key opens a dialog instead of closing
 * the activity.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.controls.UIParams;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.sys.HelpViewPagerActivity;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

public class Setting_c3 extends Activity implements View.OnClickListener{
	EditText username_ev, password_ev,Ip;
	/**
	 * Copied from the fields on each login click and read afterwards by the worker thread.
	 */
	String username = "", password = "";
	ProgressDialog dialog = null;
	String file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_c1);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);		

		Button loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		Button registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);
		Button forgetPwd=(Button)findViewById(R.id.forgetPwd);
		forgetPwd.setOnClickListener(this);
		Button back = (Button) findViewById(R.id.back);	
		MyStatic.getMyStatic().btnAreal(80,back);
		back.setOnClickListener(this);

		username_ev = (EditText) findViewById(R.id.username_ev);
		password_ev = (EditText) findViewById(R.id.pwd_ev);

		if (!LanrariaApp.username.equals("") && !LanrariaApp.password.equals("")) {
			username_ev.setText(LanrariaApp.username);
			password_ev.setText(LanrariaApp.password);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume always runs after onCreate, so these values replace whatever onCreate set, even
		// when they are empty strings.
		username_ev.setText(LanrariaApp.username);
		password_ev.setText(LanrariaApp.password);
	}

	public void onClick(View v) {
		if(v.getId()==R.id.loginBtn){
			BitmapUtil.hideSoftInputFromWindow(Setting_c3.this, v);
			MobclickAgent.onEvent(Setting_c3.this, "lanraria_login");
			// Only the username is lowercased, so any casing of the same name is sent identically
			// while the password keeps its case.
			username = username_ev.getText().toString().toLowerCase();
			password = password_ev.getText().toString();
			
			if (password.equals("") || username.equals("")) {
				UI.createDialog(Setting_c3.this, "账号或密码不能为空！", 1);
			} else {
				// Length is checked only after both fields are known to be non-empty; a failing
				// password opens an error dialog and no request is made.
				if(!RegExpValidator.IsPasswLength(password)){
					UI.createDialog(Setting_c3.this,  "密码6~16个字符组成", 1);
				}
				else{
					dialog = new ProgressDialog(Setting_c3.this);
					dialog.setMessage("登录中，请稍等...");
					dialog.show();
					// With no connection the dialog shown just above is closed at once and the
					// request thread is not started.
					boolean netFlag = SysUtil.testConnectivity(Setting_c3.this);
					if (!netFlag) {
						dialog.dismiss();
						return;
					}
					new Thread() {
						@Override
						public void run() {
							WebService4UserInfo webService = new WebService4UserInfo();
							// The salt comes first because the hashed password sent to CoachLogin
							// depends on it.
							String salt=webService.getSalt(username);
							// MD5 of the password, then MD5 again with the server salt appended
							String Md5password = TimeUtils.getMD5(password.getBytes());
					 		Md5password = TimeUtils.getMD5((Md5password+salt).getBytes());
							// The device id is sent to the server as the login token.
							String token = BitmapUtil.getDeviceId(Setting_c3.this);
							String login_result = webService.CoachLogin(username,Md5password,token,"5");
							// The reply is mapped as follows: empty sends -2, "0" sends 0, "-1"
							// sends -1, "1" takes the sync path, and any other text sends -5 with
							// the reply in msg.obj.
							if (login_result.equals("")) {
								handler.sendEmptyMessage(-2);
							} else if (login_result.equals("0")) {
								handler.sendEmptyMessage(0);
							} else if (login_result.equals("-1")) {
								handler.sendEmptyMessage(-1);
							} else if (login_result.equals("1")) {
								UserInfoWeb2Local initWeb2Local = new UserInfoWeb2Local();
								try {
									// A fixed epoch date and an empty JSON array are sent as the
									// last sync time and the trade log before the user's data is
									// fetched.
									String LastSynTime = "1970-01-01";
									initWeb2Local.UpdateLog_Trade(username, Md5password, "[]",LastSynTime);

									// Only a reply of "1" from GetInfoAfterLogin counts as
									// success; any other reply, or an exception from either sync
									// call, reports -2.
									boolean result = initWeb2Local.GetInfoAfterLogin(username, Md5password).equals("1");				

									if (result) {
										SharedPreferences sharedPreferences = getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE);
										SharedPreferences.Editor usereditor = sharedPreferences.edit();
										// The saved values are LanrariaApp's static username and
										// password as they stand after the sync calls, not the
										// text typed in the fields.
										usereditor.putString(LanrariaApp.Username, LanrariaApp.username);
										usereditor.putString(LanrariaApp.Password, LanrariaApp.password);
										usereditor.commit();
										handler.sendEmptyMessage(1);
									} else {
										handler.sendEmptyMessage(-2);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									handler.sendEmptyMessage(-2);
								}
							}else{
								// any other result is the activation url of an unverified mailbox
								Message message=new Message();
								message.obj=login_result;
								message.what=-5;
								handler.sendMessage(message);
							}
						}
					}.start();
				}
			}
		}else if(v.getId()==R.id.registerBtn){
			Intent intent = new Intent(Setting_c3.this, RegisterMainActivity.class);
			startActivity(intent);
		}else if(v.getId()==R.id.forgetPwd){
			Intent intent = new Intent(this, PwdRetrieveActivity.class);
			// The typed username goes along under the key username_ev.
			intent.putExtra("username_ev", username_ev.getText().toString());
			startActivity(intent);
		}else if(v.getId()==R.id.back){	
			// Back opens the help pager and finishes this screen, so it does not remain in the
			// back stack.
			Intent intent = new Intent(this, HelpViewPagerActivity.class);
			startActivity(intent);
			finish();
		}
	}


	/**
	 * Built on the main thread, so every toast and dialog here runs there. Each code the login
	 * thread sends (-2, 0, -1, 1, -5) dismisses the progress dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -3) {
				Toast.makeText(Setting_c3.this, "同步个人信息失败", 1000).show();
			} else if (msg.what == -2) {
				Toast.makeText(Setting_c3.this, "网络繁忙，请稍候再试！", 1000).show();
				dialog.dismiss();
			} else if (msg.what == 1) {
				dialog.dismiss();
				// A successful login opens UI dialog type 21 and stays on this screen.
				UI.createDialog(Setting_c3.this, "首次登陆，是否同步数据？", 21);
			} else if (msg.what == 0) {
				dialog.dismiss();
				Toast.makeText(Setting_c3.this, "用户名密码错误", 1000).show();
			} else if (msg.what == -1) {
				dialog.dismiss();
				Toast.makeText(Setting_c3.this, "用户不存在或账号错误", 1000).show();
			} else if(msg.what == -4){
				dialog.dismiss();
				Toast.makeText(Setting_c3.this, "网络繁忙请稍候再试！", 1000).show();
			} else if (msg.what == 2) {
				Toast.makeText(Setting_c3.this, "解压完成", 1000).show();
				dialog.dismiss();
			} else if(msg.what==5){			
				dialog.dismiss();
				UI.createDialog(Setting_c3.this,"首次登陆，请修改密码",17);
			}else if(msg.what==-5){
				dialog.dismiss();
				String url = (String) msg.obj;
				UIParams.createDialog(Setting_c3.this, url, "邮箱未激活，请前往激活", 1);
			}
		}
	};
	public static String verificationCode;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		boolean result;          
		// Both the down and up events of BACK are consumed. Only the first down event, with repeat
		// count 0, opens the dialog, so holding the key does not stack dialogs.
		if (event.getKeyCode() ==KeyEvent.KEYCODE_BACK) {
			if (event.getAction()==KeyEvent.ACTION_DOWN && event.getRepeatCount()==0){

				UI.createDialog(this, "确认退出健身酷", 6);
			}
			result=true;
		}
		else {
			result= super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// dialog stays null until a login attempt passes validation, so it is checked before being
		// dismissed when the screen pauses.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
}
