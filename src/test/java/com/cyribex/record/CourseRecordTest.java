/*
 * Drives the course-record screens end to end under Robolectric. Records saved straight through
 * the DAOs are listed for one day, and a click on a row opens the detail screen from the intent
 * that click started. On the detail screen the print button writes a PDF, which the test reads
 * back with iText. Each test rebuilds the database and a coach row in setUp, then seeds workouts
 * with the workout helper, which the calendar test in RecordTabTest also calls.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.UiWait;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.student.PrintActivity;
import com.cyribex.student.StudentCourseRecordDetailActivity;
import com.cyribex.utils.FindImage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The records list: a day's records, one record's detail, and printing it to PDF. */
@RunWith(RobolectricTestRunner.class)
public class CourseRecordTest {

	/** A workout of the coach with member 张三 on the given day, with one set of two groups of 深蹲. */
	static void workout(String coach, String index3, String day, String minutes) {
		// Stores one workout header keyed by index3 plus two detail rows that point back to it
		// through their log ID. Both rows are set 1 and differ only in group. Weight is 50 + g ×
		// 10, so group 1 weighs 60 and group 2 weighs 70, the values later checked in the detail
		// list and the PDF.
		Log_Workout w = new Log_Workout();
		w.setPartA(coach);
		w.setPartB("m1");
		w.setIndex1(day);
		w.setStartTime(day + " 09:00:00");
		w.setEndTime(day + " 10:00:00");
		w.setIndex2(minutes);
		w.setIndex3(index3);
		w.setIndex5("张三");
		w.setMemberName("张三");
		new Log_WorkoutDao().saveTransaction(w);
		for (int g = 1; g <= 2; g++) {
			Log_WorkoutDetail d = new Log_WorkoutDetail();
			d.setLogID(index3);
			d.setSet("1");
			d.setGroup("" + g);
			d.setExerciseName("深蹲");
			d.setUnit("千克");
			d.setWeight("" + (50 + g * 10));
			new Log_WorkoutDetailDao().saveTransaction(d);
		}
	}

	@Before
	public void setUp() {
		// The coach row gives the code "coach1" a real name, which the printout is expected to
		// show.
		TestDb.fresh();
		Coach c = new Coach();
		c.setCoachCode("coach1");
		c.setRealName("王教练");
		new CoachDao().saveTransaction(c);
	}

	@Test
	public void anRmSetWithAFractionalWeightIsShown() {
		workout("coach1", "w1", "2026-03-05", "60");
		// A second set holding one RM group is added to the same workout, so the detail list shows
		// it as a separate item after the exercise from set 1.
		Log_WorkoutDetail d = new Log_WorkoutDetail();
		d.setLogID("w1");
		d.setSet("2");
		d.setGroup("1");
		d.setExerciseName("卧推");
		d.setUnit("RM");
		d.setIsRM("1");
		d.setWeight("62.5");
		d.setReps("10");
		new Log_WorkoutDetailDao().saveTransaction(d);
		CourseRecordActivity list = Robolectric.buildActivity(CourseRecordActivity.class,
				new Intent().putExtra("CurrentDay", "2026-03-05")).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.foodTypeList);
		// The list fills in the background, so the test waits for its single row instead of
		// reading the adapter at once.
		UiWait.until(() -> lv.getAdapter().getCount() == 1);
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		StudentCourseRecordDetailActivity detail = Robolectric.buildActivity(StudentCourseRecordDetailActivity.class, open)
				.setup().get();
		ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.student_course_listview);
		// Group index 1 is the second exercise item and child 0 its only group. The expected text
		// keeps the fractional weight 62.5 and the 10 reps, followed by the RM figure the detail
		// screen shows for them.
		assertEquals("第 1组  (62.5kg 10次)83.1RM", ex.getExpandableListAdapter().getChild(1, 0));
	}

	@Test
	public void aDaysRecordOpensItsDetailAndPrintsToPdf() throws Exception {
		workout("coach1", "w1", "2026-03-05", "60");
		// A workout on the next day must be left out, so the one-row wait below proves the list
		// filters by the CurrentDay extra.
		workout("coach1", "w2", "2026-03-06", "45");
		CourseRecordActivity list = Robolectric.buildActivity(CourseRecordActivity.class,
				new Intent().putExtra("CurrentDay", "2026-03-05")).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.foodTypeList);
		UiWait.until(() -> lv.getAdapter().getCount() == 1);
		TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.item1);
		// The row joins the day with the start and end times cut to hours and minutes.
		assertEquals("2026-03-05 09:00 10:00", row.getText().toString());
		lv.performItemClick(null, 0, 0);

		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		StudentCourseRecordDetailActivity detail = Robolectric.buildActivity(StudentCourseRecordDetailActivity.class, open)
				.setup().get();
		assertEquals("(60分钟）", ((TextView) detail.findViewById(R.id.min)).getText().toString());
		ExpandableListView ex = (ExpandableListView) detail.findViewById(R.id.student_course_listview);
		assertEquals("第 1项  深蹲", ex.getExpandableListAdapter().getGroup(0));
		assertEquals("第 2组  70千克", ex.getExpandableListAdapter().getChild(0, 1));

		detail.findViewById(R.id.printBtn).performClick();
		// A one-element array lets the lambda store the intent it polls for, since a lambda may
		// only capture effectively final locals.
		Intent[] next = new Intent[1];
		UiWait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(PrintActivity.class.getName(), next[0].getComponent().getClassName());
		// Exactly one PDF is expected in the print folder, the one this click wrote.
		File[] pdfs = new File(FindImage.getPath() + "printFile/").listFiles();
		assertEquals(1, pdfs.length);
		PdfReader reader = new PdfReader(pdfs[0].getPath());
		String text = PdfTextExtractor.getTextFromPage(reader, 1);
		reader.close();
		// The extracted text must hold the title, member, coach real name, day, time span,
		// exercise and group count. The last string is both group weights joined by a comma, 60
		// then 70.
		for (String s : new String[] { "私教课程记录", "张三", "王教练", "2026-03-05", "09:00:00~10:00:00", "深蹲", "2组", "60千克,70千克" })
			assertTrue(s + " in " + text, text.contains(s));

		PrintActivity print = Robolectric.buildActivity(PrintActivity.class, next[0]).setup().get();
		ListView files = (ListView) print.findViewById(R.id.printlist);
		assertEquals(pdfs[0].getName(), files.getAdapter().getItem(0));
		// The print screen lists the file by its name; after its add button the list is expected
		// to be empty.
		print.findViewById(R.id.add).performClick();
		assertEquals(0, files.getAdapter().getCount());
	}
}
