/*
 * First step of phone registration, shown as a tab of RegisterMainActivity with the parent's add
 * button hidden. The verify button asks the server to send an SMS code to the entered number, and
 * the next button checks the typed code. Both run the web call on a worker thread and post a
 * result code to the handler. The handler starts a 120-second countdown that locks the verify
 * button after a successful send, and opens RegisterActivity_last with the phone number and code
 * once validation succeeds.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyribex.ActivityViewManagerList;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.UI;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;

public class RegisterActivity_phone extends Activity implements View.OnClickListener {

	ActivityViewManagerList viewManager;
	public LinearLayout listLinear;
	public static int mCurId = -1;
	EditText etUserName;
	EditText etVerification;
	Button verifyBtn;
	ProgressDialog dialog = null;
	String phone;
	String verifyCode;
	/**
	 * Created anew on each successful send; onDestroy cancels it so no later tick writes to the
	 * button of a finished activity.
	 */
	MyCount mc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewManager = ActivityViewManagerList.getInstance();
		setContentView(R.layout.register1);
		LanrariaApp.addOneActivity(this);
		// The parent cast on the next line assumes this activity is embedded in a
		// RegisterMainActivity.
		getWindow().setBackgroundDrawable(null);
		((RegisterMainActivity) getParent()).add.setVisibility(View.INVISIBLE);
		verifyBtn = (Button) findViewById(R.id.verifyBtn);
		verifyBtn.setOnClickListener(this); 
		Button nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etVerification = (EditText) findViewById(R.id.etVerification);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown before the activity is torn down.
		if(mc != null){
			mc.cancel();
		}
		super.onDestroy();
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Codes 1, -1, -2 and -5 come from sending the code; 6, 5 and 4 come from validation;
			// 0 means an exception in either worker.
			if(msg.what == 1)
			{
				Toast.makeText(RegisterActivity_phone.this, "发送验证码成功，请注意查收", 1000).show();
				// A 120000 ms countdown with 1000 ms ticks, which relabels and disables the verify
				// button about once a second for two minutes.
				mc = new MyCount(120000, 1000);
				mc.start();
			}
			else if(msg.what == 0)
			{
				Toast.makeText(RegisterActivity_phone.this, "服务器连接失败", 1000).show();	
			}
			else if(msg.what == -1)
			{
				Toast.makeText(RegisterActivity_phone.this, "发送手机验证码失败", 1000).show();
			}
			else if(msg.what == -2)
			{
				Toast.makeText(RegisterActivity_phone.this, "该手机号码已被使用", 1000).show();
			}
			else if(msg.what == -5)
			{
				Toast.makeText(RegisterActivity_phone.this, "手机号码出错", 1000).show();
			}
			else if(msg.what == 6)
			{
				Toast.makeText(RegisterActivity_phone.this, "验证成功", 1000).show();
				// Passes the phone and verifyCode fields as they stood when the worker read them.
				Intent i = new Intent(RegisterActivity_phone.this, RegisterActivity_last.class);
				i.putExtra("phone", phone);
				i.putExtra("verifyCode", verifyCode);
				startActivity(i);
			}
			else if(msg.what == 5)
			{
				Toast.makeText(RegisterActivity_phone.this, "验证码错误", 1000).show();
			}
			else if(msg.what == 4)
			{
				Toast.makeText(RegisterActivity_phone.this, "验证码过期", 1000).show();
			}
			dialog.dismiss();
		}
	};

	@Override
	public void onClick(View v) {
		// Read on every click before dispatch; the workers read this field, not a copy, so a later
		// click overwrites what they see.
		phone = etUserName.getText().toString();
		switch (v.getId()) {
		case R.id.verifyBtn:
			// The empty check comes before the format check, so each case gets its own dialog.
			if(!phone.equals("")){
				if(RegExpValidator.checkPhone(phone)){
					dialog = new ProgressDialog(RegisterActivity_phone.this);
					dialog.setMessage("验证中！请稍等...");
					dialog.show();
					boolean netFlag = SysUtil.testConnectivity(this);
					if(netFlag){
						new Thread()
						{
							@Override
							public void run()
							{
								try 
								{		
									WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
									// Any reply other than the four listed posts nothing to the
									// handler.
									String rs = webService4UserInfo.sendCode("", phone);
									if(rs.equals("1")){
										handler.sendEmptyMessage(1);
									}else if(rs.equals("-1")){
										handler.sendEmptyMessage(-1);
									}else if(rs.equals("-2")){
										handler.sendEmptyMessage(-2);
									}else if(rs.equals("-5")){
										handler.sendEmptyMessage(-5);
									}
								} 
								catch(Exception e)
								{
									handler.sendEmptyMessage(0);	
								}		
							}
						}.start();	
					}else{
						dialog.dismiss();
					}
				}else{
					UI.createDialog(this, "输入的手机号码有误", 1);
				}	
			}else{
				UI.createDialog(this, "手机号码不能为空", 1);
			}
			break; 
			
		case R.id.nextBtn:
			// Kept in a field so the handler can forward it to RegisterActivity_last.
			verifyCode = etVerification.getText().toString();
			if(!verifyCode.equals("")){
				dialog = new ProgressDialog(RegisterActivity_phone.this);
				dialog.setMessage("正在验证信息，请稍等...");
				dialog.show();
				boolean netFlag = SysUtil.testConnectivity(this);
				if(netFlag){
					new Thread()
					{
						@Override
						public void run()
						{
							try
							{		
								WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
								// Both worker threads read the phone field set at the top of
								// onClick.
								String rs = webService4UserInfo.ValidateMobileCode(phone, verifyCode, "1");
								// a phone number in the reply means the code was accepted
								if(RegExpValidator.checkPhone(rs)){
									handler.sendEmptyMessage(6);
								}else if(rs.equals("0")){
									// "0" means a wrong code and "-1" an expired one, mapped to
									// handler codes 5 and 4.
									handler.sendEmptyMessage(5);
								}else if(rs.equals("-1")){
									handler.sendEmptyMessage(4);
								}
							} 
							catch(Exception e)
							{
								// Exceptions share code 0 with send failures, which shows the
								// server-connection toast.
								handler.sendEmptyMessage(0);	
							}		
						}
					}.start();
				}else{
					dialog.dismiss();
				}
			}else{
				UI.createDialog(this, "验证码不能为空", 1);
			}
			break;

		case R.id.registerBtn:
			// Switches to email registration.
			Intent i = new Intent(this,RegisterActivity_email.class);
			startActivity(i);
			break;
		}
	}
	
	/**
	 * A countdown that keeps the verify button unclickable while it runs and restores its label
	 * and clickability when it finishes.
	 */
	class MyCount extends CountDownTimer 
	{
		public MyCount(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			verifyBtn.setText("点击获取验证码");
			verifyBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			// Integer division gives whole seconds, for example 119500 ms shows as 119.
			verifyBtn.setText(millisUntilFinished / 1000 +"秒后重新获取验证码");
			verifyBtn.setClickable(false);
		}
	}
}
