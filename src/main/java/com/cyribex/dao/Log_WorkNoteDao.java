/*
 * Reads and writes rows of the Log_WorkNote SQLite table through the shared LanrariaApp.db handle,
 * opening it lazily in every method when it is still null. The read methods map each cursor row by
 * column position into a Log_WorkNote and hide rows whose Deleted is '1'. The two update methods
 * and the insert keep ID, Deleted and ModifiedTime in step. Clearing ID makes a row show up in
 * getLog_WorkNoteByIdIsNull and drop out of getLastUpdateTime. Read methods swallow exceptions and
 * return what they collected, while write methods let SQL exceptions reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_WorkNote;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Log_WorkNoteDao {

	Context context;

	public Log_WorkNoteDao() {

	}

	/**
	 * Returns every row not marked deleted, newest CreatedTime first; on any error the list holds
	 * only the rows read before the failure.
	 */
	public ArrayList<Log_WorkNote> getAllLog_WorkNote() {

		ArrayList<Log_WorkNote> log_WorkNoteList = new ArrayList<Log_WorkNote>();
		// deleted != '1' yields NULL rather than true for a NULL Deleted, so the extra "deleted is
		// null" test is what keeps rows that never had the flag set.
		String sql = "select * from Log_WorkNote where (deleted !='1' or deleted is null)" +
				"order by CreatedTime desc ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNote log_WorkNote = new Log_WorkNote();
					// Positions 0 to 15 assume the table declares its columns in exactly this
					// order, because select * returns them in declaration order; reordering the
					// schema silently shifts every field.
					log_WorkNote.setID(cur.getString(0));
					log_WorkNote.setPartA(cur.getString(1));
					log_WorkNote.setPartB(cur.getString(2));
					log_WorkNote.setSubmitted(cur.getString(3));
					log_WorkNote.setCreator(cur.getString(4));
					log_WorkNote.setCreatedTime(cur.getString(5));
					log_WorkNote.setModifier(cur.getString(6));
					log_WorkNote.setModifiedTime(cur.getString(7));
					log_WorkNote.setDeleted(cur.getString(8));
					log_WorkNote.setIndex1(cur.getString(9));
					log_WorkNote.setIndex2(cur.getString(10));
					log_WorkNote.setIndex3(cur.getString(11));
					log_WorkNote.setIndex4(cur.getString(12));
					log_WorkNote.setIndex5(cur.getString(13));
					log_WorkNote.setCoachName(cur.getString(14));
					log_WorkNote.setMemberName(cur.getString(15));
					log_WorkNoteList.add(log_WorkNote);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		// Never null: an empty list means no match, or that the query failed before reading any
		// row.
		return log_WorkNoteList;
	}


	/**
	 * Filters on PartA only, despite the method name. String.valueOf turns a null partA into the
	 * text "null", so it matches rows holding that text and not rows where PartA is NULL.
	 */
	public ArrayList<Log_WorkNote> getLog_WorkoutByPartAB(String partA) {

		ArrayList<Log_WorkNote> log_WorkoutList = new ArrayList<Log_WorkNote>();
		String sql = "select * from Log_WorkNote where partA=? and(deleted !='1' or deleted is null)" +
				"order by CreatedTime desc";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA)});
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNote log_WorkNote = new Log_WorkNote();
					log_WorkNote.setID(cur.getString(0));
					log_WorkNote.setPartA(cur.getString(1));
					log_WorkNote.setPartB(cur.getString(2));
					log_WorkNote.setSubmitted(cur.getString(3));
					log_WorkNote.setCreator(cur.getString(4));
					log_WorkNote.setCreatedTime(cur.getString(5));
					log_WorkNote.setModifier(cur.getString(6));
					log_WorkNote.setModifiedTime(cur.getString(7));
					log_WorkNote.setDeleted(cur.getString(8));
					log_WorkNote.setIndex1(cur.getString(9));
					log_WorkNote.setIndex2(cur.getString(10));
					log_WorkNote.setIndex3(cur.getString(11));
					log_WorkNote.setIndex4(cur.getString(12));
					log_WorkNote.setIndex5(cur.getString(13));
					log_WorkNote.setCoachName(cur.getString(14));
					log_WorkNote.setMemberName(cur.getString(15));
					log_WorkoutList.add(log_WorkNote);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return log_WorkoutList;
	}


	/**
	 * Filters on both PartA and PartB, despite the method name, with the same deleted filter and
	 * CreatedTime ordering as the single-part query.
	 */
	public ArrayList<Log_WorkNote> getLog_WorkoutByPartA(String partA, String partB) {

		ArrayList<Log_WorkNote> log_WorkoutList = new ArrayList<Log_WorkNote>();
		String sql = "select * from Log_WorkNote where partA=? and partB=?" +
				"and(deleted !='1' or deleted is null)" +
				"order by CreatedTime desc";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA), String.valueOf(partB)});
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNote log_WorkNote = new Log_WorkNote();
					log_WorkNote.setID(cur.getString(0));
					log_WorkNote.setPartA(cur.getString(1));
					log_WorkNote.setPartB(cur.getString(2));
					log_WorkNote.setSubmitted(cur.getString(3));
					log_WorkNote.setCreator(cur.getString(4));
					log_WorkNote.setCreatedTime(cur.getString(5));
					log_WorkNote.setModifier(cur.getString(6));
					log_WorkNote.setModifiedTime(cur.getString(7));
					log_WorkNote.setDeleted(cur.getString(8));
					log_WorkNote.setIndex1(cur.getString(9));
					log_WorkNote.setIndex2(cur.getString(10));
					log_WorkNote.setIndex3(cur.getString(11));
					log_WorkNote.setIndex4(cur.getString(12));
					log_WorkNote.setIndex5(cur.getString(13));
					log_WorkNote.setCoachName(cur.getString(14));
					log_WorkNote.setMemberName(cur.getString(15));
					log_WorkoutList.add(log_WorkNote);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return log_WorkoutList;
	}

	/**
	 * Returns every row whose ID is NULL, including rows flagged deleted, since this query has no
	 * Deleted filter; the update methods below are what put rows into this state.
	 */
	public ArrayList<Log_WorkNote> getLog_WorkNoteByIdIsNull() {

		ArrayList<Log_WorkNote> log_WorkoutList = new ArrayList<Log_WorkNote>();
		String sql = "select * from  Log_WorkNote  where ID is null ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNote log_WorkNote = new Log_WorkNote();
					log_WorkNote.setID(cur.getString(0));
					log_WorkNote.setPartA(cur.getString(1));
					log_WorkNote.setPartB(cur.getString(2));
					log_WorkNote.setSubmitted(cur.getString(3));
					log_WorkNote.setCreator(cur.getString(4));
					log_WorkNote.setCreatedTime(cur.getString(5));
					log_WorkNote.setModifier(cur.getString(6));
					log_WorkNote.setModifiedTime(cur.getString(7));
					log_WorkNote.setDeleted(cur.getString(8));
					log_WorkNote.setIndex1(cur.getString(9));
					log_WorkNote.setIndex2(cur.getString(10));
					log_WorkNote.setIndex3(cur.getString(11));
					log_WorkNote.setIndex4(cur.getString(12));
					log_WorkNote.setIndex5(cur.getString(13));
					log_WorkNote.setCoachName(cur.getString(14));
					log_WorkNote.setMemberName(cur.getString(15));
					log_WorkoutList.add(log_WorkNote);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return log_WorkoutList;
	}

	/**
	 * Returns the highest ModifiedTime among rows that have a non-empty ID, or "" when there are
	 * none or the query fails.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Log_WorkNote " +
				"where (ID != '' and ID is not null) " +
				"order by ModifiedTime desc limit 1 ";

		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);

			// moveToNext on a fresh cursor moves to the first row, so this reads only the single
			// row that limit 1 allows.
			if ((cur != null) && (cur.moveToNext())) {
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
	 * Inserts one row with all sixteen fields, in the same column order the read methods expect. A
	 * duplicate key or constraint failure throws out of execSQL to the caller.
	 */
	public void saveTransaction(Log_WorkNote log_WorkNote) {
		String sql = "INSERT INTO [Log_WorkNote]([ID],[PartA] "
				+ ",[PartB] ,[Submitted],[Creator] ,[createdTime],[Modifier],[modifiedTime],[Deleted]"
				+ ",[Index1],[Index2],[Index3] ,[Index4],[Index5],[CoachName],[MemberName])"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}


		LanrariaApp.db.execSQL(
				sql,
				new Object[]{log_WorkNote.getID(), log_WorkNote.getPartA(), log_WorkNote.getPartB(),
						log_WorkNote.getSubmitted(), log_WorkNote.getCreator(),
						log_WorkNote.getCreatedTime(), log_WorkNote.getModifier(),
						log_WorkNote.getModifiedTime(), log_WorkNote.getDeleted(),
						log_WorkNote.getIndex1(), log_WorkNote.getIndex2(), log_WorkNote.getIndex3(),
						log_WorkNote.getIndex4(), log_WorkNote.getIndex5(),
						log_WorkNote.getCoachName(), log_WorkNote.getMemberName()});
	}


	/**
	 * For every row whose Index3 matches, sets Index1 and Index2, clears ID and stamps
	 * ModifiedTime with the current time; a null argument is stored as the text "null" because of
	 * String.valueOf.
	 */
	public void updateLog_WorkNoteByUUid(String Index3, String Index1, String Index2) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// The timestamp is concatenated into the SQL text as a quoted literal, while the three
		// values are bound, so the bind array order Index1, Index2, Index3 must match the
		// placeholders left to right.
		LanrariaApp.db.execSQL("update Log_WorkNote set Index1=?, Index2=?,ID=null,ModifiedTime='"
				+ TimeUtils.getCurrentTimeLong()
				+ "' where Index3 =? ",
				new Object[]{String.valueOf(Index1), String.valueOf(Index2), String.valueOf(Index3)});

	}

	/**
	 * Soft delete: marks matching rows Deleted='1' so the filtered reads skip them. It also clears
	 * ID and refreshes ModifiedTime, so the rows still appear in getLog_WorkNoteByIdIsNull.
	 */
	public void updateLog_WorkNoteByUUid(String Index3) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("update Log_WorkNote set Deleted='1',ID=null,ModifiedTime='"
				+ TimeUtils.getCurrentTimeLong()
				+ "' where Index3 =? ",
				new Object[]{String.valueOf(Index3)});

	}

	/**
	 * Hard delete by ID. A note whose ID is null removes nothing, because id = NULL never
	 * evaluates true in SQL.
	 */
	public void delete(Log_WorkNote log_WorkNote) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkNote where id=?",
				new Object[]{log_WorkNote.getID()});
	}

	/**
	 * Hard delete of every row whose Index3 equals the argument, leaving no soft-delete marker
	 * behind.
	 */
	public void deleteByUUId(String index3) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkNote where index3=?",
				new Object[]{index3});
	}

	/**
	 * Removes every row in the table, deleted or not.
	 */
	public void deleteAll() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkNote");
	}

}
