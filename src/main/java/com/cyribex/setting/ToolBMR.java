/*
 * Computes a basal metabolic rate from sex, age, height in centimetres and weight in kilograms,
 * using a different linear formula for each sex. The radio group keeps the chosen sex in
 * radioChecked, and the calculate button reads the text fields and shows the result with two
 * decimals.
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

public class ToolBMR extends Activity {

	EditText etHeight;
	EditText etWeight;
	TextView etCal;
	RadioGroup sex;
	/**
	 * 1 is male and 0 is female; an int field starts at 0, so the female formula applies until
	 * male is picked.
	 */
	int radioChecked;
	EditText etAge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_bmr);
		getWindow().setBackgroundDrawable(null);

		((TextView) findViewById(R.id.tvTitle)).setText("基础代谢率");
		Button back = (Button) this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolBMR.this, arg0);
				finish();
			}
		});

		sex = (RadioGroup) this.findViewById(R.id.sex);
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves the earlier value unchanged.
				switch (checkedId) {
				case R.id.male:
					radioChecked = 1;
					break;
				case R.id.female:
					radioChecked = 0;
					break;

				default:
					break;
				}

			}
		});
		etHeight = (EditText) this.findViewById(R.id.height);
		etWeight = (EditText) this.findViewById(R.id.weight);
		etCal = (TextView) this.findViewById(R.id.cal);
		etAge = (EditText) this.findViewById(R.id.age);
		Button add = (Button) this.findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolBMR.this, arg0);
				// Only the text fields are checked, because sex always has a value.
				if (etAge.getText().toString().equals("")
						|| etHeight.getText().toString().equals("")
						|| etWeight.getText().toString().equals("")) {
					Toast.makeText(ToolBMR.this, "请输入您的性别、年龄、身高和体重", 1000)
							.show();
					etCal.setText("");
					return;
				}
				try {
					float height = Float
							.parseFloat(etHeight.getText().toString());
					float weight = Float
							.parseFloat(etWeight.getText().toString());
					float bmr=0;
					// Age must be a whole number; "25.5" makes parseInt throw, and the catch
					// clears the result.
					int age=Integer.parseInt(etAge.getText().toString());
					
					//计算BMR
					if (radioChecked== 1) {
						//男
						bmr=(float)(66+13.7*weight+5*height-6.8*age);
						
					} else if (radioChecked == 0) {
						//女
						bmr=(float)(655+9.6*weight+1.8*height-4.7*age);
					} else {
						Toast.makeText(ToolBMR.this, "请输入正确的性别、年龄、身高和体重",
								1000).show();
						etCal.setText("");
					}
					DecimalFormat df = new DecimalFormat("#0.00");
					etCal.setText(df.format(bmr) + "");
				} catch (Exception e) {
					Toast.makeText(ToolBMR.this, "请输入正确的性别、年龄、身高和体重",
							0).show();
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
