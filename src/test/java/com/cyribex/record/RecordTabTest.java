/*
 * Checks the fitness-record hub and its calendar: which screen each hub entry opens, that days
 * holding the coach's workouts are marked, that a marked day opens its records, and that the marks
 * follow the month shown.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.setting.MyToolsActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fitness-record tab's entries, and the coach's workouts by date. */
@RunWith(RobolectricTestRunner.class)
public class RecordTabTest {

	/**
	 * Clicks one grid entry and returns the class name of the activity that click started.
	 */
	static String opened(android.app.Activity a, GridView grid, int position) {
		grid.performItemClick(null, position, position);
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theHubOpensItsEntriesAndTheCalendarMarksAndOpensWorkoutDays() {
		TestDb.fresh();
		FitnessRecordActivity hub = Robolectric.buildActivity(FitnessRecordActivity.class).setup().get();
		GridView entries = (GridView) hub.findViewById(R.id.listView);
		// The hub shows six entries, and three of them are checked by the screen they open.
		assertEquals(6, entries.getAdapter().getCount());
		assertEquals(SpeedClassActivity.class.getName(), opened(hub, entries, 1));
		assertEquals(MyToolsActivity.class.getName(), opened(hub, entries, 4));
		assertEquals(DateActivity.class.getName(), opened(hub, entries, 0));

		Calendar now = Calendar.getInstance();
		// Four-digit year, a dash and two-digit month of today; "%<" reuses the same argument, so
		// the string matches the month the calendar opens on.
		String month = String.format("%tY-%<tm", now);
		CourseRecordTest.workout("coach1", "w1", month + "-05", "60");
		// The 6th holds another coach's workout and must stay unmarked.
		CourseRecordTest.workout("coach2", "w2", month + "-06", "60");
		DateActivity dates = Robolectric.buildActivity(DateActivity.class).setup().get();
		assertEquals(month, ((TextView) dates.findViewById(R.id.titilbar_can)).getText().toString());
		GridView days = (GridView) dates.findViewById(R.id.table);
		// Grid positions count any cells before the 1st, so the 5th is found by its label in days.
		int fifth = dates.days.indexOf("5");
		assertTrue(marked(days, fifth));
		assertFalse(marked(days, fifth + 1));
		days.performItemClick(null, fifth, fifth);
		Intent day = shadowOf(dates).getNextStartedActivity();
		assertEquals(CourseRecordActivity.class.getName(), day.getComponent().getClassName());
		assertEquals(month + "-05", day.getStringExtra("CurrentDay"));
		// The left arrow steps back a month; the title then shows the previous month, and its day
		// 5 has no workout.
		dates.findViewById(R.id.left).performClick();
		now.add(Calendar.MONTH, -1);
		assertEquals(String.format("%tY-%<tm", now), ((TextView) dates.findViewById(R.id.titilbar_can)).getText().toString());
		assertFalse(marked(days, dates.days.indexOf("5")));
	}

	static boolean marked(GridView days, int position) {
		// The cell's background must be a ColorDrawable or the cast throws; a day counts as marked
		// when that colour equals R.color.blue.
		ColorDrawable bg = (ColorDrawable) days.getAdapter().getView(position, null, days).getBackground();
		return bg.getColor() == days.getResources().getColor(R.color.blue);
	}
}
