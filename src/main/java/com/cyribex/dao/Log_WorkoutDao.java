/*
 * Turns rows of the Log_Workout table into Log_Workout objects and per-duration WorkStatistics
 * summaries, and inserts or removes those rows. Most readers skip rows whose Deleted column is
 * '1'. They walk a cursor and copy the twenty columns by position into a new object, in the same
 * column order that saveTransaction writes. The two month-statistics methods count rows by index2
 * for one partA over an inclusive index1 range, then reverse the lists they build. Rows with a
 * null ID tie several methods together: deleteByIndex3 produces them, getLog_WorkoutByIdIsNull
 * returns them, and the two last-update-time queries leave them out.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_Workout;
import com.cyribex.record.WorkStatistics;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads and writes the Log_Workout table through the shared LanrariaApp.db handle, which each method
 * opens on first use if it is still null. Reads catch every exception, print it and return
 * whatever rows were read before the failure, possibly none. Writes let execSQL exceptions reach
 * the caller.
 */
public class Log_WorkoutDao {
	Context context;
	
	public Log_WorkoutDao(){
		
	}
	
	/**
	 * Returns every row not marked deleted, newest CreatedTime first, with all twenty columns
	 * mapped.
	 */
	public ArrayList<Log_Workout> getAllLog_Workout(){
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		
		Cursor cur = null;
		Log_Workout log_Workout = null;
		
		// The "deleted is null" branch is needed because in SQL a comparison with NULL is not
		// true, so "deleted != '1'" alone would drop rows whose Deleted is NULL.
		String sql = "select * from Log_Workout where (deleted !='1' or deleted is null)order by CreatedTime desc ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, null);
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					// The mapping uses column positions from "select *", so positions 0 to 19 must
					// follow the table's column order, ID first and MemberName last; reordering
					// the table columns would silently shift every field.
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Closing in finally releases the cursor even when a getter throws partway through the
			// rows.
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;
	}
	
