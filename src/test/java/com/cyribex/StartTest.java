/*
 * Tests the start of the app. afterSplash() runs the splash for three seconds of looper time and
 * returns the intent it started, which both tests follow. With no stored user, the first run
 * copies the database and leads through the help pages to the login settings screen. With a stored
 * coach, the splash goes to MainActivity and starts NotificationService, and the head ad is
 * fetched from the local server. Each tab button of the main screen then swaps in its own child
 * activity.
 */
package com.cyribex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.cyribex.coach.MyCoachActivity;
import com.cyribex.dao.Broadcast_AdDao;
import com.cyribex.dao.CoachDao;
import com.cyribex.pojo.Coach;
import com.cyribex.record.FitnessRecordActivity;
import com.cyribex.setting.SettingActivity;
import com.cyribex.setting.Setting_c3;
import com.cyribex.student.StudentActivity;
import com.cyribex.sys.HelpViewPagerActivity;
import com.cyribex.sys.LanrariaApp;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start from the launcher activity, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UiWait.GroupChild.class)
public class StartTest {

	/** The screen the splash moves on to once its animation has run. */
	static Intent afterSplash() {
		Activity splash = Robolectric.buildActivity(OpenSoftActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The splash must finish itself once it has started the next screen.
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunCopiesTheDatabaseAndGoesThroughTheHelpPagesToTheLogin() {
		TestServer.fresh();
		Intent next = afterSplash();
		// The database copy happens during the splash, before the help pages are shown.
		assertTrue(new File(LanrariaApp.getDatabaseFilename()).exists());
		assertEquals(HelpViewPagerActivity.class.getName(), next.getComponent().getClassName());
		Activity help = Robolectric.buildActivity(HelpViewPagerActivity.class, next).setup().get();
		ViewPager pages = (ViewPager) help.findViewById(R.id.guidePages);
		// Page 4 is reached without a smooth scroll, and the looper is idled so the pager lays out
		// that page before its last child is clicked.
		pages.setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		pages.getChildAt(pages.getChildCount() - 1).performClick();
		assertEquals(Setting_c3.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aKnownCoachReachesTheMainScreenWhoseTabsSwapTheirScreens() {
		Map<String, String> ad = new HashMap<String, String>();
		ad.put("ClassID", "0");
		ad.put("Title", "开业");
		// The server holds one ad, which the start is expected to fetch into the local table.
		TestServer.fresh().put("Broadcast_Ad", ad);
		TestDb.fresh();
		Coach coach = new Coach();
		coach.setCoachCode("coach1");
		coach.setRealName("王教练");
		new CoachDao().saveTransaction(coach);
		// A stored username is what sends the splash to MainActivity rather than the help pages.
		RuntimeEnvironment.getApplication().getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE).edit()
				.putString(LanrariaApp.Username, "coach1").commit();
		Intent next = afterSplash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(NotificationService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// The ad arrives off the main thread, so the looper is idled until it is stored.
		UiWait.until(() -> new Broadcast_AdDao().getHeadAd() != null);
		assertEquals("开业", new Broadcast_AdDao().getHeadAd().getTitle());
		// Needed before MainActivity is built, because its tabs are child activities.
		UiWait.activityGroups();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		LocalActivityManager tabs = main.getLocalActivityManager();
		// The tab shown at start is the fitness record.
		assertTrue(tabs.getCurrentActivity() instanceof FitnessRecordActivity);
		int[] buttons = { R.id.btn2, R.id.btn3, R.id.btn4 };
		Class<?>[] screens = { StudentActivity.class, MyCoachActivity.class, SettingActivity.class };
		// buttons and screens pair by index: btn2 with StudentActivity, btn3 with MyCoachActivity,
		// btn4 with SettingActivity.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screens[i].isInstance(tabs.getCurrentActivity()));
		}
	}
}
