/*
 * Estimates a one-repetition maximum from a lifted weight and a repetition count, using the
 * Epley-style formula named in the code. The calculate handler parses both fields and scales the
 * weight by 1 + 0.033 per repetition. It shows the result with two decimals, or clears it and
 * shows a prompt when parsing fails.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;

import java.text.DecimalFormat;

public class ToolRM extends Activity {
	EditText etWeight;/*重量*/
	EditText etTime;/*次数*/
	TextView etCal;/*计算结果*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_rm);
		
		getWindow().setBackgroundDrawable(null);
		TextView tvtitle = (TextView) this.findViewById(R.id.tvTitle);
		tvtitle.setText("RM计算");
		
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				BitmapUtil.hideSoftInputFromWindow(ToolRM.this, v);
				finish();
			}
		});
		
		etWeight = (EditText) findViewById(R.id.weight);
		etTime = (EditText) findViewById(R.id.time);
		etCal = (TextView) findViewById(R.id.cal);
		Button add = (Button) findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolRM.this, arg0);

				if (etTime.getText().equals("") || etWeight.equals("")){
					Toast.makeText(ToolRM.this, "请输入正确的运动重量及次数", 1000).show();
					
					etCal.setText("");
				}
			
				try{
					float weight 	= Float.parseFloat(etWeight.getText().toString());
					float time 		= Float.parseFloat(etTime.getText().toString());
					// Example: 100 kg for 5 reps gives 100 * (1 + 0.165) = 116.50; a count of 0
					// returns the weight unchanged.
					float rmByEpley = (float) (weight * (1 + 0.033 * time));
					
					DecimalFormat format = new DecimalFormat("#0.00");
					etCal.setText(String.valueOf(format.format(rmByEpley)));

				}catch(Exception e){
					// Empty or non-numeric text makes Float.parseFloat throw, so both kinds of bad
					// input end here.
					Toast.makeText(ToolRM.this, "请输入正确的运动重量及次数", 1000).show();
					
					etCal.setText("");
				}
			}
		
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
