/*
 * Maps rows of the exercise-type table to Industry_FitnessExerciseType objects by column position
 * and writes them back with positional inserts. The row readers therefore assume the thirteen
 * columns stay in the order ID, Name, Creator, createdTime, Modifer, modifiedTime, Deleted, ShopID
 * and index1 to index5. The listing queries hide soft-deleted rows. One query adds an image URL
 * joined on index3, and the Index2 listing always puts an entry named "其他" at its head. The
 * timestamp queries return the newest stored modifiedTime, while the insert, single delete and
 * bulk delete do not catch errors, so their failures reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_FitnessExerciseType;
import com.cyribex.pojo.Industry_FitnessExerciseTypeTemp;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Industry_FitnessExerciseType table through the shared LanrariaApp.db handle.
 * Every method opens that handle first if it is still null. Read failures are only printed, so
 * callers get an empty or partial result instead of an exception.
 */
public class Industry_FitnessExerciseTypeDao {

    Context context;

    /**
     * Returns every row not marked deleted, in whatever order SQLite yields them, because the
     * query has no ORDER BY; an empty table or a failed query gives an empty list.
     */
    public ArrayList<Industry_FitnessExerciseType> getAllExerciseclass() {
        ArrayList<Industry_FitnessExerciseType> exerciseclassList = new ArrayList<Industry_FitnessExerciseType>();
        // A row is hidden only when Deleted equals '1'. The extra IS NULL test is needed because
        // NULL != '1' is not true in SQL, so rows with no Deleted value would otherwise drop out.
        String sql = "select * from Industry_FitnessExerciseType where (Deleted !='1' or Deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
            if (cur != null) {
                // Positions 0 to 12 follow the table's declared column order because of select *,
                // so adding or reordering columns shifts every setter below.
                while (cur.moveToNext()) {
                    Industry_FitnessExerciseType exerciseType = new Industry_FitnessExerciseType();
                    exerciseType.setID(cur.getString(0));
                    exerciseType.setName(cur.getString(1));
                    exerciseType.setCreator(cur.getString(2));
                    exerciseType.setCreatedTime(cur.getString(3));
                    exerciseType.setModifer(cur.getString(4));
                    exerciseType.setModifiedTime(cur.getString(5));
                    exerciseType.setDeleted(cur.getString(6));
                    exerciseType.setShopID(cur.getString(7));
                    exerciseType.setIndex1(cur.getString(8));
                    exerciseType.setIndex2(cur.getString(9));
                    exerciseType.setIndex3(cur.getString(10));
                    exerciseType.setIndex4(cur.getString(11));
                    exerciseType.setIndex5(cur.getString(12));
                    exerciseclassList.add(exerciseType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return exerciseclassList;
    }

    /**
     * Uses the same mapping as getAllExerciseclass, limited to rows whose Creator equals the
     * argument exactly; the value is bound as a parameter rather than pasted into the SQL.
     */
    public ArrayList<Industry_FitnessExerciseType> getExerciseclassByCreator(String Creator) {
        ArrayList<Industry_FitnessExerciseType> exerciseclassList = new ArrayList<Industry_FitnessExerciseType>();
        String sql = "select * from Industry_FitnessExerciseType where Creator=? "
                + "and (Deleted !='1' or Deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{Creator});
            if (cur != null) {
                while (cur.moveToNext()) {
                    Industry_FitnessExerciseType exerciseType = new Industry_FitnessExerciseType();
                    exerciseType.setID(cur.getString(0));
                    exerciseType.setName(cur.getString(1));
                    exerciseType.setCreator(cur.getString(2));
                    exerciseType.setCreatedTime(cur.getString(3));
                    exerciseType.setModifer(cur.getString(4));
                    exerciseType.setModifiedTime(cur.getString(5));
                    exerciseType.setDeleted(cur.getString(6));
                    exerciseType.setShopID(cur.getString(7));
                    exerciseType.setIndex1(cur.getString(8));
                    exerciseType.setIndex2(cur.getString(9));
                    exerciseType.setIndex3(cur.getString(10));
                    exerciseType.setIndex4(cur.getString(11));
                    exerciseType.setIndex5(cur.getString(12));
                    exerciseclassList.add(exerciseType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return exerciseclassList;
    }

    /**
     * Lists undeleted types for one Index2 value, each together with an image URL found by
     * matching its index3 against the Images table.
     */
    public ArrayList<Industry_FitnessExerciseType> getExerciseTypeByIndex2(String Index2) {
        ArrayList<Industry_FitnessExerciseType> exerciseclassList = new ArrayList<Industry_FitnessExerciseType>();
        String sql = "select t.*, i.imageUrl from Industry_FitnessExerciseType t "+
                "left outer join Images i on t.index3 = i.index3 " +
                "where t.Index2 = ? and (t.Deleted != '1' or t.Deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{Index2});
            if (cur != null) {
                while (cur.moveToNext()) {
                    Industry_FitnessExerciseType exerciseType = new Industry_FitnessExerciseType();
                    exerciseType.setID(cur.getString(0));
                    exerciseType.setName(cur.getString(1));
                    exerciseType.setCreator(cur.getString(2));
                    exerciseType.setCreatedTime(cur.getString(3));
                    exerciseType.setModifer(cur.getString(4));
                    exerciseType.setModifiedTime(cur.getString(5));
                    exerciseType.setDeleted(cur.getString(6));
                    exerciseType.setShopID(cur.getString(7));
                    exerciseType.setIndex1(cur.getString(8));
                    exerciseType.setIndex2(cur.getString(9));
                    exerciseType.setIndex3(cur.getString(10));
                    exerciseType.setIndex4(cur.getString(11));
                    exerciseType.setIndex5(cur.getString(12));
                    // Column 13 is the joined imageUrl, which comes right after the thirteen t.*
                    // columns.
                    exerciseType.setImgUrl(cur.getString(13));
                    exerciseclassList.add(exerciseType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return exerciseclassList;
    }

    /**
     * Lists undeleted types for one Index2 value, always starting with an entry named "其他". For
     * example, rows A, 其他, B give [其他, A, B], and rows A, B give [placeholder 其他, A, B].
     */
    public ArrayList<Industry_FitnessExerciseType> getExerciseclassByIndex2(String Index2) {
        ArrayList<Industry_FitnessExerciseType> exerciseclassList = new ArrayList<Industry_FitnessExerciseType>();
        String sql = "select * from Industry_FitnessExerciseType where Index2=? "
                + "and (Deleted !='1' or Deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        // Records whether a stored row carried that name, which later decides whether a
        // placeholder is needed.
        boolean flag = false ;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{Index2});
            if (cur != null) {
                while (cur.moveToNext()) {
                    Industry_FitnessExerciseType exerciseType = new Industry_FitnessExerciseType();
                    exerciseType.setID(cur.getString(0));
                    exerciseType.setName(cur.getString(1));
                    exerciseType.setCreator(cur.getString(2));
                    exerciseType.setCreatedTime(cur.getString(3));
                    exerciseType.setModifer(cur.getString(4));
                    exerciseType.setModifiedTime(cur.getString(5));
                    exerciseType.setDeleted(cur.getString(6));
                    exerciseType.setShopID(cur.getString(7));
                    exerciseType.setIndex1(cur.getString(8));
                    exerciseType.setIndex2(cur.getString(9));
                    exerciseType.setIndex3(cur.getString(10));
                    exerciseType.setIndex4(cur.getString(11));
                    exerciseType.setIndex5(cur.getString(12));

                    // Matching rows are pushed to the front, so if several match, the last one
                    // read ends up first.
                    if (cur.getString(1).equals("其他")) {
                        exerciseclassList.add(0, exerciseType);
                        flag = true ;
                    } else {
                        exerciseclassList.add(exerciseType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        // When no stored row had the name, including when the query failed before reaching one, a
        // placeholder with only its name set goes in at index 0. After a failed query the result
        // can be just that placeholder.
        if ( !flag ) {
            Industry_FitnessExerciseType exerciseType = new Industry_FitnessExerciseType();
            exerciseType.setName("其他");
            exerciseclassList.add(0, exerciseType);
        }

        return exerciseclassList;
    }

    /**
     * Looks up an undeleted type by Creator and Name. It returns null when nothing matches or the
     * query fails; when several rows match, each replaces the previous one, so the last row read
     * is returned.
     */
    public Industry_FitnessExerciseType getExerciseclassByName(String Creator, String Name) {
        String sql = "select * from Industry_FitnessExerciseType where Creator=? and Name=? "
                + "and (Deleted !='1' or Deleted is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        Industry_FitnessExerciseType exerciseType = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{Creator, Name});
            if (cur != null) {
                while (cur.moveToNext()) {
                    exerciseType = new Industry_FitnessExerciseType();
                    exerciseType.setID(cur.getString(0));
                    exerciseType.setName(cur.getString(1));
                    exerciseType.setCreator(cur.getString(2));
                    exerciseType.setCreatedTime(cur.getString(3));
                    exerciseType.setModifer(cur.getString(4));
                    exerciseType.setModifiedTime(cur.getString(5));
                    exerciseType.setDeleted(cur.getString(6));
                    exerciseType.setShopID(cur.getString(7));
                    exerciseType.setIndex1(cur.getString(8));
                    exerciseType.setIndex2(cur.getString(9));
                    exerciseType.setIndex3(cur.getString(10));
                    exerciseType.setIndex4(cur.getString(11));
                    exerciseType.setIndex5(cur.getString(12));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return exerciseType;
    }

    /**
     * Returns rows whose ID is still null, mapped into the Temp pojo with the same thirteen
     * positions. Unlike the listing queries, it does not filter on Deleted, so flagged rows are
     * included.
     */
    public ArrayList<Industry_FitnessExerciseTypeTemp> getIndustry_FitnessExerciseTypeByIdIsNull() {
        ArrayList<Industry_FitnessExerciseTypeTemp> log_IndividualList = new ArrayList<Industry_FitnessExerciseTypeTemp>();
        String sql = "select * from  Industry_FitnessExerciseType where ID  is  null ";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    Industry_FitnessExerciseTypeTemp exerciseType = new Industry_FitnessExerciseTypeTemp();
                    exerciseType.setID(cur.getString(0));
                    exerciseType.setName(cur.getString(1));
                    exerciseType.setCreator(cur.getString(2));
                    exerciseType.setCreatedTime(cur.getString(3));
                    exerciseType.setModifer(cur.getString(4));
                    exerciseType.setModifiedTime(cur.getString(5));
                    exerciseType.setDeleted(cur.getString(6));
                    exerciseType.setShopID(cur.getString(7));
                    exerciseType.setIndex1(cur.getString(8));
                    exerciseType.setIndex2(cur.getString(9));
                    exerciseType.setIndex3(cur.getString(10));
                    exerciseType.setIndex4(cur.getString(11));
                    exerciseType.setIndex5(cur.getString(12));
                    log_IndividualList.add(exerciseType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return log_IndividualList;
    }

    /**
     * Returns the largest modifiedTime in the table, or an empty string when the table is empty or
     * the query fails.
     */
    public String getLastUpdateTime() {
        String updateTime = "";
        // Deleted rows count here too. Values compare as stored, so text timestamps sort
        // lexicographically, and SQLite places nulls last when descending, so null comes back only
        // when no row has a time.
        String sql = "select modifiedTime from  Industry_FitnessExerciseType order by modifiedTime desc limit 1 ";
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
     * Works like the no-argument form but only looks at rows created by the given code that
     * already have a non-empty ID, so rows with a null or empty ID never affect the result.
     */
    public String getLastUpdateTime(String CoachCode) {
        String updateTime = "";
        String sql = "select modifiedTime from  Industry_FitnessExerciseType where creator = ?"
                + " and (ID != '' and ID is not null) order by modifiedTime desc limit 1 ";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{CoachCode});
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
     * Inserts one row with all thirteen fields bound in declared column order. This method makes
     * no duplicate check of its own, and an error from execSQL is not caught, so it reaches the
     * caller.
     */
    public void saveTransaction(Industry_FitnessExerciseType industry_FitnessExerciseType) {
        String sql = "INSERT INTO [Industry_FitnessExerciseType]([ID],[Name],[Creator],[createdTime],[Modifer],[modifiedTime]"
                + ",[Deleted],[ShopID],[index1],[index2],[index3],[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL(
                sql,
                new Object[]{industry_FitnessExerciseType.getID(), industry_FitnessExerciseType.getName(),
                        industry_FitnessExerciseType.getCreator(), industry_FitnessExerciseType.getCreatedTime(),
                        industry_FitnessExerciseType.getModifer(), industry_FitnessExerciseType.getModifiedTime(),
                        industry_FitnessExerciseType.getDeleted(), industry_FitnessExerciseType.getShopID(),
                        industry_FitnessExerciseType.getIndex1(), industry_FitnessExerciseType.getIndex2(),
                        industry_FitnessExerciseType.getIndex3(), industry_FitnessExerciseType.getIndex4(),
                        industry_FitnessExerciseType.getIndex5()});
    }

    /**
     * Matches on index1 rather than ID, so every row sharing the object's index1 is removed. Rows
     * are physically deleted instead of being flagged through Deleted.
     */
    public void delete(Industry_FitnessExerciseType exerciseType) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("delete from Industry_FitnessExerciseType where index1=?",
                new Object[]{exerciseType.getIndex1()});
    }

    /**
     * Removes every row, flagged as deleted or not, leaving the table empty.
     */
    public void deleteAll() {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("delete from Industry_FitnessExerciseType");
    }

}
