/*
 * Reads and deletes Industry_FitnessActivity rows through the shared LanrariaApp.db handle,
 * opening it first whenever it is null. Both reads map thirteen positional columns onto
 * Industry_FitnessActivity. Unlike the other table helpers, neither read applies a deleted filter,
 * so soft-deleted rows are returned too. Lookups are keyed on index1, while delete is keyed on id.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_FitnessActivity;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Industry_FitnessActivityDao {

	Context context;

	/**
	 * Rows come back in whatever order SQLite yields, since there is no order by. An empty table
	 * or a caught error gives an empty list.
	 */
	public ArrayList<Industry_FitnessActivity> getAllBehavior() {
		ArrayList<Industry_FitnessActivity> behaviorList = new ArrayList<Industry_FitnessActivity>();
		String sql = "select * from Industry_FitnessActivity";

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (null != cur) {
				while (cur.moveToNext()) {
					Industry_FitnessActivity behavior = new Industry_FitnessActivity();

					// CreatedTime is read from position 3, directly after RM, so this mapping
					// expects no creator column at that position. Every position must match the
					// table's column order exactly.
					behavior.setID(cur.getString(0));
					behavior.setBehaviorName(cur.getString(1));
					behavior.setRM(cur.getString(2));
					behavior.setCreatedTime(cur.getString(3));
					behavior.setModifier(cur.getString(4));
					behavior.setModifiedTime(cur.getString(5));
					behavior.setDeleted(cur.getString(6));
					behavior.setShopID(cur.getString(7));
					behavior.setIndex1(cur.getString(8));
					behavior.setIndex2(cur.getString(9));
					behavior.setIndex3(cur.getString(10));
					behavior.setIndex4(cur.getString(11));
					behavior.setIndex5(cur.getString(12));

					behaviorList.add(behavior);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return behaviorList;
	}

	/**
	 * Matches on index1, not ID. A miss returns an object with unset fields, several matches leave
	 * the last row's values, and a null argument is bound as the text "null".
	 */
	public Industry_FitnessActivity getBehaviorById(String index1) {
		Industry_FitnessActivity behavior = new Industry_FitnessActivity();

		String sql = "select * from Industry_FitnessActivity where index1 =?";

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(index1) });
			if (null != cur) {
				while (cur.moveToNext()) {

					behavior.setID(cur.getString(0));
					behavior.setBehaviorName(cur.getString(1));
					behavior.setRM(cur.getString(2));
					behavior.setCreatedTime(cur.getString(3));
					behavior.setModifier(cur.getString(4));
					behavior.setModifiedTime(cur.getString(5));
					behavior.setDeleted(cur.getString(6));
					behavior.setShopID(cur.getString(7));
					behavior.setIndex1(cur.getString(8));
					behavior.setIndex2(cur.getString(9));
					behavior.setIndex3(cur.getString(10));
					behavior.setIndex4(cur.getString(11));
					behavior.setIndex5(cur.getString(12));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return behavior;
	}

	/**
	 * Removes by the ID column, so the object needs its ID set even though lookups use index1.
	 */
	public void delete(Industry_FitnessActivity behavior) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_FitnessActivity where id=?",
				new Object[] { behavior.getID() });
	}

	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_FitnessActivity");
	}
}
