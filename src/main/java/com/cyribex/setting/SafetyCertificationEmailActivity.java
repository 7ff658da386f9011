/*
 * Lets the signed-in user bind an email address to the account. It reuses the pwd_retrieve_new
 * layout, relabelling its name and input fields for an email and hiding the add button. A tap on
 * okBtn validates the address, shows a progress dialog and tests connectivity. A worker thread
 * then calls BindEmail with LanrariaApp.username and the entered text, and posts a code to the
 * handler, which closes the dialog and reports the outcome on the main thread.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.cyribex.controls.UIParams;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.cyribex.webservices.WebService4UserInfo;

public class SafetyCertificationEmailActivity extends Activity implements View.OnClickListener{
	EditText newpwd;
	ProgressDialog dialog=null;
	
	/**
	 * Code 1 carries the server reply in msg.obj, which UIParams.createDialog shows with a prompt
	 * to finish binding in the mailbox. Codes -3, -4 and -5 each show a toast. Every listed branch
	 * dismisses the dialog.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				dialog.dismiss();
				String url =(String) msg.obj;
				UIParams.createDialog(SafetyCertificationEmailActivity.this, url, "请到邮箱绑定账号", 3);
			}else if(msg.what==-3){
				Toast.makeText(SafetyCertificationEmailActivity.this, "该邮箱已经被占用", 1000).show();
				dialog.dismiss();
			}else if(msg.what==-4){
				Toast.makeText(SafetyCertificationEmailActivity.this, "您已经绑定了该邮箱", 1000).show();
				dialog.dismiss();
			}else if(msg.what==-5){
				Toast.makeText(SafetyCertificationEmailActivity.this, "网络异常，请稍候再试", 1000).show();
				dialog.dismiss();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pwd_retrieve_new);
//        改变android应用的背景
   	    getWindow().setBackgroundDrawable(null);
   	    LanrariaApp.addOneActivity(SafetyCertificationEmailActivity.this);
   	    
   	    TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
   	    tvTitle.setText("邮箱验证");
   	    
		final Button back=(Button) this.findViewById(R.id.back);
//	    自适应调整图片到按钮大小
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				SafetyCertificationEmailActivity.this.finish();
			}
		});
		
		// The button is hidden with INVISIBLE rather than GONE, so it still keeps its place in the
		// layout.
		Button btnTemp=(Button) this.findViewById(R.id.add);
		btnTemp.setVisibility(View.INVISIBLE);
		
		TextView newname=(TextView)findViewById(R.id.tvName);
		newname.setText("邮箱：");
		newpwd=(EditText)findViewById(R.id.newpwd);
		newpwd.setHint("请输入邮箱");
		
		Button okBtn=(Button)findViewById(R.id.okBtn);
		okBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume(){
		super.onResume();
		
	}
	
	@Override
	protected void onPause(){
	    super.onPause();
	    if(dialog!=null){dialog.dismiss();} 
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.okBtn){
			// An address that fails isEmail stops here with a toast, before any dialog or request
			// is started.
			if(!RegExpValidator.isEmail(newpwd.getText().toString())){
				Toast.makeText(SafetyCertificationEmailActivity.this, "请输入正确的邮箱", 1000).show();
				return;
			}
			dialog=new ProgressDialog(SafetyCertificationEmailActivity.this);
			dialog.setMessage("认证中，请稍等...");
			dialog.show();

	    	//网络可达，测试
			boolean netFlag = SysUtil.testConnectivity(SafetyCertificationEmailActivity.this);
			// Without a network, the dialog closes and no thread is started.
			if(!netFlag){
				dialog.dismiss();
				return;
			}

			new Thread(){
				public void run(){
					try{
						WebService4UserInfo info=new WebService4UserInfo();
						String rs = info.BindEmail(LanrariaApp.username, newpwd.getText().toString());
						// -2、-3：邮箱已被占用；-4、-5：已绑定该邮箱；其余返回值作为绑定链接显示
						if(rs.equals("-2")){
							handler.sendEmptyMessage(-3);
						}
						else if(rs.equals("-3")){
							handler.sendEmptyMessage(-3);
						}
						else if(rs.equals("-4")){
							handler.sendEmptyMessage(-4);
						}
						else if(rs.equals("-5")){
							handler.sendEmptyMessage(-4);
						}
						else{
							// A new Message carries the reply string, because sendEmptyMessage
							// cannot attach an object.
							Message message=new Message();
							message.obj=rs;
							message.what=1;
							handler.sendMessage(message);
						}
					}catch(Exception e){
						handler.sendEmptyMessage(-5);
					}
				}
			}.start();
		}
	}
}
