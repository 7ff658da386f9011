/*
 * Computes body mass index and a healthy weight range from a height in centimetres and a weight in
 * kilograms. The calculate handler first checks that both fields are non-empty. It then shows the
 * raw BMI in one view and the weight band for BMI 18.5 to 25 in another, clearing both views on
 * empty or unreadable input.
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

public class ToolHWR extends Activity {
	EditText etHeight;/*身高*/
	EditText etWeight;/*体重*/
	TextView etCal;/*计算结果*/
	TextView etBmi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_hwr);
		
		getWindow().setBackgroundDrawable(null);
		TextView tvtitle = (TextView) this.findViewById(R.id.tvTitle);
		tvtitle.setText("健康体重");
		
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				BitmapUtil.hideSoftInputFromWindow(ToolHWR.this, v);
				finish();
			}
		});
		
		etHeight = (EditText) findViewById(R.id.height);
		etWeight = (EditText) findViewById(R.id.weight);
		etCal = (TextView) findViewById(R.id.cal);
		etBmi = (TextView) findViewById(R.id.bmi);
		Button add = (Button) findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolHWR.this, arg0);
				if(etHeight.getText().toString().equals("") || etWeight.getText().toString().equals("")) {
					Toast.makeText(ToolHWR.this, "请输入您的身高和体重", 1000).show();
	
					etCal.setText("");
					etBmi.setText("");
				}else {
					try {
						float height	= Float.parseFloat(etHeight.getText().toString());
						float weight 	= Float.parseFloat(etWeight.getText().toString());
						
						// Dividing height squared by 10000 converts cm² to m². Height 170 gives
						// 2.89, so weight 65 gives a BMI of about 22.49, shown unrounded by
						// String.valueOf.
						float bmi = weight / (height * height / 10000);
						etBmi.setText(String.valueOf(bmi));
						//BMi=体重/（身高*身高/10000）
					
						float minWeight = (float) (18.5 * height * height / 10000);
						// With the same 2.89, the band is 18.5*2.89 = 53.47 and 25*2.89 = 72.25,
						// displayed as 53.47KG~72.25KG.
						float maxWeight = 25 * height * height / 10000;
						
						DecimalFormat format = new DecimalFormat("#0.00");
						etCal.setText(String.valueOf(format.format(minWeight)) + "KG" + "~" + format.format(maxWeight) + "KG");
					}catch(Exception e){
						// Only parse failures land here; a height of 0 throws nothing and yields
						// an Infinity or NaN BMI instead.
						Toast.makeText(ToolHWR.this, "请输入正确的身高和体重", Toast.LENGTH_SHORT).show();
						
						etCal.setText("");
						etBmi.setText("");
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
