/*
 * Reads and writes Log_MemberDetail rows for body test items. Queries map each cursor row by
 * column position into a Log_MemberDetail, and writes bind the object's getters in that same
 * order. The three item queries skip rows whose Deleted is '1'. Every read method prints and
 * swallows its errors and returns what it had built, while every write method lets SQL errors
 * reach the caller. updateByBodyTestItemID soft-deletes by setting Deleted to '1' and clearing ID,
 * which moves rows out of the item queries and getLastUpdateTime and into
 * getLog_MemberDetailByIDIsNull.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * DAO over the Log_MemberDetail table. It uses the shared LanrariaApp.db handle, and each method
 * opens that handle first when it is still null.
 */
public class Log_MemberDetailDao {

	Context context;


	/**
	 * Returns the newest undeleted row for the item and value type, ranked by TestTime, then
	 * ModifiedTime, then ID, all descending, so a tie on TestTime goes to the later edit. When
	 * nothing matches or the query fails, the result is a fresh Log_MemberDetail with its fields
	 * unset rather than null, so callers must check a field such as ID to tell a miss.
	 */
	public Log_MemberDetail getLastLog_MemberDetailByTestItemID(String  bodyTestItemID, String valueType) {
		Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
		// The 'is null' branch is needed because NULL != '1' is not true in SQL, so rows whose
		// Deleted was never set would otherwise be dropped.
		String sql = "select * from Log_MemberDetail where BodyTestItemID=?"
				+ " and ValueType=?" + " and  (deleted !='1' or deleted is null) order by TestTime desc,ModifiedTime desc,ID desc limit 1";
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			// String.valueOf on a null argument yields the text "null", so a null id or type binds
			// that string and matches only rows storing it, never rows holding SQL NULL.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(bodyTestItemID), String.valueOf(valueType) });
			if (cur != null) {
				// LIMIT 1 means this loop runs at most once. Because select * is read by position,
				// these indices hold only while the table's columns sit in the order
				// saveTransaction lists them.
				while (cur.moveToNext()) {
					log_MemberDetail.setID( cur.getString(0));
					log_MemberDetail
							.setMemberCode( cur.getString(1));
					log_MemberDetail
							.setBodyTestItemID( cur.getString(2));
					log_MemberDetail.setValue( cur.getString(3));
					log_MemberDetail
							.setValueType( cur.getString(4));
					log_MemberDetail.setTestTime( cur.getString(5));
					log_MemberDetail.setIndex1( cur.getString(6));
					log_MemberDetail.setIndex2( cur.getString(7));
					log_MemberDetail.setIndex3( cur.getString(8));
					log_MemberDetail.setIndex4( cur.getString(9));
					log_MemberDetail.setIndex5( cur.getString(10));
					log_MemberDetail.setCreator( cur.getString(11));
					log_MemberDetail.setCreatedTime( cur.getString(12));
					log_MemberDetail.setModifier( cur.getString(13));
					log_MemberDetail.setModifiedTime( cur.getString(14));
					log_MemberDetail.setDeleted( cur.getString(15));


				}

			}

		} catch (Exception ex) {
			// The error is printed and not rethrown; finally still closes the cursor, and the
			// possibly empty object is returned.
			ex.printStackTrace();
		} finally {

			if (cur != null) {

				cur.close();
			}
		}
		return log_MemberDetail;
	}


	/**
	 * Returns every undeleted row for one member, item and value type, oldest first by TestTime
	 * with ModifiedTime breaking ties, as one new object per row. An empty list means either no
	 * match or a failed query.
	 */
	public ArrayList<Log_MemberDetail> getLog_MemberDetailListByTestItemID(String  MemberCode, String bodyTestItemID, String valueType) {

		ArrayList<Log_MemberDetail> log_MemberDetailsList = new ArrayList<Log_MemberDetail>();
		String sql = "select * from Log_MemberDetail where MemberCode=? and BodyTestItemID=?"
				+ " and ValueType=?" + " and  (deleted !='1' or deleted is null) order by TestTime,ModifiedTime  ";

		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(MemberCode),
					String.valueOf(bodyTestItemID), String.valueOf(valueType) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
					log_MemberDetail.setID( cur.getString(0));
					log_MemberDetail
							.setMemberCode( cur.getString(1));
					log_MemberDetail
							.setBodyTestItemID( cur.getString(2));
					log_MemberDetail.setValue( cur.getString(3));
					log_MemberDetail
							.setValueType( cur.getString(4));
					log_MemberDetail.setTestTime( cur.getString(5));
					log_MemberDetail.setIndex1( cur.getString(6));
					log_MemberDetail.setIndex2( cur.getString(7));
					log_MemberDetail.setIndex3( cur.getString(8));
					log_MemberDetail.setIndex4( cur.getString(9));
					log_MemberDetail.setIndex5( cur.getString(10));
					log_MemberDetail.setCreator( cur.getString(11));
					log_MemberDetail.setCreatedTime( cur.getString(12));
					log_MemberDetail.setModifier( cur.getString(13));
					log_MemberDetail.setModifiedTime( cur.getString(14));
					log_MemberDetail.setDeleted( cur.getString(15));
					log_MemberDetailsList.add(log_MemberDetail);

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return log_MemberDetailsList;
	}

	/**
	 * Returns the item's undeleted rows across all members and value types. With no ORDER BY, the
	 * row order is whatever SQLite yields and should not be relied on.
	 */
	public ArrayList<Log_MemberDetail> getLog_MemberDetail(String bodyTestItemID) {

		ArrayList<Log_MemberDetail> log_MemberDetailsList = new ArrayList<Log_MemberDetail>();
		String sql = "select * from Log_MemberDetail where BodyTestItemID=?"
				+ " and  (deleted !='1' or deleted is null)";

		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(bodyTestItemID) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
					log_MemberDetail.setID( cur.getString(0));
					log_MemberDetail
							.setMemberCode( cur.getString(1));
					log_MemberDetail
							.setBodyTestItemID( cur.getString(2));
					log_MemberDetail.setValue( cur.getString(3));
					log_MemberDetail
							.setValueType( cur.getString(4));
					log_MemberDetail.setTestTime( cur.getString(5));
					log_MemberDetail.setIndex1( cur.getString(6));
					log_MemberDetail.setIndex2( cur.getString(7));
					log_MemberDetail.setIndex3( cur.getString(8));
					log_MemberDetail.setIndex4( cur.getString(9));
					log_MemberDetail.setIndex5( cur.getString(10));
					log_MemberDetail.setCreator( cur.getString(11));
					log_MemberDetail.setCreatedTime( cur.getString(12));
					log_MemberDetail.setModifier( cur.getString(13));
					log_MemberDetail.setModifiedTime( cur.getString(14));
					log_MemberDetail.setDeleted( cur.getString(15));
					log_MemberDetailsList.add(log_MemberDetail);

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return log_MemberDetailsList;
	}

	/**
	 * Lists rows whose ID is null with no Deleted filter, so it includes rows soft-deleted by
	 * updateByBodyTestItemID, which nulls ID while marking Deleted '1'.
	 */
	public ArrayList<Log_MemberDetail> getLog_MemberDetailByIDIsNull(String MemberCode) {
		ArrayList<Log_MemberDetail> log_MemberDetailsList = new ArrayList<Log_MemberDetail>();
		String sql = "select * from Log_MemberDetail where ID is null";

		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
					log_MemberDetail.setID( cur.getString(0));
					log_MemberDetail
							.setMemberCode( cur.getString(1));
					log_MemberDetail
							.setBodyTestItemID( cur.getString(2));
					log_MemberDetail.setValue( cur.getString(3));
					log_MemberDetail
							.setValueType( cur.getString(4));
					log_MemberDetail.setTestTime( cur.getString(5));
					log_MemberDetail.setIndex1( cur.getString(6));
					log_MemberDetail.setIndex2( cur.getString(7));
					log_MemberDetail.setIndex3( cur.getString(8));
					log_MemberDetail.setIndex4( cur.getString(9));
					log_MemberDetail.setIndex5( cur.getString(10));
					log_MemberDetail.setCreator( cur.getString(11));
					log_MemberDetail.setCreatedTime( cur.getString(12));
					log_MemberDetail.setModifier( cur.getString(13));
					log_MemberDetail.setModifiedTime( cur.getString(14));
					log_MemberDetail.setDeleted( cur.getString(15));
					log_MemberDetailsList.add(log_MemberDetail);

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {

				cur.close();
			}
		}
		return log_MemberDetailsList;
	}


	/**
	 * Gives the largest ModifiedTime among rows with a non-empty ID, or "" when there are none or
	 * the query fails. Rows soft-deleted by updateByBodyTestItemID have a null ID and so never
	 * count, even though that call stamps them with a fresh ModifiedTime.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Log_MemberDetail where (ID != '' and ID is not null)  order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();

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
	public void saveTransaction(Log_MemberDetail log_MemberDetail) {
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// The sixteen columns are named explicitly and bound in getter order. execSQL throws on
		// failure and nothing here catches it, so an SQL error reaches the caller.
		LanrariaApp.db.execSQL(
				"INSERT INTO Log_MemberDetail([ID],[MemberCode],[BodyTestItemID],[Value],[ValueType] ,[TestTime],[Index1],[Index2],[Index3],[Index4],[Index5],[Creator],[CreatedTime] ,[Modifier],[ModifiedTime],[Deleted]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { log_MemberDetail.getID(),
						log_MemberDetail.getMemberCode(),
						log_MemberDetail.getBodyTestItemID(),
						log_MemberDetail.getValue(),
						log_MemberDetail.getValueType(),
						log_MemberDetail.getTestTime(),
						log_MemberDetail.getIndex1(),
						log_MemberDetail.getIndex2(),
						log_MemberDetail.getIndex3(),
						log_MemberDetail.getIndex4(),
						log_MemberDetail.getIndex5(),
						log_MemberDetail.getCreator(),
						log_MemberDetail.getCreatedTime(),
						log_MemberDetail.getModifier(),
						log_MemberDetail.getModifiedTime(),

						log_MemberDetail.getDeleted() });
	}

	/**
	 * Rewrites only Value, ValueType, Index1 and TestTime of the row whose ID matches.
	 * ModifiedTime is left as it was, so getLastUpdateTime does not reflect this change. A null ID
	 * matches no row, since ID = NULL is never true in SQL.
	 */
	public void update(Log_MemberDetail log_memberDetail) {
		String sql = "update Log_MemberDetail set Value=?,ValueType=?,Index1=?,TestTime=? where ID =?";
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL(
				sql,
				new Object[] { 		log_memberDetail.getValue(),
						log_memberDetail.getValueType(),
						log_memberDetail.getIndex1(),
						log_memberDetail.getTestTime(),
						log_memberDetail.getID()
				});
	}

	
	/**
	 * Soft-deletes every row of the item, whatever its member or value type. Deleted becomes '1',
	 * which hides the rows from the item queries, and ID becomes null, which moves them into
	 * getLog_MemberDetailByIDIsNull. The current time is joined into the SQL text rather than
	 * bound as a parameter.
	 */
	public void updateByBodyTestItemID(String BodyTestItemID) {
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL(
				"update Log_MemberDetail set Deleted='1',ID=null,ModifiedTime='"+ TimeUtils.getCurrentTimeLong()+"' where BodyTestItemID =? ",
				new Object[] { String.valueOf(BodyTestItemID) });
	}


	/**
	 * Removes the row physically by ID; SQLite column names ignore case, so id here is the ID
	 * column. A row whose ID was cleared by updateByBodyTestItemID cannot be reached this way.
	 */
	public void delete(Log_MemberDetail log_MemberDetail) {
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Log_MemberDetail where id=?",
				new Object[] { log_MemberDetail.getID() });

	}

	/**
	 * Physically removes every row whose Index3 equals the given value, whether or not it is
	 * marked deleted.
	 */
	public void deleteByUUID(String uuid) {
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Log_MemberDetail where index3=?",
				new Object[] { uuid });

	}
	/**
	 * Empties the table, soft-deleted rows included.
	 */
	public void deleteAll() {
		if (LanrariaApp.db==null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Log_MemberDetail");

	}
}
