/*
 * Pulls records for many local tables from WebService4UserInfo and writes them into the shared
 * database held in LanrariaApp.db, with one public method per table or reply shape. Most methods
 * follow one path. They call the web service with codes and a last-update time and return "" when
 * the reply is null. Otherwise they begin a transaction and map each JSON object field by field
 * onto a row object. For each row they delete the stored copy, save the new one, then mark the
 * transaction successful and return "1", or return "-1" when any step throws. Non-empty timestamps
 * pass through TimeUtils.newTimeFormat2 before storage. Only getCoachWithCoachCode and NewOneUser
 * open the database when LanrariaApp.db is null, so every other writing method needs it already
 * open. A few methods return lists or objects instead of codes, and getCoachWithCoachCode and
 * GetInfoAfterLogin also update static login fields on LanrariaApp.
 */
package com.cyribex.webservices;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.dao.Broadcast_AdDao;
import com.cyribex.dao.Broadcast_OthersDao;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_BodyTestItemDao;
import com.cyribex.dao.Industry_DailyRecipeDao;
import com.cyribex.dao.Industry_EquipmentDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Industry_FitnessGroupExerciseDao;
import com.cyribex.dao.Industry_FitnessPhraseDao;
import com.cyribex.dao.Industry_FitnessPlanDao;
import com.cyribex.dao.Industry_FoodDao;
import com.cyribex.dao.Industry_FoodTypeDao;
import com.cyribex.dao.Industry_LevelDao;
import com.cyribex.dao.Industry_MealDao;
import com.cyribex.dao.Industry_MedalDao;
import com.cyribex.dao.Industry_MuscleDao;
import com.cyribex.dao.Industry_ProductDao;
import com.cyribex.dao.Industry_WeeklyRecipeDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_IndividualDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.Log_ShareDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.dao.MemberDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.dao.User_EventDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.AssistRecord;
import com.cyribex.pojo.Broadcast_Ad;
import com.cyribex.pojo.Broadcast_Others;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.pojo.Industry_DailyRecipe;
import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Industry_FitnessGroupExercise;
import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.pojo.Industry_FitnessPlan;
import com.cyribex.pojo.Industry_Food;
import com.cyribex.pojo.Industry_Level;
import com.cyribex.pojo.Industry_Meal;
import com.cyribex.pojo.Industry_Medal;
import com.cyribex.pojo.Industry_Muscle;
import com.cyribex.pojo.Industry_Product;
import com.cyribex.pojo.Industry_WeeklyRecipe;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_Individual;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.Log_Share;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.pojo.Member;
import com.cyribex.pojo.User_Account;
import com.cyribex.pojo.User_Event;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches user-related records from the web service and saves them into the local database,
 * covering the coach, workout log, workout detail, coach member and plan data.
 */
public class UserInfoWeb2Local {

