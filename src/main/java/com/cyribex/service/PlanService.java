/*
 * Resolves plans by following comma-separated ID lists stored on parent records, keeping the
 * listed order. On the fitness side, a plan's Index1 lists its phases and a phase's CombinationID
 * lists its exercise groups. On the diet side, a weekly recipe's DayFoodCombo_ids lists daily
 * recipes, and a daily recipe's Meal_ids lists meals whose paired FoodID and Volume lists become
 * one text line per meal. Callers chain these methods, passing each result into the next lookup.
 */
package com.cyribex.service;

import com.cyribex.dao.Industry_DailyRecipeDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessGroupExerciseDao;
import com.cyribex.dao.Industry_FitnessPhraseDao;
import com.cyribex.dao.Industry_FitnessPlanDao;
import com.cyribex.dao.Industry_FoodDao;
import com.cyribex.dao.Industry_MealDao;
import com.cyribex.dao.Industry_WeeklyRecipeDao;
import com.cyribex.pojo.Industry_DailyRecipe;
import com.cyribex.pojo.Industry_FitnessGroupExercise;
import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.pojo.Industry_FitnessPlan;
import com.cyribex.pojo.Industry_Food;
import com.cyribex.pojo.Industry_Meal;
import com.cyribex.pojo.Industry_WeeklyRecipe;

import java.util.ArrayList;
import java.util.List;

