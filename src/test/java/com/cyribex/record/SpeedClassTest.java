/*
 * Runs the speed-class flow on rows written straight into the database. It covers the member list,
 * picking a saved lesson plan from a wheel popup, the plan screen that the member's enter button
 * opens, and the record screen after it.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.UiWait;
import com.cyribex.student.CourseRecordAddActivity;
import com.cyribex.student.StudentAddCourseRecordActivity;
import com.cyribex.sys.LanrariaApp;
import com.pelnemex.WheelView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A speed class: pick a member and one of their lesson plans, start the class from it. */
@RunWith(RobolectricTestRunner.class)
public class SpeedClassTest {

	/**
	 * Reads the text of the TextView with the given id under v.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aMembersPlanStartsTheClass() {
		TestDb.fresh();
		// Each row holds its SQL first and its bind values after it, and copyOfRange drops the
		// SQL. Members with invite status 2 and 7 are both listed. Only m2 has a real name and a
		// lesson note n1, whose Index1 and Index2 later show as its name and as 45 minutes.
		String[][] rows = { { "insert into Coach_member(CoachCode,MemberCode,InviteStatus) values(?,?,?)", "coach1", "m1", "2" },
				{ "insert into Coach_member(CoachCode,MemberCode,InviteStatus) values(?,?,?)", "coach1", "m2", "7" },
				{ "insert into Coach_MemberInfo(coachCode,MemberCode,RealName) values(?,?,?)", "coach1", "m2", "李四" },
				{ "insert into Log_WorkNote(partA,PartB,Index1,Index2,Index3,MemberName) values(?,?,?,?,?,?)", "coach1",
						"m2", "上肢", "45", "n1", "李四" } };
		for (String[] r : rows)
			LanrariaApp.db.execSQL(r[0], Arrays.copyOfRange(r, 1, r.length));
		for (String g : new String[] { "1", "2" })
			LanrariaApp.db.execSQL("insert into Log_WorkNoteDetail(NoteID,[set],[group],ExerciseID,ExerciseName,Weight,Unit,"
					+ "Index3) values('n1',1,?,'e1','卧推',50,'千克',?)", new Object[] { g, "d" + g });

		SpeedClassActivity speed = Robolectric.buildActivity(SpeedClassActivity.class).setup().get();
		ListView members = speed.findViewById(R.id.listView);
		UiWait.until(() -> members.getAdapter().getCount() == 2);
		shadowOf(members).populateItems();
		// m1 has no member-info row, so its code is shown where a name would be.
		assertEquals("m1", text(members.getChildAt(0), R.id.studentName));
		View row = members.getChildAt(1);
		assertEquals("李四", text(row, R.id.studentName));
		// Until a plan is picked, the course cell shows the new-plan label.
		assertEquals("新添备课", text(row, R.id.courseName));

		row.findViewById(R.id.courseName).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pop.findViewById(R.id.country)).setCurrentItem(1);
		assertEquals("上肢", text(members.getChildAt(1), R.id.courseName));
		members.getChildAt(1).findViewById(R.id.enterBtn).performClick();

		Intent start = shadowOf(speed).getNextStartedActivity();
		// The start intent carries the chosen member's code.
		assertEquals("m2", start.getStringExtra("memberCode"));
		CourseRecordAddActivity plan = Robolectric.buildActivity(CourseRecordAddActivity.class, start).setup().get();
		// The plan screen loads asynchronously and hides async_begin once done.
		UiWait.until(() -> plan.findViewById(R.id.async_begin).getVisibility() == View.GONE);
		assertEquals("上肢", ((EditText) plan.findViewById(R.id.etWorknoteName)).getText().toString());
		assertEquals("45分钟", text(plan.getWindow().getDecorView(), R.id.etTimes));
		ListView groups = plan.findViewById(R.id.list);
		View exercise = groups.getAdapter().getView(0, null, groups);
		assertEquals("卧推 2组 50千克", text(exercise, R.id.exname) + " " + text(exercise, R.id.group) + " "
				+ text(exercise, R.id.unite));

		// finish moves on to the record-taking screen, which is titled with the member's name.
		plan.findViewById(R.id.finish).performClick();
		Intent take = shadowOf(plan).getNextStartedActivity();
		assertEquals(StudentAddCourseRecordActivity.class.getName(), take.getComponent().getClassName());
		StudentAddCourseRecordActivity record = Robolectric.buildActivity(StudentAddCourseRecordActivity.class, take)
				.setup().get();
		assertEquals("李四", text(record.getWindow().getDecorView(), R.id.tvTitle));
	}
}
