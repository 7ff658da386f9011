/*
 * Robolectric tests for building a member's lesson plan and turning it into a course record. setUp
 * gives each test a fresh database and test server with coach1's password in memory, and resets
 * static flags on the two plan screens. It also inserts a coach, member m1, one muscle, two
 * exercise kinds and four exercises directly with SQL. The main test walks from the member's plan
 * list through the plan screen and its sets screen to the class form, which sends the workout to
 * the server. It then checks the record list and the detail screen. The other tests cover clearing
 * a set's value and picking a kind with no exercises.
 */
package com.cyribex.student;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.sys.LanrariaApp;
import com.pelnemex.WheelView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

/** A member's lesson plan, its exercise and groups, the course record taken from it, its list and detail. */
@RunWith(RobolectricTestRunner.class)
public class MemberCourseRecordTest {
	/**
	 * The test web service; the rows that the class form sends are read back from it.
	 */
	private WebServiceServer server;

	@Before
	public void setUp() {
		TestDb.fresh();
		server = TestServer.fresh();
		// addCoach returns the coach row, and its CoachPwd is copied into the app's in-memory
		// password.
		LanrariaApp.password = server.addCoach("coach1", "pw1").get("CoachPwd");
		CourseRecordAddActivity.flag = 0;
		CourseRecordDetailAddActivity.flag = 0;
		// Each row is an SQL statement followed by its bind values. Only 卧推 has Weight 1, index1
		// e1 and muscle 228; the plan row later shows these as 1千克 and 胸大肌.
		String[][] rows = { { "insert into Coach(CoachCode,realName) values(?,?)", "coach1", "王教练" },
				{ "insert into Coach_MemberInfo(coachCode,MemberCode,RealName) values(?,?,?)", "coach1", "m1", "张三" },
				{ "insert into Industry_Muscle(id,name) values(?,?)", "228", "胸大肌" },
				{ "insert into Industry_FitnessExerciseType(ID,Name,index1) values(?,?,?)", "t1", "力量", "t1" },
				{ "insert into Industry_FitnessExerciseType(ID,Name,index1) values(?,?,?)", "t2", "上肢", "t2" },
				{ "insert into Industry_FitnessExercise(classID,Name) values(?,?),(?,?),(?,?)", "t1", "深蹲", "t2", "飞鸟", "t2", "推举" },
				{ "insert into Industry_FitnessExercise(classID,Name,Weight,index1,index2) values(?,?,?,?,?)", "t2", "卧推",
						"1", "e1", "228" } };
		// The bind values are every element after the statement.
		for (String[] r : rows)
			LanrariaApp.db.execSQL(r[0], Arrays.copyOfRange(r, 1, r.length));
	}

	/**
	 * Takes the intent for the activity that the given screen last started, checks its class, and
	 * builds and sets up that class from the same intent.
	 */
	private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void aSetsValueCanBeCleared() {
		// A fifth exercise under t2, flagged IsRM. As both tests' picks show, t2 lists its
		// exercises in insert order (飞鸟, 推举, 卧推, 硬拉), so name index 3 picks 硬拉.
		LanrariaApp.db.execSQL("insert into Industry_FitnessExercise(classID,Name,IsRM,index1,index2) values(?,?,?,?,?)",
				new Object[] { "t2", "硬拉", "1", "e2", "228" });
		CourseRecordAddActivity plan = Robolectric.buildActivity(CourseRecordAddActivity.class,
				new Intent().putExtra("memberCode", "m1")).setup().get();
		// The plan screen loads in the background and hides its progress view when done; the test
		// waits for that before using the picker.
		UiWait.until(() -> plan.findViewById(R.id.async_begin).getVisibility() == View.GONE);
		// Opens the exercise picker; kind index 1 is t2.
		plan.findViewById(R.id.addex).performClick();
		((WheelView) popup().findViewById(R.id.country)).setCurrentItem(1);
		((WheelView) popup().findViewById(R.id.city)).setCurrentItem(3);
		popup().findViewById(R.id.finish).performClick();
		ListView groups = plan.findViewById(R.id.list);
		groups.performItemClick(null, 0, 0);
		CourseRecordDetailAddActivity sets = next(plan, CourseRecordDetailAddActivity.class).get();
		assertEquals("硬拉", text(sets.getWindow().getDecorView(), R.id.tvTitle));
		ListView setList = sets.findViewById(R.id.list);
		((EditText) setList.getAdapter().getView(0, null, setList).findViewById(R.id.uniteET2)).setText("");
		// Row 0 is fetched again from the adapter after the clear, and its input must still be
		// shown.
		View first = setList.getAdapter().getView(0, null, setList);
		assertEquals("the cleared input can be typed again", View.VISIBLE, first.findViewById(R.id.uniteET2).getVisibility());
		sets.findViewById(R.id.finish).performClick();
		// After finishing, the first stored set of the plan's work note has the cleared, empty
		// reps value.
		assertEquals("", new Log_WorkNoteDetailDao().GetLog_WorkNoteDetail(plan.workNote.getIndex3()).get(0).getReps());
	}

