/*
 * Robolectric tests for the assist-record screens, an activity group whose tabs host
 * AssistRecord2, the requests sent to this coach, and AssistRecord1. The main test logs coach1 in
 * with a salted MD5 key and has coach2 ask coach1 for help. It then accepts the request and
 * follows each started intent to the records list, statistics, the detail list and printing. The
 * other tests check that a sync answer arriving after the screen is gone does not crash, and how a
 * decimal RM set is labelled. AssistRecordActivity.mCurId is static and picks the opening tab, so
 * tests set it before building the group.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.student.PrintActivity;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

/** Another coach's request to assist is fetched, accepted, and that coach's records open and print. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UiWait.GroupChild.class)
public class AssistRecordTest {

	/**
	 * Polls until the application has a started intent. getNextStartedActivity removes the intent
	 * it returns, so the one-element array keeps that intent for the caller.
	 */
	static Intent started() {
		Intent[] next = new Intent[1];
		UiWait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void anInvitationIsListedAcceptedAndItsRecordsOpen() throws Exception {
		TestDb.fresh();
		WebServiceServer server = TestServer.fresh();
		server.addCoach("coach1", "secret1");
		server.addCoach("coach2", "secret2");
		WebService4UserInfo ws = new WebService4UserInfo();
		// The login key is MD5(MD5(password) + salt), using the salt the service returns for
		// coach1.
		String salt = ws.getSalt("coach1");
		new UserInfoWeb2Local().GetInfoAfterLogin("coach1",
				TimeUtils.getMD5((TimeUtils.getMD5("secret1".getBytes()) + salt).getBytes()));
		// coach2 asks coach1 to assist, and the service must answer "1".
		assertEquals("1", ws.AddAssistRecord("coach2", "coach1"));
		// coach2's class is on the service only: 查看 fetches it and its details.
		server.put("Log_Workout", Map.of("PartA", "coach2", "PartB", "m1", "StartTime", "2026-03-05 09:00:00",
				"EndTime", "2026-03-05 10:00:00", "Index1", "2026-03-05", "Index2", "60", "Index3", "w2", "Creator", "coach2"));
		server.put("Log_WorkoutDetail", Map.of("LogID", "w2", "Set", "1", "Group", "1", "ExerciseName", "深蹲",
				"Unit", "千克", "Weight", "60", "Creator", "coach2"));

		UiWait.activityGroups();
		// Because mCurId is static, setting it to btn1 makes the group open on the invitations
		// tab.
		AssistRecordActivity.mCurId = R.id.activity_btn1;
		AssistRecordActivity group = Robolectric.buildActivity(AssistRecordActivity.class).setup().get();
		AssistRecord2 invited = (AssistRecord2) group.getLocalActivityManager().getCurrentActivity();
		ListView lv = (ListView) invited.findViewById(R.id.bodylist);
		// The list fills after a fetch, so the test waits for the single row from coach2.
		UiWait.until(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("coach2", ((TextView) row.findViewById(R.id.coachName)).getText().toString());
		row.findViewById(R.id.okbtn).performClick();
		// Confirming the dialog sends the acceptance. The server row, the local AssistRecordDao
		// copy and a Push to coach2 are checked afterwards.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		UiWait.until(() -> "接受成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> rec = server.rows("AssistRecord").get(0);
		assertEquals("1", rec.get("Status"));
		assertEquals("1", new AssistRecordDao().getAssistRecordByTobeInvited("coach1").get(0).getStatus());
		assertEquals("coach2", server.rows("Push").get(0).get("MemberCode"));

		// A fresh row view from the adapter shows the accepted state: the view button is visible
		// and the cancel control is no longer clickable.
		row = lv.getAdapter().getView(0, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.seebtn).getVisibility());
		assertFalse(row.findViewById(R.id.canclebtn).isClickable()); // the "已协助" label opens no reject dialog
		row.findViewById(R.id.seebtn).performClick();
		// Each screen is built from the intent its predecessor actually started; the add button
		// there must open StatisticsActivity for coach2.
		AssistCourseRecordActivity records = Robolectric.buildActivity(AssistCourseRecordActivity.class, started())
				.setup().get();
		records.findViewById(R.id.add).performClick();
		Intent stats = started();
		assertEquals(StatisticsActivity.class.getName(), stats.getComponent().getClassName());
		assertEquals("coach2", stats.getStringExtra("CoachCode"));
		ListView rl = (ListView) records.findViewById(R.id.foodTypeList);
		// The records list waits for the fetched w2 workout, and its one detail row must form one
		// group.
		UiWait.until(() -> rl.getAdapter().getCount() == 1);
		rl.performItemClick(null, 0, 0);
		AssistCourseRecordDetailActivity detail = Robolectric.buildActivity(AssistCourseRecordDetailActivity.class,
				started()).setup().get();
		assertEquals(1, ((ExpandableListView) detail.findViewById(R.id.student_course_listview)).getExpandableListAdapter()
				.getGroupCount());
		detail.findViewById(R.id.printBtn).performClick();
		assertEquals(PrintActivity.class.getName(), started().getComponent().getClassName());

		// The other tab must show AssistRecord1 with no rows, since coach1 invited nobody.
		group.findViewById(R.id.activity_btn2).performClick();
		AssistRecord1 inviting = (AssistRecord1) group.getLocalActivityManager().getCurrentActivity();
		assertEquals(0, ((ListView) inviting.findViewById(R.id.bodylist)).getAdapter().getCount());
		// Restores the static tab choice so that later tests also start on btn1.
		AssistRecordActivity.mCurId = R.id.activity_btn1;
	}

	/** Leaving the screen before its sync answers: the late answer is dropped, nothing crashes. */
	@Test
	public void leavingBeforeTheSyncAnswersDoesNotCrash() throws Exception {
		TestDb.fresh();
		WebServiceServer server = TestServer.fresh();
		UiWait.activityGroups();
		AssistRecordActivity.mCurId = R.id.activity_btn1;
		AssistRecordActivity group;
		synchronized (server) { // the service answers only once the screen is gone
			ActivityController<AssistRecordActivity> screen = Robolectric.buildActivity(AssistRecordActivity.class)
					.setup();
			group = screen.get();
			screen.pause().stop().destroy();
		}
		// Waits up to ten seconds for the late answer to post message 1 to the group's handler.
		// Idling then delivers it to the destroyed screen, which must not throw.
		long end = System.currentTimeMillis() + 10000;
		while (!group.handler.hasMessages(1) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(group.handler.hasMessages(1));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A set in RM with a decimal weight shows its estimate. */
	@Test
	public void aDecimalWeightShowsItsRm() throws Exception {
		TestDb.fresh();
		Log_WorkoutDetail set = new Log_WorkoutDetail();
		set.setLogID("w3");
		set.setSet("1");
		set.setGroup("1");
		set.setExerciseName("卧推");
		set.setUnit("RM");
		// With unit RM, weight 62.5 and 8 reps, the expected label shows the weight in kg, the
		// reps, and an estimate of 79.00RM to two decimals.
		set.setWeight("62.5");
		set.setReps("8");
		new Log_WorkoutDetailDao().saveTransaction(set);
		Log_Workout w = new Log_Workout();
		w.setPartA("coach2");
		w.setPartB("m1");
		w.setIndex1("2026-03-05");
		// Index3 w3 matches the set's LogID, which links this workout to the saved set.
		w.setIndex3("w3");
		AssistCourseRecordDetailActivity detail = Robolectric.buildActivity(AssistCourseRecordDetailActivity.class,
				new Intent().putExtra("log_Workout", w)).setup().get();
		assertEquals("第 1组  (62.5kg 8次)79.00RM", ((ExpandableListView) detail.findViewById(
				R.id.student_course_listview)).getExpandableListAdapter().getChild(0, 0));
	}
}
