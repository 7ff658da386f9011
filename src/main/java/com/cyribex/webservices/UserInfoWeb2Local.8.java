package com.cyribex.webservices;

import com.google.gson.Gson;
import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.Broadcast_AdDao;
import com.cyribex.dao.Broadcast_OthersDao;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.pojo.Broadcast_Ad;
import com.cyribex.pojo.Broadcast_Others;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.pojo.User_Account;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls user data from WebService4UserInfo and writes it into the local database through
 * LanrariaApp.db. Failures inside the store steps are caught and turned into return values, so only
 * what the web service calls throw (they sit outside the try blocks) can reach the caller.
 */
public class UserInfoWeb2Local
{	
	// Returns "1" on success, "-1" on failure, "" when nothing was received
	public String GetBroadcast_Ad(String userCode, String authorizationKey, String lastUpdateTime)
			throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> myList = ws.GetBroadcast_Ad(userCode,authorizationKey,lastUpdateTime);
		// An empty list is treated like no answer: no transaction is opened and "" is returned.
		if (myList != null && myList.size() > 0)
		{
			// All rows go into one transaction, so a single bad row discards the whole batch.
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
					item.setEfficientTime(jsonObj.getString("EfficientTime"));
					item.setCreator(jsonObj.getString("Creator"));
					String createTime = jsonObj.getString("CreatedTime");
					// Empty timestamps are stored as "" and are never passed to newTimeFormat2.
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
					// Delete then save, so a row already stored for this item is replaced by the
					// fresh copy instead of being kept alongside it.
					dbHelper.delete(item);
					dbHelper.saveTransaction(item);
				}
				// Reached only once every row has been saved; without this call, endTransaction
				// rolls the rows back.
				LanrariaApp.db.setTransactionSuccessful();
				result = "1";
			} catch (Exception e){
				// Any missing key or failed write lands here, and the rows written so far are
				// rolled back in finally.
				result = "-1";
			} finally
			{
				LanrariaApp.db.endTransaction();
			}
		}
		return result;
	}
	
	
	public String GetUser_Account(String userCode, String authorizationKey)
			throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		JSONObject jsonObj = ws.GetUser_Account(userCode,authorizationKey);
		// Unlike the list methods, this write runs outside an explicit transaction.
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
				dbHelper.saveTransaction(item);
				result = "1";
			} catch (Exception e)
			{
				// A failure returns "", the same value as when nothing was received, so callers
				// cannot tell the two apart.
				result = "";
			} 
		}
		return result;
	}
	
	
	public String UpdateLog_Trade(String userCode, String authorizationKey, String logTradeJson, String lastUpdateTime)
			throws JSONException, ParseException
	{
		String result = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> myList = ws.UpdateLog_Trade(userCode,authorizationKey,logTradeJson,lastUpdateTime);
		// Only null is checked here, so an empty list commits an empty transaction and returns
		// "1", unlike GetBroadcast_Ad, which returns "".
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
	 * Returns the stored items. It returns null when nothing was received or any row failed, and
	 * an empty list when the service sent an empty one.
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
					// Items are collected only as they are saved. On failure the partial list is
					// dropped together with the rolled-back rows.
					myList.add(itemothers);
				}
				LanrariaApp.db.setTransactionSuccessful();

			} catch (Exception e)
			{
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
	 * Saves the coach and the account from the login answer in one transaction and sets the
	 * app-wide user and shop fields. Returns "1" on success, and "" on failure or when there is no
	 * answer.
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
				// "coach" and "account" hold JSON as strings, so each one is parsed again into its
				// own object.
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
				if (ModifiedTime != null && !ModifiedTime.equals("")) {
					// A ModifiedTime without ':' makes tempArray[1] throw, which rolls back the
					// whole login save and returns "".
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
				// Old rows for this coach code are removed before the new one is saved.
				coachdbHelper.deleteByCoachCode(item.getCoachCode());
				coachdbHelper.saveTransaction(item);

				// These statics are set before the account is parsed, and they are not undone if a
				// later step fails and the transaction rolls back.
				LanrariaApp.username = item.getCoachCode();
				LanrariaApp.password = item.getCoachPwd();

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
				// This is read before committing, so a missing "shopName" also rolls back the
				// coach and account rows.
				LanrariaApp.ShopName = myList.getString("shopName");
				LanrariaApp.db.setTransactionSuccessful();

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
