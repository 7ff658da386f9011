/*
 * Keeps per-person image records in the SQLite table User_images and maps each selected row into a
 * User_images object by column position, in the same 20-column order that saveTransaction inserts.
 * Every local update also sets ID to NULL and stamps ModifiedTime. A row changed here therefore
 * shows up in getAllUserImageByIdIsNull and drops out of getLastUpdateTime, which only looks at
 * rows whose ID is set. Index3 is the key most updates and lookups use, and index2='1' flags the
 * one photo per personalId that setPhotoByUUid and the two photo getters work with. All methods
 * share the static handle LanrariaApp.db.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.User_images;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * DAO over the User_images table. Every method opens LanrariaApp.db lazily, so any method can be the
 * first database call. Read errors are printed and swallowed, leaving empty or default results.
 * Write errors propagate to the caller.
 */
public class User_imagesDao {
    Context context;

    public User_imagesDao() {
    }

    /**
     * Returns every row that is not soft-deleted, with no ordering, in a new list; an empty table
     * or a query error gives an empty list.
     */
    public ArrayList<User_images> getAllUser_images() {
        ArrayList<User_images> imagesList = new ArrayList<User_images>();
        // In SQL, NULL != '1' is NULL, not true, so without the IS NULL branch a row whose
        // IsDelete was never set would be hidden.
        String sql = "select * from User_images where (IsDelete !='1' or IsDelete is null)";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
            if (cur != null) {
                while (cur.moveToNext()) {
                    User_images user_images = new User_images();
                    // Positional reads rely on select * returning columns in table order: ID at 0
                    // through index5 at 19. Adding or reordering a table column shifts every
                    // mapping in this class. getString returns null for a NULL cell, so unset
                    // fields stay null.
                    user_images.setID(cur.getString(0));
                    user_images.setImageId(cur.getString(1));
                    user_images.setPersonalId(cur.getString(2));
                    user_images.setPersonalName(cur.getString(3));
                    user_images.setPartyIds(cur.getString(4));
                    user_images.setPartyNames(cur.getString(5));
                    user_images.setWeight(cur.getString(6));
                    user_images.setWaist(cur.getString(7));
                    user_images.setBMI(cur.getString(8));
                    user_images.setDescription(cur.getString(9));
                    user_images.setCreator(cur.getString(10));
                    user_images.setCreatedTime(cur.getString(11));
                    user_images.setModifer(cur.getString(12));
                    user_images.setModifiedTime(cur.getString(13));
                    user_images.setIsdelete(cur.getString(14));
                    user_images.setIndex1(cur.getString(15));
                    user_images.setIndex2(cur.getString(16));
                    user_images.setIndex3(cur.getString(17));
                    user_images.setIndex4(cur.getString(18));
                    user_images.setIndex5(cur.getString(19));
                    imagesList.add(user_images);
                }
            }
        } catch (Exception e) {
            // Rows read before a failure stay in the list, so the caller may get a partial result
            // rather than an exception.
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the normal and the exception path.
            if (cur != null) {
                cur.close();
            }
        }
        return imagesList;
    }

    /**
     * Returns this person's rows whose ID is NULL or empty and whose imageId equals index3 of some
     * Images row that has a non-empty id. Example: a row with ID NULL and imageId 'a1' is returned
     * only if Images holds a row with index3 'a1' and id 'x'. IsDelete is not checked, so rows
     * soft-deleted by deleteByUUID1, which also clears ID, are included.
     */
    public ArrayList<User_images> getAllUserImageByIdIsNull(String personalId) {
        ArrayList<User_images> user_imagesList = new ArrayList<User_images>();
        // SQLite identifiers ignore case, so id and imageid here name the same columns as ID and
        // imageId elsewhere.
        String sql = "  select * from  user_images where personalId=?"
                + " and (id is null or id ='') and  imageid in(select index3 from images where id is not null and id!='' )";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            // Android's rawQuery rejects a null bind argument with IllegalArgumentException. That
            // lands in the catch below, so a null personalId yields an empty list.
            cur = LanrariaApp.db.rawQuery(sql, new String[]{personalId});
            if (cur != null) {
                while (cur.moveToNext()) {
                    User_images user_images = new User_images();
                    user_images.setID(cur.getString(0));
                    user_images.setImageId(cur.getString(1));
                    user_images.setPersonalId(cur.getString(2));
                    user_images.setPersonalName(cur.getString(3));
                    user_images.setPartyIds(cur.getString(4));
                    user_images.setPartyNames(cur.getString(5));
                    user_images.setWeight(cur.getString(6));
                    user_images.setWaist(cur.getString(7));
                    user_images.setBMI(cur.getString(8));
                    user_images.setDescription(cur.getString(9));
                    user_images.setCreator(cur.getString(10));
                    user_images.setCreatedTime(cur.getString(11));
                    user_images.setModifer(cur.getString(12));
                    user_images.setModifiedTime(cur.getString(13));
                    user_images.setIsdelete(cur.getString(14));
                    user_images.setIndex1(cur.getString(15));
                    user_images.setIndex2(cur.getString(16));
                    user_images.setIndex3(cur.getString(17));
                    user_images.setIndex4(cur.getString(18));
                    user_images.setIndex5(cur.getString(19));
                    user_imagesList.add(user_images);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return user_imagesList;
    }

    /**
     * Returns all rows with this Index3, soft-deleted ones included, because no IsDelete filter is
     * applied.
     */
    public ArrayList<User_images> getUserImageByIndex3(String Index3) {
        ArrayList<User_images> user_imagesList = new ArrayList<User_images>();
        String sql = "select * from  User_images where Index3 =?";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{Index3});
            if (cur != null) {
                while (cur.moveToNext()) {
                    User_images user_images = new User_images();
                    user_images.setID(cur.getString(0));
                    user_images.setImageId(cur.getString(1));
                    user_images.setPersonalId(cur.getString(2));
                    user_images.setPersonalName(cur.getString(3));
                    user_images.setPartyIds(cur.getString(4));
                    user_images.setPartyNames(cur.getString(5));
                    user_images.setWeight(cur.getString(6));
                    user_images.setWaist(cur.getString(7));
                    user_images.setBMI(cur.getString(8));
                    user_images.setDescription(cur.getString(9));
                    user_images.setCreator(cur.getString(10));
                    user_images.setCreatedTime(cur.getString(11));
                    user_images.setModifer(cur.getString(12));
                    user_images.setModifiedTime(cur.getString(13));
                    user_images.setIsdelete(cur.getString(14));
                    user_images.setIndex1(cur.getString(15));
                    user_images.setIndex2(cur.getString(16));
                    user_images.setIndex3(cur.getString(17));
                    user_images.setIndex4(cur.getString(18));
                    user_images.setIndex5(cur.getString(19));
                    user_imagesList.add(user_images);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return user_imagesList;
    }

    /**
     * Inserts one row with all 20 fields bound in column order; null getters become SQL NULL. SQL
     * errors such as a constraint violation reach the caller, since nothing here catches them.
     */
    public void saveTransaction(User_images user_images) {
        // The getter order in the argument array below must match this column list one for one,
        // and readers expect the same order by position.
        String sql = "INSERT INTO [User_images]([ID],[imageId] ,[personalId],[personalName],[PartyIds],[PartyNames],[weight],[waist],[BMI],[Description],[creator],[createdTime],[modifer] ,[modifiedTime],[isdelete],[index1],[index2],[index3],[index4],[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }

        LanrariaApp.db.execSQL(sql,
                new Object[]{user_images.getID(), user_images.getImageId(), user_images.getPersonalId(),
                        user_images.getPersonalName(), user_images.getPartyIds(),
                        user_images.getPartyNames(), user_images.getWeight(),
                        user_images.getWaist(), user_images.getBMI(),
                        user_images.getDescription(), user_images.getCreator(),
                        user_images.getCreatedTime(), user_images.getModifer(),
                        user_images.getModifiedTime(), user_images.getIsdelete(),
                        user_images.getIndex1(),
                        user_images.getIndex2(), user_images.getIndex3(),
                        user_images.getIndex4(), user_images.getIndex5()});

    }

    /**
     * Replaces Description on every row with this Index3. The timestamp is spliced into the SQL as
     * a quoted literal, so ModifiedTime is stored as text, while des and Index3 are bound.
     */
    public void updateUserImagesDesByUUid(String des, String Index3) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("update User_images set ID=null," +
                "ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                "',Description=? where Index3 =? ", new Object[]{des, Index3});
    }

    /**
     * Replaces PartyIds on every row with this Index3. An empty string here makes the row count as
     * unshared for isPublic and for the unshared branch of getMemberPic.
     */
    public void updateUserImagesPartiesByUUid(String PartyIds, String Index3) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("update User_images set ID=null," +
                "ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                "',PartyIds=? where Index3 =? ", new Object[]{PartyIds, Index3});
    }

    /**
     * Sets index4 to '1' on every row with this Index3, with the same ID and ModifiedTime stamping
     * as the other updates.
     */
    public void updateUser_imagesByUUid(String Index3) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("update User_images set ID=null," +
                "ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                "', index4='1' where Index3 =? ", new Object[]{Index3});
    }

    /**
     * Moves the photo flag: first every flagged row of memberCode is reset to index2='0', then the
     * rows with Index3 get index2='1' and empty PartyIds. Swapping the two statements would let
     * the reset undo the new flag whenever the Index3 row belongs to memberCode. The statements
     * run separately, so if the second one throws, the first stays applied and the person has no
     * flagged row.
     */
    public void setPhotoByUUid(String Index3, String memberCode) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("update User_images set ID=null," +
                "ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                "', index2='0' where personalId =? and index2='1'  ", new Object[]{memberCode});
        // Emptying PartyIds makes the chosen photo match the (partyIds = '' or null) tests in
        // isPublic and getMemberPic.
        LanrariaApp.db.execSQL("update User_images set ID=null," +
                "ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                "',PartyIds='', index2='1'  where Index3 =? ", new Object[]{Index3});
    }

    /**
     * Returns imageId of the first live row flagged index2='1' for this person. The result is ""
     * when there is no match or the query fails, and null if the matched imageId is NULL. With
     * several flagged rows, the query sets no order, so which one comes back is up to SQLite.
     */
    public String getCoachPhotoUUid(String coachCode) {
        String UUid = "";
        String sql = "select imageId from User_images where  personalId=? " +
                "and index2='1' and (IsDelete !='1' or IsDelete is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{coachCode});
            if (cur != null) {
                if (cur.moveToNext()) {
                    UUid = cur.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return UUid;
    }

    /**
     * Runs the same query as getCoachPhotoUUid, so for the same code both return the same value.
     */
    public String getMemberPhotoUUid(String memberCode) {
        String UUid = "";
        String sql = "select imageId from User_images where  personalId=? " +
                "and index2='1' and (IsDelete !='1' or IsDelete is null)";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{memberCode});
            if (cur != null) {
                if (cur.moveToNext()) {
                    UUid = cur.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return UUid;
    }

    /**
     * Performs only the reset half of setPhotoByUUid, leaving this person with no row flagged
     * index2='1'.
     */
    public void updateMemberPhoto(String memberCode) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("update User_images set ID=null," +
                "ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                "', index2='0' where personalId =? " +
                "and index2='1'  ", new Object[]{memberCode});
    }

    /**
     * Returns ID of the first row owned by coachCode with this index3 whose partyIds is empty or
     * NULL. A null result cannot tell "no such row" from "row found but its ID is NULL", and any
     * local update clears ID.
     */
    public String isPublic(String coachCode, String index3) {
        String id = null;
        String sql = "select  ID from User_images where " +
                " personalId= ? and (partyIds ='' or partyIds is null) " +
                "  and index3=?";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{coachCode, index3});
            if (cur != null) {
                if (cur.moveToNext()) {
                    id = cur.getString(0);
                }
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
     * Returns index2 of the first row with this index3: '1' for a photo flagged by setPhotoByUUid
     * and '0' after a reset. It is null when no row matches, when index2 was never set, or when
     * the query fails.
     */
    public String isPhoto(String index3) {
        String index2 = null;
        String sql = "select  index2 from User_images where  index3=?";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{index3});
            if (cur != null) {
                if (cur.moveToNext()) {
                    index2 = cur.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return index2;
    }

    /**
     * Returns live rows owned by coachCode or whose partyIds contain it, newest createdTime first.
     * The left join keeps rows with no Images match. A row appears once for each Images row whose
     * index3 equals its imageId, because select u.* adds no Images columns yet the join can repeat
     * rows.
     */
    public ArrayList<User_images> getCoachPic1(String coachCode) {
        ArrayList<User_images> imagesList = new ArrayList<User_images>();
        String sql = "select u.* from User_images u left outer join Images i on u.imageId = i.index3 " +
                " where (u.personalId =? or u.partyIds like '%' || ? || '%' ) and" +
                "(u.isDelete != '1' or u.isDelete is null)" +
                " order by strftime(u.createdTime) desc";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            // coachCode is bound to the LIKE between wildcards. The LIKE therefore matches any
            // PartyIds containing coachCode, ignoring ASCII case.
            cur = LanrariaApp.db.rawQuery(sql, new String[]{coachCode, coachCode});
            if (cur != null) {
                while (cur.moveToNext()) {
                    User_images user_images = new User_images();
                    user_images.setID(cur.getString(0));
                    user_images.setImageId(cur.getString(1));
                    user_images.setPersonalId(cur.getString(2));
                    user_images.setPersonalName(cur.getString(3));
                    user_images.setPartyIds(cur.getString(4));
                    user_images.setPartyNames(cur.getString(5));
                    user_images.setWeight(cur.getString(6));
                    user_images.setWaist(cur.getString(7));
                    user_images.setBMI(cur.getString(8));
                    user_images.setDescription(cur.getString(9));
                    user_images.setCreator(cur.getString(10));
                    user_images.setCreatedTime(cur.getString(11));
                    user_images.setModifer(cur.getString(12));
                    user_images.setModifiedTime(cur.getString(13));
                    user_images.setIsdelete(cur.getString(14));
                    user_images.setIndex1(cur.getString(15));
                    user_images.setIndex2(cur.getString(16));
                    user_images.setIndex3(cur.getString(17));
                    user_images.setIndex4(cur.getString(18));
                    user_images.setIndex5(cur.getString(19));
                    imagesList.add(user_images);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return imagesList;
    }

    /**
     * Returns live rows that are either owned by coachCode and shared with memberCode, or owned by
     * memberCode and either shared with coachCode or shared with nobody. Example: for coach 'C1'
     * and member 'M1', a row with personalId 'M1' and partyIds '' is returned, while a row with
     * personalId 'C1' and partyIds '' is not. Matching is by substring, so coach '12' also matches
     * partyIds '112'.
     */
    public ArrayList<User_images> getMemberPic(String coachCode, String memberCode) {
        ArrayList<User_images> imagesList = new ArrayList<User_images>();
        String sql = "select u.* from User_images u " +
                " left outer join Images i on u.imageId = i.index3" +
                " where((u.personalId =? " +
                "and u.partyIds like '%' || ? || '%' )" +
                " or(u.personalId = ? and " +
                "(u.partyIds like '%' || ? || '%' or u.partyIds = '' or u.partyIds is null)))" +
                " and (u.isDelete != '1' or u.isDelete is null)" +
                " order by strftime(u.createdTime) desc ";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            // Bind order must follow the placeholders: owner coach, shared member, owner member,
            // shared coach.
            cur = LanrariaApp.db.rawQuery(sql, new String[]{coachCode, memberCode, memberCode, coachCode});
            if (cur != null) {
                while (cur.moveToNext()) {
                    User_images user_images = new User_images();
                    user_images.setID(cur.getString(0));
                    user_images.setImageId(cur.getString(1));
                    user_images.setPersonalId(cur.getString(2));
                    user_images.setPersonalName(cur.getString(3));
                    user_images.setPartyIds(cur.getString(4));
                    user_images.setPartyNames(cur.getString(5));
                    user_images.setWeight(cur.getString(6));
                    user_images.setWaist(cur.getString(7));
                    user_images.setBMI(cur.getString(8));
                    user_images.setDescription(cur.getString(9));
                    user_images.setCreator(cur.getString(10));
                    user_images.setCreatedTime(cur.getString(11));
                    user_images.setModifer(cur.getString(12));
                    user_images.setModifiedTime(cur.getString(13));
                    user_images.setIsdelete(cur.getString(14));
                    user_images.setIndex1(cur.getString(15));
                    user_images.setIndex2(cur.getString(16));
                    user_images.setIndex3(cur.getString(17));
                    user_images.setIndex4(cur.getString(18));
                    user_images.setIndex5(cur.getString(19));
                    imagesList.add(user_images);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return imagesList;
    }

    /**
     * Returns ID of the first row for this person and index3 whose PartyIds differs from
     * personalId. A NULL PartyIds makes the != test NULL, so such rows never match, while an empty
     * string does match. Null comes back when nothing matches, when the ID is NULL, or on a query
     * error.
     */
    public String isSharedToCoach(String personalId, String index3) {
        String id = null;
        String sql = "select ID from  User_images where " +
                " personalId=? and index3=?" +
                " and PartyIds!=?";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{personalId, index3, personalId});
            if (cur != null) {
                if (cur.moveToNext()) {
                    id = cur.getString(0);
                }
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
     * Returns true when no row has this index3, when the first row's ID is NULL, or when the query
     * fails. It returns false only when a non-null ID was read, which includes an empty-string ID,
     * since getString returns "" there rather than null.
     */
    public boolean getIdByIndex3(String index3) {
        String id = null;
        String sql = "select ID from  User_images where index3=?";
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, new String[]{index3});
            if (cur != null) {
                if (cur.moveToNext()) {
                    id = cur.getString(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        if (id == null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the largest ModifiedTime among rows that still have an ID, comparing values as
     * stored. Locally changed rows, whose ID was cleared, are ignored. The result is "" when no
     * row qualifies or the query fails, and null if the top row's ModifiedTime is NULL.
     */
    public String getLastUpdateTime() {
        String updateTime = "";
        String sql = "select ModifiedTime from  User_images where (ID != ''" +
                " and ID is not null)  order by ModifiedTime desc limit 1 ";

        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        Cursor cur = null;
        try {
            cur = LanrariaApp.db.rawQuery(sql, null);
            if (cur != null) {
                if (cur.moveToNext()) {
                    updateTime = cur.getString(0);
                }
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
     * Removes every row with this index3 from the table outright, with no soft-delete flag and no
     * time stamp.
     */
    public void deleteByUUID(String uuid) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("delete from User_images where index3=?",
                new Object[]{uuid});
    }

    /**
     * Soft delete: rows with this index3 get Isdelete='1', a NULL ID and a new ModifiedTime.
     * Queries that test IsDelete then hide them, but getUserImageByIndex3, isPhoto, getIdByIndex3
     * and getAllUserImageByIdIsNull still return them.
     */
    public void deleteByUUID1(String uuid) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db
                .execSQL(
                        "update User_images set ID=null, " +
                                "Isdelete='1',  ModifiedTime='" + TimeUtils.getCurrentTimeLong() +
                                "' where index3 =?",
                        new Object[]{uuid});
    }

    /**
     * Deletes by ID. A null ID binds as NULL, and id = NULL is never true, so rows whose ID was
     * cleared by an update cannot be removed this way; deleteByUUID reaches them by index3.
     */
    public void delete(User_images user_images) {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("delete from User_images where id=?",
                new Object[]{user_images.getID()});
    }

    /**
     * Removes every row, including locally changed rows whose ID is NULL and soft-deleted rows.
     */
    public void deleteAll() {
        if (LanrariaApp.db == null) {
            LanrariaApp.db = LanrariaApp.openDatabase();
        }
        LanrariaApp.db.execSQL("delete from User_images");
    }

}
