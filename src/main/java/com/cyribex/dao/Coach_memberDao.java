/*
 * Reads and writes rows of the Coach_member table in the app-wide SQLite database held in
 * LanrariaApp.db. Each read method runs a raw query, maps every cursor row by column position into
 * a new Coach_member, and returns an ArrayList. Each write method runs execSQL with bound
 * arguments and returns nothing. Read methods catch any exception, print it and return what they
 * have collected, while write methods let exceptions reach the caller. After closeDb, the next
 * call to any method opens a fresh handle.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Coach_member;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for the Coach_member table through the shared LanrariaApp.db handle, which each method
 * opens on first use if it is still null.
 */
public class Coach_memberDao {
	Context context;

	public Coach_memberDao() {
	}

	public ArrayList<Coach_member> getAllCoach_member() {
		ArrayList<Coach_member> coach_memberList = new ArrayList<Coach_member>();
		// The explicit "IsDelete is null" clause is needed because in SQL NULL != '1' evaluates to
		// NULL, not true, so without it rows never flagged would be dropped along with the deleted
		// ones.
		String sql = "select * from Coach_member where (IsDelete !='1' or IsDelete is null)"; 
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (null != cur) {
				while (cur.moveToNext()) {
					Coach_member coach_member = new Coach_member();
					// Columns are read by position 0 to 17 from select *, so this mapping depends
					// on the table's physical column order; inserting a column after ID would make
					// getString(1) return that column instead of CoachCode.
					coach_member.setID(cur.getString(0));
					coach_member.setCoachCode(cur.getString(1));  
					coach_member.setMemberCode(cur.getString(2));
					coach_member.setStatus(cur.getString(3));
					coach_member.setSource(cur.getString(4));
					coach_member.setIsLast(cur.getString(5));
					coach_member.setInviteAddress(cur.getString(6));
					coach_member.setInviteStatus(cur.getString(7));
					coach_member.setCreator(cur.getString(8));
					coach_member.setCreatedTime(cur.getString(9));
					coach_member.setModifer(cur.getString(10));
					coach_member.setModifiedTime(cur.getString(11));
					coach_member.setIsDelete(cur.getString(12));
					coach_member.setIndex1(cur.getString(13));
					coach_member.setIndex2(cur.getString(14));
					coach_member.setIndex3(cur.getString(15));
					coach_member.setIndex4(cur.getString(16));
					coach_member.setIndex5(cur.getString(17));
					coach_memberList.add(coach_member);
				}
			}
		} catch (Exception ex) {
			// When a row fails to map, the rows added so far are still returned, so callers can
			// get a partial list; a query with no matches gives an empty list.
			ex.printStackTrace();
		} finally {
			// The finally block closes the cursor on both the normal path and the exception path.
			if (cur != null)
				cur.close();
		}

