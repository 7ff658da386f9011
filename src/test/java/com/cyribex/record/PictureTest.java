/*
 * Covers the picture album and its pager, edit and share screens against a fresh database and a
 * server double. setUp stores two pictures with their files: one the coach owns and one a member
 * shared with the coach. Tests open them from the album grid, edit or share them, and check the
 * stored description. Weibo's singleton access token decides whether the share toggle is shown, so
 * tests set it and tearDown clears it. A further test checks the records made when the edit screen
 * is given a new file.
 */
package com.cyribex.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.User_images;
import com.cyribex.utils.FindImage;
import com.mellalor.pager.ViewpagerActivity;
import com.weibo.net.share.AccessToken;
import com.weibo.net.share.Weibo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	@Before
	public void setUp() throws Exception {
		TestDb.fresh();
		TestServer.fresh();
		picture("a", "coach1", "", "2020-01-02 08:00:00", "晨练前");
		picture("b", "m1", "coach1", "2020-01-01 08:00:00", "会员的");
	}

	@After
	public void tearDown() {
		// Weibo.getInstance() is shared for the whole run, so a token left by one test would show
		// the share toggle in the next.
		Weibo.getInstance().setAccessToken(null);
	}

	/** A stored picture of the given owner, shared with partyIds, and its file. */
	private static void picture(String name, String owner, String party, String time, String text)
			throws Exception {
		// Both pictures' files go under the coach1 folder whatever their owner; the one-byte file
		// only has to exist.
		File file = new File(FindImage.SDPATH + "coach1/" + name + ".png");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] { 1 });
		// The Images row points at the file by a path relative to SDPATH. User_images links to it
		// through an ImageId equal to the Images Index3, "img-" + name.
		Images i = new Images();
		i.setID("i" + name);
		i.setImageURL("coach1/" + name + ".png");
		i.setIndex3("img-" + name);
		new ImagesDao().saveTransaction(i);
		User_images u = new User_images();
		u.setID("u" + name);
		u.setImageId("img-" + name);
		u.setPersonalId(owner);
		// An owner other than coach1 with coach1 in PartyIds puts the member's picture in the
		// coach's album; an empty string names no one.
		u.setPartyIds(party);
		u.setCreatedTime(time);
		u.setDescription(text);
		u.setIndex2("0");
		u.setIndex3("ui-" + name);
		new User_imagesDao().saveTransaction(u);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Asserts the class of the activity last started from the given screen, then builds that
		// class from the same intent so its extras carry over.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Open a picture, edit its text, page to the next and share that one to Weibo. */
	@Test
	public void openEditPageAndShare() throws Exception {
		PictureViewActivity album = Robolectric.buildActivity(PictureViewActivity.class,
				new Intent().putExtra("MemberCode", "")).setup().get();
		GridView grid = album.findViewById(R.id.GridView);
		// Both the coach's own picture and the member's shared one appear in the grid.
		assertEquals(2, grid.getAdapter().getCount());
		// populateItems lays out the grid's children, so getChildAt returns a real row view to
		// click.
		shadowOf(grid).populateItems();
		// Position 0 holds picture "a", the newer of the two by created time, as its text below
		// confirms.
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		ViewpagerActivity pager = next(album, ViewpagerActivity.class);
		TextView title = pager.findViewById(R.id.tvTitle);
		// The title reads the one-based position over the picture count.
		assertEquals("1/2", title.getText().toString());
		// On the coach's own picture, add opens the plain edit screen.
		pager.findViewById(R.id.add).performClick();
		PictureViewEdit edit = next(pager, PictureViewEdit.class);
		EditText text = edit.findViewById(R.id.shareTxt);
		assertEquals("晨练前", text.getText().toString());
		text.setText("晨练后");
		edit.findViewById(R.id.add).performClick();
		assertTrue(edit.isFinishing());
		User_images saved = new User_imagesDao().getUserImageByIndex3("ui-a").get(0);
		assertEquals("晨练后", saved.getDescription());
		assertNull("an edit is uploaded by the next sync", saved.getID());

		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals("2/2", title.getText().toString());
		// With a token set, the share screen shows the Weibo toggle.
		Weibo.getInstance().setAccessToken(new AccessToken("token", "secret"));
		pager.findViewById(R.id.add).performClick();
		PictureViewEditShare share = next(pager, PictureViewEditShare.class);
		assertEquals("会员的", ((EditText) share.findViewById(R.id.shareTxt)).getText().toString());
		assertEquals(View.VISIBLE, share.findViewById(R.id.toggleBtnShare).getVisibility());
		share.findViewById(R.id.add).performClick();
		// Sending ends with the screen finishing; the main looper is then idled so the success
		// toast appears.
		UiWait.until(share::isFinishing);
		assertTrue(share.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(share.getString(R.string.send_sucess), ShadowToast.getTextOfLatestToast());
	}

	/** The member's picture "b" opened from the album on the share screen. */
	private static PictureViewEditShare shareMembersPicture() {
		// Clicks grid position 1, the member's picture, and follows the pager's add button to the
		// share screen; any Weibo token is left as the caller set it.
		PictureViewActivity album = Robolectric.buildActivity(PictureViewActivity.class,
				new Intent().putExtra("MemberCode", "")).setup().get();
		GridView grid = album.findViewById(R.id.GridView);
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ViewpagerActivity pager = next(album, ViewpagerActivity.class);
		pager.findViewById(R.id.add).performClick();
		return next(pager, PictureViewEditShare.class);
	}

	/** The share screen keeps the new text, and shares it alone when the picture's file is gone. */
	@Test
	public void theShareScreenSavesItsTextAndSharesItWithoutAMissingFile() throws Exception {
		PictureViewEditShare share = shareMembersPicture();
		((EditText) share.findViewById(R.id.shareTxt)).setText("会员的新话");
		// No token is set yet, and add still saves the new text to the database.
		share.findViewById(R.id.add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("会员的新话", new User_imagesDao().getUserImageByIndex3("ui-b").get(0).getDescription());
		// Calls the authorization listener directly with a bundle holding an access token, as a
		// finished login would; it starts a new share screen that keeps the edited text.
		Bundle authorized = new Bundle();
		authorized.putString("access_token", "token");
		share.new AuthDialogListener().onComplete(authorized);
		share = next(share, PictureViewEditShare.class);
		assertEquals("会员的新话", ((EditText) share.findViewById(R.id.shareTxt)).getText().toString());
		assertEquals(View.VISIBLE, share.findViewById(R.id.toggleBtnShare).getVisibility());

		// With picture b's file deleted, sharing again must still succeed and send the text alone.
		new File(FindImage.SDPATH + "coach1/b.png").delete();
		Weibo.getInstance().setAccessToken(new AccessToken("token", "secret"));
		share = shareMembersPicture();
		share.findViewById(R.id.add).performClick();
		UiWait.until(share::isFinishing);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(share.getString(R.string.send_sucess), ShadowToast.getTextOfLatestToast());
	}

	/** A picture just saved as a file gets its records in the coach's album; empty text is not shared. */
	@Test
	public void aNewFileGetsItsRecordsAndEmptyTextIsNotShared() throws Exception {
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png",
				new File(FindImage.getPath() + "new.png"));
		Weibo.getInstance().setAccessToken(new AccessToken("token", "secret"));
		// The fileName and fileSize extras make the screen store the file as a new picture when it
		// is created.
		PictureViewEdit edit = Robolectric.buildActivity(PictureViewEdit.class, new Intent()
				.putExtra("MemberCode", "").putExtra("fileName", "new.png").putExtra("fileSize", 3072))
				.setup().get();
		Images stored = new ImagesDao().getCoachImage("coach1").get(0);
		assertEquals("coach1/new.png", stored.getImageURL());
		// 3072 bytes gives the size "3k" (3072 / 1024 = 3), and the 4 × 3 image gives width 4 and
		// length 3.
		assertEquals("3k/4/3", stored.getSize() + "/" + stored.getWidth() + "/" + stored.getLenght());
		User_images link = new User_imagesDao().getCoachPic1("coach1").get(0);
		assertEquals(stored.getIndex3(), link.getImageId());
		// The link row belongs to the coach alone, with empty PartyIds.
		assertEquals("", link.getPartyIds());

		// The description changes in the database after the screen has loaded, so the text field
		// stays empty. The save click must be refused and leave the stored text as it was.
		new User_imagesDao().updateUserImagesDesByUUid("旧的", link.getIndex3());
		edit.findViewById(R.id.add).performClick();
		assertEquals("请输入文字信息", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("旧的", new User_imagesDao().getCoachPic1("coach1").get(0).getDescription());
	}

	/** Leaving the picture pager and opening it again still shows the album's pictures. */
	@Test
	public void thePagerOpensAgainWithItsPictures() {
		PictureViewActivity album = Robolectric.buildActivity(PictureViewActivity.class,
				new Intent().putExtra("MemberCode", "")).setup().get();
		GridView grid = album.findViewById(R.id.GridView);
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Built from the album's intent through a controller, so it can be taken through pause,
		// stop and destroy.
		ActivityController<ViewpagerActivity> first = Robolectric.buildActivity(ViewpagerActivity.class,
				shadowOf(album).getNextStartedActivity()).setup();
		first.get().findViewById(R.id.back).performClick();
		first.pause().stop().destroy();
		// The pager is opened again at position 1 after the first one was destroyed; the title
		// "2/2" shows both pictures are still loaded.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ViewpagerActivity again = next(album, ViewpagerActivity.class);
		assertEquals("2/2", ((TextView) again.findViewById(R.id.tvTitle)).getText().toString());
	}
}
