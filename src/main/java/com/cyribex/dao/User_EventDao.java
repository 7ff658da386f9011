/*
 * Reads and writes rows of the User_Event table through the static LanrariaApp.db handle, which
 * each method opens through LanrariaApp.openDatabase when it is null on entry. The two row readers
 * skip rows whose Deleted column is '1' and copy fourteen columns, by position, onto a User_Event.
 * Query errors in the readers are printed and swallowed, so callers get null, an empty list or an
 * empty string. The insert and delete methods let exceptions from execSQL reach the caller.
 * closeDb closes the shared handle and sets it to null, so the next call to any method reopens it.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.User_Event;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for the User_Event table. Every method goes through the shared LanrariaApp.db handle.
 */
public class User_EventDao {
	Context context;
	

	
	public  User_Event getUser_EventById(String User_EventId)
    {
       
        User_Event User_Event1=null;
             // The IS NULL branch is needed because in SQL, NULL != '1' yields NULL, not true, so
             // rows with no Deleted value would otherwise be dropped.
             String sql="select * from User_Event where (Deleted !='1' or Deleted is null) and id=? "; 
        		 
        
          
          
          // The handle is opened lazily and shared, so a call that follows closeDb still works.
          if  (LanrariaApp.db==null)
          {
        	  LanrariaApp.db=LanrariaApp.openDatabase();
          }
          
              Cursor c = null;
              try {
                  // String.valueOf turns a null id into the text "null", so a null argument
                  // searches for that literal ID instead of throwing.
                  c = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(User_EventId) });
                  if (c != null) {
                      // every matching row is read; the last one is returned
                      while (c.moveToNext()) {
                    	 User_Event1 = new User_Event();	  
                         // Columns are read by index, so the table's column order must match the
                         // order used in saveTransaction's INSERT: ID at 0 through Index5 at 13.
                         User_Event1.setID(c.getString(0));		
                         User_Event1.setName(c.getString(1));		
                         User_Event1.setDescription(c.getString(2));		
                         User_Event1.setPrice(c.getString(3));	
                         User_Event1.setCreator(c.getString(4));		
                         User_Event1.setCreatedTime(c.getString(5));		
                         User_Event1.setModifier(c.getString(6));		
                         User_Event1.setModifiedTime(c.getString(7));		
                         User_Event1.setDeleted(c.getString(8));		
                         User_Event1.setIndex1(c.getString(9));		
                         User_Event1.setIndex2(c.getString(10));		
                         User_Event1.setIndex3(c.getString(11));		
                         User_Event1.setIndex4(c.getString(12));	
                         User_Event1.setIndex5(c.getString(13));	
                      }
                  }
              } catch (Exception e) {
                  // If a row fails partway through, the object returned may be only partly filled.
                  e.printStackTrace();
              }finally{
            	  
            	  if (c!=null)
            		  c.close();
              }
            
              // Null when no row matched or the query failed before any row was read.
              return User_Event1;  	
    } 
	
	
	public  ArrayList<User_Event> getAllUser_Event()
    {
       
            // The list is created before the query, so callers get an empty list, never null, on
            // no rows or on error.
            ArrayList<User_Event> User_EventList=new ArrayList<User_Event>();
    		         
             String sql="select * from User_Event where (Deleted !='1' or Deleted is null)";
          
          
          
          if  (LanrariaApp.db==null)
          {
        	  LanrariaApp.db=LanrariaApp.openDatabase();
          }
          
              Cursor c = null;
              try {
                  c = LanrariaApp.db.rawQuery(sql, null);
                  if (c != null) {
                      while (c.moveToNext()) {
                    	 User_Event User_Event1 = new User_Event();	  
                         User_Event1.setID(c.getString(0));		
                         User_Event1.setName(c.getString(1));		
                         User_Event1.setDescription(c.getString(2));		
                         User_Event1.setPrice(c.getString(3));	
                         User_Event1.setCreator(c.getString(4));		
                         User_Event1.setCreatedTime(c.getString(5));		
                         User_Event1.setModifier(c.getString(6));		
                         User_Event1.setModifiedTime(c.getString(7));		
                         User_Event1.setDeleted(c.getString(8));		
                         User_Event1.setIndex1(c.getString(9));		
                         User_Event1.setIndex2(c.getString(10));		
                         User_Event1.setIndex3(c.getString(11));		
                         User_Event1.setIndex4(c.getString(12));	
                         User_Event1.setIndex5(c.getString(13));	
                         User_EventList.add(User_Event1);
                      }
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }finally{
            	  if (c!=null)
            		  c.close();
              }
            
              return User_EventList;
    	
    } 
	
	public String getLastUpdateTime()
    {
       
    		String modifiedTime="";      
             // Unlike the other reads, this query does not filter on Deleted, so the time of a
             // deleted row still counts.
             String sql="select ModifiedTime from  User_Event order by ModifiedTime desc limit 1 ";
          if  (LanrariaApp.db==null)
          {
        	  LanrariaApp.db=LanrariaApp.openDatabase();
          }
          Cursor c = null;
          try {
              c = LanrariaApp.db.rawQuery(sql, null);
              if (c != null) {
                  // The break means at most the first row is read; an empty table leaves the empty
                  // string.
                  while (c.moveToNext()) {
                	  modifiedTime = c.getString(0);
                  break;
                  }
              }
          } catch (Exception e) {
              e.printStackTrace();
          }finally{
        	  if (c!=null)
        		  c.close();
          }
        
          return modifiedTime;
    	
    } 
	

	public void saveTransaction(User_Event User_Event) {
		// The fourteen placeholders are bound in the same order as the getters below, and that
		// order also fixes the column positions the readers expect.
		String insertSql="INSERT INTO " +
				"[User_Event]([ID],[name],[description],[price],[Creator],[CreatedTime],[Modifier],[ModifiedTime],[Deleted],[Index1],[Index2],[Index3],[Index4] ,[Index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		if  (LanrariaApp.db==null)
	          {
	        	  LanrariaApp.db=LanrariaApp.openDatabase();
	          }
		
		// Nothing is caught here, so a failed insert throws to the caller.
		LanrariaApp.db.execSQL(insertSql,new Object[] { 
				User_Event.getID(),
                User_Event.getName(),
                User_Event.getDescription(),
                User_Event.getPrice(),
                User_Event.getCreator(),
                User_Event.getCreatedTime(),
                User_Event.getModifier(),
                User_Event.getModifiedTime(),
                User_Event.getDeleted(),
                User_Event.getIndex1(),
                User_Event.getIndex2(),
                User_Event.getIndex3(),
                User_Event.getIndex4(),
                User_Event.getIndex5()
				});
	}
	
	public void delete(User_Event User_Event) {
		
if  (LanrariaApp.db==null)
	          {
	        	  LanrariaApp.db=LanrariaApp.openDatabase();
	          }
		
		// The row is removed outright, not marked through the Deleted column that the readers
		// filter on.
		LanrariaApp.db.execSQL("delete from User_Event where id=?",new Object[] { User_Event.getID()});	
		
	}
public void deleteAll() {
		
if  (LanrariaApp.db==null)
	          {
	        	  LanrariaApp.db=LanrariaApp.openDatabase();
	          }
		
		// Every row goes, including rows already marked deleted.
		LanrariaApp.db.execSQL("delete from User_Event");	
		
	}
	
	public void closeDb()
	{
		
// When the handle is already null, it is opened only to be closed at once.
if  (LanrariaApp.db==null)
	          {
	        	  LanrariaApp.db=LanrariaApp.openDatabase();
	          }
		
		
		LanrariaApp.db.close();
		// Setting the handle to null makes the null check in the next call reopen it instead of
		// using the closed one.
		LanrariaApp.db=null;
	}
}
