/*
 * Robolectric tests for the square screen. The first test fills a local test web service with two
 * app rows, opens the screen, and checks the listed rows and the play screen that a tap starts. It
 * then stops the service and expects the same two rows back from local storage. The second test
 * checks that destroying the screen does not recycle a bitmap held in the shared image cache. Each
 * test resets the database and the server first, so rows from one test cannot reach another.
 */
package com.cyribex.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.course.WebVideoPlay;
import com.mellalor.pager.AsyncImageLoader;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceServer;

@RunWith(RobolectricTestRunner.class)
public class SettingSquareTest {

	/**
	 * Builds and sets up the activity, then waits until its adapter holds at least two rows,
	 * because loading is asynchronous. It then lays out the list's children so getChildAt works.
	 * The wait is tied to the two-row fixture, so a fixture with fewer rows would never satisfy
	 * it.
	 */
	private static SettingSquare open() {
		SettingSquare square = Robolectric.buildActivity(SettingSquare.class).setup().get();
		UiWait.until(() -> square.list.getAdapter().getCount() >= 2);
		shadowOf(square.list).populateItems();
		return square;
	}

	/** The square lists the service's apps, keeps them, and lists them again offline. */
	@Test
	public void squareListsTheServiceAppsAndTheStoredOnes() throws Exception {
		TestDb.fresh();
		WebServiceServer server = TestServer.fresh();
		server.put("Broadcast_Others", Map.of("Title", "健身视频", "Content_Txt", "每日一练", "Index1", "http://127.0.0.1/v1"));
		server.put("Broadcast_Others", Map.of("Title", "饮食计划", "Content_Txt", "一周食谱", "Index1", "http://127.0.0.1/v2"));

		SettingSquare square = open();
		assertEquals(2, square.list.getAdapter().getCount());
		TextView title = square.list.getChildAt(0).findViewById(R.id.title);
		// The order of the two rows is not fixed, so the first row may carry either title.
		assertTrue(title.getText().toString(), title.getText().toString().matches("健身视频|饮食计划"));
		// Tapping the first row must start the web video player with that row's link in the "url"
		// extra.
		square.list.performItemClick(square.list.getChildAt(0), 0, 0);
		Intent play = shadowOf(square).getNextStartedActivity();
		assertEquals(WebVideoPlay.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("url").startsWith("http://127.0.0.1/v"));

		// With the server stopped, the second open can only reach two rows through what the first
		// visit stored locally.
		server.stop();
		assertEquals(2, open().list.getAdapter().getCount());
	}

	/** Leaving the square leaves drawable the bitmaps other screens show from the shared cache. */
	@Test
	public void leavingTheSquareKeepsTheBitmapsOtherScreensShow() {
		TestDb.fresh();
		TestServer.fresh();
		Bitmap shown = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		// Puts the bitmap into the loader's shared cache as another screen would, so the check
		// below sees whether the square's teardown recycles it.
		AsyncImageLoader.getMyAsyncImageLoader().imageCache.put("shown", new SoftReference<Bitmap>(shown));
		// Drives the full lifecycle down to destroy, so that cleanup in pause, stop and destroy
		// all runs.
		Robolectric.buildActivity(SettingSquare.class).setup().pause().stop().destroy();
		assertFalse(shown.isRecycled());
	}
}
