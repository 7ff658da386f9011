/*
 * Reads the Industry_FoodType table through the shared LanrariaApp.db handle, opening it first
 * when it is still null. One method returns every row as an Industry_FoodType mapped by column
 * position 0 to 12. The other returns the newest ModifiedTime among one creator's rows that carry
 * an ID. Both print and swallow exceptions, close the cursor in finally, and fall back to an empty
 * list or an empty string.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_FoodType;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Industry_FoodTypeDao {
	Context context;

	// 获取所有的商品类型
	public ArrayList<Industry_FoodType> getAllFoodtype() {
		// Holds one object per row in cursor order. The list is empty, not null, when the table
		// has no rows or the query fails.
		ArrayList<Industry_FoodType> foodtypeList = new ArrayList<Industry_FoodType>();
		Cursor cur = null;
		String sql = "select * from Industry_FoodType";
		if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FoodType industry_FoodType = new Industry_FoodType();
					// Positions 0 to 12 must follow the table's column order; inserting a column
					// shifts every later setter onto the wrong field.
					industry_FoodType.setID(cur.getString(0));
					industry_FoodType.setFoodType(cur.getString(1));
					industry_FoodType.setCreater(cur.getString(2));
					industry_FoodType.setCreatedTime(cur.getString(3));
					industry_FoodType.setModifer(cur.getString(4));
					industry_FoodType.setModifiedTime(cur.getString(5));
					industry_FoodType.setDeleted(cur.getString(6));
					industry_FoodType.setShopID(cur.getString(7));
					industry_FoodType.setIndex1(cur.getString(8));
					industry_FoodType.setIndex2(cur.getString(9));
					industry_FoodType.setIndex3(cur.getString(10));
					industry_FoodType.setIndex4(cur.getString(11));
					industry_FoodType.setIndex5(cur.getString(12));
					foodtypeList.add(industry_FoodType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return foodtypeList;
	}
	 public String getLastUpdateTime(String coachCode) {
		 String updateTime = "";
		 Cursor cur = null;
		 // Filters on the Creater column, spelled differently from the creator column that
		 // Industry_FoodDao filters on. Rows with an empty or NULL ID are ignored, and "" is
		 // returned when nothing matches.
		 String sql = "select ModifiedTime from  Industry_FoodType where Creater = ? and (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
		 if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		 try {
			 cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(coachCode) });
			 if (cur != null && cur.moveToNext()) {
				 updateTime = cur.getString(0);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 } finally {
			 if (cur != null) cur.close();
		 }
		 return updateTime;
	 }
}
