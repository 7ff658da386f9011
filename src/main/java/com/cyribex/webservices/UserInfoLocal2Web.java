/*
 * Pushes JSON payloads to the server through WebService4UserInfo and writes the rows it sends back
 * into the local tables, one Dao per table. The class holds no fields, and each public method
 * creates its own service and Dao objects. The state they share is static: every sync method
 * opens, marks and ends a transaction on LanrariaApp.db, and update_local_Account reads
 * LanrariaApp.username. Each table matches the incoming row to the local one by its own key: the
 * whole object, ID and MemberCode, CoachCode, a coach and member pair, or the Index3 value.
 */
package com.cyribex.webservices;

import com.cyribex.controls.TimeUtils;
import com.cyribex.dao.CoachDao;
import com.cyribex.dao.Coach_MemberInfoDao;
import com.cyribex.dao.ImagesDao;
import com.cyribex.dao.Industry_FitnessExerciseDao;
import com.cyribex.dao.Industry_FitnessExerciseTypeDao;
import com.cyribex.dao.Industry_LevelDao;
import com.cyribex.dao.Industry_ProductDao;
import com.cyribex.dao.Log_AlbumDao;
import com.cyribex.dao.Log_MemberBodyTestItemDao;
import com.cyribex.dao.Log_MemberDetailDao;
import com.cyribex.dao.Log_ShareDao;
import com.cyribex.dao.Log_TradeDao;
import com.cyribex.dao.Log_WorkNoteDao;
import com.cyribex.dao.Log_WorkNoteDetailDao;
import com.cyribex.dao.Log_WorkoutDao;
import com.cyribex.dao.Log_WorkoutDetailDao;
import com.cyribex.dao.MemberDao;
import com.cyribex.dao.User_AccountDao;
import com.cyribex.dao.User_EventDao;
import com.cyribex.dao.User_imagesDao;
import com.cyribex.pojo.Coach;
import com.cyribex.pojo.Coach_MemberInfo;
import com.cyribex.pojo.Images;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Industry_Level;
import com.cyribex.pojo.Industry_Product;
import com.cyribex.pojo.Log_Album;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.Log_Share;
import com.cyribex.pojo.Log_Trade;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.pojo.Member;
import com.cyribex.pojo.User_Account;
import com.cyribex.pojo.User_Event;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the rows the server returns for each upload call into the local database. Every method
 * has the same shape. It calls WebService4UserInfo and, if data came back, rebuilds each row from
 * JSON, deletes the local copy and saves the new one, all inside one transaction on LanrariaApp.db.
 * The result is "1" when the whole batch was written and "-1" when any row failed; bindPhone and
 * update_FileUpLoadImg_info use "" for failure instead. The result is "" when the service returned
 * null and nothing local changed. Exceptions thrown by the service call itself are not caught and
 * reach the caller.
 */
