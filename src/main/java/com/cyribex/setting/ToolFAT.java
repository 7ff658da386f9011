/*
 * Estimates body fat percentage from centimetre measurements of height, neck, waist and, for the
 * female choice, hip. The sex radio listener stores the choice in radioChecked and shows or hides
 * the hip row. The calculate handler reads that field to decide which fields must be filled and
 * which logarithmic formula to apply. A result between 0 and 100 is shown with two decimals and a
 * percent sign; anything else clears every field.
 */
package com.cyribex.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;

import java.text.DecimalFormat;

public class ToolFAT extends Activity {
	RadioGroup sex;
	TableRow hipRow;
	/**
	 * Set by the radio listener, 1 for male and 0 for female; as an int field it starts at 0, so
	 * the female path applies until a button changes it.
	 */
	int radioChecked;
	EditText etHeight;/*身高*/
	EditText etNeck ;/*脖颈*/
	EditText etWaist;/*腰*/
	EditText etHip;/*臀*/
	TextView etCal;/*计算结果*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_fat);
		
		getWindow().setBackgroundDrawable(null);
		TextView tvtitle = (TextView) this.findViewById(R.id.tvTitle);
		tvtitle.setText("体脂肪率");
		
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				BitmapUtil.hideSoftInputFromWindow(ToolFAT.this, v);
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
					// INVISIBLE hides the hip row but keeps its space, so the rows below do not
					// shift.
					hipRow.setVisibility(View.INVISIBLE);
					break;

				case R.id.female:
					radioChecked = 0;
					hipRow.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
		hipRow = (TableRow) findViewById(R.id.hipRow);
		etHeight = (EditText) findViewById(R.id.height);
		etNeck = (EditText) findViewById(R.id.neck);
		etCal = (TextView) findViewById(R.id.cal);
		etWaist = (EditText) findViewById(R.id.waist);
		etHip = (EditText) findViewById(R.id.hip);
		Button add = (Button) findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolFAT.this, arg0);
				
				if (radioChecked == 1 
						&& (etNeck.getText().toString().equals("") ||
							etHeight.getText().toString().equals("") || 
							etWaist.getText().toString().equals(""))){		
					
					Toast.makeText(ToolFAT.this, "请输入您的性别、身高和围度", 1000).show();
				}else if (radioChecked == 0 
						&& (etNeck.getText().toString().equals("") ||
							etHeight.getText().toString().equals("") || 
							etWaist.getText().toString().equals("") || 
							etHip.getText().toString().equals(""))){
					Toast.makeText(ToolFAT.this, "请输入您的性别、身高和围度", 1000).show();
					
					etCal.setText("");
				}else if (radioChecked != 1 && radioChecked != 0){
					Toast.makeText(ToolFAT.this, "请输入您的性别、身高和围度", 1000).show();
				
					etCal.setText("");
				}else {
					try {
						int gendar = radioChecked;
						float height	= Float.parseFloat(etHeight.getText().toString());
						float waist 	= Float.parseFloat(etWaist.getText().toString());
						float neck 		= Float.parseFloat(etNeck.getText().toString());
						
						float fat = 0;
						
						if (gendar == 1){
							// Each centimetre value is divided by 2.54 to get inches. Example:
							// height 180, waist 90 and neck 40 give 86.01*log10(19.685)=111.31,
							// minus 70.041*log10(70.866)=129.61, plus 36.76, about 18.46.
							fat = (float) (86.01 * log10((waist - neck) / 2.54) -
									70.041 * log10(height / 2.54) + 36.76);
						}else if (gendar == 0){
							// Hip is parsed only in this branch, so a male calculation ignores
							// whatever the hidden hip field holds.
							float hip 		= Float.parseFloat(etHip.getText().toString());
							fat = (float) (163.205 * log10((waist + hip - neck) / 2.54) -
									97.684 * log10(height / 2.54) - 78.387);
						}
						
						// When waist minus neck is zero, log10 gives -Infinity; when it is
						// negative, log10 gives NaN, which fails both comparisons. Either way this
						// branch clears the inputs instead of showing a number.
						if (fat > 0 && fat < 100){
							DecimalFormat format = new DecimalFormat("#0.00");
							etCal.setText(format.format(fat) + "%");
						} else {
							Toast.makeText(ToolFAT.this, "请输入合理的数据", 1000).show();
						
							etNeck.setText("");
							etHeight.setText("");
							etWaist.setText("");
							etHip.setText("");
							etCal.setText("");
						}
					}catch(Exception e){
						Toast.makeText(ToolFAT.this, "请输入您的性别、身高和围度", 1000).show();
					
						etCal.setText("");
					}
				
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Base-10 logarithm by change of base; zero gives -Infinity and negatives give NaN.
	 */
	public double log10(double value) {  
        return Math.log(value) / Math.log(10);  
    }

}
