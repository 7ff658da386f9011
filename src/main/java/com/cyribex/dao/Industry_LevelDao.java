/*
 * Maps Industry_Level rows to objects and back. Two readers skip rows whose Deleted is '1', one
 * query finds the newest ModifiedTime, and the class also inserts by position, deletes rows and
 * closes the connection. Every method uses the static LanrariaApp.db, so closeDb here affects all
 * other users of that handle until some method reopens it. The readers and the insert rely on the
 * table's columns being in the fifteen positions used here.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Level;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Industry_Level table through the shared LanrariaApp.db handle, opening it on
 * first use while it is still null.
 */
public class Industry_LevelDao {
	Context context;

	public Industry_LevelDao()
	{
	}
	/**
	 * Returns a new object even when nothing matches, so callers get unset fields rather than
	 * null. Each matching row overwrites the same object, so when two rows share an index2 the
	 * last row read wins.
	 */
	public Industry_Level getIndustry_ProductByIndex2(String index2) {
		Industry_Level industry_Product = new Industry_Level();
		 
		// The explicit "Deleted is null" is needed because NULL != '1' is not true in SQL. Without
		// it, rows with no Deleted value would be dropped; rows with '0' or null are kept.
		String sql = "select * from Industry_Level where (Deleted !='1' or Deleted is null) and index2 =? ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			// String.valueOf on a null index2 binds the text "null", so it never matches rows
			// whose index2 is NULL.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(index2) });
			if (cur != null) {
				while (cur.moveToNext()) {
					// Columns are read by position: 0 is ID, 9 is Deleted and 10 to 14 are Index1
					// to Index5, the same order saveTransaction inserts.
					industry_Product.setID(cur.getString(0));
					industry_Product.setName(cur.getString(1));
					industry_Product.setFreeSlotCount(cur.getString(2));
					industry_Product.setAddMemberCount(cur.getString(3));
					industry_Product.setAddWorkEarn(cur.getString(4));
					industry_Product.setCreator(cur.getString(5));
					industry_Product.setCreatedTime(cur.getString(6));
					industry_Product.setModifier(cur.getString(7));
					industry_Product.setModifiedTime(cur.getString(8));
					industry_Product.setDeleted(cur.getString(9));
					industry_Product.setIndex1(cur.getString(10));
					industry_Product.setIndex2(cur.getString(11));
					industry_Product.setIndex3(cur.getString(12));
					industry_Product.setIndex4(cur.getString(13));
					industry_Product.setIndex5(cur.getString(14));
				}
			}
		}  catch (Exception e) {
				// The error is only printed, and the object is still returned, filled or not.
				e.printStackTrace();
			}
		 	finally {
			if( cur!= null)
				cur.close();	
		}
		 
		return industry_Product;
	}
	/**
	 * Builds a fresh object per row. The list is empty when there are no live rows or the query
	 * fails before the first row.
	 */
	public ArrayList<Industry_Level> getAllIndustry_Product() {
		ArrayList<Industry_Level> industry_ProductList = new ArrayList<Industry_Level>();
		String sql = "select * from Industry_Level where (Deleted !='1' or Deleted is null)";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
				cur = LanrariaApp.db.rawQuery(sql, null);
				if (cur != null) {
					while (cur.moveToNext()) {
						Industry_Level industry_Product = new Industry_Level();
						industry_Product.setID(cur.getString(0));
						industry_Product.setName(cur.getString(1));
						industry_Product.setFreeSlotCount(cur.getString(2));
						industry_Product.setAddMemberCount(cur.getString(3));
						industry_Product.setAddWorkEarn(cur.getString(4));
						industry_Product.setCreator(cur.getString(5));
						industry_Product.setCreatedTime(cur.getString(6));
						industry_Product.setModifier(cur.getString(7));
						industry_Product.setModifiedTime(cur.getString(8));
						industry_Product.setDeleted(cur.getString(9));
						industry_Product.setIndex1(cur.getString(10));
						industry_Product.setIndex2(cur.getString(11));
						industry_Product.setIndex3(cur.getString(12));
						industry_Product.setIndex4(cur.getString(13));
						industry_Product.setIndex5(cur.getString(14));
						industry_ProductList.add(industry_Product);
					}
				}
			}  catch (Exception e) {
					e.printStackTrace();
				}
			 	finally {
				if( cur!= null)
					cur.close();	
		}
		return industry_ProductList;
	}

	/**
	 * Counts rows flagged Deleted too, and returns "" on an empty table. In descending order
	 * SQLite sorts NULLs last, so null comes back only if every ModifiedTime is null.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_Level    order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}
		}  catch (Exception e) {
				e.printStackTrace();
			}
		 	finally {
			if( cur!= null)
				cur.close();	
		}
		return updateTime;
	}

	/**
	 * Binds the fifteen getters in column-list order. Unlike the readers, failures from execSQL
	 * are not caught and reach the caller.
	 */
	public void saveTransaction(Industry_Level industry_Product) {
		String sql = "INSERT INTO [Industry_Level]([ID],[name],[freeSlotCount],[addMemberCount],[addWorkEarn],[Creator],[CreatedTime],[Modifier],[ModifiedTime],[Deleted],"
				+ "[Index1],[Index2] ,[Index3],[Index4],[Index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		LanrariaApp.db.execSQL(
				sql,
				new Object[] { industry_Product.getID(), industry_Product.getName(), industry_Product.getFreeSlotCount(),
						industry_Product.getAddMemberCount(), industry_Product.getAddWorkEarn(),
						industry_Product.getCreator(), industry_Product.getCreatedTime(),
						industry_Product.getModifier(), industry_Product.getModifiedTime(),
						industry_Product.getDeleted(), industry_Product.getIndex1(), industry_Product.getIndex2(),
						industry_Product.getIndex3(), industry_Product.getIndex4(), industry_Product.getIndex5() });
	}

	/**
	 * Removes the row itself rather than setting Deleted, so it drops out of every query here,
	 * getLastUpdateTime included.
	 */
	public void delete(Industry_Level industry_Product) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_Level where id=?", new Object[] { industry_Product.getID() });
	}

	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		LanrariaApp.db.execSQL("delete from Industry_Level");
	}
	public void closeDb()
	{ 
		// A null handle is opened only so that close has an object to act on instead of throwing.
		if(LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// LanrariaApp.db is cleared afterwards, so the null checks in these DAOs reopen it.
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}
}
