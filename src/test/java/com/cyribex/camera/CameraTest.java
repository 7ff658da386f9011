/*
 * Tests the camera tab of the main screen, each test with a fresh database, coach1 stored as the
 * user and ActivityGroup children enabled. The first test follows a photo from the capture intent
 * through the album dialogs, the edit screen and the caption screen to the saved User_images and
 * Images rows and the member's album page. The second checks that a capture returning no file
 * leaves the current tab in place. The third checks that a caption toggle keeps typed text. next()
 * reads the latest activity started anywhere in the application, so it also catches screens
 * started outside main.
 */
package com.cyribex.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyribex.MainActivity;
import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.UiWait;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.record.PictureViewActivity;
import com.cyribex.sys.LanrariaApp;
import com.cyribex.utils.FindImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A photo taken on the camera tab, put in a member's album, captioned and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UiWait.GroupChild.class)
public class CameraTest {

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aPhotoIsCaptionedAndSavedInTheMembersAlbum() throws Exception {
		TestDb.fresh();
		// One coach, one member linked to it, and that member's info, so the member appears as an
		// album to choose.
		String[][] rows = { { "insert into Coach(CoachCode,realName) values(?,?)", "coach1", "王教练" },
				{ "insert into Coach_member(CoachCode,MemberCode,InviteStatus) values(?,?,'2')", "coach1", "m1" },
				{ "insert into Coach_MemberInfo(coachCode,MemberCode,RealName) values(?,?,?)", "coach1", "m1", "张三" } };
		for (String[] r : rows)
			LanrariaApp.db.execSQL(r[0], Arrays.copyOfRange(r, 1, r.length));
		RuntimeEnvironment.getApplication().getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE).edit()
				.putString(LanrariaApp.Username, "coach1").commit();
		UiWait.activityGroups();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn5).performClick();
		Intent capture = shadowOf(main).getNextStartedActivity();
		Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A small JPEG is written to the output path the app chose before RESULT_OK is returned
		// with no data, as a camera app would.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
				new FileOutputStream(photo.getPath()));
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// After the result, the group's current child is CameraActivity, which opens the first
		// choice dialog.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof CameraActivity);

		// Item 0 of the first dialog leads to the album list, where the member is item 1; the next
		// menu is headed by the member's name, and its item 1 starts editing.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog albums = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("张三", albums.getItems()[1]);
		albums.clickOnItem(1);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("张三", menu.getItems()[0]);
		menu.clickOnItem(1);
		Intent editIntent = next();
		assertNotNull("the member's album keeps the photo for editing", editIntent);
		ActivityController<CameraEditActivity> editScreen = Robolectric.buildActivity(CameraEditActivity.class, editIntent)
				.setup();
		CameraEditActivity edit = editScreen.get();
		assertEquals("张三", ((TextView) edit.findViewById(R.id.name)).getText().toString());

		edit.findViewById(R.id.camera_icon1).performClick();
		CameraEditEditActivity caption = Robolectric.buildActivity(CameraEditEditActivity.class, next()).setup().get();
		// The location field opens with a default text, which is then replaced.
		assertEquals("健身馆(www.gym-studio.example)", ((EditText) caption.findViewById(R.id.etLocal)).getText().toString());
		((EditText) caption.findViewById(R.id.etLocal)).setText("星光健身房");
		((EditText) caption.findViewById(R.id.etWeight)).setText("70");
		// Saving the caption finishes that screen; the edit screen is then paused and resumed so
		// it shows the new location and weight.
		caption.findViewById(R.id.add).performClick();
		assertTrue(caption.isFinishing());
		editScreen.pause().resume();
		assertEquals("星光健身房", ((TextView) edit.findViewById(R.id.local)).getText().toString());
		assertEquals("70", ((TextView) edit.findViewById(R.id.weight)).getText().toString());

		// camera_icon2 saves the photo: a toast, a new start of MainActivity, and a User_images
		// row and an Images row sharing one id, with the file under FindImage.SDPATH.
		edit.findViewById(R.id.camera_icon2).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		User_images saved = new User_imagesDao().getMemberPic("coach1", "m1").get(0);
		// PartyIds holds the member code, and the weight is the one typed in the caption.
		assertEquals("m1 70", saved.getPartyIds() + " " + saved.getWeight());
		Images image = new ImagesDao().getMemberImage("coach1", "m1").get(0);
		assertEquals(saved.getImageId(), image.getIndex3());
		assertTrue(new File(FindImage.SDPATH + image.getImageURL()).length() > 0);

		PictureViewActivity album = Robolectric.buildActivity(PictureViewActivity.class,
				new Intent().putExtra("MemberCode", "m1")).setup().get();
		// The member's album page lists exactly the one photo saved.
		assertEquals(1, ((GridView) album.findViewById(R.id.GridView)).getAdapter().getCount());
	}

	/** A capture that brings back no picture opens no photo page with the last one's file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCaptureWithoutAPictureLeavesTheTabAsItWas() {
		TestDb.fresh();
		LanrariaApp.db.execSQL("insert into Coach(CoachCode,realName) values(?,?)", new String[] { "coach1", "王教练" });
		RuntimeEnvironment.getApplication().getSharedPreferences(LanrariaApp.User, Context.MODE_PRIVATE).edit()
				.putString(LanrariaApp.Username, "coach1").commit();
		UiWait.activityGroups();
		// mCurId is static, so it is set to the first tab before MainActivity is built; the shown
		// child then does not depend on what an earlier test left.
		MainActivity.mCurId = R.id.btn1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity shown = main.getLocalActivityManager().getCurrentActivity();
		main.findViewById(R.id.btn5).performClick();
		// Unlike the first test, nothing is written to the output Uri before RESULT_OK comes back.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// assertSame requires the very same child activity to stay current, not a new one of the
		// same class.
		assertSame(shown, main.getLocalActivityManager().getCurrentActivity());
	}

	/** Switching a section on or off keeps what was typed on the caption screen. */
	@Test
	public void aToggleKeepsTheTypedCaption() {
		// The caption screen reads these static fields of CameraEditActivity, so they are reset to
		// empty strings and zeros in case an earlier test set them.
		CameraEditActivity.local = "";
		CameraEditActivity.date = CameraEditActivity.times = CameraEditActivity.bmi = "";
		CameraEditActivity.weight = CameraEditActivity.weeks = "";
		CameraEditActivity.flag1 = CameraEditActivity.flag2 = 0;
		CameraEditEditActivity caption = Robolectric.buildActivity(CameraEditEditActivity.class).setup().get();
		EditText weight = caption.findViewById(R.id.etWeight);
		weight.setText("70");
		// The toggle must not rebuild the caption fields from the static values and drop the typed
		// 70.
		caption.findViewById(R.id.toggleBtn1).performClick();
		assertEquals("70", weight.getText().toString());
	}
}
