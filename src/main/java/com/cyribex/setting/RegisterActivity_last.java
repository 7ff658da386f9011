/*
 * Final step of phone registration. It receives the phone number and the SMS code as Intent extras
 * from RegisterActivity_phone, then collects a password, a nickname, an email and the terms
 * checkbox. On submit it follows the same path as the email screen: it builds a salted double-MD5
 * Coach record, sends it as a JSON list from a worker thread, and maps the reply to handler codes.
 * On success the handler opens Setting_c3 and stores the phone number and raw password in
 * LanrariaApp.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyribex.ActivityViewManagerList;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.pojo.Coach;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class RegisterActivity_last extends Activity implements View.OnClickListener {

	ActivityViewManagerList viewManager;
	public LinearLayout listLinear;
	public static int mCurId = -1;
	EditText mail;
	EditText pwd;
	ProgressDialog dialog = null;
	EditText nikeName;
	ArrayList<Coach> coachs;
	CheckBox checkBtn;
	String verifyCode;
	String phone;
	RadioButton female;
	RadioButton male;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewManager = ActivityViewManagerList.getInstance();
		setContentView(R.layout.register_last);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		// Both extras are null if this activity is started without them, and they flow unchanged
		// into the record and the web call.
		phone = intent.getStringExtra("phone");
		verifyCode = intent.getStringExtra("verifyCode");
		((TextView) findViewById(R.id.tvTitle)).setText("注册信息");
		Button back = (Button) findViewById(R.id.back);
		// Back only finishes this screen, returning to the verification step.
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RegisterActivity_last.this.finish();
			}
		});
		
		// Unlike the email tab, this screen uses the add button from its own layout and relabels
		// it as the submit button.
		Button add = (Button) findViewById(R.id.add);
		add.setText("完成");
		add.setOnClickListener(this);
		// The phone number is shown in a TextView rather than an EditText, so it cannot be changed
		// at this step.
		TextView etUserName = (TextView) findViewById(R.id.etUserName);
		etUserName.setText(phone);
		pwd = (EditText) findViewById(R.id.pwd);
		nikeName = (EditText) findViewById(R.id.nikeName);
		mail = (EditText) findViewById(R.id.mail);
		TextView Agreement = (TextView) findViewById(R.id.Agreement);
		Agreement.setOnClickListener(this); 
		checkBtn = (CheckBox) findViewById(R.id.checkBtn);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pending list so the Coach record is not held after the screen closes.
		if (coachs != null) {
			coachs.removeAll(coachs);
			coachs = null;
		}
	}
	
	/**
	 * Runs on the main thread and handles the codes that the registration worker posts.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Success shows a toast, opens Setting_c3 without finishing this screen, and then
			// saves the credentials.
			if(msg.what == 1)
			{	
				Toast.makeText(RegisterActivity_last.this, "恭喜您，注册成功！", 1000).show();	
				Intent intent = new Intent(RegisterActivity_last.this,Setting_c3.class);
				startActivity(intent);	
				// The account name is the phone number, and the password is the raw text, not the
				// hash.
				LanrariaApp.username = phone; 
				LanrariaApp.password = pwd.getText().toString();
			}
			else if(msg.what == 0)
			{
				Toast.makeText(RegisterActivity_last.this, "注册失败", 1000).show();	
			}
			else if(msg.what == -1)
			{
				Toast.makeText(RegisterActivity_last.this, "验证码错误", 1000).show();
			}
			else if(msg.what == -2)
			{
				Toast.makeText(RegisterActivity_last.this, "账号已经注册", 1000).show();
			}
			else if(msg.what == -3)
			{
				Toast.makeText(RegisterActivity_last.this, "保存用户信息失败", 1000).show();
			}
			else if(msg.what == -4)
			{
				Toast.makeText(RegisterActivity_last.this, "网络异常，请稍后再试", 1000).show();
			}
			dialog.dismiss();
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.add:
			// The analytics event fires before validation on every tap.
			MobclickAgent.onEvent(this,"fiktu_mobile_register");//友盟 add
				// Only the password length and the checkbox are checked; the nickname and email
				// are sent as typed.
				if(RegExpValidator.IsPasswLength(pwd.getText().toString())){
							if(checkBtn.isChecked()){
								Coach coach=new Coach();
								// The phone number fills the code, mobile and phone fields; the
								// email screen uses the email address for the code and does not
								// call setPhone.
								coach.setCoachCode(phone);
								coach.setRealName(nikeName.getText().toString());
								coach.setMoblie(phone);
								coach.setEmail(mail.getText().toString());
								// password is sent as MD5(MD5(password) + salt), the salt goes in the modifier field
								String salt = "" + UUID.randomUUID();
								// The same salting as the email screen, with a fresh UUID each tap
								// stored in the modifier field.
								String Md5password = TimeUtils.getMD5(pwd.getText().toString().getBytes());
								Md5password = TimeUtils.getMD5((Md5password + salt).getBytes());
								coach.setCoachPwd(Md5password);
								coach.setCreatedTime(TimeUtils.getCurrentTimeLong());
								coach.setModifer(salt);
								coach.setModifiedTime(TimeUtils.getCurrentTimeLong());
								coach.setPhone(phone);
								coachs = new ArrayList<Coach>();
								coachs.add(coach);
							
								// When there is no connection, the else branch dismisses this
								// dialog silently.
								dialog = new ProgressDialog(RegisterActivity_last.this);
								dialog.setMessage("正在注册，请稍等...");
								dialog.show();
								
								boolean netFlag = SysUtil.testConnectivity(this);
								if(netFlag){
									new Thread()
									{
										@Override
										public void run()
										{
											try {		
												Gson gson = new Gson();
												WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
												// Unlike the email screen, this call passes the
												// verified SMS code and a final "1" instead of ""
												// and "2".
												String rs = webService4UserInfo.RegisterSMS(phone, verifyCode, "2", gson.toJson(coachs), "1");
												if(rs.equals("0")){
													handler.sendEmptyMessage(0);
												}else if(rs.equals("-1")){
													handler.sendEmptyMessage(-1);
												}else if(rs.equals("-2")){
													handler.sendEmptyMessage(-2);
												}else{
													// A successful reply needs only a "model" key here,
													// with no url; a missing key or bad JSON throws and
													// is reported as code -4.
													JSONObject allJsonObject = new JSONObject(rs.toString());
													String model = allJsonObject.getString("model"); 
													JSONObject coachJsonObject = new JSONObject(model);
													// Posts code 1 with no object, since this handler
													// needs nothing from the reply.
													handler.sendEmptyMessage(1);
												}
											} catch(Exception e)
											{
												// Any exception, including a null reply, becomes the
												// network-error toast.
												handler.sendEmptyMessage(-4);
											}		
										}
									}.start();
								}else{
									dialog.dismiss();
								}
							}else{
								UI.createDialog(this, "您还没有同意注册条款", 1);
							}
					}else{
						Toast.makeText(this, "密码必须为6——18位", 1000).show();
					}
		
		break;

		case R.id.Agreement:
			// Opens the terms screen.
			Intent intent = new Intent(this , Agreement.class);
			startActivity(intent);
			break;

		}
	}
}
