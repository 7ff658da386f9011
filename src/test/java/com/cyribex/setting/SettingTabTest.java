/*
 * Robolectric tests for the settings tab and the password-change screen, run against a fresh local
 * database and a fresh test web service holding one coach. The first test taps grid rows and
 * checks which activity each starts. It also checks that the push flag has been cleared, and that
 * the sync row pulls the coach's workout into the local database and clears the sync flag.
 * Finally, it checks that the first row logs the user out. The second test enters a wrong and then
 * a right old password, and checks the toasts and where the new password is stored.
 */
package com.cyribex.setting;

import static com.cyribex.setting.AccountTest.click;
import static com.cyribex.setting.AccountTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.GridView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.sys.LanrariaApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

/** The settings tab's grid, its sync and push flags, and the password change. */
@RunWith(RobolectricTestRunner.class)
public class SettingTabTest {

	/**
	 * Reads the app's private preferences file of that name; the tests use LanrariaApp's key
	 * constants both as the file name and as the key.
	 */
	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Clicks a grid row using a fresh view from the adapter, so the grid need not be laid out, and
	 * returns the class name of the activity the click started. If no activity was started,
	 * reading the component throws.
	 */
	static String opened(SettingActivity a, int row) {
		GridView grid = (GridView) a.findViewById(R.id.listView);
		grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, row);
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theGridOpensItsScreensAndItsSyncRowFetchesTheCoachsData() {
		WebServiceServer server = TestServer.fresh();
		TestDb.fresh();
		server.addCoach("coach1", "secret1");
		Map<String, String> w = new HashMap<String, String>();
		w.put("PartA", "coach1");
		w.put("Index1", "2026-03-05");
		w.put("Index3", "w-1");
		server.put("Log_Workout", w);
		// Both flags are set to "1" before the tab opens, so the assertions below can see them
		// emptied.
		prefs(LanrariaApp.DATASYN).edit().putString(LanrariaApp.DATASYN, "1").commit();
		prefs(LanrariaApp.APPAPN).edit().putString(LanrariaApp.APPAPN, "1").commit();
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(Setting_c3.class.getName(), opened(a, 0));
		assertEquals(DownloadManagerActivity.class.getName(), opened(a, 4));
		assertEquals(SettingSquare.class.getName(), opened(a, 5));
		// By this point the push flag has been emptied; the sync flag is checked only after the
		// sync row has run.
		assertEquals("", prefs(LanrariaApp.APPAPN).getString(LanrariaApp.APPAPN, ""));
		GridView grid = (GridView) a.findViewById(R.id.listView);
		// Row 2 is the sync row; the click is delivered without a view.
		grid.performItemClick(null, 2, 2);
		// Sync runs in the background, so the test waits for the completion toast before checking
		// the flag and the fetched workout row.
		UiWait.until(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", prefs(LanrariaApp.DATASYN).getString(LanrariaApp.DATASYN, ""));
		assertEquals(1, new Log_WorkoutDao().getLog_WorkoutByPartABDate("coach1", "2026-03-05").size());
		// Stores a user name in preferences so that the logout row has something to forget.
		prefs(LanrariaApp.User).edit().putString(LanrariaApp.Username, "coach1").commit();
		assertEquals(Setting_c3.class.getName(), opened(a, 0)); // 注销账户 forgets the user
		// Concatenating the stored name and the in-memory name checks both at once: if either is
		// still set, the string is non-empty.
		assertEquals("", prefs(LanrariaApp.User).getString(LanrariaApp.Username, "") + LanrariaApp.username);
	}

	@Test
	public void thePasswordChangesOnlyWithTheRightOldOne() {
		WebServiceServer server = TestServer.fresh();
		TestDb.fresh();
		server.addCoach("coach1", "secret1");
		Setting_c4 a = Robolectric.buildActivity(Setting_c4.class).setup().get();
		type(a, R.id.oldpwd, "wrong11");
		type(a, R.id.newpwd1, "newpass1");
		type(a, R.id.newpwd2, "newpass1");
		click(a, R.id.add);
		// After the error toast, only the old-password field is retyped; the two new-password
		// fields keep their values.
		UiWait.until(() -> "输入的原始密码有误".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.oldpwd, "secret1");
		click(a, R.id.add);
		UiWait.until(() -> "更改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The worker shows the toast first, then stores the new password.
		UiWait.until(() -> !prefs(LanrariaApp.User).getString(LanrariaApp.Password, "").isEmpty());
		// The server's stored coach password, the in-memory password and the preference must all
		// agree after the change.
		assertEquals(server.rows("Coach").get(0).get("CoachPwd"), LanrariaApp.password);
		assertEquals(LanrariaApp.password, prefs(LanrariaApp.User).getString(LanrariaApp.Password, ""));
	}
}
