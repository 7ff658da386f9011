package com.cyribex.webservices;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Log_IndividualDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach_member;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.Log_Individual;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method fetches one kind of record from WebService4UserInfo and, except getCoachInvate_info,
 * replaces the matching local rows in a single LanrariaApp.db transaction.
 */
public class UserInfoWeb2Local {

	public String GetBodyTestItem(String coachCode, String updateTime,String index1)
			throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		// This fetch runs before the try, so an exception thrown here reaches the caller instead
		// of becoming "-1".
		list = webServiceUtil.GetBodyTestItem(coachCode, updateTime,index1);
		if (list != null) {
			// Every row of the batch is written inside this one transaction. The success mark
			// below is reached only after the last row is saved, so a failure at any row ends the
			// transaction without marking it successful, including the deletes made for earlier
			// rows.
			LanrariaApp.db.beginTransaction();
			JSONObject tempJo = null;
			Log_MemberBodyTestItemDao dao = new Log_MemberBodyTestItemDao();
			try {
				for (int i = 0; i < list.size(); i++) {
					tempJo = list.get(i);
					Log_MemberBodyTestItem mi = new Log_MemberBodyTestItem();
					// org.json getString throws when a key is absent. One record missing any of
					// these fields aborts the whole batch, and the method returns "-1". The key
					// strings must match the service's field names exactly as spelled here.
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
					// An empty time is stored as "" without going through the formatter. A
					// non-empty value that the formatter rejects fails the whole batch.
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
					// The row is deleted by the incoming Index3 value and then saved. Both happen
					// inside the batch transaction, so they stand or fall together with the rest
					// of the batch.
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
		// Returns "" when the service gave no list and no transaction was opened. Returns "1" when
		// all rows were committed, which includes an empty list. Returns "-1" when the batch
		// failed.
		return status;
	}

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
					mi.setValue(tempJo.getString("Value"));
					mi.setValueType(tempJo.getString("ValueType"));
					
					// TestTime goes through newTimeFormat, while every other time field in this
					// class uses newTimeFormat2. Keep the two apart when editing.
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
					// The delete uses Index3, not ID, in the same way as the other sync methods.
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
     * Unlike the other sync methods, this one is keyed by memberCode rather than coachCode.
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
                    String startTime = tempJo.getString("StartTime");
                    // The empty check guards the formatter. An empty StartTime or EndTime is kept
                    // as "".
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

                    // The delete keys on Index3 here too, even though this record also carries ID
                    // and UserID.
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

	public String GetUserImg(String coachCode, String updateTime)
			throws JSONException, ParseException {
		// Returns the same status strings as the other sync methods: "", "1" or "-1".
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
					// The key is read as "Modifer" here and in getCoachInvate_info, while the log
					// methods read "Modifier". Each must match its own service response.
					mi.setModifer(tempJo.getString("Modifer"));
					String dateModifiedTime = tempJo.getString("ModifiedTime");
					if(dateModifiedTime!=null&&!dateModifiedTime.equals("")){
						mi.setModifiedTime(TimeUtils.newTimeFormat2(dateModifiedTime));
					}else{
						mi.setModifiedTime("");
					}
					mi.setIsdelete(tempJo.getString("Isdelete"));
					mi.setIndex1(tempJo.getString("Index1"));
					mi.setIndex2(tempJo.getString("Index2"));
					mi.setIndex3(tempJo.getString("Index3"));
					mi.setIndex4(tempJo.getString("Index4"));
					mi.setIndex5(tempJo.getString("Index5"));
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

	public String GetImg(String coachCode, String updatetime)
			throws JSONException, ParseException {
		String status = "";
		WebService4UserInfo webServiceUtil = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		// GetImg and GetImgByType write the same record shape through ImagesDao. A change to one
		// mapping usually needs the same change in the other.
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
					// Deleting by Index3 before saving means that fetching the same image again
					// leaves one local row for that Index3, not two, as long as the save succeeds.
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
	 * Builds Coach_member objects in memory only. Nothing is written to the local database.
	 */
	public ArrayList<Coach_member> getCoachInvate_info(String memberCode)
			throws JSONException, ParseException {
		ArrayList<Coach_member> coaches = new ArrayList<Coach_member>();
		WebService4UserInfo webService = new WebService4UserInfo();
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		list = webService.getCoachInviteList(memberCode);
		// Any record that fails to map discards the whole result. The method then returns null,
		// the same value as when the service gave no list, so callers cannot tell the two cases
		// apart.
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
					coaches.add(mi);
				}
				// An empty service list yields an empty ArrayList, not null.
				return coaches;
			} else
				return null;
		} catch (Exception e) {
			return null;
		}

	}

}