	/**
	 * Builds one WorkStatistics per distinct index2 value among live rows for partA equal to
	 * coachCode whose index1 lies between startDate and endDate inclusive, plus a total row.
	 */
	public ArrayList<WorkStatistics> getLog_WorkoutByMonth(String startDate,String endDate, String coachCode){
		ArrayList<WorkStatistics> workStatisticsList = new ArrayList<WorkStatistics>();
		
		Cursor cur = null;
		int count = 0;
		
		String sql = "select index2, count(*) from Log_workout "
				+ " where (deleted is null or deleted !='1') and strftime(index1) >= strftime(?) and strftime(index1) <= strftime(?)"
				+ " and partA = ? group by index2";

		if(LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			// All three values are bound as parameters. String.valueOf turns a null argument into
			// the text "null" rather than binding NULL.
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(coachCode)});
			if(cur!=null){
				while(cur.moveToNext()){
					// The running sum of the per-group counts equals the number of matching rows,
					// which becomes the total row below.
					count = count + cur.getInt(1);
					WorkStatistics workStatistics = new WorkStatistics();
					// The label is the index2 value followed by the Chinese word for minutes, so a
					// group with index2 "30" shows as "30分钟".
					workStatistics.setWorkTime(cur.getString(0)+"分钟");
					workStatistics.setCount(cur.getInt(1)+"");
					
					workStatisticsList.add(workStatistics);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		// The total row is appended after the try block, so it is present even when the query
		// failed or matched nothing; in that case the list holds just the total with count "0".
		WorkStatistics workStatistics = new WorkStatistics();
		workStatistics.setWorkTime("合计");
		workStatistics.setCount(count+"");
		workStatisticsList.add(workStatistics);
		// Reversing puts the total first and the groups in reverse cursor order: cursor groups
		// 30→2 and 60→3 give [30分钟:2, 60分钟:3, 合计:5], returned as [合计:5, 60分钟:3, 30分钟:2].
		Collections.reverse(workStatisticsList);
		
		return workStatisticsList;
	}
	
	/**
	 * Counts live rows per (partB, index2) pair over the same range and coach filter, and returns
	 * one inner list per member (partB), each holding that member's per-duration counts.
	 */
	public ArrayList<ArrayList<WorkStatistics>> getLog_WorkoutDetailByMonth(String startDate,String endDate, String coachCode){
		ArrayList<ArrayList<WorkStatistics>> workStatisticsDetailList = new ArrayList<ArrayList<WorkStatistics>>();
		ArrayList<WorkStatistics> workStatisticsList = null;
		// name holds the partB of the current inner list; starting from "" means the first row
		// with a non-empty partB opens the first list.
		String name = "";
		
		Cursor cur = null;
		
		String sql = "select index2, count(*), partB,MemberName from Log_workout "
				+ "where (deleted is null or deleted !='1') and strftime(index1) >= strftime(?) "
				+ "and strftime(index1) <= strftime(?)  and partA = ? group by partB, index2";

		if(LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(coachCode)});
			if(cur!=null){
				while(cur.moveToNext()){
					WorkStatistics workStatistics = new WorkStatistics();
					workStatistics.setWorkTime(cur.getString(0)+"分钟");
					workStatistics.setCount(cur.getInt(1)+"");
					workStatistics.setMemberCode(cur.getString(2));
					workStatistics.setMemberName(cur.getString(3));
					
					// start a new list whenever the member changes
					if(!name.equals(cur.getString(2))){
						if(workStatisticsList!=null)
							workStatisticsDetailList.add(workStatisticsList);
						workStatisticsList =  new ArrayList<WorkStatistics>();
						name = cur.getString(2);
					}
					workStatisticsList.add(workStatistics);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		// The loop adds a list only when the next one begins, so the list still being filled when
		// the loop ends is added here. Without this the last member would be lost.
		if(workStatisticsList!=null)
			workStatisticsDetailList.add(workStatisticsList);
		// Only the order of the inner lists is reversed, not their entries: cursor rows
		// (A,30),(A,60),(B,30) give [[A30,A60],[B30]], returned as [[B30],[A30,A60]].
		Collections.reverse(workStatisticsDetailList);

		return workStatisticsDetailList;
	}
	
	/**
	 * Returns live rows for partA whose index1 contains the text showYear + "-" + showMonth, one
	 * row per distinct index1 value.
	 */
	public ArrayList<Log_Workout> getLog_WorkoutByYear(String partA, String showYear,String showMonth)
	{
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		Cursor cur = null;
		Log_Workout log_Workout = null;
		
		
		// Because of "group by index1", SQLite returns one row per index1 value, and the other
		// columns come from one row of that group. Callers get one row per index1 value, not every
		// workout.
		String sql = "select * from Log_Workout where (deleted is null or deleted !='1') and parta = ? and index1 like ? group by index1 order by starttime desc,endtime desc";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			// The pattern is a substring match: showYear "Y" and showMonth "M" become "%Y-M%", so
			// the month text must appear exactly as it is written inside index1.
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA), "%"+showYear+"-"+showMonth+"%"});
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;

	}
	
	/**
	 * Returns all live rows for the given partA, with the latest index1 first, then by StartTime
	 * and EndTime, both descending.
	 */
	public ArrayList<Log_Workout> getLog_WorkoutByPartAB(String partA)
	{
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		Cursor cur = null;
		Log_Workout log_Workout = null;
		
		
		String sql = "select * from Log_Workout where partA=? and(deleted !='1' or deleted is null)order by index1 desc, starttime desc,endtime desc";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA)});
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;

	}
	
	/**
	 * Unlike getLog_WorkoutByYear there is no grouping, so every live row for partA whose index1
	 * contains date is returned.
	 */
	public ArrayList<Log_Workout> getLog_WorkoutByPartABDate(String partA, String date)
	{
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		Cursor cur = null;
		Log_Workout log_Workout = null;
		
		String sql = "select * from Log_Workout where (deleted is null or deleted !='1') and parta = ? and index1 like ?  order by starttime desc,endtime desc";

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA), "%"+date+"%"});
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;

	}
	
	/**
	 * Returns the distinct index1 values of live rows for partA containing date, joined with a
	 * comma after each one, so two values a and b give "a,b," and no match gives "".
	 */
	public String getIndex1ByPartADate(String partA, String date)
	{
		StringBuffer buffer = new StringBuffer(); 
		Cursor cur = null;
		String index1 = "";
		// Rows with a NULL index1 never match LIKE, so no "null" text can enter the buffer.
		String sql = "select index1 from Log_Workout where (deleted is null or deleted !='1') and parta = ? and index1 like ? group by index1 order by starttime desc,endtime desc";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA), "%"+date+"%"});
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					index1 = cur.getString(0);
					buffer.append(index1).append(",");
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return buffer.toString();

	}
	
	/**
	 * Runs the same filter and ordering as getLog_WorkoutByPartAB, binding assisCoachCode as the
	 * partA value.
	 */
	public ArrayList<Log_Workout> getAssitLog_Workout(String assisCoachCode)
	{
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		Cursor cur = null;
		Log_Workout log_Workout = null;
		
		String sql = "select * from Log_Workout where (deleted is null or deleted!='1') and parta = ? order by index1 desc,starttime desc,endtime desc";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(assisCoachCode)});
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;

	}
	
	/**
	 * Narrows getLog_WorkoutByPartAB to rows that also match partB exactly.
	 */
	public ArrayList<Log_Workout> getLog_WorkoutByPartA(String partA, String partB)
	{
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		Cursor cur = null;
		Log_Workout log_Workout = null;
		
		
		String sql = "select * from Log_Workout where partA=? and partB=? and(deleted !='1' or deleted is null)order by index1 desc, starttime desc,endtime desc";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(partA), String.valueOf(partB)});
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;

	}
	
	/**
	 * Selects rows whose ID is NULL without any Deleted filter, so rows soft-deleted by
	 * deleteByIndex3, which nulls the ID, are included.
	 */
	public ArrayList<Log_Workout> getLog_WorkoutByIdIsNull()
	{
		ArrayList<Log_Workout> log_WorkoutList = new ArrayList<Log_Workout>();
		Cursor cur = null;
		Log_Workout log_Workout = null;
		String sql = "select * from  Log_Workout  where ID is null ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		try{
			cur = LanrariaApp.db.rawQuery(sql, null);
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					log_Workout = new Log_Workout();
					log_Workout.setID(cur.getString(0));
					log_Workout.setPartA(cur.getString(1));
					log_Workout.setPartB(cur.getString(2));
					log_Workout.setStartTime(cur.getString(3));
					log_Workout.setEndTime(cur.getString(4));
					log_Workout.setReserveclassID(cur.getString(5));
					log_Workout.setReserved(cur.getString(6));
					log_Workout.setSubmitted(cur.getString(7));
					log_Workout.setCreator(cur.getString(8));
					log_Workout.setCreatedTime(cur.getString(9));
					log_Workout.setModifier(cur.getString(10));
					log_Workout.setModifiedTime(cur.getString(11));
					log_Workout.setDeleted(cur.getString(12));
					log_Workout.setIndex1(cur.getString(13));
					log_Workout.setIndex2(cur.getString(14));
					log_Workout.setIndex3(cur.getString(15));
					log_Workout.setIndex4(cur.getString(16));
					log_Workout.setIndex5(cur.getString(17));
					log_Workout.setCoachName(cur.getString(18));
					log_Workout.setMemberName(cur.getString(19));
					
					log_WorkoutList.add(log_Workout);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return log_WorkoutList;
	}
	
		
	/**
	 * Returns the largest ModifiedTime among rows for partA equal to coachCode that have a
	 * non-empty ID. Soft-deleted rows have a NULL ID and are therefore ignored.
	 */
	public String getLastUpdateTimeByCoachCode(String coachCode){

		String updateTime = "";
		// The sort runs on ModifiedTime as stored, so the value picked is the largest under SQLite
		// ordering of those stored values.
		String sql = "select ModifiedTime from  Log_Workout where  partA = ? and (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
		
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try{
			cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(coachCode)});
			if(cur != null)
			{
				// With "limit 1" the loop runs at most once; it only copies the single value, if
				// there is one.
				while(cur.moveToNext())
				{
					updateTime = cur.getString(0);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		// When no row matched, the method returns a fixed epoch-date string instead of "", so
		// callers always get a lower bound to compare against.
		if(updateTime.equals(""))
			updateTime = "1970-01-01";
		
		return updateTime;
	}
	
	/**
	 * Same query without the coach filter. Unlike the per-coach version it returns "" when no row
	 * qualifies.
	 */
	public String getLastUpdateTime(){


		String updateTime = "";
		String sql = "select ModifiedTime from  Log_Workout where (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
		
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try{
			cur = LanrariaApp.db.rawQuery(sql, null);
			if(cur != null)
			{
				while(cur.moveToNext())
				{
					updateTime = cur.getString(0);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur != null)
				cur.close();
		}
		
		return updateTime;
	}

	/**
	 * Inserts one row with all twenty columns bound as parameters. The column list and the args
	 * array both follow the positional order the readers use, so a change to one must be made in
	 * all three places.
	 */
	public void saveTransaction(Log_Workout log_Workout){
		String sql = "INSERT INTO [Log_Workout](" +
				"[ID]," +
				"[PartA] ," +
				"[PartB] ," +
				"[StartTime]," +
				"[EndTime]," +
				"[ReserveclassID]," +
				"[Reserved] ," +
				"[Submitted]," +
				"[Creator] ," +
				"[createdTime]," +
				"[Modifier]," +
				"[modifiedTime]," +
				"[Deleted]," +
				"[Index1]," +
				"[Index2]," +
				"[Index3] ," +
				"[Index4]," +
				"[Index5]," +
				"[CoachName]," +
				"[MemberName]) values(" +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?)";
		
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		
		// args[i] fills the i-th "?", so index 0 is ID and index 19 is MemberName, matching the
		// bracketed column list above.
		Object[] args=new Object[20];
		args[0]=log_Workout.getID();
		args[1]=log_Workout.getPartA();
		args[2]=log_Workout.getPartB();
		args[3]=log_Workout.getStartTime();
		args[4]=log_Workout.getEndTime();
		args[5]=log_Workout.getReserveclassID();
		args[6]=log_Workout.getReserved();
		args[7]=log_Workout.getSubmitted();
		args[8]=log_Workout.getCreator();
		args[9]=log_Workout.getCreatedTime();
		args[10]=log_Workout.getModifier();
		args[11]=log_Workout.getModifiedTime();
		args[12]=log_Workout.getDeleted();
		args[13]=log_Workout.getIndex1();
		args[14]=log_Workout.getIndex2();
		args[15]=log_Workout.getIndex3();
		args[16]=log_Workout.getIndex4();
		args[17]=log_Workout.getIndex5();
		args[18]=log_Workout.getCoachName();
		args[19]=log_Workout.getMemberName();
		LanrariaApp.db.execSQL(sql,args);
	}
	
	public void delete(Log_Workout log_Workout)
	{
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// Hard-deletes by ID, removing every row whose id equals the given object's ID.
		LanrariaApp.db.execSQL("delete from Log_Workout where id=?", new Object[]{log_Workout.getID()});
	}	
	
	public void deleteByUUId(String index3)
	{
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// Hard-deletes every row whose index3 equals the argument, whatever its Deleted or ID
		// value.
		LanrariaApp.db.execSQL("delete from Log_Workout where index3=?", new Object[]{index3});
	}
	
	public void deleteAll()
	{
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// Removes all rows, including soft-deleted ones and those with a NULL ID.
		LanrariaApp.db.execSQL("delete from Log_Workout");
	}
	
	// soft delete: clears the ID and marks the row as deleted
	public void deleteByIndex3(String index3)
	{
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		// index3 is bound as a parameter, but the timestamp from TimeUtils.getCurrentTimeLong() is
		// concatenated into the SQL text. Every row sharing that index3 is updated, and after the
		// update those rows are hidden from the readers that filter on Deleted.
		LanrariaApp.db.execSQL("update Log_Workout set ID=null, Deleted='1',  ModifiedTime='"+ TimeUtils.getCurrentTimeLong()+"' where index3 =?", new Object[]{index3});
	}
}
