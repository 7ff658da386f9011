/*
 * Estimates calories burned from weight, duration in hours and a chosen activity. The read-only
 * activity field opens a pop-up list of all activities loaded through the DAO. The calculate
 * button looks up the activity whose id is in behaviorid and multiplies weight, hours and its RM
 * value. behaviorid is public and is not assigned in this class, so the lookup uses whatever value
 * was set from outside, and a null result shows the error toast.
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
import com.cyribex.dao.Industry_FitnessActivityDao;
import com.cyribex.pojo.Industry_FitnessActivity;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.PullDownList_toolCal;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 *卡路里计算器
 */
public class ToolCAL extends Activity {

	EditText etWeight;
	EditText ettime, etActivity;
	TextView etCal;
	
	/**
	 * The id that getBehaviorById uses on each calculation.
	 */
	public String behaviorid;
	/**
	 * Created in onCreate; it serves both the pop-up list and the lookup by id.
	 */
	Industry_FitnessActivityDao industry_FitnessActivityDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_cal);
		getWindow().setBackgroundDrawable(null);
		
		//初始化
		this.industry_FitnessActivityDao=new Industry_FitnessActivityDao();

		((TextView) findViewById(R.id.tvTitle)).setText("卡路里计算");
		Button back = (Button) this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolCAL.this, arg0);
				finish();
			}
		});

		etWeight = (EditText) this.findViewById(R.id.weight);
		ettime = (EditText) this.findViewById(R.id.time);
		etActivity = (EditText) this.findViewById(R.id.activity);
		// The field is read-only, so its text comes only from the pop-up list.
		MyStatic.getMyStatic().readOnly(etActivity);
		etActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ArrayList<Industry_FitnessActivity> behaviorArrayList=industry_FitnessActivityDao.getAllBehavior();
				int size=behaviorArrayList.size();
				String[] ss=new String[size];
				// The list gets this activity, the clicked view, the field to fill and the loaded
				// activities.
				PullDownList_toolCal pullDownList=new PullDownList_toolCal(ToolCAL.this, arg0, etActivity, behaviorArrayList);
				pullDownList.popupWindwShowing();
			}
		});
		
		etCal = (TextView) this.findViewById(R.id.cal);
		Button add = (Button) this.findViewById(R.id.add);
		add.setText("计算");
		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				BitmapUtil.hideSoftInputFromWindow(ToolCAL.this, arg0);
				if (ettime.getText().equals("")
						|| etWeight.equals("")
						|| etActivity.equals("")) {
					Toast.makeText(ToolCAL.this, "请输入您的体重和活动及活动时间",
							1000).show();
					etCal.setText("");
				}
				try {
					float hour = Float.parseFloat(ettime.getText().toString());
					float weight = Float
							.parseFloat(etWeight.getText().toString());
					float cal = 0;
					// The DAO is queried again on every click, so the current behaviorid is always
					// the one used.
					Industry_FitnessActivity s=industry_FitnessActivityDao.getBehaviorById(behaviorid);
					if (s!=null) {
						// RM is a string parsed on each click; for example, 60 kg, 1.5 h and RM
						// "7" give 630.00.
						cal =weight*hour*Float.parseFloat(s.getRM());
						DecimalFormat df = new DecimalFormat("#0.00");
						etCal.setText(df.format(cal) + "");
					} else {
						Toast.makeText(ToolCAL.this, "请输入您的体重和活动及活动时间",
								1000).show();
						etCal.setText("");
					}
				} catch (Exception e) {
					Toast.makeText(ToolCAL.this, "请输入您的体重和活动及活动时间",
							1000).show();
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
