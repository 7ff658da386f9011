/*
 * Converts Coach rows into Coach objects by column position (0 to 31) in three lookups: all rows,
 * one row by CoachCode, and ID-null rows by CoachCode. It writes rows through a 32-column insert,
 * an update keyed by CoachCode, and three kinds of delete. update clears ID, and
 * gettCoachByIdIsNull and getLastUpdateTime select only rows whose ID is NULL, so together they
 * locate rows changed through update. Only getAllCoach and getCoachById skip rows with IsDelete
 * '1'; the other reads also see soft-deleted rows. closeDb closes and nulls the LanrariaApp.db
 * handle shared with the other DAOs, and the next call reopens it.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Coach;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for the Coach table on the shared LanrariaApp.db connection, which each method opens
 * itself if it is still null. A NULL ID marks a row edited locally by update.
 */
public class CoachDao {
	
	Context context;

	/**
	 * 获取所有COach
	 * @return
	 */
	public ArrayList<Coach> getAllCoach() {
		ArrayList<Coach> assistRecordList = new ArrayList<Coach>();
		Cursor cur = null;
		
		// The IsDelete is null test is needed because IsDelete != '1' is NULL, not true, for a
		// NULL value, which would otherwise hide rows that were never flagged.
		String sql = "select * from Coach  where (IsDelete !='1' or IsDelete is null)";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Coach coach = new Coach();
					// Positions follow the table's column order, ID at 0 through index5 at 31; the
					// same mapping is repeated in getCoachById and gettCoachByIdIsNull, so a
					// schema change must touch all three.
					coach.setID(cur.getString(0));
					coach.setCoachCode(cur.getString(1));
					coach.setCoachLev(cur.getString(2));
					coach.setCoachName(cur.getString(3));
					coach.setRealName(cur.getString(4));
					coach.setBirthday(cur.getString(5));
					coach.setSex(cur.getString(6));
					coach.setCoachPwd(cur.getString(7));
					coach.setEmail(cur.getString(8));
					coach.setMoblie(cur.getString(9));
					coach.setPhone(cur.getString(10));
					coach.setQQ(cur.getString(11));
					coach.setCountry(cur.getString(12));
					coach.setProvince(cur.getString(13));
					coach.setCity(cur.getString(14));
					coach.setArea(cur.getString(15));
					coach.setAddress(cur.getString(16));
					coach.setHeight(cur.getString(17));
					coach.setWeight(cur.getString(18));
					coach.setSpecialty(cur.getString(19));
					coach.setHonor(cur.getString(20));
					coach.setCoachRemark(cur.getString(21));
					coach.setCreator(cur.getString(22));
					coach.setCreatedTime(cur.getString(23));
					coach.setModifer(cur.getString(24));
					coach.setModifiedTime(cur.getString(25));
					coach.setIsDelete(cur.getString(26));
					coach.setIndex1(cur.getString(27));
					coach.setIndex2(cur.getString(28));
					coach.setIndex3(cur.getString(29));
					coach.setIndex4(cur.getString(30));
					coach.setIndex5(cur.getString(31));
					
					assistRecordList.add(coach);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return assistRecordList;
	}
	
	
	
