package com.cyribex.webservices;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.AssistRecordDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.Coach_memberDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.MemberDao;
import com.cyribex.pojo.AssistRecord;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Member;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls records from WebService4UserInfo and writes them into the local database through the DAOs.
 * Each sync runs as one transaction, so a batch is stored completely or not at all.
 */
public class UserInfoWeb2Local {

	/**
	 * 获取会员信息
	 * 
	 * @param userid
	 *            登录人UUID
	 * @return "1" 成功，"-1" 失败，"" 无数据
	 */
	public String GetMemberList(String userid, String lastSynchroTime)
			throws JSONException, ParseException {
		Member member = null;
		WebService4UserInfo webService4Schedule = new WebService4UserInfo();
		ArrayList<JSONObject> agendaList = webService4Schedule.GetMemberList(
				userid, lastSynchroTime);
		// A null list from the web service means no data, and the method returns "" without
		// opening a transaction. An empty list still commits and returns "1".
		if (agendaList == null) {
			return "";
		}

		String strRtn = "-1";
		int len = 0;
		// Every member is written inside one transaction, and endTransaction in the finally
		// commits only if setTransactionSuccessful was reached. One bad entry discards the whole
		// batch and the method returns "-1".
		LanrariaApp.db.beginTransaction();
		MemberDao ml = new MemberDao();
		try {
			len = agendaList.size();
			for (int i = 0; i < len; i++) {
				// getString throws JSONException when a key is absent, so every field read below
				// must be present in each entry or the whole batch fails.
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
				// An empty SportLev or TagWeight is stored as "0" rather than as an empty string.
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
				member.setRegTime(json.getString("RegTime"));
				member.setMemberRemark(json.getString("MemberRemark"));
				member.setCreator(json.getString("Creator"));
				String sql_CreatedTime = json.getString("CreatedTime");
				// Empty timestamps are stored as "". Any other value goes through
				// TimeUtils.newTimeFormat2, and an exception from it aborts the batch like any
				// other error.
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
					String CreateTime = sql_ModifiedTime.split(":")[1];
					member.setModifiedTime(TimeUtils.newTimeFormat2(sql_ModifiedTime));
				}
				member.setIsDelete(json.getString("IsDelete"));
				member.setIndex1(json.getString("Index1"));
				member.setIndex2(json.getString("Index2"));
				member.setIndex3(json.getString("Index3"));
				member.setIndex4(json.getString("Index4"));
				member.setIndex5(json.getString("Index5"));

				// Deleting by MemberCode before saving replaces a member already stored. If the
				// batch holds the same MemberCode twice, the later entry is the one kept.
				ml.deleteByMemberCode(member.getMemberCode());
				ml.saveTransaction(member);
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
	 * 获取小教练相关信息
	 * 
	 * @param userid
	 *            登录人UUID
	 * @return "1" 成功，"-1" 失败，"" 无数据
	 */
	public String GetAssistRecord(String userid, String lastSynchroTime)
			throws JSONException, ParseException {
		AssistRecord record = null;
		WebService4UserInfo webService4Schedule = new WebService4UserInfo();
		ArrayList<JSONObject> agendaList = webService4Schedule.GetAssistRecord(
				userid, lastSynchroTime);
		if (agendaList == null) {
			return "";
		}

		// Same all-or-nothing transaction and return codes as GetMemberList: "" for no data, "-1"
		// for any failure, "1" after commit.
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

				// The delete runs before the save so a record synced again replaces the stored
				// copy rather than adding a second row.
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
	 * Sends member data to the server through WebService4UserInfo.AddMember and, when the reply
	 * carries lists, stores them locally. Returns the server's "0" to "3" unchanged, "5" after a
	 * committed local write, and "" if that write failed.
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

		// These server status codes are passed back without touching the local database.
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

		// Any reply other than "0" to "3" must be a JSON object holding both arrays. This parse
		// runs before the transaction and outside the try, so a malformed reply leaves as a
		// JSONException with nothing written locally.
		allJSONObject = new JSONObject(strRtn);

		// Both the coach_memberList and coach_memberInfoList writes share this one transaction. A
		// failure in the second list also rolls back rows already written from the first, and the
		// method then returns "".
		LanrariaApp.db.beginTransaction();
		Coach_MemberInfoDao coachMemberInfoDao = new Coach_MemberInfoDao();
		Coach_member memberList_member = null;
		Coach_MemberInfo memberList_coach_memberInfo = null;
		JSONObject jsonObject = null;
		try {
			String imglistRs = allJSONObject.getString("coach_memberList");
			JSONArray jsonArray = new JSONArray(imglistRs);
			for (int i = 0; i < jsonArray.length(); i++) {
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

				Coach_memberDao Male = new Coach_memberDao();
				Male.delete(memberList_member);
				Male.saveTransaction(memberList_member);
			}	

			JSONObject jsonObject1 = null;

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

				// Existing info rows are removed by Index3, not by ID or MemberCode, so Index3
				// decides which stored row a new entry replaces.
				coachMemberInfoDao.deleteByindex3(memberList_coach_memberInfo.getIndex3());
				coachMemberInfoDao.saveTransaction(memberList_coach_memberInfo);
			}

			strRtn = "5";
			LanrariaApp.db.setTransactionSuccessful();
		} catch (Exception e) {
			// Failure here returns "" rather than the "-1" the other methods use. An empty result
			// from this method means the local write failed, not that there was no data.
			strRtn = "";
		} finally {
			LanrariaApp.db.endTransaction();
		}
		return strRtn;
	}

	/**
	 * Unlike the other sync methods, this one takes only the coach code and no last-sync time. It
	 * returns "" when the service gives no list, "-1" on any failure and "1" after commit.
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
		// All workouts are written in one transaction, so one entry with a missing key or an
		// unparsable time rolls back every entry in the batch.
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

				// The stored workout is removed by its Index3 value before the save, so Index3 is
				// the replace key; entries sharing an Index3 leave only the last one.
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
}
