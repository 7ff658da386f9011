/*
 * Reads and writes Log_Share rows, mapping each cursor row by position into a Log_Share whose
 * eighteen fields follow the order saveTransaction inserts, with the five Index columns last. The
 * all-rows query and getCoachById hide rows whose Deleted is '1', while getLog_ShareByIDIsNull and
 * getLastUpdateTime do not filter on it. Reads print and swallow their errors, while inserts and
 * deletes let them propagate. closeDb ends the handle that every DAO shares.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Log_Share;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * DAO over Log_Share. Apart from getLog_ShareByIDIsNull, these methods use LanrariaApp.db as it is,
 * so it must already be open.
 */
public class Log_ShareDao {

	Context context;

	/**
	 * Returns all undeleted share rows in no set order. The 'is null' test keeps rows whose
	 * Deleted was never set, since NULL != '1' is not true in SQL. A failed query yields the rows
	 * read so far.
	 */
	public ArrayList<Log_Share> getAllLog_Share() {

		ArrayList<Log_Share> log_ShareList = new ArrayList<Log_Share>();
		String sql = "select * from Log_Share  where (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_Share log_Share = new Log_Share();
					log_Share.setID( cur.getString(0));
					log_Share.setSCoachCode( cur.getString(1));
					log_Share.setTCoachCode( cur.getString(2));
					log_Share.setIsShareExercise( cur.getString(3));
					log_Share.setIsShareFood( cur.getString(4));
					log_Share.setIsSharePlan( cur.getString(5));
					log_Share.setIsShareRecipe( cur.getString(6));
					log_Share.setShareDate( cur.getString(7));
					log_Share.setCreator( cur.getString(8));
					log_Share.setCreatedTime( cur.getString(9));
					log_Share.setModifier( cur.getString(10));
					log_Share.setModifiedTime( cur.getString(11));
					log_Share.setDeleted( cur.getString(12));
					log_Share.setIndex1( cur.getString(13));
					log_Share.setIndex2( cur.getString(14));
					log_Share.setIndex3( cur.getString(15));
					log_Share.setIndex4( cur.getString(16));
					log_Share.setIndex5( cur.getString(17));
				
					log_ShareList.add(log_Share);

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return log_ShareList;
	}



