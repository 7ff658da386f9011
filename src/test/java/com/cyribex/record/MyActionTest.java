/*
 * Exercises the "my actions" screens against a local web-service double and a fresh database. In
 * the first test the coach creates a shared album and a custom exercise. The second searches other
 * coaches' albums, refuses a wrong album password, collects an open album, checks the share row
 * and the exercises synced down, and opens a recommended album. The third checks that list
 * adapters change only when the main thread takes the background worker's message. The last covers
 * the other-exercise form's type picker and its unit rule.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.course.ActionLibraryActivity_c1;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Log_Album;
import com.cyribex.sys.LanrariaApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

/** My actions — own album and exercises, other coaches' albums found, collected and synced. */
@RunWith(RobolectricTestRunner.class)
public class MyActionTest {
	/**
	 * The server double for this test; the album helper writes rows into it and assertions read
	 * them back.
	 */
	private WebServiceServer server;

	@Before
	public void setUp() {
		TestDb.fresh();
		server = TestServer.fresh();
		// The app-wide password is taken from the CoachPwd field of the server's row for the new
		// coach, not from the literal passed in.
		LanrariaApp.password = server.addCoach("coach1", "pw1").get("CoachPwd");
		LanrariaApp.phoneWith = 480;
		LanrariaApp.phoneHeight = 800;
		// Seed rows for the muscle and equipment tables that the exercise screens read.
		for (String[] m : new String[][] { { "m1", "胸大肌" }, { "m2", "三角肌" } })
			LanrariaApp.db.execSQL("insert into Industry_Muscle(id,name) values(?,?)", m);
		for (String[] q : new String[][] { { "1", "杠铃", "q1" }, { "2", "哑铃", "q2" } })
			LanrariaApp.db.execSQL("insert into Industry_Equipment(ID,name,index3) values(?,?,?)", q);
	}


	/**
	 * Asserts that the activity last started from the given screen has the expected class, then
	 * builds it from that same intent so its extras reach the new screen. If nothing was started,
	 * intent is null and the call throws.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String toast() {
		// If no toast has been shown and the result is null, String.valueOf gives the text "null",
		// so the assertEquals calls compare strings without a NullPointerException.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownAlbumAndExerciseAreMadeAndFoundInTheListAndBySearch() {
		ActivityController<MyActionActivity> c = Robolectric.buildActivity(MyActionActivity.class).setup();
		MyActionActivity main = c.get();
		TextView coachName = main.findViewById(R.id.coachName);
		// The title shows the coach code while the coach has no album; it is awaited because the
		// screen fills it asynchronously.
		UiWait.until(() -> "coach1".contentEquals(coachName.getText()));

		// 分享设置 makes the album
		main.findViewById(R.id.shareBtn).performClick();
		MyActionShareSetting setting = next(main, MyActionShareSetting.class);
		((EditText) setting.findViewById(R.id.etName)).setText("力量专辑");
		// The toggle turns sharing on, which is checked below as IsShare "1".
		setting.findViewById(R.id.toggleBtn).performClick();
		setting.findViewById(R.id.add).performClick();
		assertTrue(setting.isFinishing());
		Log_Album album = new Log_AlbumDao().getAlbumByScoachCode("coach1", "1");
		assertEquals("1", album.getIsShare());
		assertEquals("coach1", album.getModifier());
		// Pausing and resuming makes the main screen read the album again, after which the title
		// shows the album name.
		c.pause().resume();
		UiWait.until(() -> "力量专辑".contentEquals(coachName.getText()));

		// 我的专辑 → 添加动作
		main.findViewById(R.id.personBtn).performClick();
		MyActionPersonAlbum albumScreen = next(main, MyActionPersonAlbum.class);
		albumScreen.findViewById(R.id.add).performClick();
		// Item 0 of the add dialog opens the form for a new exercise in this album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		MyActionPersonAction add = next(albumScreen, MyActionPersonAction.class);
		((EditText) add.findViewById(R.id.row1)).setText("哑铃卧推");
		add.findViewById(R.id.row2).performClick();
		add.findViewById(R.id.row3).performClick();
		add.findViewById(R.id.unite1).performClick();
		// A unit toggle is switched on before saving, since the form refuses to save without a
		// unit, as the last test shows.
		add.findViewById(R.id.add).performClick();
		assertEquals("保存成功", toast());
		String muscle = ((TextView) add.findViewById(R.id.row2)).getText().toString();
		// Saving created or reused the exercise class named "其他" for coach1, linked to the album
		// because its Index2 equals the album's Index3.
		assertEquals(album.getIndex3(), new Industry_FitnessExerciseTypeDao().getExerciseclassByName("coach1", "其他").getIndex2());

		albumScreen.findViewById(R.id.add).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 自定义动作
		MyCustomActionActivity custom = next(albumScreen, MyCustomActionActivity.class);
		ListView list = custom.findViewById(R.id.list);
		// The custom-action list holds only the exercise just saved, showing its name and the
		// muscle text the form displayed.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("哑铃卧推", ((TextView) row.findViewById(R.id.item1)).getText().toString());
		assertEquals(muscle, ((TextView) row.findViewById(R.id.item2)).getText().toString());
		EditText search = custom.findViewById(R.id.searchEt);
		search.setText("卧推");
		// Search matches part of the name: "卧推" lies inside the saved name and keeps the row,
		// while "深蹲" does not and empties the list.
		custom.findViewById(R.id.searchBtn).performClick();
		assertEquals(1, list.getAdapter().getCount());
		search.setText("深蹲");
		custom.findViewById(R.id.searchBtn).performClick();
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * Builds an album row for the server double and returns what server.put gives back. The tests
	 * treat Index5 "1" as a recommended album, expected in the upper list and never among search
	 * results.
	 */
	private Map<String, String> album(String coach, String name, String pwd, String index3, String index5) {
		Map<String, String> a = new HashMap<String, String>();
		// Two Map.of calls of five pairs each are merged into one mutable HashMap.
		a.putAll(Map.of("SCoachCode", coach, "Creator", coach, "IsShare", "1", "Type", "1", "AlbumName", name));
		a.putAll(Map.of("AlbumPwd", pwd, "Deleted", "0", "Index3", index3, "Index5", index5));
		return server.put("Log_Album", a);
	}