    //********************************CoachTable Start*********************************************************
    /**
     * 普通教练根据code获取信息，然后保存到本地
     * @throws JSONException
     */
    public String getCoachWithCoachCode() throws JSONException, ParseException {
        // Returns "1" after the coach row is replaced and the login fields are updated, "-1" when
        // mapping or saving throws, and "" when the web service gives no coach object. The web
        // service call sits outside the try, so anything it throws reaches the caller unchanged
        // instead of becoming "-1".
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        // The lookup key is the app-wide LanrariaApp.username, not a parameter, so it must be set
        // before this is called.
        JSONObject coach_res = wsUtil.getCoachWithCoachCode(LanrariaApp.username);

        if(coach_res != null)
        {
            // This is the only method in the class that opens the database when LanrariaApp.db is
            // null. Every other method calls beginTransaction on LanrariaApp.db directly and needs it
            // already open.
            if(LanrariaApp.db == null){
                LanrariaApp.db = LanrariaApp.openDatabase();
            }
            // The transaction begins before the try, so the finally block's endTransaction is
            // paired with it on every path out of the try, including both early returns.
            LanrariaApp.db.beginTransaction();
            CoachDao coachDao = new CoachDao();
            try {
                Coach coach = new Coach();
                //获取参数并赋值
                coach.setID(coach_res.getString("ID"));
                coach.setCoachCode(coach_res.getString("CoachCode"));
                coach.setCoachLev(coach_res.getString("CoachLev"));
                coach.setCoachName(coach_res.getString("CoachName"));
                coach.setRealName(coach_res.getString("RealName"));
                coach.setBirthday(coach_res.getString("Birthday"));
                coach.setSex(coach_res.getString("Sex"));
                coach.setCoachPwd(coach_res.getString("CoachPwd"));
                coach.setEmail(coach_res.getString("Email"));
                coach.setMoblie(coach_res.getString("Moblie"));
                coach.setPhone(coach_res.getString("Phone"));
                coach.setQQ(coach_res.getString("QQ"));
                coach.setCountry(coach_res.getString("Country"));
                coach.setProvince(coach_res.getString("Province"));
                coach.setCity(coach_res.getString("City"));
                coach.setArea(coach_res.getString("Area"));
                coach.setAddress(coach_res.getString("Address"));
                coach.setHeight(coach_res.getString("Height"));
                coach.setWeight(coach_res.getString("Weight"));
                coach.setSpecialty(coach_res.getString("Specialty"));
                coach.setHonor(coach_res.getString("Honor"));
                coach.setCoachRemark(coach_res.getString("CoachRemark"));
                coach.setCreator(coach_res.getString("Creator"));
                String time = coach_res.getString("CreatedTime");
                /**
                 * CreatedTime
                 */
                if(time == null || time.equals("") ){
                    time = "";
                }else{
                    time = TimeUtils.newTimeFormat2(time);
                }
                coach.setCreatedTime(time);
                coach.setModifer(coach_res.getString("Modifer"));
                String time2 = coach_res.getString("ModifiedTime");
                /**
                 * ModifiedTime
                 */
                if(time2 == null || time2.equals("") ){
                    time2 = "";
                }else{
                    // a time without ':' throws here and the sync fails
                    String oo = time2.split(":")[1];
                    time2 = TimeUtils.newTimeFormat2(time2);
                }

                coach.setModifiedTime(time2);
                coach.setIsDelete(coach_res.getString("IsDelete"));
                coach.setIndex1(coach_res.getString("Index1"));
                coach.setIndex2(coach_res.getString("Index2"));
                coach.setIndex3(coach_res.getString("Index3"));
                coach.setIndex4(coach_res.getString("Index4"));
                coach.setIndex5(coach_res.getString("Index5"));

                // Deleting by CoachCode before saving makes this a replace. Running the sync twice
                // with the same reply leaves one stored row for that code rather than two.
                coachDao.deleteByCoachCode(coach.getCoachCode());
                coachDao.saveTransaction(coach);
                // Success is marked only after both the delete and the save. If saveTransaction
                // throws, the transaction ends unmarked and the delete is not kept either.
                LanrariaApp.db.setTransactionSuccessful();
                // LanrariaApp.username is overwritten with the CoachCode from the reply and
                // LanrariaApp.password with its CoachPwd. This happens only on the success path,
                // after the row is stored.
                LanrariaApp.username=coach.getCoachCode();
                LanrariaApp.password=coach.getCoachPwd();
                // The "1" is produced before the finally runs, so endTransaction still executes
                // after setTransactionSuccessful, and the value returned is not changed by it.
                return "1";
            } catch (Exception e) {
                // On failure LanrariaApp.openDatabase is called before "-1" is returned, and the
                // finally then ends the transaction on LanrariaApp.db.
                LanrariaApp.openDatabase();
                return "-1";
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }else{
            // A null reply writes nothing, begins no transaction and leaves the login fields as
            // they were.
            return "";
        }
    }

    /**
     * Fetches workout log rows for a coach and member since UpdateTimeStamp and replaces each
     * locally by its Index3 value. Returns "1" when every row was saved, "-1" if any row fails,
     * and "" when the service returns null. On a failure success is never marked, so the rows
     * already saved in this call are not kept. An empty list still begins and marks a transaction
     * and returns "1". LanrariaApp.db must already be open.
     */
    public String GetWorkOut(String CoachCode,String MemberCode,String UpdateTimeStamp) throws JSONException, ParseException {
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        ArrayList<JSONObject> res = wsUtil.GetWorkOut(CoachCode,MemberCode,UpdateTimeStamp);

        if(res != null)
        {
            // Assumes LanrariaApp.db is already open; this method does not open it.
            LanrariaApp.db.beginTransaction();
            try {
                int curCount = res.size();
                JSONObject coach_res;

                Log_WorkoutDao dao=new Log_WorkoutDao();
                for(int i=0;i<curCount;i++) {
                    coach_res = res.get(i);
                    Log_Workout lw=new Log_Workout();
                    lw.setID(coach_res.getString("ID"));
                    lw.setPartA(coach_res.getString("PartA"));
                    lw.setPartB(coach_res.getString("PartB"));
                    // StartTime, EndTime, CreatedTime and ModifiedTime all reuse the one time
                    // variable. Each is reassigned from getString before its check, so a value
                    // from the previous field never leaks into the next.
                    String time = coach_res.getString("StartTime");
                    /**
                     * StartTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    lw.setStartTime(time);
                    time = coach_res.getString("EndTime");
                    /**
                     * EndTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    lw.setEndTime(time);
                    // ReserveclassID, Reserved and Submitted are copied as received strings with
                    // no check or conversion.
                    lw.setReserveclassID(coach_res.getString("ReserveclassID"));
                    lw.setReserved(coach_res.getString("Reserved"));
                    lw.setSubmitted(coach_res.getString("Submitted"));
                    lw.setCreator(coach_res.getString("Creator"));
                    time = coach_res.getString("CreatedTime");
                    /**
                     * CreatedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    lw.setCreatedTime(time);
                    lw.setModifier(coach_res.getString("Modifier"));
                    time = coach_res.getString("ModifiedTime");
                    /**
                     * ModifiedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    lw.setModifiedTime(time);
                    lw.setDeleted(coach_res.getString("Deleted"));
                    lw.setIndex1(coach_res.getString("Index1"));
                    lw.setIndex2(coach_res.getString("Index2"));
                    lw.setIndex3(coach_res.getString("Index3"));
                    lw.setIndex4(coach_res.getString("Index4"));
                    lw.setIndex5(coach_res.getString("Index5"));
                    // CoachName and MemberName are read from each workout object, so the reply
                    // must carry both keys or the whole batch fails.
                    lw.setCoachName(coach_res.getString("CoachName"));
                    lw.setMemberName(coach_res.getString("MemberName"));
                    // The stored row is removed by the Index3 value through deleteByUUId rather
                    // than by ID. The delete runs before the save, so the new row replaces it.
                    dao.deleteByUUId(lw.getIndex3());
                    dao.saveTransaction(lw);
                }
                // Reached only when every row mapped and saved. One bad row anywhere in the list
                // skips this line, and none of the batch is kept.
                LanrariaApp.db.setTransactionSuccessful();

                return "1";
            } catch (Exception e) {
                // The exception is discarded; callers see only "-1" with no detail of which row or
                // field failed.
                return "-1";
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }else{
            return "";
        }
    }

    /**
     * Fetches workout detail rows for the given coach code, member code and update time, and
     * stores them in one transaction. It returns "1", "-1" or "" under the same rules as
     * GetWorkOut and also expects LanrariaApp.db to be open.
     */
    public String initCourseRecordDetail_info(String coachCode,String memberCode,String updatetime)throws JSONException, ParseException {
        ArrayList<JSONObject> res;
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        // The three arguments pass unchanged to GetWorkOutDetail, and the reply is the only source
        // of rows written here.
        res = wsUtil.GetWorkOutDetail(coachCode,memberCode,updatetime);
        if(res!=null){
            LanrariaApp.db.beginTransaction();
            // All deletes and saves below run inside the transaction just begun, so the detail
            // rows of one call are kept together or not at all.
            Log_WorkoutDetailDao courseRecordDetail_dao = new Log_WorkoutDetailDao();
            try {
                int curCount = res.size();
                JSONObject res_info;
                for(int i=0;i<curCount;i++){
                    res_info = res.get(i);
                    Log_WorkoutDetail detail_info = new Log_WorkoutDetail();
                    detail_info.setID(res_info.getString("ID"));
                    detail_info.setLogID(res_info.getString("LogID"));
                    detail_info.setPlanID(res_info.getString("PlanID"));
                    detail_info.setGroup(res_info.getString("Group"));
                    detail_info.setSet(res_info.getString("Set"));
                    detail_info.setSource(res_info.getString("Source"));
                    detail_info.setExerciseID(res_info.getString("ExerciseID"));
                    // Reps, Unit, Weight, Time, Duration and Distance stay as the strings
                    // received. No number parsing happens, so a value such as "12.5" is stored as
                    // text.
                    detail_info.setReps(res_info.getString("Reps"));
                    detail_info.setUnit(res_info.getString("Unit"));
                    detail_info.setWeight(res_info.getString("Weight"));
                    detail_info.setTime(res_info.getString("Time"));
                    detail_info.setDuration(res_info.getString("Duration"));
                    detail_info.setDistance(res_info.getString("Distance"));
                    detail_info.setIsRM(res_info.getString("IsRM"));
                    detail_info.setCreator(res_info.getString("Creator"));
                    // CreatedTime is stored as "" when empty and otherwise passed through
                    // TimeUtils.newTimeFormat2. Any exception from that call is caught below and
                    // turns the whole batch into "-1".
                    String time = res_info.getString("CreatedTime");
                    /**
                     * CreatedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    detail_info.setCreatedTime(time);
                    detail_info.setModifier(res_info.getString("Modifier"));
                    time = res_info.getString("ModifiedTime");
                    /**
                     * ModifiedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        // a time without ':' throws here and the sync fails
                        String oo = time.split(":")[1];
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    detail_info.setModifiedTime(time);
                    detail_info.setDeleted(res_info.getString("Deleted"));
                    // ExerciseName is stored with each detail row alongside ExerciseID, so both
                    // keys must be present in every object.
                    detail_info.setExerciseName(res_info.getString("ExerciseName"));
                    detail_info.setIndex1(res_info.getString("Index1"));
                    detail_info.setIndex2(res_info.getString("Index2"));
                    detail_info.setIndex3(res_info.getString("Index3"));
                    detail_info.setIndex4(res_info.getString("Index4"));
                    detail_info.setIndex5(res_info.getString("Index5"));
                    // delete receives the whole row object, and which columns it matches is
                    // decided inside Log_WorkoutDetailDao. GetWorkOut, by contrast, deletes by
                    // Index3.
                    courseRecordDetail_dao.delete(detail_info);
                    courseRecordDetail_dao.saveTransaction(detail_info);
                }
                LanrariaApp.db.setTransactionSuccessful();
                return "1";
            } catch (Exception e) {
                return "-1";
            }finally{
                LanrariaApp.db.endTransaction();
            }
        } else {
            return "";
        }
    }

    //********************************CoachTable End***********************************************************

    /**
     * 从远程获取登录用户新信息，并更新本地
     * @throws JSONException
     * @throws ParseException
     */
    public Coach initCoach_info(String coachCode) throws JSONException, ParseException {
        // Returns the coach that was saved, or null in two cases: the web service returned
        // nothing, or mapping or saving threw. Callers cannot tell these apart from the result. A
        // non-null result has already replaced the stored row for its CoachCode. Unlike
        // getCoachWithCoachCode, the lookup code comes from the argument rather than from
        // LanrariaApp.username.
        Coach coach = null;

        WebService4UserInfo wsUtil = new WebService4UserInfo();
        JSONObject coach_res = wsUtil.getCoach(coachCode);

        // Unlike getCoachWithCoachCode, this neither opens the database nor updates
        // LanrariaApp.username and LanrariaApp.password.
        if(coach_res != null)
        {
            // LanrariaApp.db must already be open here. A null db makes beginTransaction throw
            // outside the try, and that exception reaches the caller.
            LanrariaApp.db.beginTransaction();
            CoachDao coachDao = new CoachDao();
            try {
                // The coach object is created inside the try and assigned to the outer variable,
                // so the value returned after the try is the one just filled in.
                coach = new Coach();
                //获取参数并赋值
                coach.setID(coach_res.getString("ID"));
                coach.setCoachCode(coach_res.getString("CoachCode"));
                coach.setCoachLev(coach_res.getString("CoachLev"));
                coach.setCoachName(coach_res.getString("CoachName"));
                coach.setRealName(coach_res.getString("RealName"));
                coach.setBirthday(coach_res.getString("Birthday"));
                coach.setSex(coach_res.getString("Sex"));
                coach.setCoachPwd(coach_res.getString("CoachPwd"));
                coach.setEmail(coach_res.getString("Email"));
                coach.setMoblie(coach_res.getString("Moblie"));
                coach.setPhone(coach_res.getString("Phone"));
                coach.setQQ(coach_res.getString("QQ"));
                coach.setCountry(coach_res.getString("Country"));
                coach.setProvince(coach_res.getString("Province"));
                coach.setCity(coach_res.getString("City"));
                coach.setArea(coach_res.getString("Area"));
                coach.setAddress(coach_res.getString("Address"));
                coach.setHeight(coach_res.getString("Height"));
                coach.setWeight(coach_res.getString("Weight"));
                coach.setSpecialty(coach_res.getString("Specialty"));
                coach.setHonor(coach_res.getString("Honor"));
                coach.setCoachRemark(coach_res.getString("CoachRemark"));
                coach.setCreator(coach_res.getString("Creator"));

                String time = coach_res.getString("CreatedTime");
                /**
                 * CreatedTime
                 */
                if(time == null || time.equals("") ){
                    time = "";
                }else{
                    time = TimeUtils.newTimeFormat2(time);
                }

                coach.setCreatedTime(time);
                coach.setModifer(coach_res.getString("Modifer"));
                String time2 = coach_res.getString("ModifiedTime");
                /**
                 * ModifiedTime
                 */
                if(time2 == null || time2.equals("") ){
                    time2 = "";
                }else{
                    time2 = TimeUtils.newTimeFormat2(time2);
                }

                coach.setModifiedTime(time2);
                coach.setIsDelete(coach_res.getString("IsDelete"));
                coach.setIndex1(coach_res.getString("Index1"));
                coach.setIndex2(coach_res.getString("Index2"));
                coach.setIndex3(coach_res.getString("Index3"));
                coach.setIndex4(coach_res.getString("Index4"));
                coach.setIndex5(coach_res.getString("Index5"));

                // The stored coach with the same CoachCode is removed before saving, so a repeated
                // call replaces the row instead of adding one.
                coachDao.deleteByCoachCode(coach.getCoachCode());
                coachDao.saveTransaction(coach);
                LanrariaApp.db.setTransactionSuccessful();
            } catch (Exception e) {
                // Returning null from the catch still runs the finally, so the transaction is
                // ended without being marked successful.
                return null;
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }
        // Also reached with coach still null when the reply was null, because coach starts as null
        // and no branch assigns it in that case.
        return coach;
    }


    //******************************CoachMemberTable Start*******************************************
    public String initCoachMember_info(String coachCode,String memberCode,String updatetime)throws JSONException, ParseException{
        // Fetches coach–member links for the given codes and update time and replaces each stored
        // copy. Returns "1", "-1" or "" by the same rules as GetWorkOut, and needs LanrariaApp.db
        // already open.
        ArrayList<JSONObject> res;
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        res = wsUtil.GetCoachMember(coachCode,memberCode,updatetime);
        if(res!=null){
            LanrariaApp.db.beginTransaction();
            Coach_memberDao coachMember_dao = new Coach_memberDao();
            try {
                int curCount = res.size();
                JSONObject res_info;
                for(int i=0;i<curCount;i++){
                    res_info = res.get(i);
                    // Every field is read as a string, including Status, Source, IsLast and
                    // InviteStatus. Only the two timestamps are converted.
                    Coach_member coachMember_info = new Coach_member();
                    coachMember_info.setID(res_info.getString("ID"));
                    coachMember_info.setCoachCode(res_info.getString("CoachCode"));
                    coachMember_info.setMemberCode(res_info.getString("MemberCode"));
                    coachMember_info.setStatus(res_info.getString("Status"));
                    coachMember_info.setSource(res_info.getString("Source"));
                    coachMember_info.setIsLast(res_info.getString("IsLast"));
                    coachMember_info.setInviteAddress(res_info.getString("InviteAddress"));
                    coachMember_info.setInviteStatus(res_info.getString("InviteStatus"));
                    coachMember_info.setCreator(res_info.getString("Creator"));
                    // The time variable is reused for CreatedTime and then ModifiedTime. Each is
                    // reassigned from getString before its empty test, so neither value carries
                    // over.
                    String time = res_info.getString("CreatedTime");
                    /**
                     * CreatedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    coachMember_info.setCreatedTime(time);
                    coachMember_info.setModifer(res_info.getString("Modifer"));
                    time = res_info.getString("ModifiedTime");
                    /**
                     * ModifiedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    coachMember_info.setModifiedTime(time);
                    coachMember_info.setIsDelete(res_info.getString("IsDelete"));
                    coachMember_info.setIndex1(res_info.getString("Index1"));
                    coachMember_info.setIndex2(res_info.getString("Index2"));
                    coachMember_info.setIndex3(res_info.getString("Index3"));
                    coachMember_info.setIndex4(res_info.getString("Index4"));
                    coachMember_info.setIndex5(res_info.getString("Index5"));
                    // Deleting first and then saving keeps one stored copy per record, as long as
                    // Coach_memberDao.delete matches the row being saved.
                    coachMember_dao.delete(coachMember_info);
                    coachMember_dao.saveTransaction(coachMember_info);
                }
                // Only reached after every link in the list was stored; a single failure leaves
                // the transaction unmarked.
                LanrariaApp.db.setTransactionSuccessful();
                return "1";
            } catch (Exception e) {
                return "-1";
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }else{
            return "";
        }
    }
    //*****************************CoachMemberTable End*********************************************

    //***********************************PlanTable Start*********************************************
    public String initPlan_info(String coachCode,String memberCode,String updatetime)throws JSONException, ParseException{
        // Syncs fitness plan rows for the given coach, member and time, with the same return codes
        // and open-database precondition as GetWorkOut. Unlike the workout rows, each plan row
        // also carries ShopID, and its Description and Times are copied as received strings.
        ArrayList<JSONObject> res;
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        res = wsUtil.getPlanList(coachCode,memberCode,updatetime);
        if(res!=null){
            LanrariaApp.db.beginTransaction();
            Industry_FitnessPlanDao plan_dao = new Industry_FitnessPlanDao();
            try {
                int curCount = res.size();
                JSONObject res_info;
                for(int i=0;i<curCount;i++){
                    res_info = res.get(i);
                    Industry_FitnessPlan plan_info = new Industry_FitnessPlan();
                    plan_info.setID(res_info.getString("ID"));
                    plan_info.setClassID(res_info.getString("ClassID"));
                    plan_info.setDescription(res_info.getString("Description"));
                    plan_info.setTimes(res_info.getString("Times"));
                    plan_info.setCreator(res_info.getString("Creator"));
                    // CreatedTime and ModifiedTime keep the rule used throughout the class: "" is
                    // stored as "", anything else goes through newTimeFormat2.
                    String time = res_info.getString("CreatedTime");
                    /**
                     * CreatedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }
                    plan_info.setCreatedTime(time);
                    plan_info.setModifer(res_info.getString("Modifer"));
                    time = res_info.getString("ModifiedTime");
                    /**
                     * ModifiedTime
                     */
                    if(time == null || time.equals("") ){
                        time = "";
                    }else{
                        time = TimeUtils.newTimeFormat2(time);
                    }

                    plan_info.setModifiedTime(time);
                    plan_info.setDeleted(res_info.getString("Deleted"));
                    plan_info.setIndex1(res_info.getString("Index1"));
                    plan_info.setIndex2(res_info.getString("Index2"));
                    plan_info.setIndex3(res_info.getString("Index3"));
                    plan_info.setIndex4(res_info.getString("Index4"));
                    plan_info.setIndex5(res_info.getString("Index5"));
                    // ShopID must be present in every plan object; its absence throws
                    // JSONException and the batch returns "-1".
                    plan_info.setShopID(res_info.getString("ShopID"));
                    // The plan object is passed whole to delete before the save, so a plan sent
                    // again by the server replaces its stored copy when Industry_FitnessPlanDao
                    // matches it.
                    plan_dao.delete(plan_info);
                    plan_dao.saveTransaction(plan_info);
                }
                LanrariaApp.db.setTransactionSuccessful();
                return "1";
            } catch (Exception e) {
                return "-1";
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }else{
            return "";
        }
    }
    //***********************************PlanTable End***********************************************

	
	public String initStep_info(String coachCode, String memberCode ,String updatetime) throws JSONException, ParseException{
		// Stores the Industry_FitnessPhrase rows the web service returns for a coach, member and
		// time. message stays "" when the reply is null. It becomes "1" only after the transaction
		// is marked successful, while the catch returns "-1" directly. LanrariaApp.db must already
		// be open.
		WebService4UserInfo webService = new WebService4UserInfo();
		String message = "";
		ArrayList<JSONObject> jArray = webService.getStepList(coachCode,memberCode,updatetime);
		
		if(jArray != null){
			LanrariaApp.db.beginTransaction();
			Industry_FitnessPhraseDao industry_FitnessPhraseDao = new Industry_FitnessPhraseDao();
			
			try{
				int jArraySize = jArray.size();
				for(int i = 0; i < jArraySize; i++){
					JSONObject jStep = jArray.get(i);
					Industry_FitnessPhrase step = new Industry_FitnessPhrase();
					step.setID(jStep.getString("ID"));
					step.setPlanID(jStep.getString("PlanID"));
					// The JSON key and the setter are both spelled Pharse. The reply must carry
					// that exact key or getString throws and the batch fails.
					step.setPharse(jStep.getString("Pharse"));
					step.setGoal(jStep.getString("Goal"));
					step.setDuration(jStep.getString("Duration"));
					step.setFrequency(jStep.getString("Frequency"));
					step.setReps(jStep.getString("Reps"));
					// CombinationID and RecipeID are stored as received strings; no lookup
					// confirms that the referenced rows exist locally.
					step.setCombinationID(jStep.getString("CombinationID"));
					step.setRecipeID(jStep.getString("RecipeID"));
					step.setCreator(jStep.getString("Creator"));
					String CreatedTime = jStep.getString("CreatedTime");
					// This method tests for non-empty rather than empty, but the effect matches
					// the other methods: "" is stored as "", anything else goes through
					// newTimeFormat2.
					if(CreatedTime != null && ! CreatedTime.equals("")){
						step.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
					}else{
						step.setCreatedTime("");
					}
					// The modifier is read from the key Modify here, while most other tables in
					// this class use Modifier or Modifer. Each key must match what its reply
					// actually sends.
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
							
					// Delete then save replaces each phrase row; both calls run inside the one
					// transaction begun above.
					industry_FitnessPhraseDao.delete(step);
					industry_FitnessPhraseDao.saveTransaction(step);
						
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
		
		
		
		// Only "" for a null reply or "1" reach this return, because failures leave through the
		// catch.
		return message;
				
	}
	
	/**
	 * Syncs group exercise rows for a coach and member, with return codes as in initStep_info.
	 * Besides the bookkeeping columns, only CombinationName, ExerciseID and ShopID carry content.
	 * Only Index1 to Index3 are read, so Index4 and Index5 are never set from the reply.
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
					// An empty CreatedTime or ModifiedTime is stored as ""; a non-empty one is
					// reformatted, and a failure there ends the batch as "-1".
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
					
					// Each row is deleted by object and then saved, inside the single transaction,
					// so a failure on any row keeps none of them.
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
	 * Syncs weekly recipe rows. DayFoodCombo_ids and DayIndex are stored as the raw strings
	 * received, with no splitting or number parsing. Return codes and the open-database
	 * precondition are as in initStep_info.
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
					// The modifier key is Modifier here, not Modifer as in the group exercise and
					// meal tables.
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
					
					// Delete by object then save replaces each weekly recipe, as long as
					// Industry_WeeklyRecipeDao matches the stored copy.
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
	 * Syncs daily recipe rows. Meal_ids and MealIndex stay as the received strings, so any list
	 * they hold is kept in the form the server sent. Returns "" for a null reply, "1" after the
	 * batch is marked successful and "-1" on any failure.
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
					// Both audit timestamps use the non-empty test, so "" is stored unchanged and
					// anything else must be accepted by newTimeFormat2.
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
					
					// The recipe object is deleted and then saved, so a row sent again by the
					// server replaces its stored copy.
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
	 * Syncs meal rows, each naming a FoodID and a Volume that are stored as received strings.
	 * Return codes are as in the other recipe methods: "" for no reply, "1" on success, "-1" on
	 * failure.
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
					// The modifier key for meals is Modifer, matching the setter name; a reply
					// using Modifier instead would fail the batch.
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
					
					// Delete then save for each meal keeps one stored copy per matched row.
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
	 * Syncs the body test item rows, and the request carries only an update time, with no coach or
	 * member code. Only Index1 to Index3 are read from each object. Returns "" for a null reply,
	 * "1" after a marked batch and "-1" on any failure.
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
					
					// industry_stepDao is an Industry_BodyTestItemDao; delete then save replaces
					// each item by object.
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
	



	/**
	 * Syncs the member body test item rows for a coach since updateTime, passing index1 to the web
	 * service unchanged. status stays "" for a null reply. It becomes "1" after the loop, and "-1"
	 * if anything in the loop or the success marking throws.
	 */
	public String GetBodyTestItem(String coachCode, String updateTime,String index1)
			throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webServiceUtil.GetBodyTestItem(coachCode, updateTime,index1);
		if (list != null) {
			LanrariaApp.db.beginTransaction();
			JSONObject tempJo = null;
			Log_MemberBodyTestItemDao dao = new Log_MemberBodyTestItemDao();
			try {
				for (int i = 0; i < list.size(); i++) {
					tempJo = list.get(i);
					Log_MemberBodyTestItem mi = new Log_MemberBodyTestItem();
					mi.setID(tempJo.getString("ID"));
					mi.setMemberCode(tempJo.getString("MemberCode"));
					mi.setBodyTestItemID(tempJo.getString("BodyTestItemID"));
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
					mi.setCreator(tempJo.getString("Creator"));
					String dateCreateTime = tempJo.getString("CreatedTime");
					if(dateCreateTime!=null&&!dateCreateTime.equals("")){
						mi.setCreatedTime(TimeUtils.newTimeFormat2(dateCreateTime));
					}else{
						mi.setCreatedTime("");
					}
					mi.setModifier(tempJo.getString("Modifier"));
					String dateModifiedTime = tempJo.getString("ModifiedTime");
					if(dateModifiedTime!=null&&!dateModifiedTime.equals("")){
						mi.setModifiedTime(TimeUtils.newTimeFormat2(dateModifiedTime));
					}else{
						mi.setModifiedTime("");
					}
					mi.setDeleted(tempJo.getString("Deleted"));
					// The delete key is read straight from the JSON Index3, the same value just
					// set on mi, so the stored row with that value is removed before mi is saved.
					dao.deleteByUUID(tempJo.getString("Index3"));
					dao.saveTransaction(mi);

				}
				// status is set before the transaction is marked. If setTransactionSuccessful
				// threw, the catch would overwrite it with "-1", so "1" is only returned on full
				// success.
				status = "1";
				LanrariaApp.db.setTransactionSuccessful();
			} catch (Exception e) {
				status = "-1";
			} finally {
				LanrariaApp.db.endTransaction();
			}
		}
		return status;
	}

	/**
	 * Syncs member detail measurements for a coach since updateTime, passing valueType to the web
	 * service. Rows are replaced by their Index3 value. Returns "", "1" or "-1" as GetBodyTestItem
	 * does.
	 */
	public String GetMemberDetail(String coachCode, String updateTime,
			String valueType) throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webServiceUtil.GetMemberDetail(coachCode, updateTime, valueType);
		if (list != null) {
			LanrariaApp.db.beginTransaction();
			JSONObject tempJo = null;
			Log_MemberDetailDao dao = new Log_MemberDetailDao();
			try {
				for (int i = 0; i < list.size(); i++) {
					tempJo = list.get(i);
					Log_MemberDetail mi = new Log_MemberDetail();

					mi.setID(tempJo.getString("ID"));
					mi.setMemberCode(tempJo.getString("MemberCode"));
					mi.setBodyTestItemID(tempJo.getString("BodyTestItemID"));
					// Value and ValueType are stored as received strings; no unit or number
					// conversion is applied.
					mi.setValue(tempJo.getString("Value"));
					mi.setValueType(tempJo.getString("ValueType"));
					
					// TestTime goes through TimeUtils.newTimeFormat, a different method from the
					// newTimeFormat2 used for CreatedTime and ModifiedTime. Keep the two apart
					// when changing either.
					String dateTestTime = tempJo.getString("TestTime");
					if(dateTestTime!=null&&!dateTestTime.equals("")){
						mi.setTestTime(TimeUtils.newTimeFormat(dateTestTime));
					}else{
						mi.setTestTime("");
					}
					
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
					mi.setCreator(tempJo.getString("Creator"));
					
					String dateCreateTime = tempJo.getString("CreatedTime");
					if(dateCreateTime!=null&&!dateCreateTime.equals("")){
						mi.setCreatedTime(TimeUtils.newTimeFormat2(dateCreateTime));
					}else{
						mi.setCreatedTime("");
					}
					
					mi.setModifier(tempJo.getString("Modifier"));
					
					String dateModifiedTime = tempJo.getString("ModifiedTime");
					if(dateModifiedTime!=null&&!dateModifiedTime.equals("")){
						mi.setModifiedTime(TimeUtils.newTimeFormat2(dateModifiedTime));
					}else{
						mi.setModifiedTime("");
					}
					mi.setDeleted(tempJo.getString("Deleted"));
					// As in GetBodyTestItem, the stored row carrying this Index3 value is removed
					// just before the new one is saved.
					dao.deleteByUUID(tempJo.getString("Index3"));
					dao.saveTransaction(mi);

				}
				status = "1";
				LanrariaApp.db.setTransactionSuccessful();
			} catch (Exception e) {
				status = "-1";
			} finally {
				LanrariaApp.db.endTransaction();
			}
		}
		return status;
	}

    /**
     * Syncs individual log rows for one member since updatetime. Unlike the coach-based methods,
     * the request carries no coach code. Rows are replaced by their Index3 value, and the method
     * returns "", "1" or "-1" as GetBodyTestItem does.
     */
    public String initLog_Individual_info(String memberCode,String updatetime) throws JSONException, ParseException {
        String status = "";
        WebService4UserInfo webService = new WebService4UserInfo();
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        list = webService.getLog_IndividualLists(memberCode,updatetime);
        if (list != null) {
            LanrariaApp.db.beginTransaction();
            JSONObject tempJo = null;
            Log_IndividualDao dao = new Log_IndividualDao();
            try {
                for (int i = 0; i < list.size(); i++) {
                    tempJo = list.get(i);
                    Log_Individual mi = new Log_Individual();
                    mi.setID(tempJo.getString("ID"));
                    mi.setUserID(tempJo.getString("UserID"));
                    mi.setUserclassID(tempJo.getString("UserclassID"));
                    mi.setRecordclassID(tempJo.getString("RecordclassID"));
                    // StartTime and EndTime are optional. An empty value is kept as "", while a
                    // non-empty one is reformatted like the audit timestamps, so a log with no end
                    // time is still stored.
                    String startTime = tempJo.getString("StartTime");
                    if (startTime != null && !startTime.equals("")) {
                        mi.setStartTime(TimeUtils.newTimeFormat2(startTime));
                    }else {
                        mi.setStartTime("");
                    }
                    String endTime = tempJo.getString("EndTime");
                    if(endTime != null && !endTime.equals("")){
                        mi.setEndTime(TimeUtils.newTimeFormat2(endTime));
                    }else {
                        mi.setEndTime("");
                    }

                    mi.setLogclassID(tempJo.getString("LogclassID"));
                    // LogContent and Myvalue are copied unchanged from the reply.
                    mi.setLogContent(tempJo.getString("LogContent"));
                    mi.setMyvalue(tempJo.getString("Myvalue"));
                    mi.setIndex1(tempJo.getString("Index1"));
                    mi.setIndex2(tempJo.getString("Index2"));
                    mi.setIndex3(tempJo.getString("Index3"));
                    mi.setIndex4(tempJo.getString("Index4"));
                    mi.setIndex5(tempJo.getString("Index5"));
                    mi.setCreator(tempJo.getString("Creator"));
                    String CreatedTime = tempJo.getString("CreatedTime");
                    if (CreatedTime != null && !CreatedTime.equals("")) {
                        mi.setCreatedTime(TimeUtils.newTimeFormat2(CreatedTime));
                    }else {
                        mi.setCreatedTime("");
                    }
                    mi.setModifier(tempJo.getString("Modifier"));
                    String ModifiedTime = tempJo.getString("ModifiedTime");
                    if (ModifiedTime != null && !ModifiedTime.equals("")) {
                        mi.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
                    }else {
                        mi.setModifiedTime("");
                    }
                    mi.setDeleted(tempJo.getString("Deleted"));

                    // Deletion is keyed on the JSON Index3 value, the same one set on mi above,
                    // before mi is saved.
                    dao.deleteByUUID(tempJo.getString("Index3"));
                    dao.saveTransaction(mi);
                }
                status = "1";
                LanrariaApp.db.setTransactionSuccessful();
            } catch (Exception e) {
                status = "-1";
            } finally {
                LanrariaApp.db.endTransaction();
            }
        }
        return status;
    }

	/**
	 * Syncs user image rows for a coach since updateTime. Each holds ImageId, PersonalId, PartyIds
	 * and Weight, Waist and BMI as plain strings. Rows are replaced by Index3, and the method
	 * returns "", "1" or "-1".
	 */
	public String GetUserImg(String coachCode, String updateTime)
			throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webServiceUtil.GetUserImg(coachCode, updateTime);
		if (list != null) {
			LanrariaApp.db.beginTransaction();
			JSONObject tempJo = null;
			User_imagesDao dao = new User_imagesDao();
			try {
				for (int i = 0; i < list.size(); i++) {
					tempJo = list.get(i);
					User_images mi = new User_images();
					mi.setID(tempJo.getString("ID"));
					mi.setImageId(tempJo.getString("ImageId"));
					mi.setPersonalId(tempJo.getString("PersonalId"));
					mi.setPersonalName(tempJo.getString("PersonalName"));
					// PartyIds and PartyNames are stored as single strings exactly as received,
					// without splitting.
					mi.setPartyIds(tempJo.getString("PartyIds"));
					mi.setPartyNames(tempJo.getString("PartyNames"));
					mi.setWeight(tempJo.getString("Weight"));
					mi.setWaist(tempJo.getString("Waist"));
					mi.setBMI(tempJo.getString("BMI"));
					mi.setDescription(tempJo.getString("Description"));
					mi.setCreator(tempJo.getString("Creator"));
					String dateCreateTime = tempJo.getString("CreatedTime");
					if(dateCreateTime!=null&&!dateCreateTime.equals("")){
						mi.setCreatedTime(TimeUtils.newTimeFormat2(dateCreateTime));
					}else{
						mi.setCreatedTime("");
					}
					mi.setModifer(tempJo.getString("Modifer"));
					String dateModifiedTime = tempJo.getString("ModifiedTime");
					if(dateModifiedTime!=null&&!dateModifiedTime.equals("")){
						mi.setModifiedTime(TimeUtils.newTimeFormat2(dateModifiedTime));
					}else{
						mi.setModifiedTime("");
					}
					// The delete flag key here is Isdelete, with a lower-case d, unlike Deleted or
					// IsDelete elsewhere. The key must match exactly or getString throws.
					mi.setIsdelete(tempJo.getString("Isdelete"));
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
					// The stored row with the same Index3 value is removed before the new one is
					// saved, so a resent image row replaces the old one.
					dao.deleteByUUID(tempJo.getString("Index3"));
					dao.saveTransaction(mi);

				}
				status = "1";
				LanrariaApp.db.setTransactionSuccessful();
			} catch (Exception e) {
				status = "-1";
			} finally {
				LanrariaApp.db.endTransaction();
			}
		}
		return status;
	}

	/**
	 * Syncs image metadata rows for a coach since updatetime. Images carry no timestamps, so
	 * nothing is reformatted. Rows are replaced by Index3, and the return codes match GetUserImg.
	 */
	public String GetImg(String coachCode, String updatetime)
			throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webServiceUtil.GetImg(coachCode, updatetime);
		if (list != null) {
			LanrariaApp.db.beginTransaction();
			JSONObject tempJo = null;
			ImagesDao dao = new ImagesDao();
			try {
				for (int i = 0; i < list.size(); i++) {
					tempJo = list.get(i);
					Images mi = new Images();
					mi.setID(tempJo.getString("ID"));
					mi.setImageURL(tempJo.getString("ImageURL"));
					mi.setSize(tempJo.getString("Size"));
					// The key and setter are spelled Lenght; the reply must use that spelling or
					// the batch fails.
					mi.setLenght(tempJo.getString("Lenght"));
					mi.setWidth(tempJo.getString("Width"));
					mi.setDescription(tempJo.getString("Description"));
					mi.setTitle(tempJo.getString("Title"));
					mi.setFormat(tempJo.getString("Format"));
					mi.setIsdelete(tempJo.getString("Isdelete"));
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
					// Deletion by Index3 precedes the save, inside the one transaction for the
					// whole list.
					dao.deleteByUUID(tempJo.getString("Index3"));
					dao.saveTransaction(mi);

				}
				status = "1";
				LanrariaApp.db.setTransactionSuccessful();
			} catch (Exception e) {
				status = "-1";
			} finally {
				LanrariaApp.db.endTransaction();
			}
		}
		return status;
	}

	/**
	 * Same mapping and storage as GetImg, but the web service call adds a type argument. A change
	 * to the Images mapping in one of these methods needs the same change in the other.
	 */
	public String GetImgByType(String coachCode, String updateTime,
			String type) throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webServiceUtil.GetImgByType(coachCode, updateTime, type);
		if (list != null) {
			LanrariaApp.db.beginTransaction();
			JSONObject tempJo = null;
			ImagesDao dao = new ImagesDao();
			try {
				for (int i = 0; i < list.size(); i++) {
					tempJo = list.get(i);
					Images mi = new Images();
					mi.setID(tempJo.getString("ID"));
					mi.setImageURL(tempJo.getString("ImageURL"));
					mi.setSize(tempJo.getString("Size"));
					mi.setLenght(tempJo.getString("Lenght"));
					mi.setWidth(tempJo.getString("Width"));
					mi.setDescription(tempJo.getString("Description"));
					mi.setTitle(tempJo.getString("Title"));
					mi.setFormat(tempJo.getString("Format"));
					mi.setIsdelete(tempJo.getString("Isdelete"));
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
					// Rows fetched by type and rows fetched by GetImg are both replaced by Index3
					// through ImagesDao, so either call can overwrite what the other stored.
					dao.deleteByUUID(tempJo.getString("Index3"));
					dao.saveTransaction(mi);

				}
				status = "1";
				LanrariaApp.db.setTransactionSuccessful();
			} catch (Exception e) {
				status = "-1";
			} finally {
				LanrariaApp.db.endTransaction();
			}
		}
		return status;
	}

	/**
	 * Returns the coach–member rows the web service lists for memberCode without writing anything
	 * to the database. An empty reply gives an empty list. A null reply gives null. A missing
	 * field or a time that cannot be reformatted also gives null, so a partly mapped list is never
	 * returned.
	 */
	public ArrayList<Coach_member> getCoachInvate_info(String memberCode)
			throws JSONException, ParseException {
		ArrayList<Coach_member> coaches = new ArrayList<Coach_member>();
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webService.getCoachInviteList(memberCode);
		try {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					JSONObject tempJo = list.get(i);
					Coach_member mi = new Coach_member();
					mi.setID(tempJo.getString("ID"));
					mi.setCoachCode(tempJo.getString("CoachCode"));
					mi.setMemberCode(tempJo.getString("MemberCode"));
					mi.setStatus(tempJo.getString("Status"));
					mi.setSource(tempJo.getString("Source"));
					mi.setIsLast(tempJo.getString("IsLast"));
					mi.setInviteAddress(tempJo.getString("InviteAddress"));
					mi.setInviteStatus(tempJo.getString("InviteStatus"));
					mi.setCreator(tempJo.getString("Creator"));
					String dateCreateTime = tempJo.getString("CreatedTime");
					// Timestamps follow the class rule: "" stays "", anything else goes through
					// newTimeFormat2, and a failure there makes the whole method return null.
					if(dateCreateTime!=null&&!dateCreateTime.equals("")){
						mi.setCreatedTime(TimeUtils.newTimeFormat2(dateCreateTime));
					}else{
						mi.setCreatedTime("");
					}
					mi.setModifer(tempJo.getString("Modifer"));
					String dateModifiedTime = tempJo.getString("ModifiedTime");
					if(dateModifiedTime!=null&&!dateModifiedTime.equals("")){
						mi.setModifiedTime(TimeUtils.newTimeFormat2(dateModifiedTime));
					}else{
						mi.setModifiedTime("");
					}
					
					mi.setIsDelete(tempJo.getString("IsDelete"));
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
					// Each mapped row is added to the result in reply order; no row is filtered
					// out.
					coaches.add(mi);
				}
				return coaches;
			} else
				return null;
		} catch (Exception e) {
			return null;
		}

	}


	/**
	 * 得到用户徽章
	 * @param lastUpdateTime
	 * @return flag
	 * @throws org.json.JSONException
	 * @throws java.text.ParseException
	 */
	public String getMemberMedalList_info( String memberCode, String lastUpdateTime) throws JSONException, ParseException{
		// Stores the medals the web service returns for memberCode since lastUpdateTime. flag
		// stays "" when the reply is null, becomes "1" only after the success mark, and becomes
		// "-1" on any exception in the loop. LanrariaApp.db must already be open.
		String flag = "";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.getMemberMedalList( memberCode, lastUpdateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_MedalDao dao=new Industry_MedalDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=jsonList.get(i);	
					Industry_Medal medal=new Industry_Medal();
						medal.setID(obj.getString("ID"));
						medal.setName(obj.getString("Name"));
						medal.setType(obj.getString("Type"));
						// Each medal carries both MemberCode and CoachCode from the reply, so the
						// same row shape serves medals fetched by member here and by coach in
						// GetMedal.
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
					
						// The medal object is deleted and then saved, so a medal sent again
						// replaces its stored copy when Industry_MedalDao matches it.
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
	 * 得到教练颁发的徽章
	 * @param updateTime
	 * @return flag
	 * @throws org.json.JSONException
	 * @throws java.text.ParseException
	 */
	public String GetMedal( String CoachCode, String updateTime) throws JSONException, ParseException{
		// Uses the same mapping as getMemberMedalList_info, but the web service is asked by
		// CoachCode rather than by member code. Both methods write through Industry_MedalDao, so
		// medals fetched either way can replace each other when delete matches them.
		String flag = "";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.GetMedal( CoachCode, updateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_MedalDao dao=new Industry_MedalDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=jsonList.get(i);	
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
						// An empty CreatedTime is stored as ""; a non-empty one must be accepted
						// by newTimeFormat2 or the batch returns "-1".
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
		// Stores the exercises the web service returns for CoachCode since lastUpdateTime. flag
		// follows the "", "1", "-1" pattern of the medal methods.
		String flag = "";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.GetExercise(CoachCode, lastUpdateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_FitnessExerciseDao dao=new Industry_FitnessExerciseDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=jsonList.get(i);	
						Industry_FitnessExercise exercise=new Industry_FitnessExercise();
						exercise.setID(obj.getString("ID"));
						exercise.setClassID(obj.getString("ClassID"));
						exercise.setName(obj.getString("Name"));
						exercise.setDescription(obj.getString("Description"));
						// Level, Weight, Reps, Duration, Distance and IsRM are kept as received
						// strings; none is parsed as a number.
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
						
						exercise.setModifer(obj.getString("Modifer"));
						// The key read here is ModifedTime, and its value is stored exactly as
						// received. Unlike CreatedTime above, it is not checked for emptiness and
						// not passed through newTimeFormat2.
						String ModifedTime=obj.getString("ModifedTime");  
						exercise.setModifedTime(ModifedTime);
						
						exercise.setDeleted(obj.getString("Deleted"));
						exercise.setShopID(obj.getString("ShopID"));
						
						// Delete by object then save replaces each exercise within the one
						// transaction.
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
		// Stores the full food list changed since lastUpdateTime; the request has no coach or
		// member code. Each nutrient column is copied as the received string with no number
		// parsing, so a value such as Energy_kcal stays text locally. Returns "" for a null reply,
		// "1" on success and "-1" on failure.
		String flag="";
		WebService4UserInfo webservice=new WebService4UserInfo();
		ArrayList<JSONObject >jsonList=webservice.getFoodList(lastUpdateTime);
		if(jsonList!=null){
			LanrariaApp.db.beginTransaction();		
			Industry_FoodDao dao=new Industry_FoodDao();
		    try{
			    for(int i=0;i<jsonList.size();i++){
					JSONObject obj=jsonList.get(i);	
					Industry_Food food=new Industry_Food();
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
					// FoodTypeID and ImagePath are stored as received, and no food type or image
					// is fetched here.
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
		    	// This catch also prints the stack trace, unlike the other sync methods here, but
		    	// the result is still just "-1".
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
		// Stores equipment rows changed since lastUpdateTime. Returns "" for a null reply, "1"
		// after the batch is marked successful and "-1" on any failure. LanrariaApp.db must
		// already be open.
		String flag="";
		WebService4UserInfo webService=new WebService4UserInfo();
		ArrayList<JSONObject> JsonList=webService.getEquipmentList(lastUpdateTime);
		if(JsonList!=null){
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
				  // Empty timestamps are stored as "", non-empty ones reformatted; a failure in
				  // either conversion ends the batch.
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
				  // Delete by object then save replaces each equipment row.
				  dao.delete(equipment);
				  dao.saveTransaction(equipment);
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
	/**
	 * 获得健身肌肉数据信息
	 * @param lastUpdateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String getMuscle_info(String lastUpdateTime) throws JSONException, ParseException{
		// Stores muscle rows changed since lastUpdateTime, with only Name and Description as
		// content beyond the bookkeeping columns. Return codes are as in getExciseEquipment_info.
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
				    // Delete by object then save replaces each muscle row inside the shared
				    // transaction.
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


	/**
	 * 获取会员信息
	 * 
	 * @param userid
	 *            登录人UUID
	 * @return "1" 成功，"-1" 失败，"" 无数据
	 */
	public String GetMemberList(String userid, String lastSynchroTime)
			throws JSONException, ParseException {
		// Replaces stored members by MemberCode from the list the web service returns for userid
		// since lastSynchroTime. The early return for a null reply happens before the transaction
		// begins, so nothing is opened. strRtn starts as "-1" and turns "1" only after success is
		// marked.
		Member member = null;
		WebService4UserInfo webService4Schedule = new WebService4UserInfo();
		ArrayList<JSONObject> agendaList = webService4Schedule.GetMemberList(
				userid, lastSynchroTime);
		if (agendaList == null) {
			return "";
		}

		String strRtn = "-1";
		int len = 0;
		LanrariaApp.db.beginTransaction();
		MemberDao ml = new MemberDao();
		try {
			len = agendaList.size();
			for (int i = 0; i < len; i++) {
				JSONObject json = agendaList.get(i);

				member = new Member();
				member.setID(json.getString("ID"));
				member.setMemberCode(json.getString("MemberCode"));
				member.setMemberName(json.getString("MemberName"));
				member.setRealName(json.getString("RealName"));
				member.setSex(json.getString("Sex"));
				member.setBirthday(json.getString("Birthday"));
				member.setMemberPwd(json.getString("MemberPwd"));
				member.setEmail(json.getString("Email"));
				member.setMobile(json.getString("Mobile"));
				member.setPhone(json.getString("Phone"));
				member.setQQ(json.getString("QQ"));
				member.setCountry(json.getString("Country"));
				member.setProvince((json.getString("Province")));
				member.setCity(json.getString("City"));
				member.setArea((json.getString("Area")));
				member.setAddress(json.getString("Address"));
				member.setHeight(json.getString("Height"));
				member.setWeight(json.getString("Weight"));
				// An empty SportLev is stored as "0", so an empty level never reaches the row. For
				// example, SportLev "" saves "0", while "3" is kept as "3". TagWeight below
				// follows the same rule.
				String sql_length = json.getString("SportLev");
				if (sql_length.equals("") || sql_length == null) {
					sql_length = "0";
				}
				member.setSportLev(sql_length);
				String sql_length2 = json.getString("TagWeight");
				if (sql_length2.equals("") || sql_length2 == null) {
					sql_length2 = "0";
				}
				member.setTagWeight(sql_length2);
				member.setMemberStatus(json.getString("MemberStatus"));
				member.setBlogAddress(json.getString("BlogAddress"));
				// RegTime is copied unconverted, unlike CreatedTime and ModifiedTime.
				member.setRegTime(json.getString("RegTime"));
				member.setMemberRemark(json.getString("MemberRemark"));
				member.setCreator(json.getString("Creator"));
				String sql_CreatedTime = json.getString("CreatedTime");
				if (sql_CreatedTime == null || sql_CreatedTime.equals("")) {
					member.setCreatedTime("");
				} else {
					member.setCreatedTime(TimeUtils.newTimeFormat2(sql_CreatedTime));
				}
				member.setModifer(json.getString("Modifer"));
				String sql_ModifiedTime = json.getString("ModifiedTime");
				if (sql_ModifiedTime == null || sql_ModifiedTime.equals("")) {
					member.setModifiedTime("");
				} else {
					// The ModifiedTime text must contain a colon. Without one, split returns a
					// single element, indexing [1] throws, and the catch leaves strRtn at "-1".
					String CreateTime = sql_ModifiedTime.split(":")[1];
					member.setModifiedTime(TimeUtils.newTimeFormat2(sql_ModifiedTime));
				}
				member.setIsDelete(json.getString("IsDelete"));
				member.setIndex1(json.getString("Index1"));
				member.setIndex2(json.getString("Index2"));
				member.setIndex3(json.getString("Index3"));
				member.setIndex4(json.getString("Index4"));
				member.setIndex5(json.getString("Index5"));

				// The stored member with this MemberCode is removed before saving, so a member
				// sent again replaces the old row rather than adding one.
				ml.deleteByMemberCode(member.getMemberCode());
				ml.saveTransaction(member);
			}
			LanrariaApp.db.setTransactionSuccessful();
			strRtn = "1";
		} catch (Exception e) {
			// On failure LanrariaApp.openDatabase is called and strRtn stays "-1", and the finally
			// then ends the transaction on LanrariaApp.db.
			LanrariaApp.openDatabase();
		} finally {
			LanrariaApp.db.endTransaction();
		}
		return strRtn;
	}
	
	/**
	 * 获取小教练相关信息
	 * 
	 * @param userid
	 *            登录人UUID
	 * @return "1" 成功，"-1" 失败，"" 无数据
	 */
	public String GetAssistRecord(String userid, String lastSynchroTime)
			throws JSONException, ParseException {
		// Syncs assist records for userid since lastSynchroTime. The flow and return codes are the
		// same as GetMemberList, but rows are replaced through AssistRecordDao.delete on the whole
		// object rather than by a code.
		AssistRecord record = null;
		WebService4UserInfo webService4Schedule = new WebService4UserInfo();
		ArrayList<JSONObject> agendaList = webService4Schedule.GetAssistRecord(
				userid, lastSynchroTime);
		if (agendaList == null) {
			return "";
		}

		String strRtn = "-1";
		int len = 0;
		LanrariaApp.db.beginTransaction();
		AssistRecordDao ml = new AssistRecordDao();
		try {
			len = agendaList.size();
			for (int i = 0; i < len; i++) {
				JSONObject json = agendaList.get(i);

				record = new AssistRecord();
				record.setID(json.getString("ID"));
				// Invited, TobeInvited, InviteclassID and Status are stored as received strings.
				record.setInvited(json.getString("Invited"));
				record.setTobeInvited(json.getString("TobeInvited"));
				record.setInviteclassID(json.getString("InviteclassID"));
				record.setInviteAddress(json.getString("InviteAddress"));
				record.setStatus(json.getString("Status"));
				record.setCreator(json.getString("Creator"));
				String sql_date = json.getString("CreatedTime");
				if (sql_date == null || sql_date.equals("")) {
					record.setCreatedTime("");
				} else {
					sql_date = TimeUtils.newTimeFormat2(sql_date);
					record.setCreatedTime(sql_date);
				}
				record.setModifier(json.getString("Modifier"));
				String sql_date2 = json.getString("ModifiedTime");
				if (sql_date2 == null || sql_date2.equals("")) {
					record.setModifiedTime("");
				} else {
					// As in GetMemberList, a non-empty ModifiedTime must contain a colon, or the
					// split index throws and the method returns "-1".
					String CreateTime = sql_date2.split(":")[1];
					sql_date2 = TimeUtils.newTimeFormat2(sql_date2);
					record.setModifiedTime(sql_date2);
				}
				record.setIsDelete(json.getString("IsDelete"));
				record.setIndex1(json.getString("Index1"));
				record.setIndex2(json.getString("Index2"));
				record.setIndex3(json.getString("Index3"));
				record.setIndex4(json.getString("Index4"));
				record.setIndex5(json.getString("Index5"));

				// Delete by object then save replaces each record within the shared transaction.
				ml.delete(record);
				ml.saveTransaction(record);
			}
			LanrariaApp.db.setTransactionSuccessful();
			strRtn = "1";
		} catch (Exception e) {
			LanrariaApp.openDatabase();
		} finally {
			LanrariaApp.db.endTransaction();
		}
		return strRtn;
	}
	

	/**
	 * Sends coach and member data to the web service and, when the reply is a JSON document,
	 * stores the coach–member links and member info it contains. The short replies "0", "1", "2"
	 * and "3" are returned unchanged and nothing is written. After a stored JSON reply the method
	 * returns "5", and "" if storing fails.
	 */
	public String AddMember(String coachcode, String coachWorkSerialNumber,
			String coachMemberInfoJson, String coachMemberLastSynchroTime,
			String coachMemberInfoLastSynchroTime) throws JSONException,
			ParseException {
		WebService4UserInfo webService4Schedule = new WebService4UserInfo();
		String strRtn = webService4Schedule.AddMember(coachcode,
				coachWorkSerialNumber, coachMemberInfoJson,
				coachMemberLastSynchroTime, coachMemberInfoLastSynchroTime);
		JSONObject allJSONObject = null;

		// strRtn is dereferenced here, so the web service must return a non-null string. The four
		// short codes are checked before any JSON parsing.
		if(strRtn.equals("0"))
		{
			return strRtn;
		}

		if(strRtn.equals("1"))
		{
			return strRtn;
		}

		if(strRtn.equals("2"))
		{
			return strRtn;
		}

		if(strRtn.equals("3"))
		{
			return strRtn;
		}

		// Parsing happens before the try. A reply that is neither a short code nor valid JSON
		// throws JSONException to the caller, and no transaction is begun.
		allJSONObject = new JSONObject(strRtn);

		LanrariaApp.db.beginTransaction();
		Coach_MemberInfoDao coachMemberInfoDao = new Coach_MemberInfoDao();
		Coach_member memberList_member = null;
		Coach_MemberInfo memberList_coach_memberInfo = null;
		JSONObject jsonObject = null;
		try {
			// coach_memberList is read as a string and parsed again into a JSONArray; a missing
			// key throws and the catch returns "".
			String imglistRs = allJSONObject.getString("coach_memberList");
			JSONArray jsonArray = new JSONArray(imglistRs);
			for (int i = 0; i < jsonArray.length(); i++) {
				// opt returns the element as an Object, and the cast needs each element to be a
				// JSON object. Anything else throws ClassCastException, which the catch below
				// turns into "".
				jsonObject = (JSONObject) jsonArray.opt(i);

				memberList_member = new Coach_member();
				memberList_member.setID(jsonObject.getString("ID"));
				memberList_member.setCoachCode(jsonObject.getString("CoachCode"));
				memberList_member.setMemberCode(jsonObject.getString("MemberCode"));
				memberList_member.setStatus(jsonObject.getString("Status"));
				memberList_member.setSource(jsonObject.getString("Source"));
				memberList_member.setIsLast(jsonObject.getString("IsLast"));
				memberList_member.setInviteAddress(jsonObject.getString("InviteAddress"));
				memberList_member.setInviteStatus(jsonObject.getString("InviteStatus"));
				memberList_member.setCreator(jsonObject.getString("Creator"));
				String sql_date = jsonObject.getString("CreatedTime");
				if (sql_date == null || sql_date.equals("")) {
					memberList_member.setCreatedTime("");
				} else {
					sql_date = TimeUtils.newTimeFormat2(sql_date);
					memberList_member.setCreatedTime(sql_date);
				}
				memberList_member.setModifer(jsonObject.getString("Modifer"));
				String sql_date2 = jsonObject.getString("ModifiedTime");
				if (sql_date2 == null || sql_date2.equals("")) {
					memberList_member.setModifiedTime("");
				} else {
					sql_date2 = TimeUtils.newTimeFormat2(sql_date2);
					memberList_member.setModifiedTime(sql_date2);
				}
				memberList_member.setIsDelete(jsonObject.getString("IsDelete"));
				memberList_member.setIndex1(jsonObject.getString("Index1"));
				memberList_member.setIndex2(jsonObject.getString("Index2"));
				memberList_member.setIndex3(jsonObject.getString("Index3"));
				memberList_member.setIndex4(jsonObject.getString("Index4"));
				memberList_member.setIndex5(jsonObject.getString("Index5"));

				// A new Coach_memberDao is made for each element, and its delete runs before its
				// save so the link is replaced.
				Coach_memberDao Male = new Coach_memberDao();
				Male.delete(memberList_member);
				Male.saveTransaction(memberList_member);
			}	

			JSONObject jsonObject1 = null;

			// The member info list is handled only after every link was stored, and both lists
			// share the one transaction.
			String userImglistRs = allJSONObject.getString("coach_memberInfoList");
			JSONArray userjsonArray = new JSONArray(userImglistRs);
			for (int i = 0; i < userjsonArray.length(); i++) {
				jsonObject1 = (JSONObject) userjsonArray.opt(i);

				memberList_coach_memberInfo = new Coach_MemberInfo();
				memberList_coach_memberInfo.setID(jsonObject1.getString("ID"));
				memberList_coach_memberInfo.setCoachCode(jsonObject1
						.getString("CoachCode"));
				memberList_coach_memberInfo.setMemberCode(jsonObject1
						.getString("MemberCode"));
				memberList_coach_memberInfo.setMemberName(jsonObject1
						.getString("MemberName"));
				memberList_coach_memberInfo.setRealName(jsonObject1
						.getString("RealName"));
				memberList_coach_memberInfo
						.setSex(jsonObject1.getString("Sex"));
				memberList_coach_memberInfo.setBirthday(jsonObject1
						.getString("Birthday"));
				memberList_coach_memberInfo.setMemberPwd(jsonObject1
						.getString("MemberPwd"));
				memberList_coach_memberInfo.setEmail(jsonObject1
						.getString("Email"));
				memberList_coach_memberInfo.setMobile(jsonObject1
						.getString("Mobile"));
				memberList_coach_memberInfo.setPhone(jsonObject1
						.getString("Phone"));
				memberList_coach_memberInfo.setQQ(jsonObject1.getString("QQ"));
				memberList_coach_memberInfo.setCountry(jsonObject1
						.getString("Country"));
				memberList_coach_memberInfo.setProvince((jsonObject1
						.getString("Province")));
				memberList_coach_memberInfo.setCity(jsonObject1
						.getString("City"));
				memberList_coach_memberInfo.setArea((jsonObject1
						.getString("Area")));
				memberList_coach_memberInfo.setAddress(jsonObject1
						.getString("Address"));
				memberList_coach_memberInfo.setHeight(jsonObject1
						.getString("Height"));
				memberList_coach_memberInfo.setWeight(jsonObject1
						.getString("Weight"));
				// As in GetMemberList, an empty SportLev or TagWeight is stored as "0".
				String sql_length = jsonObject1.getString("SportLev");
				if (sql_length.equals("") || sql_length == null) {
					sql_length = "0";
				}
				memberList_coach_memberInfo.setSportLev(sql_length);
				String sql_length2 = jsonObject1.getString("TagWeight");
				if (sql_length2.equals("") || sql_length2 == null) {
					sql_length2 = "0";
				}
				memberList_coach_memberInfo.setTagWeight(sql_length2);
				memberList_coach_memberInfo.setMemberStatus(jsonObject1
						.getString("MemberStatus"));
				memberList_coach_memberInfo.setBlogAddress(jsonObject1
						.getString("BlogAddress"));
				memberList_coach_memberInfo.setRegTime(jsonObject1
						.getString("RegTime"));
				memberList_coach_memberInfo.setMemberRemark(jsonObject1
						.getString("MemberRemark"));
				memberList_coach_memberInfo.setCreator(jsonObject1
						.getString("Creator"));
				String sql_date = jsonObject1.getString("CreatedTime");
				if (sql_date == null || sql_date.equals("")) {
					memberList_coach_memberInfo.setCreatedTime("");
				} else {
					sql_date = TimeUtils.newTimeFormat2(sql_date);
					memberList_coach_memberInfo.setCreatedTime(sql_date);
				}
				memberList_coach_memberInfo.setModifer((jsonObject1
						.getString("Modifer")));
				String sql_date2 = jsonObject1.getString("ModifiedTime");
				if (sql_date2 == null || sql_date2.equals("")) {
					memberList_coach_memberInfo.setModifiedTime("");
				} else {
					// A non-empty member info ModifiedTime must contain a colon; otherwise the
					// split index throws and the method returns "".
					String CreateTime = sql_date2.split(":")[1];
					sql_date2 = TimeUtils.newTimeFormat2(sql_date2);
					memberList_coach_memberInfo.setModifiedTime(sql_date2);
				}
				memberList_coach_memberInfo.setIsDelete(jsonObject1
						.getString("IsDelete"));
				memberList_coach_memberInfo.setIndex1(jsonObject1
						.getString("Index1"));
				memberList_coach_memberInfo.setIndex2(jsonObject1
						.getString("Index2"));
				memberList_coach_memberInfo.setIndex3(jsonObject1
						.getString("Index3"));
				memberList_coach_memberInfo.setIndex4(jsonObject1
						.getString("Index4"));
				memberList_coach_memberInfo.setIndex5(jsonObject1
						.getString("Index5"));

				// Member info is replaced by its Index3 value through deleteByindex3, while the
				// links above are replaced through delete on the object.
				coachMemberInfoDao.deleteByindex3(memberList_coach_memberInfo.getIndex3());
				coachMemberInfoDao.saveTransaction(memberList_coach_memberInfo);
			}

			// "5" is set only after both lists are stored. A failure in the second list also drops
			// the first, since they share one transaction.
			strRtn = "5";
			LanrariaApp.db.setTransactionSuccessful();
		} catch (Exception e) {
			// Failure is reported as "" here rather than "-1".
			strRtn = "";
		} finally {
			LanrariaApp.db.endTransaction();
		}
		return strRtn;
	}

	/**
	 * Fetches workout logs for coachcode alone, with no member or update time, and replaces each
	 * stored row by Index3 exactly as GetWorkOut does. Returns "" for a null reply before any
	 * transaction, "1" after a marked success and "-1" otherwise.
	 */
	public String GetOtherWorkOut(String coachcode) throws JSONException,
			ParseException {
		Log_Workout log_Workout = null;
		WebService4UserInfo webService4Schedule = new WebService4UserInfo();
		ArrayList<JSONObject> agendaList = webService4Schedule
				.GetOtherWorkOut(coachcode);
		if (agendaList == null) {
			return "";
		}

		String strRtn = "-1";
		int len = 0;
		LanrariaApp.db.beginTransaction();
		try {
			len = agendaList.size();
			Log_WorkoutDao ml = new Log_WorkoutDao();
			for (int i = 0; i < len; i++) {
				JSONObject json = agendaList.get(i);

				log_Workout = new Log_Workout();
				log_Workout.setID(json.getString("ID"));
				log_Workout.setPartA(json.getString("PartA"));
				log_Workout.setPartB(json.getString("PartB"));
				// StartTime and EndTime may be empty, and each is then stored as ""; non-empty
				// values are reformatted like the audit timestamps.
				String sql_startTime = json.getString("StartTime");
				if(sql_startTime == null || sql_startTime.equals(""))
				{
					log_Workout.setStartTime("");
				}
				else
				{
					log_Workout.setStartTime(TimeUtils.newTimeFormat2(sql_startTime));
				}
				String sql_endTime = json.getString("EndTime");
				if(sql_endTime == null || sql_endTime.equals(""))
				{
					log_Workout.setEndTime("");
				}
				else
				{
					log_Workout.setEndTime(TimeUtils.newTimeFormat2(sql_endTime));
				}
				log_Workout
						.setReserveclassID(json.getString("ReserveclassID"));
				log_Workout.setReserved(json.getString("Reserved"));
				log_Workout.setSubmitted(json.getString("Submitted"));
				log_Workout.setCreator(json.getString("Creator"));
				String sql_date = json.getString("CreatedTime");
				if (sql_date == null || sql_date.equals("")) {
					log_Workout.setCreatedTime("");
				} else {
					sql_date = TimeUtils.newTimeFormat2(sql_date);
					log_Workout.setCreatedTime(sql_date);
				}
				log_Workout.setModifier(json.getString("Modifier"));
				String sql_date2 = json.getString("ModifiedTime");
				if (sql_date2 == null || sql_date2.equals("")) {
					log_Workout.setModifiedTime("");
				} else {
					sql_date2 = TimeUtils.newTimeFormat2(sql_date2);
					log_Workout.setModifiedTime(sql_date2);
				}
				log_Workout.setDeleted(json.getString("Deleted"));
				log_Workout.setIndex1(json.getString("Index1"));
				log_Workout.setIndex2(json.getString("Index2"));
				log_Workout.setIndex3(json.getString("Index3"));
				log_Workout.setIndex4(json.getString("Index4"));
				log_Workout.setIndex5(json.getString("Index5"));
				log_Workout
						.setCoachName(json.getString("CoachName"));
				log_Workout
						.setMemberName(json.getString("MemberName"));

				// The Index3 value set on the row a few statements above is the key for the delete
				// that precedes the save.
				ml.deleteByUUId(log_Workout.getIndex3());
				ml.saveTransaction(log_Workout);
			}
			LanrariaApp.db.setTransactionSuccessful();
			strRtn = "1";
		} catch (Exception e) {
			strRtn = "-1";
		} finally {
			LanrariaApp.db.endTransaction();
		}
		return strRtn;
	}

	
	
	
	/**
	 * Passes a caller-built JSON string of codes to the web service and stores the returned
	 * workout detail rows, using the same field mapping as initCourseRecordDetail_info. Returns
	 * "1" from inside the try on success, falls through to "-1" when anything throws, and returns
	 * "" when the reply is null.
	 */
	public String GetWorkOutDetailByCodeJson(String coachCodeJson) throws JSONException, ParseException{
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> lstJsons = webService.GetWorkOutDetailByCodeJson(coachCodeJson);
		//把查询到的服务器的数据，更新到本地的数据库
		if (lstJsons!=null) {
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
					// delete is given the whole detail object, as in initCourseRecordDetail_info,
					// so both methods replace rows the same way.
					objDao .delete(obj) ;
					objDao.saveTransaction(obj);
				}
				LanrariaApp.db.setTransactionSuccessful();
				
				// Returning here still runs the finally, which ends the marked transaction.
				return "1";
			} catch (Exception e) {
			}finally{
				LanrariaApp.db.endTransaction();
			}
			// Reached only after the empty catch above, so any mapping or save error ends as "-1".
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
		// Builds an in-memory list of albums matching coachCode, keywords and type; nothing is
		// written to the database. Entries whose Index5 equals "1" are left out. Returns null for
		// a null reply and also for any error while mapping, and an empty result is an empty list.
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
					// Index5 is read before the filter, so every element must carry Index5 even if
					// it will be skipped. For example, an album with Index5 "1" is dropped, one
					// with "0" is kept, and one without the key makes the whole search return
					// null.
					String index5 =jObj.getString("Index5");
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
						// Only albums that passed the Index5 test reach the list, in reply order.
						list.add(obj);
					}
				}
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
		// Asks the web service to create a user of userType with the given token and returns the
		// Coach built from its reply. It returns null when the reply is null or mapping fails. The
		// coach is only returned, not saved. The database is opened if LanrariaApp.db is null, but
		// no transaction is started.
		WebService4UserInfo webService = new WebService4UserInfo();
		JSONObject jObj = webService.NewOneUser(userType, token);
		if (jObj!=null) {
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
				// The filled coach is returned directly, without calling CoachDao, so the caller
				// decides whether to store it.
				return obj;
			} catch (Exception e) {
				// On failure LanrariaApp.openDatabase is called, and null is returned after the
				// catch.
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
		// Stores the albums returned for coachCode since updateTime, replacing each through
		// Log_AlbumDao.delete. Unlike SearchAlbum, no Index5 filter is applied, so every returned
		// album is saved. Returns "1", "-1" or "" like GetWorkOutDetailByCodeJson.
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
					// AlbumPwd is stored exactly as received, alongside the other album fields.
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
				// The return runs the finally, ending the marked transaction; any exception
				// instead skips to the "-1" after the try.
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
	 * 获取私教之间的分享
	 * @param sCoachCode
	 * @param tCoachCode
	 * @param updateTime
	 * @return
	 * @throws JSONException
	 * @throws ParseException
	 */
	public String GetShare(String sCoachCode,String tCoachCode,String updateTime) throws JSONException, ParseException{
		// Stores share records between a source and a target coach since updateTime, with the four
		// IsShare flags kept as received strings. Each row is replaced by its Index3 value.
		// Returns "1", "-1" or "" like GetAlbum.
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
					// ShareDate gets the same empty rule and newTimeFormat2 conversion as the
					// audit timestamps.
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
					// The share row is looked up for deletion by the Index3 value already set on
					// obj, then saved.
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
		// Stores exercise types returned for coachCode since updateTime. A new
		// Industry_FitnessExerciseTypeDao is created for each row inside the loop. Returns "1",
		// "-1" or "" as GetAlbum does.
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
					// Each per-row DAO still writes inside the one transaction begun above, so a
					// later failure drops earlier rows too.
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


	// Sends the last local update time per coach to the web service and stores the
	// returned shared albums, exercise types and exercises in one transaction.
	public String GetOtherShare(ArrayList<String> coachCodeList) throws JSONException, ParseException
	{
		// Returns "1" after all three reply lists are stored. result starts as "" and the catch
		// resets it to "", so a null reply and a failed store both return "".
		String result = "";
		ArrayList<HashMap<String, String>> albumTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> exerciseTypeTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> exerciseTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> foodTimeList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> foodTypeTimeList = new ArrayList<HashMap<String, String>>();

		// For each coach code, one map per table is added holding that coach's latest local update
		// time. With codes ["A","B"], each of the five lists ends with two maps, such as
		// {updateTime: "1970-01-01", coachCode: "A"} when getLastUpdateTime gives null or empty
		// for A.
		for(int i = 0; i < coachCodeList.size(); i++){
			String coachCode = coachCodeList.get(i);
			Log_AlbumDao log_AlbumDao = new Log_AlbumDao();
			String updateTime = log_AlbumDao.getLastUpdateTime(coachCode);
			HashMap<String, String> albumTimeDic = new HashMap<String, String>();
			// A missing time falls back to 1970-01-01, so the service receives a date for every
			// coach instead of an empty field.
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
		// Gson turns each list of maps into a JSON array of objects with updateTime and coachCode
		// keys. The key order inside each object follows the HashMap and is not fixed.
		JSONObject allJSONObject = webService.GetOtherShare(gson.toJson(albumTimeList), gson.toJson(foodTimeList), gson.toJson(foodTypeTimeList), gson.toJson(exerciseTypeTimeList), gson.toJson(exerciseTimeList));
		if(allJSONObject != null)
		{
			LanrariaApp.db.beginTransaction();
			Log_AlbumDao log_AlbumDao = new Log_AlbumDao();
			Industry_FitnessExerciseDao industry_FitnessExerciseDao = new Industry_FitnessExerciseDao();
			try
			{
				// All three lists are stored inside one transaction, so a failure in the exercise
				// list also drops the albums and types saved before it.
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
					// Albums are replaced by object through the single Log_AlbumDao created before
					// the loop.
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
		    		// A new exercise type DAO is made for each element, as in GetExerciseType,
		    		// with delete before save.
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
					// As in GetExercise, the exercise modified time comes from the key ModifedTime
					// and is stored unconverted.
					String modifiedTime = exerciseTypejsonObj.getString("ModifedTime");
					industry_FitnessExercise.setModifedTime(modifiedTime);
					industry_FitnessExercise.setDeleted(exerciseTypejsonObj.getString("Deleted"));
					industry_FitnessExercise.setShopID(exerciseTypejsonObj.getString("ShopID"));
		    		industry_FitnessExerciseDao.delete(industry_FitnessExercise);
		    		industry_FitnessExerciseDao.saveTransaction(industry_FitnessExercise);
				}

				LanrariaApp.db.setTransactionSuccessful();
			    result = "1";
			}
			catch (Exception e)
			{
				// Failure is reported as "", the same value as a null reply.
				result = "";
			}
			finally {
				LanrariaApp.db.endTransaction();
			}
		}

		return result;
	}

	/**
	 * Stores the product rows returned for clientType since updateTime. Price, MktPrice and Rate
	 * stay as received strings. Returns "" for a null reply, "1" after the batch is marked
	 * successful and "-1" on failure.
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
					// The three picture fields are stored as the strings received; no image is
					// downloaded here.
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
		    		// Delete by object then save replaces each product within the shared
		    		// transaction.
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
	 * Stores event rows changed since updateTime, with Price kept as a string. Returns "" for a
	 * null reply, "1" after a marked batch and "-1" on any failure.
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
		    		// Each event is deleted and saved again, so a resent event replaces its stored
		    		// copy.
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
	 * Stores level rows changed since updateTime. FreeSlotCount, AddMemberCount and AddWorkEarn
	 * are kept as received strings. Return codes are as in GetUser_Event.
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
		    		// Delete by object then save replaces each level inside the shared
		    		// transaction.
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
	
	// Returns "1" on success, "-1" on failure, "" when nothing was received
	public String GetBroadcast_Ad(String userCode, String authorizationKey, String lastUpdateTime)
			throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> myList = ws.GetBroadcast_Ad(userCode,authorizationKey,lastUpdateTime);
		// Unlike the other sync methods, an empty list is treated like a null one: no transaction
		// is begun and "" is returned. So "1" means at least one ad was stored.
		if (myList != null && myList.size() > 0)
		{
			LanrariaApp.db.beginTransaction();
			Broadcast_AdDao dbHelper = new Broadcast_AdDao();
			try
			{
				for (int i = 0, Len = myList.size(); i < Len; i++)
				{
					JSONObject jsonObj = myList.get(i);
					Broadcast_Ad item = new Broadcast_Ad();
					item.setID(jsonObj.getString("ID"));
					item.setClassID(jsonObj.getString("ClassID"));
					item.setTitle(jsonObj.getString("Title"));
					item.setContent_Txt(jsonObj.getString("Content_Txt"));
					item.setContent_Html(jsonObj.getString("Content_Html"));
					item.setContent_Other(jsonObj.getString("Content_Other"));
					item.setRich_Img(jsonObj.getString("Rich_Img"));
					item.setRich_Audio(jsonObj.getString("Rich_Audio"));
					item.setRich_Video(jsonObj.getString("Rich_Video"));
					item.setRich_Other(jsonObj.getString("Rich_Other"));
					// EfficientTime is copied as received; only CreatedTime and ModifiedTime are
					// reformatted.
					item.setEfficientTime(jsonObj.getString("EfficientTime"));
					item.setCreator(jsonObj.getString("Creator"));
					String createTime = jsonObj.getString("CreatedTime");
					if(createTime != null && !createTime.equals("")){
						item.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}else{
						item.setCreatedTime("");
					}
					item.setModifer(jsonObj.getString("Modifer"));
					String ModifiedTime = jsonObj.getString("ModifiedTime");
					if (ModifiedTime != null && !ModifiedTime.equals(""))
					{

						item.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					} else
					{
						item.setModifiedTime("");
					}

					item.setDeleted(jsonObj.getString("Deleted"));
					item.setIndex1(jsonObj.getString("Index1"));
					item.setIndex2(jsonObj.getString("Index2"));
					item.setIndex3(jsonObj.getString("Index3"));
					item.setIndex4(jsonObj.getString("Index4"));
					item.setIndex5(jsonObj.getString("Index5"));
					item.setShopID(jsonObj.getString("ShopID"));
					// Delete by object then save replaces each ad, including its ShopID.
					dbHelper.delete(item);
					dbHelper.saveTransaction(item);
				}
				LanrariaApp.db.setTransactionSuccessful();
				result = "1";
			} catch (Exception e){
				result = "-1";
			} finally
			{
				LanrariaApp.db.endTransaction();
			}
		}
		return result;
	}
	
	
	/**
	 * Saves the single account object returned for userCode. No transaction is begun and no stored
	 * row is deleted first, so repeated calls for the same UserCode depend on how
	 * User_AccountDao.saveTransaction handles an existing row. Returns "1" on success and "" both
	 * for a null reply and for any failure.
	 */
	public String GetUser_Account(String userCode, String authorizationKey)
			throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		JSONObject jsonObj = ws.GetUser_Account(userCode,authorizationKey);
		if (jsonObj != null)
		{
			User_AccountDao dbHelper = new User_AccountDao();
			try {
				User_Account item=new User_Account();
				item.setUserCode(jsonObj.getString("UserCode"));
				item.setUserName(jsonObj.getString("UserName"));
				item.setUserRealName(jsonObj.getString("UserRealName"));
				item.setUserType(jsonObj.getString("UserType"));
				item.setUserLevel(jsonObj.getString("UserLevel"));
				item.setUserFreeSlotCount(jsonObj.getString("UserFreeSlotCount"));
				item.setUserAddMemberCount(jsonObj.getString("UserAddMemberCount"));
				item.setUserAddWorkEarn(jsonObj.getString("UserAddWorkEarn"));
				item.setUserBeans(jsonObj.getString("UserBeans"));
				// UserVip is treated as a time: a non-empty value goes through newTimeFormat2, and
				// an empty one is stored as "".
				String UserVip = jsonObj.getString("UserVip");
				if(UserVip != null && !UserVip.equals("")){
					item.setUserVip(TimeUtils.newTimeFormat2(UserVip));
				}else{
					item.setUserVip("");
				}
				item.setCreator(jsonObj.getString("Creator"));
				String createTime = jsonObj.getString("CreatedTime");
				if(createTime != null && !createTime.equals(""))
				{
					item.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
				}else{
					item.setCreatedTime("");
				}
				item.setModifier(jsonObj.getString("Modifier"));
				String ModifiedTime = jsonObj.getString("ModifiedTime");
				if(ModifiedTime != null && !ModifiedTime.equals(""))
				{
					item.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
				} else
				{
					item.setModifiedTime("");
				}		
				item.setDeleted(jsonObj.getString("Deleted"));
				item.setIndex1(jsonObj.getString("Index1"));
				item.setIndex2(jsonObj.getString("Index2"));
				item.setIndex3(jsonObj.getString("Index3"));
				item.setIndex4(jsonObj.getString("Index4"));
				item.setIndex5(jsonObj.getString("Index5"));	
				// Mapping finishes before this save, so a missing key throws first and nothing is
				// written.
				dbHelper.saveTransaction(item);
				result = "1";
			} catch (Exception e)
			{
				result = "";
			} 
		}
		return result;
	}
	
	
	/**
	 * Sends logTradeJson to the web service along with the user code, key and last update time,
	 * then stores the trade rows it sends back, replacing each through Log_TradeDao.delete.
	 * Returns "" for a null reply, "1" after success is marked and "-1" on failure.
	 */
	public String UpdateLog_Trade(String userCode, String authorizationKey, String logTradeJson, String lastUpdateTime)
			throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> myList = ws.UpdateLog_Trade(userCode,authorizationKey,logTradeJson,lastUpdateTime);
		if (myList != null)
		{
			LanrariaApp.db.beginTransaction();
			Log_TradeDao dbHelper = new Log_TradeDao();
			try
			{
				for (int i = 0, Len = myList.size(); i < Len; i++)
				{
					JSONObject jsonObj = myList.get(i);
					Log_Trade item = new Log_Trade();
					item.setID(jsonObj.getString("ID"));
					item.setUserCode(jsonObj.getString("UserCode"));
					item.setTradeType(jsonObj.getString("TradeType"));
					item.setProductID(jsonObj.getString("ProductID"));
					item.setProductCategory(jsonObj.getString("ProductCategory"));
					// The product price, market price, rate, unit and value are copied onto each
					// trade as received strings.
					item.setProductPrice(jsonObj.getString("ProductPrice"));
					item.setProductMktPrice(jsonObj.getString("ProductMktPrice"));
					item.setProductRate(jsonObj.getString("ProductRate"));
					item.setProductUnit(jsonObj.getString("ProductUnit"));
					item.setProductValue(jsonObj.getString("ProductValue"));
					item.setEventID(jsonObj.getString("EventID"));
					item.setEventPrice(jsonObj.getString("EventPrice"));
					item.setCreator(jsonObj.getString("Creator"));
					String createTime = jsonObj.getString("CreatedTime");
					if(createTime != null && !createTime.equals("")){
						item.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}else{
						item.setCreatedTime("");
					}
					item.setModifier(jsonObj.getString("Modifier"));
					String ModifiedTime = jsonObj.getString("ModifiedTime");
					if(ModifiedTime != null && !ModifiedTime.equals("")){
						item.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						item.setModifiedTime("");
					}		
					item.setDeleted(jsonObj.getString("Deleted"));
					item.setIndex1(jsonObj.getString("Index1"));
					item.setIndex2(jsonObj.getString("Index2"));
					item.setIndex3(jsonObj.getString("Index3"));
					item.setIndex4(jsonObj.getString("Index4"));
					item.setIndex5(jsonObj.getString("Index5"));
					// Delete by object then save replaces each trade inside the shared
					// transaction.
					dbHelper.delete(item);
					dbHelper.saveTransaction(item);
				}
				LanrariaApp.db.setTransactionSuccessful();
				result = "1";
			} catch (Exception e)
			{
				result = "-1";
			} finally
			{
				LanrariaApp.db.endTransaction();
			}
		}
		return result;
	}
	
	
	/**
	 * Stores the entries the web service returns and also returns them as a list of the saved
	 * objects. The list is null when the reply is null or when anything fails. On failure the
	 * objects added before the error are dropped with it. An empty reply yields an empty list.
	 */
	public ArrayList<Broadcast_Others> GetApps4Android() throws JSONException, ParseException
	{
		ArrayList<Broadcast_Others> myList = new ArrayList<Broadcast_Others>();
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> myList_temp = ws.GetApps4Android();
		if (myList_temp != null)
		{
			LanrariaApp.db.beginTransaction();
			Broadcast_OthersDao dbHelper = new Broadcast_OthersDao();
			try
			{
				for (int i = 0, Len = myList_temp.size(); i < Len; i++)
				{
					JSONObject jsonObj = myList_temp.get(i);
					Broadcast_Others itemothers = new Broadcast_Others();
					itemothers.setID(jsonObj.getString("ID"));
					itemothers.setClassID(jsonObj.getString("ClassID"));
					itemothers.setTitle(jsonObj.getString("Title"));
					itemothers.setContent_Txt(jsonObj.getString("Content_Txt"));
					itemothers.setContent_Html(jsonObj.getString("Content_Html"));
					// This table reads Content_Others, whereas GetBroadcast_Ad reads
					// Content_Other; each key must match its own reply.
					itemothers.setContent_Others(jsonObj.getString("Content_Others"));
					itemothers.setRich_Img(jsonObj.getString("Rich_Img"));
					itemothers.setRich_Audio(jsonObj.getString("Rich_Audio"));
					itemothers.setRich_Video(jsonObj.getString("Rich_Video"));
					itemothers.setRich_Other(jsonObj.getString("Rich_Other"));
					itemothers.setEfficientTime(jsonObj.getString("EfficientTime"));
					itemothers.setCreator(jsonObj.getString("Creator"));
					String createTime = jsonObj.getString("CreatedTime");
					if(createTime != null && !createTime.equals("")){
						itemothers.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}else{
						itemothers.setCreatedTime("");
					}
					
					itemothers.setModifer(jsonObj.getString("Modifer"));
					String ModifiedTime = jsonObj.getString("ModifiedTime");
					if(ModifiedTime != null && !ModifiedTime.equals("")){
						itemothers.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
					}else{
						itemothers.setModifiedTime("");
					}
					itemothers.setDeleted(jsonObj.getString("Deleted"));
					itemothers.setIndex1(jsonObj.getString("Index1"));
					itemothers.setIndex2(jsonObj.getString("Index2"));
					itemothers.setIndex3(jsonObj.getString("Index3"));
					itemothers.setIndex4(jsonObj.getString("Index4"));
					itemothers.setIndex5(jsonObj.getString("Index5"));
					itemothers.setShopID(jsonObj.getString("ShopID"));
					dbHelper.delete(itemothers);
					dbHelper.saveTransaction(itemothers);
					// An object is added to the result only after it has been deleted and saved,
					// so the list mirrors what this transaction wrote.
					myList.add(itemothers);
				}
				LanrariaApp.db.setTransactionSuccessful();

			} catch (Exception e)
			{
				// Setting myList to null drops the items collected so far, along with the
				// transaction that was not marked successful.
				myList = null;
			} finally
			{
				LanrariaApp.db.endTransaction();
			}
		}else{
			myList = null;
		}
		return myList;
	}
	
	/**
	 * Stores the coach and account objects nested in the login reply and records the shop name,
	 * all in one transaction. Returns "1" only if both rows are saved and shopName is present.
	 * Returns "" for a null reply or any failure.
	 */
	public String GetInfoAfterLogin(String userCode, String tfitUserKey)
			throws JSONException, ParseException
	{
		
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		Gson gson = new Gson();
		JSONObject myList = ws.GetInfoAfterLogin(userCode, tfitUserKey);
		if (myList != null)
		{
			LanrariaApp.db.beginTransaction();
			CoachDao coachdbHelper = new CoachDao();
			User_AccountDao useraccountdbHelper = new User_AccountDao();
			try
			{
				// The coach arrives as a string under the key coach and is parsed into its own
				// JSONObject; the same is done for account below.
				String day10String = myList.getString("coach");
				JSONObject jsonObj = new JSONObject(day10String);
				Coach item = new Coach();
				item.setID(jsonObj.getString("ID"));
				item.setCoachCode(jsonObj.getString("CoachCode"));
				item.setCoachLev(jsonObj.getString("CoachLev"));
				item.setCoachName(jsonObj.getString("CoachName"));
				item.setRealName(jsonObj.getString("RealName"));
				item.setBirthday(jsonObj.getString("Birthday"));
				item.setSex(jsonObj.getString("Sex"));
				item.setCoachPwd(jsonObj.getString("CoachPwd"));
				item.setEmail(jsonObj.getString("Email"));
				item.setMoblie(jsonObj.getString("Moblie"));
				item.setPhone(jsonObj.getString("Phone"));
				item.setQQ(jsonObj.getString("QQ"));
				item.setCountry(jsonObj.getString("Country"));
				item.setProvince(jsonObj.getString("Province"));
				item.setCity(jsonObj.getString("City"));
				item.setArea(jsonObj.getString("Area"));
				item.setAddress(jsonObj.getString("Address"));
				item.setHeight(jsonObj.getString("Height"));
				item.setWeight(jsonObj.getString("Weight"));
				item.setSpecialty(jsonObj.getString("Specialty"));
				item.setHonor(jsonObj.getString("Honor"));
				item.setCoachRemark(jsonObj.getString("CoachRemark"));
				item.setCreator(jsonObj.getString("Creator"));
				String createTime = jsonObj.getString("CreatedTime");
				if(createTime != null && !createTime.equals("")){
					item.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
				}else{
					item.setCreatedTime("");
				}
				
				item.setModifer(jsonObj.getString("Modifer"));
				String ModifiedTime = jsonObj.getString("ModifiedTime");
				// The coach ModifiedTime text must contain a colon. Split without one gives a
				// single element, indexing [1] throws, and the login sync ends with "".
				if (ModifiedTime != null && !ModifiedTime.equals("")) {
					String[] tempArray = ModifiedTime.split(":");
					String temp = tempArray[1];
					item.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
				} else {
					item.setModifiedTime("");
				}

				item.setIsDelete(jsonObj.getString("IsDelete"));
				item.setIndex1(jsonObj.getString("Index1"));
				item.setIndex2(jsonObj.getString("Index2"));
				item.setIndex3(jsonObj.getString("Index3"));
				item.setIndex4(jsonObj.getString("Index4"));
				item.setIndex5(jsonObj.getString("Index5"));
				// The coach is replaced by CoachCode, as in getCoachWithCoachCode, while the
				// account below is saved without a delete.
				coachdbHelper.deleteByCoachCode(item.getCoachCode());
				coachdbHelper.saveTransaction(item);

				day10String = myList.getString("account");
				jsonObj = new JSONObject(day10String);
				User_Account item2 = new User_Account();
				item2.setUserCode(jsonObj.getString("UserCode"));
				item2.setUserName(jsonObj.getString("UserName"));
				item2.setUserRealName(jsonObj.getString("UserRealName"));
				item2.setUserType(jsonObj.getString("UserType"));
				item2.setUserLevel(jsonObj.getString("UserLevel"));
				item2.setUserFreeSlotCount(jsonObj
						.getString("UserFreeSlotCount"));
				item2.setUserAddMemberCount(jsonObj
						.getString("UserAddMemberCount"));
				item2.setUserAddWorkEarn(jsonObj.getString("UserAddWorkEarn"));
				item2.setUserBeans(jsonObj.getString("UserBeans"));
				// UserVip is reformatted as a time when non-empty, matching GetUser_Account.
				String UserVip = jsonObj.getString("UserVip");
				if (UserVip != null && !UserVip.equals("")) {
					item2.setUserVip(TimeUtils.newTimeFormat2(UserVip));
				} else {
					item2.setUserVip("");
				}
				item2.setCreator(jsonObj.getString("Creator"));
				createTime = jsonObj.getString("CreatedTime");
				if (createTime != null && !createTime.equals("")) {
					item2.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
				} else {
					item2.setCreatedTime("");
				}
				item2.setModifier(jsonObj.getString("Modifier"));
				ModifiedTime = jsonObj.getString("ModifiedTime");
				if (ModifiedTime != null && !ModifiedTime.equals("")) {
					item2.setModifiedTime(TimeUtils.newTimeFormat2(ModifiedTime));
				} else {
					item2.setModifiedTime("");
				}

				item2.setDeleted(jsonObj.getString("Deleted"));
				item2.setIndex1(jsonObj.getString("Index1"));
				item2.setIndex2(jsonObj.getString("Index2"));
				item2.setIndex3(jsonObj.getString("Index3"));
				item2.setIndex4(jsonObj.getString("Index4"));
				item2.setIndex5(jsonObj.getString("Index5"));

				useraccountdbHelper.saveTransaction(item2);
				// LanrariaApp.ShopName is set before the transaction is marked. If shopName were
				// missing, getString would throw first, leaving ShopName unchanged and the result
				// "".
				LanrariaApp.ShopName = myList.getString("shopName");
				LanrariaApp.db.setTransactionSuccessful();
				// These statics are set only after the coach and account were both saved.
				LanrariaApp.username = item.getCoachCode();
				LanrariaApp.password = item.getCoachPwd();

				result = "1";
			} catch (Exception e) {
				result = "";
			} finally {
				LanrariaApp.db.endTransaction();
			}
		}
		return result;
	}
}
