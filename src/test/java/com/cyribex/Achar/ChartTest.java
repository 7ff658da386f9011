/*
 * Tests the member results chart. setUp gives each test a fresh database with one exercise, e1.
 * result() stores a measurement of e1 for member m1, and open() starts the chart for that member
 * and exercise, so the chart reads exactly those rows. One test checks the point-thinning helper,
 * and that a chart with no rows or with an unparsable value shows a toast and finishes. The other
 * stores nine results, checks that six are kept, and checks that the add button writes the screen
 * to an image file and opens the picture editor with it.
 */
package com.cyribex.Achar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.User_images;
import com.cyribex.record.PictureViewEdit;
import com.cyribex.utils.FindImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chart of a member's results and sharing it as a picture. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	@Before
	public void setUp() {
		TestDb.fresh();
		// The exercise index e1 is the body-test item in result() and the typeid extra in open(),
		// which ties the stored rows to the opened chart.
		Industry_FitnessExercise exercise = new Industry_FitnessExercise();
		exercise.setIndex1("e1");
		exercise.setName("深蹲");
		new Industry_FitnessExerciseDao().saveTransaction(exercise);
	}

	private static void result(String value, String time) {
		Log_MemberDetail d = new Log_MemberDetail();
		d.setMemberCode("m1");
		d.setBodyTestItemID("e1");
		d.setValueType("1");
		d.setValue(value);
		d.setTestTime(time);
		new Log_MemberDetailDao().saveTransaction(d);
	}

	private static ChartActivity open() {
		return Robolectric.buildActivity(ChartActivity.class, new Intent().putExtra("memberCode", "m1")
				.putExtra("typeid", "e1").putExtra("operation", "1")).setup().get();
	}

	@Test
	public void aChartKeepsTheEndsAndEvenlySpacedPointsBetween() {
		ArrayList<Integer> ten = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
		ChartActivity chart = new ChartActivity();
		// Ten points thinned to six keep both ends, 0 and 9, and fill between them at a step of
		// two: 0, 2, 4, 6, 8, then 9.
		assertEquals(Arrays.asList(0, 2, 4, 6, 8, 9), chart.getArerage(ten, 6));
		// Asking for as many points as exist, or for only two, returns the list unchanged.
		assertEquals(ten, chart.getArerage(ten, 10));
		assertEquals(ten, chart.getArerage(ten, 2));

		ChartActivity empty = open();
		assertEquals("无测试数据", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());

		// A value that is not a number makes building the chart fail, which gives a different
		// toast but also finishes the screen.
		result("abc", "2026-01-01");
		ChartActivity broken = open();
		assertEquals("生成曲线图失败", ShadowToast.getTextOfLatestToast());
		assertTrue(broken.isFinishing());
	}

	@Test
	public void sharingSavesTheScreenAsAPicture() {
		// Nine results on consecutive days, with values 61 to 69.
		for (int day = 1; day <= 9; day++) {
			result(String.valueOf(60 + day), "2026-01-0" + day);
		}
		ChartActivity chart = open();
		// The nine rows are thinned to six, keeping the first (61) and the last (69), as the
		// helper above does.
		assertEquals(6, chart.Log_MemberDetailList.size());
		assertEquals("61", chart.Log_MemberDetailList.get(0).getValue());
		assertEquals("69", chart.Log_MemberDetailList.get(5).getValue());

		chart.findViewById(R.id.add).performClick();
		Intent edit = shadowOf(chart).getNextStartedActivity();
		assertEquals(PictureViewEdit.class.getName(), edit.getComponent().getClassName());
		Images image = edit.getParcelableExtra("images");
		File file = new File(FindImage.SDPATH + image.getImageURL());
		assertTrue(file.isFile());
		// The size extra is the file length in whole kilobytes followed by k; a 5,300-byte file
		// gives 5k.
		assertEquals(file.length() / 1024 + "k", image.getSize());
		// The image and its user link share one id: index3 on the image equals imageId on the
		// link.
		assertEquals(image.getIndex3(), ((User_images) edit.getParcelableExtra("user_images")).getImageId());
		assertEquals("m1", edit.getStringExtra("MemberCode"));
	}
}
