/*
 * Reads, inserts and deletes Log_Trade rows through the static LanrariaApp.db handle, which every
 * method shares and closeDb releases. The list readers run a fixed select, step the cursor and
 * copy columns 0 to 21 by position into a new Log_Trade per row, closing the cursor in finally.
 * Read errors are only printed, so the caller gets whatever was collected, or zero, or an empty
 * string. Rows saved with a null or empty ID are the ones the ID-empty queries return and the
 * index3 branch of delete removes, while getLastUpdateTime looks only at rows that carry an ID.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Log_Trade;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for Log_Trade rows through the shared LanrariaApp.db handle. Each method opens that
 * handle first if it is still null, so any method can be the first to touch the database.
 */
public class Log_TradeDao {
	Context context;

	/**
	 * Counts the entries of events 11, 13, 14 and 15 whose CreatedTime contains the given date.
	 */
	public int getTimesByDate(String dateTime) {
		// The date is matched as a substring, not a prefix: with dateTime "05" the pattern becomes
		// %05%, so any CreatedTime holding 05 anywhere is counted. The event ids are compared as
		// text.
		String sql = "select count(*) from log_trade where (eventid = '11' or eventid = '13' or eventid = '14' or eventid = '15') and createdTime like ? ";
		int times = 0;
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { "%" + dateTime + "%" });
			if (cur != null) {
				 // count(*) always yields exactly one row, so the loop body runs once and returns
				 // at once; the final return of 0 is reached only when the query fails.
				 while(cur.moveToNext()){
					 times = cur.getInt(0);
					 return times;
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return times;
	}

	
	public ArrayList<Log_Trade> getIndustry_ProductByEventIdCreatedTimeIndex(
			String eventId, String CreatedTime, String index1) {
		ArrayList<Log_Trade> Log_TradeList = new ArrayList<Log_Trade>();
		// The explicit Deleted is null test is needed because in SQL NULL != '1' is not true, so
		// rows never flagged would otherwise be dropped; only rows with Deleted '1' are hidden.
		// CreatedTime must match exactly here, unlike the LIKE in getTimesByDate.
		String sql = "select * from Log_Trade where (Deleted !='1' or Deleted is null) and eventid=? and CreatedTime=? and index1=? ";
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(eventId),
					String.valueOf(CreatedTime), String.valueOf(index1) });
			if (cur != null) {
				 while(cur.moveToNext()){
					 Log_Trade c = new Log_Trade();
					 // Columns are read by position, so this mapping depends on the table's column
					 // order matching the 22 setters from ID through Index5; a reordered or added
					 // column would shift every later field.
					 c.setID(cur.getString(0));
					 c.setUserCode(cur.getString(1));
					 c.setTradeType(cur.getString(2));
					 c.setProductID(cur.getString(3));
					 c.setProductCategory(cur.getString(4));
					 c.setProductPrice(cur.getString(5));
					 c.setProductMktPrice(cur.getString(6));
					 c.setProductRate(cur.getString(7));
					 c.setProductUnit(cur.getString(8));
					 c.setProductValue(cur.getString(9));
					 c.setEventID(cur.getString(10));
					 c.setEventPrice(cur.getString(11));
					 c.setCreator(cur.getString(12));
					 c.setCreatedTime(cur.getString(13));
					 c.setModifier(cur.getString(14));
					 c.setModifiedTime(cur.getString(15));
					 c.setDeleted(cur.getString(16));
					 c.setIndex1(cur.getString(17));
					 c.setIndex2(cur.getString(18));
					 c.setIndex3(cur.getString(19));
					 c.setIndex4(cur.getString(20));
					 c.setIndex5(cur.getString(21));
					 
					 Log_TradeList.add(c);
				 }
			}
		} catch (Exception e) {
			// An exception part way through is only printed, so the caller gets the rows built
			// before it and cannot tell a failure from a short result.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Log_TradeList;
	}
	
	
	public ArrayList<Log_Trade> getIndustry_ProductByEventId(
			String eventId) {
		ArrayList<Log_Trade> Log_TradeList = new ArrayList<Log_Trade>();
		// Same Deleted filter and positional mapping as the method above, narrowed to one event
		// id.
		String sql = "select * from Log_Trade where (Deleted !='1' or Deleted is null) and eventid=? ";
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(eventId) });
			if (cur != null) {
				 while(cur.moveToNext()){
					 Log_Trade c = new Log_Trade();
					 c.setID(cur.getString(0));
					 c.setUserCode(cur.getString(1));
					 c.setTradeType(cur.getString(2));
					 c.setProductID(cur.getString(3));
					 c.setProductCategory(cur.getString(4));
					 c.setProductPrice(cur.getString(5));
					 c.setProductMktPrice(cur.getString(6));
					 c.setProductRate(cur.getString(7));
					 c.setProductUnit(cur.getString(8));
					 c.setProductValue(cur.getString(9));
					 c.setEventID(cur.getString(10));
					 c.setEventPrice(cur.getString(11));
					 c.setCreator(cur.getString(12));
					 c.setCreatedTime(cur.getString(13));
					 c.setModifier(cur.getString(14));
					 c.setModifiedTime(cur.getString(15));
					 c.setDeleted(cur.getString(16));
					 c.setIndex1(cur.getString(17));
					 c.setIndex2(cur.getString(18));
					 c.setIndex3(cur.getString(19));
					 c.setIndex4(cur.getString(20));
					 c.setIndex5(cur.getString(21));
					 
					 Log_TradeList.add(c);
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Log_TradeList;
	}
	
	public ArrayList<Log_Trade> getAllIndustry_Product(
			) {
		ArrayList<Log_Trade> Log_TradeList = new ArrayList<Log_Trade>();
		// The statement has no placeholders, so null is passed as the selection arguments; every
		// row not flagged Deleted '1' is returned.
		String sql = "select * from Log_Trade where (Deleted !='1' or Deleted is null)";
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				 while(cur.moveToNext()){
					 Log_Trade c = new Log_Trade();
					 c.setID(cur.getString(0));
					 c.setUserCode(cur.getString(1));
					 c.setTradeType(cur.getString(2));
					 c.setProductID(cur.getString(3));
					 c.setProductCategory(cur.getString(4));
					 c.setProductPrice(cur.getString(5));
					 c.setProductMktPrice(cur.getString(6));
					 c.setProductRate(cur.getString(7));
					 c.setProductUnit(cur.getString(8));
					 c.setProductValue(cur.getString(9));
					 c.setEventID(cur.getString(10));
					 c.setEventPrice(cur.getString(11));
					 c.setCreator(cur.getString(12));
					 c.setCreatedTime(cur.getString(13));
					 c.setModifier(cur.getString(14));
					 c.setModifiedTime(cur.getString(15));
					 c.setDeleted(cur.getString(16));
					 c.setIndex1(cur.getString(17));
					 c.setIndex2(cur.getString(18));
					 c.setIndex3(cur.getString(19));
					 c.setIndex4(cur.getString(20));
					 c.setIndex5(cur.getString(21));
					 
					 Log_TradeList.add(c);
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Log_TradeList;
	}
	
	
	public ArrayList<Log_Trade> getIndustry_ProductByIDEmpty(
			) {
		ArrayList<Log_Trade> Log_TradeList = new ArrayList<Log_Trade>();
		// Picks rows that were saved without an ID, treating null and the empty string alike,
		// ordered ascending by createdTime as SQLite compares the stored values.
		String sql = "select * from Log_Trade where (Deleted !='1' or Deleted is null) and (id is null or id='') order by createdTime";
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				 while(cur.moveToNext()){
					 Log_Trade c = new Log_Trade();
					 c.setID(cur.getString(0));
					 c.setUserCode(cur.getString(1));
					 c.setTradeType(cur.getString(2));
					 c.setProductID(cur.getString(3));
					 c.setProductCategory(cur.getString(4));
					 c.setProductPrice(cur.getString(5));
					 c.setProductMktPrice(cur.getString(6));
					 c.setProductRate(cur.getString(7));
					 c.setProductUnit(cur.getString(8));
					 c.setProductValue(cur.getString(9));
					 c.setEventID(cur.getString(10));
					 c.setEventPrice(cur.getString(11));
					 c.setCreator(cur.getString(12));
					 c.setCreatedTime(cur.getString(13));
					 c.setModifier(cur.getString(14));
					 c.setModifiedTime(cur.getString(15));
					 c.setDeleted(cur.getString(16));
					 c.setIndex1(cur.getString(17));
					 c.setIndex2(cur.getString(18));
					 c.setIndex3(cur.getString(19));
					 c.setIndex4(cur.getString(20));
					 c.setIndex5(cur.getString(21));
					 
					 Log_TradeList.add(c);
				 }
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Log_TradeList;
	}
	
	
	public ArrayList<Log_Trade> getLog_TradeByIdIsNull(){
		ArrayList<Log_Trade> log_TradesList = new ArrayList<Log_Trade>();
		// Unlike getIndustry_ProductByIDEmpty, this matches only a SQL NULL ID, not an empty one,
		// and applies no Deleted filter, so rows flagged '1' are returned too.
		String sql ="select * from  Log_Trade where ID  is  null ";
		if (LanrariaApp.db==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur=null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, null);
			if (cur!=null) {
				while (cur.moveToNext()) {
					Log_Trade c=new Log_Trade();
					c.setID(cur.getString(0));
					c.setUserCode(cur.getString(1));
					c.setTradeType(cur.getString(2));
					c.setProductID(cur.getString(3));
					c.setProductCategory(cur.getString(4));
					c.setProductPrice(cur.getString(5));
					c.setProductMktPrice(cur.getString(6));
					c.setProductRate(cur.getString(7));
					c.setProductUnit(cur.getString(8));
					c.setProductValue(cur.getString(9));
					c.setEventID(cur.getString(10));
					c.setEventPrice(cur.getString(11));
					c.setCreator(cur.getString(12));
					c.setCreatedTime(cur.getString(13));
					c.setModifier(cur.getString(14));
					c.setModifiedTime(cur.getString(15));
					c.setDeleted(cur.getString(16));
					c.setIndex1(cur.getString(17));
					c.setIndex2(cur.getString(18));
					c.setIndex3(cur.getString(19));
					c.setIndex4(cur.getString(20));
					c.setIndex5(cur.getString(21));
					log_TradesList.add(c);
				}
			}
		} catch (Exception e) {
			 e.printStackTrace();
		}finally{
			if (cur!=null) {
				cur.close();
			}
		}
		return log_TradesList;
		
	}
	
	public String  getLastUpdateTime(){
		String lastUpdateTime = "";
		// Rows without an ID are excluded, so only rows that carry an ID set the result. SQLite
		// sorts NULL below every value, so descending order puts a non-null ModifiedTime first
		// whenever one exists.
		String sql= "select ModifiedTime from  Log_Trade where (id is not null and  id!='') order  by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db==null) {
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur=null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, null);
			if (cur!=null) {
				// Returns from the first row; with no matching rows or on a query error the empty
				// string set above is returned.
				while (cur.moveToNext()) {
					lastUpdateTime = cur.getString(0);
					return lastUpdateTime;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cur!=null) {
				cur.close();
			}
		}
		return lastUpdateTime;
	}
	
	
	public void saveTransaction(Log_Trade log_Trade) {
		// The 22 placeholders bind in the same order as the column list and the getters below; a
		// null ID is stored as NULL, which is what the ID-empty readers later find.
		String sql = "INSERT INTO [Log_Trade]([ID],[userCode],[tradeType],"
				+ "[productID],[productCategory],[productPrice]," +
				"[productMktPrice]" +
				" ,[productRate],[productUnit],[productValue]," +
				"[eventID],[eventPrice]," +
				"[Creator],[CreatedTime],[Modifier]," +
				"[ModifiedTime],[Deleted],[Index1]," +
				"[Index2],[Index3],[Index4]," +
				"[Index5]" + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}

		// Unlike the readers, this call has no try block, so a failed insert throws to the caller
		// instead of being printed.
		LanrariaApp.db.execSQL(sql, new Object[] { log_Trade.getID(),
				log_Trade.getUserCode(), log_Trade.getTradeType(),
				log_Trade.getProductID(), log_Trade.getProductCategory(),
				log_Trade.getProductPrice(), log_Trade.getProductMktPrice(),
				log_Trade.getProductRate(), log_Trade.getProductUnit(),
				log_Trade.getProductValue(), log_Trade.getEventID(),
				log_Trade.getEventPrice(), log_Trade.getCreator(),
				log_Trade.getCreatedTime(), log_Trade.getModifier(),
				log_Trade.getModifiedTime(),
				log_Trade.getDeleted(), log_Trade.getIndex1(),
				log_Trade.getIndex2(), log_Trade.getIndex3(),
				log_Trade.getIndex4(), log_Trade.getIndex5()
				 });
	}
	
	/**
	 * id=? can never match a row whose id is NULL, so such rows are reached only through the
	 * index3 branch, which removes every id-less row sharing that index3, not just one.
	 */
	public void delete(Log_Trade log_Trade){
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        // This is a hard delete, by id or of the local copy not yet uploaded (no id, same index3).
        LanrariaApp.db.execSQL("delete from Log_Trade where id=? or ((id is null or id='') and index3=?)",
                new Object[]{log_Trade.getID(), log_Trade.getIndex3()});
	}
	
	public void deleteAll(){
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        // Removes every row, including those flagged Deleted, with no filter.
        LanrariaApp.db.execSQL("delete from Log_Trade");
	}
	
	/**
	 * Opens the handle when it is null only so the close below has something to act on; the field
	 * is then nulled so the next method here reopens it. Because the handle is static, closing it
	 * also affects other code reading LanrariaApp.db.
	 */
	public void closeDb(){
		if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}
}
