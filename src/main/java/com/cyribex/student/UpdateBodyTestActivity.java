/*
 * Edits the current and target values of one body-test item for a member. It reads a TestBean, a
 * fromType and the member code from the Intent, fills both fields from the bean's index1 and
 * index2, and fills the date field with today's date, which can be changed through a DtePopwindow.
 * When the modify button is pressed, both inputs are checked with RegExpValidator.isFloat. Then,
 * inside one database transaction, each value that differs from its prefilled text is saved as a
 * new Log_MemberDetail row, with value type 1 for current and 2 for target, and the screen closes.
 * fromType 0 or 1 changes only the index1 written to each row.
 */
package com.cyribex.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyribex.R;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.service.TestBean;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.MyStatic;
import com.cyribex.utils.RegExpValidator;
import com.pelnemex.DtePopwindow;

import java.util.UUID;

/**
 *   修改身体测试 页面
 *
 */
public class UpdateBodyTestActivity extends Activity implements View.OnClickListener {
	Button cancle, save;
	TextView unitGoal, unitCurrent;
	EditText currentValue, targetValue,current_date;
	TestBean testBean;
	/**
	 * Defaults to 0 when the extra is missing; any value other than 0 or 1 saves nothing but still
	 * commits and closes.
	 */
	int fromType;
	String memberCode;
	/**
	 * The prefilled texts; a field is saved only when its text no longer equals its value here.
	 */
	String value1,value2 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_test_popwindow);
		this.getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(UpdateBodyTestActivity.this);

		Intent intent = getIntent();
		fromType = intent.getIntExtra("fromType", 0);
		// The caller must pass testBean, because its getters are called below with no null check.
		testBean = (TestBean) intent.getSerializableExtra("testBean");
		memberCode =  intent.getStringExtra("memberCode");
		
		TextView tvTitle=(TextView)this.findViewById(R.id.tvTitle);
		tvTitle.setText(testBean.getTestName());
		
		Button leftBtn = (Button)this.findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, leftBtn);
		leftBtn.setOnClickListener(this);
		
		Button rightBtn = (Button)this.findViewById(R.id.add);
		rightBtn.setText("修改");
		rightBtn.setOnClickListener(this);
		
		TextView projectName = (TextView) this.findViewById(R.id.projectName);
		projectName.setText(testBean.getTestName() + "(" + testBean.getUnit()
					+ ")");
		
		
		value1 =  testBean.getIndex1();
		value2 =  testBean.getIndex2();
		currentValue = (EditText) this.findViewById(R.id.current_value);
		currentValue.setText(value1);
		targetValue = (EditText) this.findViewById(R.id.target_value);
		targetValue.setText(value2);
		unitGoal = (TextView) this.findViewById(R.id.unitGoal);
		unitGoal.setText(testBean.getUnit());
		unitCurrent = (TextView) this.findViewById(R.id.unitCurrent);
		unitCurrent.setText(testBean.getUnit());
		current_date = (EditText) findViewById(R.id.current_date);
		current_date.setText(TimeUtils.getCurrentTimeShort());
		MyStatic.getMyStatic().readOnly(current_date);
		// Taps on the date field reach onClick, which opens the date popup and hands it
		// current_date.
		current_date.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == R.id.add) {
			com.cyribex.dao.Log_MemberDetailDao log_MemberDetailDao = new com.cyribex.dao.Log_MemberDetailDao();
			String bodyTestItemID = testBean.getTestID();
			String adddate = current_date.getText().toString();
			// Current is validated before target, so only the first failing field gets a toast and
			// nothing is saved.
			if (RegExpValidator.isFloat(currentValue.getText().toString()) == false) {
				Toast.makeText(UpdateBodyTestActivity.this, "您输入当前值有字符", 1000).show();
			} else if (RegExpValidator.isFloat(targetValue.getText().toString()) == false) {
				Toast.makeText(UpdateBodyTestActivity.this, "您输入目标值有字符", 1000).show();
			} else {
				// Both possible inserts share one transaction: endTransaction in the finally block
				// commits only if setTransactionSuccessful was reached, so an exception in either
				// save rolls back both and skips finish.
				LanrariaApp.db.beginTransaction();
				try{
					if (fromType == 0) {
						Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
						// Unchanged text writes no row; for example, if the current field still
						// shows its prefilled "60", only a changed target would be saved, and each
						// saved row gets a fresh random UUID in index3.
						if (!currentValue.getText().toString().equals(value1)) {
							log_MemberDetail.setIndex3("" + UUID.randomUUID());
							log_MemberDetail.setMemberCode(memberCode);
							log_MemberDetail.setValueType("1");
							log_MemberDetail.setValue(currentValue.getText().toString());
							log_MemberDetail.setIndex1("0");
							log_MemberDetail.setTestTime(adddate);
							log_MemberDetail.setBodyTestItemID(bodyTestItemID);
							log_MemberDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetail.setModifier(LanrariaApp.username);
							log_MemberDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetailDao.saveTransaction(log_MemberDetail);
						}

						// The same object is reused for the target row; every field written for
						// the current row is set again here, so this save carries its own UUID and
						// value type 2.
						if (!targetValue.getText().toString().equals(value2)) {
							log_MemberDetail.setIndex3("" + UUID.randomUUID());
							log_MemberDetail.setMemberCode(memberCode);
							log_MemberDetail.setBodyTestItemID(bodyTestItemID);
							log_MemberDetail.setValueType("2");
							log_MemberDetail.setValue(targetValue.getText().toString());
							log_MemberDetail.setIndex1("0");
							log_MemberDetail.setTestTime(adddate);
							log_MemberDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetail.setModifier(LanrariaApp.username);
							log_MemberDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetailDao.saveTransaction(log_MemberDetail);
						}
					} else if (fromType == 1) {
						Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
						if (!currentValue.getText().toString().equals(value1)) {
							log_MemberDetail.setIndex3("" + UUID.randomUUID());
							log_MemberDetail.setMemberCode(memberCode);
							log_MemberDetail.setValueType("1");
							log_MemberDetail.setValue(currentValue.getText().toString());
							// This branch matches the fromType 0 branch except that index1 is
							// written as "1" instead of "0".
							log_MemberDetail.setIndex1("1");
							log_MemberDetail.setTestTime(adddate);
							log_MemberDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetail.setModifier(LanrariaApp.username);
							log_MemberDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetail.setBodyTestItemID(bodyTestItemID);
							log_MemberDetailDao.saveTransaction(log_MemberDetail);
						}
						if (!targetValue.getText().toString().equals(value2)) {
							log_MemberDetail.setIndex3("" + UUID.randomUUID());
							log_MemberDetail.setMemberCode(memberCode);
							log_MemberDetail.setValueType("2");
							log_MemberDetail.setValue(targetValue.getText().toString());
							log_MemberDetail.setIndex1("1");
							log_MemberDetail.setTestTime(adddate);
							log_MemberDetail.setBodyTestItemID(bodyTestItemID);
							log_MemberDetail.setCreatedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetail.setModifier(LanrariaApp.username);
							log_MemberDetail.setModifiedTime(TimeUtils.getCurrentTimeLong());
							log_MemberDetailDao.saveTransaction(log_MemberDetail);
						}
					}
					LanrariaApp.db.setTransactionSuccessful();
				}finally{
					LanrariaApp.db.endTransaction();
				}
				
				// Reached only when both values pass validation; a failed check leaves the screen
				// open with its toast.
				finish();
			}
		}
		// These are separate ifs, but each view id matches at most one of them.
		if (v.getId() == R.id.back) {
			finish();
		}
		if (v.getId() == R.id.current_date) {
			// The popup is anchored at the tapped view and given the date field.
			DtePopwindow dtePopwindow = new DtePopwindow(UpdateBodyTestActivity.this,
					v, current_date);
			dtePopwindow.popupWindwShowing();
		}
		
	}

}