	/**
	 * 通过CoachCode查询Coach
	 * @param CoachCode
	 * @return
	 */
	public Coach getCoachById(String CoachCode){
		Coach coach = null;
		String sql = "select * from Coach  where CoachCode=?"
				+ "and (IsDelete !='1' or IsDelete is null)";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// String.valueOf turns a null CoachCode into the text "null", so the query looks for that
		// literal instead of failing. With no try block here, a query error propagates to the
		// caller.
		Cursor cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
		// Each row replaces coach, so if several live rows share the code, the last one read is
		// returned.
		while (cur.moveToNext()) {
			coach = new Coach();
			coach.setID(cur.getString(0));
			coach.setCoachCode(cur.getString(1));
			coach.setCoachLev(cur.getString(2));
			coach.setCoachName(cur.getString(3));
			coach.setRealName(cur.getString(4));
			coach.setBirthday(cur.getString(5));
			coach.setSex(cur.getString(6));
			coach.setCoachPwd(cur.getString(7));
			coach.setEmail(cur.getString(8));
			coach.setMoblie(cur.getString(9));
			coach.setPhone(cur.getString(10));
			coach.setQQ(cur.getString(11));
			coach.setCountry(cur.getString(12));
			coach.setProvince(cur.getString(13));
			coach.setCity(cur.getString(14));
			coach.setArea(cur.getString(15));
			coach.setAddress(cur.getString(16));
			coach.setHeight(cur.getString(17));
			coach.setWeight(cur.getString(18));
			coach.setSpecialty(cur.getString(19));
			coach.setHonor(cur.getString(20));
			coach.setCoachRemark(cur.getString(21));
			coach.setCreator(cur.getString(22));
			coach.setCreatedTime(cur.getString(23));
			coach.setModifer(cur.getString(24));
			coach.setModifiedTime(cur.getString(25));
			coach.setIsDelete(cur.getString(26));
			coach.setIndex1(cur.getString(27));
			coach.setIndex2(cur.getString(28));
			coach.setIndex3(cur.getString(29));
			coach.setIndex4(cur.getString(30));
			coach.setIndex5(cur.getString(31));
		}
		cur.close();
		// Null when no live row has this CoachCode.
		return coach;
	}
	
