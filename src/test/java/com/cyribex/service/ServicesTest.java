/*
 * Saves plan, recipe, food, diet-log and body-test rows directly through the DAOs on a database
 * reset before each case. It then checks what PlanService, CalenderServices and BodyTestService
 * build from them. Each case follows one chain of ids: a plan's phrase list to phrases and their
 * exercise group, a week to its days, meals and foods, individual logs to per-food nutrition and a
 * total, and chosen body-test items to their latest values. The food helper serves both diet cases
 * and always leaves fat empty and carbohydrate at 10.
 */
package com.cyribex.service;

import static org.junit.Assert.*;

import com.cyribex.TestDb;
import com.cyribex.bean.FoodDaliy;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Industry_DailyRecipeDao;
import com.cyribex.dao.Industry_FitnessGroupExerciseDao;
import com.cyribex.dao.Industry_FitnessPhraseDao;
import com.cyribex.dao.Industry_FitnessPlanDao;
import com.cyribex.dao.Industry_FoodDao;
import com.cyribex.dao.Industry_MealDao;
import com.cyribex.dao.Industry_WeeklyRecipeDao;
import com.cyribex.dao.Log_IndividualDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Industry_DailyRecipe;
import com.cyribex.pojo.Industry_FitnessGroupExercise;
import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.pojo.Industry_FitnessPlan;
import com.cyribex.pojo.Industry_Food;
import com.cyribex.pojo.Industry_Meal;
import com.cyribex.pojo.Industry_WeeklyRecipe;
import com.cyribex.pojo.Log_Individual;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan, diet and body-test services on rows made here. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void setUp() {
		TestDb.fresh();
	}

	private static void food(String index1, String name, String kcal, String protein) {
		Industry_Food f = new Industry_Food();
		f.setIndex1(index1);
		f.setFD_name(name);
		f.setEnergy_kcal(kcal);
		f.setProtein(protein);
		// Empty fat shows how a blank figure is reported, and carbohydrate 10 gives the
		// carbohydrate total its numbers.
		f.setFat("");
		f.setCHO("10");
		new Industry_FoodDao().saveTransaction(f);
	}

	@Test
	public void planPhrasesKeepTheirOrderAndDropMissingOnes() {
		Industry_FitnessPlan plan = new Industry_FitnessPlan();
		plan.setID("plan1");
		plan.setCreator("coach1");
		// Index5 holds the member codes the plan is matched on, and Index1 the phrase ids in
		// display order; p9 has no saved row.
		plan.setIndex5("m1,m2");
		plan.setIndex1("p2,p9,p1");
		new Industry_FitnessPlanDao().saveTransaction(plan);
		for (String id : new String[] { "p1", "p2" }) {
			Industry_FitnessPhrase p = new Industry_FitnessPhrase();
			p.setID(id);
			p.setPlanID("plan1");
			p.setCombinationID("g1");
			new Industry_FitnessPhraseDao().saveTransaction(p);
		}
		Industry_FitnessGroupExercise g = new Industry_FitnessGroupExercise();
		g.setID("g1");
		g.setCombinationName("胸部");
		new Industry_FitnessGroupExerciseDao().saveTransaction(g);

		PlanService service = new PlanService();
		List<Industry_FitnessPlan> plans = service.getMyPlan("coach1", "m2");
		assertEquals(1, plans.size());
		// The same member under another creator finds nothing, so the creator must match as well
		// as the member.
		assertTrue(service.getMyPlan("coach2", "m2").isEmpty());
		List<Industry_FitnessPhrase> phrases = service.getPhraseByPlanId(plans.get(0));
		assertEquals(2, phrases.size());
		// The order follows Index1 (p2 before p1), not the save order, and the missing p9 leaves
		// no gap.
		assertEquals("p2", phrases.get(0).getID());
		assertEquals("p1", phrases.get(1).getID());
		// The group is reached through the phrase's CombinationID g1.
		List<Industry_FitnessGroupExercise> groups = service.getExciseGroup(phrases.get(0));
		assertEquals(1, groups.size());
		assertEquals("胸部", groups.get(0).getCombinationName());

		// Only the in-memory plan changes; an empty phrase list yields null rather than an empty
		// list.
		plan.setIndex1("");
		assertNull(service.getPhraseByPlanId(plan));
	}

	@Test
	public void aDaysMealsListFoodsWithVolumesAndSkipMismatchedMeals() {
		food("f1", "米饭", "116", "2.6");
		food("f2", "鸡蛋", "144", "13.3");
		Industry_Meal good = new Industry_Meal();
		good.setID("meal1");
		good.setFoodID("f1,f2");
		good.setVolume("150,50");
		Industry_Meal mismatched = new Industry_Meal();
		mismatched.setID("meal2");
		mismatched.setFoodID("f1,f2");
		// Two foods but only one volume, so meal2 cannot pair every food with a weight.
		mismatched.setVolume("150");
		new Industry_MealDao().saveTransaction(good);
		new Industry_MealDao().saveTransaction(mismatched);
		Industry_DailyRecipe day = new Industry_DailyRecipe();
		day.setID("d1");
		day.setMeal_ids("meal2,meal1");
		new Industry_DailyRecipeDao().saveTransaction(day);
		Industry_WeeklyRecipe week = new Industry_WeeklyRecipe();
		week.setID("w1");
		week.setCreator("coach1");
		week.setIndex5("0");
		week.setDayFoodCombo_ids("d1");
		new Industry_WeeklyRecipeDao().saveTransaction(week);

		PlanService service = new PlanService();
		ArrayList<Industry_WeeklyRecipe> weeks = service.getAllWeekFoodGroup("coach1", "m1");
		assertEquals(1, weeks.size());
		List<Industry_DailyRecipe> days = service.getIndustry_DailyRecipe(weeks.get(0));
		assertEquals("meal2,meal1", days.get(0).getMeal_ids());
		List<MyPojo> meals = service.getA_Day_meals(days.get(0));
		assertEquals(1, meals.size());
		// The kept meal has index "2", meal1's 1-based place in "meal2,meal1", and lists each food
		// as its name, its volume in grams in brackets, and a semicolon.
		assertEquals("2", meals.get(0).getIndex());
		assertEquals("米饭[150g];鸡蛋[50g];", meals.get(0).getStr());
	}

	@Test
	public void dietLogScalesFoodsByWeightAndTotals() {
		food("f1", "米饭", "116", "2.6");
		food("f2", "鸡蛋", "144", "13.3");
		String[][] rows = { { "f1", "250" }, { "f2", "50" } };
		for (String[] r : rows) {
			Log_Individual l = new Log_Individual();
			l.setID(r[0]);
			l.setUserID("coach1");
			l.setLogclassID("1");
			l.setStartTime("2026-03-05 08:00:00");
			// LogContent carries the food id and Myvalue its weight in grams; the log id reuses
			// the food id only to keep the two rows distinct.
			l.setLogContent(r[0]);
			l.setMyvalue(r[1]);
			new Log_IndividualDao().saveTransaction(l);
		}
		CalenderServices service = new CalenderServices();
		// Logs are selected by log class "1" and the month "2026-03" that the start time falls in,
		// so April finds none.
		ArrayList<Log_Individual> logs = service.getLog_Individual("1", "2026-03");
		assertEquals(2, logs.size());
		assertTrue(service.getLog_Individual("1", "2026-04").isEmpty());
		ArrayList<FoodDaliy> foods = service.memberDaliy2FoodDaliy(logs);
		// The result order is not fixed, so rice is found by name.
		FoodDaliy rice = foods.get(0).getFoodName().equals("米饭") ? foods.get(0) : foods.get(1);
		// Values scale per 100 g: energy 116 × 250 / 100 = 290.0, protein 2.6 × 250 / 100 = 6.5,
		// which is reported as "6", and the empty fat as "0".
		assertEquals("290.0", rice.getConsum());
		assertEquals("6", rice.getDbz());
		assertEquals("0", rice.getZf());
		FoodDaliy total = service.total(foods);
		assertEquals("合计", total.getFoodName());
		// The total adds the per-food figures: energy 290 + 72 (144 × 50 / 100) = 362.0,
		// carbohydrate 25 + 5 = 30.0, and protein 12.0 from the reported 6 for each food, not from
		// 6.5 + 6.65.
		assertEquals("362.0", total.getConsum());
		assertEquals("12.0", total.getDbz());
		assertEquals("30.0", total.getTsw());
	}

	private static void detail(String item, String type, String value, String time) {
		Log_MemberDetail d = new Log_MemberDetail();
		// The id joins item, value type and test time, so each of the four details below is its
		// own row.
		d.setID(item + type + time);
		d.setMemberCode("m1");
		d.setBodyTestItemID(item);
		d.setValueType(type);
		d.setValue(value);
		d.setTestTime(time);
		new Log_MemberDetailDao().saveTransaction(d);
	}

	@Test
	public void bodyTestsShowTheLatestValueAndTarget() {
		for (String id : new String[] { "1", "2", "3" }) {
			Industry_BodyTestItem item = new Industry_BodyTestItem();
			item.setID(id);
			item.setDescription("项目" + id);
			item.setUnit("kg");
			new Industry_BodyTestItemDao().saveTransaction(item);
			Log_MemberBodyTestItem chosen = new Log_MemberBodyTestItem();
			chosen.setID("c" + id);
			chosen.setMemberCode("m1");
			chosen.setBodyTestItemID(id);
			// All three items are chosen with the Index1 value "0" that both service calls below
			// query with.
			chosen.setIndex1("0");
			new Log_MemberBodyTestItemDao().saveTransaction(chosen);
		}
		// Item 1 has two type-1 values, where the later test time must win (68 on 1 February), and
		// one type-2 value. Item 2 has only a type-2 value, and item 3 has none.
		detail("1", "1", "70", "2026-01-01");
		detail("1", "1", "68", "2026-02-01");
		detail("1", "2", "65", "2026-01-01");
		detail("2", "2", "30", "2026-01-01");

		BodyTestService service = new BodyTestService();
		List<Log_MemberBodyTestItem> items = service.getLog_MemberBodyTestItems("m1", "0");
		assertEquals(3, items.size());
		ArrayList<TestBean> beans = service.getBodyTestData(items, "0");
		assertEquals("a chosen item is listed even before it has values", 3, beans.size());
		TestBean weight = null, targetOnly = null, none = null;
		for (TestBean b : beans) {
			if (b.getTestID().equals("1")) weight = b;
			if (b.getTestID().equals("2")) targetOnly = b;
			if (b.getTestID().equals("3")) none = b;
		}
		// Index1 carries the latest type-1 value and Index2 the type-2 value, so an item with no
		// details gives two empty strings.
		assertEquals("", none.getIndex1() + none.getIndex2());
		assertEquals("68", weight.getIndex1());
		assertEquals("2026-02-01", weight.getTestTime());
		assertEquals("65", weight.getIndex2());
		assertEquals("项目1", weight.getTestName());
		assertEquals("", targetOnly.getIndex1());
		assertEquals("30", targetOnly.getIndex2());
	}
}
