/*
 * Reads, inserts, updates and deletes rows of the Industry_FitnessPhrase table. The two lookups
 * map each `select *` row by column position 0–19, so they depend on the table's column order
 * matching the column list that saveTransaction inserts. Only the lookups skip rows whose deleted
 * flag is '1'; getLastUpdateTime and the delete methods see every row. Read methods catch and
 * print exceptions and still return a result, while exceptions from the write methods reach the
 * caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_FitnessPhrase;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for the Industry_FitnessPhrase table through the shared LanrariaApp.db handle. Every
 * method opens that handle first if it is still null, so any of them can be called first.
 */
public class Industry_FitnessPhraseDao {
	Context context;
		

	
	/**
	 * Returns every live phrase whose PlanID equals plan_id, in the order SQLite yields them. The
	 * result is never null: it is an empty list when nothing matches or the query fails at once.
	 */
	public  ArrayList<Industry_FitnessPhrase> getPlanStepByPlanID(String plan_id){
		String sqlString="";
		// The `is null` branch is required because in SQL `NULL != '1'` is NULL, not true, so rows
		// with no flag would otherwise be dropped.
		sqlString="select * from Industry_FitnessPhrase where PlanID=?"
				+ " and  (deleted !='1' or deleted is null)";
		
		ArrayList<Industry_FitnessPhrase> list = new ArrayList<Industry_FitnessPhrase>();
		
		if (LanrariaApp.db==null) {LanrariaApp.db=LanrariaApp.openDatabase();}
		
		Cursor cur = null;
		try {
			// String.valueOf on a null plan_id yields the text "null", so a null argument only
			// matches a PlanID stored as that literal text.
			cur = LanrariaApp.db.rawQuery(sqlString, new String[]{String.valueOf(plan_id)});
			if (cur != null) {				
				while(cur.moveToNext()) {
					Industry_FitnessPhrase exercise=new Industry_FitnessPhrase();				
					
					// Columns are read by index, so adding, removing or reordering table columns
					// silently shifts every field after the change.
					exercise.setID(cur.getString(0));
					exercise.setPlanID(cur.getString(1));
					exercise.setPharse(cur.getString(2));
					
					exercise.setGoal(cur.getString(3));
					exercise.setDuration(cur.getString(4));
					exercise.setFrequency(cur.getString(5));
					exercise.setReps(cur.getString(6));
					
					exercise.setCombinationID(cur.getString(7));
					exercise.setRecipeID(cur.getString(8));
					exercise.setCreator(cur.getString(9));
					exercise.setCreatedTime(cur.getString(10));
					
					exercise.setModify(cur.getString(11));
					exercise.setModifiedTime(cur.getString(12));
					exercise.setDeleted(cur.getString(13));
					
					exercise.setIndex1(cur.getString(14));
					exercise.setIndex2(cur.getString(15));
					exercise.setIndex3(cur.getString(16));
					exercise.setIndex4(cur.getString(17));
					exercise.setIndex5(cur.getString(18));
					exercise.setShopID(cur.getString(19));
					
					list.add(exercise);
				}
			}
		} catch (Exception e) {
			// Rows added before the failure stay in the list, so a failed read can return a
			// partial result.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal and the exception path.
			if (cur != null)
				cur.close();
		}
		return list;
	}
	
