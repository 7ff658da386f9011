/*
 * Robolectric tests for a member's body-test and training records. They cover adding a test
 * through the add form, listing it in the body-size tab group, opening its chart, and editing or
 * deleting it in edit mode. They also cover refusing non-numeric values or a missing project,
 * picking exercises and dates from wheel popups, and how the service rounds exercise results. Each
 * test starts from a fresh database holding two body-test items, 3 (体重, kg) and 4 (腰围, cm), and
 * resets static state on the tab classes, which outlives a single activity. Tests that need the
 * tab group call openTab, which keeps the controller in group so later steps can pause, resume and
 * read started intents from it.
 */
package com.cyribex.student;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyribex.Achar.ChartActivity;
import com.cyribex.R;
import com.cyribex.TestDb;
import com.cyribex.UiWait;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.service.BodyTestService;
import com.cyribex.service.TestBean;
import com.pelnemex.WheelView;

import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A member's body tests, added, listed, edited, deleted and charted. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UiWait.GroupChild.class)
public class BodyTestTest {
	/**
	 * Controller of the tab group built by openTab; it stays null in tests that never call it.
	 */
	private ActivityController<BodySizeActivity> group;

	@Before
	public void setUp() {
		TestDb.fresh();
		// The static flag and the current tab id survive between tests in one JVM, so both are
		// reset before each test.
		BodySize1.flag = 0;
		BodySizeActivity.mCurId = R.id.activity_btn1;
		// Item ids 3 and 4 are the ids that the later detail lookups by test item query.
		item("3", "体重", "kg");
		item("4", "腰围", "cm");
	}

	/**
	 * Saves one body-test catalogue item with its display name and unit.
	 */
	private static void item(String id, String name, String unit) {
		Industry_BodyTestItem item = new Industry_BodyTestItem();
		item.setID(id);
		item.setDescription(name);
		item.setUnit(unit);
		new Industry_BodyTestItemDao().saveTransaction(item);
	}

	/**
	 * Lets ActivityGroup's LocalActivityManager start its tabs under Robolectric as on a phone: its
	 * SDK-sandbox check (which needs a system context Robolectric lacks) is turned off, and each
	 * child's getParent(), which Robolectric's shadow answers from its own field, gets the parent
	 * that Activity.attach set.
	 */
	private Activity openTab() {
		UiWait.activityGroups();
		group = Robolectric.buildActivity(BodySizeActivity.class, new Intent().putExtra("memberCode", "m1")).setup();
		// The first tab is registered under the id BodySize1; the training tab, used later, is
		// BodySize2.
		return group.get().getLocalActivityManager().getActivity("BodySize1");
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The Activity overload searches from the window's decor view.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void set(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Opens the add form the way the tab does and picks the project at position. */
	private AddBodyTestActivity1 addForm(Intent intent, int position) {
		// Builds the form from the given intent, opens its project pull-down and clicks the row at
		// position. Position 0 yields 体重, as anAddedTestIsListedAndCharted checks.
		AddBodyTestActivity1 form = Robolectric.buildActivity(AddBodyTestActivity1.class, intent).setup().get();
		form.findViewById(R.id.popupwindow_btn).performClick();
		ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popupwindow_pulldown_list);
		choices.performItemClick(null, position, position);
		return form;
	}

	/** Adds a weight of 70 with a target of 65 through the add form. */
	private void addWeight() {
		// Position 0 picks item 3, so this leaves one 体重 record for m1 with current value 70 and
		// target 65.
		Activity form = addForm(new Intent().putExtra("memberCode", "m1"), 0);
		set(form, R.id.current_value, "70");
		set(form, R.id.target_value, "65");
		form.findViewById(R.id.add).performClick();
	}

