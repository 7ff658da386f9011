package com.cyribex.webservices;

import com.google.gson.Gson;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Industry_FoodDao;
import com.cyribex.dao.Industry_FoodTypeDao;
import com.cyribex.dao.Industry_LevelDao;
import com.cyribex.dao.Industry_ProductDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.User_EventDao;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Industry_Level;
import com.cyribex.pojo.Industry_Product;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.User_Event;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls server-side records through WebService4UserInfo and writes them into the local tables
 * through the DAOs. Each batch is stored in a single LanrariaApp.db transaction, so a batch is either
 * stored whole or not at all.
 */
public class UserInfoWeb2Local {

	// Sends the last local update time per coach to the web service and stores the
	// returned shared albums, exercise types and exercises in one transaction.
	public String GetOtherShare(ArrayList<String> coachCodeList) throws JSONException, ParseException
	{
		String result = "";
		ArrayList<HashMap<String, String>> albumTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> exerciseTypeTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> exerciseTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> foodTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> foodTypeTimeList = new ArrayList<HashMap<String, String>>();

		// Each coach gets one entry in every list, holding coachCode and its own last update time.
		// With an empty coachCodeList the service is still called, with five empty JSON arrays.
		for(int i = 0; i < coachCodeList.size(); i++){
			String coachCode = coachCodeList.get(i);
			Log_AlbumDao log_AlbumDao = new Log_AlbumDao();
			String updateTime = log_AlbumDao.getLastUpdateTime(coachCode);
			HashMap<String, String> albumTimeDic = new HashMap<String, String>();
			// A coach with no local rows is sent "1970-01-01" as the last update time, which asks
			// for that coach's full history rather than nothing. The same fallback is repeated for
			// each table below.
			if(updateTime == null || updateTime.equals(""))
				updateTime = "1970-01-01";
			albumTimeDic.put("updateTime", updateTime);
			albumTimeDic.put("coachCode", coachCode);
			albumTimeList.add(albumTimeDic);

			Industry_FitnessExerciseTypeDao industry_FitnessExerciseTypeDao = new Industry_FitnessExerciseTypeDao();
			updateTime = industry_FitnessExerciseTypeDao.getLastUpdateTime(coachCode);
			HashMap<String, String> exerciseTypeTimeDic = new HashMap<String, String>();
			if(updateTime == null || updateTime.equals(""))
				updateTime = "1970-01-01";
			exerciseTypeTimeDic.put("updateTime", updateTime);
			exerciseTypeTimeDic.put("coachCode", coachCode);
			exerciseTypeTimeList.add(exerciseTypeTimeDic);

			Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
			updateTime = fitnessExerciseDao.getLastUpdateTime(coachCode);
			HashMap<String, String> exerciseTimeDic = new HashMap<String, String>();
			if(updateTime == null || updateTime.equals(""))
				updateTime = "1970-01-01";
			exerciseTimeDic.put("updateTime", updateTime);
			exerciseTimeDic.put("coachCode", coachCode);
			exerciseTimeList.add(exerciseTimeDic);

			Industry_FoodDao industry_FoodDao = new Industry_FoodDao();
			updateTime = industry_FoodDao.getLastUpdateTime(coachCode);
			HashMap<String, String> foodTimeDic = new HashMap<String, String>();
			if(updateTime == null || updateTime.equals(""))
				updateTime = "1970-01-01";
			foodTimeDic.put("updateTime", updateTime);
			foodTimeDic.put("coachCode", coachCode);
			foodTimeList.add(foodTimeDic);

			Industry_FoodTypeDao industry_FoodTypeDao = new Industry_FoodTypeDao();
			updateTime = industry_FoodTypeDao.getLastUpdateTime(coachCode);
			HashMap<String, String> foodTypeTimeDic = new HashMap<String, String>();
			if(updateTime == null || updateTime.equals(""))
				updateTime = "1970-01-01";
			foodTypeTimeDic.put("updateTime", updateTime);
			foodTypeTimeDic.put("coachCode", coachCode);
			foodTypeTimeList.add(foodTypeTimeDic);
		}

		WebService4UserInfo webService = new WebService4UserInfo();
		Gson gson = new Gson();
		// The argument order is album, food, food type, exercise type, exercise. This differs from
		// the order the lists are built in, so check the service signature before reordering.
		JSONObject allJSONObject = webService.GetOtherShare(gson.toJson(albumTimeList), gson.toJson(foodTimeList), gson.toJson(foodTypeTimeList), gson.toJson(exerciseTypeTimeList), gson.toJson(exerciseTimeList));
		if(allJSONObject != null)
		{
			// The transaction opens only after the reply has arrived, so the network call never
			// holds the database.
			LanrariaApp.db.beginTransaction();
			Log_AlbumDao log_AlbumDao = new Log_AlbumDao();
			Industry_FitnessExerciseDao industry_FitnessExerciseDao = new Industry_FitnessExerciseDao();
			// Any exception in the three loops skips setTransactionSuccessful, and endTransaction
			// then rolls back every album, type and exercise written so far. A missing key also
			// counts, because getString throws on it, and so does an array element that is not an
			// object, because the cast fails.
			try
			{
				String albumListRs = allJSONObject.getString("albumList");
				JSONArray jsonArray = new JSONArray(albumListRs);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = (JSONObject)jsonArray.opt(i);
					Log_Album log_Album = new Log_Album();
					log_Album.setID(jsonObj.getString("ID"));
					log_Album.setSCoachCode(jsonObj.getString("SCoachCode"));
					log_Album.setIsShare(jsonObj.getString("IsShare"));
					log_Album.setType(jsonObj.getString("Type"));
					log_Album.setAlbumName(jsonObj.getString("AlbumName"));
					log_Album.setAlbumPwd(jsonObj.getString("AlbumPwd"));
					log_Album.setCreator(jsonObj.getString("Creator"));
					String createdTime = jsonObj.getString("CreatedTime");
					// An empty server time is stored as "" rather than passed to
					// TimeUtils.newTimeFormat2, which would have nothing to reformat.
					if(createdTime != null && !createdTime.equals(""))
						log_Album.setCreatedTime(TimeUtils.newTimeFormat2(createdTime));
					else
						log_Album.setCreatedTime("");
					log_Album.setModifier(jsonObj.getString("Modifier"));
					String modifiedTime = jsonObj.getString("ModifiedTime");
					if(modifiedTime != null && !modifiedTime.equals(""))
						log_Album.setModifiedTime(TimeUtils.newTimeFormat2(modifiedTime));
					else
						log_Album.setModifiedTime("");
					log_Album.setDeleted(jsonObj.getString("Deleted"));
					log_Album.setIndex1(jsonObj.getString("Index1"));
		    		log_Album.setIndex2(jsonObj.getString("Index2"));
		    		log_Album.setIndex3(jsonObj.getString("Index3"));
		    		log_Album.setIndex4(jsonObj.getString("Index4"));
		    		log_Album.setIndex5(jsonObj.getString("Index5"));
					// The delete comes before the save so that a record already stored locally is
					// replaced by the server copy. Both calls run inside the open transaction, so
					// a later failure undoes them too.
					log_AlbumDao.delete(log_Album);
					log_AlbumDao.saveTransaction(log_Album);
				}

				String exerciseTypeListRs = allJSONObject.getString("exerciseTypeList");
				JSONArray exerciseTypejsonArray = new JSONArray(exerciseTypeListRs);

				for (int i = 0; i < exerciseTypejsonArray.length(); i++) {
					JSONObject exerciseTypejsonObj = (JSONObject)exerciseTypejsonArray.opt(i);
					Industry_FitnessExerciseType industry_FitnessExerciseType = new Industry_FitnessExerciseType();
					industry_FitnessExerciseType.setID(exerciseTypejsonObj.getString("ID"));
					industry_FitnessExerciseType.setName(exerciseTypejsonObj.getString("Name"));
					industry_FitnessExerciseType.setCreator(exerciseTypejsonObj.getString("Creator"));
					String createdTime = exerciseTypejsonObj.getString("CreatedTime");
					if(createdTime != null && !createdTime.equals(""))
						industry_FitnessExerciseType.setCreatedTime(TimeUtils.newTimeFormat2(createdTime));
					else
						industry_FitnessExerciseType.setCreatedTime("");
					// The JSON keys "Modifer" here and "ModifedTime" below are spelled as the
					// server sends them. Renaming them to match the setters would make getString
					// throw and roll back the whole batch.
					industry_FitnessExerciseType.setModifer(exerciseTypejsonObj.getString("Modifer"));
					String modifiedTime = exerciseTypejsonObj.getString("ModifiedTime");
					if(modifiedTime != null && !modifiedTime.equals(""))
						industry_FitnessExerciseType.setModifiedTime(TimeUtils.newTimeFormat2(modifiedTime));
					else
						industry_FitnessExerciseType.setModifiedTime("");
					industry_FitnessExerciseType.setDeleted(exerciseTypejsonObj.getString("Deleted"));
					industry_FitnessExerciseType.setShopID(exerciseTypejsonObj.getString("ShopID"));
					industry_FitnessExerciseType.setIndex1(exerciseTypejsonObj.getString("Index1"));
		    		industry_FitnessExerciseType.setIndex2(exerciseTypejsonObj.getString("Index2"));
		    		industry_FitnessExerciseType.setIndex3(exerciseTypejsonObj.getString("Index3"));
		    		industry_FitnessExerciseType.setIndex4(exerciseTypejsonObj.getString("Index4"));
		    		industry_FitnessExerciseType.setIndex5(exerciseTypejsonObj.getString("Index5"));
		    		// Unlike the album and exercise DAOs, a new exercise-type DAO is created for
		    		// every record. Its writes still join the transaction opened above.
		    		Industry_FitnessExerciseTypeDao industry_FitnessExerciseTypeDao = new Industry_FitnessExerciseTypeDao();
		    		industry_FitnessExerciseTypeDao.delete(industry_FitnessExerciseType);
		    		industry_FitnessExerciseTypeDao.saveTransaction(industry_FitnessExerciseType);
				}

				String exerciseListRs = allJSONObject.getString("exerciseList");
				JSONArray exercisejsonArray = new JSONArray(exerciseListRs);

				for (int i = 0; i < exercisejsonArray.length(); i++) {
					JSONObject exerciseTypejsonObj = (JSONObject)exercisejsonArray.opt(i);
					Industry_FitnessExercise industry_FitnessExercise = new Industry_FitnessExercise();
					industry_FitnessExercise.setID(exerciseTypejsonObj.getString("ID"));
					industry_FitnessExercise.setClassID(exerciseTypejsonObj.getString("ClassID"));
					industry_FitnessExercise.setName(exerciseTypejsonObj.getString("Name"));
					industry_FitnessExercise.setDescription(exerciseTypejsonObj.getString("Description"));
					industry_FitnessExercise.setLevel(exerciseTypejsonObj.getString("Level"));
					industry_FitnessExercise.setWeight(exerciseTypejsonObj.getString("Weight"));
					industry_FitnessExercise.setReps(exerciseTypejsonObj.getString("Reps"));
					industry_FitnessExercise.setDuration(exerciseTypejsonObj.getString("Duration"));
					industry_FitnessExercise.setDistance(exerciseTypejsonObj.getString("Distance"));
					industry_FitnessExercise.setIsRM(exerciseTypejsonObj.getString("IsRM"));
					industry_FitnessExercise.setIndex1(exerciseTypejsonObj.getString("Index1"));
		    		industry_FitnessExercise.setIndex2(exerciseTypejsonObj.getString("Index2"));
		    		industry_FitnessExercise.setIndex3(exerciseTypejsonObj.getString("Index3"));
		    		industry_FitnessExercise.setIndex4(exerciseTypejsonObj.getString("Index4"));
		    		industry_FitnessExercise.setIndex5(exerciseTypejsonObj.getString("Index5"));
					industry_FitnessExercise.setCreator(exerciseTypejsonObj.getString("Creator"));
					String createdTime = exerciseTypejsonObj.getString("CreatedTime");
					if(createdTime != null && !createdTime.equals(""))
						industry_FitnessExercise.setCreatedTime(TimeUtils.newTimeFormat2(createdTime));
					else
						industry_FitnessExercise.setCreatedTime("");
					industry_FitnessExercise.setModifer(exerciseTypejsonObj.getString("Modifer"));
					// This modified time is read from "ModifedTime" and stored exactly as
					// received, unlike CreatedTime, which goes through newTimeFormat2.
					String modifiedTime = exerciseTypejsonObj.getString("ModifedTime");
					industry_FitnessExercise.setModifedTime(modifiedTime);
					industry_FitnessExercise.setDeleted(exerciseTypejsonObj.getString("Deleted"));
					industry_FitnessExercise.setShopID(exerciseTypejsonObj.getString("ShopID"));
		    		industry_FitnessExerciseDao.delete(industry_FitnessExercise);
		    		industry_FitnessExerciseDao.saveTransaction(industry_FitnessExercise);
				}

				// This point is reached only after all three arrays have been stored. An empty
				// array adds nothing and still counts as success.
				LanrariaApp.db.setTransactionSuccessful();
			    result = "1";
			}
			catch (Exception e)
			{
				// On failure this method returns "", the same value as when the service returns
				// null. The other methods here return "-1" on failure, so callers cannot reuse one
				// check for all of them.
				result = "";
			}
			finally {
				LanrariaApp.db.endTransaction();
			}
		}

