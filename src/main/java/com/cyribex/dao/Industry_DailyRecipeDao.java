/*
 * Reads, inserts and removes rows of the Industry_DailyRecipe table through the static handle
 * LanrariaApp.db, which each method opens itself while it is still null, so callers need no set-up
 * call first. The lookup copies result columns by position onto an Industry_DailyRecipe and skips
 * rows whose deleted flag is '1'. The insert binds fifteen fields in the same column order. The
 * deletes remove one row by id or the whole table.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_DailyRecipe;
import com.cyribex.sys.LanrariaApp;

public class Industry_DailyRecipeDao {
	Context context;

	/**
	 * Returns a fresh object even when nothing matches, so a miss or a caught query error gives
	 * unset fields rather than null. If several rows share the id, each pass overwrites the same
	 * object and the last row wins. A null id is bound as the text "null" by String.valueOf.
	 */
	public Industry_DailyRecipe getDayFoodGroupById(String foodtypeId) {
		Industry_DailyRecipe foodtype = new Industry_DailyRecipe();
		String sql = "select * from Industry_DailyRecipe where id=? and  (deleted !='1' or deleted is null)";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(foodtypeId) });
			if (null != cur) {
				while (cur.moveToNext()) {
					// Columns are read by position from select *, so this order must match the
					// table's physical column order; adding or reordering a column shifts every
					// field after it.
					foodtype.setID(cur.getString(0));
					foodtype.setDayGroupName(cur.getString(1));
					foodtype.setMeal_ids(cur.getString(2));
					foodtype.setMealIndex(cur.getString(3));
					foodtype.setCreator(cur.getString(4));
					foodtype.setCreatedTime(cur.getString(5));
					foodtype.setModifier(cur.getString(6));
					foodtype.setModifiedTime(cur.getString(7));
					foodtype.setDeleted(cur.getString(8));
					foodtype.setShopID(cur.getString(9));
					foodtype.setIndex1(cur.getString(10));
					foodtype.setIndex2(cur.getString(11));
					foodtype.setIndex3(cur.getString(12));
					foodtype.setIndex4(cur.getString(13));
					foodtype.setIndex5(cur.getString(14));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return foodtype;
	}

	/**
	 * Applies no deleted filter, so soft-deleted rows still count. Returns the empty string when
	 * the table has no rows or the query throws.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_DailyRecipe  order by ModifiedTime desc limit 1 ";

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (null != cur) {
				while (cur.moveToNext()) {
					updateTime = cur.getString(0);
				}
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
	 * The fifteen placeholders line up with the fifteen getters in column order. Unlike the reads,
	 * any error from execSQL is not caught here and reaches the caller.
	 */
	public void saveTransaction(Industry_DailyRecipe dayFoodGroup) {
		String sql = "INSERT INTO [Industry_DailyRecipe]"
				+ "([ID],[DayGroupName],[Meal_ids] "
				+ ",[MealIndex],[Creator] "
				+ ",[createdTime],[Modifier]"
				+ ",[modifiedTime],[Deleted],[ShopID]"
				+ ",[index1],[index2],[index3],[index4],[index5])"
				+ "values"
				+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
				+ ")";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL(
				sql,
				new Object[] { dayFoodGroup.getID(),
						dayFoodGroup.getDayGroupName(),
						dayFoodGroup.getMeal_ids(),
						dayFoodGroup.getMealIndex(),
						dayFoodGroup.getCreator(),
						dayFoodGroup.getCreatedTime(),
						dayFoodGroup.getModifier(),
						dayFoodGroup.getModifiedTime(),
						dayFoodGroup.getDeleted(),
						dayFoodGroup.getShopID(),
						dayFoodGroup.getIndex1(),
						dayFoodGroup.getIndex2(),
						dayFoodGroup.getIndex3(),
						dayFoodGroup.getIndex4(),
						dayFoodGroup.getIndex5() });
	}

	/**
	 * Removes the row physically by id rather than setting Deleted, so it also drops out of
	 * getLastUpdateTime.
	 */
	public void delete(Industry_DailyRecipe dayFoodGroup) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_DailyRecipe where id=?",
				new Object[] { dayFoodGroup.getID() });
	}

	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_DailyRecipe");
	}
}