	@Test
	public void searchedAlbumsNeedTheirPasswordAndCollectingSyncsThem() {
		album("coach2", "增肌专辑", "", "a-open", "0");
		album("coach3", "减脂专辑", "123", "a-lock", "0");
		album("official@trainer.example", "官方动作库", "", "a-off", "1");
		// An exercise created by coach2 sits on the server, so collecting coach2's album can be
		// seen pulling it into the local database.
		server.put("Industry_FitnessExercise", new HashMap<String, String>(
				Map.of("Name", "上斜卧推", "Creator", "coach2", "ClassID", "t2", "Index1", "e2", "Deleted", "0")));

		ActivityController<MyActionActivity> c = Robolectric.buildActivity(MyActionActivity.class).setup();
		MyActionActivity main = c.get();
		UiWait.until(() -> "coach1".contentEquals(((TextView) main.findViewById(R.id.coachName)).getText()));
		main.findViewById(R.id.searchLinear).performClick();
		EditText search = main.findViewById(R.id.searchEt);
		search.setText("专辑");
		// Firing the IME search action on the field starts the search, as the keyboard's search
		// key would.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = main.findViewById(R.id.searchList);
		UiWait.until(() -> found.getAdapter().getCount() == 2); // the recommended album is not searched

		// The test does not rely on the order of the two results, so the locked album's index is
		// found by name and the open one is 1 - locked.
		int locked = "减脂专辑".equals(((Log_Album) found.getAdapter().getItem(0)).getAlbumName()) ? 0 : 1;
		found.performItemClick(null, locked, locked);
		AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) pwd.findViewById(R.id.etmsg)).setText("000");
		pwd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the button queued before the latest toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的专辑密码", toast());

		found.performItemClick(null, 1 - locked, 1 - locked);
		// The open album's dialog is confirmed without anything being typed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		UiWait.until(() -> "收藏专辑成功".equals(toast()));
		// Collecting writes exactly one Log_Share row on the server, with the album owner in
		// SCoachCode and coach1 in TCoachCode.
		List<Map<String, String>> shares = server.rows("Log_Share");
		assertEquals(1, shares.size());
		assertEquals("coach2", shares.get(0).get("SCoachCode"));
		assertEquals("coach1", shares.get(0).get("TCoachCode"));
		// the collected coach's exercises came down with the album
		List<Industry_FitnessExercise> synced = new Industry_FitnessExerciseDao().getExerciseByCreator("coach2");
		assertEquals("上斜卧推", synced.get(0).getName());

		// After the search button the lower list holds only the collected album, and it is read
		// without waiting.
		main.findViewById(R.id.searchBtn).performClick();
		ListView up = main.findViewById(R.id.upList), down = main.findViewById(R.id.downList);
		assertEquals("增肌专辑", ((Log_Album) down.getAdapter().getItem(0)).getAlbumName());
		assertEquals(1, down.getAdapter().getCount());
		c.pause().resume(); // the recommended list is read on resume
		UiWait.until(() -> up.getAdapter().getCount() == 1);
		assertEquals("官方动作库", ((Log_Album) up.getAdapter().getItem(0)).getAlbumName());
		// A recommended album opens the action library screen.
		up.performItemClick(null, 0, 0);
		assertEquals(ActionLibraryActivity_c1.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Waits, without taking it, until the screen's worker has handed its answer to the main thread. */
	static void answerQueued(MyActionActivity main, int what) throws InterruptedException {
		// Polls every 10 ms for up to 10 seconds and fails the assertion inside the loop on
		// timeout. hasMessages only inspects the queue, so the message stays there and the caller
		// can look at the lists in the moment before the main thread handles it.
		for (long end = System.currentTimeMillis() + 10000; !main.handler.hasMessages(what); Thread.sleep(10))
			assertTrue("the worker did not answer in time", System.currentTimeMillis() < end);
	}

	// A list view's count must follow its adapter's until the adapter's notice, or its next layout
	// throws "The content of the adapter has changed but ListView did not receive a notification".
	@Test
	public void theListsChangeOnlyWhenTheMainThreadTakesTheWorkersAnswer() throws Exception {
		// A recommended album stored locally gives the upper list one row at start.
		LanrariaApp.db.execSQL("insert into Log_Album(ScoachCode,Type,AlbumName,index3,index5) values(?,?,?,?,?)",
				new String[] { "official@trainer.example", "1", "官方动作库", "a-off", "1" });
		ActivityController<MyActionActivity> c = Robolectric.buildActivity(MyActionActivity.class).setup();
		MyActionActivity main = c.get();
		ListView up = main.findViewById(R.id.upList), found = main.findViewById(R.id.searchList);
		// up.getCount() is the ListView's own count, which follows the adapter only once the
		// adapter has notified it.
		UiWait.until(() -> up.getCount() == 1);

		c.pause().resume(); // the lists are read again
		// The reply to the resume is queued but not yet handled (message 1). The ListView and
		// adapter counts agree only if the adapter's data is left alone until the main thread
		// takes that reply.
		answerQueued(main, 1);
		assertEquals(up.getCount(), up.getAdapter().getCount());
		UiWait.until(() -> up.getCount() == 1);

		// A second recommended album on the server; the pull-to-refresh below must bring it in,
		// giving two rows.
		album("official@trainer.example", "官方力量库", "", "a-off2", "1");
		View scroll = main.findViewById(R.id.srollList);
		// Down at y 0, moves to 300 and 600, up at 600: a downward drag on the scroll view that
		// starts the refresh task.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0)); // pull to refresh
		// Blocks until the refresh task's background work ends, at most 10 seconds, so the counts
		// are compared before the main thread runs its result.
		main.astask.get(10, TimeUnit.SECONDS);
		assertEquals(up.getCount(), up.getAdapter().getCount());
		UiWait.until(() -> up.getCount() == 2);

		album("coach2", "增肌专辑", "", "a-open", "0");
		album("coach3", "减脂专辑", "", "a-lock", "0");
		// The search then narrows from two hits to one; the reply to the second search is message
		// 2, compared the same way before it is handled.
		main.findViewById(R.id.searchLinear).performClick();
		EditText search = main.findViewById(R.id.searchEt);
		search.setText("专辑");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		UiWait.until(() -> found.getCount() == 2);
		search.setText("增肌");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		answerQueued(main, 2);
		assertEquals(found.getCount(), found.getAdapter().getCount());
		UiWait.until(() -> found.getCount() == 1);
	}

	@Test
	public void otherActionTakesThePickedTypeAndNeedsAUnit() {
		// The type's Index2 equals the "alb" passed as the index2 extra, which the test needs for
		// the type to be offered in the picker after the default entry.
		LanrariaApp.db.execSQL("insert into Industry_FitnessExerciseType(ID,Name,Creator,index1,Index2) values(?,?,?,?,?)",
				new String[] { "5", "上肢", "coach1", "t-up", "alb" });
		Intent intent = new Intent().putExtra("index2", "alb");
		MyActionOtherAction other = Robolectric.buildActivity(MyActionOtherAction.class, intent).setup().get();
		EditText type = other.findViewById(R.id.row0);
		type.setText("");
		type.performClick();
		// The picker is a popup list: entry 0 is the default type, entry 1 the seeded one, and
		// picking fills the field and closes the popup.
		PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = drop.getContentView().findViewById(R.id.popupwindow_pulldown_list);
		assertEquals("其他", types.getAdapter().getItem(0));
		types.performItemClick(null, 1, 1);
		assertEquals("上肢", type.getText().toString());
		assertFalse(drop.isShowing());

		((EditText) other.findViewById(R.id.row1)).setText("开合跳");
		other.findViewById(R.id.add).performClick();
		// Without a unit chosen, the form refuses to save.
		assertEquals("请选择动作单位", toast());
		other.findViewById(R.id.unite1).performClick();
		other.findViewById(R.id.unite3).performClick(); // time clears weight
		assertFalse(((ToggleButton) other.findViewById(R.id.unite1)).isChecked());
		other.findViewById(R.id.add).performClick();
		assertEquals("保存成功", toast());
		// The saved exercise takes the picked type's index1 as ClassID. With time as its unit,
		// Duration is "1" and Weight stays null.
		Industry_FitnessExercise saved = new Industry_FitnessExerciseDao().getExerciseByCreator("coach1").get(0);
		assertEquals("t-up", saved.getClassID());
		assertEquals("1", saved.getDuration());
		assertNull(saved.getWeight());
		assertEquals("1", saved.getIndex5());
	}
}
