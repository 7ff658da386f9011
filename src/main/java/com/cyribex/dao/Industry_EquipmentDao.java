/*
 * Loads, inserts and removes Industry_Equipment rows using the process-wide LanrariaApp.db handle,
 * which every method opens on demand. The read methods copy fourteen positional columns into
 * Industry_Equipment objects and hide rows whose Deleted flag is '1'. The list query returns rows
 * newest ModifiedTime first. Single lookups are keyed on Index3, while deletes are keyed on id.
 * Query errors are printed and swallowed, so reads can return empty or partial results, but insert
 * and delete failures propagate to the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Equipment;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Industry_EquipmentDao {

	Context context;

	/**
	 * Each cursor row becomes a new object, so the list holds one entry per visible row. If an
	 * exception hits mid-loop, the rows already added are still returned.
	 */
	public ArrayList<Industry_Equipment> getAllIndustry_Equipment() {
		ArrayList<Industry_Equipment> industry_EquipmentList = new ArrayList<Industry_Equipment>();
		String sql = "select * from Industry_Equipment where (Deleted !='1' or Deleted is null)  order by  ModifiedTime desc ";

		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (null != cur) {
				while (cur.moveToNext()) {
					Industry_Equipment industry_Equipment = new Industry_Equipment();
					// No ShopID column is read or written for this table. The mapping assumes
					// name, description and type sit at positions 1 to 3 and the five index
					// columns at positions 9 to 13.
					industry_Equipment.setID(cur.getString(0));
					industry_Equipment.setName(cur.getString(1));
					industry_Equipment.setDescription(cur.getString(2));
					industry_Equipment.setType(cur.getString(3));
					industry_Equipment.setCreator(cur.getString(4));
					industry_Equipment.setCreatedTime(cur.getString(5));
					industry_Equipment.setModifier(cur.getString(6));
					industry_Equipment.setModifiedTime(cur.getString(7));
					industry_Equipment.setDeleted(cur.getString(8));
					industry_Equipment.setIndex1(cur.getString(9));
					industry_Equipment.setIndex2(cur.getString(10));
					industry_Equipment.setIndex3(cur.getString(11));
					industry_Equipment.setIndex4(cur.getString(12));
					industry_Equipment.setIndex5(cur.getString(13));
					industry_EquipmentList.add(industry_Equipment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return industry_EquipmentList;
	}

	/**
	 * Matches on the Index3 column, not ID. With no match, an object with unset fields is
	 * returned; with several matches, the last row read overwrites the earlier ones. A null
	 * argument is bound as the text "null".
	 */
	public Industry_Equipment getEquipmentById(String Index3) {
		Industry_Equipment industry_Equipment = new Industry_Equipment();
		String sql = "select * from Industry_Equipment where Index3=?"
				+ " and (Deleted !='1' or Deleted is null)";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(Index3) });
			if (null != cur) {
				while (cur.moveToNext()) {
					industry_Equipment.setID(cur.getString(0));
					industry_Equipment.setName(cur.getString(1));
					industry_Equipment.setDescription(cur.getString(2));
					industry_Equipment.setType(cur.getString(3));
					industry_Equipment.setCreator(cur.getString(4));
					industry_Equipment.setCreatedTime(cur.getString(5));
					industry_Equipment.setModifier(cur.getString(6));
					industry_Equipment.setModifiedTime(cur.getString(7));
					industry_Equipment.setDeleted(cur.getString(8));
					industry_Equipment.setIndex1(cur.getString(9));
					industry_Equipment.setIndex2(cur.getString(10));
					industry_Equipment.setIndex3(cur.getString(11));
					industry_Equipment.setIndex4(cur.getString(12));
					industry_Equipment.setIndex5(cur.getString(13));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return industry_Equipment;
	}

	/**
	 * The fourteen placeholders follow the fourteen getters in column order. A null getter value
	 * is stored as SQL NULL, and for the deleted field the read queries treat NULL as not deleted.
	 */
	public void saveTransaction(Industry_Equipment industry_Equipment) {

		String sql = "INSERT INTO [Industry_Equipment]"
				+ "([ID],[name],[description]"
				+ ",[type],[creator],[createdTime]"
				+ ",[modifier],[modifiedTime],[deleted],[index1]"
				+ ",[index2],[index3],[index4],[index5])" + " values"
				+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?"
				+ ")";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL(sql, new Object[] {industry_Equipment.getID(),
				industry_Equipment.getName(),
				industry_Equipment.getDescription(),
				industry_Equipment.getType(),
				industry_Equipment.getCreator(),
				industry_Equipment.getCreatedTime(),
				industry_Equipment.getModifier(),
				industry_Equipment.getModifiedTime(),
				industry_Equipment.getDeleted(),
				industry_Equipment.getIndex1(),
				industry_Equipment.getIndex2(),
				industry_Equipment.getIndex3(),
				industry_Equipment.getIndex4(),
				industry_Equipment.getIndex5()

				});

	}

	/**
	 * Unlike getAllIndustry_Equipment, this includes soft-deleted rows. It yields "" for an empty
	 * table or when the query throws.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Industry_Equipment order by  ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (null != cur) {
				while (cur.moveToNext()) {
					updateTime = cur.getString(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return updateTime;
	}

	/**
	 * Deletes by the ID column, whereas getEquipmentById looks rows up by Index3, so the object
	 * passed in needs its ID set.
	 */
	public void delete(Industry_Equipment industry_Medal) {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_Equipment where id=?",
				new Object[] { industry_Medal.getID() });
	}

	/**
	 * Clears every row, soft-deleted or not, so getLastUpdateTime returns "" afterwards.
	 */
	public void deleteAll() {
		if (LanrariaApp.db == null)
			LanrariaApp.db = LanrariaApp.openDatabase();
		LanrariaApp.db.execSQL("delete from Industry_Equipment");
	}
}
