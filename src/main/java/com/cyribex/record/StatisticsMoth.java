/*
 * Shows one coach's workout statistics for a single calendar month and lets the user step backward
 * or forward one month at a time. The current month lives both in calStartDate and in two int
 * fields, and each navigation step rewrites them together before reloading. A reload builds a
 * date-range string, asks Log_WorkoutDao for summary and detail rows, and refills the lists behind
 * the upper and lower ListViews. Each resume shows a progress dialog, and the first load runs
 * through the handler, which then dismisses it.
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

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.WeakHashMap;

public class StatisticsMoth extends Activity {

	/**
	 * Created anew on each onResume; onPause and the handler both dismiss it.
	 */
	public ProgressDialog dialog = null;

	/**
	 * Navigation pins this to day 1 and then sets its month and year, and updateDate reads both
	 * back into the int fields.
	 */
	private Calendar calStartDate = Calendar.getInstance();

	/**
	 * Zero-based month as Calendar.MONTH returns it (0 = January), so labels and query strings add
	 * 1.
	 */
	private int iMonthViewCurrentMonth = 0;
	private int iMonthViewCurrentYear = 0;

	ListView listViewBody;
	EditText etmsg;
	AssistRecordListAdapter adapter;
	AssistRecordDao assistRecordDao;
	StasticsListAdapter stasticsListAdapter;
	StasticsDetailAdapter stasticsDetailAdapter;
	/**
	 * updateData clears and refills this same object rather than assigning a new list; onDestroy
	 * sets it to null.
	 */
	ArrayList<WorkStatistics> mainList = new ArrayList<WorkStatistics>();
	ArrayList<ArrayList<WorkStatistics>> detailList = new ArrayList<ArrayList<WorkStatistics>>();
	Log_WorkoutDao log_WorkoutDao;
	public TextView Year;
	public TextView Month;
	public static Calendar calSelected = Calendar.getInstance();
	String coachCode;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_month);
		getWindow().setBackgroundDrawable(null);
		LanrariaApp.addOneActivity(StatisticsMoth.this);
		// Requires the activity to be embedded under a StatisticsActivity, because getParent()
		// returns null for a standalone activity.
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
		Year = (TextView) findViewById(R.id.Year);

		// Starts at today's month; no data is loaded here, since the first load happens from
		// onResume.
		updateDate();
		updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);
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
		// The worker only posts message 10, so updateData runs on the main thread, where handler
		// was created along with the activity.
		new Thread() {
			public void run() {
				try {
					handler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/**
	 * Steps back one month and wraps January to December of the previous year: month 0 of 2024
	 * becomes month 11 of 2023.
	 */
	private void setPrevMonthViewItem() {
		iMonthViewCurrentMonth--;
		if (iMonthViewCurrentMonth == -1) {
			iMonthViewCurrentMonth = 11;
			iMonthViewCurrentYear--;
		}
		// Day 1 is set first so a day such as the 31st cannot push a shorter month forward when
		// the lenient calendar recomputes its fields.
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
		updateDate();
		updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);

		updateData();
	}

	private void setNextMonthViewItem() {
		iMonthViewCurrentMonth++;
		if (iMonthViewCurrentMonth == 12) {
			iMonthViewCurrentMonth = 0;
			iMonthViewCurrentYear++;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
		updateDate();
		updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);

		updateData();
	}

	private void updateData() {
		// For month index 4 in 2024 the start is "2024-05-01"; format pads the one-based month to
		// two digits.
		String startDay = iMonthViewCurrentYear + "-" + format(iMonthViewCurrentMonth + 1) + "-" + "01";
		String endDay = iMonthViewCurrentYear + "-" + format(iMonthViewCurrentMonth + 1) + "-"
				+ format(calStartDate.getMaximum(Calendar.DAY_OF_MONTH));
		mainList.clear();
		mainList.addAll(log_WorkoutDao.getLog_WorkoutByMonth(startDay, endDay, coachCode));
		stasticsListAdapter.notifyDataSetChanged();
		detailList.clear();
		detailList.addAll(log_WorkoutDao.getLog_WorkoutDetailByMonth(startDay, endDay, coachCode));
		stasticsDetailAdapter.notifyDataSetChanged();
	}

	private void updateCenterTextView(int iMonthViewCurrentMonth, int iMonthViewCurrentYear) {
		Year.setText("" + iMonthViewCurrentYear + "年");
		Month.setText("" + format(iMonthViewCurrentMonth + 1) + "月");

	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				// mainList is null after onDestroy, so a message that arrives late skips the
				// reload but still closes the dialog.
				if (mainList != null) {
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
		// Pads only single digits: 5 gives "05", while 12 stays "12".
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
	}

	private void updateDate() {
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache belongs to the AsyncImageLoader singleton, and other screens may still show its
		// bitmaps, so leaving this screen only drops its entries and recycles none of them.
		WeakHashMap<String, SoftReference<Bitmap>> imageCache = AsyncImageLoader.getMyAsyncImageLoader().imageCache;
		imageCache.clear();
		// Nulling the lists is the state that the handler's null check tests for.
		if (mainList != null) {
			mainList.removeAll(mainList);
			mainList = null;
		}
		if (detailList != null) {
			detailList.removeAll(detailList);
			detailList = null;
		}
	}

}