public class PlanService {
	//接口用，查询用户计划
	public List<Industry_FitnessPlan> getMyPlan(String creator, String memercode){
		Industry_FitnessPlanDao industry_FitnessPlanDao=new Industry_FitnessPlanDao();
		return industry_FitnessPlanDao.getAllPlan(creator, memercode);
	}
	//获取健身计划阶段表列表
	public List<Industry_FitnessPhrase> getPhraseByPlanId(Industry_FitnessPlan plan) {
		String phrases=plan.getIndex1();
		if(phrases==null||phrases.equals("")){
			// A blank Index1 returns null rather than an empty list, so callers must check for
			// null before iterating.
			return null;
		}
		List<Industry_FitnessPhrase> industry_FitnessPhraseList = new ArrayList<Industry_FitnessPhrase>();
		Industry_FitnessPhraseDao fitnessPhraseDao = new Industry_FitnessPhraseDao();
		//有序的ids
		String[]phrasess=phrases.split(",");
		for (String string : phrasess) {
			Industry_FitnessPhrase industry_FitnessPhrase=fitnessPhraseDao.getPlanStepByID(string);
			// IDs with no matching phase are dropped, so the list can be shorter than Index1 while
			// keeping its order.
			if(industry_FitnessPhrase!=null){
			industry_FitnessPhraseList.add(industry_FitnessPhrase);
	}
	}
		return industry_FitnessPhraseList;
	}
	//得到动作组
	public  List<Industry_FitnessGroupExercise> getExciseGroup(
			Industry_FitnessPhrase industry_FitnessPhrase) {
		// There is no blank check here. "".split(",") yields one empty ID, which produces a single
		// lookup for "".
		String CombinationIDss[] = industry_FitnessPhrase.getCombinationID().split(",");
		List<Industry_FitnessGroupExercise> FitnessGroupExercise_List;
		FitnessGroupExercise_List = new ArrayList<Industry_FitnessGroupExercise>();
		Industry_FitnessGroupExerciseDao fitnessGroupExerciseDao = new Industry_FitnessGroupExerciseDao();
		Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
		for(int i=0;i<CombinationIDss.length;i++)
		{
			Industry_FitnessGroupExercise industry_FitnessGroupExercise = fitnessGroupExerciseDao
					.getAllExerciseGroupByID(CombinationIDss[i]);
			// Groups that are not found are skipped, keeping the rest in CombinationID order.
			if(industry_FitnessGroupExercise!=null){
			FitnessGroupExercise_List.add(industry_FitnessGroupExercise);}
		}
		return FitnessGroupExercise_List;
	}
	//获取一周的饮食信息
		public ArrayList<Industry_WeeklyRecipe> getAllWeekFoodGroup(String creator, String memercode){
			Industry_WeeklyRecipeDao industry_WeeklyRecipeDao=new Industry_WeeklyRecipeDao();
			return industry_WeeklyRecipeDao.getAllWeekFoodGroup(creator, memercode);
		}
		//查询一周里各天
		public List<Industry_DailyRecipe> getIndustry_DailyRecipe(Industry_WeeklyRecipe industry_WeeklyRecipe){
			List<Industry_DailyRecipe> industry_DailyRecipes=new ArrayList<Industry_DailyRecipe>();
			String DayFoodCombo_ids=industry_WeeklyRecipe.getDayFoodCombo_ids();
			// Unlike the phase and group lookups, each daily recipe result is added without a null
			// check.
			if(!DayFoodCombo_ids.equals("")){
				String DayFoodCombo_idss[]=DayFoodCombo_ids.split(",");
				Industry_DailyRecipeDao dailyRecipeDao=new Industry_DailyRecipeDao();
				for (String string : DayFoodCombo_idss) {
					industry_DailyRecipes.add(dailyRecipeDao.getDayFoodGroupById(string));
				}
			}
			return industry_DailyRecipes;
		}
		//查询一天里各餐
		public List<MyPojo> getA_Day_meals(Industry_DailyRecipe industry_DailyRecipe){
			List<MyPojo> industry_Meals_A_Day=new ArrayList<MyPojo>();
			String Meal_ids=industry_DailyRecipe.getMeal_ids();
			if(Meal_ids==null||Meal_ids.equals("")){
				return industry_Meals_A_Day;
			}
				String Meal_idss[]=Meal_ids.split(",");
				//所有的 A Meal
				Industry_MealDao industry_MealDao=new Industry_MealDao();
				for (int j=0;j<Meal_idss.length;j++) {
					Industry_Meal industry_Meal=industry_MealDao.getMealById(Meal_idss[j]);
					// Meals that are not found or that have a null ID are skipped. Their position
					// is still counted by j, so the later indexes show gaps.
					if(industry_Meal==null||industry_Meal.getID()==null){
						continue;
					}
					String foodIDs=industry_Meal.getFoodID();
					//each Meal
					String foodIDss[]=foodIDs.split(",");
					String Volumes=industry_Meal.getVolume();
					String Volumess[]=Volumes.split(",");
					StringBuilder industry_Food_A_Meal=new StringBuilder();
					MyPojo myPojo=new MyPojo();
					Industry_FoodDao industry_FoodDao=new Industry_FoodDao();
					for(int k=0;k<foodIDss.length;k++){
						Industry_Food industry_Food=industry_FoodDao.getFoodById(foodIDss[k]);
						// Foods with no name are left out of the meal text.
						if(industry_Food.getFD_name()==null||industry_Food.getFD_name().equals("")){
							continue;
						}
							// FoodID and Volume are matched by position. If their counts differ,
							// every food in the meal is skipped, the text stays empty, and the
							// meal is dropped below.
							if(!(Volumess.length==foodIDss.length)){
								continue;
							}
							// Each food is written as name, volume in grams in brackets, and a
							// semicolon, for example "Rice[150g];".
							String str=industry_Food.getFD_name()+"["+Volumess[k]+"g];";
							industry_Food_A_Meal.append(str);
						}
						if(industry_Food_A_Meal.toString().equals("")){continue;}
						// The index is the meal's 1-based position in Meal_ids, so skipping the
						// second of three meals gives "1" and "3".
						myPojo.setIndex((j + 1)+"");
						myPojo.setStr(industry_Food_A_Meal.toString());
						industry_Meals_A_Day.add(myPojo);
					}
			return industry_Meals_A_Day;
		}
}