	/**
	 * Returns the undeleted row whose ScoachCode matches, or null when none does or the query
	 * fails, unlike the member-detail lookup, which returns an empty object. Each row read
	 * replaces the previous one, so with several matches the last in cursor order wins, and with
	 * no ORDER BY that order is not fixed.
	 */
	public Log_Share getCoachById(String ScoachCode ) {
		Log_Share log_Share = null;
		String sql = "select * from Log_Share  where ScoachCode=?"
				+ " and (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(ScoachCode) });
			if (cur != null) {
				while (cur.moveToNext()) {
					log_Share = new Log_Share();
					log_Share.setID( cur.getString(0));
					log_Share.setSCoachCode( cur.getString(1));
					log_Share.setTCoachCode( cur.getString(2));
					log_Share.setIsShareExercise( cur.getString(3));
					log_Share.setIsShareFood( cur.getString(4));
					log_Share.setIsSharePlan( cur.getString(5));
					log_Share.setIsShareRecipe( cur.getString(6));
					log_Share.setShareDate( cur.getString(7));
					log_Share.setCreator( cur.getString(8));
					log_Share.setCreatedTime( cur.getString(9));
					log_Share.setModifier( cur.getString(10));
					log_Share.setModifiedTime( cur.getString(11));
					log_Share.setDeleted( cur.getString(12));
					log_Share.setIndex1( cur.getString(13));
					log_Share.setIndex2( cur.getString(14));
					log_Share.setIndex3( cur.getString(15));
					log_Share.setIndex4( cur.getString(16));
					log_Share.setIndex5( cur.getString(17));

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return log_Share;
	}

	/**
	 * Lists rows with a null ID, whether or not they are marked deleted.
	 */
	public ArrayList<Log_Share> getLog_ShareByIDIsNull() {
		ArrayList<Log_Share> log_ShareList = new ArrayList<Log_Share>();
		String sql = "select * from Log_Share where ID is null";

		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_Share log_Share = new Log_Share();
					log_Share.setID( cur.getString(0));
					log_Share.setSCoachCode( cur.getString(1));
					log_Share.setTCoachCode( cur.getString(2));
					log_Share.setIsShareExercise( cur.getString(3));
					log_Share.setIsShareFood( cur.getString(4));
					log_Share.setIsSharePlan( cur.getString(5));
					log_Share.setIsShareRecipe( cur.getString(6));
					log_Share.setShareDate( cur.getString(7));
					log_Share.setCreator( cur.getString(8));
					log_Share.setCreatedTime( cur.getString(9));
					log_Share.setModifier( cur.getString(10));
					log_Share.setModifiedTime( cur.getString(11));
					log_Share.setDeleted( cur.getString(12));
					log_Share.setIndex1( cur.getString(13));
					log_Share.setIndex2( cur.getString(14));
					log_Share.setIndex3( cur.getString(15));
					log_Share.setIndex4( cur.getString(16));
					log_Share.setIndex5( cur.getString(17));

					log_ShareList.add(log_Share);

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return log_ShareList;
	}


	/**
	 * Returns the largest ModifiedTime over every row, including deleted and null-ID rows, or ""
	 * when the table is empty or the query fails. In SQLite a descending order sorts NULL last, so
	 * null comes back only when every ModifiedTime is null.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Log_Share    order by ModifiedTime desc limit 1 ";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return updateTime;
	}


	// save
	public void saveTransaction(Log_Share log_Share) {
		// There are eighteen placeholders, and the binding order below must match this column list
		// and the positions the queries read, where Deleted sits before the Index columns.
		String sql = "INSERT INTO [Log_Share]([ID],[ScoachCode],[TcoachCode],"
				+ "[IsShareExercise],[IsShareFood],[IsSharePlan],[IsShareRecipe],[ShareDate],"
				+ "[Creator],[CreatedTime],[Modifier],[ModifiedTime],[Deleted]"
				+ " ,[Index1],[Index2],[Index3],[Index4],[Index5])"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		LanrariaApp.db.execSQL(
				sql,
				new Object[] { log_Share.getID(),
						log_Share.getSCoachCode(),
						log_Share.getTCoachCode(),
						log_Share.getIsShareExercise(),
						log_Share.getIsShareFood(),
						log_Share.getIsSharePlan(),
						log_Share.getIsShareRecipe(),
						log_Share.getShareDate(),
						log_Share.getCreator(),
						log_Share.getCreatedTime(),
						log_Share.getModifier(),
						log_Share.getModifiedTime(),
						log_Share.getDeleted(),
						log_Share.getIndex1(),
						log_Share.getIndex2(),
						log_Share.getIndex3(),
						log_Share.getIndex4(),
						log_Share.getIndex5() });
	}
	/**
	 * Removes every row whose Index3 equals the value, deleted or not; a null value binds SQL NULL
	 * and so matches nothing.
	 */
	public void deleteByUUID(String uuid) {
		LanrariaApp.db.execSQL("delete from Log_Share where index3=?",
				new Object[] { uuid });

	}

	/**
	 * Removes by ID; a share with a null ID matches no row, since ID = NULL is never true in SQL.
	 */
	public void delete(Log_Share log_Share) {
		LanrariaApp.db.execSQL("delete from Log_Share where id=?",
				new Object[] { log_Share.getID() });

	}

	/**
	 * Empties the table, soft-deleted rows included.
	 */
	public void deleteAll() {
		LanrariaApp.db.execSQL("delete from Log_Share");

	}
	/**
	 * Closes the handle shared by every DAO and clears LanrariaApp.db, so the null checks
	 * elsewhere reopen it.
	 */
	public void closeDb() {
		// When LanrariaApp.db is already null this throws NullPointerException, so a second call
		// in a row fails.
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}
}
