/*
 * Loads one group exercise by ID into a pojo by column position (ID, CombinationName, ExerciseID,
 * Creator, createdTime, Modifer, modifiedTime, Deleted, ShopID, index1 to index3). It also finds
 * the newest ModifiedTime and inserts or physically deletes rows. The writers let SQL errors
 * propagate, while the readers only print them and return what they have.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_FitnessGroupExercise;
import com.cyribex.sys.LanrariaApp;

/**
 * Reads and writes Industry_FitnessGroupExercise through the shared LanrariaApp.db handle, opening it
 * first if it is still null.
 */
public class Industry_FitnessGroupExerciseDao {
	Context context;

	/**
	 * Never returns null. With no match or a failed query, the new object comes back with no
	 * setter called, and when several rows match, later rows overwrite the fields set by earlier
	 * ones.
	 */
	public Industry_FitnessGroupExercise getAllExerciseGroupByID(String id) {
		Industry_FitnessGroupExercise exerciseGroup = new Industry_FitnessGroupExercise();
		// Rows with Deleted equal to '1' are excluded. NULL needs its own test because NULL != '1'
		// is not true in SQL.
		String sql = "select * from Industry_FitnessGroupExercise where id=?"
				+ " and  (deleted !='1' or deleted is null)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{id});
			if (cur != null) {
				while (cur.moveToNext()) {
					exerciseGroup.setID(cur.getString(0));
					exerciseGroup.setCombinationName(cur.getString(1));
					exerciseGroup.setExerciseID(cur.getString(2));
					exerciseGroup.setCreator(cur.getString(3));
					exerciseGroup.setCreatedTime(cur.getString(4));
					exerciseGroup.setModifer(cur.getString(5));
					exerciseGroup.setModifiedTime(cur.getString(6));
					exerciseGroup.setDeleted(cur.getString(7));
					exerciseGroup.setShopID(cur.getString(8));
					exerciseGroup.setIndex1(cur.getString(9));
					exerciseGroup.setIndex2(cur.getString(10));
					exerciseGroup.setIndex3(cur.getString(11));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return exerciseGroup;
	}


	/**
	 * Returns the greatest stored ModifiedTime, counting deleted rows too, or an empty string when
	 * the table is empty or the query fails.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_FitnessGroupExercise  order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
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
		return updateTime;
	}



	/**
	 * Binds all twelve fields in declared column order; an SQL error propagates to the caller.
	 */
	public void saveTransaction(Industry_FitnessGroupExercise exerciseGroup) {
		String sql = "INSERT INTO [Industry_FitnessGroupExercise]([ID],[CombinationName] ,[ExerciseID],[Creator],[createdTime],[Modifer],[modifiedTime]"
				+ ",[Deleted],[ShopID],[index1],[index2] ,[index3]) values(?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(
				sql,
				new Object[]{exerciseGroup.getID(), exerciseGroup.getCombinationName(),
						exerciseGroup.getExerciseID(), exerciseGroup.getCreator(), exerciseGroup.getCreatedTime(),
						exerciseGroup.getModifer(), exerciseGroup.getModifiedTime(), exerciseGroup.getDeleted(),
						exerciseGroup.getShopID(), exerciseGroup.getIndex1(), exerciseGroup.getIndex2(),
						exerciseGroup.getIndex3()});
	}


	/**
	 * Deletes by ID, unlike the exercise-type delete, which matches on index1.
	 */
	public void delete(Industry_FitnessGroupExercise exerciseGroup) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Industry_FitnessGroupExercise where ID=?",
				new Object[]{exerciseGroup.getID()});
	}

	public void deleteAll() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Industry_FitnessGroupExercise");
	}
}
