package com.cyribex.webservices;

import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Industry_DailyRecipeDao;
import com.cyribex.dao.Industry_FitnessGroupExerciseDao;
import com.cyribex.dao.Industry_FitnessPhraseDao;
import com.cyribex.dao.Industry_MealDao;
import com.cyribex.dao.Industry_WeeklyRecipeDao;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Industry_DailyRecipe;
import com.cyribex.pojo.Industry_FitnessGroupExercise;
import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.pojo.Industry_Meal;
import com.cyribex.pojo.Industry_WeeklyRecipe;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: get user information and other related infomation from server side.
 * and store them in local database. which can be looked as a bridge connecting servers to
 * android device.
 */
public class UserInfoWeb2Local{
	
	/**
	 * Fetches the step rows changed since updatetime for the given coach and member, and writes
	 * them to the local database in one transaction. Returns "1" when the rows were stored, "-1"
	 * when any row failed and nothing from this call was kept, and "" when the service gave back
	 * no list at all.
	 */
	public String initStep_info(String coachCode, String memberCode ,String updatetime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		// The fetch runs outside the try below, so its failures are not turned into "-1".
		ArrayList<JSONObject> jArray = webService.getStepList(coachCode,memberCode,updatetime);
		
		// A null list skips the database entirely and the method returns "". An empty list still
		// opens and commits a transaction and returns "1".
		if(jArray != null){
			// All rows go in one transaction. One bad row rolls back every row of this call, so
			// the local table never holds half of a fetched batch.
			LanrariaApp.db.beginTransaction();
			Industry_FitnessPhraseDao industry_FitnessPhraseDao = new Industry_FitnessPhraseDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_FitnessPhrase step = new Industry_FitnessPhrase();
					// getString throws JSONException when a key is absent. That lands in the catch
					// and rolls the whole batch back, so every listed field must be present in
					// each row.
					step.setID(jStep.getString("ID"));
					step.setPlanID(jStep.getString("PlanID"));
					step.setPharse(jStep.getString("Pharse"));
					step.setGoal(jStep.getString("Goal"));
					step.setDuration(jStep.getString("Duration"));
					step.setFrequency(jStep.getString("Frequency"));
					step.setReps(jStep.getString("Reps"));
					step.setCombinationID(jStep.getString("CombinationID"));
					step.setRecipeID(jStep.getString("RecipeID"));
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					// An empty time is stored as "" instead of being parsed. A non-empty time that
					// newTimeFormat2 cannot parse aborts the batch the same way a missing key
					// does.
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					step.setModify(jStep.getString("Modify"));
					String ModifiedTime = jStep.getString("ModifiedTime");
					if(ModifiedTime != null && ! ModifiedTime.equals("")){
						step.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						step.setModifiedTime("");
					}
					step.setDeleted(jStep.getString("Deleted"));
					step.setIndex1(jStep.getString("Index1"));
					step.setIndex2(jStep.getString("Index2"));
					step.setIndex3(jStep.getString("Index3"));
					step.setIndex4(jStep.getString("Index4"));
					step.setIndex5(jStep.getString("Index5"));
					step.setShopID(jStep.getString("ShopID"));
							
					// Delete comes before save for each row, so a row fetched again replaces the
					// local copy. Reversing the two calls would remove the row just written.
					industry_FitnessPhraseDao.delete(step);
					industry_FitnessPhraseDao.saveTransaction(step);
						
				}
				// Must stay the last statement in the try. Anything added after it that throws
				// would return "-1" yet still commit.
				LanrariaApp.db.setTransactionSuccessful();
				message = "1";
			}
			catch(Exception e){
				// The finally below still runs, so endTransaction closes the transaction before
				// "-1" is returned.
				return "-1";
			}
			finally{
				// Without the success mark, endTransaction discards every row written in this
				// call.
				LanrariaApp.db.endTransaction();
			}
		}
		
		
		
		return message;
				
	}
	
	/**
	 * Same pattern as initStep_info, for group exercise rows. Returns "1" when stored, "-1" when
	 * rolled back, "" when nothing was fetched.
	 */
	public String initIndustry_FitnessGroupExercise_info(String coachCode, String memberCode ,String updatetime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		ArrayList<JSONObject> jArray = webService.getIndustry_FitnessGroupExerciseList(coachCode,memberCode,updatetime);
		
		if(jArray != null){
			LanrariaApp.db.beginTransaction();
			Industry_FitnessGroupExerciseDao industry_FitnessGroupExerciseDao = new Industry_FitnessGroupExerciseDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_FitnessGroupExercise step = new Industry_FitnessGroupExercise();
					
					step.setID(jStep.getString("ID"));
					step.setCombinationName(jStep.getString("CombinationName"));
					step.setExerciseID(jStep.getString("ExerciseID"));
					
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					step.setModifer(jStep.getString("Modifer"));
					String ModifiedTime = jStep.getString("ModifiedTime");
					if(ModifiedTime != null && ! ModifiedTime.equals("")){
						step.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						step.setModifiedTime("");
					}
					step.setDeleted(jStep.getString("Deleted"));
					step.setShopID(jStep.getString("ShopID"));
					step.setIndex1(jStep.getString("Index1"));
					step.setIndex2(jStep.getString("Index2"));
					step.setIndex3(jStep.getString("Index3"));
					
					// Same delete-then-save order as for steps. Both calls must stay inside the
					// transaction.
					industry_FitnessGroupExerciseDao.delete(step);
					industry_FitnessGroupExerciseDao.saveTransaction(step);
				}
				LanrariaApp.db.setTransactionSuccessful();
				message = "1";
			}
			catch(Exception e){
				return "-1";
			}
			finally{
				LanrariaApp.db.endTransaction();
			}
		}	
		return message;
	}
	
	/**
	 * Same pattern as initStep_info, for weekly recipe rows. Returns "1" when stored, "-1" when
	 * rolled back, "" when nothing was fetched.
	 */
	public String initWeeklyRecipe_info(String coachCode, String memberCode , String updatetime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		ArrayList<JSONObject> jArray = webService.getWeeklyRecipeList(coachCode,memberCode,updatetime);
		
		if(jArray != null){
			LanrariaApp.db.beginTransaction();
			Industry_WeeklyRecipeDao industry_WeeklyRecipeDao = new Industry_WeeklyRecipeDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_WeeklyRecipe step = new Industry_WeeklyRecipe();
					
					step.setID(jStep.getString("ID"));
					step.setWeekComboName(jStep.getString("WeekComboName"));
					step.setDayFoodCombo_ids(jStep.getString("DayFoodCombo_ids"));
					step.setDayIndex(jStep.getString("DayIndex"));
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					step.setModifier(jStep.getString("Modifier"));
					String ModifiedTime = jStep.getString("ModifiedTime");
					if(ModifiedTime != null && ! ModifiedTime.equals("")){
						step.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						step.setModifiedTime("");
					}
					step.setDeleted(jStep.getString("Deleted"));
					step.setShopID(jStep.getString("ShopID"));
					step.setIndex1(jStep.getString("Index1"));
					step.setIndex2(jStep.getString("Index2"));
					step.setIndex3(jStep.getString("Index3"));
					step.setIndex4(jStep.getString("Index4"));
					step.setIndex5(jStep.getString("Index5"));
					
					// Delete before save, so a re-fetched weekly recipe replaces its local copy.
					industry_WeeklyRecipeDao.delete(step);
					industry_WeeklyRecipeDao.saveTransaction(step);
				}
				LanrariaApp.db.setTransactionSuccessful();
				message = "1";
			}
			catch(Exception e){
				return "-1";
			}
			finally{
				LanrariaApp.db.endTransaction();
			}
		}	
		return message;
	}
	
	/**
	 * Same pattern as initStep_info, for daily recipe rows. Returns "1" when stored, "-1" when
	 * rolled back, "" when nothing was fetched.
	 */
	public String initIndustry_DailyRecipeList_info(String coachCode, String memberCode , String updatetime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		ArrayList<JSONObject> jArray = webService.getIndustry_DailyRecipeList(coachCode,memberCode,updatetime);
		
		if(jArray != null){
			LanrariaApp.db.beginTransaction();
			Industry_DailyRecipeDao industry_DailyRecipeDao = new Industry_DailyRecipeDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_DailyRecipe step = new Industry_DailyRecipe();
					
					step.setID(jStep.getString("ID"));
					step.setDayGroupName(jStep.getString("DayGroupName"));
					step.setMeal_ids(jStep.getString("Meal_ids"));
					step.setMealIndex(jStep.getString("MealIndex"));
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					step.setModifier(jStep.getString("Modifier"));
					String ModifiedTime = jStep.getString("ModifiedTime");
					if(ModifiedTime != null && ! ModifiedTime.equals("")){
						step.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						step.setModifiedTime("");
					}
					step.setDeleted(jStep.getString("Deleted"));
					step.setShopID(jStep.getString("ShopID"));
					step.setIndex1(jStep.getString("Index1"));
					step.setIndex2(jStep.getString("Index2"));
					step.setIndex3(jStep.getString("Index3"));
					step.setIndex4(jStep.getString("Index4"));
					step.setIndex5(jStep.getString("Index5"));
					
					// Delete before save, so a re-fetched daily recipe replaces its local copy.
					industry_DailyRecipeDao.delete(step);
					industry_DailyRecipeDao.saveTransaction(step);
				}
				LanrariaApp.db.setTransactionSuccessful();
				message = "1";
			}
			catch(Exception e){
				return "-1";
			}
			finally{
				LanrariaApp.db.endTransaction();
			}
		}	
		return message;
	}
	
	/**
	 * Same pattern as initStep_info, for meal rows. Returns "1" when stored, "-1" when rolled
	 * back, "" when nothing was fetched.
	 */
	public String initIndustry_Industry_meal_info(String coachCode, String memberCode , String updatetime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		ArrayList<JSONObject> jArray = webService.getIndustry_mealList(coachCode,memberCode,updatetime);
		
		if(jArray != null){
			LanrariaApp.db.beginTransaction();
			Industry_MealDao industry_MealDao = new Industry_MealDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_Meal step = new Industry_Meal();
					
					step.setID(jStep.getString("ID"));
					step.setName(jStep.getString("Name"));
					step.setFoodID(jStep.getString("FoodID"));
					step.setVolume(jStep.getString("Volume"));
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					step.setModifer(jStep.getString("Modifer"));
					String ModifiedTime = jStep.getString("ModifiedTime");
					if(ModifiedTime != null && ! ModifiedTime.equals("")){
						step.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						step.setModifiedTime("");
					}
					step.setDeleted(jStep.getString("Deleted"));
					step.setShopID(jStep.getString("ShopID"));
					step.setIndex1(jStep.getString("Index1"));
					step.setIndex2(jStep.getString("Index2"));
					step.setIndex3(jStep.getString("Index3"));
					step.setIndex4(jStep.getString("Index4"));
					step.setIndex5(jStep.getString("Index5"));
					
					// Delete before save, so a re-fetched meal replaces its local copy.
					industry_MealDao.delete(step);
					industry_MealDao.saveTransaction(step);
				}
				LanrariaApp.db.setTransactionSuccessful();
				message = "1";
			}
			catch(Exception e){
				return "-1";
			}
			finally{
				LanrariaApp.db.endTransaction();
			}
		}	
		return message;
	}
	
	/**
	 * Same pattern as initStep_info, for body test items. The fetch takes only updateTime, so
	 * these rows are not filtered by coach or member.
	 */
	public String initIndustry_BodyTestItemList_info( String updateTime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		ArrayList<JSONObject> jArray = webService.GetBodyTestItemAll(updateTime);
		
		if(jArray != null){
			LanrariaApp.db.beginTransaction();
			Industry_BodyTestItemDao industry_stepDao = new Industry_BodyTestItemDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_BodyTestItem step = new Industry_BodyTestItem();
					
					step.setID(jStep.getString("ID"));
					step.setDescription(jStep.getString("Description"));
					step.setUnit(jStep.getString("Unit"));
					step.setIndex1(jStep.getString("Index1"));
					step.setIndex2(jStep.getString("Index2"));
					step.setIndex3(jStep.getString("Index3"));
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					step.setModifier(jStep.getString("Modifier"));
					String ModifiedTime = jStep.getString("ModifiedTime");
					if(ModifiedTime != null && ! ModifiedTime.equals("")){
						step.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						step.setModifiedTime("");
					}
					step.setDeleted(jStep.getString("Deleted"));
					
					// Delete before save, so a re-fetched item replaces its local copy.
					industry_stepDao.delete(step);
					industry_stepDao.saveTransaction(step);
				}
				LanrariaApp.db.setTransactionSuccessful();
				message = "1";
			}
			catch(Exception e){
				return "-1";
			}
			finally{
				LanrariaApp.db.endTransaction();
			}
		}	
		return message;
	}
	

}
