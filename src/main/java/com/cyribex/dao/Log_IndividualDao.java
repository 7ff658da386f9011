/*
 * Reads and writes personal log rows in the Log_Individual SQLite table through the app-wide
 * LanrariaApp.db handle. The list readers filter by user, log class and a date substring, and hide
 * rows whose Deleted flag is '1'. The writers insert rows, update a row keyed by index3,
 * soft-delete by index3, and hard-delete by ID, by index3 or wholesale. The update and the soft
 * delete both set ID to null. That puts those rows in the set getAllLog_IndividualByIdIsNull
 * returns, and takes them out of the set getLastUpdateTime looks at.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_Individual;
import com.cyribex.pojo.Log_IndividualTemp;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * DAO for the Log_Individual table. Every method opens the shared LanrariaApp.db on first use if it
 * is still null. The readers map columns by position, so the table's column order must match the
 * INSERT list in saveTransaction.
 */
public class Log_IndividualDao {
	Context context;

	/**
	 * 根据用户名，日历，日志类别，得到该条件下的日志信息
	 * 
	 * @param UserID
	 * @param LogclassID
	 * @param date 
	 * @return
	 */
	public ArrayList<Log_Individual> getAllLog_Individual(String UserID,
			               String LogclassID, String date) {
		ArrayList<Log_Individual> log_IndividualList = new ArrayList<Log_Individual>();
		// The date is matched as a substring anywhere in StartTime, so "03" matches any StartTime
		// containing "03"; any % or _ inside date also act as LIKE wildcards. The explicit
		// "deleted is null" test is needed because "deleted != '1'" evaluates to NULL, not true,
		// for rows with no flag.
		String sql = "select * from Log_Individual where UserID=?"
				+ " and StartTime like ?"
				+ " and LogclassID=? and  (deleted !='1' or deleted is null) ";
		
		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		

		Cursor cur = null;
	
		try {
			// String.valueOf on a null String yields the text "null", so a null UserID or
			// LogclassID matches rows holding that literal text, not SQL NULL. A null date becomes
			// the pattern "%null%".
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(UserID),
					"%" + date + "%", String.valueOf(LogclassID) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_Individual log_Individual = new Log_Individual();
					log_Individual.setID(cur.getString(0));
					log_Individual.setUserID(cur.getString(1));
					log_Individual.setUserclassID(cur.getString(2));
					log_Individual.setRecordclassID(cur.getString(3));
					log_Individual.setStartTime(cur.getString(4));
					log_Individual.setEndTime(cur.getString(5));
					log_Individual.setLogclassID(cur.getString(6));
					log_Individual.setLogContent(cur.getString(7));
					log_Individual.setMyvalue(cur.getString(8));
					log_Individual.setIndex1(cur.getString(9));
					log_Individual.setIndex2(cur.getString(10));
					log_Individual.setIndex3(cur.getString(11));
					log_Individual.setIndex4(cur.getString(12));
					log_Individual.setIndex5(cur.getString(13));
					log_Individual.setCreator(cur.getString(14));
					log_Individual.setCreatedTime(cur.getString(15));
					log_Individual.setModifier(cur.getString(16));
					log_Individual.setModifiedTime(cur.getString(17));
					log_Individual.setDeleted(cur.getString(18));
					log_IndividualList.add(log_Individual);
				}
			}
		} catch (Exception e) {
			// Errors are only printed, so the caller gets the rows collected before the failure.
			// An empty list can therefore mean either no match or a failed query.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on the success and failure paths alike.
			if (cur != null)
				cur.close();
		}
		return log_IndividualList;
	}

	/**
	 * 根据用户名，日历，日志类别,index1得到该条件下的日志信息
	 * 
	 * @param UserID
	 * @param LogclassID
	 * @param date
	 * @param index1
	 * @return
	 */
	public ArrayList<Log_Individual> getAllLog_IndividualByIndex1(String UserID,
			String LogclassID, String date, String index1) {
		ArrayList<Log_Individual> log_IndividualList = new ArrayList<Log_Individual>();
		// This has the same filters as getAllLog_Individual plus an exact match on index1. A null
		// index1 binds the text "null" for the same String.valueOf reason.
		String sql = "select * from Log_Individual where UserID=?"
				+ " and StartTime like ?"
				+ " and LogclassID=?" + " and index1=?"
				+ " and  (deleted !='1' or deleted is null) ";
		
		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(UserID),
					"%" + date + "%", String.valueOf(LogclassID), String.valueOf(index1) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_Individual log_Individual = new Log_Individual();
					log_Individual.setID(cur.getString(0));
					log_Individual.setUserID(cur.getString(1));
					log_Individual.setUserclassID(cur.getString(2));
					log_Individual.setRecordclassID(cur.getString(3));
					log_Individual.setStartTime(cur.getString(4));
					log_Individual.setEndTime(cur.getString(5));
					log_Individual.setLogclassID(cur.getString(6));
					log_Individual.setLogContent(cur.getString(7));
					log_Individual.setMyvalue(cur.getString(8));
					log_Individual.setIndex1(cur.getString(9));
					log_Individual.setIndex2(cur.getString(10));
					log_Individual.setIndex3(cur.getString(11));
					log_Individual.setIndex4(cur.getString(12));
					log_Individual.setIndex5(cur.getString(13));
					log_Individual.setCreator(cur.getString(14));
					log_Individual.setCreatedTime(cur.getString(15));
					log_Individual.setModifier(cur.getString(16));
					log_Individual.setModifiedTime(cur.getString(17));
					log_Individual.setDeleted(cur.getString(18));
					log_IndividualList.add(log_Individual);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return log_IndividualList;
	}

	/**
	 * 查找该用户下ID为空的所有记录
	 * 
	 * @param username
	 * @return
	 */
	public ArrayList<Log_IndividualTemp> getAllLog_IndividualByIdIsNull(
			String username) {
		ArrayList<Log_IndividualTemp> log_IndividualList = new ArrayList<Log_IndividualTemp>();
		// No Deleted filter is applied here. Rows soft-deleted by updateLog_IndividualByUUid,
		// which clears ID, are returned alongside rows whose ID is null for other reasons. Results
		// are built as Log_IndividualTemp but use the same column positions.
		String sql = "select * from  Log_Individual where ID  is  null" +
					 " and UserID=?";
		
		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(username) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_IndividualTemp log_Individual = new Log_IndividualTemp();
					log_Individual.setID(cur.getString(0));
					log_Individual.setUserID(cur.getString(1));
					log_Individual.setUserclassID(cur.getString(2));
					log_Individual.setRecordclassID(cur.getString(3));
					log_Individual.setStartTime(cur.getString(4));
					log_Individual.setEndTime(cur.getString(5));
					log_Individual.setLogclassID(cur.getString(6));
					log_Individual.setLogContent(cur.getString(7));
					log_Individual.setMyvalue(cur.getString(8));
					log_Individual.setIndex1(cur.getString(9));
					log_Individual.setIndex2(cur.getString(10));
					log_Individual.setIndex3(cur.getString(11));
					log_Individual.setIndex4(cur.getString(12));
					log_Individual.setIndex5(cur.getString(13));
					log_Individual.setCreator(cur.getString(14));
					log_Individual.setCreatedTime(cur.getString(15));
					log_Individual.setModifier(cur.getString(16));
					log_Individual.setModifiedTime(cur.getString(17));
					log_Individual.setDeleted(cur.getString(18));
					log_IndividualList.add(log_Individual);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return log_IndividualList;
	}

	public String getLastUpdateTime() {
		String updateTime="";
		// Only rows with a non-null ID are considered, and the highest ModifiedTime wins. In
		// SQLite, NULLs sort last under DESC, so a null comes back only if every candidate is
		// null. The method returns "" when no row qualifies or the query throws.
		String sql = "select ModifiedTime from  Log_Individual where ID  is not null "  
				    +" order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			// On a fresh cursor, the first moveToNext steps onto the single row, if there is one.
			if (cur != null && cur.moveToNext()) {
				updateTime  = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return updateTime;
	}
	
	/**
	 * 添加的填写的日志信息
	 * 
	 * @param log_Individual
	 */
	public void saveTransaction(Log_Individual log_Individual) {
		String sql = "INSERT INTO Log_Individual([ID],[UserID],[UserclassID],[RecordclassID],[StartTime],[EndTime],[LogclassID],[LogContent],[myvalue],[index1],[index2],[index3],[index4],[index5],[Creator],[createdTime],[Modifier],[modifiedTime],[Deleted]) values" +
				"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Values are bound in the same order as the INSERT column list, and that order is also the
		// position order the readers depend on. Nothing is caught here, so SQL errors reach the
		// caller.
		LanrariaApp.db.execSQL(sql, new Object[] {
				log_Individual.getID(),
				log_Individual.getUserID(),
				log_Individual.getUserclassID(),
				log_Individual.getRecordclassID(),
				log_Individual.getStartTime(),
				log_Individual.getEndTime(),
				log_Individual.getLogclassID(),
				log_Individual.getLogContent(),
				log_Individual.getMyvalue(),
				log_Individual.getIndex1(),
				log_Individual.getIndex2(),
				log_Individual.getIndex3(),
				log_Individual.getIndex4(),
				log_Individual.getIndex5(),
				log_Individual.getCreator(),
				log_Individual.getCreatedTime(),
				log_Individual.getModifier(),
				log_Individual.getModifiedTime(),
				log_Individual.getDeleted()
				});

	}

	/**
	 * 根据uuid更新删除此条记录
	 * @param Index3
	 */
	public void updateLog_IndividualByUUid(String Index3) {

		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// This is a soft delete. Every row sharing this Index3 gets Deleted='1', a null ID and a
		// fresh ModifiedTime. The date-based readers then stop returning these rows, while
		// getAllLog_IndividualByIdIsNull still returns them. The timestamp is concatenated into
		// the SQL text as a quoted string, and Index3 is bound as a parameter.
		LanrariaApp.db.execSQL("update Log_Individual set Deleted='1',ID=null"+
							",ModifiedTime='"+ TimeUtils.getCurrentTimeLong()+"'" +
							" where Index3 =? ", new Object[] { String.valueOf(Index3) });
	}
	/**
	 * 更新一条日志信息
	 * 
	 * @param log_Individual
	 */
	public void update(Log_Individual log_Individual) {
		// Only the listed columns are rewritten, so UserclassID, RecordclassID, EndTime, the index
		// fields other than index3, Creator, createdTime and Deleted keep their stored values.
		// Every row whose index3 equals the object's Index3 is changed.
		String sql = "update Log_Individual set Id=?, UserID=?,LogContent=?,myvalue=?,Modifier=?,ModifiedTime=?" +
				" ,LogclassID=?,StartTime=? where index3 =?";

		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Id 始终置为 null
		LanrariaApp.db.execSQL(sql, new Object[] { null,
				log_Individual.getUserID(), 
				log_Individual.getLogContent(),
				log_Individual.getMyvalue(),
				log_Individual.getModifier(),
				log_Individual.getModifiedTime(),
				log_Individual.getLogclassID(),
				log_Individual.getStartTime(),
				log_Individual.getIndex3()
				});
	}

	/**
	 * 根据ID删除一条指定的日志信息
	 * 
	 * @param log_Individual
	 */
	public void delete(Log_Individual log_Individual) {

		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// In SQL, "id = NULL" is never true. An object with a null ID therefore deletes nothing,
		// including the rows the update and soft-delete paths have already nulled; deleteByUUID
		// reaches those rows by index3.
		LanrariaApp.db.execSQL("delete from Log_Individual where id=?",
				new Object[] { log_Individual.getID() });
	}

	/**
	 * 根据UUID 删除一条指定的日志信息
	 * 
	 * @param uuid
	 */
	public void deleteByUUID(String uuid) {
		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// This is a hard delete of every row with this index3, whether or not it is flagged
		// Deleted or has a null ID.
		LanrariaApp.db.execSQL("delete from Log_Individual where index3=?",
				new Object[] { uuid });

	}

	/**
	 * 删除所有日志信息
	 */
	public void deleteAll() {
		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// All rows for all users are removed, with no filter.
		LanrariaApp.db.execSQL("delete from Log_Individual");

	}

	/**
	 * 根据uuid判断此条信息是否存在可以返回标识
	 * @param uuid
	 * @return
	 */
	public Log_Individual isExsitByUUID(String uuid) {
		// No Deleted filter is applied, so a soft-deleted row is still found. If several rows
		// share the index3, the loop overwrites the object and the last row read is returned. The
		// method returns null when none match.
		String sql = "select * from  Log_Individual where index3 = ?";

		if (LanrariaApp.db ==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Unlike the list readers, this query has no try block, so an exception from rawQuery or
		// the row reads reaches the caller. A null uuid binds the text "null".
		Cursor cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(uuid) });
		Log_Individual log_Individual = null;
		while (cur.moveToNext()) {

			log_Individual = new Log_Individual();
			log_Individual.setID(cur.getString(0));
			log_Individual.setUserID(cur.getString(1));
			log_Individual.setUserclassID(cur.getString(2));
			log_Individual.setRecordclassID(cur.getString(3));
			log_Individual.setStartTime(cur.getString(4));
			log_Individual.setEndTime(cur.getString(5));
			log_Individual.setLogclassID(cur.getString(6));
			log_Individual.setLogContent(cur.getString(7));
			log_Individual.setMyvalue(cur.getString(8));
			log_Individual.setIndex1(cur.getString(9));
			log_Individual.setIndex2(cur.getString(10));
			log_Individual.setIndex3(cur.getString(11));
			log_Individual.setIndex4(cur.getString(12));
			log_Individual.setIndex5(cur.getString(13));
			log_Individual.setCreator(cur.getString(14));
			log_Individual.setCreatedTime(cur.getString(15));
			log_Individual.setModifier(cur.getString(16));
			log_Individual.setModifiedTime(cur.getString(17));
			log_Individual.setDeleted(cur.getString(18));
		}
		cur.close();
		return log_Individual;
	}
}
