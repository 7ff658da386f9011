/*
 * Sets a new password for a phone-verified account, using the phone and verification code passed
 * from the previous recovery screen. On OK, after a local length check and a connectivity test, a
 * worker thread fetches the account's salt, hashes the password twice with MD5 and submits it
 * together with the code. The handler turns the reply into a toast and, on success, opens
 * Setting_c3.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.TimeUtils;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;

/**
 * 找回密码
 */
public class PwdRetrieveNewActivity extends Activity implements View.OnClickListener{
	EditText newpwd;
	String file,fileNa,fileEx,filename,phone,verifyCode;
	/** 进度条 */
	ProgressDialog dialog = null;
	int fileSize = 1;
	int downSize = 0;
	int downLoadFileSize;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pwd_retrieve_new);
		getWindow().setBackgroundDrawable(null);
		//添加当前Activity到活动列表中
		LanrariaApp.addOneActivity(this);
		Intent intent = getIntent();
		// Both extras come from the intent PwdRetrieveActivity builds for message 9. They are used
		// unchanged in the salt lookup and in the reset call.
		phone = intent.getStringExtra("phone");
		verifyCode = intent.getStringExtra("verifyCode");
		TextView title = (TextView) findViewById(R.id.tvTitle);
		title.setText("输入新密码");
		//隐藏右边按钮
		Button add = (Button) findViewById(R.id.add);
		add.setVisibility(View.INVISIBLE);
		//返回按钮
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		Button okBtn = (Button) findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
		newpwd = (EditText) findViewById(R.id.newpwd);
		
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
	public void onClick(View v) {
		if(v.getId() == R.id.okBtn){
    		// A rejected password never reaches the network; the toast states the rule as 6 to 16
    		// characters.
    		if(RegExpValidator.IsPasswLength(newpwd.getText().toString())){
    			dialog = new ProgressDialog(this);
				dialog.setMessage("正在设置新密码，请稍等...");
				dialog.show();
				
				// 测试网络是否连接
				boolean netFlag = SysUtil.testConnectivity(this);
				// With no connection the dialog closes and nothing is sent.
				if (!netFlag) {
					dialog.dismiss();
					return;
				}
				
				//启动服务层，设置新密码
				new Thread(){
					public void run() {
						try {
							WebService4UserInfo info = new WebService4UserInfo();
							// The salt is fetched for this phone before hashing. A failure here
							// also lands in the catch and is reported as a network error.
							String salt=info.getSalt(phone);
							String Md5password=TimeUtils.getMD5(newpwd.getText().toString().getBytes());//获取密码的MD5值
							// The first digest string is joined with the salt and hashed again, so
							// the server receives MD5(MD5(password) + salt) rather than the typed
							// text.
							Md5password=TimeUtils.getMD5((Md5password+salt).getBytes());//拼接密码并返回MD5值
							String rs=info.ResetPwdByPhone("2",phone,verifyCode,Md5password);
							// Only "0", "-1" and "-2" count as failures. Any other reply,
							// including an empty string, is taken as success.
							if(rs.equals("0")){
								//重置密码失败
								handler.sendEmptyMessage(0);
							}else if(rs.equals("-1")){
								//没有该账号
								handler.sendEmptyMessage(-1);
							}else if(rs.equals("-2")){
								//验证码错误
								handler.sendEmptyMessage(-2);
							}else{
								//密码重置成功
								handler.sendEmptyMessage(1);
							}
						} catch (Exception e) {
							// This screen uses -3 for a network error because -2 already means a
							// wrong code in its message set.
							handler.sendEmptyMessage(-3);
						}
					}
				}.start();
    		}else{
    			Toast.makeText(this, "密码6~16个字符组成", 1000).show();
    		}
		}
	}
	
	private Handler handler = new Handler() {
		// Runs on the main thread. Each branch closes the progress dialog started by onClick, and
		// the success branch also opens Setting_c3 without finishing this screen.
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(PwdRetrieveNewActivity.this, "重置密码失败", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -1) {
				//会员不存在
				Toast.makeText(PwdRetrieveNewActivity.this, "没有该账号", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -2) {
				//验证码错误
				Toast.makeText(PwdRetrieveNewActivity.this, "验证码错误", 1000).show();
				dialog.dismiss();
			}else if (msg.what == -3) {
				//网络异常
				Toast.makeText(PwdRetrieveNewActivity.this, "网络异常，请稍候再试", 1000).show();
				dialog.dismiss();
			}else if (msg.what == 1) {
				Toast.makeText(PwdRetrieveNewActivity.this, "密码重置成功", 1000).show();
				Intent intent = new Intent(PwdRetrieveNewActivity.this, Setting_c3.class);
				startActivity(intent);
				dialog.dismiss();
			}
		}
	};
	
}