		return coach_memberList;
	}

	public ArrayList<Coach_member> getAllCoachMemberBycoachCode(String CoachCode) {
		ArrayList<Coach_member> coach_memberList = new ArrayList<Coach_member>();
		String sql = "select * from Coach_member where CoachCode=? and (IsDelete !='1' or IsDelete is null)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			// CoachCode is passed as a bind argument rather than concatenated, so quotes in the
			// code cannot break the statement.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { CoachCode });
			if (null != cur) {
				while (cur.moveToNext()) {
					Coach_member coach_member = new Coach_member();
					coach_member.setID(cur.getString(0));
					coach_member.setCoachCode(cur.getString(1));
					coach_member.setMemberCode(cur.getString(2));
					coach_member.setStatus(cur.getString(3));
					coach_member.setSource(cur.getString(4));
					coach_member.setIsLast(cur.getString(5));
					coach_member.setInviteAddress(cur.getString(6));
					coach_member.setInviteStatus(cur.getString(7));
					coach_member.setCreator(cur.getString(8));
					coach_member.setCreatedTime(cur.getString(9));
					coach_member.setModifer(cur.getString(10));
					coach_member.setModifiedTime(cur.getString(11));
					coach_member.setIsDelete(cur.getString(12));
					coach_member.setIndex1(cur.getString(13));
					coach_member.setIndex2(cur.getString(14));
					coach_member.setIndex3(cur.getString(15));
					coach_member.setIndex4(cur.getString(16));
					coach_member.setIndex5(cur.getString(17));
					coach_memberList.add(coach_member);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}

		return coach_memberList;
	}
	
	
	/**getCoachMemberStateBycoachCode 教练邀请的状态，按修改时间倒序
	 * @param CoachCode 教练编号
	 */
	public ArrayList<Coach_member> getCoachMemberStateBycoachCode(String CoachCode) {
		ArrayList<Coach_member> coach_memberList = new ArrayList<Coach_member>();
		// Rows with InviteStatus '0', '3' or '5' are excluded, and so are rows whose InviteStatus
		// is NULL, because each != comparison with NULL is not true. Newest modifications come
		// first.
		String sql = "select * from Coach_member where CoachCode=? and (InviteStatus!='0' and InviteStatus!='3' and InviteStatus!='5') and (IsDelete !='1' or IsDelete is null) order by ModifiedTime desc";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { CoachCode });
			if (null != cur) {
				while (cur.moveToNext()) {
					Coach_member coach_member = new Coach_member();
					coach_member.setID(cur.getString(0));
					coach_member.setCoachCode(cur.getString(1));
					coach_member.setMemberCode(cur.getString(2));
					coach_member.setStatus(cur.getString(3));
					coach_member.setSource(cur.getString(4));
					coach_member.setIsLast(cur.getString(5));
					coach_member.setInviteAddress(cur.getString(6));
					coach_member.setInviteStatus(cur.getString(7));
					coach_member.setCreator(cur.getString(8));
					coach_member.setCreatedTime(cur.getString(9));
					coach_member.setModifer(cur.getString(10));
					coach_member.setModifiedTime(cur.getString(11));
					coach_member.setIsDelete(cur.getString(12));
					coach_member.setIndex1(cur.getString(13));
					coach_member.setIndex2(cur.getString(14));
					coach_member.setIndex3(cur.getString(15));
					coach_member.setIndex4(cur.getString(16));
					coach_member.setIndex5(cur.getString(17));
					coach_memberList.add(coach_member);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return coach_memberList;
	}
	
	//邀请状态为2或7且未删除的会员
	public ArrayList<Coach_member> getCoachMemberBycoachCode(String CoachCode) {
		ArrayList<Coach_member> coach_memberList = new ArrayList<Coach_member>();
		// Only the literal text values '2' and '7' match, so a NULL InviteStatus is never returned
		// here.
		String sql = "select * from Coach_member where CoachCode=? and (InviteStatus='2' or InviteStatus='7') and (IsDelete !='1' or IsDelete is null)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { CoachCode });
			if (null != cur) {
				while (cur.moveToNext()) {
					Coach_member coach_member = new Coach_member();
					coach_member.setID(cur.getString(0));
					coach_member.setCoachCode(cur.getString(1));
					coach_member.setMemberCode(cur.getString(2));
					coach_member.setStatus(cur.getString(3));
					coach_member.setSource(cur.getString(4));
					coach_member.setIsLast(cur.getString(5));
					coach_member.setInviteAddress(cur.getString(6));
					coach_member.setInviteStatus(cur.getString(7));
					coach_member.setCreator(cur.getString(8));
					coach_member.setCreatedTime(cur.getString(9));
					coach_member.setModifer(cur.getString(10));
					coach_member.setModifiedTime(cur.getString(11));
					coach_member.setIsDelete(cur.getString(12));
					coach_member.setIndex1(cur.getString(13));
					coach_member.setIndex2(cur.getString(14));
					coach_member.setIndex3(cur.getString(15));
					coach_member.setIndex4(cur.getString(16));
					coach_member.setIndex5(cur.getString(17));
					coach_memberList.add(coach_member);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return coach_memberList;
	}
	
	

	/**
	 * 获取表[Coach_member]最后一次更新时间
	 * */
	public String getLastUpdateTime() {
		String updateTime = "";
		// There is no IsDelete filter, so soft-deleted rows also count toward the latest time.
		// SQLite sorts NULLs first in ascending order and therefore last here, so NULL comes back
		// only when every row's ModifiedTime is NULL.
		String sql = "select ModifiedTime from  Coach_member   order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (null != cur) {
				// An empty table or a failed query leaves the result as the empty string set
				// above.
				if (cur.moveToNext()) {
					updateTime = cur.getString(0);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return updateTime;
	}

	/**
	 * 插入一条记录
	 * 
	 * @param coach_member
	 *            [Coach_member]
	 */
	public void saveTransaction(Coach_member coach_member) {
		// Bracketed names are quoted identifiers, and SQLite matches them case-insensitively, so
		// [coachCode] refers to the CoachCode column. The 18 placeholders must stay in the same
		// order as the 18 values passed below.
		String sql = "INSERT INTO [Coach_member]("
				+ "[ID],[coachCode],[memberCode],"
				+ "[status],[Source],[isLast],"
				+ "[inviteAddress],[inviteStatus],[creator] ,"
				+ "[createdTime],[modifer],[modifiedTime] ,"
				+ "[isDelete],[index1],[index2],[index3],[index4],"
				+ "[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// execSQL errors are not caught here; they propagate to the caller.
		LanrariaApp.db.execSQL(sql, new Object[] { coach_member.getID(),
				coach_member.getCoachCode(), coach_member.getMemberCode(),
				coach_member.getStatus(), coach_member.getSource(),
				coach_member.getIsLast(), coach_member.getInviteAddress(),
				coach_member.getInviteStatus(), coach_member.getCreator(),
				coach_member.getCreatedTime(), coach_member.getModifer(),
				coach_member.getModifiedTime(), coach_member.getIsDelete(),
				coach_member.getIndex1(), coach_member.getIndex2(),
				coach_member.getIndex3(), coach_member.getIndex4(),
				coach_member.getIndex5() });
	}

	/**updateCoach_memberByUUid 按会员编号把Status置为0、ID置空并更新修改时间
	 * @param MemberCode 会员编号
	 */
	public void updateCoach_memberByUUid(String MemberCode){
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
			// This updates every row with the given MemberCode, across all coaches and including
			// soft-deleted rows. Clearing ID means delete(Coach_member) can no longer reach these
			// rows by ID. The timestamp is concatenated into the SQL as a quoted literal, while
			// MemberCode is bound.
			LanrariaApp.db.execSQL(
					"update Coach_member set "
					+ "Status='0',ID=null,"
							+ "ModifiedTime='" + TimeUtils.getCurrentTimeLong()+ "'"							
							+ " where MemberCode =? ", new Object[] { MemberCode });
		
		
	}

 

	/**
	 * 删除一条记录
	 * 
	 * @param coach_member
	 */
	public void delete(Coach_member coach_member) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// A null ID binds as NULL, and "id = NULL" is never true, so nothing is deleted in that
		// case.
		LanrariaApp.db.execSQL("delete from Coach_member where id=?",
				new Object[] { coach_member.getID() });
	}
	
	/**
	 * 根据会员编号删除关系
	 * 
	 * @param memberCode
	 */
	public void deleteByMemberCode(String memberCode) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// This is a physical delete, unlike the IsDelete flag the read methods filter on, and it
		// removes the member's rows for every coach.
		LanrariaApp.db.execSQL("delete from Coach_member where memberCode=?",
				new Object[] { memberCode });
	}

	/**
	 * 删除所有的
	 */
	public void deleteAll() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Every row is removed, including soft-deleted ones, so getLastUpdateTime returns the
		// empty string afterwards.
		LanrariaApp.db.execSQL("delete from Coach_member");
	}

	/**
	 * 关闭
	 */
	public void closeDb() {
		// If the handle is already null, it is opened here only to be closed straight away.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// LanrariaApp.db is cleared afterwards, so the null checks in the other methods reopen it.
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}

}
