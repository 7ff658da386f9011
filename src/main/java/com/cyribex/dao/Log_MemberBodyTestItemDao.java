/*
 * Reads and writes rows of the Log_MemberBodyTestItem table through the shared static
 * LanrariaApp.db, which every method opens lazily if it is still null. The query methods map each
 * row by column position into a Log_MemberBodyTestItem. They catch and print any exception and
 * return whatever they gathered, so a failed query looks like an empty result. The write methods
 * do not catch, so their exceptions reach the caller. Rows leave the data in two ways:
 * updateItemById marks rows deleted and nulls their ID, which hides them from the filtered reads
 * and from getLastUpdateTime but makes them visible to getLog_MemberBodyTestItemByIdIsNull, while
 * the delete methods remove rows outright.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_MemberBodyTestItem;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

public class Log_MemberBodyTestItemDao {
    Context context;

    /**
     * Returns every non-deleted row for the given memberCode and index1 value, in whatever order
     * SQLite yields them. An empty list means either no match or a failed query.
     */
    public ArrayList<Log_MemberBodyTestItem> getLog_MemberBodyTestItemList(String memberCode,
                                                                           String index1) {
        ArrayList<Log_MemberBodyTestItem> log_MemberBodyTestItemList = new ArrayList<Log_MemberBodyTestItem>();
        // The is-null branch is needed because in SQL the test NULL != '1' is not true, so without
        // it any row whose deleted column was never set would be dropped.
        String sql = "select * from Log_MemberBodyTestItem where memberCode=? and index1=?"
                + " and  (deleted !='1' or deleted is null)";
        // Every method repeats this lazy open because db is a static shared by all callers and may
        // not have been opened yet.
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{memberCode, index1});
            // 移动游标
            if (cur != null) {
                while (cur.moveToNext()) {
                    Log_MemberBodyTestItem log_MemberBodyTestItem = new Log_MemberBodyTestItem();
                    // Columns are read by position, so indexes 0 to 12 must match the table's
                    // column order as select * returns it. Adding or reordering a column in the
                    // table shifts every field mapped here and in the other readers.
                    log_MemberBodyTestItem.setID(cur.getString(0));
                    log_MemberBodyTestItem.setMemberCode(cur.getString(1));
                    log_MemberBodyTestItem.setBodyTestItemID(cur.getString(2));
                    log_MemberBodyTestItem.setIndex1(cur.getString(3));
                    log_MemberBodyTestItem.setIndex2(cur.getString(4));
                    log_MemberBodyTestItem.setIndex3(cur.getString(5));
                    log_MemberBodyTestItem.setIndex4(cur.getString(6));
                    log_MemberBodyTestItem.setIndex5(cur.getString(7));
                    log_MemberBodyTestItem.setCreator(cur.getString(8));
                    log_MemberBodyTestItem.setCreatedTime(cur.getString(9));
                    log_MemberBodyTestItem.setModifier(cur.getString(10));
                    log_MemberBodyTestItem.setModifiedTime(cur.getString(11));
                    log_MemberBodyTestItem.setDeleted(cur.getString(12));
                    log_MemberBodyTestItemList.add(log_MemberBodyTestItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when mapping throws partway through; in
            // that case the rows added before the failure are still returned.
            if (cur != null) {
                cur.close();
            }
        }
        return log_MemberBodyTestItemList;
    }

    /**
     * Lists rows whose ID is null, which includes rows soft-deleted by updateItemById. The deleted
     * flag is not filtered here, so marked rows are returned too.
     */
    public ArrayList<Log_MemberBodyTestItem> getLog_MemberBodyTestItemByIdIsNull(
            String Creator) {
        ArrayList<Log_MemberBodyTestItem> log_MemberBodyTestItemList = new ArrayList<Log_MemberBodyTestItem>();
        String sql = "select * from Log_MemberBodyTestItem where ID is Null";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
            // 移动游标
            if (cur != null) {
                while (cur.moveToNext()) {
                    Log_MemberBodyTestItem log_MemberBodyTestItem = new Log_MemberBodyTestItem();
                    log_MemberBodyTestItem.setID(cur.getString(0));
                    log_MemberBodyTestItem.setMemberCode(cur.getString(1));
                    log_MemberBodyTestItem.setBodyTestItemID(cur.getString(2));
                    log_MemberBodyTestItem.setIndex1(cur.getString(3));
                    log_MemberBodyTestItem.setIndex2(cur.getString(4));
                    log_MemberBodyTestItem.setIndex3(cur.getString(5));
                    log_MemberBodyTestItem.setIndex4(cur.getString(6));
                    log_MemberBodyTestItem.setIndex5(cur.getString(7));
                    log_MemberBodyTestItem.setCreator(cur.getString(8));
                    log_MemberBodyTestItem.setCreatedTime(cur.getString(9));
                    log_MemberBodyTestItem.setModifier(cur.getString(10));
                    log_MemberBodyTestItem.setModifiedTime(cur.getString(11));
                    log_MemberBodyTestItem.setDeleted(cur.getString(12));
                    log_MemberBodyTestItemList.add(log_MemberBodyTestItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return log_MemberBodyTestItemList;
    }

    /**
     * Returns the ModifiedTime of the most recently modified row that still has a non-empty ID. It
     * returns an empty string when no such row exists or when the query fails.
     */
    public String getLastUpdateTime() {
        String updateTime = "";
        // The ID filter leaves out soft-deleted rows, since updateItemById nulls their ID at the
        // same moment it stamps a fresh ModifiedTime.
        String sql = "select ModifiedTime from  Log_MemberBodyTestItem where  (ID != '' and ID is not null)  order by ModifiedTime desc limit 1 ";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
            // 移动游标
            if (cur != null && cur.moveToNext()) {
                updateTime = (cur.getString(0));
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
     * Always returns an object, never null. With no matching row it is the freshly constructed
     * instance with no setter called, so callers must check its fields rather than test for null.
     */
    public Log_MemberBodyTestItem getLog_MemberBodyTestItem(String BodyTestItemID) {
        Log_MemberBodyTestItem log_MemberBodyTestItem = new Log_MemberBodyTestItem();
        String sql = "select * from Log_MemberBodyTestItem where BodyTestItemID=? and  (deleted !='1' or deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{BodyTestItemID});
            // 移动游标
            if (cur != null) {
                // Every row overwrites the same object, so if several non-deleted rows share the
                // BodyTestItemID, the last one in cursor order wins: rows A then B yield B's
                // values.
                while (cur.moveToNext()) {

                    log_MemberBodyTestItem.setID(cur.getString(0));
                    log_MemberBodyTestItem.setMemberCode(cur.getString(1));
                    log_MemberBodyTestItem.setBodyTestItemID(cur.getString(2));
                    log_MemberBodyTestItem.setIndex1(cur.getString(3));
                    log_MemberBodyTestItem.setIndex2(cur.getString(4));
                    log_MemberBodyTestItem.setIndex3(cur.getString(5));
                    log_MemberBodyTestItem.setIndex4(cur.getString(6));
                    log_MemberBodyTestItem.setIndex5(cur.getString(7));
                    log_MemberBodyTestItem.setCreator(cur.getString(8));
                    log_MemberBodyTestItem.setCreatedTime(cur.getString(9));
                    log_MemberBodyTestItem.setModifier(cur.getString(10));
                    log_MemberBodyTestItem.setModifiedTime(cur.getString(11));
                    log_MemberBodyTestItem.setDeleted(cur.getString(12));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return log_MemberBodyTestItem;
    }

    /**
     * Works like getLog_MemberBodyTestItemList but is keyed by item and member. Here index1 is
     * fixed to '1' in the SQL rather than passed in.
     */
    public ArrayList<Log_MemberBodyTestItem> getLog_MemberBodyTestItemAndCode(String BodyTestItemID, String memberCode) {
        ArrayList<Log_MemberBodyTestItem> log_MemberBodyTestItemList = new ArrayList<Log_MemberBodyTestItem>();
        String sql = "select * from Log_MemberBodyTestItem where index1 = '1' and bodyTestItemId = ?"
                + " and memberCode = ?"
                + " and (Deleted != '1' or Deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{BodyTestItemID, memberCode});
            // 移动游标
            if (cur != null) {
                while (cur.moveToNext()) {
                    Log_MemberBodyTestItem log_MemberBodyTestItem = new Log_MemberBodyTestItem();
                    log_MemberBodyTestItem.setID(cur.getString(0));
                    log_MemberBodyTestItem.setMemberCode(cur.getString(1));
                    log_MemberBodyTestItem.setBodyTestItemID(cur.getString(2));
                    log_MemberBodyTestItem.setIndex1(cur.getString(3));
                    log_MemberBodyTestItem.setIndex2(cur.getString(4));
                    log_MemberBodyTestItem.setIndex3(cur.getString(5));
                    log_MemberBodyTestItem.setIndex4(cur.getString(6));
                    log_MemberBodyTestItem.setIndex5(cur.getString(7));
                    log_MemberBodyTestItem.setCreator(cur.getString(8));
                    log_MemberBodyTestItem.setCreatedTime(cur.getString(9));
                    log_MemberBodyTestItem.setModifier(cur.getString(10));
                    log_MemberBodyTestItem.setModifiedTime(cur.getString(11));
                    log_MemberBodyTestItem.setDeleted(cur.getString(12));
                    log_MemberBodyTestItemList.add(log_MemberBodyTestItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return log_MemberBodyTestItemList;
    }


    /**
     * Inserts one row, with all thirteen columns bound in the order listed. A SQL error surfaces
     * as an exception to the caller, since nothing here catches it.
     */
    public void saveTransaction(Log_MemberBodyTestItem log_MemberBodyTestItem) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        String sql = "INSERT INTO Log_MemberBodyTestItem"
                + "([ID],"
                + "[MemberCode] ,[BodyTestItemID]"
                + ",[Index1]"
                + ",[Index2]"
                + ",[Index3]"
                + ",[Index4]"
                + ",[Index5]"
                + ",[Creator],[CreatedTime],[Modifier] ,[ModifiedTime],[Deleted]) values(?,?,?,?,?"
                + ",?,?,?,?,?,?,?,?)";
        // This array must match the column list above one for one. Getter values are bound as they
        // are, so a null getter stores NULL in that column.
        LanrariaApp.db.execSQL(sql, new Object[]{
                log_MemberBodyTestItem.getID(),
                log_MemberBodyTestItem.getMemberCode(),
                log_MemberBodyTestItem.getBodyTestItemID(),
                log_MemberBodyTestItem.getIndex1(),
                log_MemberBodyTestItem.getIndex2(),
                log_MemberBodyTestItem.getIndex3(),
                log_MemberBodyTestItem.getIndex4(),
                log_MemberBodyTestItem.getIndex5(),
                log_MemberBodyTestItem.getCreator(),
                log_MemberBodyTestItem.getCreatedTime(),
                log_MemberBodyTestItem.getModifier(),
                log_MemberBodyTestItem.getModifiedTime(),
                log_MemberBodyTestItem.getDeleted()
        });

    }

    /**
     * Soft-deletes every row with the given BodyTestItemID: it sets Deleted to '1', clears ID, and
     * stamps ModifiedTime with the result of TimeUtils.getCurrentTimeLong passed through
     * String.valueOf, so a value of 42 is stored as the text '42'.
     */
    public void updateItemById(String BodyTestItemID) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("update Log_MemberBodyTestItem set Deleted='1' , ID=null ,ModifiedTime=? where BodyTestItemID =?",
                new Object[]{String.valueOf(TimeUtils.getCurrentTimeLong()), BodyTestItemID});
    }

    /**
     * Hard-deletes by ID. In SQL, id=? bound to NULL never matches, so rows already soft-deleted
     * by updateItemById cannot be removed this way.
     */
    public void delete(Log_MemberBodyTestItem log_MemberBodyTestItem) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL(
                "delete from Log_MemberBodyTestItem where id=?",
                new Object[]{log_MemberBodyTestItem.getID()});
    }

    /**
     * Hard-deletes every row whose index3 column equals the given value, whatever its deleted flag
     * or ID.
     */
    public void deleteByUUID(String uuid) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL(
                "delete from Log_MemberBodyTestItem where index3=?",
                new Object[]{uuid});
    }

    /**
     * Removes every row but leaves the table itself in place. The call opens no transaction of its
     * own, and nothing here can undo it.
     */
    public void deleteAll() {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("delete from Log_MemberBodyTestItem");
    }

}
