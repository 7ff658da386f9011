/*
 * Maps rows of the Broadcast_Others table to Broadcast_Others objects and back. The list query
 * fills each object from columns 0 to 21 by position, and saveTransaction binds the same 22 fields
 * in table order. The deletes remove rows by id or the whole table. All methods share the static
 * LanrariaApp.db handle, and closeDb sets it to null so that whichever DAO call comes next reopens
 * it through openDatabase.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyribex.pojo.Broadcast_Others;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Broadcast_Others table through the shared LanrariaApp.db connection. Each
 * method opens that connection itself if it is still null.
 */
public class Broadcast_OthersDao {
	
	Context context;
	SQLiteDatabase db;
	
	
	public Broadcast_OthersDao(){
		// Snapshot of the shared handle at construction; the methods below use LanrariaApp.db
		// directly, so a reopen after closeDb is not reflected in this field.
		db = LanrariaApp.db;

	}
	
	/**
	 * 获取所有广播
	 * @return
	 */
	public ArrayList<Broadcast_Others> getAllIndustry_Product() {
		ArrayList<Broadcast_Others> industry_ProductList = new ArrayList<Broadcast_Others>();
		Cursor cur = null;
		// The NULL test is listed separately because Deleted != '1' yields NULL, not true, when
		// Deleted is NULL; without it, rows never flagged would be dropped.
		String sql = "select * from Broadcast_Others where (Deleted !='1' or Deleted is null)";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Broadcast_Others broadcast_Others = new Broadcast_Others();
					// Columns are read by position, so this relies on select * returning them in
					// table order, ID at 0 through ShopID at 21; adding or reordering a column
					// shifts every setter.
					broadcast_Others.setID(cur.getString(0));
					broadcast_Others.setClassID(cur.getString(1));
					broadcast_Others.setTitle(cur.getString(2));
					broadcast_Others.setContent_Txt(cur.getString(3));
					broadcast_Others.setContent_Html(cur.getString(4));
					broadcast_Others.setContent_Others(cur.getString(5));
					broadcast_Others.setRich_Img(cur.getString(6));
					broadcast_Others.setRich_Audio(cur.getString(7));
					broadcast_Others.setRich_Video(cur.getString(8));
					broadcast_Others.setRich_Other(cur.getString(9));
					broadcast_Others.setEfficientTime(cur.getString(10));
					broadcast_Others.setCreator(cur.getString(11));
					broadcast_Others.setCreatedTime(cur.getString(12));
					broadcast_Others.setModifer(cur.getString(13));
					broadcast_Others.setModifiedTime(cur.getString(14));
					broadcast_Others.setDeleted(cur.getString(15));
					broadcast_Others.setIndex1(cur.getString(16));
					broadcast_Others.setIndex2(cur.getString(17));
					broadcast_Others.setIndex3(cur.getString(18));
					broadcast_Others.setIndex4(cur.getString(19));
					broadcast_Others.setIndex5(cur.getString(20));
					broadcast_Others.setShopID(cur.getString(21));
					
					industry_ProductList.add(broadcast_Others);
				} 
			}
		} catch (Exception e) {
			// A failure mid-scan is only printed; rows mapped before it stay in the returned list.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return industry_ProductList;
	}
	
	/**
	 * 增加
	 * @param broadcast_Others
	 */
	public void saveTransaction(Broadcast_Others broadcast_Others) {
		// The 22 placeholders are bound positionally from the array below, which must list its
		// values in this same column order.
		String sql = "INSERT INTO [Broadcast_Others]([ID],[classID]," +
				"[Title],[Content_Txt] ,[Content_Html]," +
				"[Content_Others] ,[Rich_Img],[Rich_Audio]," +
				"[Rich_Video],[Rich_Other],[EfficientTime]," +
				"[Creator],[createdTime],[Modifer]," +
				"[modifiedTime],[Deleted],[index1]," +
				"[index2],[index3],[index4]," +
				"[index5],[ShopID]" +
				") values(?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?)";
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Nothing is caught here, so any SQLException from the insert reaches the caller.
		LanrariaApp.db.execSQL(sql,new Object[] {
				broadcast_Others.getID(),broadcast_Others.getClassID(),
				broadcast_Others.getTitle(),broadcast_Others.getContent_Txt(),broadcast_Others.getContent_Html(),
				broadcast_Others.getContent_Others(),broadcast_Others.getRich_Img(),broadcast_Others.getRich_Audio(),
				broadcast_Others.getRich_Video(),broadcast_Others.getRich_Other(),broadcast_Others.getEfficientTime(),
				broadcast_Others.getCreator(),broadcast_Others.getCreatedTime(),broadcast_Others.getModifer(),
				broadcast_Others.getModifiedTime(),broadcast_Others.getDeleted(),broadcast_Others.getIndex1(),
				broadcast_Others.getIndex2(),broadcast_Others.getIndex3(),broadcast_Others.getIndex4(),
				broadcast_Others.getIndex5(),broadcast_Others.getShopID()
		});
	}

	public void delete(Broadcast_Others broadcast_Others) {
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// A Broadcast_Others with a null ID deletes nothing, since id = NULL is never true in SQL.
		LanrariaApp.db.execSQL("delete from Broadcast_Others where id=?",
				new Object[] { broadcast_Others.getID() });
	}

	public void deleteAll() {
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Removes every row, soft-deleted ones included.
		LanrariaApp.db.execSQL("delete from Broadcast_Others");
	}
	
	public void closeDb(){
		// Opens a connection only to close it when none is open; nulling the field afterward makes
		// the next call from any DAO reopen it.
		if(LanrariaApp.db == null){
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}
}
