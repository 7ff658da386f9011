/*
 * Maps rows of the Industry_Product table to Industry_Product objects and back through the static
 * LanrariaApp.db handle. Reads copy twenty-one columns by position into the setters and the insert
 * binds the same fields in the same order, so both depend on the table's column layout. Every
 * query except getLastUpdateTime skips rows whose deleted is '1'. Read methods catch and print
 * exceptions and return what they have, while writes and deletes throw to the caller. closeDb
 * releases the shared handle; afterwards the methods with a null check reopen it, and
 * getImgByindex1 and getLastUpdateTime do not.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Product;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Industry_Product table through the shared LanrariaApp.db handle; most methods
 * open it first when the field is null.
 */
public class Industry_ProductDao {
	Context context ;
	
	 
	public Industry_Product getAllIndustry_ProductById(String productID) {  
		// A new object is returned even when no live row has this id, so callers receive an empty
		// Industry_Product rather than null; if several rows matched, the loop leaves the last
		// one's values.
		Industry_Product industry_Product = new Industry_Product();
		String sql = "select * from Industry_Product where (deleted !='1' or deleted is null) and id=? ";
		 
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();

		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{productID});

			if (cur != null) {
				while (cur.moveToNext()) {
					// Indexes 0 to 20 follow the column order ID, name, category, price, mktPrice,
					// rate, unit, value, small_pic, middle_pic, big_pic, creator, createdTime,
					// modifier, modifiedTime, deleted, index1 to index5; an added or moved column
					// shifts every later field.
					industry_Product.setID(cur.getString(0));
					industry_Product.setName(cur.getString(1));
					industry_Product.setCategory(cur.getString(2));
					// Price, mktPrice, rate and value are read as strings, with SQLite turning
					// numeric storage into text, so any arithmetic must parse them first.
					industry_Product.setPrice(cur.getString(3));
					industry_Product.setMktPrice(cur.getString(4));
					industry_Product.setRate(cur.getString(5));
					industry_Product.setUnit(cur.getString(6));
					industry_Product.setValue(cur.getString(7));
					industry_Product.setSmall_pic(cur.getString(8));
					industry_Product.setMiddle_pic(cur.getString(9));
					industry_Product.setBig_pic(cur.getString(10));
					industry_Product.setCreator(cur.getString(11));
					industry_Product.setCreatedTime(cur.getString(12));
					industry_Product.setModifier(cur.getString(13));
					industry_Product.setModifiedTime(cur.getString(14));
					industry_Product.setDeleted(cur.getString(15));
					industry_Product.setIndex1(cur.getString(16));
					industry_Product.setIndex2(cur.getString(17));
					industry_Product.setIndex3(cur.getString(18));
					industry_Product.setIndex4(cur.getString(19));
					industry_Product.setIndex5(cur.getString(20));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return industry_Product;
	}	
	
	public ArrayList<Industry_Product> getAllIndustry_Product() { 
		ArrayList<Industry_Product> industry_ProductList = new ArrayList<Industry_Product>(); 
		// The is-null branch keeps rows whose deleted was never set, since NULL != '1' is not true
		// in SQL.
		String sql = "select * from Industry_Product where (deleted !='1' or deleted is null)";
		 
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
		
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Product industry_Product = new Industry_Product();
					industry_Product.setID(cur.getString(0));
					industry_Product.setName(cur.getString(1));
					industry_Product.setCategory(cur.getString(2));
					industry_Product.setPrice(cur.getString(3));
					industry_Product.setMktPrice(cur.getString(4));
					industry_Product.setRate(cur.getString(5));
					industry_Product.setUnit(cur.getString(6));
					industry_Product.setValue(cur.getString(7));
					industry_Product.setSmall_pic(cur.getString(8));
					industry_Product.setMiddle_pic(cur.getString(9));
					industry_Product.setBig_pic(cur.getString(10));
					industry_Product.setCreator(cur.getString(11));
					industry_Product.setCreatedTime(cur.getString(12));
					industry_Product.setModifier(cur.getString(13));
					industry_Product.setModifiedTime(cur.getString(14));
					industry_Product.setDeleted(cur.getString(15));
					industry_Product.setIndex1(cur.getString(16));
					industry_Product.setIndex2(cur.getString(17));
					industry_Product.setIndex3(cur.getString(18));
					industry_Product.setIndex4(cur.getString(19));
					industry_Product.setIndex5(cur.getString(20));
					industry_ProductList.add(industry_Product);
 				}
			}
		} catch (Exception e) {
			// An exception mid-loop returns the products read so far instead of failing.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return industry_ProductList;
	}
	
	public ArrayList<Industry_Product> getIndustry_ProductByCategory(String category) { 
		ArrayList<Industry_Product> industry_ProductList = new ArrayList<Industry_Product>(); 
		// Every row shares the bound category, so the effective order is cast(Index3 as int) then
		// ID; the cast sorts Index3 values "2" and "10" as 2 before 10, where text order would put
		// "10" first, and non-numeric Index3 casts to 0 and sorts ahead of positive values.
		String sql = "select * from Industry_Product where category = ? and (deleted != '1' or deleted is null) ORDER BY cast(category as int),cast(Index3 as int), ID";
		 
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{category});
		
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Product industry_Product = new Industry_Product();
					industry_Product.setID(cur.getString(0));
					industry_Product.setName(cur.getString(1));
					industry_Product.setCategory(cur.getString(2));
					industry_Product.setPrice(cur.getString(3));
					industry_Product.setMktPrice(cur.getString(4));
					industry_Product.setRate(cur.getString(5));
					industry_Product.setUnit(cur.getString(6));
					industry_Product.setValue(cur.getString(7));
					industry_Product.setSmall_pic(cur.getString(8));
					industry_Product.setMiddle_pic(cur.getString(9));
					industry_Product.setBig_pic(cur.getString(10));
					industry_Product.setCreator(cur.getString(11));
					industry_Product.setCreatedTime(cur.getString(12));
					industry_Product.setModifier(cur.getString(13));
					industry_Product.setModifiedTime(cur.getString(14));
					industry_Product.setDeleted(cur.getString(15));
					industry_Product.setIndex1(cur.getString(16));
					industry_Product.setIndex2(cur.getString(17));
					industry_Product.setIndex3(cur.getString(18));
					industry_Product.setIndex4(cur.getString(19));
					industry_Product.setIndex5(cur.getString(20));
					industry_ProductList.add(industry_Product);
 				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return industry_ProductList;
	}
	
	public String getImgByindex1(String index1){
		String Middle_pic ="";
		// Only category '3' products are searched, and the first matching row's middle_pic is
		// returned; "" means no live match.
		String sql="select Middle_pic from  Industry_Product where Category='3' and index1=? and (deleted != '1' or deleted is null) ";
		Cursor cur = null;

		try {
			// Uses LanrariaApp.db as it is, so the database must already be open.
			cur = LanrariaApp.db.rawQuery(sql, new String[]{index1});
			if (cur != null) {
				if (cur.moveToNext()) {
					Middle_pic=cur.getString(0);
				} 
			}
		} catch (Exception e) {
			// If LanrariaApp.db is null, for instance after closeDb, the NullPointerException from
			// rawQuery is caught here and "" is returned.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return Middle_pic;
	}
	
	public String getLastUpdateTime() { 
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_Product   " +
				" order by ModifiedTime desc limit 1 ";
		Cursor cur = null;
 		try {
			// LanrariaApp.db is not null-checked here, so it must already be open.
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				if (cur.moveToNext()) {
					updateTime=cur.getString(0);
				} 
			}
		} catch (Exception e) {
			// A null handle throws inside the try, so this returns "" rather than failing, and
			// callers cannot tell that apart from an empty table.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return updateTime; 
	}
	
	
	/**
	 * The 21 placeholders are bound by position to the getter array below, so the column list,
	 * placeholder count and array must change together.
	 */
	public void saveTransaction(Industry_Product industry_Product) { 
		String sql = "INSERT INTO [Industry_Product]([ID],[name],[category],[price],[mktPrice],[rate],[unit],[value],[small_pic] ," +
				"[middle_pic],[big_pic],[creator] ,[createdTime],[modifier],[modifiedTime],[deleted],[index1],[index2],[index3]," +
				"[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		// Exceptions from execSQL are not caught here and reach the caller.
		LanrariaApp.db.execSQL(
				sql,
				new Object[]{
						industry_Product.getID(),
						industry_Product.getName(), 
						industry_Product.getCategory(),
						industry_Product.getPrice(),
						industry_Product.getMktPrice(),
						industry_Product.getRate(),
						industry_Product.getUnit(),
						industry_Product.getValue(),
						industry_Product.getSmall_pic(),
						industry_Product.getMiddle_pic(),
						industry_Product.getBig_pic(),
						industry_Product.getCreator(),
						industry_Product.getCreatedTime(),
						industry_Product.getModifier(),
						industry_Product.getModifiedTime(),
						industry_Product.getDeleted(),
						industry_Product.getIndex1(),
						industry_Product.getIndex2(),
						industry_Product.getIndex3(),
						industry_Product.getIndex4(),
						industry_Product.getIndex5()
				});
	}
	
	public void delete(Industry_Product industry_Product) {
		if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		// Deletes the row outright by ID rather than setting deleted to '1'.
		LanrariaApp.db.execSQL("delete from Industry_Product where id=?",new Object[]{industry_Product.getID()});	
		
	}
	
	  public void deleteAll() {
		  if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
			// Removes every row, marked-deleted ones included.
			LanrariaApp.db.execSQL("delete from Industry_Product");	
	  }
	  
	  public void closeDb(){
		  // Opening first when null means close() always has a handle to act on, even one just
		  // opened.
		  if(LanrariaApp.db == null)LanrariaApp.db = LanrariaApp.openDatabase();
		  // LanrariaApp.db is cleared afterwards, so the null checks in these DAOs reopen it.
		  LanrariaApp.db.close();
		  LanrariaApp.db = null;
	  }
}
