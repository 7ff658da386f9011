/*
 * Shows whether the signed-in user's email and phone are verified, and lets the user open the
 * verification screen for each. onResume looks up the Coach record for LanrariaApp.username. For
 * each field, a format check decides between a red "verified" label with a masked value and a
 * black "unverified" label with an empty value. Because this runs on every resume, returning from
 * the email or phone verification screen refreshes the labels.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.dao.CoachDao;
import com.cyribex.pojo.Coach;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;

public class SafetyCertificationActivity extends Activity implements View.OnClickListener{
	TextView emailTV,phoneTV,email,phone;
	ProgressDialog dialog=null;
	
	/**
	 * Codes 1, -1 and -2 each show a toast and dismiss the dialog. Other codes are ignored.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				Toast.makeText(SafetyCertificationActivity.this, "关注成功", 1000).show();
				dialog.dismiss();
			}else if(msg.what==-1){
				Toast.makeText(SafetyCertificationActivity.this, "关注失败", 1000).show();
				dialog.dismiss();
			}else if(msg.what==-2){
				Toast.makeText(SafetyCertificationActivity.this, "已经关注此用户", 1000).show();
				dialog.dismiss();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.safety_certification);
//        改变android应用的背景
   	    getWindow().setBackgroundDrawable(null);
   	    LanrariaApp.addOneActivity(SafetyCertificationActivity.this);
   	    
   	    TextView tvTitle=(TextView)findViewById(R.id.tvTitle);
   	    tvTitle.setText("密码保护");
   	    
		final Button back=(Button) this.findViewById(R.id.back);
//	    自适应调整图片到按钮大小
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				SafetyCertificationActivity.this.finish();
			}
		});
		
		RelativeLayout emailRel=(RelativeLayout) this.findViewById(R.id.emailRel);
		emailRel.setOnClickListener(this);
		
		RelativeLayout phoneRel=(RelativeLayout) this.findViewById(R.id.phoneRel);
		phoneRel.setOnClickListener(this);
		
		emailTV=(TextView)this.findViewById(R.id.emailTV);
		phoneTV=(TextView)this.findViewById(R.id.phoneTV);
		email=(TextView)this.findViewById(R.id.email);
		phone=(TextView)this.findViewById(R.id.phone);
	}

	@Override
	protected void onResume(){
		super.onResume();
		CoachDao coachDao = new CoachDao();
		Coach coach = coachDao.getCoachById(LanrariaApp.username);
		
		// When no record is found, the labels keep whatever text they already had.
		if(coach!=null){
			String area = coach.getEmail();
			if(RegExpValidator.isEmail(area)){
				// Opaque red (220, 67, 81) marks a verified field. The else branches reset the
				// colour to opaque black, so a field that no longer matches is not left red.
				emailTV.setTextColor(Color.argb(255, 220, 67, 81));
				emailTV.setText("已验证");
				
				String[] str=area.split("@");
				email.setText("("+str[0]+"*******)");
				email.setTextColor(Color.argb(255, 220, 67, 81));
			}
			else{
				emailTV.setTextColor(Color.argb(255, 0, 0, 0));
				emailTV.setText("未验证");
				email.setText("");
			}
			
			String ph = coach.getPhone();
			if(RegExpValidator.checkPhone(ph)){
				phoneTV.setTextColor(Color.argb(255, 220, 67, 81));
				phoneTV.setText("已验证");
				// Keeps the first three characters and the eighth to eleventh, masking the middle
				// four. For example, "13812345678" becomes "(138****5678)". substring(7, 11) needs
				// at least eleven characters.
				phone.setText("("+ph.substring(0, 3)+"****"+ph.substring(7,11)+")");
			}
			else{
				phoneTV.setTextColor(Color.argb(255, 0, 0, 0));
				phoneTV.setText("未验证");
				phone.setText("");
			}
		}
	}
	
	@Override
	protected void onPause(){
	    super.onPause();
	    if(dialog!=null){dialog.dismiss();} 
	}

	@Override
	public void onClick(View v) {
		// Each row opens its own verification screen. Any change is picked up by onResume when the
		// user comes back.
		if(v.getId()==R.id.emailRel){
			Intent intent = new Intent(SafetyCertificationActivity.this, SafetyCertificationEmailActivity.class);
			startActivity(intent);
		}else if(v.getId()==R.id.phoneRel){
			Intent intent = new Intent(SafetyCertificationActivity.this, SafetyCertificationPhoneActivity.class);
			startActivity(intent);
		}
	}
}
