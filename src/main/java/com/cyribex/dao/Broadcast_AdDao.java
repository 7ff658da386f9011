/*
 * Maps rows of Broadcast_Ad to Broadcast_Ad objects by position, twenty-two columns from ID at 0
 * to ShopID at 21, and writes them back with a matching insert. Every method opens LanrariaApp.db
 * on demand. closeDb closes that handle and clears it, so the next call from any DAO reopens it.
 * The three readers print any exception, close their cursor in finally and return what they had
 * built, while the writers let exceptions propagate.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Broadcast_Ad;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes Broadcast_Ad through the shared LanrariaApp.db handle. Class '0' rows are head ads
 * and class '1' rows are body ads. Reads skip rows whose Deleted is '1', and a NULL Deleted counts
 * as kept.
 */
public class Broadcast_AdDao {

	Context context;

	/**
	 * Returns every kept ad of any class. There is no ORDER BY, so the order is unspecified, and
	 * an empty table gives an empty list.
	 */
	public ArrayList<Broadcast_Ad> getAllIndustry_Product() {
		Broadcast_Ad Industry_Product;
		ArrayList<Broadcast_Ad> Industry_ProductList = new ArrayList<Broadcast_Ad>();
		String sql = "select * from Broadcast_Ad where (Deleted !='1' or Deleted is null)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Product = new Broadcast_Ad();
					// These indexes follow the table's column order because select * is read by
					// position. A schema change that moves a column shifts every setter after it.
					Industry_Product.setID(cur.getString(0));
					Industry_Product.setClassID(cur.getString(1));
					Industry_Product.setTitle(cur.getString(2));
					Industry_Product.setContent_Txt(cur.getString(3));
					Industry_Product.setContent_Html(cur.getString(4));
					Industry_Product.setContent_Other(cur.getString(5));
					Industry_Product.setRich_Img(cur.getString(6));
					Industry_Product.setRich_Audio(cur.getString(7));
					Industry_Product.setRich_Video(cur.getString(8));
					Industry_Product.setRich_Other(cur.getString(9));
					Industry_Product.setEfficientTime(cur.getString(10));
					Industry_Product.setCreator(cur.getString(11));
					Industry_Product.setCreatedTime(cur.getString(12));
					Industry_Product.setModifer(cur.getString(13));
					Industry_Product.setModifiedTime(cur.getString(14));
					Industry_Product.setDeleted(cur.getString(15));
					Industry_Product.setIndex1(cur.getString(16));
					Industry_Product.setIndex2(cur.getString(17));
					Industry_Product.setIndex3(cur.getString(18));
					Industry_Product.setIndex4(cur.getString(19));
					Industry_Product.setIndex5(cur.getString(20));
					Industry_Product.setShopID(cur.getString(21));
					Industry_ProductList.add(Industry_Product);
				}
			}

		} catch (Exception e) {
			// A failure partway through leaves the earlier rows in the returned list.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Industry_ProductList;
	}
// 头部广告
	public Broadcast_Ad getHeadAd() {
		// Each matching row overwrites the previous object, so the result is the last class '0'
		// row the cursor yields. Without ORDER BY, which row that is varies when several exist.
		// The result is null when none match or when the query fails before the first row.
		String sql;
		Broadcast_Ad Industry_Product = null;
		sql = "select * from Broadcast_Ad where classid='0'  and (Deleted !='1' or Deleted is null)";

		// Opens the shared handle lazily, so this works as the first call after closeDb.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Product = new Broadcast_Ad();
					Industry_Product.setID(cur.getString(0));
					Industry_Product.setClassID(cur.getString(1));
					Industry_Product.setTitle(cur.getString(2));
					Industry_Product.setContent_Txt(cur.getString(3));
					Industry_Product.setContent_Html(cur.getString(4));
					Industry_Product.setContent_Other(cur.getString(5));
					Industry_Product.setRich_Img(cur.getString(6));
					Industry_Product.setRich_Audio(cur.getString(7));
					Industry_Product.setRich_Video(cur.getString(8));
					Industry_Product.setRich_Other(cur.getString(9));
					Industry_Product.setEfficientTime(cur.getString(10));
					Industry_Product.setCreator(cur.getString(11));
					Industry_Product.setCreatedTime(cur.getString(12));
					Industry_Product.setModifer(cur.getString(13));
					Industry_Product.setModifiedTime(cur.getString(14));
					Industry_Product.setDeleted(cur.getString(15));
					Industry_Product.setIndex1(cur.getString(16));
					Industry_Product.setIndex2(cur.getString(17));
					Industry_Product.setIndex3(cur.getString(18));
					Industry_Product.setIndex4(cur.getString(19));
					Industry_Product.setIndex5(cur.getString(20));
					Industry_Product.setShopID(cur.getString(21));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Industry_Product;
	}
