/*
 * Registers a new account by email from a tab inside RegisterMainActivity, and takes over that
 * parent's shared add button as its submit control. On submit, onClick checks the email format,
 * the password length and the terms checkbox. It then builds one Coach record with a salted
 * double-MD5 password and serializes a one-element list of it to JSON for a background thread that
 * calls the web service. That thread turns the string reply into message codes. The handler, on
 * the main thread, shows a toast for each code, or on success shows a dialog with the returned url
 * and stores the typed credentials in LanrariaApp.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.controls.UIParams;
import com.cyribex.pojo.Coach;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class RegisterActivity_email extends Activity implements View.OnClickListener{

	EditText etUserName;
	EditText pwd;
	ProgressDialog dialog = null; 
	EditText nikeName;
	EditText mobile;
	/**
	 * Holds the single pending Coach from the submit tap until the worker thread serializes it;
	 * the thread reads this field through the outer instance, and onDestroy empties it.
	 */
	ArrayList<Coach> coachs;
	CheckBox checkBtn;
	String verifyCode;
	RadioButton female;
	RadioButton male;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_email);
		getWindow().setBackgroundDrawable(null);
		// The parent cast on the next lines assumes this activity is embedded in a
		// RegisterMainActivity; getParent() is null for a standalone activity.
		LanrariaApp.addOneActivity(this);
		((RegisterMainActivity) getParent()).add.setVisibility(View.VISIBLE);
		
		((RegisterMainActivity) getParent()).add.setOnClickListener(this);	
	    etUserName = (EditText) findViewById(R.id.etUserName);
	    pwd = (EditText) findViewById(R.id.pwd);
	    
	    nikeName = (EditText) findViewById(R.id.nikeName);
	    mobile = (EditText) findViewById(R.id.mobile);
	    TextView Agreement = (TextView) findViewById(R.id.Agreement);
	    Agreement.setOnClickListener(this); 
	    checkBtn = (CheckBox) findViewById(R.id.checkBtn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (coachs != null) {
			// Empties the list before dropping the reference.
			coachs.removeAll(coachs);
			coachs = null;
		}
	}
	
	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread and may
	 * touch views and show toasts for codes posted by the worker.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Code 1 carries the server's url in obj; 0, -1 and -2 mirror the server's replies,
			// and -4 stands for any exception in the worker.
			if(msg.what == 1)
			{
				dialog.dismiss();
				String url = (String)msg.obj;
				UIParams.createDialog(RegisterActivity_email.this, url, "恭喜您！注册成功，是否激活邮箱", 2);
				// Stores the password as typed, not the hash, read from the fields when the reply
				// arrives rather than when it was submitted.
				LanrariaApp.username = etUserName.getText().toString(); 
				LanrariaApp.password = pwd.getText().toString();
			}
			else if(msg.what == 0)
			{
				Toast.makeText(RegisterActivity_email.this, "注册失败", 1000).show();	
			}
			else if(msg.what == -1)
			{
				Toast.makeText(RegisterActivity_email.this, "验证码错误", 1000).show();
			}
			else if(msg.what == -2)
			{
				Toast.makeText(RegisterActivity_email.this, "账号已经注册", 1000).show();
			}
			else if(msg.what == -3)
			{
				Toast.makeText(RegisterActivity_email.this, "保存用户信息失败", 1000).show();
			}
			else if(msg.what == -4)
			{
				Toast.makeText(RegisterActivity_email.this, "网络异常，请稍后再试", 1000).show();
			}
			dialog.dismiss();
		}
	};

	@Override
	public void onClick(View v) {

		// The add button belongs to the parent activity but routes its clicks here, because the
		// listener was set in onCreate.
		switch (v.getId()) {
		case R.id.add:
			// The analytics event fires on every submit tap, before any validation.
			MobclickAgent.onEvent(this,"lanraria_email_register");//友盟 add
			//判断是否信的格式
				if(RegExpValidator.isEmail(etUserName.getText().toString())){
					// The password rule is delegated; the toast in the else branch states it as 6
					// to 18 characters.
					if(RegExpValidator.IsPasswLength(pwd.getText().toString())){
							if(checkBtn.isChecked()){
								Coach coach=new Coach();
								// The email address serves as both the account code and the email.
								coach.setCoachCode(etUserName.getText().toString());
								coach.setRealName(nikeName.getText().toString());
								coach.setMoblie(mobile.getText().toString());
								coach.setEmail(etUserName.getText().toString());
								// password is sent as MD5(MD5(password) + salt), the salt goes in the modifier field
								String salt = "" + UUID.randomUUID();
								// The salt is a fresh random UUID string on each tap, so the same
								// password gives a different hash on each attempt.
								String Md5password = TimeUtils.getMD5(pwd.getText().toString().getBytes());
								Md5password = TimeUtils.getMD5((Md5password + salt).getBytes());
								coach.setCoachPwd(Md5password);
								// Created and modified times come from two separate calls, so they
								// can differ slightly.
								coach.setCreatedTime(TimeUtils.getCurrentTimeLong());
								coach.setModifer(salt);
								coach.setModifiedTime(TimeUtils.getCurrentTimeLong());

								// A new list on each tap replaces any earlier one.
								coachs = new ArrayList<Coach>();
								coachs.add(coach);
							
								// The dialog is shown before the connectivity check; when offline,
								// the else branch dismisses it without any message.
								dialog = new ProgressDialog(RegisterActivity_email.this);
								dialog.setMessage("正在注册，请稍等...");
								dialog.show();
								
								boolean netFlag = SysUtil.testConnectivity(this);
								if(netFlag){
									// The web call runs off the UI thread, since Android rejects
									// network access on the main thread.
									new Thread()
									{
										@Override
										public void run()
										{
											try {		
												Gson gson = new Gson();
												WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
												// No verification code is sent here;
												// RegisterActivity_last calls the same method with
												// the SMS code and a final "1".
												String rs = webService4UserInfo.RegisterSMS(etUserName.getText().toString(), "", "2", gson.toJson(coachs), "2");
												// A null reply throws a NullPointerException here,
												// which is caught and reported as code -4.
												if(rs.equals("0")){
													handler.sendEmptyMessage(0);
												}else if(rs.equals("-1")){
													handler.sendEmptyMessage(-1);
												}else if(rs.equals("-2")){
													handler.sendEmptyMessage(-2);
												}else{
													// Any other reply is parsed as JSON with "url" and
													// "model" keys; a parse failure or a missing key
													// throws JSONException and becomes code -4.
													JSONObject allJsonObject = new JSONObject(rs.toString());
													String url = allJsonObject.getString("url");
													String model = allJsonObject.getString("model");
													// The model object is built but not read, so its
													// only effect is that a malformed model makes this
													// throw.
													JSONObject coachJsonObject = new JSONObject(model);
													Message msg = new Message();
													msg.what = 1;
													msg.obj = url;
													handler.sendMessage(msg);
												}
											} catch(Exception e)
											{
												// Every failure, including JSON errors, surfaces as
												// the network-error toast.
												handler.sendEmptyMessage(-4);
											}		
										}
									}.start();
								}else{
									dialog.dismiss();
								}
							}else{
								UI.createDialog(this, "请同意注册条款", 1);
							}
					}else{
						Toast.makeText(this, "密码必须为6——18位", 1000).show();
					}
					
				}else{
					Toast.makeText(this, "请输入正确的邮箱", 1000).show();
				}
				
				
		
		break;

		case R.id.Agreement:
			// Opens the terms screen.
			Intent intent = new Intent(this , Agreement.class);
			startActivity(intent);
			break;
		case R.id.registerBtn:
			// Switches to phone registration.
			Intent i = new Intent(this,RegisterActivity_phone.class);
			startActivity(i);
			break;
		}
	}
}
