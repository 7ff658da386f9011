/*
 * Drives the whole app in Robolectric from its launcher activity, through a first login against a
 * local web service server. run() seeds the server with a coach and two members, then moves from
 * screen to screen. open() builds an activity from an intent, idles the main looper and calls
 * show(). follow() opens whatever the previous screen started. show() gathers visible texts
 * through collect(), draws the decor view into a bitmap and writes it as a numbered PNG, with
 * shots counting screens across the run so the file names stay in order.
 */
package com.cyribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import webservice.WebServiceServer;

/**
 * Starts the app as a phone would, from the manifest's launcher activity, with the web service
 * replacement on 127.0.0.1, and walks a first run: splash, help pages, login of the coach
 * "coach1" (password "secret1"), first sync, the main screen and its tabs, a member's detail and a
 * photo taken. Each screen it passes is printed (activity and visible texts) and saved as
 * target/screens/NN-Activity.png.
 * Run: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UiWait.GroupChild.class)
public class AppStart {
	/**
	 * Count of screens shown so far; it numbers both the printed line and the PNG file name.
	 */
	private int shots;

	@Test
	public void run() throws Exception {
		WebServiceServer server = TestServer.fresh();
		server.addCoach("coach1", "secret1");
		// Each member code gets both a Coach_member row and a Coach_MemberInfo row under coach1,
		// so both are there to sync.
		for (String code : new String[] { "m1", "m2" }) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("CoachCode", "coach1");
			m.put("MemberCode", code);
			m.put("InviteStatus", "2");
			server.put("Coach_member", m);
			server.put("Coach_MemberInfo", Map.of("CoachCode", "coach1", "MemberCode", code, "RealName", "学员" + code));
		}
		// Must run before MainActivity starts, because its tabs are child activities of an
		// ActivityGroup.
		UiWait.activityGroups();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher activity is resolved from the manifest rather than named, so the run starts
		// where a phone would.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		Activity screen = open(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		// The splash moves on only after its delay, so three seconds of looper time pass before
		// following it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen = follow(screen);
		ViewPager help = (ViewPager) screen.findViewById(R.id.guidePages);
		// Page 0 was already shown by open(), so the loop starts at page 1 and shows each later
		// page once.
		for (int page = 1; page < help.getAdapter().getCount(); page++) {
			help.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			show(screen);
		}
		// The last child of the pager leads on from the guide to the login screen.
		help.getChildAt(help.getChildCount() - 1).performClick();
		screen = follow(screen);
		((EditText) screen.findViewById(R.id.username_ev)).setText("coach1");
		((EditText) screen.findViewById(R.id.pwd_ev)).setText("secret1");
		screen.findViewById(R.id.loginBtn).performClick();
		// Login answers from a background thread, so the looper is idled until the first-login
		// sync question appears.
		UiWait.until(() -> "首次登陆，是否同步数据？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog sync = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("   dialog: " + shadowOf(sync).getMessage());
		sync.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Activity login = screen;
		// The sync also runs off the main thread; the login screen is kept in a final local so the
		// lambda can poll whether it has started the next screen.
		UiWait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = (MainActivity) follow(screen);
		// Each tab click swaps the group's current child; one second of looper time lets it
		// settle, and show() adds the child's class to the shot name.
		for (int tab : new int[] { R.id.btn2, R.id.btn3, R.id.btn4 }) {
			main.findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			show(main);
		}
		// 学员 → a member's detail; 拍照 → the photo taken: both decode image files
		main.findViewById(R.id.btn2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The member list is the first child of the students tab's scroll layout; building item
		// 0's view and clicking it starts that member's detail.
		Activity students = main.getLocalActivityManager().getCurrentActivity();
		GridView members = (GridView) ((ViewGroup) students.findViewById(R.id.ScrollLayoutDishes)).getChildAt(0);
		members.getAdapter().getView(0, null, members).performClick();
		follow(students);
		// btn5 starts a capture intent; the test writes a 40×30 JPEG to the output Uri the app
		// supplied and returns RESULT_OK with no data, as a camera app would after saving.
		main.findViewById(R.id.btn5).performClick();
		Intent capture = shadowOf(main).getNextStartedActivity();
		try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		show(main);
		server.stop();
	}

	private Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(a);
		return a;
	}

	/** Opens the screen the given one started. */
	private Activity follow(Activity from) throws Exception {
		return open(shadowOf(from).getNextStartedActivity());
	}

	private void show(Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		String name = a.getClass().getSimpleName();
		// The main screen hosts its tabs as child activities, so the current child's name is
		// appended to tell the shots apart.
		if (a instanceof MainActivity) {
			name += "/" + ((MainActivity) a).getLocalActivityManager().getCurrentActivity().getClass().getSimpleName();
		}
		System.out.println(String.format("%02d %s:%s", ++shots, name, texts));
		// A view that has not been laid out has zero size; at least 1×1 keeps createBitmap from
		// rejecting it.
		Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// A slash would create a subdirectory, so it becomes a dash, e.g.
		// NN-MainActivity-StudentActivity.png.
		File file = new File("target/screens", String.format("%02d-%s.png", shots, name.replace('/', '-')));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View v, StringBuilder texts) {
		// A hidden or gone view is skipped together with its whole subtree, so only text on screen
		// is printed.
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty texts are left out so the printed line lists only what the screen shows.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
