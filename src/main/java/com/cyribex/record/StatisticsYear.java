/*
 * Shows one coach's workout statistics for a whole calendar year and steps one year per button
 * press. The only navigation state is a plain year number, which updateData turns into a
 * January-to-December range for the same DAO calls the monthly screen makes. The first load
 * follows onResume through the handler, and later loads run directly from the clicks.
 */
package com.cyribex.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellalor.pager.AsyncImageLoader;
import com.cyribex.R;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.WebService4UserInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.WeakHashMap;

public class StatisticsYear extends Activity {

	public ProgressDialog dialog = null;
	/**
	 * A plain year with no Calendar behind it, so stepping never needs to wrap.
	 */
	private int iMonthViewCurrentYear = 0;
	ListView listViewBody;
	EditText etmsg;
	AssistRecordListAdapter adapter;
	AssistRecordDao assistRecordDao;
	StasticsListAdapter stasticsListAdapter;
	StasticsDetailAdapter stasticsDetailAdapter;
	ArrayList<WorkStatistics> mainList = new ArrayList<WorkStatistics>();
	ArrayList<ArrayList<WorkStatistics>> detailList = new ArrayList<ArrayList<WorkStatistics>>();
	Log_WorkoutDao log_WorkoutDao;
	/**
	 * The only header view on this screen, and it shows the year itself.
	 */
	public TextView Month;
	public static Calendar calSelected = Calendar.getInstance();
	String coachCode;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_month);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(StatisticsYear.this);
		coachCode = ((StatisticsActivity) getParent()).coachCode;
		Button UpBtn = (Button) findViewById(R.id.UpBtn);
		UpBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setPrevMonthViewItem();
			}
		});
		Button DownBtn = (Button) findViewById(R.id.DownBtn);
		DownBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setNextMonthViewItem();
			}
		});
		Month = (TextView) findViewById(R.id.Month);
		// Starts at the current year, read from a fresh Calendar.
		iMonthViewCurrentYear = Calendar.getInstance().get(Calendar.YEAR);

		// This class's updateCenterTextView ignores its month argument, so 0 only fills the
		// parameter.
		updateCenterTextView(0, iMonthViewCurrentYear);
		ListView listup = (ListView) findViewById(R.id.listup);
		ListView listdown = (ListView) findViewById(R.id.listdown);
		log_WorkoutDao = new Log_WorkoutDao();
		stasticsDetailAdapter = new StasticsDetailAdapter(this, detailList, listdown);
		listdown.setAdapter(stasticsDetailAdapter);
		stasticsListAdapter = new StasticsListAdapter(this, mainList);
		listup.setAdapter(stasticsListAdapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		dialog.show();
		new Thread() {
			public void run() {
				try {
					// If this constructor throws, message -1 closes the dialog without loading
					// anything.
					new WebService4UserInfo();
					handler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache belongs to the AsyncImageLoader singleton, and other screens may still show its
		// bitmaps, so this only drops its entries and recycles none of them.
		WeakHashMap<String, SoftReference<Bitmap>> imageCache = AsyncImageLoader.getMyAsyncImageLoader().imageCache;
		imageCache.clear();
		if (mainList != null) {
			mainList.removeAll(mainList);
			mainList = null;
		}
		if (detailList != null) {
			detailList.removeAll(detailList);
			detailList = null;
		}
	}

	private void setPrevMonthViewItem() {
		// Steps back one year, from 2024 to 2023 for example, then relabels and reloads on the UI
		// thread.
		iMonthViewCurrentYear--;
		updateCenterTextView(0, iMonthViewCurrentYear);
		updateData();
	}

	private void setNextMonthViewItem() {
		iMonthViewCurrentYear++;
		updateCenterTextView(0, iMonthViewCurrentYear);

		updateData();
	}

	private void updateData() {
		// For 2024 the range is "2024-01-01" through "2024-12-31".
		String startDay = iMonthViewCurrentYear + "-" + "01" + "-" + "01";
		String endDay = iMonthViewCurrentYear + "-" + "12" + "-" + "31";
		mainList.clear();
		mainList.addAll(log_WorkoutDao.getLog_WorkoutByMonth(startDay, endDay, coachCode));
		stasticsListAdapter.notifyDataSetChanged();
		detailList.clear();
		detailList.addAll(log_WorkoutDao.getLog_WorkoutDetailByMonth(startDay, endDay, coachCode));
		stasticsDetailAdapter.notifyDataSetChanged();
	}

	private void updateCenterTextView(int iMonthViewCurrentMonth, int iMonthViewCurrentYear) {
		Month.setText(iMonthViewCurrentYear + "");
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				// Checks both lists because onDestroy nulls each of them, so a late message only
				// dismisses the dialog.
				if (mainList != null && detailList != null) {
					updateData();
				}
				dialog.dismiss();
			} else if (msg.what == -1) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * 返回数据格式不正确转换为正确的
	 */
	private String format(int param) {
		String str = param + "";
		// Pads single digits: 3 becomes "03".
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
