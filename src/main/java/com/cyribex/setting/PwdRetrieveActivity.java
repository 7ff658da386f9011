/*
 * Runs password recovery from one input that may hold an email address or a phone number; each
 * edit re-checks the text and rebinds the verify button to the matching flow. For an email, one
 * background request asks the server to start a mail reset, and the handler shows the returned
 * address in a dialog. For a phone, the verify button requests an SMS code, and on success a
 * 120-second countdown locks that button; the next button then checks the code and opens
 * PwdRetrieveNewActivity with the phone and code. Each worker thread reports through the handler
 * with integer message codes, and the handler dismisses the shared progress dialog.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.UIParams;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;

/**
 * 找回密码
 */
public class PwdRetrieveActivity extends Activity implements View.OnClickListener{
	EditText etUserName,etVerification;
	Button verifyBtn,nextBtn;
	/**
	 * Holds the code the user typed. It is captured on the main thread before the check request
	 * starts, so the worker thread and the success message both read the same value, which is
	 * forwarded to the next screen.
	 */
	String verifyCode;
	TextView tvVerifi;//验证码提示
	/** 进度条 */
	ProgressDialog dialog = null;
	/**
	 * Read from the launching intent's "username_ev" extra and sent as the second argument of both
	 * the email reset request and the SMS code request. If the extra is missing, getStringExtra
	 * returns null, which replaces the empty default.
	 */
	String username_ev = "";
	/**
	 * The countdown starts only after the server confirms an SMS was sent. It is kept here so
	 * onDestroy can cancel it.
	 */
	MyCount mc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pwd_retrieve);
		getWindow().setBackgroundDrawable(null);
		//添加当前Activity到活动列表中
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		username_ev = intent.getStringExtra("username_ev");
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("找回密码");
		//返回按钮
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		etUserName = (EditText) findViewById(R.id.etUserName);
		etUserName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This check runs on every edit, so the click handler attached below is replaced
				// each time the text matches. Text that is neither an email nor a phone number
				// leaves the views and the handler as the last match set them.
				if(RegExpValidator.isEmail(etUserName.getText().toString())){
					// In email mode the same button submits the reset request directly, so the
					// code field and the next button are hidden.
					verifyBtn.setText("下一步");
					tvVerifi.setVisibility(View.INVISIBLE);
					etVerification.setVisibility(View.INVISIBLE);
					nextBtn.setVisibility(View.INVISIBLE);
					verifyBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog = new ProgressDialog(PwdRetrieveActivity.this);
							dialog.setMessage("请稍等...");
							dialog.show();
							
							// 测试网络是否连接
							boolean netFlag = SysUtil.testConnectivity(PwdRetrieveActivity.this);
							// With no connection the dialog is closed and no request is sent.
							if (!netFlag) {
								dialog.dismiss();
								return;
							}
							
							new Thread(){
								public void run() {
									try {
										WebService4UserInfo info=new WebService4UserInfo();
										// The address is read from the field on the worker thread
										// when the request is sent. A reply of "0" means the
										// account is not bound and "-1" means there is no such
										// account. Any other reply is treated as the mailbox
										// address and carried as the obj of message 3.
										String rs=info.GetPwdByEmail("2",username_ev,etUserName.getText().toString());
										if(rs.equals("0")){
											/** 账号未绑定 */
											handler.sendEmptyMessage(0);
										}else if(rs.equals("-1")){
											/** 没有该账号 */
											handler.sendEmptyMessage(-1);
										}else{
											Message message=new Message();
	    									message.obj=rs;
	    									/**返回找回密码的正确邮箱地址*/
	    									message.what = 3;
											handler.sendMessage(message);
										}
									} catch (Exception e) {
										// Any exception from the request is reported as a network
										// error (-2), including a null reply that fails the equals
										// call.
										handler.sendEmptyMessage(-2);
									}
								}
							}.start();
							
						}
					});
				}else if(RegExpValidator.checkPhone(etUserName.getText().toString())){//手机号
					// Phone mode shows the code field and the next button again, in case an
					// earlier email match had hidden them.
					tvVerifi.setVisibility(View.VISIBLE);
					etVerification.setVisibility(View.VISIBLE);
					nextBtn.setVisibility(View.VISIBLE);
					verifyBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog = new ProgressDialog(PwdRetrieveActivity.this);
							dialog.setMessage("验证中！请稍等...");
							dialog.show();
							
							// 测试网络是否连接
							boolean netFlag = SysUtil.testConnectivity(PwdRetrieveActivity.this);
							if (!netFlag) {
								dialog.dismiss();
								return;
							}
							
							new Thread(){
								public void run() {
									try {
										WebService4UserInfo webService4UserInfo=new WebService4UserInfo();
										// Replies map as follows: "1" becomes 6 (code sent,
										// countdown starts), "-1" becomes -6 (send failed), "-5"
										// becomes -5 (bad number) and "0" becomes 4 (number not
										// bound to the account).
										String rs=webService4UserInfo.GetCodeV1_2("2",username_ev,etUserName.getText().toString());
										if(rs.equals("1")){
											handler.sendEmptyMessage(6);
										}
										if(rs.equals("-1")){
											handler.sendEmptyMessage(-6);
										}
										if(rs.equals("-5")){
											//手机号码有误
											handler.sendEmptyMessage(-5);
										}else{
											if(rs.equals("0")){
												handler.sendEmptyMessage(4);
											}
										}
									} catch (Exception e) {
										handler.sendEmptyMessage(-2);
									}
								}
							}.start();
							
						}
					});
				}
			}
		});
		
		// These views are looked up after the watcher is registered. That order works because the
		// watcher only runs on later edits, and by then all four fields are set.
		tvVerifi = (TextView) findViewById(R.id.tvVerifi);
		verifyBtn = (Button) findViewById(R.id.verifyBtn);
		etVerification = (EditText) findViewById(R.id.etVerification);
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		
		// The phone flow's controls are visible at first. This method attaches no click handler to
		// the verify button until the text first matches an email address or a phone number.
		tvVerifi.setVisibility(View.VISIBLE);
		etVerification.setVisibility(View.VISIBLE);
		nextBtn.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}
	@Override
	protected void onPause() {
		
		super.onPause();
		// Closes any progress dialog that is still showing when the screen is paused.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its ticks no longer write to the verify button once the activity
		// is destroyed.
		if(mc != null){
			mc.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// The next button only acts in phone mode. An email address or any other text in the field
		// gets the "please enter a phone" toast.
		if(v.getId() == R.id.nextBtn){
			//下一步
    		if(RegExpValidator.checkPhone(etUserName.getText().toString())){
    			verifyCode = etVerification.getText().toString();
    			// An empty code is rejected locally, without a network call.
    			if (!verifyCode.equals("")) {
    				dialog = new ProgressDialog(this);
    				dialog.setMessage("正在验证信息，请稍等...");
    				dialog.show();
    				
    				// 测试网络是否连接
    				boolean netFlag = SysUtil.testConnectivity(this);
    				if (!netFlag) {
    					dialog.dismiss();
    					return;
    				}
    				
    				//启动服务层，验证验证码
    				new Thread(){
    					public void run() {
    						try {
    							WebService4UserInfo webService4UserInfo=new WebService4UserInfo();
    							// A successful check returns a phone number, which passes
    							// checkPhone. A reply of "0" means a wrong code and "-1" means an
    							// expired one. These map to messages 9, 8 and 7.
    							String rs=webService4UserInfo.ValidateMobileCode(etUserName.getText().toString(), verifyCode, "1");
    							if(RegExpValidator.checkPhone(rs)){
    								//验证成功
    								handler.sendEmptyMessage(9);
    							}else if(rs.equals("0")){
    								//验证码错误
    								handler.sendEmptyMessage(8);
    							}else if(rs.equals("-1")){
    								//验证码过期
    								handler.sendEmptyMessage(7);
    							}
    						} catch (Exception e) {
    							handler.sendEmptyMessage(-2);
    						}
    					}
    				}.start();
    				
    			}else{
    				Toast.makeText(this, "验证码不能为空", 1000).show();
    			}
    		}else{
    			Toast.makeText(this, "请输入手机", 1000).show();
    		}
		}
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * the views. Each branch shows a toast and closes the dialog started by the most recent
	 * request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(PwdRetrieveActivity.this, "账号未绑定", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -1) {
				//会员不存在
				Toast.makeText(PwdRetrieveActivity.this, "没有该账号", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -2) {
				//网络异常
				Toast.makeText(PwdRetrieveActivity.this, "网络异常，请稍候再试", 1000).show();
				dialog.dismiss();
			}else if (msg.what == 1) {
				Toast.makeText(PwdRetrieveActivity.this, "", 1000).show();
				dialog.dismiss();
			}else if (msg.what == 3) {
				//提交请求成功
				dialog.dismiss();
				String url = (String) msg.obj;
				// Message 3 carries the server reply as its obj. It is shown as the address in the
				// prompt to reset the password by mail.
				UIParams.createDialog(PwdRetrieveActivity.this, url, "请前往邮箱重置密码", 3);
			}else if (msg.what == 4) {
				//用户没有绑定该手机号码
				Toast.makeText(PwdRetrieveActivity.this, "没有绑定该手机号码", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -5) {
				//手机号码有误
				Toast.makeText(PwdRetrieveActivity.this, "手机号码有误", 1000).show();
				dialog.dismiss();
			}else if (msg.what == 6) {
				//发送成功	
				mc = new MyCount(120000, 1000);
				mc.start();	
				Toast.makeText(PwdRetrieveActivity.this, "验证码下发成功，请注意查收", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -6) {
				//验证码发送失败
				Toast.makeText(PwdRetrieveActivity.this, "验证码发送失败，请再次发送", 1000).show();
				dialog.dismiss();
			}else if (msg.what == 9) {
				//验证码正确
				dialog.dismiss();
				Toast.makeText(PwdRetrieveActivity.this, "验证信息成功，请重置密码", 1000).show();
				// Passes the verified phone and the code to the reset screen, which submits both
				// together with the new password.
				Intent intent = new Intent(PwdRetrieveActivity.this, PwdRetrieveNewActivity.class);
				intent.putExtra("phone", etUserName.getText().toString());
				intent.putExtra("verifyCode", verifyCode);
				startActivity(intent);
			}else if (msg.what == 8) {
				//验证码错误
				dialog.dismiss();
				Toast.makeText(PwdRetrieveActivity.this, "验证码错误", 1000).show();
				
			}else if (msg.what == 7) {
				//验证码过期
				dialog.dismiss();
				Toast.makeText(PwdRetrieveActivity.this, "验证码过期", 1000).show();
			}
		}
	};
	
	 /**
	  * Drives the resend lockout on the verify button. As an inner class it can reach verifyBtn
	  * directly.
	  */
	 class MyCount extends CountDownTimer {
		 public MyCount(long millisInFuture, long countDownInterval) {
              super(millisInFuture, countDownInterval);
          }
	
          @Override
          public void onFinish() {
              verifyBtn.setText("点击获取验证码");
              verifyBtn.setClickable(true);
          }
	
          @Override
          public void onTick(long millisUntilFinished) {
              // Integer division drops the remainder; for example, 119500 ms left shows as 119
              // seconds.
              verifyBtn.setText(millisUntilFinished / 1000 + "秒后重新获取验证码"); 
              verifyBtn.setClickable(false);
          }
      }
}
