/*
 * Robolectric tests for the exercise library: a muscle button leads to an exercise list, then the
 * exercise detail, its steps pager and the video players. Screens are chained by taking the intent
 * each activity started and building the next activity from it, as next does. delivered sends an
 * intent through a Parcel so that its extras arrive as copies. setUp seeds one exercise with its
 * type, muscles and equipment. The tests check the detail fields, the pager opened from the
 * gallery, local and streamed playback, a web video, and the popup that lists a plan step's
 * exercise groups. The server field serves pictures and video bytes.
 */
package com.cyribex.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.record.MyActionActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.lanraria.gif.GifView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import webservice.WebServiceServer;

/** The action library — a muscle's type, its exercise, the detail pager and playback. */
@RunWith(RobolectricTestRunner.class)
public class ActionLibraryTest {

	private WebServiceServer server;

	@Before
	public void setUp() {
		TestDb.fresh();
		server = TestServer.fresh(); // images and videos the pages load come from the stand-in
		// The screen size is fixed on the LanrariaApp statics before any activity is built, so
		// every test sees 480x800.
		LanrariaApp.phoneWith = 480;
		LanrariaApp.phoneHeight = 800;
		// Rows are linked by string keys: the exercise's classID t-chest matches the type's
		// index1; its index1 e1 is the key the tests look up; index2 and index3 name the main and
		// helper muscles m1 and m2; index4 q1 matches the equipment's index3; level lists the
		// picture keys img-1,img-2; ShopID holds the video path.
		String[][] rows = {
				{ "insert into Industry_FitnessExerciseType(ID,Name,Creator,index1) values(?,?,?,?)", "1", "胸部", "official@trainer.example", "t-chest" },
				{ "insert into Industry_Muscle(id,name) values(?,?)", "m1", "胸大肌" },
				{ "insert into Industry_Muscle(id,name) values(?,?)", "m2", "三角肌" },
				{ "insert into Industry_Equipment(ID,name,index3) values(?,?,?)", "1", "杠铃", "q1" },
				{ "insert into Industry_FitnessExercise(ID,classID,Name,Description,level,index1,index2,index3,index4,index5,ShopID) "
						+ "values(?,?,?,?,?,?,?,?,?,?,?)", "9", "t-chest", "杠铃卧推", "平躺推起", "img-1,img-2", "e1", "m1", "m2", "q1", "0", "/bench.mp4" } };
		// Each row is a statement followed by its bind values; copyOfRange drops the SQL so only
		// the values are bound, in column order.
		for (String[] r : rows) LanrariaApp.db.execSQL(r[0], java.util.Arrays.copyOfRange(r, 1, r.length));
	}