		return result;
	}

	/**
	 * Fetches products changed since updateTime and replaces the local copies. Returns "1" on
	 * success, "-1" if any record fails (all are then rolled back), and "" if the service returns
	 * null.
	 */
	public String GetProduct(String clientType, String updateTime) throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> jsonObjects = webService.GetProduct(clientType, updateTime);
		if(jsonObjects != null)
		{
			LanrariaApp.db.beginTransaction();
			Industry_ProductDao industry_ProductDao = new Industry_ProductDao();
			try
			{
				// An empty list commits an empty transaction and returns "1".
				for (int i = 0, size = jsonObjects.size(); i < size; i++) {
					JSONObject tempJSONObject = jsonObjects.get(i);
					Industry_Product industry_Product = new Industry_Product();
					industry_Product.setID(tempJSONObject.getString("ID"));
					industry_Product.setName(tempJSONObject.getString("Name"));
					industry_Product.setCategory(tempJSONObject.getString("Category"));
					industry_Product.setPrice(tempJSONObject.getString("Price"));
					industry_Product.setMktPrice(tempJSONObject.getString("MktPrice"));
					industry_Product.setRate(tempJSONObject.getString("Rate"));
					industry_Product.setUnit(tempJSONObject.getString("Unit"));
					industry_Product.setValue(tempJSONObject.getString("Value"));
					industry_Product.setSmall_pic(tempJSONObject.getString("Small_pic"));
					industry_Product.setMiddle_pic(tempJSONObject.getString("Middle_pic"));
					industry_Product.setBig_pic(tempJSONObject.getString("Big_pic"));
					industry_Product.setCreator(tempJSONObject.getString("Creator"));
					String createdTime = tempJSONObject.getString("CreatedTime");
					if(createdTime != null && !createdTime.equals(""))
						industry_Product.setCreatedTime(TimeUtils.newTimeFormat2(createdTime));
					else
						industry_Product.setCreatedTime("");
					industry_Product.setModifier(tempJSONObject.getString("Modifier"));
					String modifiedTime = tempJSONObject.getString("ModifiedTime");
					if(modifiedTime != null && !modifiedTime.equals(""))
						industry_Product.setModifiedTime(TimeUtils.newTimeFormat2(modifiedTime));
					else
						industry_Product.setModifiedTime("");
					industry_Product.setDeleted(tempJSONObject.getString("Deleted"));
					industry_Product.setIndex1(tempJSONObject.getString("Index1"));
		    		industry_Product.setIndex2(tempJSONObject.getString("Index2"));
		    		industry_Product.setIndex3(tempJSONObject.getString("Index3"));
		    		industry_Product.setIndex4(tempJSONObject.getString("Index4"));
		    		industry_Product.setIndex5(tempJSONObject.getString("Index5"));
		    		industry_ProductDao.delete(industry_Product);
		    		industry_ProductDao.saveTransaction(industry_Product);
				}
				LanrariaApp.db.setTransactionSuccessful();
			    result = "1";
			}
			catch (Exception e)
			{
				result = "-1";
			}
			finally {
				LanrariaApp.db.endTransaction();
			}
		}

		return result;
	}

	/**
	 * Fetches events changed since updateTime and replaces the local copies. It returns "1", "-1"
	 * or "" with the same meanings as GetProduct.
	 */
	public String GetUser_Event(String updateTime) throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> jsonObjects = webService.GetUser_Event(updateTime);
		if(jsonObjects != null)
		{
			LanrariaApp.db.beginTransaction();
			User_EventDao user_EventDao = new User_EventDao();
			try
			{
				for (int i = 0, size = jsonObjects.size(); i < size; i++) {
					JSONObject tempJSONObject = jsonObjects.get(i);
					User_Event user_Event = new User_Event();
					user_Event.setID(tempJSONObject.getString("ID"));
					user_Event.setName(tempJSONObject.getString("Name"));
					user_Event.setDescription(tempJSONObject.getString("Description"));
					user_Event.setPrice(tempJSONObject.getString("Price"));
					user_Event.setCreator(tempJSONObject.getString("Creator"));
					String createdTime = tempJSONObject.getString("CreatedTime");
					if(createdTime != null && !createdTime.equals(""))
						user_Event.setCreatedTime(TimeUtils.newTimeFormat2(createdTime));
					else
						user_Event.setCreatedTime("");
					user_Event.setModifier(tempJSONObject.getString("Modifier"));
					String modifiedTime = tempJSONObject.getString("ModifiedTime");
					if(modifiedTime != null && !modifiedTime.equals(""))
						user_Event.setModifiedTime(TimeUtils.newTimeFormat2(modifiedTime));
					else
						user_Event.setModifiedTime("");
					user_Event.setDeleted(tempJSONObject.getString("Deleted"));
					user_Event.setIndex1(tempJSONObject.getString("Index1"));
					user_Event.setIndex2(tempJSONObject.getString("Index2"));
					user_Event.setIndex3(tempJSONObject.getString("Index3"));
					user_Event.setIndex4(tempJSONObject.getString("Index4"));
					user_Event.setIndex5(tempJSONObject.getString("Index5"));
		    		// A missing key in any event throws, skips the commit, and rolls back every
		    		// event already written in this call.
		    		user_EventDao.delete(user_Event);
		    		user_EventDao.saveTransaction(user_Event);
				}
				LanrariaApp.db.setTransactionSuccessful();
			    result = "1";
			}
			catch (Exception e)
			{
				result = "-1";
			}
			finally {
				LanrariaApp.db.endTransaction();
			}
		}

		return result;
	}

	/**
	 * Fetches levels changed since updateTime and replaces the local copies. It returns "1", "-1"
	 * or "" with the same meanings as GetProduct.
	 */
	public String GetIndustry_Level(String updateTime) throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> jsonObjects = webService.GetIndustry_Level(updateTime);
		if(jsonObjects != null)
		{
			LanrariaApp.db.beginTransaction();
			Industry_LevelDao industry_LevelDao = new Industry_LevelDao();
			try
			{
				for (int i = 0, size = jsonObjects.size(); i < size; i++) {
					JSONObject tempJSONObject = jsonObjects.get(i);
					Industry_Level industry_Level = new Industry_Level();
					industry_Level.setID(tempJSONObject.getString("ID"));
					industry_Level.setName(tempJSONObject.getString("Name"));
					// FreeSlotCount, AddMemberCount and AddWorkEarn are stored as the strings
					// received, with no numeric parsing.
					industry_Level.setFreeSlotCount(tempJSONObject.getString("FreeSlotCount"));
					industry_Level.setAddMemberCount(tempJSONObject.getString("AddMemberCount"));
					industry_Level.setAddWorkEarn(tempJSONObject.getString("AddWorkEarn"));
					industry_Level.setCreator(tempJSONObject.getString("Creator"));
					String createdTime = tempJSONObject.getString("CreatedTime");
					if(createdTime != null && !createdTime.equals(""))
						industry_Level.setCreatedTime(TimeUtils.newTimeFormat2(createdTime));
					else
						industry_Level.setCreatedTime("");
					industry_Level.setModifier(tempJSONObject.getString("Modifier"));
					String modifiedTime = tempJSONObject.getString("ModifiedTime");
					if(modifiedTime != null && !modifiedTime.equals(""))
						industry_Level.setModifiedTime(TimeUtils.newTimeFormat2(modifiedTime));
					else
						industry_Level.setModifiedTime("");
					industry_Level.setDeleted(tempJSONObject.getString("Deleted"));
					industry_Level.setIndex1(tempJSONObject.getString("Index1"));
		    		industry_Level.setIndex2(tempJSONObject.getString("Index2"));
		    		industry_Level.setIndex3(tempJSONObject.getString("Index3"));
		    		industry_Level.setIndex4(tempJSONObject.getString("Index4"));
		    		industry_Level.setIndex5(tempJSONObject.getString("Index5"));
		    		industry_LevelDao.delete(industry_Level);
		    		industry_LevelDao.saveTransaction(industry_Level);
				}
				LanrariaApp.db.setTransactionSuccessful();
			    result = "1";
			}
			catch (Exception e)
			{
				result = "-1";
			}
			finally {
				LanrariaApp.db.endTransaction();
			}
		}

		return result;
	}
}
