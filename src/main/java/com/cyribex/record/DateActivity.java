/*
 * Shows one month as a grid of day cells and colours blue each day found in the workout dates read
 * for the logged-in user and that month. The month Calendar is shared state: onResume and the
 * arrows redraw through showMonth, which rebuilds the days list and the adapter, while dayOf turns
 * a cell back into a yyyy-MM-dd date for clicks and colouring.
 */
package com.cyribex.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The coach's workouts by date: a month's days, those with workouts marked; a day opens its
 * records in CourseRecordActivity.
 */
public class DateActivity extends Activity implements View.OnClickListener {
	Calendar month = Calendar.getInstance();
	ArrayList<String> days = new ArrayList<String>();
	String workoutDays = "";
	GridView table;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.titlebar_canlender);
		LanrariaApp.addOneActivity(this);
		((TextView) findViewById(R.id.tvTitle)).setText("教学纪录");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.left).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		// Pinning the first day makes DAY_OF_WEEK give the month's opening weekday, and month
		// steps can never roll a 31st into the next month.
		month.set(Calendar.DAY_OF_MONTH, 1);
		table = (GridView) findViewById(R.id.table);
		table.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Leading cells hold empty strings; skipping them keeps dayOf from parsing an
				// empty string, which would throw NumberFormatException.
				if (!days.get(position).equals("")) {
					Intent intent = new Intent(DateActivity.this, CourseRecordActivity.class);
					intent.putExtra("CurrentDay", dayOf(position));
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the marks are read again after returning from
		// CourseRecordActivity.
		showMonth();
	}

	/** The shown month's days, those with the coach's workouts marked, read afresh. */
	void showMonth() {
		String ym = String.format("%tY-%<tm", month);
		((TextView) findViewById(R.id.titilbar_can)).setText(ym);
		workoutDays = new Log_WorkoutDao().getIndex1ByPartADate(LanrariaApp.username, ym);
		days.clear();
		// One blank per weekday before day 1: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so i
		// runs from 1 to 3 and day 1 lands at position 3.
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			days.add("");
		}
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			days.add(String.valueOf(d));
		}
		table.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, days) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Without the list item's side padding two digits fit a day's narrow cell.
				view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
				((TextView) view).setGravity(Gravity.CENTER);
				// A day is marked only when its full date is followed by a comma in the workout
				// string.
				boolean worked = !days.get(position).equals("") && workoutDays.contains(dayOf(position) + ",");
				// Both colours are set each time because convertView may be a recycled cell that
				// was blue.
				view.setBackgroundResource(worked ? R.color.blue : R.color.white);
				return view;
			}
		});
	}

	/** The cell's date as the workouts keep it, yyyy-MM-dd. */
	String dayOf(int position) {
		// %<tm reuses the same Calendar for the month and %02d pads the day, so position 3 holding
		// "1" gives yyyy-MM-01.
		return String.format("%tY-%<tm-%02d", month, Integer.parseInt(days.get(position)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		// Only back, left and right use this listener, so any id other than left moves one month
		// forward.
		month.add(Calendar.MONTH, v.getId() == R.id.left ? -1 : 1);
		showMonth();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LanrariaApp.removeAllActivity(this);
	}
}
