/*
 * Maps Industry_Medal rows to objects for three listings: all medals, one member's and one
 * coach's. Each listing is collapsed to one row per name and leaves out rows flagged Deleted; the
 * coach listing also joins Images to fill an image URL. Three queries return the newest
 * ModifiedTime overall, per member or per coach, and the remaining methods insert, delete by ID or
 * clear the table. The readers and the insert share a sixteen-column positional layout, from ID to
 * index5.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Medal;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes Industry_Medal through the shared LanrariaApp.db, opening it on first use while it
 * is null.
 */
public class Industry_MedalDao {

	Context context;

	public Industry_MedalDao( ) {

	}

	

	// all non-deleted medals, one per name
	public ArrayList<Industry_Medal> getAllAssistRecord() {
		ArrayList<Industry_Medal> industry_MedalList = new ArrayList<Industry_Medal>();
		// With group by name and no aggregate, SQLite takes each group's other columns from one of
		// its rows without saying which. Two live medals with the same name therefore yield one
		// object whose ID and codes may come from either. Rows with a null Deleted are kept, since
		// NULL != '1' is not true.
		String sql = "select * from Industry_Medal where (Deleted !='1' or Deleted is null) group by name";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Medal industry_Medal = new Industry_Medal();
					// Position 6 is Deleted and 7 to 10 are the audit fields, an order different
					// from Industry_LevelDao; 11 to 15 are index1 to index5.
					industry_Medal.setID(cur.getString(0));
					industry_Medal.setName(cur.getString(1));
					industry_Medal.setType(cur.getString(2));
					industry_Medal.setMemberCode(cur.getString(3));
					industry_Medal.setCoachCode(cur.getString(4));
					industry_Medal.setImgId(cur.getString(5));
					industry_Medal.setDeleted(cur.getString(6));
					industry_Medal.setCreator(cur.getString(7));
					industry_Medal.setCreatedTime(cur.getString(8));
					industry_Medal.setModifier(cur.getString(9));
					industry_Medal.setModifiedTime(cur.getString(10));
					industry_Medal.setIndex1(cur.getString(11));
					industry_Medal.setIndex2(cur.getString(12));
					industry_Medal.setIndex3(cur.getString(13));
					industry_Medal.setIndex4(cur.getString(14));
					industry_Medal.setIndex5(cur.getString(15));
					industry_MedalList.add(industry_Medal);
				}
			}
		}  catch (Exception e) {
			// The error is printed, and any rows already read are still returned.
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		 
		}
		return industry_MedalList;
	}

	// get medals belongs to the member
	public ArrayList<Industry_Medal> getMemberMedal(String MemberCode) {
		ArrayList<Industry_Medal> industry_MedalList = new ArrayList<Industry_Medal>();
		String sql = "select * from Industry_Medal where MemberCode =?"
				+ " and (Deleted !='1' or Deleted is null) group by name";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			// A null MemberCode binds the text "null" through String.valueOf, so it never matches
			// rows whose MemberCode is NULL.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(MemberCode) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Medal industry_Medal = new Industry_Medal();
					industry_Medal.setID(cur.getString(0));
					industry_Medal.setName(cur.getString(1));
					industry_Medal.setType(cur.getString(2));
					industry_Medal.setMemberCode(cur.getString(3));
					industry_Medal.setCoachCode(cur.getString(4));
					industry_Medal.setImgId(cur.getString(5));
					industry_Medal.setDeleted(cur.getString(6));
					industry_Medal.setCreator(cur.getString(7));
					industry_Medal.setCreatedTime(cur.getString(8));
					industry_Medal.setModifier(cur.getString(9));
					industry_Medal.setModifiedTime(cur.getString(10));
					industry_Medal.setIndex1(cur.getString(11));
					industry_Medal.setIndex2(cur.getString(12));
					industry_Medal.setIndex3(cur.getString(13));
					industry_Medal.setIndex4(cur.getString(14));
					industry_Medal.setIndex5(cur.getString(15));
					industry_MedalList.add(industry_Medal);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		 
		}
		return industry_MedalList;
	}

	// get all medals associated with the coachCode, with their image URL
	public ArrayList<Industry_Medal> getcoachMedalUrl(String CoachCode) {
		ArrayList<Industry_Medal> industry_MedalList = new ArrayList<Industry_Medal>();
		// The left outer join keeps medals with no Images row whose index3 equals imgId, leaving
		// imageUrl null. When several images match, grouping by e.name still gives one row per
		// name, with the imageUrl of one of them.
		String sql = "select e.*, i.imageUrl from Industry_Medal e "
				+ "left outer join Images i on i.index3 =e.imgId  where e.CoachCode=?"
				+ " and  (Deleted !='1' or Deleted is null)group by e.name";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Medal industry_Medal = new Industry_Medal();
					// Positions 0 to 15 come from e.* in table order and 16 is the joined
					// imageUrl, so a new Industry_Medal column would shift imageUrl out of
					// position 16.
					industry_Medal.setID(cur.getString(0));
					industry_Medal.setName(cur.getString(1));
					industry_Medal.setType(cur.getString(2));
					industry_Medal.setMemberCode(cur.getString(3));
					industry_Medal.setCoachCode(cur.getString(4));
					industry_Medal.setImgId(cur.getString(5));
					industry_Medal.setDeleted(cur.getString(6));
					industry_Medal.setCreator(cur.getString(7));
					industry_Medal.setCreatedTime(cur.getString(8));
					industry_Medal.setModifier(cur.getString(9));
					industry_Medal.setModifiedTime(cur.getString(10));
					industry_Medal.setIndex1(cur.getString(11));
					industry_Medal.setIndex2(cur.getString(12));
					industry_Medal.setIndex3(cur.getString(13));
					industry_Medal.setIndex4(cur.getString(14));
					industry_Medal.setIndex5(cur.getString(15));
					industry_Medal.setImageUrl(cur.getString(16));
					industry_MedalList.add(industry_Medal);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		 
		}
		return industry_MedalList;
	}

	public void saveTransaction(Industry_Medal industry_Medal) {
		// Sixteen placeholders match the sixteen getters in column-list order. Failures from
		// execSQL are not caught and reach the caller.
		String sql = "INSERT INTO [Industry_Medal]([ID],[name] ,[type]," + "[memberCode],[coachCode],[ImgId],[Deleted],"
				+ "[Creator],[CreatedTime],[Modifier],[ModifiedTime],[index1] ,[index2]," + "[index3],[index4],"
				+ "[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL(sql,
				new Object[] { industry_Medal.getID(), industry_Medal.getName(), industry_Medal.getType(),
						industry_Medal.getMemberCode(), industry_Medal.getCoachCode(), industry_Medal.getImgId(),
						industry_Medal.getDeleted(), industry_Medal.getCreator(), industry_Medal.getCreatedTime(),
						industry_Medal.getModifier(), industry_Medal.getModifiedTime(), industry_Medal.getIndex1(),
						industry_Medal.getIndex2(), industry_Medal.getIndex3(), industry_Medal.getIndex4(),
						industry_Medal.getIndex5() });
	}

	/**
	 * Unlike getMemberMedal, rows flagged Deleted count here, so a deleted medal's ModifiedTime
	 * can be the result; "" is returned when the member has no rows.
	 */
	public String getLastUpdateTimeByMember(String MemberCode) {
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_Medal where MemberCode =?"
				+ " order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(MemberCode) });
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		 
		}
		return updateTime;
	}

	/**
	 * Works like getLastUpdateTimeByMember but filters on CoachCode, with the same inclusion of
	 * flagged rows and "" when nothing matches.
	 */
	public String getLastUpdateTimeByCoach(String CoachCode) {
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_Medal where CoachCode =?"
				+ " order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(CoachCode) });
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}
		} 
		
		 catch (Exception e) {
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		}
		return updateTime;
	}

	public String getLastUpdateTime() {
		String updateTime = "";
		// In descending order SQLite sorts NULLs last, so null comes back only if every row's
		// ModifiedTime is null; an empty table gives "".
		String sql = "select ModifiedTime from  Industry_Medal order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null && cur.moveToNext()) {
				updateTime = cur.getString(0);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		 
		finally {
			if (cur != null)
				cur.close();
		}
		return updateTime;
	}

	public void delete(Industry_Medal industry_Medal) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Removes the row itself by ID rather than setting Deleted, so it also drops out of the
		// last-update queries, which do not filter on Deleted.
		LanrariaApp.db.execSQL("delete from Industry_Medal where id=?", new Object[] { industry_Medal.getID() });
	}

	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		// Empties the table, flagged rows included, so the last-update queries return "" until new
		// rows are inserted.
		LanrariaApp.db.execSQL("delete from Industry_Medal");
	}

}