	@Test
	public void anAddedTestIsListedAndCharted() {
		Activity tab = openTab();
		ListView list = (ListView) tab.findViewById(R.id.bodylist);
		// A fresh database gives an empty list before anything is added.
		assertEquals(0, list.getAdapter().getCount());
		tab.findViewById(R.id.AddBtn).performClick();
		// The add button's intent is started from the group activity, not the child tab, and it
		// carries the member code on.
		Intent add = shadowOf(group.get()).getNextStartedActivity();
		assertEquals("m1", add.getStringExtra("memberCode"));
		AddBodyTestActivity1 form = addForm(add, 0);
		assertEquals("体重", text(form, R.id.projectName));
		assertEquals("kg", text(form, R.id.unitCurrent));
		set(form, R.id.current_value, "70.5");
		set(form, R.id.target_value, "65");
		form.findViewById(R.id.add).performClick();
		// A valid save finishes the form.
		assertTrue(form.isFinishing());

		// Pausing and resuming the group makes the tab reread its rows, so the new record shows
		// up.
		group.pause().resume();
		list = (ListView) tab.findViewById(R.id.bodylist);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("体重", text(row, R.id.project));
		// The current value is shown with its unit in brackets. The date is today's short date,
		// because the form's date field was left untouched.
		assertEquals("70.5(kg)", text(row, R.id.current_value));
		assertEquals(TimeUtils.getCurrentTimeShort(), text(row, R.id.date));

		// Outside edit mode, a row click starts the chart from the group.
		shadowOf(list).performItemClick(0);
		Intent chartIntent = shadowOf(group.get()).getNextStartedActivity();
		ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, chartIntent).setup().get();
		assertEquals("体重", text(chart, R.id.tvTitle));
		// Reads the chart's private data list by reflection to check that it holds the one saved
		// value.
		List<Log_MemberDetail> data = ReflectionHelpers.getField(chart, "Log_MemberDetailList");
		assertEquals(1, data.size());
		assertEquals("70.5", data.get(0).getValue());
		// The chart view is added as the first child of the main layout.
		assertTrue(((android.view.ViewGroup) chart.findViewById(R.id.layout_main)).getChildAt(0) instanceof GraphicalView);
	}

	@Test
	public void valuesThatAreNotNumbers() {
		Activity form = addForm(new Intent().putExtra("memberCode", "m1"), 1);
		set(form, R.id.current_value, "7a");
		set(form, R.id.target_value, "80");
		set(form, R.id.current_date, "2020-01-01");
		// The current value 7a is refused before anything is saved, so the form stays open.
		form.findViewById(R.id.add).performClick();
		assertEquals("您输入当前值有字符", ShadowToast.getTextOfLatestToast());
		assertFalse("the add form keeps a bad value back", form.isFinishing());

		// The update form takes its item from the testBean extra; here that is item 4, in cm.
		TestBean bean = new TestBean();
		bean.setTestID("4");
		bean.setTestName("腰围");
		bean.setUnit("cm");
		Activity update = Robolectric.buildActivity(UpdateBodyTestActivity.class, new Intent()
				.putExtra("memberCode", "m1").putExtra("testBean", bean).putExtra("fromType", 0)).setup().get();
		assertEquals("腰围(cm)", text(update, R.id.projectName));
		set(update, R.id.current_value, "abc");
		// A non-numeric current value is refused with one toast; a non-numeric target is then
		// refused with another.
		update.findViewById(R.id.add).performClick();
		assertEquals("您输入当前值有字符", ShadowToast.getTextOfLatestToast());
		set(update, R.id.current_value, "78");
		set(update, R.id.target_value, "x");
		update.findViewById(R.id.add).performClick();
		assertEquals("您输入目标值有字符", ShadowToast.getTextOfLatestToast());
		assertFalse("the update form keeps a bad value back", update.isFinishing());
		// Neither refused press stored anything. The last-value lookup for item 4 returns a record
		// with an empty value rather than null.
		assertEquals("", new Log_MemberDetailDao().getLastLog_MemberDetailByTestItemID("4", "1").getValue());
		set(update, R.id.target_value, "75");
		update.findViewById(R.id.add).performClick();
		assertTrue(update.isFinishing());
		Log_MemberDetail current = new Log_MemberDetailDao().getLastLog_MemberDetailByTestItemID("4", "1");
		assertEquals("78", current.getValue());
		assertEquals("0", current.getIndex1());
		assertEquals("m1", current.getMemberCode());
	}

	@Test
	public void theTestFormAsksForAProjectFirst() {
		addWeight();
		Activity form = Robolectric.buildActivity(AddBodyTestActivity1.class, new Intent().putExtra("memberCode", "m1")).setup().get();
		set(form, R.id.current_value, "80");
		set(form, R.id.target_value, "75");
		form.findViewById(R.id.add).performClick();
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// One record already exists, and the form opened without a project must add nothing, so
		// the count stays at one.
		assertEquals(1, new Log_MemberBodyTestItemDao().getLog_MemberBodyTestItemList("m1", "0").size());
	}

	@Test
	public void anEditSavesOnlyTheValueThatChanged() {
		addWeight();
		Activity tab = openTab();
		ListView list = (ListView) tab.findViewById(R.id.bodylist);
		// The group's add button switches into edit mode. In that mode, a row click shows a dialog
		// whose first item starts the update form.
		group.get().findViewById(R.id.add).performClick();
		shadowOf(list).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent edit = shadowOf(group.get()).getNextStartedActivity();
		// Each save uses a freshly built form from the same intent: first only the target is
		// changed, then only the current value.
		Activity update = Robolectric.buildActivity(UpdateBodyTestActivity.class, edit).setup().get();
		set(update, R.id.target_value, "60");
		update.findViewById(R.id.add).performClick();
		update = Robolectric.buildActivity(UpdateBodyTestActivity.class, edit).setup().get();
		set(update, R.id.current_value, "68");
		update.findViewById(R.id.add).performClick();
		Log_MemberDetailDao details = new Log_MemberDetailDao();
		// The counts come from addWeight's 70 and 65 plus one new record per save. The first save
		// adds 60 as a target (value type 2); the second adds 68 as a current value (value type
		// 1).
		assertEquals(2, details.getLog_MemberDetailListByTestItemID("m1", "3", "1").size());
		assertEquals(2, details.getLog_MemberDetailListByTestItemID("m1", "3", "2").size());
	}

	@Test
	public void aDayPastTheMonthsEndIsNotSaved() {
		AddBodyTestActivity1 form = addForm(new Intent().putExtra("memberCode", "m1"), 0);
		set(form, R.id.current_value, "70");
		set(form, R.id.target_value, "65");
		// The date popup's year wheel starts at 1500, so index year − 1500 selects that year.
		form.findViewById(R.id.current_date).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pop.findViewById(R.id.years)).setCurrentItem(2023 - 1500);
		((WheelView) pop.findViewById(R.id.months)).setCurrentItem(0);
		((WheelView) pop.findViewById(R.id.days)).setCurrentItem(30);
		((WheelView) pop.findViewById(R.id.months)).setCurrentItem(1);
		assertEquals("2023-02-28", text(form, R.id.current_date));
		form.findViewById(R.id.add).performClick();
		// The stored test time is the corrected day.
		assertEquals("2023-02-28", new Log_MemberDetailDao().getLastLog_MemberDetailByTestItemID("3", "1").getTestTime());
	}

	@Test
	public void editModeOpensTheUpdateFormOrDeletes() {
		addWeight();
		Activity tab = openTab();
		ListView list = (ListView) tab.findViewById(R.id.bodylist);
		group.get().findViewById(R.id.add).performClick();
		// In edit mode, the group's add button is relabelled with the done text.
		assertEquals("完成", text(group.get(), R.id.add));

		shadowOf(list).performItemClick(0);
		// Dialog item 0 starts the update form with the row's values in testBean; item 1, below,
		// deletes the row.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent edit = shadowOf(group.get()).getNextStartedActivity();
		assertEquals(UpdateBodyTestActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("70", ((TestBean) edit.getSerializableExtra("testBean")).getIndex1());

		shadowOf(list).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Deleting removes the list row and the member's chosen item, and the last current-value
		// lookup for item 3 comes back empty.
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(new Log_MemberBodyTestItemDao().getLog_MemberBodyTestItemList("m1", "0").isEmpty());
		assertEquals("no value left", "", new Log_MemberDetailDao().getLastLog_MemberDetailByTestItemID("3", "1").getValue());
	}
	/**
	 * Links an exercise to m1 as a chosen item with index1 "1". The lists queried with "1" hold
	 * training choices, and those queried with "0" hold body tests.
	 */
	private static void chooseTraining(String exercise) {
		Log_MemberBodyTestItem chosen = new Log_MemberBodyTestItem();
		chosen.setMemberCode("m1");
		chosen.setBodyTestItemID(exercise);
		chosen.setIndex1("1");
		new Log_MemberBodyTestItemDao().saveTransaction(chosen);
	}

	/**
	 * Stores one value for m1. Value type 1 is the current value and 2 the target, as the update
	 * checks above show.
	 */
	private static void detail(String item, String type, String value) {
		Log_MemberDetail d = new Log_MemberDetail();
		d.setMemberCode("m1");
		d.setBodyTestItemID(item);
		d.setValueType(type);
		d.setValue(value);
		d.setTestTime("2026-01-01");
		new Log_MemberDetailDao().saveTransaction(d);
	}

	@Test
	public void exerciseResultsAreRoundedAndKeyedByTheExercise() {
		// Each row gives exercise id, name, current value and target value; an empty target means
		// no target row is stored. 跑步's current value is not a number.
		String[][] exercises = { { "e1", "深蹲", "12.34", "15" }, { "e2", "跑步", "abc", "" }, { "e3", "卧推", "20.0", "" } };
		for (String[] e : exercises) {
			Industry_FitnessExercise exercise = new Industry_FitnessExercise();
			exercise.setIndex1(e[0]);
			exercise.setName(e[1]);
			exercise.setWeight("1");
			new Industry_FitnessExerciseDao().saveTransaction(exercise);
			chooseTraining(e[0]);
			detail(e[0], "1", e[2]);
			if (!e[3].equals("")) detail(e[0], "2", e[3]);
		}
		BodyTestService service = new BodyTestService();
		List<TestBean> beans = service.getBodyTestData(service.getLog_MemberBodyTestItems("m1", "1"), "1");
		assertEquals(3, beans.size());
		assertEquals("e1", beans.get(0).getTestID());
		assertEquals("深蹲", beans.get(0).getTestName());
		// Exercises saved with Weight "1" are given the unit 千克.
		assertEquals("千克", beans.get(0).getUnit());
		// 12.34 is shown to one decimal as 12.3, and 20.0 drops its trailing zero to become 20.
		assertEquals("12.3", beans.get(0).getIndex1());
		assertEquals("15", beans.get(0).getIndex2());
		assertEquals("a value that is not a number shows as 0", "0", beans.get(1).getIndex1());
		assertEquals("20", beans.get(2).getIndex1());
		assertTrue(service.getLog_MemberBodyTestItems("m1", "0").isEmpty());
	}
	@Test
	public void theTrainingFormAsksForAProjectFirst() {
		chooseTraining("e1");
		Activity form = Robolectric.buildActivity(AddBodyTestActivity.class, new Intent().putExtra("memberCode", "m1")).setup().get();
		set(form, R.id.current_value, "20");
		set(form, R.id.target_value, "30");
		form.findViewById(R.id.add).performClick();
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// The one existing training choice is still the only one after the refused press.
		assertEquals(1, new Log_MemberBodyTestItemDao().getLog_MemberBodyTestItemList("m1", "1").size());
	}
	/** The kinds t1 力量 and t2 有氧, and the given exercises (id, kind, name), each counted in reps. */
	private static void trainingKinds(String[][] exercises) {
		// Saves the two kinds and then each exercise under its kind id. Reps "1" gives an exercise
		// the goal unit 次.
		for (String[] t : new String[][] { { "t1", "力量" }, { "t2", "有氧" } }) {
			Industry_FitnessExerciseType type = new Industry_FitnessExerciseType();
			type.setIndex1(t[0]);
			type.setName(t[1]);
			new Industry_FitnessExerciseTypeDao().saveTransaction(type);
		}
		for (String[] e : exercises) {
			Industry_FitnessExercise exercise = new Industry_FitnessExercise();
			exercise.setIndex1(e[0]);
			exercise.setClassID(e[1]);
			exercise.setName(e[2]);
			exercise.setReps("1");
			new Industry_FitnessExerciseDao().saveTransaction(exercise);
		}
	}

	@Test
	public void theWheelsFillTheTrainingForm() {
		trainingKinds(new String[][] { { "e1", "t1", "深蹲" }, { "e2", "t2", "跑步" }, { "e3", "t2", "跳绳" } });
		openTab();
		// Switches the group to its second tab, whose add button starts the training form from the
		// group.
		group.get().findViewById(R.id.activity_btn2).performClick();
		group.get().getLocalActivityManager().getActivity("BodySize2").findViewById(R.id.AddBtn).performClick();
		Intent add = shadowOf(group.get()).getNextStartedActivity();
		assertEquals(AddBodyTestActivity.class.getName(), add.getComponent().getClassName());
		Activity form = Robolectric.buildActivity(AddBodyTestActivity.class, add).setup().get();

		form.findViewById(R.id.projectName).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView kinds = (WheelView) pop.findViewById(R.id.country), names = (WheelView) pop.findViewById(R.id.city);
		assertEquals("the wheel ignores an item past its end", 0, kinds.getCurrentItem());
		// Opening the popup leaves the project empty until a wheel moves.
		assertEquals("", text(form, R.id.projectName));
		// Moving the kind wheel to t2 fills the project with that kind's first exercise and the
		// goal unit with 次; the name wheel then picks within that kind.
		kinds.setCurrentItem(1);
		assertEquals("跑步", text(form, R.id.projectName));
		assertEquals("次", text(form, R.id.unitGoal));
		names.setCurrentItem(1);
		assertEquals("跳绳", text(form, R.id.projectName));

		form.findViewById(R.id.current_date).performClick();
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// When the date popup opens, the field already holds today's date as year-month-day, with
		// the month one-based.
		Calendar today = Calendar.getInstance();
		assertEquals(String.format("%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DATE)), text(form, R.id.current_date));
		((WheelView) pop.findViewById(R.id.years)).setCurrentItem(2025 - 1500);
		((WheelView) pop.findViewById(R.id.months)).setCurrentItem(-1);
		((WheelView) pop.findViewById(R.id.days)).setCurrentItem(30);
		// Month index −1 wraps to December on the cyclic month wheel, and day index 30 is the
		// 31st.
		assertEquals("a cyclic wheel wraps round", "2025-12-31", text(form, R.id.current_date));

		set(form, R.id.current_value, "20");
		set(form, R.id.target_value, "30");
		form.findViewById(R.id.add).performClick();
		// The saved choice and its value are keyed by the picked exercise's index1, e3, and the
		// value keeps the wheel date.
		assertEquals("e3", new Log_MemberBodyTestItemDao().getLog_MemberBodyTestItemList("m1", "1").get(0).getBodyTestItemID());
		assertEquals("2025-12-31", new Log_MemberDetailDao().getLastLog_MemberDetailByTestItemID("e3", "1").getTestTime());
	}

	@Test
	public void aKindWithNoExercisesLeftKeepsThePickerOpen() {
		// Kind t1 has no exercises here; only t2 has any.
		trainingKinds(new String[][] { { "e2", "t2", "跑步" }, { "e3", "t2", "跳绳" } });
		Activity form = Robolectric.buildActivity(AddBodyTestActivity.class, new Intent().putExtra("memberCode", "m1"))
				.setup().get();
		form.findViewById(R.id.projectName).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView kinds = (WheelView) pop.findViewById(R.id.country), names = (WheelView) pop.findViewById(R.id.city);
		kinds.setCurrentItem(1);
		kinds.setCurrentItem(0);
		// Back on the empty t1, moving the name wheel leaves the project as the 跑步 that the switch
		// to t2 filled in.
		names.setCurrentItem(1);
		assertEquals("跑步", text(form, R.id.projectName));
		kinds.setCurrentItem(1);
		// On t2 again, name index 1 still picks 跳绳, so the picker kept working after visiting the
		// empty kind.
		names.setCurrentItem(1);
		assertEquals("跳绳", text(form, R.id.projectName));
	}
}
