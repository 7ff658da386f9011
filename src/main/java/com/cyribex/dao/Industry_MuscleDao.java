/*
 * Maps rows of the Industry_Muscle table to Industry_Muscle objects and back, with every method
 * going through the static LanrariaApp.db handle. Reads copy thirteen columns by position into the
 * setters, and the insert binds the same fields in the same order, so both depend on the table's
 * column layout. Only the full listing and the id lookup skip rows whose Deleted is '1'. Read
 * methods catch and print exceptions and return what they have built, while insert and deletes let
 * exceptions reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Muscle;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Industry_Muscle table through the shared LanrariaApp.db handle, opening it
 * first when the field is null.
 */
public class Industry_MuscleDao {
	Context context ;
	
	public ArrayList<Industry_Muscle> getAllIndustry_Muscle() { 
		ArrayList<Industry_Muscle> industry_MuscleList = new ArrayList<Industry_Muscle>(); 
		// A row is kept when Deleted is anything but '1' or is null; the explicit null test is
		// needed because in SQL NULL != '1' is not true, so unset rows would otherwise drop out.
		String sql = "select * from Industry_Muscle where (Deleted !='1' or Deleted is null)";  
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
		
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Muscle industry_Muscle = new Industry_Muscle();
					// Columns are read by index, so select * must return ID, name, description,
					// creator, createdTime, modifier, modifiedTime, deleted and index1 to index5
					// in that order; an added or moved column shifts every later field.
					industry_Muscle.setID(cur.getString(0));
					industry_Muscle.setName(cur.getString(1));
					industry_Muscle.setDescription(cur.getString(2));
					industry_Muscle.setCreator(cur.getString(3));
					industry_Muscle.setCreatedTime(cur.getString(4));
					industry_Muscle.setModifier(cur.getString(5));
					industry_Muscle.setModifiedTime(cur.getString(6));
					industry_Muscle.setDeleted(cur.getString(7));
					industry_Muscle.setIndex1(cur.getString(8));
					industry_Muscle.setIndex2(cur.getString(9));
					industry_Muscle.setIndex3(cur.getString(10));
					industry_Muscle.setIndex4(cur.getString(11));
					industry_Muscle.setIndex5(cur.getString(12));
					industry_MuscleList.add(industry_Muscle);
				}
			}
		} catch (Exception e) {
			// An exception mid-loop still returns the rows read so far, as a shorter list rather
			// than an error.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return industry_MuscleList;
	}
	
	public String getMuscleName(String exerciseId){
		
		String name="";
		// The Industry_FitnessExercise row whose index1 equals exerciseId supplies index2, which
		// is matched against Industry_Muscle.id; deleted rows are not filtered, and "" is returned
		// when nothing matches.
		String sql="select name from Industry_Muscle where id=(select index2 from Industry_FitnessExercise where index1=?)"; 
		Cursor cur = null;

		try {
			// Uses LanrariaApp.db as it is, so the database must already be open.
			cur = LanrariaApp.db.rawQuery(sql, new String[]{exerciseId});
			if (cur != null) {
				if (cur.moveToNext()) {
					name=cur.getString(0);
				} 
			}
		} catch (Exception e) {
			// A null LanrariaApp.db makes rawQuery throw inside the try, so the
			// NullPointerException lands here and the caller gets "" as for an unknown exercise.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return name;  
	}
	
	public  Industry_Muscle getIndustry_MuscleById(String id) {
		// The object exists before the query, so an id with no live row yields an empty
		// Industry_Muscle, never null; if several rows matched, the loop leaves the last one's
		// values.
		Industry_Muscle industry_Muscle = new Industry_Muscle();
		String sql = "select * from Industry_Muscle where id=? and (Deleted !='1' or Deleted is null)";
		 
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{id});
		
			if (cur != null) {
				while (cur.moveToNext()) {
					industry_Muscle.setID(cur.getString(0));
					industry_Muscle.setName(cur.getString(1));
					industry_Muscle.setDescription(cur.getString(2));
					industry_Muscle.setCreator(cur.getString(3));
					industry_Muscle.setCreatedTime(cur.getString(4));
					industry_Muscle.setModifier(cur.getString(5));
					industry_Muscle.setModifiedTime(cur.getString(6));
					industry_Muscle.setDeleted(cur.getString(7));
					industry_Muscle.setIndex1(cur.getString(8));
					industry_Muscle.setIndex2(cur.getString(9));
					industry_Muscle.setIndex3(cur.getString(10));
					industry_Muscle.setIndex4(cur.getString(11));
					industry_Muscle.setIndex5(cur.getString(12));
 					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return industry_Muscle;
	}

	public void saveTransaction(Industry_Muscle industry_Muscle) { 
		String sql = "INSERT INTO [Industry_Muscle]([ID],[name],[description],[creator],[createdTime],[modifier],[modifiedTime],[deleted],[index1],[index2],[index3],[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		// Any SQLException from execSQL is not caught here and reaches the caller.
		LanrariaApp.db.execSQL(
				sql, 
				new Object[] {
						industry_Muscle.getID(),
						industry_Muscle.getName(),
						industry_Muscle.getDescription(),
						industry_Muscle.getCreator(), 
						industry_Muscle.getCreatedTime(), 
						industry_Muscle.getModifier(),
						industry_Muscle.getModifiedTime(),
						industry_Muscle.getDeleted(),
						industry_Muscle.getIndex1(),
						industry_Muscle.getIndex2(),
						industry_Muscle.getIndex3(),
						industry_Muscle.getIndex4(),
						industry_Muscle.getIndex5()}); 
	}
	
	public String getLastUpdateTime() { 
		String updateTime = "";
		// Deleted rows count too, and values are ordered as stored, so text timestamps give the
		// newest only when their format sorts lexically; an empty table returns "".
		String sql = "select ModifiedTime from  Industry_Muscle order by ModifiedTime desc limit 1 ";
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
 		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				if (cur.moveToNext()) {
					updateTime=cur.getString(0);
				} 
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
	
	public void delete(Industry_Muscle industry_Medal) {
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		// Removes the row outright by ID rather than marking Deleted.
		LanrariaApp.db.execSQL("delete from Industry_Muscle where id=?",new Object[]{industry_Medal.getID()});	
		
	}
	
	  public void deleteAll() {
		  if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		  // Clears every row, marked-deleted ones included, so getLastUpdateTime then returns "".
		  LanrariaApp.db.execSQL("delete from Industry_Muscle");	
		 }
}