	/**
	 * Returns the live phrase with this ID, or null when none matches or the query throws.
	 */
	public  Industry_FitnessPhrase getPlanStepByID(String phrase_id){
		String sqlString="";
		sqlString="select * from Industry_FitnessPhrase where ID=?"
				+ " and  (deleted !='1' or deleted is null)";
	
		Industry_FitnessPhrase exercise=null;
		
		if (LanrariaApp.db==null) {LanrariaApp.db=LanrariaApp.openDatabase();}
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sqlString, new String[]{String.valueOf(phrase_id)});
			if (cur != null) {				
				while(cur.moveToNext()) {
					// A new object is built for each row, so if several rows share the ID, the
					// last one read is returned.
					exercise=new Industry_FitnessPhrase();				
					
					exercise.setID(cur.getString(0));
					exercise.setPlanID(cur.getString(1));
					exercise.setPharse(cur.getString(2));
					
					exercise.setGoal(cur.getString(3));
					exercise.setDuration(cur.getString(4));
					exercise.setFrequency(cur.getString(5));
					exercise.setReps(cur.getString(6));
					
					exercise.setCombinationID(cur.getString(7));
					exercise.setRecipeID(cur.getString(8));
					exercise.setCreator(cur.getString(9));
					exercise.setCreatedTime(cur.getString(10));
					
					exercise.setModify(cur.getString(11));
					exercise.setModifiedTime(cur.getString(12));
					exercise.setDeleted(cur.getString(13));
					
					exercise.setIndex1(cur.getString(14));
					exercise.setIndex2(cur.getString(15));
					exercise.setIndex3(cur.getString(16));
					exercise.setIndex4(cur.getString(17));
					exercise.setIndex5(cur.getString(18));
					exercise.setShopID(cur.getString(19));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exercise;
	}
	
	
	/**
	 * Returns the largest ModifiedTime over all rows, soft-deleted ones included, or "" for an
	 * empty table or a failed query. SQLite sorts NULLs last in descending order, so null comes
	 * back only when every row's ModifiedTime is NULL.
	 */
	public  String  getLastUpdateTime(){		
		String lastTime="";
		
		String sql="select ModifiedTime from  Industry_FitnessPhrase  order by ModifiedTime desc limit 1 ";

		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		Cursor cur=null;
		try {			
			cur=LanrariaApp.db.rawQuery(sql, null);
			if(cur!=null && cur.moveToNext()){				
				lastTime=cur.getString(0);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur!=null){cur.close();}
		}
		
		return lastTime;
	}	
	
	
	/**
	 * Binds the phrase's twenty getters in the same order as the column list. An SQL error from
	 * execSQL is not caught here.
	 */
	public  void saveTransaction(Industry_FitnessPhrase industry_FitnessPhrase){
		String sql="INSERT INTO [Industry_FitnessPhrase]([ID],[PlanID],[Pharse] ," +
				"[Goal],[Duration],[Frequency] ," +
				"[Reps],[CombinationID],[RecipeID],[Creator],[createdTime]," +
				"[Modify],[modifiedTime],[Deleted] ,[index1],[index2] ," +
				"[index3],[index4],[index5],[ShopID])" +
				" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		LanrariaApp.db.execSQL(sql,new Object[]{industry_FitnessPhrase.getID(),
				industry_FitnessPhrase.getPlanID(),
				industry_FitnessPhrase.getPharse(),
				
				industry_FitnessPhrase.getGoal(),
				industry_FitnessPhrase.getDuration(),
				industry_FitnessPhrase.getFrequency(),
				
				industry_FitnessPhrase.getReps(),
				industry_FitnessPhrase.getCombinationID(),
				industry_FitnessPhrase.getRecipeID(),
				
				industry_FitnessPhrase.getCreator(),
				industry_FitnessPhrase.getCreatedTime(),
				industry_FitnessPhrase.getModify(),
				
				industry_FitnessPhrase.getModifiedTime(),
				industry_FitnessPhrase.getDeleted(),
				industry_FitnessPhrase.getIndex1(),
				
				industry_FitnessPhrase.getIndex2(),
				industry_FitnessPhrase.getIndex3(),
				industry_FitnessPhrase.getIndex4(),
				
				industry_FitnessPhrase.getIndex5(),
				industry_FitnessPhrase.getShopID()
		});
	}
	
	/**
	 * Sets CombinationID on the row with this id, whether or not it is soft-deleted. A null
	 * CombinationID is stored as the text "null" because of String.valueOf.
	 */
	public void updateShepExerciseGroup_ids(String id,String CombinationID){
		String sql="";
		if (LanrariaApp.db==null) {LanrariaApp.db=LanrariaApp.openDatabase();}
		
		sql="update Industry_FitnessPhrase set CombinationID=?"+
				" where id=?";	
		LanrariaApp.db.execSQL(sql, new Object[]{String.valueOf(CombinationID), String.valueOf(id)});
	}
	
	/**
	 * Physically removes the row with the phrase's ID rather than setting the deleted flag that
	 * the lookups check.
	 */
	public void delete(Industry_FitnessPhrase industry_FitnessPhrase){
		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		LanrariaApp.db.execSQL("delete from Industry_FitnessPhrase where id=?", new Object[]{industry_FitnessPhrase.getID()});
	}
	
	/**
	 * Empties the table, soft-deleted rows included.
	 */
	public void deleteAll(){
		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		LanrariaApp.db.execSQL("delete from Industry_FitnessPhrase");
	}
	
}