public class UserInfoLocal2Web {
	/**
	 * Sends a batch of trade JSON to the server and stores each Log_Trade it returns, keeping the
	 * server's field values except the two timestamps, which are converted before saving.
	 */
	public String UpdateLog_Trade(String coachCode,String coachPwd,String log_TradeJson,
			String updateTime) throws JSONException, ParseException{
		String rs = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> jsonObjectL = ws.UpdateLog_Trade(coachCode,coachPwd,log_TradeJson,updateTime);
		if (jsonObjectL != null) {
			
			// The transaction is opened only once a list is in hand. An empty list still opens it,
			// marks it successful and returns "1" with nothing written.
			LanrariaApp.db.beginTransaction();
			Log_TradeDao log_TradeDao = new Log_TradeDao();
			try{
				int count = jsonObjectL.size();
				for (int i = 0; i < count; i++) {

					JSONObject jsonObject = jsonObjectL.get(i);

					Log_Trade u = new Log_Trade();
					u.setID(jsonObject.getString("ID"));
					u.setUserCode(jsonObject.getString("UserCode"));
					u.setTradeType(jsonObject.getString("TradeType"));
					u.setProductID(jsonObject.getString("ProductID"));
					u.setProductCategory(jsonObject.getString("ProductCategory"));
					u.setProductPrice(jsonObject.getString("ProductPrice"));
					u.setProductMktPrice(jsonObject.getString("ProductMktPrice"));
					u.setProductRate(jsonObject.getString("ProductRate"));
					u.setProductUnit(jsonObject.getString("ProductUnit"));
					u.setProductValue(jsonObject.getString("ProductValue"));
					u.setEventID(jsonObject.getString("EventID"));
					u.setEventPrice(jsonObject.getString("EventPrice"));
					u.setCreator(jsonObject.getString("Creator"));
					// An empty CreatedTime is stored as "" and never passed to
					// TimeUtils.newTimeFormat2. Any other value is converted, and an exception
					// from the conversion is caught below and fails the whole batch.
					String createTime = jsonObject.getString("CreatedTime");
					if(createTime==null || createTime.equals("")){
						u.setCreatedTime("");
					}else{
						u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setModifier(jsonObject.getString("Modifier"));
					createTime = jsonObject.getString("ModifiedTime");
					if(createTime==null || createTime.equals("")){
						u.setModifiedTime("");
					}else{
						u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setDeleted(jsonObject.getString("Deleted"));
					u.setIndex1(jsonObject.getString("Index1"));
					u.setIndex2(jsonObject.getString("Index2"));
					u.setIndex3(jsonObject.getString("Index3"));
					u.setIndex4(jsonObject.getString("Index4"));
					u.setIndex5(jsonObject.getString("Index5"));
					// The row is deleted before it is saved, so a trade already stored locally is
					// replaced rather than duplicated. Which columns delete(u) matches on is
					// decided inside Log_TradeDao.
					log_TradeDao.delete(u);
					log_TradeDao.saveTransaction(u);
				}

				// This line is reached only after every row in the list has been deleted and
				// saved. An exception on any row jumps past it, so the transaction ends without
				// being marked successful.
				LanrariaApp.db.setTransactionSuccessful();
				rs = "1";
			}catch(Exception ex){
				// The exception is swallowed and only "-1" tells the caller. The rows handled
				// before the failing one were written inside the same unmarked transaction.
				rs = "-1";
			}
			finally {

				// Running endTransaction in finally closes the transaction on both the success
				// path and the exception path, so LanrariaApp.db is never left inside an open
				// transaction by this method.
				LanrariaApp.db.endTransaction();

			}
		}
		return rs;
	}
	/**
	 * Applies one trade to the local account of LanrariaApp.username and writes into log_Trade the
	 * amount actually credited or granted. Only TradeType "1" (a product) and "2" (an event) do
	 * anything; any other type leaves both objects as they are. Balances, prices and values are
	 * strings, so a non-numeric one makes Integer.parseInt throw NumberFormatException to the
	 * caller.
	 */
	public void update_local_Account(Log_Trade log_Trade) throws NumberFormatException, ParseException{
		Industry_ProductDao industry_ProductDAO = new Industry_ProductDao();
		User_AccountDao user_AccountDAO = new User_AccountDao();
		// The account is looked up by the static LanrariaApp.username. If no account is found,
		// every branch below leaves both the account and log_Trade unchanged, because each branch
		// checks for null first.
		User_Account _user_Account = user_AccountDAO.getUserAccount(LanrariaApp.username);
		// A product purchase. ProductCategory "1" adds the product's value to the bean balance.
		// Every other category spends the product's price, and categories "2" and "3" also apply a
		// VIP or level change.
		if(log_Trade.getTradeType().equals("1")){
			Industry_Product _product = industry_ProductDAO
					.getAllIndustry_ProductById(log_Trade.getProductID());
			if (log_Trade.getProductCategory().equals("1")) {
				if (_product != null && _user_Account != null) {
					// The product's value overwrites whatever ProductValue the trade carried, so
					// the log records what this device actually credited.
					log_Trade.setProductValue(_product.getValue());
					// Beans are held as strings, so the sum is parsed and turned back into a
					// string. For example, beans "100" plus value "50" is saved as "150".
					_user_Account.setUserBeans((Integer.parseInt(_user_Account
							.getUserBeans()) + Integer.parseInt(_product
							.getValue()))
							+ "");
					user_AccountDAO.saveTransaction(_user_Account);
				}
			} else {
				if (_product != null && _user_Account != null) {
					log_Trade.setProductValue(_product.getValue());
					// Category "2" extends the VIP expiry by the product's value, counted in
					// months. If the stored expiry compares greater than the current time, the
					// months are added to that expiry. Otherwise they are added to now, so any
					// time already lapsed is not counted.
					if (log_Trade.getProductCategory().equals("2")) {
						
						// The two values are compared with compareTo rather than as numbers, so
						// the result depends on both strings using the same format and length.
						if (_user_Account.getUserVip().compareTo(
								TimeUtils.getCurrentTimeLong()) > 0) {
							_user_Account.setUserVip(TimeUtils.addMonth(
									_user_Account.getUserVip(),
									Integer.parseInt(_product.getValue())));
						} else {
							_user_Account.setUserVip(TimeUtils.addMonth(
									TimeUtils.getCurrentTimeLong(),
									Integer.parseInt(_product.getValue())));
						}
					} else if (log_Trade.getProductCategory().equals("3")) {
						// Category "3" sets a level. The level is found by passing the product's
						// Index1 to getIndustry_ProductByIndex2. If no level matches, the
						// account's level fields stay as they were, but the price below is still
						// deducted.
						Industry_LevelDao industry_LevelDAO = new Industry_LevelDao();
						Industry_Level _industry_Level = industry_LevelDAO
								.getIndustry_ProductByIndex2(_product
										.getIndex1());
						if (_industry_Level != null) {
							_user_Account.setUserLevel(_industry_Level.getID());
							_user_Account
									.setUserFreeSlotCount(_industry_Level
											.getFreeSlotCount());
							_user_Account
									.setUserAddMemberCount(_industry_Level
											.getAddMemberCount());
							_user_Account.setUserAddWorkEarn(_industry_Level
									.getAddWorkEarn());
						}
					}
					// Every category other than "1", including codes other than "2" and "3",
					// deducts the product's price. For example, beans "100" minus price "30" is
					// saved as "70".
					_user_Account.setUserBeans((Integer.parseInt(_user_Account
							.getUserBeans()) - Integer.parseInt(_product
							.getPrice()))
							+ "");
					user_AccountDAO.saveTransaction(_user_Account);
				}
			}
		}else if(log_Trade.getTradeType().equals("2")){
			// TradeType "2" credits an event reward. Nothing happens unless both the account and
			// the event with the trade's EventID exist locally.
			User_EventDao user_EventDAO = new User_EventDao();
			User_Event user_Event = user_EventDAO.getUser_EventById(log_Trade.getEventID());
			if(_user_Account!=null && user_Event!=null){
				// Event "9" pays the account's own UserAddWorkEarn allowance, which category "3"
				// purchases set, instead of the event's price. Any other event pays its listed
				// price.
				if(user_Event.getID().equals("9")){
					log_Trade.setProductValue(_user_Account.getUserAddWorkEarn());
					_user_Account.setUserBeans((Integer.parseInt(_user_Account.getUserBeans())+Integer.parseInt(_user_Account.getUserAddWorkEarn()))+"");
				}else{
					log_Trade.setProductValue(user_Event.getPrice());
					_user_Account.setUserBeans((Integer.parseInt(_user_Account.getUserBeans())+Integer.parseInt(user_Event.getPrice()))+"");
				}
				user_AccountDAO.saveTransaction(_user_Account);
			}
		}
	}
	/**
	 * Sends the member's JSON and receives a single member object back rather than a list, so
	 * exactly one Member row is rebuilt and stored.
	 */
	public  String update_account_info_info(String memberCode,String pwd, String userInfojson,
			String updateTime) throws JSONException, ParseException {
		String rs = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		
		JSONObject jsonObject = ws.update_account_info(memberCode,pwd,userInfojson,updateTime);
		if (jsonObject != null) {
		
			LanrariaApp.db.beginTransaction();
			MemberDao dao = new MemberDao();
			
			try{
				Member m = new Member();
				m.setID(jsonObject.getString("ID"));
				m.setMemberCode(jsonObject.getString("MemberCode"));
				m.setMemberName(jsonObject.getString("MemberName"));
				m.setRealName(jsonObject.getString("RealName"));
				m.setSex(jsonObject.getString("Sex"));
				m.setBirthday(jsonObject.getString("Birthday"));
				m.setMemberPwd(jsonObject.getString("MemberPwd"));
				m.setEmail(jsonObject.getString("Email"));
				m.setMobile(jsonObject.getString("Mobile"));
				m.setPhone(jsonObject.getString("Phone"));
				m.setQQ(jsonObject.getString("QQ"));
				m.setCountry(jsonObject.getString("Country"));
				m.setProvince(jsonObject.getString("Province"));
				m.setCity(jsonObject.getString("City"));
				m.setArea(jsonObject.getString("Area"));
				m.setAddress(jsonObject.getString("Address"));
				m.setHeight(jsonObject.getString("Height"));
				m.setWeight(jsonObject.getString("Weight"));
				// An empty SportLev is stored as "0", so the saved member always holds a level
				// value instead of an empty string. TagWeight below follows the same rule.
				String sportLev = jsonObject.getString("SportLev");
				if (sportLev.equals("") || sportLev == null) {
					sportLev = "0";
				}
				m.setSportLev(sportLev);
				String tagWeight = jsonObject.getString("TagWeight");
				if (tagWeight.equals("") || tagWeight == null) {
					tagWeight = "0";
				}
				m.setTagWeight(tagWeight);
				m.setMemberStatus(jsonObject.getString("MemberStatus"));
				m.setBlogAddress(jsonObject.getString("BlogAddress"));
				m.setRegTime(jsonObject.getString("RegTime"));
				m.setMemberRemark(jsonObject.getString("MemberRemark"));
				m.setCreator(jsonObject.getString("Creator"));
				// CreatedTime and ModifiedTime are converted with TimeUtils.newTimeFormat2 unless
				// they are empty, in which case "" is stored. Birthday and RegTime are stored
				// exactly as received.
				String createTime = jsonObject.getString("CreatedTime");
				if(createTime==null || createTime.equals("")){
					m.setCreatedTime("");
				}else{
					m.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
				}
				m.setModifer(jsonObject.getString("Modifer"));
				createTime = jsonObject.getString("ModifiedTime");
				if(createTime==null || createTime.equals("")){
					m.setModifiedTime("");
				}else{
					String s1 =createTime.split(":")[1];
					m.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
				}
				m.setIsDelete(jsonObject.getString("IsDelete"));
				m.setIndex1(jsonObject.getString("Index1"));
				m.setIndex2(jsonObject.getString("Index2"));
				m.setIndex3(jsonObject.getString("Index3"));
				m.setIndex4(jsonObject.getString("Index4"));
				m.setIndex5(jsonObject.getString("Index5"));
				// The old row is deleted by ID and again by MemberCode. A local row that shares
				// either key with the returned member is removed, so the save that follows leaves
				// one row for that member.
				dao.deleteByMemberId(m.getID());
				dao.deleteByMemberCode(m.getMemberCode());
				dao.saveTransaction(m);
				

				LanrariaApp.db.setTransactionSuccessful();
				rs = "1";
			}catch(Exception ex){
				rs = "-1";
			}
			finally {

				LanrariaApp.db.endTransaction();

			}
		}
		return rs;
	}
	/**
	 * Sends coach JSON and replaces each returned coach locally. The local row is matched by
	 * CoachCode alone, so a returned coach whose ID differs still replaces the stored row with the
	 * same code.
	 */
	public  String UpdateCoachInfo(String coachCode, String pwd,
			String coachInfoJson, String updateTime) throws JSONException, ParseException {
		String rs = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> jsonObjectL = ws.UpdateCoachInfo(coachCode, pwd,
				coachInfoJson, updateTime);
		if (jsonObjectL != null) {
		
			LanrariaApp.db.beginTransaction();
			CoachDao dao = new CoachDao();
			
			try{
				int count = jsonObjectL.size();
				for (int i = 0; i < count; i++) {

					JSONObject jsonObject = jsonObjectL.get(i);

					Coach u = new Coach();
					u.setID(jsonObject.getString("ID"));
					u.setCoachCode(jsonObject.getString("CoachCode"));
					u.setCoachLev(jsonObject.getString("CoachLev"));
					u.setCoachName(jsonObject.getString("CoachName"));
					u.setRealName(jsonObject.getString("RealName"));
					u.setBirthday(jsonObject.getString("Birthday"));
					u.setSex(jsonObject.getString("Sex"));
					u.setCoachPwd(jsonObject.getString("CoachPwd"));
					u.setEmail(jsonObject.getString("Email"));
					u.setMoblie(jsonObject.getString("Moblie"));
					u.setPhone(jsonObject.getString("Phone"));
					u.setQQ(jsonObject.getString("QQ"));
					u.setCountry(jsonObject.getString("Country"));
					u.setProvince(jsonObject.getString("Province"));
					u.setCity(jsonObject.getString("City"));
					u.setArea(jsonObject.getString("Area"));
					u.setAddress(jsonObject.getString("Address"));
					u.setHeight(jsonObject.getString("Height"));
					u.setWeight(jsonObject.getString("Weight"));
					u.setSpecialty(jsonObject.getString("Specialty"));
					u.setHonor(jsonObject.getString("Honor"));
					u.setCoachRemark(jsonObject.getString("CoachRemark"));
					u.setCreator(jsonObject.getString("Creator"));
					String createTime = jsonObject.getString("CreatedTime");
					if(createTime==null || createTime.equals("")){
						u.setCreatedTime("");
					}else{
						u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setModifer(jsonObject.getString("Modifer"));
					createTime = jsonObject.getString("ModifiedTime");
					if(createTime==null || createTime.equals("")){
						u.setModifiedTime("");
					}else{
						String s1 =createTime.split(":")[1];
						u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setIsDelete(jsonObject.getString("IsDelete"));
					u.setIndex1(jsonObject.getString("Index1"));
					u.setIndex2(jsonObject.getString("Index2"));
					u.setIndex3(jsonObject.getString("Index3"));
					u.setIndex4(jsonObject.getString("Index4"));
					u.setIndex5(jsonObject.getString("Index5"));
					// Deleting by CoachCode before saving keeps at most one local row per returned
					// coach code, assuming the saved rows carry distinct codes.
					dao.deleteByCoachCode(u.getCoachCode());
					dao.saveTransaction(u);
				}

				LanrariaApp.db.setTransactionSuccessful();
				rs = "1";
			}catch(Exception ex){
				rs = "-1";
			}
			finally {

				LanrariaApp.db.endTransaction();

			}
		}
		return rs;
	}
	
	/**
	 * Sends a phone number and a code along with the coach's JSON. The service answers with a raw
	 * string: either a status code or a JSON array holding the updated coach. Only the array case
	 * touches the database.
	 */
	public  String bindPhone(String phoneNumber,String code,String coachCode, String pwd,
			String coachInfoJson, String updateTime) throws JSONException, ParseException {
		String rs = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		String result = ws.bindPhone(phoneNumber,code,coachCode, pwd, coachInfoJson, updateTime);
		// The status codes "-2", "-1" and "0" are passed back unchanged, and no transaction is
		// opened. Any other string is treated as a JSON array.
		if(result.equals("-2")){
			rs = "-2";
			return rs;
		}else if(result.equals("-1")){
			rs = "-1";
			return rs;
		}else if(result.equals("0")){
			rs = "0";
			return rs;
		}
		JSONArray jsonArray;
		try {
			// A string that is not a valid JSON array throws JSONException here, which the outer
			// catch turns into "".
			jsonArray = new JSONArray(result);
			// Only the first element is used. An empty array makes opt(0) return null, so the
			// method returns "" with nothing written.
			JSONObject jsonObject = (JSONObject)jsonArray.opt(0);
		
		// The coach is rebuilt with the same fields and rules as UpdateCoachInfo and replaced by
		// CoachCode, inside its own transaction.
		if (jsonObject != null) {
		
			LanrariaApp.db.beginTransaction();
			CoachDao dao = new CoachDao();
			
			try{

					Coach u = new Coach();
					u.setID(jsonObject.getString("ID"));
					u.setCoachCode(jsonObject.getString("CoachCode"));
					u.setCoachLev(jsonObject.getString("CoachLev"));
					u.setCoachName(jsonObject.getString("CoachName"));
					u.setRealName(jsonObject.getString("RealName"));
					u.setBirthday(jsonObject.getString("Birthday"));
					u.setSex(jsonObject.getString("Sex"));
					u.setCoachPwd(jsonObject.getString("CoachPwd"));
					u.setEmail(jsonObject.getString("Email"));
					u.setMoblie(jsonObject.getString("Moblie"));
					u.setPhone(jsonObject.getString("Phone"));
					u.setQQ(jsonObject.getString("QQ"));
					u.setCountry(jsonObject.getString("Country"));
					u.setProvince(jsonObject.getString("Province"));
					u.setCity(jsonObject.getString("City"));
					u.setArea(jsonObject.getString("Area"));
					u.setAddress(jsonObject.getString("Address"));
					u.setHeight(jsonObject.getString("Height"));
					u.setWeight(jsonObject.getString("Weight"));
					u.setSpecialty(jsonObject.getString("Specialty"));
					u.setHonor(jsonObject.getString("Honor"));
					u.setCoachRemark(jsonObject.getString("CoachRemark"));
					u.setCreator(jsonObject.getString("Creator"));
					String createTime = jsonObject.getString("CreatedTime");
					if(createTime==null || createTime.equals("")){
						u.setCreatedTime("");
					}else{
						u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setModifer(jsonObject.getString("Modifer"));
					createTime = jsonObject.getString("ModifiedTime");
					if(createTime==null || createTime.equals("")){
						u.setModifiedTime("");
					}else{
						String s1 =createTime.split(":")[1];
						u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setIsDelete(jsonObject.getString("IsDelete"));
					u.setIndex1(jsonObject.getString("Index1"));
					u.setIndex2(jsonObject.getString("Index2"));
					u.setIndex3(jsonObject.getString("Index3"));
					u.setIndex4(jsonObject.getString("Index4"));
					u.setIndex5(jsonObject.getString("Index5"));
					dao.deleteByCoachCode(u.getCoachCode());
					dao.saveTransaction(u);

				LanrariaApp.db.setTransactionSuccessful();
				rs = "1";
			}catch(Exception ex){
				// A failure while building or saving the coach returns "" instead of "-1". This
				// keeps it apart from the "-1" status code the service itself can return.
				rs = "";
			}
			finally {

				LanrariaApp.db.endTransaction();

			}
		}
			} catch (JSONException e) {
				// JSON parse failures of the response also end as "". A caller therefore cannot
				// tell a failed parse from a failed write, but both differ from the server's
				// status codes.
				rs = "";
			}
		return rs;
	}
	
	
	

	 /**
	  * Sends body test items and stores the returned Log_MemberBodyTestItem rows, matching local
	  * copies by their Index3 value.
	  */
	 public String saveOrUpdateLog_MemberBodyTestItem_info(String coachCode,
			String pwd, String sbodyTestItemJson,
			String updateTime) throws JSONException, ParseException {
		String rs = "";
		WebService4UserInfo ws = new WebService4UserInfo();
		ArrayList<JSONObject> jsonObjectL = ws.saveOrUpdateLog_MemberBodyTestItem_info(coachCode, pwd,
				sbodyTestItemJson, updateTime);
		if (jsonObjectL != null) {
		
			LanrariaApp.db.beginTransaction();
			Log_MemberBodyTestItemDao dao = new Log_MemberBodyTestItemDao();
			
			try{
				int count = jsonObjectL.size();
				for (int i = 0; i < count; i++) {

					JSONObject jsonObject = jsonObjectL.get(i);
					
					Log_MemberBodyTestItem u = new Log_MemberBodyTestItem();
					u.setID(jsonObject.getString("ID"));
					u.setMemberCode(jsonObject.getString("MemberCode"));
					u.setBodyTestItemID(jsonObject.getString("BodyTestItemID"));
					u.setIndex1(jsonObject.getString("Index1"));
					u.setIndex2(jsonObject.getString("Index2"));
					// Index3 is kept in a local variable because it serves both as a stored column
					// and as the key passed to deleteByUUID below.
					String uuid = jsonObject.getString("Index3");
					u.setIndex3(uuid);
					u.setIndex4(jsonObject.getString("Index4"));
					u.setIndex5(jsonObject.getString("Index5"));

					u.setCreator(jsonObject.getString("Creator"));
					String createTime = jsonObject.getString("CreatedTime");
					if(createTime==null || createTime.equals("")){
						u.setCreatedTime("");
					}else{
						u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setModifier(jsonObject.getString("Modifier"));
					createTime = jsonObject.getString("ModifiedTime");
					if(createTime==null || createTime.equals("")){
						u.setModifiedTime("");
					}else{
						u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
					}
					u.setDeleted(jsonObject.getString("Deleted"));
					// The delete by Index3 runs before the save, so a row already on the device
					// with the same Index3 is replaced rather than kept beside the new one.
					dao.deleteByUUID(uuid);
					dao.saveTransaction(u);
				}

				LanrariaApp.db.setTransactionSuccessful();
				rs = "1";
			}catch(Exception ex){
				rs = "-1";
			}
			finally {

				LanrariaApp.db.endTransaction();

			}
		}
		return rs;
	}
	 
	 /**
	  * Sends body test detail values and stores the returned Log_MemberDetail rows, matching local
	  * copies by Index3 the same way as the body test items.
	  */
	 public String saveOrUpdateLog_MemberDetail_info(String coachCode,
				String pwd, String sbodyTestdetailJson,
				String updateTime) throws JSONException, ParseException {
		 	String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.saveOrUpdateLog_MemberDetail_info(coachCode, pwd,
					sbodyTestdetailJson, updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_MemberDetailDao dao = new Log_MemberDetailDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);
						
						Log_MemberDetail u = new Log_MemberDetail();
						u.setID(jsonObject.getString("ID"));
						u.setMemberCode(jsonObject.getString("MemberCode"));
						u.setBodyTestItemID(jsonObject.getString("BodyTestItemID"));
						u.setValue(jsonObject.getString("Value"));
						u.setValueType(jsonObject.getString("ValueType"));
						// TestTime is converted with TimeUtils.newTimeFormat, not newTimeFormat2
						// as the created and modified times are, so the two kinds of time may be
						// stored in different formats.
						String testTime = jsonObject.getString("TestTime");
						if(testTime==null || testTime.equals("")){
							u.setTestTime("");
						}else{
							u.setTestTime(TimeUtils.newTimeFormat(testTime));
						}
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						String uuid = jsonObject.getString("Index3");
						u.setIndex3(uuid);
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						// The row is replaced by its Index3 key inside the batch transaction. A
						// failure on any later row leaves this replacement uncommitted.
						dao.deleteByUUID(uuid);
						dao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
	 }
	 /**
	  * Sends user image JSON through the service's saveUpdate_userImage_info call and stores each
	  * returned User_images row, replacing local copies by Index3.
	  */
	 public  String update_userImage_info(String coachCode,String pwd, String userImgJson,
				String updateTime) throws JSONException, ParseException {
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.saveUpdate_userImage_info(coachCode,pwd,userImgJson,updateTime);
			if (jsonObjectL != null) {
				LanrariaApp.db.beginTransaction();
				User_imagesDao user_imagesDao = new User_imagesDao();
					try{
						int count = jsonObjectL.size();
						for (int i = 0; i < count; i++) {
							JSONObject jsonObject = jsonObjectL.get(i);
							User_images u = new User_images();
							u.setID(jsonObject.getString("ID"));
							u.setImageId(jsonObject.getString("ImageId"));
							u.setPersonalId(jsonObject.getString("PersonalId"));
							u.setPersonalName(jsonObject.getString("PersonalName"));
							u.setPartyIds(jsonObject.getString("PartyIds"));
							u.setPartyNames(jsonObject.getString("PartyNames"));
							u.setWeight(jsonObject.getString("Weight"));
							u.setWaist(jsonObject.getString("Waist"));
							u.setBMI(jsonObject.getString("BMI"));
							u.setDescription(jsonObject.getString("Description"));
							u.setCreator(jsonObject.getString("Creator"));
							String createTime = jsonObject.getString("CreatedTime");
							if(createTime==null || createTime.equals("")){
								u.setCreatedTime("");
							}else{
								u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
							}
							u.setModifer(jsonObject.getString("Modifer"));
							createTime = jsonObject.getString("ModifiedTime");
							if(createTime==null || createTime.equals("")){
								u.setModifiedTime("");
							}else{
								u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
							}
							u.setIsdelete(jsonObject.getString("Isdelete"));
							u.setIndex1(jsonObject.getString("Index1"));
							u.setIndex2(jsonObject.getString("Index2"));
							u.setIndex3(jsonObject.getString("Index3"));
							u.setIndex4(jsonObject.getString("Index4"));
							u.setIndex5(jsonObject.getString("Index5"));
							// The delete key is read again from the JSON rather than from u. It
							// equals u's Index3 because both come from the same getString call on
							// the same key.
							user_imagesDao.deleteByUUID(jsonObject.getString("Index3"));
							user_imagesDao.saveTransaction(u);
							
						}
						LanrariaApp.db.setTransactionSuccessful();
						rs = "1";
					}catch(Exception ex){
						rs = "-1";
					}
					finally {
						LanrariaApp.db.endTransaction();
					}
			}
			return rs;
	 }
	 /**
	  * Uploads one image as a base64 string along with its metadata and the update times. The
	  * server's answer holds two lists, imgList for Images rows and uimgList for User_images rows,
	  * and both are written in a single transaction.
	  */
	 public  String update_FileUpLoadImg_info(String base64String,String personalId, String size, String format,
			 String desc,String height,String width,String tile,String partyName,String partyId,
			 String waist,String weight,String bmi,String imgType,
				String updateTime,String imgIndex3,String uimgIndex3,
				String imgUrl,String isShare,
				String imageUpdateTime,String userImgUpdateTime,String coachCode) throws JSONException, ParseException {
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			JSONObject jsonObject = ws.update_FileUpLoadImg_info(base64String,personalId,size,format,desc,height,width,
					tile,partyName,partyId,waist,weight,bmi,imgType,updateTime,imgIndex3,uimgIndex3,imgUrl,
					isShare,imageUpdateTime,userImgUpdateTime,coachCode);
			if (jsonObject != null) {
				LanrariaApp.db.beginTransaction();
				ImagesDao imagesDao = new ImagesDao();
				User_imagesDao user_imagesDao = new User_imagesDao();
					try{
						// imgList is read as a string and then parsed into a JSONArray. A
						// malformed list throws, and the catch below turns that into "".
						String iamgesObject =  jsonObject.getString("imgList");
						JSONArray imgArray = new JSONArray(iamgesObject);
						for (int i = 0; i < imgArray.length(); i++) {
							JSONObject img_jsonObject = (JSONObject)imgArray.opt(i);
						
							Images img = new Images();
							img.setID(img_jsonObject.getString("ID"));
							img.setImageURL(img_jsonObject.getString("ImageURL"));
							img.setSize(img_jsonObject.getString("Size"));
							img.setLenght(img_jsonObject.getString("Lenght"));
							img.setWidth(img_jsonObject.getString("Width"));
							img.setDescription(img_jsonObject.getString("Description"));
							img.setTitle(img_jsonObject.getString("Title"));
							img.setFormat(img_jsonObject.getString("Format"));
							img.setIsdelete(img_jsonObject.getString("Isdelete"));
							img.setIndex1(img_jsonObject.getString("Index1"));
							img.setIndex2(img_jsonObject.getString("Index2"));
							String uuid = img_jsonObject.getString("Index3");
							img.setIndex3(uuid);
							img.setIndex4(img_jsonObject.getString("Index4"));
							img.setIndex5(img_jsonObject.getString("Index5"));
							// Each image is replaced by its Index3 value before saving. This loop
							// runs in full before any User_images row is handled.
							imagesDao.deleteByUUID(uuid);
							imagesDao.saveTransaction(img);
						}
						// The owner rows are written after the images in the same transaction. A
						// failure here also discards the image rows already written, because the
						// success mark is never reached.
						iamgesObject =  jsonObject.getString("uimgList");
						imgArray = new JSONArray(iamgesObject);
						for (int i = 0; i < imgArray.length(); i++) {
							JSONObject owner_jsonObject = (JSONObject)imgArray.opt(i);
							User_images user_images = new User_images();
							user_images.setID(owner_jsonObject.getString("ID"));
							user_images.setImageId(owner_jsonObject.getString("ImageId"));
							user_images.setPersonalId(owner_jsonObject.getString("PersonalId"));
							user_images.setPersonalName(owner_jsonObject.getString("PersonalName"));
							user_images.setPartyIds(owner_jsonObject.getString("PartyIds"));
							user_images.setPartyNames(owner_jsonObject.getString("PartyNames"));
							user_images.setWeight(owner_jsonObject.getString("Weight"));
							user_images.setWaist(owner_jsonObject.getString("Waist"));
							user_images.setBMI(owner_jsonObject.getString("BMI"));
							user_images.setDescription(owner_jsonObject.getString("Description"));
							user_images.setCreator(owner_jsonObject.getString("Creator"));
							String createTime = owner_jsonObject.getString("CreatedTime");
							if(createTime==null || createTime.equals("")){
								user_images.setCreatedTime("");
							}else{
								user_images.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
							}
							user_images.setModifer(owner_jsonObject.getString("Modifer"));
							createTime = owner_jsonObject.getString("ModifiedTime");
							if(createTime==null || createTime.equals("")){
								user_images.setModifiedTime("");
							}else{
								user_images.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
							}
							user_images.setIsdelete(owner_jsonObject.getString("Isdelete"));
							user_images.setIndex1(owner_jsonObject.getString("Index1"));
							user_images.setIndex2(owner_jsonObject.getString("Index2"));
							String user_uuid =  owner_jsonObject.getString("Index3");
							user_images.setIndex3(user_uuid);
							user_images.setIndex4(owner_jsonObject.getString("Index4"));
							user_images.setIndex5(owner_jsonObject.getString("Index5"));
							// User_images rows are replaced by Index3, the same key that
							// update_userImage_info uses, so both methods update the same local
							// row for a given image owner.
							user_imagesDao.deleteByUUID(user_uuid);
							user_imagesDao.saveTransaction(user_images);
						}
						
						LanrariaApp.db.setTransactionSuccessful();
						rs = "1";
					}catch(Exception ex){
						// Failure returns "" instead of "-1", the same as a null service result,
						// so the caller sees only "1" or "".
						rs = "";
					}
					finally {
						LanrariaApp.db.endTransaction();
					}
			}
			return rs;
	 }
	 
	 
	 /**
	  * Sends exercise JSON and stores each returned Industry_FitnessExercise, replacing local
	  * copies through delete(u).
	  */
	 public String AddExercise(String coachCode,String coachPwd,String exerciseJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.AddExercise(coachCode,coachPwd,exerciseJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Industry_FitnessExerciseDao fitnessExerciseDao = new Industry_FitnessExerciseDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Industry_FitnessExercise u = new Industry_FitnessExercise();
						u.setID(jsonObject.getString("ID"));
						u.setClassID(jsonObject.getString("ClassID"));
						u.setName(jsonObject.getString("Name"));
						u.setDescription(jsonObject.getString("Description"));
						u.setLevel(jsonObject.getString("Level"));
						u.setWeight(jsonObject.getString("Weight"));
						u.setReps(jsonObject.getString("Reps"));
						u.setDuration(jsonObject.getString("Duration"));
						u.setDistance(jsonObject.getString("Distance"));
						u.setIsRM(jsonObject.getString("IsRM"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifer(jsonObject.getString("Modifer"));
						// ModifedTime is stored exactly as received, with no TimeUtils conversion
						// and no empty check. It may therefore be in a different format from
						// CreatedTime on the same row.
						String modifedTime = jsonObject.getString("ModifedTime");
						u.setModifedTime(modifedTime);
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setShopID(jsonObject.getString("ShopID"));
						// Which stored row delete(u) removes depends on
						// Industry_FitnessExerciseDao. Calling it before the save keeps a re-sent
						// exercise from being stored twice.
						fitnessExerciseDao.delete(u);
						fitnessExerciseDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}
	
	 /**
	  * Sends coach and member links and stores each returned Coach_MemberInfo. How each row is
	  * stored depends on its Index5 value: it either replaces the local row, is merged into it, or
	  * is saved as a new row with the personal fields blanked.
	  */
	 public  String CoachMemberInfo(String coachCode,String coachPwd,String coachMemberInfoJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.CoachMemberInfo(coachCode,coachPwd,coachMemberInfoJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Coach_MemberInfoDao coach_MemberInfoDao = new Coach_MemberInfoDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Coach_MemberInfo u = new Coach_MemberInfo();
						
						u.setIndex5(jsonObject.getString("Index5"));
						u.setBirthday(jsonObject.getString("Birthday"));
						u.setSex(jsonObject.getString("Sex"));
						u.setMobile(jsonObject.getString("Mobile"));
						u.setHeight(jsonObject.getString("Height"));
						u.setWeight(jsonObject.getString("Weight"));
						// SportLev and TagWeight default to "0" when empty, matching the rule in
						// update_account_info_info. This matters only on the Index5 "1" path,
						// because the other two paths overwrite these fields.
						String sportLev = jsonObject.getString("SportLev");
						if (sportLev.equals("") || sportLev == null) {
							sportLev = "0";
						}
						u.setSportLev(sportLev);
						String tagWeight = jsonObject.getString("TagWeight");
						if (tagWeight.equals("") || tagWeight == null) {
							tagWeight = "0";
						}
						u.setTagWeight(tagWeight);
						u.setMemberRemark(jsonObject.getString("MemberRemark"));
						
						u.setID(jsonObject.getString("ID"));
						u.setCoachCode(jsonObject.getString("CoachCode"));
						u.setMemberCode(jsonObject.getString("MemberCode"));
						u.setMemberName(jsonObject.getString("MemberName"));
						u.setRealName(jsonObject.getString("RealName"));
						u.setMemberPwd(jsonObject.getString("MemberPwd"));
						u.setEmail(jsonObject.getString("Email"));
						u.setPhone(jsonObject.getString("Phone"));
						u.setQQ(jsonObject.getString("QQ"));
						u.setCountry(jsonObject.getString("Country"));
						u.setProvince(jsonObject.getString("Province"));
						u.setCity(jsonObject.getString("City"));
						u.setArea(jsonObject.getString("Area"));
						u.setAddress(jsonObject.getString("Address"));
						u.setMemberStatus(jsonObject.getString("MemberStatus"));
						u.setBlogAddress(jsonObject.getString("BlogAddress"));
						u.setRegTime(jsonObject.getString("RegTime"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifer(jsonObject.getString("Modifer"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							String s1 =createTime.split(":")[1];
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setIsDelete(jsonObject.getString("IsDelete"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						
						// Index5 picks the path. "1" stores the server row whole. Any other value
						// keeps the device's personal data, either by merging into an existing
						// local row or by blanking those fields on a new one.
						String isDelete = jsonObject.getString("Index5");
						if(isDelete.equals("1")){
							// The local row for this coach and member pair is removed and the full
							// server row saved, so every field, including the personal ones, comes
							// from the server.
							coach_MemberInfoDao.deleteByCoachCode(u.getCoachCode(),u.getMemberCode());
							coach_MemberInfoDao.saveTransaction(u);
						}else{
							// The local row is looked up by coach code and member code. The
							// server's copy is used only for the fields set below, and everything
							// else keeps the device's values.
							Coach_MemberInfo member = coach_MemberInfoDao.getMemberInfoById(u.getCoachCode(), u.getMemberCode());
							if(member!=null){
																
								// Only ID, the two timestamps, Modifer, Creator, RealName and
								// Index5 are copied. For example, a local Height of "170" and a
								// server Height of "" leave "170" in the saved row.
								member.setID(u.getID());
								member.setModifiedTime(u.getModifiedTime());
								member.setModifer(u.getModifer());
								member.setCreator(u.getCreator());
								member.setCreatedTime(u.getCreatedTime());
								member.setRealName(u.getRealName());
								member.setIndex5(u.getIndex5());
								// The merged local object is saved after the old row is deleted,
								// so the pair still has a single row, now carrying the server's
								// ID.
								coach_MemberInfoDao.deleteByCoachCode(u.getCoachCode(),u.getMemberCode());
								coach_MemberInfoDao.saveTransaction(member);
							}else{
								// When no local row exists and Index5 is not "1", the server's
								// personal fields are dropped. The row is saved with empty strings
								// and "0" for the two numeric levels.
								u.setBirthday("");
								u.setSex("");
								u.setMobile("");
								u.setHeight("");
								u.setWeight("");
								u.setSportLev("0");
								u.setTagWeight("0");
								u.setMemberRemark("");
								// No delete is needed here because the lookup just found no row
								// for this coach and member pair.
								coach_MemberInfoDao.saveTransaction(u);
							}
						}
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}
	
	 
	 /**
	  * Sends workout JSON and stores each returned Log_Workout, replacing local copies by Index3.
	  */
	 public  String AddWorkOut(String coachCode,String coachPwd,String workoutJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.AddWorkOut(coachCode,coachPwd,workoutJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_WorkoutDao log_WorkoutDao = new Log_WorkoutDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Log_Workout u = new Log_Workout();
						u.setID(jsonObject.getString("ID"));
						u.setPartA(jsonObject.getString("PartA"));
						u.setPartB(jsonObject.getString("PartB"));
						// StartTime and EndTime follow the same rule as the created and modified
						// times: an empty value is stored as "", and anything else is converted
						// with TimeUtils.newTimeFormat2.
						String startTime = jsonObject.getString("StartTime");
						if(startTime==null || startTime.equals("")){
							u.setStartTime("");
						}else{
							u.setStartTime(TimeUtils.newTimeFormat2(startTime));
						}
						String endTime = jsonObject.getString("EndTime");
						if(endTime==null || endTime.equals("")){
							u.setEndTime("");
						}else{
							u.setEndTime(TimeUtils.newTimeFormat2(endTime));
						}
						u.setReserveclassID(jsonObject.getString("ReserveclassID"));
						u.setReserved(jsonObject.getString("Reserved"));
						u.setSubmitted(jsonObject.getString("Submitted"));
						
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						u.setCoachName(jsonObject.getString("CoachName"));
						u.setMemberName(jsonObject.getString("MemberName"));
						// The row is replaced by its Index3 value, which comes from the server's
						// copy of this workout, so the local row and the server row share the same
						// key.
						log_WorkoutDao.deleteByUUId(u.getIndex3());
						log_WorkoutDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}
	 
		/**
		 * Sends workout detail JSON and stores each returned Log_WorkoutDetail, including the
		 * ExerciseName the server supplies, and replaces local copies by Index3.
		 */
		public  String AddWorkOutDetail(String coachCode,String coachPwd,String workoutDetailJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.AddWorkOutDetail(coachCode,coachPwd,workoutDetailJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_WorkoutDetailDao log_WorkoutDetailDao = new Log_WorkoutDetailDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Log_WorkoutDetail u = new Log_WorkoutDetail();
						u.setID(jsonObject.getString("ID"));
						u.setLogID(jsonObject.getString("LogID"));
						u.setPlanID(jsonObject.getString("PlanID"));
						u.setGroup(jsonObject.getString("Group"));
						u.setSet(jsonObject.getString("Set"));
						u.setSource(jsonObject.getString("Source"));
						u.setExerciseID(jsonObject.getString("ExerciseID"));
						u.setReps(jsonObject.getString("Reps"));
						u.setUnit(jsonObject.getString("Unit"));
						u.setWeight(jsonObject.getString("Weight"));
						u.setTime(jsonObject.getString("Time"));
						u.setDuration(jsonObject.getString("Duration"));
						u.setDistance(jsonObject.getString("Distance"));
						u.setIsRM(jsonObject.getString("IsRM"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							String s1 =createTime.split(":")[1];
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setExerciseName(jsonObject.getString("ExerciseName"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						// Each detail is replaced by its own Index3. LogID is stored as received
						// and is not used to delete the other details of the same workout.
						log_WorkoutDetailDao.deleteByUUId(u.getIndex3());
						log_WorkoutDetailDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}
	
		
		/**
		 * Sends work note JSON and stores each returned Log_WorkNote, replacing local copies by
		 * Index3. The rules match AddWorkOut, minus the start, end and reservation fields.
		 */
		public  String AddWorkNote(String coachCode,String coachPwd,String workNoteJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.AddWorkNote(coachCode,coachPwd,workNoteJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_WorkNoteDao workNoteDao = new Log_WorkNoteDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Log_WorkNote u = new Log_WorkNote();
						u.setID(jsonObject.getString("ID"));
						u.setPartA(jsonObject.getString("PartA"));
						u.setPartB(jsonObject.getString("PartB"));
						u.setSubmitted(jsonObject.getString("Submitted"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						u.setCoachName(jsonObject.getString("CoachName"));
						u.setMemberName(jsonObject.getString("MemberName"));
						// The row is deleted by Index3 before it is saved, so re-sending the same
						// note replaces the stored one rather than adding another.
						workNoteDao.deleteByUUId(u.getIndex3());
						workNoteDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}
		
		
		/**
		 * Sends work note detail JSON and stores each returned Log_WorkNoteDetail. These rows are
		 * linked to a note by NoteID and replaced locally by Index3.
		 */
		public  String AddWorkNoteDetail(String coachCode,String coachPwd,String workNotetDetailJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.AddWorkNoteDetail(coachCode,coachPwd,workNotetDetailJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_WorkNoteDetailDao log_WorkNoteDetailDao = new Log_WorkNoteDetailDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Log_WorkNoteDetail u = new Log_WorkNoteDetail();
						u.setID(jsonObject.getString("ID"));
						u.setNoteID(jsonObject.getString("NoteID"));
						u.setPlanID(jsonObject.getString("PlanID"));
						u.setGroup(jsonObject.getString("Group"));
						u.setSet(jsonObject.getString("Set"));
						u.setSource(jsonObject.getString("Source"));
						u.setExerciseID(jsonObject.getString("ExerciseID"));
						u.setReps(jsonObject.getString("Reps"));
						u.setUnit(jsonObject.getString("Unit"));
						u.setWeight(jsonObject.getString("Weight"));
						u.setTime(jsonObject.getString("Time"));
						u.setDuration(jsonObject.getString("Duration"));
						u.setDistance(jsonObject.getString("Distance"));
						u.setIsRM(jsonObject.getString("IsRM"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							String s1 =createTime.split(":")[1];
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setExerciseName(jsonObject.getString("ExerciseName"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						// Only the row with this Index3 is replaced. Other details under the same
						// NoteID are neither removed nor checked.
						log_WorkNoteDetailDao.deleteByUUId(u.getIndex3());
						log_WorkNoteDetailDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}

		/**
		 * Sends sharing settings between two coaches and stores each returned Log_Share, replacing
		 * local copies by Index3.
		 */
		public  String UpdateShare(String coachCode,String coachPwd,String shareJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.UpdateShare(coachCode,coachPwd,shareJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_ShareDao log_ShareDao = new Log_ShareDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Log_Share u = new Log_Share();
						u.setID(jsonObject.getString("ID"));
						u.setSCoachCode(jsonObject.getString("SCoachCode"));
						u.setTCoachCode(jsonObject.getString("TCoachCode"));
						u.setIsShareExercise(jsonObject.getString("IsShareExercise"));
						u.setIsShareFood(jsonObject.getString("IsShareFood"));
						u.setIsSharePlan(jsonObject.getString("IsSharePlan"));
						u.setIsShareRecipe(jsonObject.getString("IsShareRecipe"));
						// ShareDate is converted with TimeUtils.newTimeFormat2 like the other
						// times, and an empty value is stored as "".
						String shareDate = jsonObject.getString("ShareDate");
						if(shareDate==null || shareDate.equals("")){
							u.setShareDate("");
						}else{
							String s1 =shareDate.split(":")[1];
							u.setShareDate(TimeUtils.newTimeFormat2(shareDate));
						}
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							String s1 =createTime.split(":")[1];
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						// The share row is deleted by Index3 before saving, so each Index3 value
						// has at most one local share row.
						log_ShareDao.deleteByUUID(u.getIndex3());
						log_ShareDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}


		/**
		 * Sends album JSON and stores each returned Log_Album, including AlbumPwd exactly as the
		 * server sent it, and replaces local copies through delete(u).
		 */
		public  String UpdateAlbum(String coachCode,String coachPwd,String albumJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.UpdateAlbum(coachCode,coachPwd,albumJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();
				Log_AlbumDao log_AlbumDao = new Log_AlbumDao();
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Log_Album u = new Log_Album();
						u.setID(jsonObject.getString("ID"));
						u.setSCoachCode(jsonObject.getString("SCoachCode"));
						u.setIsShare(jsonObject.getString("IsShare"));
						u.setType(jsonObject.getString("Type"));
						u.setAlbumName(jsonObject.getString("AlbumName"));
						u.setAlbumPwd(jsonObject.getString("AlbumPwd"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifier(jsonObject.getString("Modifier"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
					
						// delete(u) receives the whole rebuilt album. Which columns it matches on
						// is decided inside Log_AlbumDao.
						log_AlbumDao.delete(u);
						log_AlbumDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			return rs;
		}

	 /**
	  * Sends exercise type JSON and stores each returned Industry_FitnessExerciseType, replacing
	  * local copies through delete(u).
	  */
	 public  String UpdateExerciseType(String coachCode,String coachPwd,String exerciseTypeJson,
				String updateTime) throws JSONException, ParseException{
			String rs = "";
			WebService4UserInfo ws = new WebService4UserInfo();
			ArrayList<JSONObject> jsonObjectL = ws.UpdateExerciseType(coachCode,coachPwd,exerciseTypeJson,updateTime);
			if (jsonObjectL != null) {
			
				LanrariaApp.db.beginTransaction();				
				
				try{
					int count = jsonObjectL.size();
					for (int i = 0; i < count; i++) {

						JSONObject jsonObject = jsonObjectL.get(i);

						Industry_FitnessExerciseType u = new Industry_FitnessExerciseType();
						u.setID(jsonObject.getString("ID"));
						u.setName(jsonObject.getString("Name"));
						u.setCreator(jsonObject.getString("Creator"));
						String createTime = jsonObject.getString("CreatedTime");
						if(createTime==null || createTime.equals("")){
							u.setCreatedTime("");
						}else{
							u.setCreatedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setModifer(jsonObject.getString("Modifer"));
						createTime = jsonObject.getString("ModifiedTime");
						if(createTime==null || createTime.equals("")){
							u.setModifiedTime("");
						}else{
							u.setModifiedTime(TimeUtils.newTimeFormat2(createTime));
						}
						u.setDeleted(jsonObject.getString("Deleted"));
						u.setShopID(jsonObject.getString("ShopID"));
						u.setIndex1(jsonObject.getString("Index1"));
						u.setIndex2(jsonObject.getString("Index2"));
						u.setIndex3(jsonObject.getString("Index3"));
						u.setIndex4(jsonObject.getString("Index4"));
						u.setIndex5(jsonObject.getString("Index5"));
						// A new Dao is created for every row rather than once before the loop. The
						// delete and save still run inside the transaction opened on
						// LanrariaApp.db above.
						Industry_FitnessExerciseTypeDao industry_FitnessExerciseTypeDao = new Industry_FitnessExerciseTypeDao();
						industry_FitnessExerciseTypeDao.delete(u);
						industry_FitnessExerciseTypeDao.saveTransaction(u);
					}

					LanrariaApp.db.setTransactionSuccessful();
					rs = "1";
				}catch(Exception ex){
					rs = "-1";
				}
				finally {

					LanrariaApp.db.endTransaction();

				}
			}
			// The result is "" if the service returned null, "1" if every type row was written,
			// and "-1" if any row failed.
			return rs;
		}

}
