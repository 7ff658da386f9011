/*
 * Drives the login, registration, password retrieval and safety-binding screens through
 * Robolectric against a WebServiceServer from TestServer. The server, the local database and the
 * static LanrariaApp credentials are all reset before each case. The helpers type into fields,
 * click views, read the latest dialog message, wait for a toast or for the next started activity,
 * and compute the login key the server checks. Screens are chained by building each next activity
 * from the Intent the previous one started. Results are checked in the UI, in the server's rows,
 * or by logging in again through WebService4UserInfo.
 */
package com.cyribex.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.sys.HelpViewPagerActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.webservices.UserInfoWeb2Local;
import com.cyribex.webservices.WebService4UserInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import webservice.WebServiceServer;

/** Login, register, password retrieval and account safety against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UiWait.GroupChild.class)
public class AccountTest {
	private WebServiceServer server;

	@Before
	public void setUp() {
		TestDb.fresh();
		server = TestServer.fresh();
		// username and password are static, so without clearing them a login from an earlier case
		// would carry into this one.
		LanrariaApp.username = "";
		LanrariaApp.password = "";
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null means no dialog has been shown; otherwise the message is turned into a String so it
		// compares with plain text.
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	static void waitToast(String text) {
		// The toast may appear only after background work, so its text is polled rather than read
		// once.
		UiWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Intent started() {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call returns
		// the next started activity. The one-slot array lets the lambda hand that intent out.
		UiWait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	static String loginKey(String user, String password) {
		String salt = new WebService4UserInfo().getSalt(user);
		// The key is MD5 of (MD5 of the password followed by the user's salt from the server), the
		// form CoachLogin accepts in the cases below.
		return TimeUtils.getMD5((TimeUtils.getMD5(password.getBytes()) + salt).getBytes());
	}

	static Setting_c3 login(String user, String password) {
		// Each call builds a fresh login screen, so input from an earlier attempt does not carry
		// over.
		Setting_c3 a = Robolectric.buildActivity(Setting_c3.class).setup().get();
		type(a, R.id.username_ev, user);
		type(a, R.id.pwd_ev, password);
		click(a, R.id.loginBtn);
		return a;
	}

	@Test
	public void loginPostsTheSaltedPasswordStoresTheUserAndOffersTheFirstSync() {
		Map<String, String> coach = server.addCoach("coach1", "secret1");
		Map<String, String> w = new HashMap<String, String>();
		w.put("PartA", "coach1");
		w.put("Index1", "2026-03-05");
		w.put("Index3", "w-1");
		server.put("Log_Workout", w);
		// The device id set here is what the server records as the coach's _token after login.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
		// The capitalised "Coach1" still logs in, and "coach1" is what gets stored.
		Setting_c3 a = login("Coach1", "secret1");
		UiWait.until(() -> "首次登陆，是否同步数据？".equals(dialog()));
		assertEquals("coach1", LanrariaApp.username);
		// The stored password is the server's CoachPwd value, not the typed text.
		assertEquals(coach.get("CoachPwd"), LanrariaApp.password);
		assertEquals("coach1", RuntimeEnvironment.getApplication().getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE)
				.getString(LanrariaApp.Username, ""));
		assertNotNull(new CoachDao().getCoachById("coach1"));
		assertEquals("dev-1", server.rows("Coach").get(0).get("_token"));
		// Accepting the first-sync offer starts MainActivity, finishes the login screen and pulls
		// the server's Log_Workout row for coach1 into the local database.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("com.cyribex.MainActivity", started().getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals(1, new Log_WorkoutDao().getLog_WorkoutByPartABDate("coach1", "2026-03-05").size());
	}

	@Test
	public void backKeyLeavesTheAppAndBackButtonOpensTheHelpPages() {
		Setting_c3 a = Robolectric.buildActivity(Setting_c3.class).setup().get();
		// The back key asks for confirmation first; the activity finishes only after the positive
		// button and a looper idle.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确认退出健身酷", dialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		a = Robolectric.buildActivity(Setting_c3.class).setup().get();
		// The back view finishes the login screen and starts HelpViewPagerActivity, which is built
		// from that started intent.
		click(a, R.id.back);
		assertTrue(a.isFinishing());
		HelpViewPagerActivity help = Robolectric.buildActivity(HelpViewPagerActivity.class, started()).setup().get();
		ViewPager pages = (ViewPager) help.findViewById(R.id.guidePages);
		assertEquals(5, pages.getAdapter().getCount());
		// Jumps without animation to the last of the five pages; clicking the pager's last child
		// then returns to the login screen and finishes the help screen.
		pages.setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup dots = (ViewGroup) help.findViewById(R.id.viewGroup);
		assertEquals(5, dots.getChildCount());
		pages.getChildAt(pages.getChildCount() - 1).performClick();
		assertEquals(Setting_c3.class.getName(), started().getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void loginRefusesEmptyShortAndWrongInput() {
		server.addCoach("coach1", "secret1");
		// Empty input and a five-character password are refused with a dialog, while a wrong
		// password and an unknown user are reported by toast.
		login("", "secret1");
		assertEquals("账号或密码不能为空！", dialog());
		login("coach1", "12345");
		assertEquals("密码6~16个字符组成", dialog());
		login("coach1", "secret2");
		waitToast("用户名密码错误");
		login("nobody", "secret1");
		waitToast("用户不存在或账号错误");
		// No failed attempt stores a username.
		assertEquals("", LanrariaApp.username);
	}

	@Test
	public void registerByPhoneWithTheServersCode() {
		String phone = "13800000001";
		UiWait.activityGroups();
		RegisterMainActivity main = Robolectric.buildActivity(RegisterMainActivity.class).setup().get();
		Activity p = main.getLocalActivityManager().getCurrentActivity();
		type(p, R.id.etUserName, phone);
		click(p, R.id.verifyBtn);
		waitToast("发送验证码成功，请注意查收");
		// Picks whichever of two codes differs from the one the server sent, so this first attempt
		// is always wrong.
		type(p, R.id.etVerification, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
		click(p, R.id.nextBtn);
		waitToast("验证码错误");
		type(p, R.id.etVerification, server.lastCode(phone));
		click(p, R.id.nextBtn);
		waitToast("验证成功");
		// The last registration screen is built from the intent the verified step started and
		// shows the phone number carried over.
		RegisterActivity_last last = Robolectric.buildActivity(RegisterActivity_last.class, started()).setup().get();
		assertEquals(phone, ((TextView) last.findViewById(R.id.etUserName)).getText().toString());
		click(last, R.id.Agreement);
		Robolectric.buildActivity(Agreement.class, started()).setup();
		type(last, R.id.pwd, "secret1");
		type(last, R.id.nikeName, "小李");
		click(last, R.id.add);
		// Without the agreement box ticked, registration stops at this dialog.
		assertEquals("您还没有同意注册条款", dialog());
		((CheckBox) last.findViewById(R.id.checkBtn)).setChecked(true);
		click(last, R.id.add);
		waitToast("恭喜您，注册成功！");
		assertEquals(Setting_c3.class.getName(), started().getComponent().getClassName());
		assertEquals(phone, LanrariaApp.username);
		// The new account logs in on the server with the password chosen here; "1" is success and
		// "0" is refusal, as the retrieval case shows.
		assertEquals("1", new WebService4UserInfo().CoachLogin(phone, loginKey(phone, "secret1"), "dev", "5"));
		// The two tab buttons switch the group's child page; the pop screen is only built to check
		// that it sets up.
		click(main, R.id.activity_btn2);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof RegisterActivity_email);
		click(main, R.id.activity_btn1);
		Robolectric.buildActivity(RegisterActivity_pop.class).setup();
	}

	@Test
	public void passwordRetrievalByPhoneSetsTheNewPassword() {
		String phone = "13900000002";
		server.addCoach(phone, "oldpass1");
		PwdRetrieveActivity a = Robolectric.buildActivity(PwdRetrieveActivity.class,
				new Intent().putExtra("username_ev", "")).setup().get();
		type(a, R.id.etUserName, phone);
		click(a, R.id.verifyBtn);
		waitToast("验证码下发成功，请注意查收");
		type(a, R.id.etVerification, server.lastCode(phone));
		click(a, R.id.nextBtn);
		waitToast("验证信息成功，请重置密码");
		PwdRetrieveNewActivity b = Robolectric.buildActivity(PwdRetrieveNewActivity.class, started()).setup().get();
		type(b, R.id.newpwd, "new1");
		click(b, R.id.okBtn);
		// This toast is asserted at once without waiting, so the length rule is applied as soon as
		// OK is clicked.
		assertEquals("密码6~16个字符组成", ShadowToast.getTextOfLatestToast());
		type(b, R.id.newpwd, "newpass1");
		click(b, R.id.okBtn);
		waitToast("密码重置成功");
		assertEquals(Setting_c3.class.getName(), started().getComponent().getClassName());
		WebService4UserInfo ws = new WebService4UserInfo();
		// After the reset only the new password logs in; the old one gives "0".
		assertEquals("1", ws.CoachLogin(phone, loginKey(phone, "newpass1"), "dev", "5"));
		assertEquals("0", ws.CoachLogin(phone, loginKey(phone, "oldpass1"), "dev", "5"));
	}

	@Test
	public void safetyBindsAPhoneAndAnEmail() throws Exception {
		server.addCoach("coach1", "secret1");
		// Runs the post-login info fetch for coach1 before any safety screen is built.
		new UserInfoWeb2Local().GetInfoAfterLogin("coach1", loginKey("coach1", "secret1"));
		String phone = "13700000003";
		SafetyCertificationActivity safety = Robolectric.buildActivity(SafetyCertificationActivity.class).setup().get();
		assertEquals("未验证", ((TextView) safety.findViewById(R.id.phoneTV)).getText().toString());
		click(safety, R.id.phoneRel);
		SafetyCertificationPhoneActivity p = Robolectric.buildActivity(SafetyCertificationPhoneActivity.class, started())
				.setup().get();
		type(p, R.id.etUserName, phone);
		click(p, R.id.verifyBtn);
		waitToast("发送验证码成功，请注意查收");
		type(p, R.id.etVerification, server.lastCode(phone));
		click(p, R.id.nextBtn);
		// The screen's private handler is read by reflection and checked for message 6 up to 500
		// times, 20 ms apart (10 s in all). The message stays queued until the main looper is
		// idled below.
		Handler codes = ReflectionHelpers.getField(p, "handler");
		for (int t = 0; t < 500 && !codes.hasMessages(6); t++) {
			Thread.sleep(20);
		}
		// The stand-in answers under its own lock: held, a bind made on the main thread would stall it.
		CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
		// The thread holds the server's monitor until released or until 5 seconds pass, so it ends
		// even if an assertion fails first.
		new Thread(() -> {
			synchronized (server) {
				held.countDown();
				try {
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		held.await();
		// While the server is held, any bind has to wait for release, so the screen must still be
		// open once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("the phone was bound on the main thread", p.isFinishing());
		release.countDown();
		UiWait.until(p::isFinishing);
		assertEquals("绑定手机号码成功", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, server.rows("Coach").get(0).get("Phone"));
		// Binding also records a Log_Trade row with EventID 5.
		assertTrue(server.rows("Log_Trade").stream().anyMatch(t -> "5".equals(t.get("EventID"))));
		// onResume is called by hand so the safety screen reads the account again, now showing the
		// number with its middle four digits masked.
		safety.onResume();
		assertEquals("已验证", ((TextView) safety.findViewById(R.id.phoneTV)).getText().toString());
		assertEquals("(137****0003)", ((TextView) safety.findViewById(R.id.phone)).getText().toString());

		click(safety, R.id.emailRel);
		SafetyCertificationEmailActivity e = Robolectric.buildActivity(SafetyCertificationEmailActivity.class, started())
				.setup().get();
		// On this screen the email goes into the field with id newpwd.
		type(e, R.id.newpwd, "li@example.com");
		click(e, R.id.okBtn);
		UiWait.until(() -> "请到邮箱绑定账号".equals(dialog()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button starts an intent whose data is a link; opening it is what sets Email
		// in the server's Coach row.
		try (InputStream in = new URL(started().getDataString()).openStream()) {
			in.readAllBytes();
		}
		assertEquals("li@example.com", server.rows("Coach").get(0).get("Email"));
	}
}
