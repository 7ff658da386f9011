package com.cyribex.webservices;

import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_ShareDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_Share;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoWeb2Local {
	
	
	
	/**
	 * Pulls workout detail rows for the given code and mirrors them into the local database in one
	 * transaction. Returns "1" when every row was written, "-1" when any row failed (none are
	 * kept), and "" when the service returned no list.
	 */
	public String GetWorkOutDetailByCodeJson(String coachCodeJson) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> lstJsons = webService.GetWorkOutDetailByCodeJson(coachCodeJson);
		//把查询到的服务器的数据，更新到本地的数据库
		if (lstJsons!=null) {
			// All rows share one transaction, so a failure on any row rolls back the rows written
			// before it.
			LanrariaApp.db.beginTransaction();
			Log_WorkoutDetailDao objDao = new Log_WorkoutDetailDao();
			Log_WorkoutDetail obj;
			JSONObject jObj;
			try {
				for (int i = 0; i < lstJsons.size(); i++) {
					jObj = lstJsons.get(i);

					obj = new Log_WorkoutDetail();
					obj.setID(jObj.getString("ID"));
					obj.setLogID(jObj.getString("LogID"));
					obj.setPlanID(jObj.getString("PlanID"));
					obj.setGroup(jObj.getString("Group"));
					obj.setSet(jObj.getString("Set"));
					obj.setSource(jObj.getString("Source"));
					obj.setExerciseID(jObj.getString("ExerciseID"));
					obj.setReps(jObj.getString("Reps"));
					obj.setUnit(jObj.getString("Unit"));
					obj.setWeight(jObj.getString("Weight"));
					obj.setTime(jObj.getString("Time"));
					obj.setDuration(jObj.getString("Duration"));
					obj.setDistance(jObj.getString("Distance"));
					obj.setIsRM(jObj.getString("IsRM"));
					obj.setCreator(jObj.getString("Creator"));
					// org.json getString throws on a missing key, so an absent field aborts the
					// whole batch instead of storing null. An empty string is stored as "" rather
					// than passed to the formatter.
					String _createdTime=jObj.getString("CreatedTime");
					if (_createdTime!=null&&!_createdTime.equals("")) {
						obj.setCreatedTime(TimeUtils.newTimeFormat2(_createdTime));
					}else{
						obj.setCreatedTime("");
					}
					obj.setModifier(jObj.getString("Modifier"));
					String _modifiedTime=jObj.getString("ModifiedTime");
					if (_modifiedTime!=null&&!_modifiedTime.equals("")) {
						// a time without ':' fails here
						String _modified = _modifiedTime.split(":")[1];
						obj.setModifiedTime(TimeUtils.newTimeFormat2(_modifiedTime));
					}else{
						obj.setModifiedTime("");
					}
					obj.setDeleted(jObj.getString("Deleted"));
					obj.setExerciseName(jObj.getString("ExerciseName"));
					obj.setIndex1(jObj.getString("Index1"));
					obj.setIndex2(jObj.getString("Index2"));
					obj.setIndex3(jObj.getString("Index3"));
					obj.setIndex4(jObj.getString("Index4"));
					obj.setIndex5(jObj.getString("Index5"));
					// Delete and save run in the same transaction, so a failed save also undoes
					// the delete.
					objDao .delete(obj) ;
					objDao.saveTransaction(obj);
				}
				// This is reached only after every row is saved. Without this call, endTransaction
				// below discards all writes.
				LanrariaApp.db.setTransactionSuccessful();
				
				return "1";
			} catch (Exception e) {
			}finally{
				// Runs on success and on failure alike, so the transaction is always closed before
				// returning.
				LanrariaApp.db.endTransaction();
			}
			return "-1";
		}
		return "";
	}
	/**
	 * 查找私教的相册
	 * @param coachCode
	 * @param keywords
	 * @param type
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public ArrayList<Log_Album> SearchAlbum(String coachCode ,String keywords,String type)throws JSONException, ParseException {
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> lstJsons = webService.SearchAlbum(coachCode, keywords, type);
		if (lstJsons!=null) {
			ArrayList<Log_Album> list = new ArrayList<Log_Album>();
			Log_Album obj;
			new Log_AlbumDao();
			try {
				JSONObject jObj;
				for (int i = 0; i < lstJsons.size(); i++) {
					jObj = lstJsons.get(i);
					String index5 =jObj.getString("Index5");
					// Index5 is compared as text, so only the exact string "1" is skipped.
					if (!index5.equals("1")) {
						obj=new Log_Album();
	
						obj.setID(jObj.getString("ID"));
						obj.setSCoachCode(jObj.getString("SCoachCode"));
						obj.setIsShare(jObj.getString("IsShare"));
						obj.setType(jObj.getString("Type"));
						obj.setAlbumName( jObj.getString("AlbumName"));
						obj.setAlbumPwd(jObj.getString("AlbumPwd"));
						obj.setCreator(jObj.getString("Creator"));
						String _createdTime=jObj.getString("CreatedTime");
						if (_createdTime!=null&&!_createdTime.equals("")) {
							obj.setCreatedTime(TimeUtils.newTimeFormat2(_createdTime));
						}else{
							obj.setCreatedTime("");
						}
						obj.setModifier(jObj.getString("Modifier"));
						String _modifiedTime=jObj.getString("ModifiedTime");
						if (_modifiedTime!=null&&!_modifiedTime.equals("")) {
							obj.setModifiedTime(TimeUtils.newTimeFormat2(_modifiedTime));
						}else{
							obj.setModifiedTime("");
						}
						obj.setDeleted( jObj.getString("Deleted"));
						obj.setIndex1( jObj.getString("Index1"));
						obj.setIndex2( jObj.getString("Index2"));
						obj.setIndex3( jObj.getString("Index3"));
						obj.setIndex4( jObj.getString("Index4"));
						obj.setIndex5( jObj.getString("Index5"));
						list.add(obj);
					}
				}
				// A single unreadable record discards the whole list, because the catch below
				// falls through to null.
				return list;
			} catch (Exception e) {
			}
			return null;
		}
		return null;
	}
	/**
	 * 新建一个用户
	 * @param userType
	 * @param token
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public Coach NewOneUser(String userType,String token)  throws JSONException, ParseException{		
		WebService4UserInfo webService = new WebService4UserInfo();
		JSONObject jObj = webService.NewOneUser(userType, token);
		if (jObj!=null) {
			// Makes sure the shared database handle is open before the caller goes on to use it.
			if (LanrariaApp.db==null) {
				LanrariaApp.db=LanrariaApp.openDatabase();
			}
			Coach obj;
			new CoachDao();
			try {
				
				obj = new Coach();
				obj.setID(jObj.getString("ID"));
				obj.setCoachCode(jObj.getString("CoachCode"));
				obj.setCoachLev(jObj.getString("CoachLev"));
				obj.setCoachName(jObj.getString("CoachName"));
				obj.setRealName(jObj.getString("RealName"));
				obj.setBirthday(jObj.getString("Birthday"));
				obj.setSex(jObj.getString("Sex"));
				obj.setCoachPwd(jObj.getString("CoachPwd"));
				obj.setEmail(jObj.getString("Email"));
				obj.setMoblie(jObj.getString("Moblie"));
				obj.setPhone(jObj.getString("Phone"));
				obj.setQQ(jObj.getString("QQ"));
				obj.setCountry(jObj.getString("Country"));
				obj.setProvince(jObj.getString("Province"));
				obj.setCity(jObj.getString("City"));
				obj.setArea(jObj.getString("Area"));
				obj.setAddress(jObj.getString("Address"));
				obj.setHeight(jObj.getString("Height"));
				obj.setWeight(jObj.getString("Weight"));
				obj.setSpecialty(jObj.getString("Specialty"));
				obj.setHonor(jObj.getString("Honor"));
				obj.setCoachRemark(jObj.getString("CoachRemark"));
				obj.setCreator(jObj.getString("Creator"));
				String _createdTime=jObj.getString("CreatedTime");
				if (_createdTime!=null&&!_createdTime.equals("")) {
					obj.setCreatedTime(TimeUtils.newTimeFormat2(_createdTime));
				}else{
					obj.setCreatedTime("");
				}
				// The key here is read as "Modifer", unlike "Modifier" in the other record types,
				// so it must match the server's spelling.
				obj.setModifer(jObj.getString("Modifer"));
				String _modifiedTime=jObj.getString("ModifiedTime");
				if (_modifiedTime!=null&&!_modifiedTime.equals("")) {
					// a time without ':' fails here
					String _modified = _modifiedTime.split(":")[1];
					obj.setModifiedTime(TimeUtils.newTimeFormat2(_modifiedTime));
				}else{
					obj.setModifiedTime("");
				}
				obj.setIsDelete( jObj.getString("IsDelete"));
				obj.setIndex1( jObj.getString("Index1"));
				obj.setIndex2( jObj.getString("Index2"));
				obj.setIndex3( jObj.getString("Index3"));
				obj.setIndex4( jObj.getString("Index4"));
				obj.setIndex5( jObj.getString("Index5"));
				return obj;
			} catch (Exception e) {
				LanrariaApp.openDatabase();
			}
			return null;
		}
		return null;
	}
	/**
	 * 获取所有相册信息
	 * @param coachCode
	 * @param updateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String GetAlbum(String coachCode,String updateTime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> lstJsons = webService.GetAlbum(coachCode, updateTime);
		//把查询到的服务器的数据，更新到本地的数据库
		if (lstJsons!=null) {
			LanrariaApp.db.beginTransaction();
			Log_AlbumDao objDao = new Log_AlbumDao();
			Log_Album obj;
			JSONObject jObj;
			try {
				for (int i = 0; i < lstJsons.size(); i++) {
					jObj = lstJsons.get(i);

					obj = new Log_Album();

					obj.setID(jObj.getString("ID"));
					obj.setSCoachCode(jObj.getString("SCoachCode"));
					obj.setIsShare(jObj.getString("IsShare"));
					obj.setType(jObj.getString("Type"));
					obj.setAlbumName( jObj.getString("AlbumName"));
					obj.setAlbumPwd(jObj.getString("AlbumPwd"));
					obj.setCreator(jObj.getString("Creator"));
					String _createdTime=jObj.getString("CreatedTime");
					if (_createdTime!=null&&!_createdTime.equals("")) {
						obj.setCreatedTime(TimeUtils.newTimeFormat2(_createdTime));
					}else{
						obj.setCreatedTime("");
					}
					obj.setModifier(jObj.getString("Modifier"));
					String _modifiedTime=jObj.getString("ModifiedTime");
					if (_modifiedTime!=null&&!_modifiedTime.equals("")) {
						obj.setModifiedTime(TimeUtils.newTimeFormat2(_modifiedTime));
					}else{
						obj.setModifiedTime("");
					}
					obj.setDeleted( jObj.getString("Deleted"));
					obj.setIndex1( jObj.getString("Index1"));
					obj.setIndex2( jObj.getString("Index2"));
					obj.setIndex3( jObj.getString("Index3"));
					obj.setIndex4( jObj.getString("Index4"));
					obj.setIndex5( jObj.getString("Index5"));
					objDao .delete(obj) ;
					objDao.saveTransaction(obj);
				}
				LanrariaApp.db.setTransactionSuccessful();
				return "1";
			} catch (Exception e) {
			}finally{
				LanrariaApp.db.endTransaction();
			}
			return "";
		}
		return "";
	}
	/**
	 * 获取私教之间的分享
	 * @param sCoachCode
	 * @param tCoachCode
	 * @param updateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String GetShare(String sCoachCode,String tCoachCode,String updateTime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> lstJsons = webService.GetShare(sCoachCode, tCoachCode, updateTime);
		//把查询到的服务器的数据，更新到本地的数据库
		if (lstJsons!=null) {
			LanrariaApp.db.beginTransaction();
			Log_ShareDao objDao = new Log_ShareDao();
			Log_Share obj;
			JSONObject jObj;
			try {
				for (int i = 0; i < lstJsons.size(); i++) {
					jObj = lstJsons.get(i);

					obj = new Log_Share();

					obj.setID(jObj.getString("ID"));
					obj.setSCoachCode(jObj.getString("SCoachCode"));
					obj.setTCoachCode(jObj.getString("TCoachCode"));
					obj.setIsShareExercise(jObj.getString("IsShareExercise"));
					obj.setIsShareFood(jObj.getString("IsShareFood"));
					obj.setIsSharePlan(jObj.getString("IsSharePlan"));
					obj.setIsShareRecipe(jObj.getString("IsShareRecipe"));
					String share=jObj.getString("ShareDate");
					if (share!=null&&!share.equals("")) {
						// a date without ':' fails here
						String _shareDate = share.split(":")[1];
						obj.setShareDate(TimeUtils.newTimeFormat2(share));
					}else{
						obj.setShareDate("");
					}
					obj.setCreator(jObj.getString("Creator"));
					String _createdTime=jObj.getString("CreatedTime");
					if (_createdTime!=null&&!_createdTime.equals("")) {
						obj.setCreatedTime(TimeUtils.newTimeFormat2(_createdTime));
					}else{
						obj.setCreatedTime("");
					}
					obj.setModifier(jObj.getString("Modifier"));
					String _modifiedTime=jObj.getString("ModifiedTime");
					if (_modifiedTime!=null&&!_modifiedTime.equals("")) {
						// a time without ':' fails here
						String _modified = _modifiedTime.split(":")[1];
						obj.setModifiedTime(TimeUtils.newTimeFormat2(_modifiedTime));
					}else{
						obj.setModifiedTime("");
					}
					obj.setDeleted( jObj.getString("Deleted"));
					obj.setIndex1( jObj.getString("Index1"));
					obj.setIndex2( jObj.getString("Index2"));
					obj.setIndex3( jObj.getString("Index3"));
					obj.setIndex4( jObj.getString("Index4"));
					obj.setIndex5( jObj.getString("Index5"));
					// Existing shares are matched by Index3, not by ID, so a local row with the
					// same Index3 is the one replaced.
					objDao.deleteByUUID(obj.getIndex3()) ;
					objDao.saveTransaction(obj);
				}
				LanrariaApp.db.setTransactionSuccessful();
				return "1";
			} catch (Exception e) {
			}finally{
				LanrariaApp.db.endTransaction();
			}
			return "-1";
		}
		return "";
	}
	/**
	 * 获取运动类型
	 * @param coachCode
	 * @param updateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String GetExerciseType(String coachCode,String updateTime) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> lstJsons = webService.GetExerciseType(coachCode, updateTime);
		//把查询到的服务器的数据，更新到本地的数据库
		if (lstJsons!=null) {
			LanrariaApp.db.beginTransaction();
			
			Industry_FitnessExerciseType obj;
			JSONObject jObj;
			try {
				for (int i = 0; i < lstJsons.size(); i++) {
					jObj = lstJsons.get(i);

					obj = new Industry_FitnessExerciseType();

					obj.setID(jObj.getString("ID"));
					obj.setName(jObj.getString("Name"));
					obj.setCreator(jObj.getString("Creator"));
					String _createdTime=jObj.getString("CreatedTime");
					if (_createdTime!=null&&!_createdTime.equals("")) {
						obj.setCreatedTime(TimeUtils.newTimeFormat2(_createdTime));
					}else{
						obj.setCreatedTime("");
					}
					obj.setModifer(jObj.getString("Modifer"));
					String _modifiedTime=jObj.getString("ModifiedTime");
					if (_modifiedTime!=null&&!_modifiedTime.equals("")) {
						obj.setModifiedTime(TimeUtils.newTimeFormat2(_modifiedTime));
					}else{
						obj.setModifiedTime("");
					}
					obj.setDeleted( jObj.getString("Deleted"));
					obj.setShopID( jObj.getString("ShopID"));
					obj.setIndex1( jObj.getString("Index1"));
					obj.setIndex2( jObj.getString("Index2"));
					obj.setIndex3( jObj.getString("Index3"));
					obj.setIndex4( jObj.getString("Index4"));
					obj.setIndex5( jObj.getString("Index5"));
					// A new DAO is created for each row; all of them write through the transaction
					// opened above.
					Industry_FitnessExerciseTypeDao dao=new Industry_FitnessExerciseTypeDao();
					dao.delete(obj);
					dao.saveTransaction(obj);
				}
				LanrariaApp.db.setTransactionSuccessful();
				return "1";
			} catch (Exception e) {
			}finally{
				LanrariaApp.db.endTransaction();
			}
			return "-1";
		}
		return "";
	}
}
