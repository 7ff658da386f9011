/*
 * Exercises the client classes WebService4UserInfo, UserInfoWeb2Local and UserInfoLocal2Web, and
 * UI.firstSync, against a fresh server and local database for each test. Each test seeds either
 * the server's tables with server.put or local tables with raw SQL, runs one sync call, and checks
 * both sides. The checks cover the string result codes, the server's rows, and the local rows read
 * through DAOs or count queries. Most tests first call GetInfoAfterLogin with a key from loginKey,
 * which records the coach and the coach's account locally before anything else syncs.
 */
package com.cyribex.webservices;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.GridView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.coach.ShopActivity;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.User_Account;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.WebServiceServer;

/** Data sync with the web service stand-in, down and up, and the failures callers branch on. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private WebServiceServer server;

	@Before
	public void setUp() {
		// Both stores are reset before every test, so rows never carry over between tests.
		TestDb.fresh();
		server = TestServer.fresh();
	}

	/** The password as Setting_c3 sends it: MD5(MD5(password) + salt). */
	private static String loginKey(String user, String password) {
		// The salt is fetched for the given user, including for an account that does not exist.
		String salt = new WebService4UserInfo().getSalt(user);
		// The password bytes are hashed, the salt is appended to that hash as text, and the joined
		// string is hashed again.
		return TimeUtils.getMD5((TimeUtils.getMD5(password.getBytes()) + salt).getBytes());
	}

	@Test
	public void loginChecksThePasswordAndTheAccount() {
		server.addCoach("coach1", "secret1");
		WebService4UserInfo ws = new WebService4UserInfo();
		// The result codes are "1" for a right password, "0" for a wrong one and "-1" for an
		// unknown account.
		assertEquals("1", ws.CoachLogin("coach1", loginKey("coach1", "secret1"), "dev", "5"));
		assertEquals("0", ws.CoachLogin("coach1", loginKey("coach1", "wrong!"), "dev", "5"));
		assertEquals("-1", ws.CoachLogin("nobody", loginKey("nobody", "secret1"), "dev", "5"));
	}

	@Test
	public void syncDownBringsTheCoachAccountAndMemberData() throws Exception {
		server.addCoach("coach1", "secret1");
		Map<String, String> detail = new HashMap<String, String>();
		detail.put("MemberCode", "m1");
		detail.put("BodyTestItemID", "3");
		detail.put("Value", "72.5");
		detail.put("ValueType", "1");
		// The server's slash-separated time with a time of day is expected to come down as a
		// dash-separated date only.
		detail.put("TestTime", "2026/3/5 0:00:00");
		detail.put("Creator", "coach1");
		detail.put("Index3", "u-1");
		server.put("Log_MemberDetail", detail);

		UserInfoWeb2Local w2l = new UserInfoWeb2Local();
		String key = loginKey("coach1", "secret1");
		// A successful login also sets LanrariaApp.username and stores the coach and the coach's
		// account locally.
		assertEquals("1", w2l.GetInfoAfterLogin("coach1", key));
		assertEquals("coach1", LanrariaApp.username);
		assertNotNull(new CoachDao().getCoachById("coach1"));
		assertNotNull(new User_AccountDao().getUserAccount("coach1"));

		assertEquals("1", w2l.GetMemberDetail("coach1", "1970-01-01", "1"));
		// The saved detail is looked up by test item "3" and value type "1", matching the seeded
		// row.
		Log_MemberDetail got = new Log_MemberDetailDao().getLastLog_MemberDetailByTestItemID("3", "1");
		assertEquals("72.5", got.getValue());
		assertEquals("2026-03-05", got.getTestTime());
	}

	@Test
	public void syncUpSendsLocalRowsAndTheyComeBackDown() throws Exception {
		server.addCoach("coach1", "secret1");
		String key = loginKey("coach1", "secret1");
		Log_WorkoutDao dao = new Log_WorkoutDao();
		Log_Workout w = new Log_Workout();
		w.setPartA("coach1");
		w.setPartB("m1");
		w.setStartTime("2026-03-05 09:00:00");
		w.setEndTime("2026-03-05 10:00:00");
		w.setCreator("coach1");
		w.setModifiedTime("2026-03-05 10:00:00");
		w.setIndex3("uuid-1");
		// The row is saved without an ID, which is how rows still waiting for upload are found.
		dao.saveTransaction(w);
		ArrayList<Log_Workout> pending = dao.getLog_WorkoutByIdIsNull();
		assertEquals(1, pending.size());

		// The pending rows are sent as one JSON array, and the server ends up holding them.
		assertEquals("1", new UserInfoLocal2Web().AddWorkOut("coach1", key, new Gson().toJson(pending), "1970-01-01"));
		assertEquals(1, server.rows("Log_Workout").size());
		assertEquals("m1", server.rows("Log_Workout").get(0).get("PartB"));
		assertTrue("the server's ID replaces the local null", dao.getLog_WorkoutByIdIsNull().isEmpty());

		// Wiping the local database means the workout can only come back from the server.
		TestDb.fresh();
		assertEquals("1", new UserInfoWeb2Local().GetWorkOut("coach1", "m1", "1970-01-01"));
		ArrayList<Log_Workout> down = dao.getLog_WorkoutByPartA("coach1", "m1");
		assertEquals(1, down.size());
		assertEquals("2026-03-05 09:00:00", down.get(0).getStartTime());
	}

	@Test
	public void uploadWithAWrongPasswordStoresNothing() throws Exception {
		server.addCoach("coach1", "secret1");
		Log_Workout w = new Log_Workout();
		w.setPartA("coach1");
		w.setIndex3("uuid-2");
		ArrayList<Log_Workout> rows = new ArrayList<Log_Workout>();
		rows.add(w);
		// The result is not checked; only the server's empty table matters here.
		new UserInfoLocal2Web().AddWorkOut("coach1", loginKey("coach1", "wrong!"), new Gson().toJson(rows), "1970-01-01");
		assertTrue(server.rows("Log_Workout").isEmpty());
	}

	@Test
	public void theSyncBringsDownEveryTableTheScreensAndServicesRead() throws Exception {
		server.addCoach("coach1", "secret1");
		assertEquals("1", new UserInfoWeb2Local().GetInfoAfterLogin("coach1", loginKey("coach1", "secret1")));
		Map<String, String> mail = new HashMap<String, String>();
		mail.put("CoachCode", "coach1");
		mail.put("Email", "c1@mail.cn");
		// The email is added after login, so only firstSync can bring it down.
		server.put("Coach", mail);
		String[] tables = { "Coach_MemberInfo", "Industry_BodyTestItem", "Industry_Muscle", "Industry_Equipment",
				"Industry_Product", "User_Event", "Industry_Level", "Industry_FitnessPlan", "Industry_FitnessPhrase",
				"Industry_FitnessGroupExercise", "Industry_WeeklyRecipe", "Industry_DailyRecipe", "Industry_Meal",
				"Industry_Food", "Log_Individual" };
		// The same row carries every owner-like column, so each table's own filter finds it; ID
		// 901 identifies it in every table.
		Map<String, String> row = new HashMap<String, String>();
		row.put("ID", "901");
		row.put("Creator", "coach1");
		row.put("CoachCode", "coach1");
		row.put("UserID", "coach1");
		row.put("MemberCode", "m1");
		for (String t : tables) server.put(t, row);

		UI.firstSync();
		assertEquals("c1@mail.cn", new CoachDao().getCoachById("coach1").getEmail());
		for (String t : tables) {
			// The message names the table, so a failure shows which table was not synced.
			Cursor c = LanrariaApp.db.rawQuery("select count(*) from " + t + " where ID = ?", new String[] { "901" });
			c.moveToFirst();
			assertEquals(t, 1, c.getInt(0));
			c.close();
		}
	}

	private static void insert(String tableAndColumns, String... values) {
		// One placeholder is built per value: for four values it is "?" plus ",?" three times,
		// giving "?,?,?,?". With no values, repeat(-1) throws IllegalArgumentException.
		LanrariaApp.db.execSQL("insert into " + tableAndColumns + " values (?" + ",?".repeat(values.length - 1) + ")", values);
	}

	/** Up: the sync sends each kind of row made here, and a picture, and takes back their server IDs. */
	@Test
	public void theSyncSendsUpWhatWasMadeHere() throws Exception {
		server.addCoach("coach1", "secret1");
		assertEquals("1", new UserInfoWeb2Local().GetInfoAfterLogin("coach1", loginKey("coach1", "secret1")));
		// None of these rows has an ID, which marks them as made locally. They are linked by their
		// local keys: the exercise's ClassID "et-1" is the type's Index1, the detail's NoteID is
		// the note's Index3, and the User_images ImageId is the image's Index3.
		insert("Coach_MemberInfo(CoachCode, MemberCode, RealName, Index5)", "coach1", "m1", "小王", "1");
		insert("Log_MemberBodyTestItem(Creator, MemberCode, Index3)", "coach1", "m1", "bt-1");
		insert("Log_MemberDetail(Creator, MemberCode, Value, Index3)", "coach1", "m1", "72", "md-1");
		insert("Industry_FitnessExerciseType(Creator, Name, Index1)", "coach1", "我的", "et-1");
		insert("Industry_FitnessExercise(Creator, Name, ClassID, Index1)", "coach1", "深蹲", "et-1", "ex-1");
		insert("Log_Album(SCoachCode, AlbumName, Index3)", "coach1", "专辑", "al-1");
		insert("Log_WorkNote(PartA, PartB, Index3)", "coach1", "m1", "wn-1");
		insert("Log_WorkNoteDetail(Creator, NoteID, Index3)", "coach1", "wn-1", "wd-1");
		insert("Log_Trade(UserCode, TradeType, EventID, Index3)", "coach1", "2", "11", "tr-1");
		insert("Images(ImageURL, Index3)", "coach1/p.jpg", "im-1");
		insert("User_images(PersonalId, ImageId, Index1, Index3)", "coach1", "im-1", "2", "ui-1");
		// The Images row names "coach1/p.jpg" under FindImage.SDPATH, so a three-byte file is
		// written there for the upload to read.
		new File(FindImage.SDPATH + "coach1").mkdirs();
		try (FileOutputStream out = new FileOutputStream(FindImage.SDPATH + "coach1/p.jpg")) {
			out.write(new byte[] { 1, 2, 3 });
		}

		UI.firstSync();
		for (String t : new String[] { "Coach_MemberInfo", "Log_MemberBodyTestItem", "Log_MemberDetail",
				"Industry_FitnessExerciseType", "Industry_FitnessExercise", "Log_Album", "Log_WorkNote",
				"Log_WorkNoteDetail", "Log_Trade", "Images", "User_images" }) {
			// Each table has exactly one server row.
			assertEquals(t, 1, server.rows(t).size());
			Cursor c = LanrariaApp.db.rawQuery("select count(*), count(ID) from " + t, null);
			c.moveToFirst();
			// A local count of 1/1 means the local row was replaced by one carrying its server ID;
			// a duplicate would show as 2/1.
			assertEquals(t + " replaced by the row with its server ID", "1/1", c.getInt(0) + "/" + c.getInt(1));
			c.close();
		}
		assertEquals("小王", server.rows("Coach_MemberInfo").get(0).get("RealName"));
	}

	/** A set removed from a synced note goes up at the next sync as deleted. */
	@Test
	public void aSetRemovedAfterTheSyncGoesUpAsDeleted() throws Exception {
		server.addCoach("coach1", "secret1");
		assertEquals("1", new UserInfoWeb2Local().GetInfoAfterLogin("coach1", loginKey("coach1", "secret1")));
		// The Set column is bracketed because SET is an SQL keyword.
		insert("Log_WorkNoteDetail(Creator, NoteID, [Set], Index3)", "coach1", "wn-1", "1", "wd-1");
		UI.firstSync();
		// After the first sync, set 1 of note wn-1 is removed locally.
		new Log_WorkNoteDetailDao().updateLog_WorkNoteDetailByset("wn-1", "1");
		UI.firstSync();
		assertEquals("1", server.rows("Log_WorkNoteDetail").get(0).get("Deleted"));
	}

	/** A VIP purchase in beans reaches the service, so the next login keeps its beans and VIP time. */
	@Test
	public void aPurchaseSurvivesTheNextLogin() throws Exception {
		server.addCoach("coach1", "secret1");
		Map<String, String> row = new HashMap<String, String>();
		row.put("UserCode", "coach1");
		row.put("UserBeans", "100");
		// The account starts with 100 beans on the server.
		server.put("User_Account", row);
		row = new HashMap<String, String>();
		row.put("ID", "p2");
		row.put("Category", "2");
		row.put("Price", "30");
		row.put("Value", "3");
		// The product costs 30 beans and carries a Value of 3, which the final assert reads as
		// three months of VIP.
		server.put("Industry_Product", row);
		UserInfoWeb2Local w2l = new UserInfoWeb2Local();
		String key = loginKey("coach1", "secret1");
		assertEquals("1", w2l.GetInfoAfterLogin("coach1", key));
		// Fetching the products stores them locally, so the shop screen has something to list.
		w2l.GetProduct("", "1970-01-01");

		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("category", 3)).setup().get();
		GridView vip = shop.findViewById(R.id.GridView);
		// populateItems lays out the grid's children, so getChildAt(0) returns the VIP item.
		shadowOf(vip).populateItems();
		vip.performItemClick(vip.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the purchase work that was posted after the confirm button.
		shadowOf(Looper.getMainLooper()).idle();

		// After a wipe and a fresh login, 100 − 30 = 70 beans and the VIP end date can only come
		// from the server. The VIP date is compared by its first ten characters, the date part.
		TestDb.fresh();
		assertEquals("1", w2l.GetInfoAfterLogin("coach1", key));
		User_Account account = new User_AccountDao().getUserAccount("coach1");
		assertEquals("70", account.getUserBeans());
		assertEquals(TimeUtils.addMonth(TimeUtils.getCurrentTimeLong(), 3).substring(0, 10), account.getUserVip().substring(0, 10));
	}

	/** Text the service sends as XML entities comes down as it was written. */
	@Test
	public void anAlbumNameWithAnAmpersandComesDownAsWritten() throws Exception {
		server.addCoach("coach1", "secret1");
		Map<String, String> album = new HashMap<String, String>();
		album.put("SCoachCode", "coach1");
		// The ampersand and angle brackets travel as XML entities and must be unescaped on the way
		// down.
		album.put("AlbumName", "力量&耐力 <初级>");
		album.put("Index3", "al-9");
		server.put("Log_Album", album);
		assertEquals("1", new UserInfoWeb2Local().GetAlbum("coach1", "1970-01-01"));
		assertEquals("力量&耐力 <初级>", new Log_AlbumDao().getLog_AlbumByUUId("al-9").getAlbumName());
	}
}
