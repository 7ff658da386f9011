/*
 * Robolectric tests for the fitness calculators reached from the tools list. A helper opens a
 * calculator, fills its fields, presses compute and reads the result field. One test checks that
 * the list opens seven calculators and that each gives its expected figure. The other feeds empty
 * or unreasonable input and expects an empty result plus the calculator's refusal toast. The
 * screen opened last is kept in a field, so a test can go on working with it after the helper
 * returns.
 */
package com.cyribex.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyribex.R;
import com.cyribex.TestDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * The calculator opened by the last run call; the calorie check keeps using it after run
	 * returns.
	 */
	private Activity tool;

	@Before
	public void setUp() {
		TestDb.fresh();
	}

	/** Opens the calculator, fills the fields (a radio button is checked), computes; gives the result. */
	private String run(Class<? extends Activity> type, Object... idsAndValues) {
		tool = Robolectric.buildActivity(type).setup().get();
		// Arguments come in pairs of view id and value. For a radio button the value is ignored
		// (null is passed) and the button is checked; any other view is treated as a TextView and
		// given the text. An odd count would read past the end of the array.
		for (int i = 0; i < idsAndValues.length; i += 2) {
			View v = tool.findViewById((Integer) idsAndValues[i]);
			if (v instanceof RadioButton) {
				((RadioButton) v).setChecked(true);
			} else {
				((TextView) v).setText((String) idsAndValues[i + 1]);
			}
		}
		// The result view is read whatever happens; when the input is refused it stays empty.
		tool.findViewById(R.id.add).performClick();
		return ((TextView) tool.findViewById(R.id.cal)).getText().toString();
	}

	/** The tools list opens the seven calculators, each giving the value of its formula. */
	@Test
	public void eachCalculatorGivesItsFormula() {
		MyToolsActivity tools = Robolectric.buildActivity(MyToolsActivity.class).setup().get();
		shadowOf(tools.list).populateItems();
		// Seven rows, each matched by position against the activity's tools array.
		assertEquals(7, tools.list.getCount());
		for (int i = 0; i < 7; i++) {
			tools.list.performItemClick(tools.list.getChildAt(i), i, i);
			assertEquals(tools.tools[i].getName(),
					shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
		}

		// Height is in centimetres and weight in kilograms: 65 / (1.70 × 1.70) = 65 / 2.89 ≈
		// 22.49.
		assertEquals("22.49", run(ToolBMI.class, R.id.height, "170", R.id.weight, "65"));
		assertEquals("1696.00", run(ToolBMR.class, R.id.male, null, R.id.height, "175",
				R.id.weight, "70", R.id.age, "30"));
		assertEquals("17.01%", run(ToolFAT.class, R.id.male, null, R.id.height, "175",
				R.id.waist, "85", R.id.neck, "38"));
		assertEquals("25.10%", run(ToolFAT.class, R.id.female, null, R.id.height, "165",
				R.id.waist, "70", R.id.neck, "32", R.id.hip, "95"));
		// For a 1.70 m height the bounds equal 18.5 × 2.89 ≈ 53.47 and 25 × 2.89 = 72.25.
		assertEquals("53.47KG~72.25KG", run(ToolHWR.class, R.id.height, "170", R.id.weight, "65"));
		assertEquals("74.12", run(ToolIW.class, R.id.male, null, R.id.height, "180"));
		assertEquals("116.50", run(ToolRM.class, R.id.weight, "100", R.id.time, "5"));

		// 慢跑, seeded at 7.0 kcal per kg and hour, picked from the activity list
		run(ToolCAL.class, R.id.weight, "60", R.id.time, "1.5");
		tool.findViewById(R.id.activity).performClick();
		ListView activities = (ListView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.popupwindow_pulldown_list);
		shadowOf(activities).populateItems();
		// Row 2 of the activity popup list is 慢跑.
		activities.performItemClick(activities.getChildAt(2), 2, 2);
		assertEquals("慢跑", ((TextView) tool.findViewById(R.id.activity)).getText().toString());
		tool.findViewById(R.id.add).performClick();
		// At 7.0 per kilogram and hour: 7.0 × 60 × 1.5 = 630.
		assertEquals("630.00", ((TextView) tool.findViewById(R.id.cal)).getText().toString());
	}

	/** An empty field, no activity or a figure out of range is refused with the calculator's message. */
	@Test
	public void emptyOrUnreasonableInputIsRefused() {
		// Each case holds the calculator class, the expected toast, and then id/value pairs for
		// the fields that get filled. Every case leaves a needed field empty or gives a figure the
		// calculator refuses: a zero height, a waist smaller than the neck, or a lone dot.
		Object[][] cases = {
				{ ToolBMI.class, "请输入您的身高和体重", R.id.height, "170" },
				{ ToolBMI.class, "请输入合理的数字", R.id.height, "0", R.id.weight, "65" },
				{ ToolBMR.class, "请输入您的性别、年龄、身高和体重", R.id.male, null, R.id.height, "175" },
				{ ToolCAL.class, "请输入您的体重和活动及活动时间", R.id.weight, "60", R.id.time, "1" },
				{ ToolFAT.class, "请输入您的性别、身高和围度", R.id.male, null, R.id.height, "175" },
				{ ToolFAT.class, "请输入合理的数据", R.id.male, null, R.id.height, "175", R.id.waist, "30",
						R.id.neck, "38" },
				{ ToolHWR.class, "请输入您的身高和体重", R.id.weight, "65" },
				{ ToolIW.class, "请输入您的性别和身高", R.id.male, null },
				{ ToolIW.class, "请输入您的性别和身高", R.id.male, null, R.id.height, "." },
				{ ToolRM.class, "请输入正确的运动重量及次数", R.id.weight, "100" } };
		for (Object[] c : cases) {
			Object[] fields = java.util.Arrays.copyOfRange(c, 2, c.length);
			// A refused input must leave the result view empty.
			assertEquals("", run((Class<? extends Activity>) c[0], fields));
			// Runs pending main-looper tasks so the toast is posted before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			// The class is the failure message, so a failing case names its calculator.
			assertEquals(c[0] + "", c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}
