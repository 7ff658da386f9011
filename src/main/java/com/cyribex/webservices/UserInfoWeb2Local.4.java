package com.cyribex.webservices;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Industry_EquipmentDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FoodDao;
import com.cyribex.dao.Industry_MedalDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_Food;
import com.cyribex.pojo.Industry_Medal;
import com.cyribex.pojo.Industry_Muscle;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

// Fetches lists of medals, exercises, foods, equipment and muscles from the web service and
// saves each list into its local database table inside a transaction.
public class UserInfoWeb2Local {
	/**
	 * 得到用户徽章
	 * @param lastUpdateTime
	 * @return flag
	 * @throws org.json.JSONException
	 * @throws java.text.ParseException
	 */
	public String getMemberMedalList_info( String memberCode, String lastUpdateTime) throws JSONException, ParseException{
		// Result codes: "1" means the whole list was saved, "-1" means an entry failed and nothing
		// from this call was kept, and "" means the service returned no list and the database was
		// not touched.
		String flag = "";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.getMemberMedalList( memberCode, lastUpdateTime);
		// A null list skips the transaction entirely. An empty list still commits an empty
		// transaction and returns "1".
		if(jsonList!=null){
			// The transaction is opened before the try so that the endTransaction in finally is
			// always paired with it. The list is stored all or nothing.
			LanrariaApp.db.beginTransaction();		
			Industry_MedalDao dao=new Industry_MedalDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=(JSONObject)jsonList.get(i);	
					Industry_Medal medal=new Industry_Medal();
						medal.setID(obj.getString("ID"));
						medal.setName(obj.getString("Name"));
						medal.setType(obj.getString("Type"));
						medal.setMemberCode(obj.getString("MemberCode"));
						medal.setCoachCode(obj.getString("CoachCode"));
						medal.setImgId(obj.getString("ImgId"));
						medal.setDeleted(obj.getString("Deleted"));
						medal.setCreator(obj.getString("Creator"));
						String CreatedTime = obj.getString("CreatedTime");
						// An empty timestamp is stored as "" because passing it to newTimeFormat2
						// could throw ParseException. That would abort the whole batch.
						if(CreatedTime!=null&&!CreatedTime.equals("")){
							medal.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
						}else{
							medal.setCreatedTime("");
						}
						medal.setModifier(obj.getString("Modifier"));
						String ModifiedTime = obj.getString("ModifiedTime");
						if(ModifiedTime!=null&&!ModifiedTime.equals("")){
							medal.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
						}else{
							medal.setModifiedTime("");
						}
						medal.setIndex1(obj.getString("Index1"));
						medal.setIndex2(obj.getString("Index2"));
						medal.setIndex3(obj.getString("Index3"));
						medal.setIndex4(obj.getString("Index4"));
						medal.setIndex5(obj.getString("Index5"));
					
						// The delete must run before the save. The other way round, the delete
						// would remove the row that was just written. Deleting first lets the
						// fetched version replace any stored copy.
						dao.delete(medal);
						dao.saveTransaction(medal);
					
			    }
				// This line must stay the last statement in the try. Any exception skips it, so
				// endTransaction then discards every row saved earlier in this call.
				LanrariaApp.db.setTransactionSuccessful();;////事务中标记成功 
				flag = "1";//都在事务中运行
		    }catch(Exception e){
		    	flag="-1";
		    }finally{
		    	LanrariaApp.db.endTransaction();//结束事务
		    } 
		}				
		return flag;
	}
	
	/**
	 * 得到教练颁发的徽章
	 * @param updateTime
	 * @return flag
	 * @throws org.json.JSONException
	 * @throws java.text.ParseException
	 */
	public String GetMedal( String CoachCode, String updateTime) throws JSONException, ParseException{
		// Same flow and result codes as getMemberMedalList_info, but the list is fetched by coach
		// code. Rows go to the same medal table.
		String flag = "";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.GetMedal( CoachCode, updateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_MedalDao dao=new Industry_MedalDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=(JSONObject)jsonList.get(i);	
					Industry_Medal medal=new Industry_Medal();
						medal.setID(obj.getString("ID"));
						medal.setName(obj.getString("Name"));
						medal.setType(obj.getString("Type"));
						medal.setMemberCode(obj.getString("MemberCode"));
						medal.setCoachCode(obj.getString("CoachCode"));
						medal.setImgId(obj.getString("ImgId"));
						medal.setDeleted(obj.getString("Deleted"));
						medal.setCreator(obj.getString("Creator"));
						String CreatedTime = obj.getString("CreatedTime");
						if(CreatedTime!=null&&!CreatedTime.equals("")){
							medal.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
						}else{
							medal.setCreatedTime("");
						}
						medal.setModifier(obj.getString("Modifier"));
						String ModifiedTime = obj.getString("ModifiedTime");
						if(ModifiedTime!=null&&!ModifiedTime.equals("")){
							medal.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
						}else{
							medal.setModifiedTime("");
						}
						medal.setIndex1(obj.getString("Index1"));
						medal.setIndex2(obj.getString("Index2"));
						medal.setIndex3(obj.getString("Index3"));
						medal.setIndex4(obj.getString("Index4"));
						medal.setIndex5(obj.getString("Index5"));
					
						dao.delete(medal);
						dao.saveTransaction(medal);
					
			    }
				LanrariaApp.db.setTransactionSuccessful();;////事务中标记成功 
				flag = "1";//都在事务中运行
		    }catch(Exception e){
		    	flag="-1";
		    }finally{
		    	LanrariaApp.db.endTransaction();//结束事务
		    } 
		}				
		return flag;
	}
	
	/**
	 * 保存健身动作
	 * @param lastUpdateTime
	 * @return flag
	 * @throws JSONException
	 * @throws ParseException
	 */
	
	public String GetExercise(String CoachCode, String lastUpdateTime) throws JSONException, ParseException{
		// Same result codes as the medal methods: "", "1" or "-1".
		String flag = "";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.GetExercise(CoachCode, lastUpdateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_FitnessExerciseDao dao=new Industry_FitnessExerciseDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=(JSONObject)jsonList.get(i);	
						Industry_FitnessExercise exercise=new Industry_FitnessExercise();
						exercise.setID(obj.getString("ID"));
						exercise.setClassID(obj.getString("ClassID"));
						exercise.setName(obj.getString("Name"));
						exercise.setDescription(obj.getString("Description"));
						exercise.setLevel(obj.getString("Level"));
						exercise.setWeight(obj.getString("Weight"));
						exercise.setReps(obj.getString("Reps"));
						exercise.setDuration(obj.getString("Duration"));
						exercise.setDistance(obj.getString("Distance"));
						exercise.setIsRM(obj.getString("IsRM"));
						exercise.setIndex1(obj.getString("Index1"));
						exercise.setIndex2(obj.getString("Index2"));
						exercise.setIndex3(obj.getString("Index3"));
						exercise.setIndex4(obj.getString("Index4"));
						exercise.setIndex5(obj.getString("Index5"));						
						exercise.setCreator(obj.getString("Creator"));
						String CreatedTime = obj.getString("CreatedTime");
						if(CreatedTime!=null&&!CreatedTime.equals("")){
							exercise.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
						}else{ 
							exercise.setCreatedTime("");
						}
						
						// The keys "Modifer" and "ModifedTime" are read exactly as spelled here. A
						// payload spelled differently throws JSONException and fails the batch.
						exercise.setModifer(obj.getString("Modifer"));
						// Unlike CreatedTime, this value is stored as received, without
						// newTimeFormat2 and without the empty check. The two time columns of an
						// exercise can therefore differ in format.
						String ModifedTime=obj.getString("ModifedTime");  
						exercise.setModifedTime(ModifedTime);
						
						exercise.setDeleted(obj.getString("Deleted"));
						exercise.setShopID(obj.getString("ShopID"));
						
						// Delete first so the save that follows leaves the fetched version as the
						// stored row.
						dao.delete(exercise);
						dao.saveTransaction(exercise);
					
					
			    }
				LanrariaApp.db.setTransactionSuccessful();;////事务中标记成功 
				flag = "1";//都在事务中运行
		    }catch(Exception e){
		    	flag="-1";
		    }finally{
		    	LanrariaApp.db.endTransaction();//结束事务
		    } 
		}				
		return flag;
	}
	

	/**
	 * 查询所有的食物
	 * @param lastUpdateTime
	 * @return
	 * @throws org.json.JSONException
	 * @throws java.text.ParseException
	 */
	public String getFood_info( String lastUpdateTime) throws JSONException, ParseException{
		// Result codes: "" when no list came back, "1" when every food was saved, "-1" when any
		// entry failed and the batch was discarded.
		String flag="";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.getFoodList(lastUpdateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_FoodDao dao=new Industry_FoodDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=(JSONObject)jsonList.get(i);	
					Industry_Food food=new Industry_Food();
					// Every nutrient field is read with getString. If any one of these keys is
					// missing, the whole food list is discarded.
					food.setID(obj.getString("ID"));
					food.setFD_name(obj.getString("FD_name"));
					food.setEdible(obj.getString("Edible"));
					food.setWater(obj.getString("Water"));
					food.setEnergy_kcal(obj.getString("Energy_kcal"));
					food.setEnergy_kJ(obj.getString("Energy_kJ"));
					food.setProtein(obj.getString("Protein"));
					food.setFat(obj.getString("Fat"));
					food.setCHO(obj.getString("CHO"));
					food.setDiet_fiber(obj.getString("Diet_fiber"));
					food.setCholesterol(obj.getString("Cholesterol"));
	
					food.setAsh(obj.getString("Ash"));
					food.setVit_A(obj.getString("Vit_A"));
					food.setTot_carotene(obj.getString("Tot_carotene"));
					food.setRetinol(obj.getString("Retinol"));
					food.setThiamin(obj.getString("Thiamin"));

					food.setRiboflavin(obj.getString("Riboflavin"));
					food.setNiacin(obj.getString("Niacin"));
					food.setVit_C(obj.getString("Vit_C"));
					food.setVit_E(obj.getString("Vit_E"));
					food.setA_Vit_E(obj.getString("A_Vit_E"));

					food.setCa(obj.getString("Ca"));
					food.setP(obj.getString("P"));
					food.setK(obj.getString("K"));
					food.setNa(obj.getString("Na"));
					food.setMg(obj.getString("Mg"));
					food.setFe(obj.getString("Fe"));
					food.setZn(obj.getString("Zn"));
					food.setSe(obj.getString("Se"));
					food.setCu(obj.getString("Cu"));
					food.setMn(obj.getString("Mn"));
	
					food.setRemark(obj.getString("Remark"));
					food.setFoodTypeID(obj.getString("FoodTypeID"));
					food.setImagePath(obj.getString("ImagePath"));
					food.setCreator(obj.getString("Creator"));
					String CreatedTime = obj.getString("CreatedTime");
					if(CreatedTime!=null&&!CreatedTime.equals("")){
						food.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						food.setCreatedTime("");
					}
					food.setModifer(obj.getString("Modifer"));
					String ModifiedTime = obj.getString("ModifiedTime");
					if(ModifiedTime!=null&&!ModifiedTime.equals("")){
						food.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						food.setModifiedTime("");
					}
					food.setDeleted(obj.getString("Deleted"));
					food.setShopID(obj.getString("ShopID"));
					food.setIndex1(obj.getString("Index1"));
					food.setIndex2(obj.getString("Index2"));
					food.setIndex3(obj.getString("Index3"));
					food.setIndex4(obj.getString("Index4"));
					food.setIndex5(obj.getString("Index5"));
						dao.delete(food);
						dao.saveTransaction(food);
					
					
			    }
				LanrariaApp.db.setTransactionSuccessful();;////事务中标记成功 
				flag = "1";//都在事务中运行
		    }catch(Exception e){
		    	flag="-1";
		    	// Only the food sync logs the failure. The other methods return "-1" with no
		    	// trace.
		    	e.printStackTrace();
		    }finally{
		    	LanrariaApp.db.endTransaction();//结束事务
		    } 
		}				
		return flag;
	}
	/**
	 * 查询健身器材
	 * @param lastUpdateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String getExciseEquipment_info(String lastUpdateTime) throws JSONException, ParseException{
		// Same result codes and all-or-nothing transaction as the other sync methods.
		String flag="";
		WebService4UserInfo webService=new WebService4UserInfo();
		ArrayList<JSONObject> JsonList=webService.getEquipmentList(lastUpdateTime);
		if(JsonList!=null){
	        // Opened before the try so the finally block always closes it.
	        LanrariaApp.db.beginTransaction();		
			Industry_EquipmentDao dao=new Industry_EquipmentDao();
			try{
				for(int i=0;i<JsonList.size();i++){
				  JSONObject obj=JsonList.get(i);
				  Industry_Equipment equipment=new Industry_Equipment();
				  equipment.setID(obj.getString("ID"));
				  equipment.setName(obj.getString("Name"));
				  equipment.setDescription(obj.getString("Description"));
				  equipment.setType(obj.getString("Type"));
				  equipment.setCreator(obj.getString("Creator"));
				  String CreatedTime = obj.getString("CreatedTime");
					if(CreatedTime!=null&&!CreatedTime.equals("")){
						equipment.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						equipment.setCreatedTime("");
					}
				  equipment.setModifier(obj.getString("Modifier"));
				  String ModifiedTime = obj.getString("ModifiedTime");
					if(ModifiedTime!=null&&!ModifiedTime.equals("")){
						equipment.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						equipment.setModifiedTime("");
					}
				  equipment.setDeleted(obj.getString("Deleted"));
				  equipment.setIndex1(obj.getString("Index1"));
				  equipment.setIndex2(obj.getString("Index2"));
				  equipment.setIndex3(obj.getString("Index3"));
				  equipment.setIndex4(obj.getString("Index4"));
				  equipment.setIndex5(obj.getString("Index5"));
				  // Delete before save so a re-fetched equipment record replaces the stored one
				  // instead of being removed afterwards.
				  dao.delete(equipment);
				  dao.saveTransaction(equipment);
				}
			// Reached only if every entry was saved. Otherwise endTransaction in finally discards
			// the batch.
			LanrariaApp.db.setTransactionSuccessful();
			flag="1";
			}catch(Exception e){
				flag="-1";
			}finally{
				LanrariaApp.db.endTransaction();
			}
		}
		
		return flag;
	}
	/**
	 * 获得健身肌肉数据信息
	 * @param lastUpdateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String getMuscle_info(String lastUpdateTime) throws JSONException, ParseException{
		// Same result codes as the other sync methods: "" when no list, "1" on full success, "-1"
		// when the batch was rolled back.
		String flag="";
		WebService4UserInfo webService=new WebService4UserInfo();
		ArrayList<JSONObject> JsonList=webService.GetMuscle(lastUpdateTime);
		if(JsonList!=null){
			LanrariaApp.db.beginTransaction();
			Industry_MuscleDao dao=new Industry_MuscleDao();
			try{
				for(int i=0;i<JsonList.size();i++){
					JSONObject obj=JsonList.get(i);
					Industry_Muscle muscle=new Industry_Muscle();
					muscle.setID(obj.getString("ID"));
					muscle.setName(obj.getString("Name"));
					muscle.setDescription(obj.getString("Description"));
					muscle.setCreator(obj.getString("Creator"));
					String CreatedTime = obj.getString("CreatedTime");
					if(CreatedTime!=null&&!CreatedTime.equals("")){
						muscle.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						muscle.setCreatedTime("");
					}
					muscle.setModifier(obj.getString("Modifier"));
					String ModifiedTime = obj.getString("ModifiedTime");
					if(ModifiedTime!=null&&!ModifiedTime.equals("")){
						muscle.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						muscle.setModifiedTime("");
					}
					muscle.setDeleted(obj.getString("Deleted"));
					muscle.setIndex1(obj.getString("Index1"));
					muscle.setIndex2(obj.getString("Index2"));
					muscle.setIndex3(obj.getString("Index3"));
					muscle.setIndex4(obj.getString("Index4"));
					muscle.setIndex5(obj.getString("Index5"));
				    // Delete before save, as in the other tables, so the fetched row is the one
				    // that remains.
				    dao.delete(muscle);
				    dao.saveTransaction(muscle);
				}
				LanrariaApp.db.setTransactionSuccessful();
				flag="1";
			}catch(Exception e){
				flag="-1";
			}finally{
				LanrariaApp.db.endTransaction();	
			}
		}
		return flag;
	}
}
