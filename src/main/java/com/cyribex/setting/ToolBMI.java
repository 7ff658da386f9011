/*
 * Computes body mass index from a height in centimetres and a weight in kilograms and shows it
 * with two decimals. Both buttons hide the soft keyboard first; back then finishes the activity.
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

public class ToolBMI extends Activity {

	EditText height;
	EditText weight;
	TextView cal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_bmi);
		getWindow().setBackgroundDrawable(null);

		((TextView) findViewById(R.id.tvTitle)).setText("BMI计算");
		Button back = (Button) this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolBMI.this, arg0);
				finish();
			}
		});

		height = (EditText) this.findViewById(R.id.height);
		weight = (EditText) this.findViewById(R.id.weight);
		cal = (TextView) this.findViewById(R.id.cal);
		Button add = (Button) this.findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolBMI.this, arg0);
				// Either field empty gives a toast and clears the old result.
				if (height.getText().toString().equals("") || weight.getText().toString().equals("")) {
					Toast.makeText(ToolBMI.this, "请输入您的身高和体重", Toast.LENGTH_SHORT).show();
					cal.setText("");
					return;
				}
				try {
					float height_f = Float.parseFloat(height.getText()
							.toString());
					float weight_f = Float.parseFloat(weight.getText()
							.toString());
					// A zero value would make the float division give Infinity or NaN instead of
					// throwing, so it is caught here and all fields are cleared.
					if (weight_f == 0 || height_f == 0) {
						Toast.makeText(ToolBMI.this, "请输入合理的数字", Toast.LENGTH_SHORT).show();
						cal.setText("");
						height.setText("");
						weight.setText("");
						return;
					}
					// Dividing by 10000 turns cm² into m²; for example, 170 cm and 65 kg give 65 /
					// 2.89 = 22.49.
					float bmi_f = weight_f / (height_f * height_f / 10000);
					DecimalFormat df = new DecimalFormat("#0.00");
					cal.setText(df.format(bmi_f) + "");
				} catch (Exception e) {
					Toast.makeText(ToolBMI.this, "请输入正确的身高和体重", Toast.LENGTH_SHORT).show();
					cal.setText("");
				}

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
