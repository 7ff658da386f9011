/*
 * Estimates an ideal body weight in kilograms from sex and a height in centimetres. The radio
 * listener records the sex in radioChecked, 1 for male and 0 for female. The calculate handler
 * rejects an empty or unparsable height, then averages four linear formulas for the chosen sex and
 * shows the result with two decimals.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;

import java.text.DecimalFormat;

public class ToolIW extends Activity {
	RadioGroup sex;
	/**
	 * As an int field this starts at 0, so the check before calculating passes and the female
	 * formulas run even if no button was picked.
	 */
	int radioChecked;
	EditText etHeight;/*身高*/
	TextView etCal;/*计算结果*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_iw);
		
		getWindow().setBackgroundDrawable(null);
		TextView tvtitle = (TextView) this.findViewById(R.id.tvTitle);
		tvtitle.setText("理想体重");
		
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				BitmapUtil.hideSoftInputFromWindow(ToolIW.this, v);
				finish();
			}
		});
		
		sex = (RadioGroup) findViewById(R.id.sex);
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.male:
					radioChecked = 1;
					break;

				case R.id.female:
					radioChecked = 0;
					break;
				}
			}
		});
		
		etHeight = (EditText) findViewById(R.id.height);
		etCal = (TextView) findViewById(R.id.cal);
		Button add = (Button) findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolIW.this, arg0);
				if(!(radioChecked == 1 || radioChecked == 0) || etHeight.getText().toString().equals("")) {
					Toast.makeText(ToolIW.this, "请输入您的性别和身高", 1000).show();
	
					etCal.setText("");
					return;
				}
				float height;
				try {
					height	= Float.parseFloat(etHeight.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(ToolIW.this, "请输入您的性别和身高", 1000).show();
					etCal.setText("");
					return;
				}
				
				DecimalFormat format = new DecimalFormat("#0.00");
				
				if (radioChecked == 1){
					// average of four ideal weight formulas, based on inches above 152.4 cm (5 feet)
					float k1 = (float) (52 + 1.9 * ((height - 152.4) / 2.54));
					float k2 = (float) (56.2 + 1.41 * ((height - 152.4) / 2.54));
					float k3 = (float) (48 + 2.7 * ((height - 152.4) / 2.54));
					float k4 = (float) (50 + 2.3 * ((height - 152.4) / 2.54));
					
					// Averaging gives a male slope of (1.9+1.41+2.7+2.3)/4 = 2.0775 kg per inch.
					// At exactly 152.4 cm the result is (52+56.2+48+50)/4 = 51.55. Heights below
					// 152.4 give negative inches and lower results.
					float k = (k1 + k2 + k3 + k4) / 4;
					
					etCal.setText(String.valueOf(format.format(k)));
				}else if (radioChecked == 0){
					// average of four ideal weight formulas, based on inches above 152.4 cm (5 feet)
					float k1 = (float) (49 + 1.7 * ((height - 152.4) / 2.54));
					float k2 = (float) (53.1 + 1.36 * ((height - 152.4) / 2.54));
					float k3 = (float) (45.5 + 2.2 * ((height - 152.4) / 2.54));
					float k4 = (float) (45.5 + 2.3 * ((height - 152.4) / 2.54));
					
					// The female average slope is (1.7+1.36+2.2+2.3)/4 = 1.89 kg per inch, from a
					// base of 48.275 at 152.4 cm.
					float k = (k1 + k2 + k3 + k4) / 4;
					
					etCal.setText(String.valueOf(format.format(k)));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
