/*
 * Stores and reads Industry_FitnessPlan rows in the shared LanrariaApp.db, which each method opens
 * first if it is still null. getAllPlan maps `select *` rows by position 0–14 in the same column
 * order that saveTransaction inserts. getLastUpdateTime reports the newest ModifiedTime, and the
 * delete methods remove rows outright instead of flagging them.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_FitnessPlan;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Industry_FitnessPlanDao {
	Context context;
	
	/**
	 * Returns the creator's plans that are not soft-deleted and whose index5 is '0' or contains
	 * memercode anywhere. For example, memercode "12" matches both "A12B" and "120". A null
	 * memercode becomes the pattern "%null%", and any % or _ inside it act as LIKE wildcards.
	 */
	public  ArrayList<Industry_FitnessPlan> getAllPlan(String creator,String memercode){
		String sqlString="select * from Industry_FitnessPlan where (index5 is '0' or index5 like ?) and "+
				"Creator=? and (deleted !='1' or deleted is null)";
		
		ArrayList<Industry_FitnessPlan> list = new ArrayList<Industry_FitnessPlan>();
		
		if (LanrariaApp.db==null) {LanrariaApp.db=LanrariaApp.openDatabase();}
		
		Cursor cur = null;
		try {
			// Arguments follow the placeholder order: the LIKE pattern first, then creator.
			cur = LanrariaApp.db.rawQuery(sqlString, new String[]{"%"+memercode+"%", String.valueOf(creator)});
			if (cur != null) {				
				while(cur.moveToNext()) {
					Industry_FitnessPlan plan=new Industry_FitnessPlan();				
					
					// Positional reads; the order must match the table's columns as listed in
					// saveTransaction.
					plan.setID(cur.getString(0));
					plan.setClassID(cur.getString(1));
					plan.setDescription(cur.getString(2));
					
					plan.setTimes(cur.getString(3));
					plan.setCreator(cur.getString(4));
					plan.setCreatedTime(cur.getString(5));
					
					plan.setModifer(cur.getString(6));
					plan.setModifiedTime(cur.getString(7));
					plan.setDeleted(cur.getString(8));
					
					plan.setIndex1(cur.getString(9));
					plan.setIndex2(cur.getString(10));
					plan.setIndex3(cur.getString(11));
					
					plan.setIndex4(cur.getString(12));
					plan.setIndex5(cur.getString(13));
					plan.setShopID(cur.getString(14));
				
					list.add(plan);
				}
			}
		} catch (Exception e) {
			// Plans read before the error are still returned.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return list;
	}
	
	/**
	 * Newest ModifiedTime across all plans, deleted ones included, or "" when the table is empty
	 * or the query fails.
	 */
	public  String  getLastUpdateTime(){		
		String lastTime="";
		
		String sql="select ModifiedTime from  Industry_FitnessPlan  order by ModifiedTime desc limit 1 ";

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
	 * Inserts one row with fifteen bound values in column order. SQL errors are not caught here.
	 */
	public  void saveTransaction(Industry_FitnessPlan plan){
		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		LanrariaApp.db.execSQL("INSERT INTO Industry_FitnessPlan" +
				"([ID],[classID],[Description]," +
				"[Times],[Creator],[createdTime]," +
				"[Modifer],[modifiedTime],[Deleted]," +
				"[index1] ,[index2],[index3],[index4] ," +
				"[index5],[ShopID])" +
				" values" +
				"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
				,new Object[]{	
					plan.getID(),
					plan.getClassID(),
					plan.getDescription(),
					
					plan.getTimes(),
					plan.getCreator(),
					plan.getCreatedTime(),

					plan.getModifer(),
					plan.getModifiedTime(),
					plan.getDeleted(),

					plan.getIndex1(),
					plan.getIndex2(),
					plan.getIndex3(),
					plan.getIndex4(),

					plan.getIndex5(),
					plan.getShopID()
				});
	}	
	
	/**
	 * Removes every plan row.
	 */
	public void deleteAll(){
		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		LanrariaApp.db.execSQL("delete from Industry_FitnessPlan");
	}
	
	/**
	 * Hard-deletes by the plan's ID, leaving the deleted flag unused.
	 */
	public void delete(Industry_FitnessPlan industry_FitnessPlan){
		if(LanrariaApp.db==null){LanrariaApp.db=LanrariaApp.openDatabase();}
		
		LanrariaApp.db.execSQL("delete from Industry_FitnessPlan where id=?", new Object[]{industry_FitnessPlan.getID()});
	}
}
