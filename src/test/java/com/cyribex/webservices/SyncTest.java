package com.cyribex.webservices;

import static org.junit.Assert.*;

import android.database.Cursor;

import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.controls.TimeUtils;
import com.cyribex.controls.UI;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.sys.LanrariaApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceServer;

/** Job 23: data sync with the web service stand-in, down and up, and the failures callers branch on. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private WebServiceServer server;

	@Before
	public void setUp() {
		TestDb.fresh();
		server = TestServer.fresh();
	}

	/** The password as Setting_c3 sends it: MD5(MD5(password) + salt). */
	private static String loginKey(String user, String password) {
		String salt = new WebService4UserInfo().getSalt(user);
		return TimeUtils.getMD5((TimeUtils.getMD5(password.getBytes()) + salt).getBytes());
	}

	@Test
	public void loginChecksThePasswordAndTheAccount() {
		server.addCoach("coach1", "secret1");
		WebService4UserInfo ws = new WebService4UserInfo();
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
		detail.put("TestTime", "2026/3/5 0:00:00");
		detail.put("Creator", "coach1");
		detail.put("Index3", "u-1");
		server.put("Log_MemberDetail", detail);

		UserInfoWeb2Local w2l = new UserInfoWeb2Local();
		String key = loginKey("coach1", "secret1");
		assertEquals("1", w2l.GetInfoAfterLogin("coach1", key));
		assertEquals("coach1", LanrariaApp.username);
		assertNotNull(new CoachDao().getCoachById("coach1"));
		assertNotNull(new User_AccountDao().getUserAccount("coach1"));

		assertEquals("1", w2l.GetMemberDetail("coach1", "1970-01-01", "1"));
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
		dao.saveTransaction(w);
		ArrayList<Log_Workout> pending = dao.getLog_WorkoutByIdIsNull();
		assertEquals(1, pending.size());

		assertEquals("1", new UserInfoLocal2Web().AddWorkOut("coach1", key, new Gson().toJson(pending), "1970-01-01"));
		assertEquals(1, server.rows("Log_Workout").size());
		assertEquals("m1", server.rows("Log_Workout").get(0).get("PartB"));
		assertTrue("the server's ID replaces the local null", dao.getLog_WorkoutByIdIsNull().isEmpty());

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
		server.put("Coach", mail);
		String[] tables = { "Coach_MemberInfo", "Industry_BodyTestItem", "Industry_Muscle", "Industry_Equipment",
				"Industry_Product", "User_Event", "Industry_Level", "Industry_FitnessPlan", "Industry_FitnessPhrase",
				"Industry_FitnessGroupExercise", "Industry_WeeklyRecipe", "Industry_DailyRecipe", "Industry_Meal",
				"Industry_Food", "Log_Individual" };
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
			Cursor c = LanrariaApp.db.rawQuery("select count(*) from " + t + " where ID = ?", new String[] { "901" });
			c.moveToFirst();
			assertEquals(t, 1, c.getInt(0));
			c.close();
		}
	}
}
