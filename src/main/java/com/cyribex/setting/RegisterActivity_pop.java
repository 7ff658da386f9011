/*
 * Collects a phone number as one registration step and asks the server to text a verification code
 * to it. A tap on verifyBtn checks the entry locally, shows a progress dialog and tests
 * connectivity. A worker thread then calls sendCode with the "email" extra from the launching
 * intent and the phone, and reduces the reply to a message code. The handler, bound to the main
 * thread, turns each code into a toast, opens the next registration screen for some codes, and
 * closes the dialog.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.ActivityViewManagerList;
import com.cyribex.R;
import com.cyribex.controls.SysUtil;
import com.cyribex.controls.UI;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;

public class RegisterActivity_pop extends Activity implements View.OnClickListener {
	public static int mCurId = -1;
	
	public LinearLayout listLinear;
    ActivityViewManagerList viewManager;
    
    EditText etUserName;
    String verifyCode,phone;
	ProgressDialog dialog=null;
	
	/**
	 * The handler is created while the activity is constructed on the main thread, so messages
	 * posted by the worker thread are handled there, where toasts and startActivity can run. Codes
	 * 1 and -3 both continue to RegisterActivity_email, and 6 continues to RegisterActivity_last.
	 * The other listed codes only show a toast.
	 */
	private Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
    		if(msg.what==1){
    			 Toast.makeText(RegisterActivity_pop.this, "短信验证码已经成功发送，请注意查收", 1000).show();
    			 Intent intent = new Intent(RegisterActivity_pop.this,
    	    				RegisterActivity_email.class);
    			 startActivity(intent);
    		}else if(msg.what==0){
    			 Toast.makeText(RegisterActivity_pop.this, "服务器连接失败", 1000).show();
    		}else if(msg.what==-1){
   			 	Toast.makeText(RegisterActivity_pop.this, "短信验证码发送失败", 1000).show();
   		    }else if(msg.what==-2){
   		    	Toast.makeText(RegisterActivity_pop.this, "您输入的手机号码已被使用", 1000).show();
     		}else if(msg.what==-5){
   		    	Toast.makeText(RegisterActivity_pop.this, "您输入的手机号码有误", 1000).show();
       		}else if(msg.what==-3){
   		    	Toast.makeText(RegisterActivity_pop.this, "您输入邮箱已被使用", 1000).show();
   		    	 Intent intent = new Intent(RegisterActivity_pop.this,
 	    				RegisterActivity_email.class);
 	    		 startActivity(intent);
   			}else if(msg.what==6){
       			 Toast.makeText(RegisterActivity_pop.this, "验证成功", 1000).show();
       			 Intent intent = new Intent(RegisterActivity_pop.this,
       					RegisterActivity_last.class);
       			 startActivity(intent);
       		}else if(msg.what==5){
       			 Toast.makeText(RegisterActivity_pop.this, "您输入的短信验证码有误", 1000).show();
       		}else if(msg.what==4){
       			 Toast.makeText(RegisterActivity_pop.this, "验证码过期", 1000).show();
       	    }

    		// This runs after every branch, including codes that match none of them, so the dialog
    		// opened in onClick closes whatever the reply was.
    		dialog.dismiss();
    	}
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        viewManager = ActivityViewManagerList.getInstance();
        
        setContentView(R.layout.register_pop);
//        改变android应用的背景
   	    getWindow().setBackgroundDrawable(null);
   	    LanrariaApp.addOneActivity(RegisterActivity_pop.this);
   	    
   	    TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
   	    tvTitle.setText("请输入手机号码");
   	    
		final Button back=(Button) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				RegisterActivity_pop.this.finish();
			}
		});
		
		Button verifyBtn=(Button) this.findViewById(R.id.verifyBtn);
		verifyBtn.setOnClickListener(this);
		
		etUserName=(EditText)findViewById(R.id.etUserName);
	}
	
	@Override
	protected void onResume(){
	    super.onResume();
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
			case R.id.verifyBtn:
				// The phone is kept in a field because the worker thread started below reads it
				// after onClick has returned.
				phone = etUserName.getText().toString();
				//用户注册验证，手机号码为空或格式错误
				if(phone.equals("")){
					UI.createDialog(RegisterActivity_pop.this, "手机号码不能为空",1);
					break;
				}
				else if(!RegExpValidator.checkPhone(phone)){
					UI.createDialog(RegisterActivity_pop.this, "输入的手机号码有误",1);
					break;
				}

				 // The dialog is shown before the connectivity test so progress appears at once.
				 // Each later exit must dismiss it: the offline break below, or the handler once a
				 // reply arrives.
				 dialog=new ProgressDialog(RegisterActivity_pop.this);
				 dialog.setMessage("正在发送手机验证码，请稍等...");
				 dialog.show();
				
		    	//网络可达，测试
				boolean netFlag = SysUtil.testConnectivity(RegisterActivity_pop.this);
				// With no network, the dialog is closed here and no request is sent.
				if(!netFlag){
					dialog.dismiss();
					break;
				}
				
				new Thread(){
					public void run(){
						try {
							//向服务器发送手机验证码
							WebService4UserInfo webService4UserInfo = new WebService4UserInfo();
							String rs = webService4UserInfo.sendCode(RegisterActivity_pop.this.getIntent().getStringExtra("email"), phone);
							//1发送成功 -1短信验证码发送失败 -2手机号码已被使用 -3邮箱已被使用 -5手机号码有误
							if(rs.equals("1")){
								handler.sendEmptyMessage(1);
							}
							else if(rs.equals("-1")){
								handler.sendEmptyMessage(-1);
							}
							else if(rs.equals("-2")){
								handler.sendEmptyMessage(-2);
							}
							else if(rs.equals("-3")){
								handler.sendEmptyMessage(-3);
							}
							else if(rs.equals("-5")){
								handler.sendEmptyMessage(-5);
							}
							else{
								// Any reply not listed falls through to code 0, which is also the
								// code sent when sendCode throws, so both cases show the
								// server-connection-failure toast.
								handler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(0);
						}
					}
				}.start();
			break;
			
		}
		
	}
}