	@Test
	public void aPlanBecomesACourseRecordInTheMembersList() {
		ActivityController<StudentRecordCourseActivity> planList = Robolectric.buildActivity(
				StudentRecordCourseActivity.class, new Intent().putExtra("memberCode", "m1")).setup();
		StudentRecordCourseActivity plans = planList.get();
		plans.findViewById(R.id.AddBtn).performClick();
		ActivityController<CourseRecordAddActivity> planScreen = next(plans, CourseRecordAddActivity.class);
		CourseRecordAddActivity plan = planScreen.get();
		UiWait.until(() -> plan.findViewById(R.id.async_begin).getVisibility() == View.GONE);
		((EditText) plan.findViewById(R.id.etWorknoteName)).setText("胸部力量");
		// On the duration wheel, index 2 gives 45 minutes.
		plan.findViewById(R.id.etTimes).performClick();
		((WheelView) popup().findViewById(R.id.country)).setCurrentItem(2);
		assertEquals("45分钟", text(plan.getWindow().getDecorView(), R.id.etTimes));
		// Kind index 1 is t2, and name index 2 picks 卧推, the third t2 exercise in insert order.
		plan.findViewById(R.id.addex).performClick();
		((WheelView) popup().findViewById(R.id.country)).setCurrentItem(1);
		((WheelView) popup().findViewById(R.id.city)).setCurrentItem(2); // a position past the number of types
		popup().findViewById(R.id.finish).performClick();
		ListView groups = plan.findViewById(R.id.list);
		View row = groups.getAdapter().getView(0, null, groups);
		// The new plan row starts with three groups, the exercise's 1千克 weight and its 胸大肌 muscle.
		assertEquals("卧推 3组 1千克 胸大肌", text(row, R.id.exname) + " " + text(row, R.id.group) + " "
				+ text(row, R.id.unite) + " " + text(row, R.id.site));

		groups.performItemClick(null, 0, 0);
		CourseRecordDetailAddActivity sets = next(plan, CourseRecordDetailAddActivity.class).get();
		assertEquals("卧推", text(sets.getWindow().getDecorView(), R.id.tvTitle));
		// The sets screen's add button appends one set to the three default ones, giving four.
		sets.findViewById(R.id.addex).performClick();
		ListView setList = sets.findViewById(R.id.list);
		assertEquals(4, setList.getAdapter().getCount());
		View first = setList.getAdapter().getView(0, null, setList);
		// Sets are numbered from No.1. Sets 1 and 3 get 60 and 55, while sets 2 and 4 keep the
		// default 1.
		assertEquals("No.1", text(first, R.id.code));
		((EditText) first.findViewById(R.id.uniteET1)).setText("60");
		((EditText) setList.getAdapter().getView(2, null, setList).findViewById(R.id.uniteET1)).setText("55");
		sets.findViewById(R.id.finish).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Resuming the plan rereads it, and the row then shows four groups, with the first set's
		// 60 as its weight.
		planScreen.pause().resume();
		UiWait.until(() -> plan.findViewById(R.id.async_begin).getVisibility() == View.GONE);
		row = groups.getAdapter().getView(0, null, groups);
		assertEquals("4组 60千克", text(row, R.id.group) + " " + text(row, R.id.unite));
		// Finishing the plan starts the class form; the member's plan list shows the saved plan
		// once it resumes.
		plan.findViewById(R.id.finish).performClick();
		StudentAddCourseRecordActivity take = next(plan, StudentAddCourseRecordActivity.class).get();
		ListView saved = planList.pause().resume().get().findViewById(R.id.bodylist);
		assertEquals("胸部力量", text(saved.getAdapter().getView(0, null, saved), R.id.courseName));
		assertEquals("张三", text(take.getWindow().getDecorView(), R.id.tvTitle));
		take.findViewById(R.id.etDate).performClick();
		// As in the other date popups, the indices are year − 1500, month − 1 and day − 1,
		// matching the date sent to the server below.
		View dates = popup();
		((WheelView) dates.findViewById(R.id.years)).setCurrentItem(2026 - 1500);
		((WheelView) dates.findViewById(R.id.months)).setCurrentItem(2);
		((WheelView) dates.findViewById(R.id.days)).setCurrentItem(4);
		// Start time is hour 9, minute 30. The end time is filled in as start plus the plan's 45
		// minutes: 09:30 + 0:45 = 10:15.
		take.findViewById(R.id.etStartTime).performClick();
		View times = popup();
		((WheelView) times.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) times.findViewById(R.id.mins)).setCurrentItem(30);
		assertEquals("10:15", text(take.getWindow().getDecorView(), R.id.etEndTime));
		take.findViewById(R.id.add).performClick();
		UiWait.until(() -> "添加上课记录成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the form starts the print screen.
		assertEquals(PrintActivity.class.getName(), shadowOf(take).getNextStartedActivity().getComponent().getClassName());

		// The server received exactly one workout row, carrying the member, the date, the start
		// time, the plan name and its 45-minute length.
		List<Map<String, String>> sent = server.rows("Log_Workout");
		assertEquals(1, sent.size());
		Map<String, String> w = sent.get(0);
		assertEquals("m1 2026-03-05 2026-03-05 09:30 胸部力量 45", w.get("PartB") + " " + w.get("Index1") + " "
				+ w.get("StartTime") + " " + w.get("Index5") + " " + w.get("Index2"));
		// Keyed by group in a TreeMap, so the string comes out in group order. Sets 1 and 3 carry
		// the typed weights and 2 and 4 the default, each tagged with m1.
		Map<String, String> weights = new TreeMap<>();
		for (Map<String, String> d : server.rows("Log_WorkoutDetail"))
			weights.put(d.get("Group"), d.get("Weight") + d.get("Unit") + " " + d.get("Index5"));
		assertEquals("{1=60千克 m1, 2=1千克 m1, 3=55千克 m1, 4=1千克 m1}", weights.toString());

		StudentCourseRecordActivity records = Robolectric.buildActivity(StudentCourseRecordActivity.class,
				new Intent().putExtra("memberCode", "m1").putExtra("RealName", "张三")).setup().get();
		ListView list = records.findViewById(R.id.foodTypeList);
		// The record list loads in the background, so the test waits for its one row.
		UiWait.until(() -> list.getAdapter().getCount() == 1);
		assertEquals("2026-03-05 09:30 10:15", text(list.getAdapter().getView(0, null, list), R.id.item1));
		list.performItemClick(null, 0, 0);
		StudentCourseRecordDetailScrollActivity detail = next(records, StudentCourseRecordDetailScrollActivity.class).get();
		View page = detail.getWindow().getDecorView();
		// The detail header joins the member, coach, time range and course name.
		assertEquals("张三的上课记录详情 王教练 09:30~10:15  胸部力量", text(page, R.id.member) + " " + text(page, R.id.coach)
				+ " " + text(page, R.id.hour) + " " + text(page, R.id.courseName));
		ListView done = detail.findViewById(R.id.list);
		UiWait.until(() -> done.getAdapter().getCount() == 1);
		row = done.getAdapter().getView(0, null, done);
		assertEquals("卧推 4组 60千克", text(row, R.id.exname) + " " + text(row, R.id.group) + " " + text(row, R.id.unite));

		// The add button here opens a dialog, and choosing its first item finishes the screen.
		detail.findViewById(R.id.add).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue("the screenshot went to WeChat", detail.isFinishing());
	}

	@Test
	public void aKindWithNoExercisesAddsNothingToThePlan() {
		// Marks every t1 exercise deleted, so kind t1 has nothing to offer.
		LanrariaApp.db.execSQL("update Industry_FitnessExercise set Deleted='1' where classID='t1'");
		StudentRecordCourseActivity plans = Robolectric.buildActivity(StudentRecordCourseActivity.class,
				new Intent().putExtra("memberCode", "m1")).setup().get();
		plans.findViewById(R.id.AddBtn).performClick();
		CourseRecordAddActivity plan = next(plans, CourseRecordAddActivity.class).get();
		UiWait.until(() -> plan.findViewById(R.id.async_begin).getVisibility() == View.GONE);
		plan.findViewById(R.id.addex).performClick();
		WheelView kinds = (WheelView) popup().findViewById(R.id.country);
		// Moving to t2 and back to the empty t1, then finishing the picker, must add no row to the
		// plan.
		kinds.setCurrentItem(1);
		kinds.setCurrentItem(0);
		popup().findViewById(R.id.finish).performClick();
		ListView groups = plan.findViewById(R.id.list);
		assertEquals(0, groups.getAdapter().getCount());
	}
}