	/**
	 * Takes the intent the source last started, checks that it targets the wanted class, then
	 * builds and sets up that activity. If nothing was started, the intent is null and the
	 * getComponent call throws.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The id must name a TextView, or the cast throws.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aMuscleOpensItsExerciseWhoseStepsPageAndWhoseVideoPlays() throws Exception {
		// An empty file at the exercise's ShopID path makes the first playback local: the player
		// URI must equal this path and the button reads 视频播放.
		File video = new File(FindImage.lanrariaImgs + "/bench.mp4");
		video.getParentFile().mkdirs();
		video.createNewFile();

		// the official step pictures (type 4) are on the service; 我的动作's pull to refresh brings them down
		String[][] pictures = { { "ex/1.jpg", "第一步", "img-1" }, { "ex/2.jpg", "第二步", "img-2" } };
		// A single 37x23 PNG is served for both pictures; its 37-pixel width later tells a served
		// image apart from the placeholder.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", png);
		for (String[] p : pictures) {
			// Each picture needs an Images row, whose Index3 is the img-1 or img-2 key, and a
			// User_images row for the official creator with Index1 4. Those are the rows the
			// refresh brings down.
			server.put("Images", Map.of("ImageURL", p[0], "Description", p[1], "Index3", p[2]));
			server.put("User_images", Map.of("ImageId", p[2], "PersonalId", "official@trainer.example", "Index1", "4", "Index3", "u" + p[2]));
			server.putImage(p[0], png.toByteArray());
		}
		MyActionActivity mine = Robolectric.buildActivity(MyActionActivity.class).setup().get();
		View scroll = mine.findViewById(R.id.srollList);
		// A touch goes down at y 0, moves and lifts at y 600, pulling the list downward to start
		// its refresh.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
		// The download runs off the main thread, so the test waits until both picture keys can be
		// read through ImagesDao before opening the detail.
		UiWait.until(() -> new ImagesDao().getExerciseImage("('img-1','img-2')").size() == 2);

		ActionLibraryActivity_c1 library = Robolectric.buildActivity(ActionLibraryActivity_c1.class).setup().get();
		library.findViewById(R.id.muscle_btn0).performClick(); // 胸部
		ActionLibraryActivity_c2 types = next(library, ActionLibraryActivity_c2.class);
		assertEquals("胸部", text(types, R.id.tvTitle));
		ListView list = types.findViewById(R.id.exciseTypeList);
		assertEquals(1, list.getAdapter().getCount());
		// A null view is enough here: the click is handled by position 0.
		list.performItemClick(null, 0, 0);

		ActionLibrary_c3 detail = next(types, ActionLibrary_c3.class);
		assertEquals("杠铃卧推", text(detail, R.id.tvTitle));
		assertEquals("胸大肌", text(detail, R.id.muscleMain));
		assertEquals("三角肌", text(detail, R.id.muscleFrom));
		assertEquals("杠铃", text(detail, R.id.equipment));
		// The two step pictures must produce two children in dellinear.
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.dellinear)).getChildCount());
		Gallery gallery = detail.findViewById(R.id.mygallery);
		UiWait.until(() -> ((ImageView) gallery.getChildAt(0).findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable b
				&& b.getBitmap().getWidth() == 37); // the served picture, not nopic
		// Clicking position 1 opens the pager on the second picture, so the title reads 2/2 with
		// that picture's caption.
		gallery.performItemClick(null, 1, 1);

		MyactionViewpagerActivity_detail steps = next(detail, MyactionViewpagerActivity_detail.class);
		assertEquals("2/2", text(steps, R.id.tvTitle));
		assertEquals("第二步", text(steps, R.id.describe));
		((ViewPager) steps.findViewById(R.id.pager)).setCurrentItem(0);
		// Idling lets the page-change handling update the title and caption to 1/2.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1/2", text(steps, R.id.tvTitle));
		assertEquals("第一步", text(steps, R.id.describe));

		Button play = detail.findViewById(R.id.allscreen);
		assertEquals("视频播放", play.getText().toString());
		play.performClick();
		AllScreenPlay player = next(detail, AllScreenPlay.class);
		// The player's content root holds the video view at index 0 and, until the video is
		// prepared, a GifView at index 1.
		ViewGroup screen = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		MyVideoView videoView = (MyVideoView) screen.getChildAt(0);
		assertEquals(video.getPath(), shadowOf(videoView).getVideoURIString());
		assertTrue(screen.getChildAt(1) instanceof GifView);
		// Robolectric never prepares media itself, so the prepared listener is called by hand;
		// after idling, the GifView must be gone from index 1.
		shadowOf(videoView).getOnPreparedListener().onPrepared(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.getChildAt(1) instanceof GifView); // loading animation gone
		// Back must finish the player; the detail screen started after that is read with next.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
		// the exercise reopens; with its file gone, the video host (the stand-in) streams it
		assertTrue(video.delete());
		server.putResource("bench.mp4", new byte[] { 7, 8, 9 });
		detail = next(player, ActionLibrary_c3.class);
		play = detail.findViewById(R.id.allscreen);
		assertEquals("播放视频", play.getText().toString());
		play.performClick();
		player = next(detail, AllScreenPlay.class);
		screen = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		URL url = new URL(shadowOf((MyVideoView) screen.getChildAt(0)).getVideoURIString());
		assertEquals(server.url() + "/resource/bench.mp4", url.toString());
		try (InputStream in = url.openStream()) {
			assertArrayEquals(new byte[] { 7, 8, 9 }, in.readAllBytes());
		}
	}

	/** Turning the phone rebuilds the steps pager with its pages. */
	@Test
	public void theStepsPagerSurvivesTurningThePhone() {
		// One picture row keyed img-1 gives the pager a single page.
		LanrariaApp.db.execSQL("insert into Images(ImageURL,Description,Index3) values(?,?,?)", new Object[] { "ex/1.jpg", "第一步", "img-1" });
		ActionLibrary_c3 detail = Robolectric.buildActivity(ActionLibrary_c3.class,
				new Intent().putExtra("exercise", new Industry_FitnessExerciseDao().getExerciseByID("e1"))).setup().get();
		((Gallery) detail.findViewById(R.id.mygallery)).performItemClick(null, 0, 0);
		// The intent goes through delivered, so the pager gets parcelled copies of its extras.
		// recreate then rebuilds the activity, and the page and its image must still be there.
		ActivityController<MyactionViewpagerActivity_detail> steps = Robolectric.buildActivity(MyactionViewpagerActivity_detail.class,
				delivered(shadowOf(detail).getNextStartedActivity())).setup();
		steps.recreate();
		ViewPager pager = steps.get().findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertTrue(((ImageView) pager.getChildAt(0).findViewById(R.id.img)).getDrawable() != null);
	}