// 主体广告
	public ArrayList<Broadcast_Ad> getBodyAd() {
		// Returns all kept class '1' ads as a list, empty rather than null when none match. Rows
		// whose classid is NULL or any other value appear neither here nor in getHeadAd's result.
		Broadcast_Ad Industry_Product;
		ArrayList<Broadcast_Ad> Industry_ProductList = new ArrayList<Broadcast_Ad>();
		String sql;
		sql = "select * from Broadcast_Ad where classid='1'  and (Deleted !='1' or Deleted is null)";

		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Product = new Broadcast_Ad();
					Industry_Product.setID(cur.getString(0));
					Industry_Product.setClassID(cur.getString(1));
					Industry_Product.setTitle(cur.getString(2));
					Industry_Product.setContent_Txt(cur.getString(3));
					Industry_Product.setContent_Html(cur.getString(4));
					Industry_Product.setContent_Other(cur.getString(5));
					Industry_Product.setRich_Img(cur.getString(6));
					Industry_Product.setRich_Audio(cur.getString(7));
					Industry_Product.setRich_Video(cur.getString(8));
					Industry_Product.setRich_Other(cur.getString(9));
					Industry_Product.setEfficientTime(cur.getString(10));
					Industry_Product.setCreator(cur.getString(11));
					Industry_Product.setCreatedTime(cur.getString(12));
					Industry_Product.setModifer(cur.getString(13));
					Industry_Product.setModifiedTime(cur.getString(14));
					Industry_Product.setDeleted(cur.getString(15));
					Industry_Product.setIndex1(cur.getString(16));
					Industry_Product.setIndex2(cur.getString(17));
					Industry_Product.setIndex3(cur.getString(18));
					Industry_Product.setIndex4(cur.getString(19));
					Industry_Product.setIndex5(cur.getString(20));
					Industry_Product.setShopID(cur.getString(21));
					Industry_ProductList.add(Industry_Product);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return Industry_ProductList;
	}

	/**
	 * Inserts one ad with the twenty-two values bound in the same order as the column list, and
	 * SQLite matches the bracketed names regardless of case. Exceptions from execSQL are not
	 * caught here.
	 */
	public void saveTransaction(Broadcast_Ad Industry_Product) {
		String sql = "INSERT INTO [Broadcast_Ad]([ID],[classID],[Title],[Content_Txt] ,[Content_Html],[Content_Other] ,[Rich_Img],[Rich_Audio],[Rich_Video],[Rich_Other],[EfficientTime],[Creator],[createdTime],[Modifer],[modifiedTime],[Deleted],[index1],[index2],[index3],[index4],[index5],[ShopID])"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db
				.execSQL(
						sql,
						new Object[] { Industry_Product.getID(),
								Industry_Product.getClassID(),
								Industry_Product.getTitle(),
								Industry_Product.getContent_Txt(),
								Industry_Product.getContent_Html(),
								Industry_Product.getContent_Other(),
								Industry_Product.getRich_Img(),
								Industry_Product.getRich_Audio(),
								Industry_Product.getRich_Video(),
								Industry_Product.getRich_Other(),
								Industry_Product.getEfficientTime(),
								Industry_Product.getCreator(),
								Industry_Product.getCreatedTime(),
								Industry_Product.getModifer(),
								Industry_Product.getModifiedTime(),
								Industry_Product.getDeleted(),
								Industry_Product.getIndex1(),
								Industry_Product.getIndex2(),
								Industry_Product.getIndex3(),
								Industry_Product.getIndex4(),
								Industry_Product.getIndex5(),
								Industry_Product.getShopID()

						});
	}

	/**
	 * Removes the row with the ad's ID outright, whatever its Deleted flag holds.
	 */
	public void delete(Broadcast_Ad Industry_Product) {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Broadcast_Ad where id=?",
				new Object[] { Industry_Product.getID() });
	}

	/**
	 * Removes every ad of every class, including rows already flagged Deleted.
	 */
	public void deleteAll() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Broadcast_Ad");
	}


	/**
	 * LanrariaApp.db is static and shared, so this closes the handle for every DAO. Setting it to
	 * null afterwards is what lets their null checks reopen it instead of using a closed database.
	 */
	public void closeDb() {
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.close();
		LanrariaApp.db = null;
	}
}
