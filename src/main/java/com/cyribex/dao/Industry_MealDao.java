/*
 * Reads one Industry_Meal row by id, reports the newest ModifiedTime, and inserts or deletes rows,
 * all through the static LanrariaApp.db, which is opened on demand when null. The read and the
 * insert map fifteen columns by position, so they rely on the table keeping the order ID, Name,
 * FoodID, Volume, Creator, createdTime, Modifer, modifiedTime, Deleted, ShopID, index1 to index5.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Meal;
import com.cyribex.sys.LanrariaApp;

public class Industry_MealDao {

	Context context;

	public Industry_MealDao() {
	}

	/**
	 * Returns an empty Industry_Meal rather than null when no live row has this id; if several
	 * rows share it, the last one read fills the object. A null id binds the text "null" through
	 * String.valueOf.
	 */
	public Industry_Meal getMealById(String id) {
		Industry_Meal m = new Industry_Meal();
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		String sql = "select * from Industry_Meal where id=? and  (deleted !='1' or deleted is null)";
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(id) });
			if (cur != null) {
				while (cur.moveToNext()) {
					m.setID(cur.getString(0));
					m.setName(cur.getString(1));
					m.setFoodID(cur.getString(2));
					m.setVolume(cur.getString(3));
					m.setCreator(cur.getString(4));
					m.setCreatedTime(cur.getString(5));
					m.setModifer(cur.getString(6));
					m.setModifiedTime(cur.getString(7));
					// Deleted sits at position 8 and ShopID at 9 here, unlike the layout in
					// Industry_LevelDao.
					m.setDeleted(cur.getString(8));
					m.setShopID(cur.getString(9));
					m.setIndex1(cur.getString(10));
					m.setIndex2(cur.getString(11));
					m.setIndex3(cur.getString(12));
					m.setIndex4(cur.getString(13));
					m.setIndex5(cur.getString(14));
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		 
		}
		return m;
	}

	public String getLastUpdateTime() {
		String updateTime = "";
		// Only rows with a non-null ID count, whether flagged Deleted or not; "" is returned when
		// there are none.
		String sql = "select ModifiedTime from  Industry_Meal where ID is not null order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}
		} 
		 catch (Exception e) {
				e.printStackTrace();
			}
			 
			 
		finally {
			if (cur != null)
				cur.close();
			
		}
		return updateTime;
	}

	public void saveTransaction(Industry_Meal meal) {
		// Values are bound in the order of the column list, and execSQL errors are not caught
		// here.
		String sql = "INSERT INTO [Industry_Meal]([ID],[Name],[FoodID],[Volume],[Creator],[createdTime],[Modifer],[modifiedTime],[Deleted],[ShopID],[index1],[index2] ,[index3],[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL(sql,
				new Object[] { meal.getID(), meal.getName(), meal.getFoodID(), meal.getVolume(), meal.getCreator(),
						meal.getCreatedTime(), meal.getModifer(), meal.getModifiedTime(), meal.getDeleted(), meal.getShopID(),
						meal.getIndex1(), meal.getIndex2(), meal.getIndex3(), meal.getIndex4(), meal.getIndex5() });
	}

	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		LanrariaApp.db.execSQL("delete from Industry_Meal");
	}

	public void delete(Industry_Meal meal) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Deletes the row physically, so a later getMealById for the same id returns an empty
		// object.
		LanrariaApp.db.execSQL("delete from Industry_Meal where id=?", new Object[] { meal.getID() });
	}

}
