/*
 * Robolectric tests for the coach profile screens. setUp registers coach1 on the web service
 * server, logs it in locally and stores the user name in shared preferences; each test then drives
 * MyCoachActivity and MyCoachInfoActivity through their views. The first test follows edited data
 * from the form into the service rows and the local CoachDao, then back to the profile after a
 * pause and resume. The second checks that an invalid e-mail or phone keeps the form editing. The
 * tests share the server field, the database TestDb sets up and that preferences entry.
 */
package com.cyribex.coach;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Industry_MedalDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Industry_Medal;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.pelnemex.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import webservice.WebServiceServer;

@RunWith(RobolectricTestRunner.class)
public class MyCoachTest {
	private WebServiceServer server;

	@Before
	public void setUp() throws Exception {
		TestDb.fresh();
		server = TestServer.fresh();
		// addCoach returns the stored row; its CoachPwd entry, not the plain secret1, is the key
		// handed to the local login.
		String key = server.addCoach("coach1", "secret1").get("CoachPwd");
		// Setup stops here unless the login answers "1", so a failed login shows up as a setup
		// failure rather than as a missing local row later.
		assertEquals("1", new UserInfoWeb2Local().GetInfoAfterLogin("coach1", key));
		// commit writes synchronously, so the user name is in place under LanrariaApp.Username
		// before any activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE).edit()
				.putString(LanrariaApp.Username, "coach1").commit();
	}

	/**
	 * Sets the text directly with no key events; the id must resolve to a TextView or the cast
	 * throws.
	 */
	private static void type(MyCoachInfoActivity info, int id, String text) {
		((TextView) info.findViewById(id)).setText(text);
	}

	/** Opens the time picker of the field and turns its wheels to the full hour. */
	private static void pickTime(MyCoachInfoActivity info, int id, int hour) {
		// The click must open a popup; getLatestPopupWindow returns the newest one, so each call
		// turns the wheels of the picker this click opened. Hour 8 and minute 0 give 08:00.
		info.findViewById(id).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pop.findViewById(R.id.hour)).setCurrentItem(hour);
		((WheelView) pop.findViewById(R.id.mins)).setCurrentItem(0);
	}

	/** The coach's data edited from the profile is stored, sent to the service and shown. */
	@Test
	public void editedCoachDataIsStoredSyncedAndShown() throws Exception {
		// A medal saved for coach1 before the activity starts must give the medal gallery exactly
		// one entry.
		Industry_Medal medal = new Industry_Medal();
		medal.setName("金牌教练");
		medal.setCoachCode("coach1");
		new Industry_MedalDao().saveTransaction(medal);
		ActivityController<MyCoachActivity> main = Robolectric.buildActivity(MyCoachActivity.class).setup();
		TextView name = main.get().findViewById(R.id.Tvname);
		// The name is only filled in after the activity starts, so the test polls for coach1
		// before checking anything else.
		UiWait.until(() -> name.getText().toString().equals("coach1"));
		assertEquals(1, ((Gallery) main.get().findViewById(R.id.medalShow)).getAdapter().getCount());
		// The bean label must match whatever the stored account holds after setUp's login.
		assertEquals(new User_AccountDao().getUserAccount("coach1").getUserBeans(),
				((TextView) main.get().findViewById(R.id.kudou)).getText().toString());
		main.get().findViewById(R.id.add).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		// Robolectric only records the started intent, so the info activity is built from it by
		// hand.
		MyCoachInfoActivity info = Robolectric.buildActivity(MyCoachInfoActivity.class, intent).setup().get();

		// On the info screen this button toggles modes: one click enables editing and shows 保存, a
		// second click saves and shows 编辑 again.
		Button edit = info.findViewById(R.id.add);
		edit.performClick();
		assertEquals("保存", edit.getText().toString());
		type(info, R.id.Tvname, "王教练");
		type(info, R.id.Tvphone, "13800138000");
		type(info, R.id.Tvemail, "wang@example.com");
		// Start hour 8 and end hour 20 become the range 08:00~20:00 that the service row must then
		// hold in Index1.
		pickTime(info, R.id.startTime, 8);
		pickTime(info, R.id.endTime, 20);
		type(info, R.id.coachAnnouncementTv, "周末休息");
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());

		// The upload finishes later, so the test waits for RealName before reading the other
		// columns.
		UiWait.until(() -> "王教练".equals(server.rows("Coach").get(0).get("RealName")));
		assertEquals("08:00~20:00", server.rows("Coach").get(0).get("Index1"));
		// The local row is only read for phone and e-mail once it has an ID again.
		UiWait.until(() -> new CoachDao().getCoachById("coach1").getID() != null);
		Coach stored = new CoachDao().getCoachById("coach1");
		assertEquals("13800138000", stored.getMoblie());
		assertEquals("wang@example.com", stored.getEmail());

		// Pausing and resuming the main screen must show the edited name, and the announcement
		// with the 公告： prefix.
		main.pause().resume();
		UiWait.until(() -> name.getText().toString().equals("王教练"));
		assertEquals("公告：周末休息",
				((TextView) main.get().findViewById(R.id.coachAnnouncementTv)).getText().toString());
	}

	/** A bad e-mail or phone keeps the screen editing and stores nothing. */
	@Test
	public void badEmailOrPhoneIsRefused() {
		// The Coach row written by setUp's login is passed in as the Coach extra.
		Coach coach = new CoachDao().getCoachById("coach1");
		MyCoachInfoActivity info = Robolectric.buildActivity(MyCoachInfoActivity.class,
				new Intent().putExtra("Coach", coach)).setup().get();
		Button edit = info.findViewById(R.id.add);
		edit.performClick();
		// An address without an @ must be refused: the button still reads 保存 after the save click.
		type(info, R.id.Tvemail, "wang.example.com");
		edit.performClick();
		assertEquals("保存", edit.getText().toString());
		// With the e-mail cleared, a five-digit phone must still block the save on its own.
		type(info, R.id.Tvemail, "");
		type(info, R.id.Tvphone, "12345");
		edit.performClick();
		assertEquals("保存", edit.getText().toString());
		// Per its message a save clears the ID, so a non-null ID shows that neither attempt wrote
		// the row.
		assertNotNull("nothing was written: an update clears the ID",
				new CoachDao().getCoachById("coach1").getID());
	}
}
