/*
 * Shows the registration terms screen with its title set, registers itself in the app's activity
 * list, and closes when back is tapped.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;

/**
 * 用户注册协议
 */
public class Agreement extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		// Drops the window's default background, so it is not drawn beneath the layout's own.
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(this);
		((TextView) findViewById(R.id.tvTitle)).setText("注册条款");
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