	/**
	 * 查询本地ID为空的Coach
	 * @param CoachCode
	 * @return
	 */
	public ArrayList<Coach> gettCoachByIdIsNull(String CoachCode) {
		ArrayList<Coach> memberList = new ArrayList<Coach>();
		Cursor cur = null;
		
		// There is no IsDelete filter, so an ID-null row is returned even if it is flagged as
		// deleted.
		String sql = "select * from  Coach  where ID is null  and CoachCode=?";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Coach coach = new Coach();
					coach.setID(cur.getString(0));
					coach.setCoachCode(cur.getString(1));
					coach.setCoachLev(cur.getString(2));
					coach.setCoachName(cur.getString(3));
					coach.setRealName(cur.getString(4));
					coach.setBirthday(cur.getString(5));
					coach.setSex(cur.getString(6));
					coach.setCoachPwd(cur.getString(7));
					coach.setEmail(cur.getString(8));
					coach.setMoblie(cur.getString(9));
					coach.setPhone(cur.getString(10));
					coach.setQQ(cur.getString(11));
					coach.setCountry(cur.getString(12));
					coach.setProvince(cur.getString(13));
					coach.setCity(cur.getString(14));
					coach.setArea(cur.getString(15));
					coach.setAddress(cur.getString(16));
					coach.setHeight(cur.getString(17));
					coach.setWeight(cur.getString(18));
					coach.setSpecialty(cur.getString(19));
					coach.setHonor(cur.getString(20));
					coach.setCoachRemark(cur.getString(21));
					coach.setCreator(cur.getString(22));
					coach.setCreatedTime(cur.getString(23));
					coach.setModifer(cur.getString(24));
					coach.setModifiedTime(cur.getString(25));
					coach.setIsDelete(cur.getString(26));
					coach.setIndex1(cur.getString(27));
					coach.setIndex2(cur.getString(28));
					coach.setIndex3(cur.getString(29));
					coach.setIndex4(cur.getString(30));
					coach.setIndex5(cur.getString(31));
					
					memberList.add(coach);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return memberList;
	}

	
	
	
	/**
	 * 获取真实姓名
	 * 
	 * @param CoachCode
	 *            教练编号
	 * @return
	 */
	public String getRealName(String CoachCode) {
		// An unmatched code returns "" rather than null.
		String name = "";
		Cursor cur = null;
		
		String sql = "select RealName from  Coach   where CoachCode=?";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
			// Takes the first matching row only, with no IsDelete filter, so a soft-deleted coach
			// still yields a name.
			if (cur != null && cur.moveToNext()) {
				name = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return name;
	}
	
	
	
	/**
	 * 查询最新更新时间
	 * @return
	 */
	public String getLastUpdateTime(){
		String updateTime ="";
		Cursor cur = null;
		
		// Gives the newest ModifiedTime among rows whose ID was cleared, which update does on
		// every edit; returns "" when no such row exists.
		String sql = "select ModifiedTime from  Coach   where ID is  null order by ModifiedTime desc limit 1 ";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return updateTime;
	}

	/**
	 * 新增Coach
	 * @param coach
	 */
	public void saveTransaction(Coach coach) {
		// The 32 columns and 32 placeholders (groups of 5, 5, 5, 5, 5, 4, 3) are bound
		// positionally, so the array below must keep this order. SQLite matches bracketed names
		// case-insensitively, so [realName] writes the RealName column.
		String sql = "INSERT INTO [Coach]([ID],[CoachCode]," +
				"[CoachLev],[CoachName] ,[realName]," +
				"[birthday],[sex],[CoachPwd]," +
				"[email],[moblie],[phone]," +
				"[QQ],[country] ,[Province]," +
				"[city],[area],[address]," +
				"[height],[weight] ," +
				"[specialty],[honor],[coachRemark]," +
				"[creator],[createdTime],[modifer] ," +
				"[modifiedTime] ,[isDelete],[index1]," +
				"[index2] ," +
				"[index3],[index4],[index5]) " +
				"values" +
				"(?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?," +
				"?,?,?)";
		
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		// Any SQLException is left uncaught and reaches the caller.
		LanrariaApp.db.execSQL(sql,new Object[] {
				coach.getID(),coach.getCoachCode(),
				coach.getCoachLev(),coach.getCoachName(),coach.getRealName(),
				coach.getBirthday(),coach.getSex(),coach.getCoachPwd(),
				coach.getEmail(),coach.getMoblie(),coach.getPhone(),
				coach.getQQ(),coach.getCountry(),coach.getProvince(),
				coach.getCity(),coach.getArea(),coach.getAddress(),
				coach.getHeight(),coach.getWeight(),
				coach.getSpecialty(),coach.getHonor(),coach.getCoachRemark(),
				coach.getCreator(),coach.getCreatedTime(),coach.getModifer(),
				coach.getModifiedTime(),coach.getIsDelete(),coach.getIndex1(),
				coach.getIndex2(),
				coach.getIndex3(),coach.getIndex4(),coach.getIndex5()
		});
	}

	/**
	 * 编辑，ID置为空
	 * @param coach
	 */
	public void update(Coach coach) {
		// Only these eight fields and ID change; other columns keep their stored values, and every
		// row with this CoachCode is updated.
		String sql = "update Coach set " +
				"ID=?,realName=?," +
				"moblie=?,email=?,index1=?,index2=?," +
				"area=?,phone=? ,modifiedTime=? where CoachCode =?";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// The leading null sets ID to NULL, which is what makes the row visible to
		// gettCoachByIdIsNull and getLastUpdateTime afterward.
		LanrariaApp.db.execSQL(sql,new Object[] {
				null,coach.getRealName(),
				coach.getMoblie(),coach.getEmail(),coach.getIndex1(),coach.getIndex2(),
				coach.getArea(),coach.getPhone(),coach.getModifiedTime(),
				coach.getCoachCode()
		});
	}

	
	public void deleteByCoachCode(String CoachCode) {
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Removes every row with this code, soft-deleted or not; unlike delete, it still works
		// after update has nulled the ID.
		LanrariaApp.db.execSQL("delete from Coach where CoachCode=?",
				new Object[] { CoachCode });
	}
	
	public void delete(Coach coach) {
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// A Coach whose ID is null, as after update, matches nothing here because id = NULL is
		// never true; deleteByCoachCode removes such rows.
		LanrariaApp.db.execSQL("delete from Coach where id=?",
				new Object[] { coach.getID() });
	}

	public void deleteAll() {
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Clears the whole table, including ID-null rows left by update.
		LanrariaApp.db.execSQL("delete from Coach");
	}
	
	public void closeDb(){
		// This does the same close-and-null as Broadcast_OthersDao. Because the handle is shared,
		// it closes it for every DAO, and the next call anywhere reopens it.
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}
}