	/** A step's group that lists no exercises yet shows empty, and the next group keeps its own exercises. */
	@Test
	public void aStepGroupWithoutExercisesListsNone() {
		ActionLibrary_c3 detail = Robolectric.buildActivity(ActionLibrary_c3.class,
				new Intent().putExtra("exercise", new Industry_FitnessExerciseDao().getExerciseByID("e1"))).setup().get();
		// g0 has no ExerciseID and g1 lists e1; the step names both, so group 0 must have no
		// children and group 1 must have one.
		LanrariaApp.db.execSQL("insert into Industry_FitnessGroupExercise(ID,CombinationName) values(?,?)", new Object[] { "g0", "拉伸" });
		LanrariaApp.db.execSQL("insert into Industry_FitnessGroupExercise(ID,CombinationName,ExerciseID) values(?,?,?)",
				new Object[] { "g1", "热身", "e1" });
		Industry_FitnessPhrase step = new Industry_FitnessPhrase();
		step.setCombinationID("g0,g1");
		// Building InitActionPopwindow must show its popup straight away, which
		// getLatestPopupWindow then returns.
		new InitActionPopwindow(detail, detail.findViewById(R.id.allscreen), step);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ExpandableListAdapter groups = ((ExpandableListView) pop.getContentView().findViewById(R.id.actionlist)).getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		assertEquals(0, groups.getChildrenCount(0));
		assertEquals("热身", groups.getGroup(1));
		assertEquals(1, groups.getChildrenCount(1));
	}

	/** The intent as the system hands it to the started activity: through a parcel, with its own copies of the extras. */
	static Intent delivered(Intent sent) {
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		// The parcel is rewound before reading; otherwise createFromParcel would start at the end
		// of the written data. It is recycled once the copy exists.
		parcel.setDataPosition(0);
		Intent intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return intent;
	}

	/** The steps pager opened again before the last one is gone keeps its pages and one indicator. */
	@Test
	public void theStepsPagerReopenedKeepsItsPagesAndOneIndicator() {
		LanrariaApp.db.execSQL("insert into Images(ImageURL,Description,Index3) values(?,?,?)", new Object[] { "ex/1.jpg", "第一步", "img-1" });
		LanrariaApp.db.execSQL("insert into Images(ImageURL,Description,Index3) values(?,?,?)", new Object[] { "ex/2.jpg", "第二步", "img-2" });
		ActionLibrary_c3 detail = Robolectric.buildActivity(ActionLibrary_c3.class,
				new Intent().putExtra("exercise", new Industry_FitnessExerciseDao().getExerciseByID("e1"))).setup().get();
		Gallery gallery = detail.findViewById(R.id.mygallery);
		gallery.performItemClick(null, 0, 0);
		// Two gallery clicks give two intents. Both pagers are built before the first is
		// destroyed, so destroying the first must not empty the second's pages or leave a second
		// indicator.
		Intent first = delivered(shadowOf(detail).getNextStartedActivity());
		gallery.performItemClick(null, 0, 0);
		Intent second = delivered(shadowOf(detail).getNextStartedActivity());
		ActivityController<MyactionViewpagerActivity_detail> closing = Robolectric.buildActivity(MyactionViewpagerActivity_detail.class, first).setup();
		ActivityController<MyactionViewpagerActivity_detail> steps = Robolectric.buildActivity(MyactionViewpagerActivity_detail.class, second).setup();
		closing.pause().stop().destroy();
		steps.pause().resume();
		assertEquals(2, ((ViewPager) steps.get().findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(1, ((LinearLayout) steps.get().findViewById(R.id.indicatorLinear)).getChildCount());
		steps.pause().stop().destroy();
	}

	@Test
	public void webVideosOpenInTheBrowserViewAndStepsListTheirExercises() {
		// An http ShopID makes it a web video: the button reads 前往播放 and a WebView loads the URL.
		LanrariaApp.db.execSQL("update Industry_FitnessExercise set ShopID=? where index1='e1'", new Object[] { "http://127.0.0.1/v/1" });
		Industry_FitnessExercise exercise = new Industry_FitnessExerciseDao().getExerciseByID("e1");
		ActionLibrary_c3 detail = Robolectric.buildActivity(ActionLibrary_c3.class,
				new Intent().putExtra("exercise", exercise)).setup().get();
		Button play = detail.findViewById(R.id.allscreen);
		assertEquals("前往播放", play.getText().toString());
		play.performClick();
		WebVideoPlay web = next(detail, WebVideoPlay.class);
		assertEquals("http://127.0.0.1/v/1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		// a plan step's exercise groups, each listing its exercises by name
		LanrariaApp.db.execSQL("insert into Industry_FitnessGroupExercise(ID,CombinationName,ExerciseID) values(?,?,?)",
				new Object[] { "g1", "热身", "e1" });
		Industry_FitnessPhrase step = new Industry_FitnessPhrase();
		// missing has no group row, so only g1 is listed, and its child reads 动作1: followed by the
		// exercise name.
		step.setCombinationID("g1,missing");
		new InitActionPopwindow(detail, play, step);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ExpandableListAdapter groups = ((ExpandableListView) pop.getContentView().findViewById(R.id.actionlist)).getExpandableListAdapter();
		assertEquals(1, groups.getGroupCount());
		assertEquals("热身", groups.getGroup(0));
		View child = groups.getChildView(0, 0, true, null, null);
		assertEquals("动作1:杠铃卧推", ((TextView) child.findViewById(R.id.action_child_tv)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// The cancel control must dismiss the popup.
		pop.getContentView().findViewById(R.id.detail_cancel).performClick();
		assertFalse(pop.isShowing());
	}
}
