/*
 * Drives the video download screen against resources held by a TestServer. Exercises saved locally
 * become list rows, and a row's down button fetches ex_video/<Index1>_v.mp4 into a file under
 * FindImage.lanrariaImgs, which is then checked by length. The cases cover one full download and
 * its 100% state on a new screen, three taps in a row, a response without a length, and a failure
 * followed by a retry. Each case resets the database and server, then waits on the done or failure
 * toast or on the static DownloadingManagerAdapter.downLBMap.
 */
package com.cyribex.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.TestServer;
import com.cyribex.UiWait;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.utils.FindImage;
import com.cyribex.webservices.WebServicesStatic;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	/** An exercise video downloads from the service to its end and shows done in the list. */
	@Test
	public void aVideoDownloadsToItsEnd() throws Exception {
		TestDb.fresh();
		// The resource path follows the exercise's Index1, so "42" gives 42_v.mp4.
		TestServer.fresh().putResource("ex_video/42_v.mp4", new byte[5000]);
		Industry_FitnessExercise exercise = new Industry_FitnessExercise();
		exercise.setName("深蹲");
		exercise.setIndex1("42");
		new Industry_FitnessExerciseDao().saveTransaction(exercise);

		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
		ListView list = manager.findViewById(R.id.videoList);
		// populateItems has the list create its child rows so getChildAt returns them.
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("深蹲", ((TextView) row.findViewById(R.id.videoName)).getText().toString());
		row.findViewById(R.id.down).performClick();
		// The progress view is kept so its text can be read after the download ends.
		TextView progress = row.findViewById(R.id.progress_tv);
		UiWait.until(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100%", progress.getText().toString());
		String url = WebServicesStatic.hostAddress + "/resource/ex_video/42_v.mp4";
		// Once the download is done, the exercise's Index5 holds the full resource URL.
		assertEquals(url, new Industry_FitnessExerciseDao().getExerciseByID("42").getIndex5());
		assertEquals(5000, new File(FindImage.lanrariaImgs + "/ex_video/42_v.mp4").length());

		// A new screen built from the saved state shows the row at 100% again.
		list = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get().findViewById(R.id.videoList);
		shadowOf(list).populateItems();
		assertEquals("100%", ((TextView) list.getChildAt(0).findViewById(R.id.progress_tv)).getText().toString());
	}

	/** The list of the download screen, its rows drawn, for exercises saved as id → name. */
	private static ListView videoList(String... idsAndNames) {
		for (int k = 0; k < idsAndNames.length; k += 2) {
			Industry_FitnessExercise exercise = new Industry_FitnessExercise();
			exercise.setIndex1(idsAndNames[k]);
			exercise.setName(idsAndNames[k + 1]);
			new Industry_FitnessExerciseDao().saveTransaction(exercise);
		}
		ListView list = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get().findViewById(R.id.videoList);
		shadowOf(list).populateItems();
		return list;
	}

	/** Three rows tapped one right after the other (a worker may start late) each fetch their own video. */
	@Test
	public void videosTappedTogetherEachDownload() throws Exception {
		TestDb.fresh();
		WebServiceServer server = TestServer.fresh();
		for (int k = 1; k <= 3; k++) {
			// The sizes 1000, 2000 and 3000 differ, so a file written with another row's video
			// fails its length check.
			server.putResource("ex_video/5" + k + "_v.mp4", new byte[1000 * k]);
		}
		ListView list = videoList("51", "深蹲", "52", "卧推", "53", "硬拉");
		for (int k = 0; k < 3; k++) {
			list.getChildAt(k).findViewById(R.id.down).performClick();
		}
		// Waiting until downLBMap is empty covers all three downloads, where the latest toast
		// would only show the last one to finish.
		UiWait.until(() -> DownloadingManagerAdapter.downLBMap.isEmpty());
		for (int k = 1; k <= 3; k++) {
			assertEquals(1000 * k, new File(FindImage.lanrariaImgs + "/ex_video/5" + k + "_v.mp4").length());
		}
	}

	/** A video the server sends without a length (chunked) still downloads, and its row ends at 100%. */
	@Test
	public void aVideoWithoutALengthDownloads() throws Exception {
		TestDb.fresh();
		WebServiceServer server = TestServer.fresh();
		// chunkedResources makes the server send the file without a Content-Length.
		server.chunkedResources = true;
		server.putResource("ex_video/61_v.mp4", new byte[3000]);
		View row = videoList("61", "深蹲").getChildAt(0);
		row.findViewById(R.id.down).performClick();
		UiWait.until(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100%", ((TextView) row.findViewById(R.id.progress_tv)).getText().toString());
		assertEquals(3000, new File(FindImage.lanrariaImgs + "/ex_video/61_v.mp4").length());
	}

	/** A video the server does not have is reported, and the row can be tapped again once it has. */
	@Test
	public void aFailedDownloadCanBeTappedAgain() throws Exception {
		TestDb.fresh();
		WebServiceServer server = TestServer.fresh();
		View row = videoList("71", "深蹲").getChildAt(0);
		row.findViewById(R.id.down).performClick();
		UiWait.until(() -> "视频下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// The resource is added only after the failure toast, so the second tap on the same row
		// must start a new download.
		server.putResource("ex_video/71_v.mp4", new byte[2000]);
		row.findViewById(R.id.down).performClick();
		UiWait.until(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2000, new File(FindImage.lanrariaImgs + "/ex_video/71_v.mp4").length());
	}
}
