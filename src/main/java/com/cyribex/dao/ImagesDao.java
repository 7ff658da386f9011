/*
 * Reads and writes rows of the SQLite Images table through the shared static handle
 * LanrariaApp.db, which each method opens first if it is still null. Read methods run one query
 * and copy the fourteen columns of each row, by position, into Images objects. They close the
 * cursor in finally, print any exception and return what they built so far: a list, null or an
 * empty string. Most reads skip rows flagged '1' in a delete column. The insert and delete methods
 * call execSQL outside any try, so their SQL errors reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Images;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class ImagesDao {
	Context context;

    /**
     * Returns every Images row not flagged as deleted. The list is empty when the table has no
     * such rows or the query throws before the first row is added.
     */
    public ArrayList<Images> getAllImage() {
		ArrayList<Images> imagesList = new ArrayList<Images>();
		Cursor cur = null;
		// The OR clause is needed because NULL != '1' evaluates to NULL in SQL, not to true.
		// Without it, rows whose Isdelete was never set would be dropped.
		String strSql = "select * from Images where  (Isdelete !='1' or Isdelete is null)";
		// Each method repeats this lazy open, so any of them can safely be the first database
		// call. They all share the one static handle and never close it.
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Images images = new Images();

					// Columns are read by index, so this mapping depends on the table's column
					// order. Index 0 is ID and index 13 is index5, the same order saveTransaction
					// inserts in.
					images.setID(cur.getString(0));
					images.setImageURL(cur.getString(1));
					images.setSize(cur.getString(2));
					images.setLenght(cur.getString(3));
					images.setWidth(cur.getString(4));
					images.setDescription(cur.getString(5));
					images.setTitle(cur.getString(6));
					images.setFormat(cur.getString(7));
					images.setIsdelete(cur.getString(8));
					images.setIndex1(cur.getString(9));
					images.setIndex2(cur.getString(10));
					images.setIndex3(cur.getString(11));
					images.setIndex4(cur.getString(12));
					images.setIndex5(cur.getString(13));

					imagesList.add(images);
				}
			}

		} catch (Exception ex) {
			// If a row fails partway through the loop, the rows already added stay in the returned
			// list.
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return imagesList;
	}

	/**
	 * 会籍或教练的图片
	 */
	public ArrayList<Images> getMemberImage(String coachCode,String memberCode) {
		// Returns Images joined from User_images on imageId = index3, newest first by createdTime,
		// with only User_images.isDelete checked.
		ArrayList<Images> imagesList = new ArrayList<>();
		Cursor cur = null;
		// The query matches two kinds of link row. In the first, personalId is the first argument
		// and partyIds contains the second as a substring. In the second, personalId is the third
		// argument and partyIds contains the fourth, or is empty or null.
		String strSql = "select i.* from User_images u  left outer join Images i on u.imageId = i.index3 where ((u.personalId"
				+" = ? and u.partyIds like '%' || ? || '%' )"
				+" or(u.personalId = ? and (u.partyIds like '%' || ? || '%' or u.partyIds = '' or u.partyIds is null)))"
				+" and (u.isDelete != '1' or u.isDelete is null)"
				+ " order by strftime(u.createdTime) desc ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			// The four values fill the placeholders strictly in order, so the order coachCode,
			// memberCode, memberCode, coachCode decides which code is tested against personalId in
			// each branch.
			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(coachCode), String.valueOf(memberCode),
					String.valueOf(memberCode), String.valueOf(coachCode)});
			if (cur != null) {
				while (cur.moveToNext()) {
					Images images = new Images();

					// Because of the left outer join, a link row whose imageId matches no
					// Images.index3 still produces a result row. Every column read here is then
					// null.
					images.setID(cur.getString(0));
					images.setImageURL(cur.getString(1));
					images.setSize(cur.getString(2));
					images.setLenght(cur.getString(3));
					images.setWidth(cur.getString(4));
					images.setDescription(cur.getString(5));
					images.setTitle(cur.getString(6));
					images.setFormat(cur.getString(7));
					images.setIsdelete(cur.getString(8));
					images.setIndex1(cur.getString(9));
					images.setIndex2(cur.getString(10));
					images.setIndex3(cur.getString(11));
					images.setIndex4(cur.getString(12));
					images.setIndex5(cur.getString(13));

					imagesList.add(images);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (cur != null) {
				cur.close();
			}
		}
		return imagesList;
	}


	/**
	 * Returns images linked in User_images to coachCode, either as personalId or as a substring of
	 * partyIds, ordered newest first. Only User_images.isDelete is checked, not the Images flag.
	 */
	public ArrayList<Images> getCoachImage(String coachCode) {
		ArrayList<Images> imagesList = new ArrayList<Images>();
		Cursor cur = null;
		String strSql = "select i.* from User_images u left outer join Images i on u.imageId = i.index3  where (u.personalId = ? or u.partyIds like '%' || ? || '%' ) and(u.isDelete != '1' or"
				+" u.isDelete is null) order by strftime(u.createdTime) desc";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(coachCode), String.valueOf(coachCode)});
			if (cur != null) {
				while (cur.moveToNext()) {
					Images images = new Images();

					images.setID(cur.getString(0));
					images.setImageURL(cur.getString(1));
					images.setSize(cur.getString(2));
					images.setLenght(cur.getString(3));
					images.setWidth(cur.getString(4));
					images.setDescription(cur.getString(5));
					images.setTitle(cur.getString(6));
					images.setFormat(cur.getString(7));
					images.setIsdelete(cur.getString(8));
					images.setIndex1(cur.getString(9));
					images.setIndex2(cur.getString(10));
					images.setIndex3(cur.getString(11));
					images.setIndex4(cur.getString(12));
					images.setIndex5(cur.getString(13));

					imagesList.add(images);
				}
			}
		}catch  (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return imagesList;
	}
	
	/**
	 * strUUID is appended to the SQL text unchanged, so the caller must pass a complete
	 * parenthesized list of quoted values, for example ('a','b'). An empty or malformed string
	 * makes rawQuery throw, and the method then returns an empty list.
	 */
	public ArrayList<Images> getExerciseImage(String strUUID) {
		ArrayList<Images> imagesList = new ArrayList<Images>();
		Cursor cur = null;
		String strSql = "select * from Images where (isDelete != '1' or isDelete is null) and index3 in "+strUUID;
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Images images = new Images();

					images.setID(cur.getString(0));
					images.setImageURL(cur.getString(1));
					images.setSize(cur.getString(2));
					images.setLenght(cur.getString(3));
					images.setWidth(cur.getString(4));
					images.setDescription(cur.getString(5));
					images.setTitle(cur.getString(6));
					images.setFormat(cur.getString(7));
					images.setIsdelete(cur.getString(8));
					images.setIndex1(cur.getString(9));
					images.setIndex2(cur.getString(10));
					images.setIndex3(cur.getString(11));
					images.setIndex4(cur.getString(12));
					images.setIndex5(cur.getString(13));

					imagesList.add(images);
				}
			}

		}catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return imagesList;
	}

	/**
	 * Permanently removes every Images row whose index3 equals uuid, whether or not it is flagged
	 * as deleted.
	 */
	public void deleteByUUID(String uuid){

		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Images where index3=?",
				new Object[]{uuid});
	}


	/**
	 * Returns the ImageURL of the first matching row that is not flagged as deleted. Returns null
	 * when nothing matches or the query fails.
	 */
	public String getImgeUrlById(String index3) {
		String imgpath = null;
		Cursor cur = null;

		String strSql = "select ImageURL from  Images  where index3=? and (Isdelete !='1' or Isdelete is null)";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(index3)});
			if (cur != null && cur.moveToNext()) {
				imgpath = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return imgpath;
	}

	/**
	 * Every matching row overwrites the same object, so when several rows match, the last one read
	 * wins. The result is null when nothing matches.
	 */
	public Images getImgeById(String index3) {
		Cursor cur = null;
		String strSql = "select * from  Images  where index3=? and (Isdelete !='1' or Isdelete is null)";
		Images images = null;
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {

			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(index3)});
			if (cur != null) {
				while (cur.moveToNext()) {
					images = new Images();

					images.setID(cur.getString(0));
					images.setImageURL(cur.getString(1));
					images.setSize(cur.getString(2));
					images.setLenght(cur.getString(3));
					images.setWidth(cur.getString(4));
					images.setDescription(cur.getString(5));
					images.setTitle(cur.getString(6));
					images.setFormat(cur.getString(7));
					images.setIsdelete(cur.getString(8));
					images.setIndex1(cur.getString(9));
					images.setIndex2(cur.getString(10));
					images.setIndex3(cur.getString(11));
					images.setIndex4(cur.getString(12));
					images.setIndex5(cur.getString(13));

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return images;
	}

	/**
	 * This query has no delete filter, so it still returns an ID for a row flagged as deleted. It
	 * returns null when no row has this index3.
	 */
	public String getIdByIndex3(String index3) {
		String id = null;
		Cursor cur = null;

		String strSql = "select ID from  Images where index3=?";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(strSql, new String[]{String.valueOf(index3)});
			if (cur != null && cur.moveToNext()) {
				id = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return id;
	}

	/**
	 * Returns the greatest index1 among rows that have an ID, or the empty string when there are
	 * none or the query fails. SQLite sorts NULL last in DESC order, so null comes back only when
	 * every such index1 is null.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		Cursor cur = null;

		String strSql = "select index1 from  Images where ID is not null  order by index1 desc limit 1 ";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(strSql, null);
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
	 * Inserts one row, binding the fourteen getters in the same column order the readers rely on.
	 * No existing row is checked or updated first.
	 */
	public void saveTransaction(Images images) {

		String strSql = "INSERT INTO [Images]([ID],[imageURL],[size],[lenght] ,[Width],[Description],[title] ,[Format],"
				+ "[isdelete] ,[index1],[index2] ,[index3] ,[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(strSql, new Object[] { 
				images.getID(),images.getImageURL(),images.getSize(),
				images.getLenght(),images.getWidth(),images.getDescription(),
				images.getTitle(),images.getFormat(),images.getIsdelete(),
				images.getIndex1(),images.getIndex2(),
				images.getIndex3(),images.getIndex4(),
				images.getIndex5() });
		
	}

	/**
	 * Removes the row whose id equals images.getID(). If that ID is null, no row matches, because
	 * id = NULL is never true in SQL.
	 */
	public void delete(Images images) {
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Images where id=?",
				new Object[] { images.getID() });
	}
	
	/**
	 * Empties the whole table, including rows flagged as deleted.
	 */
	public void deleteAll() {
		if(LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Images");
	}

}
