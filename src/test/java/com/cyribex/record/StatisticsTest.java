/*
 * Seeds a fresh database with one coach's workouts on dates counted from the current year. It then
 * drives the month, season and year pages of StatisticsActivity with their up and down buttons,
 * checking the summary list each period shows. The helpers read that list as one comma-joined
 * string, repeat clicks, and switch tabs by clicking a tab view and taking the child that the
 * LocalActivityManager then holds. A second case destroys each page and checks that a bitmap in
 * AsyncImageLoader's shared cache is not recycled.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.UiWait;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.pojo.Log_Workout;
import com.mellalor.pager.AsyncImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The coach's workouts counted by month, season and year, and the date ranges behind them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UiWait.GroupChild.class)
public class StatisticsTest {

	/** The summary list of a statistics page: total first, then each lesson length with its count. */
	static String summary(Activity page) {
		// Draining the main looper first runs any posted work, such as an adapter update, before
		// the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter a = ((ListView) page.findViewById(R.id.listup)).getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			WorkStatistics w = (WorkStatistics) a.getItem(i);
			// Each item adds its work time directly followed by its count, and items are joined by
			// commas, so a list holding only the total gives a single entry such as "合计0".
			b.append(i == 0 ? "" : ",").append(w.getWorkTime()).append(w.getCount());
		}
		return b.toString();
	}

	static void click(Activity page, int id, int times) {
		for (int i = 0; i < times; i++) page.findViewById(id).performClick();
	}

	static Activity tab(StatisticsActivity s, int id) {
		s.findViewById(id).performClick();
		// The result is whichever child the LocalActivityManager holds after the click, so it is
		// the page of the tab just selected.
		return s.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void workoutsOnKnownDatesAreCountedByMonthSeasonAndYear() {
		TestDb.fresh();
		Calendar now = Calendar.getInstance();
		// Dates come from the current year so the counts hold on any run: five workouts last year,
		// one on the last day of the year before, and one on the first day of this year.
		int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH), last = y - 1;
		String[] days = { last + "-01-10", last + "-02-03", last + "-02-20", last + "-05-01", last + "-12-31",
				(last - 1) + "-12-31", y + "-01-01" };
		// Only i == 2, last year's 20 February, is a 45-minute workout.
		for (int i = 0; i < days.length; i++) CourseRecordTest.workout("coach1", "w" + i, days[i], i == 2 ? "45" : "60");
		// This row belongs to another coach and the one below is marked deleted; both fall in last
		// February, so the February total of 2 shows neither is counted.
		CourseRecordTest.workout("coach2", "other", last + "-02-10", "60");
		Log_Workout gone = new Log_Workout();
		gone.setPartA("coach1");
		gone.setIndex1(last + "-02-11");
		gone.setIndex2("60");
		gone.setDeleted("1");
		new Log_WorkoutDao().saveTransaction(gone);

		UiWait.activityGroups();
		// Setting the static mCurId before the build makes the month page the first child shown.
		StatisticsActivity.mCurId = R.id.linear1;
		StatisticsActivity s = Robolectric.buildActivity(StatisticsActivity.class,
				new Intent().putExtra("CoachCode", "coach1")).setup().get();
		Activity month = s.getLocalActivityManager().getCurrentActivity();
		assertTrue(month instanceof StatisticsMoth);
		// Called here only to let the initial load settle before the clicks.
		summary(month);
		// From month m (zero-based) of this year, m clicks reach January and 11 more reach last
		// February; in July (m = 6) that is 17 clicks.
		click(month, R.id.UpBtn, 12 + m - 1);
		assertEquals(last + "年", ((TextView) month.findViewById(R.id.Year)).getText().toString());
		assertEquals("02月", ((TextView) month.findViewById(R.id.Month)).getText().toString());
		assertEquals("合计2,60分钟1,45分钟1", summary(month));
		ListAdapter members = ((ListView) month.findViewById(R.id.listdown)).getAdapter();
		assertEquals(1, members.getCount());
		assertEquals("张三", ((ArrayList<WorkStatistics>) members.getItem(0)).get(0).getMemberName());
		// Ten clicks forward from February land on last December, whose 31st counts; one more
		// reaches this January, whose 1st counts, so both month edges are inclusive and the year
		// label follows.
		click(month, R.id.DownBtn, 10);
		assertEquals("合计1,60分钟1", summary(month));
		click(month, R.id.DownBtn, 1);
		assertEquals(y + "年", ((TextView) month.findViewById(R.id.Year)).getText().toString());
		assertEquals("合计1,60分钟1", summary(month));

		Activity season = tab(s, R.id.linear2);
		assertTrue(season instanceof StatisticsSeason);
		// From quarter m / 3 of this year, that many clicks reach the first quarter, and four more
		// reach last year's first quarter with 10 January, 3 February and the 45-minute 20
		// February.
		click(season, R.id.UpBtn, 4 + m / 3);
		assertEquals("合计3,60分钟2,45分钟1", summary(season));
		// Three forward is last year's fourth quarter (31 December), then this year's first (1
		// January), then its second, which has no workouts and shows only the total with 0.
		click(season, R.id.DownBtn, 3);
		assertEquals("合计1,60分钟1", summary(season));
		click(season, R.id.DownBtn, 1);
		assertEquals("合计1,60分钟1", summary(season));
		click(season, R.id.DownBtn, 1);
		assertEquals("合计0", summary(season));

		Activity year = tab(s, R.id.linear3);
		assertTrue(year instanceof StatisticsYear);
		// One year back counts all five of last year's workouts; another step reaches the year
		// before, with only its 31 December.
		click(year, R.id.UpBtn, 1);
		assertEquals("合计5,60分钟4,45分钟1", summary(year));
		click(year, R.id.UpBtn, 1);
		assertEquals("合计1,60分钟1", summary(year));
	}

	/** Leaving each statistics page leaves drawable the bitmaps other screens show from the shared cache. */
	@Test
	public void leavingAPageKeepsTheBitmapsOtherScreensShow() {
		TestDb.fresh();
		UiWait.activityGroups();
		// A new bitmap for each page keeps each page's check separate; the whole activity is taken
		// through pause, stop and destroy before the check.
		for (int page : new int[] { R.id.linear1, R.id.linear2, R.id.linear3 }) {
			Bitmap shown = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
			AsyncImageLoader.getMyAsyncImageLoader().imageCache.put("shown", new SoftReference<Bitmap>(shown));
			StatisticsActivity.mCurId = page;
			Robolectric.buildActivity(StatisticsActivity.class, new Intent().putExtra("CoachCode", "coach1"))
					.setup().pause().stop().destroy();
			assertFalse(shown.isRecycled());
		}
	}
}
