/*
 * Edits the place, date, times, weeks, BMI and weight values that live as static fields on
 * CameraEditActivity, plus two flags that say whether each of two sections is shown. onCreate and
 * onResume copy those statics into the views. The two toggle buttons switch their section's fields
 * between editable and read-only. The title-bar button labelled 预览 writes every field and both
 * toggle states back to the statics before finishing. Leaving through the back button finishes
 * without writing, so edits are dropped.
 */
package com.cyribex.camera;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyribex.R;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.BitmapUtil;
import com.cyribex.utils.MyStatic;
import com.pelnemex.DtePopwindow;

public class CameraEditEditActivity extends FragmentActivity implements
		View.OnClickListener {

	User_imagesDao user_imagesDao;
	ProgressDialog dialog = null;

	LinearLayout indicatorLinear, Linear4;
	Button pic_edit;
	Button pic_delete;

	String imageUrl;
	Bitmap bitmap;
	private byte[] mContent;

	User_images user_images;
	Images images;

	public static Bitmap myBitmap;
	TextView dateEt, show1, show2;
	EditText localEt, timesEt, bmiEt, weightEt, weeksEt;
	ToggleButton toggleBtn1, toggleBtn2;
	EditText name;
	TableLayout tableLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使应用程序常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LanrariaApp.addOneActivity(this);

		getIntent();
		
		setContentView(R.layout.camera_edit_edit);

		getWindow().setBackgroundDrawable(null);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("信息编辑");
		Button back = (Button) findViewById(R.id.back);
		MyStatic.getMyStatic().btnAreal(60, back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		Button add = (Button) findViewById(R.id.add);
		add.setText("预览");
		add.setOnClickListener(this);

		localEt = (EditText) findViewById(R.id.etLocal);
		dateEt = (TextView) findViewById(R.id.etDate);
		dateEt.setOnClickListener(this);
		timesEt = (EditText) findViewById(R.id.etTimes);
		weeksEt = (EditText) findViewById(R.id.etWeeks);
		bmiEt = (EditText) findViewById(R.id.etBmi);
		weightEt = (EditText) findViewById(R.id.etWeight);

		// Weight is not filled here; onResume, which runs right after onCreate, fills all six
		// fields including weight.
		localEt.setText(CameraEditActivity.local);
		dateEt.setText(CameraEditActivity.date);
		timesEt.setText(CameraEditActivity.times);
		weeksEt.setText(CameraEditActivity.weeks);
		bmiEt.setText(CameraEditActivity.bmi);

		// 为按钮添加事件侦听器
		show1 = (TextView) findViewById(R.id.show1);
		show2 = (TextView) findViewById(R.id.show2);
		toggleBtn1 = (ToggleButton) findViewById(R.id.toggleBtn1);
		toggleBtn2 = (ToggleButton) findViewById(R.id.toggleBtn2);
		toggleBtn1.setOnClickListener(this);
		toggleBtn2.setOnClickListener(this);

		// A flag of 0 means checked, with the section shown and editable; any other value leaves
		// the toggle unchecked. The 预览 branch of onClick writes back 0 or 1 to match.
		if (CameraEditActivity.flag1 == 0) {
			toggleBtn1.setChecked(true);
		} else {
			toggleBtn1.setChecked(false);
		}
		if (CameraEditActivity.flag2 == 0) {
			toggleBtn2.setChecked(true);
		} else {
			toggleBtn2.setChecked(false);
		}

	}

	/**
	 * Reloads every field from the statics and reapplies the editable state of both sections. The
	 * toggle handlers call only applyToggleState so that a toggle change takes effect at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// local must not be null here or equals throws; an empty place is replaced by a fixed
		// default text before being shown.
		if(CameraEditActivity.local.equals("")){
			CameraEditActivity.local = "健身馆(www.gym-studio.example)";
		}
		
		localEt.setText(CameraEditActivity.local);
		dateEt.setText(CameraEditActivity.date);
		timesEt.setText(CameraEditActivity.times);
		bmiEt.setText(CameraEditActivity.bmi);
		weightEt.setText(CameraEditActivity.weight);
		weeksEt.setText(CameraEditActivity.weeks);
		applyToggleState();
	}

	/**
	 * Toggle 1 governs the place field and the date view, toggle 2 the times, BMI, weight and
	 * weeks fields. Checked makes them editable and labels the section 展示; unchecked makes them
	 * read-only, drops the date background and labels it 隐藏. The date view is a TextView, so only
	 * its look changes, and a click on it still opens the date popup in either state.
	 */
	private void applyToggleState() {

		if (toggleBtn1.isChecked()) {
			BitmapUtil.setEditTextEdit(localEt);
			dateEt.setBackgroundResource(R.drawable.input_et_bg);
			show1.setText("展示");
		} else {
			BitmapUtil.setEditTextReadOnly(localEt);
			dateEt.setBackgroundDrawable(null);
			show1.setText("隐藏");

		}

		if (toggleBtn2.isChecked()) {
			BitmapUtil.setEditTextEdit(timesEt);
			BitmapUtil.setEditTextEdit(bmiEt);
			BitmapUtil.setEditTextEdit(weightEt);
			BitmapUtil.setEditTextEdit(weeksEt);
			show2.setText("展示");
		} else {
			BitmapUtil.setEditTextReadOnly(timesEt);
			BitmapUtil.setEditTextReadOnly(bmiEt);
			BitmapUtil.setEditTextReadOnly(weightEt);
			BitmapUtil.setEditTextReadOnly(weeksEt);
			show2.setText("隐藏");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		user_imagesDao = new User_imagesDao();
		switch (v.getId()) {
		case R.id.toggleBtn1:
			applyToggleState();
			break;
		case R.id.etDate:
			DtePopwindow dtePopwindow = new DtePopwindow(this, v, dateEt);
			dtePopwindow.popupWindwShowing();
			break;
		case R.id.toggleBtn2:
			applyToggleState();
			break;
		case R.id.add:

			// Saving happens only on this button: every field's text and both toggles are copied
			// back, checked mapping to flag 0 and unchecked to 1, and then the screen closes.
			CameraEditActivity.local = localEt.getText().toString();
			CameraEditActivity.date = dateEt.getText().toString();
			CameraEditActivity.times = timesEt.getText().toString();
			CameraEditActivity.bmi = bmiEt.getText().toString();
			CameraEditActivity.weight = weightEt.getText().toString();
			CameraEditActivity.weeks = weeksEt.getText().toString();
			if (toggleBtn1.isChecked()) {
				CameraEditActivity.flag1 = 0;
			} else {
				CameraEditActivity.flag1 = 1;
			}
			if (toggleBtn2.isChecked()) {
				CameraEditActivity.flag2 = 0;
			} else {
				CameraEditActivity.flag2 = 1;
			}
			finish();
			break;

		}
	}

}
