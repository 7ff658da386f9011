/*
 * Two Robolectric tests of the student screens. The first seeds a fresh database with a coach,
 * stores the coach's username in shared preferences and adds twelve Coach_member rows. It then
 * opens StudentActivity, follows one member from the paged grid into StudentDetailActivity, saves
 * the member's name and phone there, and sends an invitation by text message. The second test
 * opens the detail screen on its own and checks how the birthday wheels clamp the day.
 */
package com.cyribex.student;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Coach_member;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.ScrollLayout;
import com.pelnemex.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

/** The students' paged grid, and a member's detail, edited and invited. */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

	@Test
	public void theGridPagesTheMembersAndAMemberIsEditedAndInvited() throws Exception {
		WebServiceServer server = TestServer.fresh();
		TestDb.fresh();
		// The server hands back coach1's password, which is kept in LanrariaApp.password.
		LanrariaApp.password = server.addCoach("coach1", "secret1").get("CoachPwd");
		Coach coach = new Coach();
		coach.setCoachCode("coach1");
		new CoachDao().saveTransaction(coach);
		// commit() writes the preference synchronously, so the username is in place before the
		// activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE).edit()
				.putString(LanrariaApp.Username, "coach1").commit();
		for (int i = 1; i <= 12; i++) {
			Coach_member m = new Coach_member();
			m.setCoachCode("coach1");
			m.setMemberCode("m" + i);
			// Eleven members have status "2" and only m12 has "7"; m12 is the member later opened,
			// edited and invited.
			m.setInviteStatus(i == 12 ? "7" : "2");
			new Coach_memberDao().saveTransaction(m);
		}
		ActivityController<StudentActivity> screen = Robolectric.buildActivity(StudentActivity.class).setup();
		StudentActivity grid = screen.get();
		ScrollLayout pages = (ScrollLayout) grid.findViewById(R.id.ScrollLayoutDishes);
		// Twelve members fill two pages, ten on the first and two on the second, as the later
		// asserts confirm.
		UiWait.until(() -> pages.getChildCount() == 2);
		// Back on the grid: while the members are read again, the shown list stays whole.
		LanrariaApp.db.beginTransaction(); // the reread waits for the database
		try {
			screen.pause().resume();
			// The pause lets the background reread start and block on the held transaction, so the
			// size check runs while the reread is still in progress.
			Thread.sleep(300);
			assertEquals(12, grid.Coach_memberList.size());
		} finally {
			// Ending the transaction in finally releases the database even if the assert fails.
			LanrariaApp.db.endTransaction();
		}
		assertEquals(10, ((GridView) pages.getChildAt(0)).getAdapter().getCount());
		GridView second = (GridView) pages.getChildAt(1);
		assertEquals(2, second.getAdapter().getCount());
		// Row 0's view is handed back as the convertView for position 1, so the click also checks
		// that a reused cell is rebound to m12 and not left showing m11.
		second.getAdapter().getView(1, second.getAdapter().getView(0, null, second), second).performClick(); // a reused cell
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals("m12", open.getStringExtra("MemberCode"));

		StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class, open).setup().get();
		((EditText) detail.findViewById(R.id.Tvname)).setText("李四");
		((EditText) detail.findViewById(R.id.TvPhone)).setText("1380000");
		// A seven-digit phone is refused, so no info row is saved for m12.
		detail.findViewById(R.id.add).performClick();
		assertNull(new Coach_MemberInfoDao().getMemberInfoById("coach1", "m12"));
		((EditText) detail.findViewById(R.id.TvPhone)).setText("13800000000");
		// With an eleven-digit phone the save goes through.
		detail.findViewById(R.id.add).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Coach_MemberInfo saved = new Coach_MemberInfoDao().getMemberInfoById("coach1", "m12");
		assertEquals("李四", saved.getRealName());
		assertEquals("13800000000", saved.getMobile());
		// The saved row has no sex; back on the grid it shows with its name.
		assertEquals("李四", ((TextView) second.getAdapter().getView(1, null, second).findViewById(R.id.name)).getText().toString());

		// An invited member gets the invitation the service writes, by text message.
		detail.findViewById(R.id.msgBtn).performClick();
		// The latest dialog is the share chooser; item 1 is the text-message choice.
		AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The click is made inside this block so that the assertNull runs before the service reply
		// can complete.
		synchronized (server) { // the service answers only once the test lets go
			shadowOf(share).clickOnItem(1);
			assertNull(shadowOf(detail).peekNextStartedActivity()); // the screen did not wait for it
		}
		// Once the test releases the server, the reply arrives and the SMS intent starts.
		UiWait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent sms = shadowOf(detail).getNextStartedActivity();
		// The message goes to the saved mobile, and its body carries the member code.
		assertEquals("smsto:13800000000", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("m12"));
	}

	@Test
	public void aBirthdayPastTheMonthsEndMovesToItsLastDay() {
		TestDb.fresh();
		StudentDetailActivity detail = Robolectric.buildActivity(StudentDetailActivity.class,
				new Intent().putExtra("MemberCode", "m1")).setup().get();
		// Clicking the birthday opens a popup holding the year, month and day wheels.
		detail.findViewById(R.id.TvBirthday).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pop.findViewById(R.id.years)).setCurrentItem(1990 - 1500);
		((WheelView) pop.findViewById(R.id.months)).setCurrentItem(0);
		((WheelView) pop.findViewById(R.id.days)).setCurrentItem(30);
		((WheelView) pop.findViewById(R.id.months)).setCurrentItem(3);
		// With the year index of 1990 − 1500, year 1990 is chosen. Day index 30 is the 31st of
		// January; moving to month index 3, April, clamps the day to the 30th, April's last.
		assertEquals("1990-04-30", ((TextView) detail.findViewById(R.id.TvBirthday)).getText().toString());
	}
}
