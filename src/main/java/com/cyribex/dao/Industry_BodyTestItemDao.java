/*
 * Reads and writes the Industry_BodyTestItem table through the shared LanrariaApp.db handle, which
 * each method opens first if it is still null. Read methods copy the eleven columns of each row,
 * by position, into Industry_BodyTestItem objects, print any exception and close the cursor in
 * finally. The member-specific query also checks log_memberbodytestitem, so that items already
 * logged for that member are left out. Writes insert a full row, set the Deleted flag by id, or
 * remove rows with execSQL, and their SQL errors reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_BodyTestItem;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Industry_BodyTestItemDao {
	Context context;

    /**
     * Returns all items not flagged as deleted. The list is empty when there are no such rows or
     * when the query fails.
     */
    public ArrayList<Industry_BodyTestItem> getAllIndustry_BodyTestItem() {
		ArrayList<Industry_BodyTestItem> industry_BodyTestItemList = new ArrayList<Industry_BodyTestItem>();
		Cursor cur = null;
		// The OR is needed because Deleted != '1' is NULL, not true, for a row whose Deleted was
		// never set.
		String strSql = "select * from Industry_BodyTestItem where (Deleted !='1' or Deleted is null)";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_BodyTestItem industry_BodyTestItem = new Industry_BodyTestItem();

					// Indexes 0 to 10 must follow the table's column order, which is the same
					// order saveTransaction inserts in.
					industry_BodyTestItem.setID(cur.getString(0));
					industry_BodyTestItem.setDescription(cur.getString(1));
					industry_BodyTestItem.setUnit(cur.getString(2));
					industry_BodyTestItem.setIndex1(cur.getString(3));
					industry_BodyTestItem.setIndex2(cur.getString(4));
					industry_BodyTestItem.setIndex3(cur.getString(5));
					industry_BodyTestItem.setCreator(cur.getString(6));
					industry_BodyTestItem.setCreatedTime(cur.getString(7));
					industry_BodyTestItem.setModifier(cur.getString(8));
					industry_BodyTestItem.setModifiedTime(cur.getString(9));
					industry_BodyTestItem.setDeleted(cur.getString(10));

					industry_BodyTestItemList.add(industry_BodyTestItem);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return industry_BodyTestItemList;
	}
    
    
    /**
     * Returns items that are not flagged as deleted and that are not referenced in
     * log_memberbodytestitem for this member. A log row counts only if it has index1 '0' and is
     * not deleted. For example, if the member has such rows for items A and B, every other live
     * item is returned.
     */
    public ArrayList<Industry_BodyTestItem> getSurplusIndustry_BodyTestItem(String membercode) {
		ArrayList<Industry_BodyTestItem> industry_BodyTestItemList = new ArrayList<Industry_BodyTestItem>();
		Cursor cur = null;
		String strSql = "select * from  industry_bodyTestItem where  (deleted is null or deleted !='1') and id not in"
				+ "(select bodytestitemid from  log_memberbodytestitem where index1='0' and membercode=? and (deleted is null or deleted !='1')) ";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {

			// String.valueOf turns a null membercode into the text "null", so the query then
			// matches that literal string.
			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(membercode)});
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_BodyTestItem industry_BodyTestItem = new Industry_BodyTestItem();

					industry_BodyTestItem.setID(cur.getString(0));
					industry_BodyTestItem.setDescription(cur.getString(1));
					industry_BodyTestItem.setUnit(cur.getString(2));
					industry_BodyTestItem.setIndex1(cur.getString(3));
					industry_BodyTestItem.setIndex2(cur.getString(4));
					industry_BodyTestItem.setIndex3(cur.getString(5));
					industry_BodyTestItem.setCreator(cur.getString(6));
					industry_BodyTestItem.setCreatedTime(cur.getString(7));
					industry_BodyTestItem.setModifier(cur.getString(8));
					industry_BodyTestItem.setModifiedTime(cur.getString(9));
					industry_BodyTestItem.setDeleted(cur.getString(10));

					industry_BodyTestItemList.add(industry_BodyTestItem);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return industry_BodyTestItemList;
	}
    
    /**
     * Never returns null. When no row has this Description, the caller gets a freshly constructed
     * object with no setter called.
     */
    public Industry_BodyTestItem getIndustry_BodyTestItemByName(String Description) {
    	Industry_BodyTestItem industry_BodyTestItem = new Industry_BodyTestItem();
		Cursor cur = null;
		String strSql = "select * from Industry_BodyTestItem where (Deleted !='1' or Deleted is null) and Description=?";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(Description)});
			if (cur != null) {
				// When several rows share the Description, each one overwrites the same object, so
				// the last row read wins.
				while (cur.moveToNext()) {

					industry_BodyTestItem.setID(cur.getString(0));
					industry_BodyTestItem.setDescription(cur.getString(1));
					industry_BodyTestItem.setUnit(cur.getString(2));
					industry_BodyTestItem.setIndex1(cur.getString(3));
					industry_BodyTestItem.setIndex2(cur.getString(4));
					industry_BodyTestItem.setIndex3(cur.getString(5));
					industry_BodyTestItem.setCreator(cur.getString(6));
					industry_BodyTestItem.setCreatedTime(cur.getString(7));
					industry_BodyTestItem.setModifier(cur.getString(8));
					industry_BodyTestItem.setModifiedTime(cur.getString(9));
					industry_BodyTestItem.setDeleted(cur.getString(10));

				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return industry_BodyTestItem;
	}
    /**
     * Works like the lookup by name: it returns an unfilled object, never null, when the ID is
     * absent or flagged as deleted.
     */
    public Industry_BodyTestItem getIndustry_BodyTestItemByID(String ID) {
    	Industry_BodyTestItem industry_BodyTestItem = new Industry_BodyTestItem();
		Cursor cur = null;
		String strSql = "select * from Industry_BodyTestItem where ID =?"
				+ " and  (deleted !='1' or deleted is null)";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(ID)});
			if (cur != null) {
				while (cur.moveToNext()) {

					industry_BodyTestItem.setID(cur.getString(0));
					industry_BodyTestItem.setDescription(cur.getString(1));
					industry_BodyTestItem.setUnit(cur.getString(2));
					industry_BodyTestItem.setIndex1(cur.getString(3));
					industry_BodyTestItem.setIndex2(cur.getString(4));
					industry_BodyTestItem.setIndex3(cur.getString(5));
					industry_BodyTestItem.setCreator(cur.getString(6));
					industry_BodyTestItem.setCreatedTime(cur.getString(7));
					industry_BodyTestItem.setModifier(cur.getString(8));
					industry_BodyTestItem.setModifiedTime(cur.getString(9));
					industry_BodyTestItem.setDeleted(cur.getString(10));

				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return industry_BodyTestItem;
	}
    
    public String getLastUpdateTime() {
		String updateTime = "";
		Cursor cur = null;

		// This query has no delete filter, so rows flagged as deleted still count. The values are
		// compared as SQLite orders what is stored, and NULLs sort last in DESC order.
		String strSql = "select ModifiedTime from  Industry_BodyTestItem  order by ModifiedTime desc limit 1 ";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(strSql, null);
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

		// An empty table or a failed query leaves the initial empty string.
		return updateTime;
	}
    
    /**
     * Inserts one row, binding the eleven getters in the column order the read methods rely on.
     * Nothing here checks for an existing row first.
     */
    public void saveTransaction(Industry_BodyTestItem industry_BodyTestItem) {

		String strSql = "INSERT INTO [Industry_BodyTestItem]([ID],[Description] ,[Unit],[Index1] ,[Index2],[Index3] ,[Creator],[CreatedTime],"
				+ "[Modifier],[ModifiedTime],[Deleted]) values(?,?,?,?,?,?,?,?,?,?,?)";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(strSql, new Object[] { 
				industry_BodyTestItem.getID(),industry_BodyTestItem.getDescription(),industry_BodyTestItem.getUnit(),
				industry_BodyTestItem.getIndex1(),industry_BodyTestItem.getIndex2(),industry_BodyTestItem.getIndex3(),
				industry_BodyTestItem.getCreator(),industry_BodyTestItem.getCreatedTime(),industry_BodyTestItem.getModifier(),
				industry_BodyTestItem.getModifiedTime(),industry_BodyTestItem.getDeleted() });
		
	}
    
    /**
     * Marks the row as deleted instead of removing it, so getLastUpdateTime still sees its
     * ModifiedTime.
     */
    public void updateItemById(String id)
    {
    	if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
    	LanrariaApp.db.execSQL("update Industry_BodyTestItem set Deleted=1 where id =?", new Object[] { String.valueOf(id) });
    }

	/**
	 * Removes the row whose id equals the item's ID. Unlike updateItemById, the row is gone
	 * afterwards.
	 */
	public void delete(Industry_BodyTestItem industry_BodyTestItem) {
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Industry_BodyTestItem where id=?",
				new Object[] { industry_BodyTestItem.getID() });
	}
	
	/**
	 * Clears the entire table, including rows flagged as deleted.
	 */
	public void deleteAll() {
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Industry_BodyTestItem");
	}
	
	
}
