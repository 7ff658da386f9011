/*
 * Maps rows of the Industry_WeeklyRecipe table to Industry_WeeklyRecipe objects and writes them
 * back. The read methods use rawQuery and read columns by position, so they rely on select *
 * returning columns 0 to 14 in the order the insert names them. The read methods catch exceptions,
 * print them and return a default value. The insert and delete methods let any SQL error reach the
 * caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_WeeklyRecipe;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Industry_WeeklyRecipe table through the shared LanrariaApp.db handle, opening
 * it first whenever it is still null.
 */
public class Industry_WeeklyRecipeDao {

    Context context;

    /**
     * Always returns a non-null object, which stays empty when no row matches or the query throws.
     * A row counts when Deleted is anything but '1', including NULL. If several rows share the id,
     * each pass overwrites the fields, so the last row wins.
     */
    public Industry_WeeklyRecipe getWeekFoodGroupById(String id) {
        Industry_WeeklyRecipe weekFoodGroup = new Industry_WeeklyRecipe();
        String sql = "select * from Industry_WeeklyRecipe where id=? and  (deleted !='1' or deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            // String.valueOf turns a null id into the text "null", so a null id matches only a row
            // whose id is that literal text.
            cur = LanrariaApp.db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cur != null) {
                while (cur.moveToNext()) {
                    // Column positions follow the table order: 0 is id, 9 is ShopID, and 10 to 14
                    // are index1 to index5.
                    weekFoodGroup.setID(cur.getString(0));
                    weekFoodGroup.setWeekComboName(cur.getString(1));
                    weekFoodGroup.setDayFoodCombo_ids(cur.getString(2));
                    weekFoodGroup.setDayIndex(cur.getString(3));
                    weekFoodGroup.setCreator(cur.getString(4));
                    weekFoodGroup.setCreatedTime(cur.getString(5));
                    weekFoodGroup.setModifier(cur.getString(6));
                    weekFoodGroup.setModifiedTime(cur.getString(7));
                    weekFoodGroup.setDeleted(cur.getString(8));
                    weekFoodGroup.setShopID(cur.getString(9));
                    weekFoodGroup.setIndex1(cur.getString(10));
                    weekFoodGroup.setIndex2(cur.getString(11));
                    weekFoodGroup.setIndex3(cur.getString(12));
                    weekFoodGroup.setIndex4(cur.getString(13));
                    weekFoodGroup.setIndex5(cur.getString(14));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return weekFoodGroup;
    }

    /**
     * Returns the rows made by creator whose index5 is '0' or contains memercode, excluding rows
     * with Deleted '1'. For example, memercode "A7" binds the pattern %A7%. The list is empty,
     * never null, when nothing matches or the query fails.
     */
    public ArrayList<Industry_WeeklyRecipe> getAllWeekFoodGroup(String creator, String memercode) {
        ArrayList<Industry_WeeklyRecipe> weekFoodGroupList = new ArrayList<Industry_WeeklyRecipe>();//当表数据为空返回空的记录数
        Industry_WeeklyRecipe weekFoodGroup = null;
        String sql = "select * from Industry_WeeklyRecipe where (index5 is '0' or index5 like ?) and Creator=? and  (deleted !='1' or deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            // The bound values follow the order of the placeholders, with the LIKE pattern first
            // and the creator second. A null memercode becomes the pattern %null%.
            cur = LanrariaApp.db.rawQuery(sql, new String[]{"%" + memercode + "%", String.valueOf(creator)});
            if (cur != null) {
                while (cur.moveToNext()) {
                    // A fresh object for each row keeps the list entries from sharing one
                    // instance.
                    weekFoodGroup = new Industry_WeeklyRecipe();
                    weekFoodGroup.setID(cur.getString(0));
                    weekFoodGroup.setWeekComboName(cur.getString(1));
                    weekFoodGroup.setDayFoodCombo_ids(cur.getString(2));
                    weekFoodGroup.setDayIndex(cur.getString(3));
                    weekFoodGroup.setCreator(cur.getString(4));
                    weekFoodGroup.setCreatedTime(cur.getString(5));
                    weekFoodGroup.setModifier(cur.getString(6));
                    weekFoodGroup.setModifiedTime(cur.getString(7));
                    weekFoodGroup.setDeleted(cur.getString(8));
                    weekFoodGroup.setShopID(cur.getString(9));
                    weekFoodGroup.setIndex1(cur.getString(10));
                    weekFoodGroup.setIndex2(cur.getString(11));
                    weekFoodGroup.setIndex3(cur.getString(12));
                    weekFoodGroup.setIndex4(cur.getString(13));
                    weekFoodGroup.setIndex5(cur.getString(14));
                    weekFoodGroupList.add(weekFoodGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return weekFoodGroupList;
    }

    //获取表中数据最大更新时间
    public String getLastUpdateTime() {
        // Stays empty when the table has no rows or the query throws.
        String updateTime = "";
        // This query has no Deleted filter, so rows marked deleted also count toward the latest
        // time.
        String sql = "select ModifiedTime from  Industry_WeeklyRecipe  order by ModifiedTime desc limit 1 ";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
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
     * Inserts exactly one row with no conflict clause. Nothing here catches errors, so a failure
     * such as a constraint violation propagates as an exception.
     */
    public void saveTransaction(Industry_WeeklyRecipe weekFoodGroup) {
        String sql = "INSERT INTO " + "Industry_WeeklyRecipe" + "([id],[WeekComboName],[DayFoodCombo_ids] ,[DayIndex],[Creator] ,[createdTime],[Modifier] ,[modifiedTime],[Deleted],[ShopID],[index1] ,[index2],[index3],[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        // The argument order must match the fifteen-column list above, one value per placeholder.
        LanrariaApp.db.execSQL(sql, new Object[]{weekFoodGroup.getID(), weekFoodGroup.getWeekComboName(), weekFoodGroup.getDayFoodCombo_ids(), weekFoodGroup.getDayIndex(), weekFoodGroup.getCreator(), weekFoodGroup.getCreatedTime(), weekFoodGroup.getModifier(), weekFoodGroup.getModifiedTime(), weekFoodGroup.getDeleted(), weekFoodGroup.getShopID(), weekFoodGroup.getIndex1(), weekFoodGroup.getIndex2(),
                weekFoodGroup.getIndex3(), weekFoodGroup.getIndex4(), weekFoodGroup.getIndex5()});
    }

    public void deleteAll() {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        // Physically removes every row, including rows only marked deleted that the reads skip.
        LanrariaApp.db.execSQL("delete from " + "Industry_WeeklyRecipe");
    }


    public void delete(Industry_WeeklyRecipe industry_WeeklyRecipe) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        // Hard-deletes by id, and does nothing when no row matches.
        LanrariaApp.db.execSQL("delete from Industry_WeeklyRecipe where id=?", new Object[]{industry_WeeklyRecipe.getID()});

    }


}
