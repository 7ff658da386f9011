/*
 * Shows one coach's workout statistics for a calendar quarter and steps three months per button
 * press. The state is a zero-based month and a year, held in calStartDate and in two int fields.
 * updateData and updateCenterTextView map that month to the same four buckets, one for the date
 * range and one for the Q1 to Q4 label. The first load follows onResume through the handler, and
 * later loads run directly from the button clicks. The layout is the one the monthly screen uses,
 * and its Month view holds the quarter label.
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

public class StatisticsSeason extends Activity {

	public ProgressDialog dialog = null;

	/**
	 * After navigation this holds day 1 of some month; only its month decides which quarter is
	 * shown.
	 */
	private Calendar calStartDate = Calendar.getInstance();

	/**
	 * Zero-based month; all three months of a quarter give the same range and label.
	 */
	private int iMonthViewCurrentMonth = 0;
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
		LanrariaApp.addOneActivity(StatisticsSeason.this);
		// Needs a StatisticsActivity parent, because getParent() is null when the activity is not
		// embedded.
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

		// Starts from today's month, so the first quarter shown is the one containing today.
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
		// WebService4UserInfo is constructed on the worker before message 10 is posted; if that
		// throws, message -1 only closes the dialog and nothing is loaded.
		new Thread() {
			public void run() {
				try {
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
		// Steps back three months, and a result of -1 or lower becomes December of the previous
		// year: from 1 (February), -2 becomes 11, which is Q4 of last year, while from 4 (May) the
		// result is 1, in the same year.
		iMonthViewCurrentMonth -= 3;
		if (iMonthViewCurrentMonth <= -1) {
			iMonthViewCurrentMonth = 11;
			iMonthViewCurrentYear--;
		}
		// Resets to day 1 before changing the month so the lenient calendar cannot carry a day
		// past the end of the new month.
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
		updateDate();
		updateCenterTextView(iMonthViewCurrentMonth, iMonthViewCurrentYear);

		updateData();
	}

	private void setNextMonthViewItem() {
		// Steps forward three months, and 12 or more becomes January of the next year: 9 (October)
		// gives 12, which becomes 0, and 10 or 11 also land on 0.
		iMonthViewCurrentMonth += 3;
		if (iMonthViewCurrentMonth >= 12) {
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
		String startDay = "";
		String endDay = "";
		// Buckets the one-based month: index 4 gives 5, which falls in 4 to 6, so the range is
		// "YYYY-04-01" to "YYYY-06-30"; the bounds are literal strings, not read from the
		// calendar.
		if (iMonthViewCurrentMonth + 1 <= 3 && iMonthViewCurrentMonth + 1 >= 1) {
			startDay = iMonthViewCurrentYear + "-" + "01" + "-" + "01";
			endDay = iMonthViewCurrentYear + "-" + "03" + "-" + "31";
		} else if (iMonthViewCurrentMonth + 1 <= 6 && iMonthViewCurrentMonth + 1 >= 4) {
			startDay = iMonthViewCurrentYear + "-" + "04" + "-" + "01";
			endDay = iMonthViewCurrentYear + "-" + "06" + "-" + "30";
		} else if (iMonthViewCurrentMonth + 1 <= 9 && iMonthViewCurrentMonth + 1 >= 7) {
			startDay = iMonthViewCurrentYear + "-" + "07" + "-" + "01";
			endDay = iMonthViewCurrentYear + "-" + "09" + "-" + "31";
		} else if (iMonthViewCurrentMonth + 1 <= 12 && iMonthViewCurrentMonth + 1 >= 10) {
			startDay = iMonthViewCurrentYear + "-" + "10" + "-" + "01";
			endDay = iMonthViewCurrentYear + "-" + "12" + "-" + "31";
		}

		// Refills the same list objects in place, then notifies each adapter.
		mainList.clear();
		mainList.addAll(log_WorkoutDao.getLog_WorkoutByMonth(startDay, endDay, coachCode));
		stasticsListAdapter.notifyDataSetChanged();
		detailList.clear();
		detailList.addAll(log_WorkoutDao.getLog_WorkoutDetailByMonth(startDay, endDay, coachCode));
		stasticsDetailAdapter.notifyDataSetChanged();
	}

	private void updateCenterTextView(int iMonthViewCurrentMonth, int iMonthViewCurrentYear) {
		Year.setText("" + iMonthViewCurrentYear + "年");
		// Uses the same buckets as updateData, so the label names the quarter whose range was
		// queried.
		if (iMonthViewCurrentMonth + 1 <= 3 && iMonthViewCurrentMonth + 1 >= 1) {
			Month.setText("Q1");
		} else if (iMonthViewCurrentMonth + 1 <= 6 && iMonthViewCurrentMonth + 1 >= 4) {
			Month.setText("Q2");
		} else if (iMonthViewCurrentMonth + 1 <= 9 && iMonthViewCurrentMonth + 1 >= 7) {
			Month.setText("Q3");
		} else if (iMonthViewCurrentMonth + 1 <= 12 && iMonthViewCurrentMonth + 1 >= 10) {
			Month.setText("Q4");
		}

	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				// Lists are null after onDestroy, so a late message only closes the dialog.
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
		// Two-digit padding: 7 becomes "07", 10 stays "10".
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
		// Keeps the dialog from staying up after the activity leaves the foreground; onResume
		// creates a new one the next time.
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
