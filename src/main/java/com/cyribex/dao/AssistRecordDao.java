/*
 * Maps rows of the AssistRecord table to AssistRecord objects and back. Every method first opens
 * LanrariaApp.db if it is null, so no call has to come first. The four readers each copy the
 * sixteen columns of select * by position, ID at 0 through Index5 at 15, into a new object per
 * row. Readers catch any exception, print it and return whatever list they had built, while
 * saveTransaction, delete, deleteAll and getLastUpdateTime let exceptions reach the caller. The
 * readers differ only in their WHERE clause and ordering.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.AssistRecord;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the AssistRecord table through the static LanrariaApp.db handle that every DAO
 * shares. Reads skip rows whose IsDelete is '1'.
 */
public class AssistRecordDao {

	Context context;
	

	/**
	 * Returns every row not soft-deleted. There is no ORDER BY, so the order is whatever SQLite
	 * yields, and an empty table gives an empty list rather than null.
	 */
	public ArrayList<AssistRecord> getAllAssistRecord() {
		AssistRecord assistRecord;
		ArrayList<AssistRecord> assistRecordList = new ArrayList<AssistRecord>();
		String sql = "select * from AssistRecord where (IsDelete !='1' or IsDelete is null)";
		// Lazily opens the shared handle. The same check repeats in every method so that each one
		// can be the first call made.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					assistRecord = new AssistRecord();
					// These indexes must match the table's column order because select * is read
					// by position. Adding or reordering a table column shifts every setter after
					// it.
					assistRecord.setID(cur.getString(0));
					assistRecord.setInvited(cur.getString(1));
					assistRecord.setTobeInvited(cur.getString(2));
					assistRecord.setInviteclassID(cur.getString(3));
					assistRecord.setInviteAddress(cur.getString(4));
					assistRecord.setStatus(cur.getString(5));
					assistRecord.setCreator(cur.getString(6));
					assistRecord.setCreatedTime(cur.getString(7));
					assistRecord.setModifier(cur.getString(8));
					assistRecord.setModifiedTime(cur.getString(9));
					assistRecord.setIsDelete(cur.getString(10));
					assistRecord.setIndex1(cur.getString(11));
					assistRecord.setIndex2(cur.getString(12));
					assistRecord.setIndex3(cur.getString(13));
					assistRecord.setIndex4(cur.getString(14));
					assistRecord.setIndex5(cur.getString(15));

					assistRecordList.add(assistRecord);
				}
			}

		} catch (Exception e) {
			// A failure partway through the loop leaves the rows already added in the list, so the
			// caller may get a partial result instead of an error.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal and the failing path.
			if (cur != null) {
				cur.close();
			}
		}
		return assistRecordList;
	}
	
	/**
	 * Returns rows whose Invited equals the argument exactly, leaving out Status '2' and '3' and
	 * soft-deleted rows, sorted by ModifiedTime as text with the largest first.
	 */
	public ArrayList<AssistRecord> getAssistRecordByInvited(String Invited) {
		AssistRecord assistRecord;
		ArrayList<AssistRecord> assistRecordList = new ArrayList<AssistRecord>();
		// A NULL Status makes both comparisons unknown rather than true, so such rows are
		// excluded. For example, Status '1' passes while NULL and '3' do not.
		String sql = "select * from AssistRecord where Invited=? and (Status!='2'and Status!='3' ) and (IsDelete !='1' or IsDelete is null) order by ModifiedTime desc";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			// A null String argument resolves to String.valueOf(Object) and binds the text "null",
			// which only matches rows holding that literal.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(Invited) });
			if (cur != null) {
				while (cur.moveToNext()) {
					assistRecord = new AssistRecord();
					assistRecord.setID(cur.getString(0));
					assistRecord.setInvited(cur.getString(1));
					assistRecord.setTobeInvited(cur.getString(2));
					assistRecord.setInviteclassID(cur.getString(3));
					assistRecord.setInviteAddress(cur.getString(4));
					assistRecord.setStatus(cur.getString(5));
					assistRecord.setCreator(cur.getString(6));
					assistRecord.setCreatedTime(cur.getString(7));
					assistRecord.setModifier(cur.getString(8));
					assistRecord.setModifiedTime(cur.getString(9));
					assistRecord.setIsDelete(cur.getString(10));
					assistRecord.setIndex1(cur.getString(11));
					assistRecord.setIndex2(cur.getString(12));
					assistRecord.setIndex3(cur.getString(13));
					assistRecord.setIndex4(cur.getString(14));
					assistRecord.setIndex5(cur.getString(15));

					assistRecordList.add(assistRecord);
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
	 * Uses the same Status, IsDelete and ordering rules as getAssistRecordByInvited but matches
	 * TobeInvited instead. COLLATE NOCASE makes the match ignore ASCII letter case, so "abc" finds
	 * a row stored as "ABC".
	 */
	public ArrayList<AssistRecord> getAssistRecordByTobeInvited(String TobeInvited) {
		AssistRecord assistRecord;
		ArrayList<AssistRecord> assistRecordList = new ArrayList<AssistRecord>();
		String sql = "select * from AssistRecord where TobeInvited=? COLLATE NOCASE and (Status!='2' and Status!='3' ) and (IsDelete !='1' or IsDelete is null) order by ModifiedTime desc";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(TobeInvited) });
			if (cur != null) {
				while (cur.moveToNext()) {
					assistRecord = new AssistRecord();
					assistRecord.setID(cur.getString(0));
					assistRecord.setInvited(cur.getString(1));
					assistRecord.setTobeInvited(cur.getString(2));
					assistRecord.setInviteclassID(cur.getString(3));
					assistRecord.setInviteAddress(cur.getString(4));
					assistRecord.setStatus(cur.getString(5));
					assistRecord.setCreator(cur.getString(6));
					assistRecord.setCreatedTime(cur.getString(7));
					assistRecord.setModifier(cur.getString(8));
					assistRecord.setModifiedTime(cur.getString(9));
					assistRecord.setIsDelete(cur.getString(10));
					assistRecord.setIndex1(cur.getString(11));
					assistRecord.setIndex2(cur.getString(12));
					assistRecord.setIndex3(cur.getString(13));
					assistRecord.setIndex4(cur.getString(14));
					assistRecord.setIndex5(cur.getString(15));

					assistRecordList.add(assistRecord);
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
	 * Returns non-deleted rows whose TobeInvited equals the argument and whose status is exactly
	 * '1', with no ordering. SQLite treats the lowercase column names as the same columns. Unlike
	 * getAssistRecordByTobeInvited, this match is case-sensitive.
	 */
	public ArrayList<AssistRecord> getToBeinvited(String CoachCode){
		AssistRecord assistRecord;
		ArrayList<AssistRecord> assistRecordList = new ArrayList<AssistRecord>();
		String sql = "select * from AssistRecord where (IsDelete !='1' or IsDelete is null) and tobeinvited = ? and status='1'";
		
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
			if (cur != null) {
				while (cur.moveToNext()) {
					assistRecord = new AssistRecord();
					assistRecord.setID(cur.getString(0));
					assistRecord.setInvited(cur.getString(1));
					assistRecord.setTobeInvited(cur.getString(2));
					assistRecord.setInviteclassID(cur.getString(3));
					assistRecord.setInviteAddress(cur.getString(4));
					assistRecord.setStatus(cur.getString(5));
					assistRecord.setCreator(cur.getString(6));
					assistRecord.setCreatedTime(cur.getString(7));
					assistRecord.setModifier(cur.getString(8));
					assistRecord.setModifiedTime(cur.getString(9));
					assistRecord.setIsDelete(cur.getString(10));
					assistRecord.setIndex1(cur.getString(11));
					assistRecord.setIndex2(cur.getString(12));
					assistRecord.setIndex3(cur.getString(13));
					assistRecord.setIndex4(cur.getString(14));
					assistRecord.setIndex5(cur.getString(15));

					assistRecordList.add(assistRecord);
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
	 * Inserts one row with all sixteen fields bound in column-list order, and fields left null are
	 * stored as NULL. Nothing is caught here, so an SQLException from execSQL, such as a
	 * constraint failure on a repeated ID if the table declares one, reaches the caller.
	 */
	public void saveTransaction(AssistRecord assistRecord) {
		String sql = "INSERT INTO [AssistRecord]([ID],[Invited],[TobeInvited],[inviteclassID],[inviteAddress],[status],[creator],[createdTime],[modifier],[modifiedTime],[isDelete],[index1],[index2],[index3],[index4],[index5])"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db
				.execSQL(
						sql,
						new Object[] { assistRecord.getID(),
								assistRecord.getInvited(),
								assistRecord.getTobeInvited(),
								assistRecord.getInviteclassID(),
								assistRecord.getInviteAddress(),
								assistRecord.getStatus(),
								assistRecord.getCreator(),
								assistRecord.getCreatedTime(),
								assistRecord.getModifier(),
								assistRecord.getModifiedTime(),
								assistRecord.getIsDelete(),
								assistRecord.getIndex1(), assistRecord.getIndex2(),
								assistRecord.getIndex3(), assistRecord.getIndex4(),
								assistRecord.getIndex5() });
	}
	
	/**
	 * Returns the largest ModifiedTime text across all rows, including soft-deleted ones because
	 * there is no IsDelete filter. An empty table gives an empty string, and if every ModifiedTime
	 * is NULL the result is null. Because of limit 1, the loop body runs at most once.
	 */
	public String getLastUpdateTime() {
		String modifiedTime = "";
		String sql = "select ModifiedTime from  AssistRecord   order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = LanrariaApp.db.rawQuery(sql, null);
		while (cur.moveToNext()) {
			modifiedTime = cur.getString(0);
		}
		cur.close();
		return modifiedTime;
	}
	
	/**
	 * Removes the row whose id equals the record's ID outright, regardless of the IsDelete flag
	 * the readers filter on. Only the ID field of the argument is used.
	 */
	public void delete(AssistRecord assistRecord){
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from AssistRecord where id=?",new Object[] {assistRecord.getID()});
	}
	
	/**
	 * Empties the table, including rows already flagged as soft-deleted.
	 */
	public void deleteAll(){
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from AssistRecord");
	}
}
