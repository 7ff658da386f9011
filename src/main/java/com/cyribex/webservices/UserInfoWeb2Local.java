package com.cyribex.webservices;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.dao.Industry_FitnessPlanDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Industry_FitnessPlan;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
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
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        // The lookup key is the app-wide LanrariaApp.username, not a parameter, so it must be set
        // before this is called.
        JSONObject coach_res = wsUtil.getCoachWithCoachCode(LanrariaApp.username);

        // Returns "1" when the coach row was replaced, "-1" when reading a field, formatting a
        // time or saving failed, and "" when the service returned no object. Callers must treat ""
        // and "-1" as separate outcomes.
        if(coach_res != null)
        {
            // This is the only method in the class that opens the database when LanrariaApp.db is
            // null. Every other method calls beginTransaction on LanrariaApp.db directly and needs it
            // already open.
            if(LanrariaApp.db == null){
                LanrariaApp.db = LanrariaApp.openDatabase();
            }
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
                // A null or empty time is stored as "". Any other value goes through
                // TimeUtils.newTimeFormat2, and an exception from it is caught below and turns the
                // result into "-1".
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

                // Deleting by coach code before saving makes this a replace. Running the sync
                // twice leaves one local row for the code, not two.
                coachDao.deleteByCoachCode(coach.getCoachCode());
                coachDao.saveTransaction(coach);
                // The transaction is marked successful only after both the delete and the save. A
                // failure in either leaves it unmarked when endTransaction runs in the finally
                // block.
                LanrariaApp.db.setTransactionSuccessful();
                // On success the app-wide login name and password are overwritten with the code
                // and password the server returned. Later requests then use the server's values
                // rather than the ones this request was made with.
                LanrariaApp.username=coach.getCoachCode();
                LanrariaApp.password=coach.getCoachPwd();
                // The finally block still calls endTransaction after this return value is chosen.
                return "1";
            } catch (Exception e) {
                LanrariaApp.openDatabase();
                return "-1";
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }else{
            return "";
        }
    }

    /**
     * Fetches workout logs for the given coach code, member code and timestamp, and stores them
     * all in one transaction. Returns "1" when every row was stored, including when the list is
     * empty, "-1" if any row failed, and "" when the service returned null.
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
                    lw.setCoachName(coach_res.getString("CoachName"));
                    lw.setMemberName(coach_res.getString("MemberName"));
                    // Local rows are matched by Index3, not by ID. An incoming log replaces the
                    // stored log that has the same Index3 value.
                    dao.deleteByUUId(lw.getIndex3());
                    dao.saveTransaction(lw);
                }
                // This is reached only after every row is written. One bad row, such as one with a
                // missing key, fails the whole batch, and the transaction ends without being
                // marked successful.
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

    /**
     * Fetches workout detail rows for the given coach code, member code and update time, and
     * stores them in one transaction. It returns "1", "-1" or "" under the same rules as
     * GetWorkOut and also expects LanrariaApp.db to be open.
     */
    public String initCourseRecordDetail_info(String coachCode,String memberCode,String updatetime)throws JSONException, ParseException {
        ArrayList<JSONObject> res;
        WebService4UserInfo wsUtil = new WebService4UserInfo();
        res = wsUtil.GetWorkOutDetail(coachCode,memberCode,updatetime);
        if(res!=null){
            LanrariaApp.db.beginTransaction();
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
                    detail_info.setReps(res_info.getString("Reps"));
                    detail_info.setUnit(res_info.getString("Unit"));
                    detail_info.setWeight(res_info.getString("Weight"));
                    detail_info.setTime(res_info.getString("Time"));
                    detail_info.setDuration(res_info.getString("Duration"));
                    detail_info.setDistance(res_info.getString("Distance"));
                    detail_info.setIsRM(res_info.getString("IsRM"));
                    detail_info.setCreator(res_info.getString("Creator"));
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
                    detail_info.setExerciseName(res_info.getString("ExerciseName"));
                    detail_info.setIndex1(res_info.getString("Index1"));
                    detail_info.setIndex2(res_info.getString("Index2"));
                    detail_info.setIndex3(res_info.getString("Index3"));
                    detail_info.setIndex4(res_info.getString("Index4"));
                    detail_info.setIndex5(res_info.getString("Index5"));
                    // Deleting with the whole object before saving keeps one local row per
                    // incoming record. Which columns the match uses is decided by
                    // Log_WorkoutDetailDao.
                    courseRecordDetail_dao.delete(detail_info);
                    courseRecordDetail_dao.saveTransaction(detail_info);
                }
                // An empty result list skips the loop and still commits and returns "1".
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
        // Stays null when the service returns nothing, and the catch also returns null. A null
        // result therefore means either no data or a failed save, and callers cannot tell which.
        Coach coach = null;

        WebService4UserInfo wsUtil = new WebService4UserInfo();
        JSONObject coach_res = wsUtil.getCoach(coachCode);

        // Unlike getCoachWithCoachCode, this neither opens the database nor updates
        // LanrariaApp.username and LanrariaApp.password.
        if(coach_res != null)
        {
            LanrariaApp.db.beginTransaction();
            CoachDao coachDao = new CoachDao();
            try {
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

                // Same replace-by-coach-code step as getCoachWithCoachCode, so only one local row
                // per coach code remains.
                coachDao.deleteByCoachCode(coach.getCoachCode());
                coachDao.saveTransaction(coach);
                LanrariaApp.db.setTransactionSuccessful();
            } catch (Exception e) {
                // The partly filled coach is dropped. The finally block still ends the transaction
                // without it being marked successful.
                return null;
            }finally{
                LanrariaApp.db.endTransaction();
            }
        }
        return coach;
    }


    //******************************CoachMemberTable Start*******************************************
    public String initCoachMember_info(String coachCode,String memberCode,String updatetime)throws JSONException, ParseException{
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
                    // Deleting with the whole object before saving replaces an existing link
                    // rather than adding a second one. The match columns are decided by
                    // Coach_memberDao.
                    coachMember_dao.delete(coachMember_info);
                    coachMember_dao.saveTransaction(coachMember_info);
                }
                // Reached only when every link in the list was stored.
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
                    plan_info.setShopID(res_info.getString("ShopID"));
                    // Deleting with the whole object before saving replaces an existing plan
                    // rather than duplicating it. The match columns are decided by
                    // Industry_FitnessPlanDao.
                    plan_dao.delete(plan_info);
                    plan_dao.saveTransaction(plan_info);
                }
                // Reached only when every plan in the list was stored. One failing row leaves the
                // transaction unmarked for the whole batch.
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
}
