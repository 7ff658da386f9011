/*
 * Reads and writes workout note detail rows in the Log_WorkNoteDetail table through the shared
 * SQLite handle LanrariaApp.db, which every method opens on demand, so callers need no setup call
 * first. Readers bind a NoteID (and sometimes a set value), skip soft-deleted rows, and map each
 * cursor row by column position into Log_WorkNoteDetail or Log_WorkNoteDetailTemp objects.
 * GetSetList and getGroupIndexBySet return only strings: the distinct set values of a note, and
 * the group numbers 1 to 20 still free in a set. Writers insert one row, hard-delete by id, by
 * index3 or everything, or soft-delete by set or by Index3 by setting Deleted to '1', clearing ID
 * and stamping ModifiedTime. Readers catch and print every exception and return what they
 * collected, while writers let SQL errors reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_WorkNoteDetail;
import com.cyribex.pojo.Log_WorkNoteDetailTemp;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes Log_WorkNoteDetail on the shared LanrariaApp.db. A row with Deleted '1' counts as
 * removed. Readers also keep rows whose Deleted is null, because in SQL null != '1' is not true,
 * so without "is null" those rows would vanish.
 */
public class Log_WorkNoteDetailDao {
	Context context;

	/* 根据笔记ID进行查询返回结果集 */
	public ArrayList<Log_WorkNoteDetail> getItemById(String NoteID) {
		ArrayList<Log_WorkNoteDetail> log_WorkoutDetailList = new ArrayList<Log_WorkNoteDetail>();
		// Grouping by [set] yields one row per set value, and with select * SQLite fills the other
		// columns from one of that set's rows, so ID, group and the rest come from a single row of
		// each set, not from all of them. Ordering by the raw [set] and [group] values follows
		// their stored type, unlike GetSetList, which casts to Integer.
		String sql = "select * from Log_WorkNoteDetail where NoteID = ?"
				+ " and  (deleted !='1' or deleted is null)"
				+ "group by [set] order by [set],[group]";
		// Whichever method runs first opens the shared database lazily. Every method here repeats
		// this step before touching LanrariaApp.db.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID });
			if (cur != null) {
				// The positions 0 to 24 assume select * returns the table's columns in the same
				// order as the INSERT list in saveTransaction. If the table has fewer columns,
				// getString throws, the catch below prints it, and the rows read so far are still
				// returned.
				while (cur.moveToNext()) {
					Log_WorkNoteDetail log_WorkoutDetail = new Log_WorkNoteDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setNoteID(cur.getString(1));
					log_WorkoutDetail.setPlanID(cur.getString(2));
					log_WorkoutDetail.setGroup(cur.getString(3));
					log_WorkoutDetail.setSet(cur.getString(4));
					log_WorkoutDetail.setSource(cur.getString(5));
					log_WorkoutDetail.setExerciseID(cur.getString(6));
					log_WorkoutDetail.setReps(cur.getString(7));
					log_WorkoutDetail.setUnit(cur.getString(8));
					log_WorkoutDetail.setWeight(cur.getString(9));
					log_WorkoutDetail.setTime(cur.getString(10));
					log_WorkoutDetail.setDuration(cur.getString(11));
					log_WorkoutDetail.setDistance(cur.getString(12));
					log_WorkoutDetail.setIsRM(cur.getString(13));
					log_WorkoutDetail.setCreator(cur.getString(14));
					log_WorkoutDetail.setCreatedTime(cur.getString(15));
					log_WorkoutDetail.setModifier(cur.getString(16));
					log_WorkoutDetail.setModifiedTime(cur.getString(17));
					log_WorkoutDetail.setDeleted(cur.getString(18));
					log_WorkoutDetail.setExerciseName(cur.getString(19));
					log_WorkoutDetail.setIndex1(cur.getString(20));
					log_WorkoutDetail.setIndex2(cur.getString(21));
					log_WorkoutDetail.setIndex3(cur.getString(22));
					log_WorkoutDetail.setIndex4(cur.getString(23));
					log_WorkoutDetail.setIndex5(cur.getString(24));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			// Because the exception is swallowed here, an empty or partial list can mean either no
			// matching rows or a failed query, and callers cannot tell which.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}
	
	/* 根据笔记ID获得set、group */
	public ArrayList<Log_WorkNoteDetail> getSetGroupById(String NoteID) {
		ArrayList<Log_WorkNoteDetail> log_WorkoutDetailList = new ArrayList<Log_WorkNoteDetail>();
		// With no group by, every live row of the note is returned, ordered by set and then group,
		// so a set with three groups gives three entries.
		String sql = "select * from Log_WorkNoteDetail where NoteID = ?"
				+ " and  (deleted !='1' or deleted is null)"
				+ " order by [set],[group]";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNoteDetail log_WorkoutDetail = new Log_WorkNoteDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setNoteID(cur.getString(1));
					log_WorkoutDetail.setPlanID(cur.getString(2));
					log_WorkoutDetail.setGroup(cur.getString(3));
					log_WorkoutDetail.setSet(cur.getString(4));
					log_WorkoutDetail.setSource(cur.getString(5));
					log_WorkoutDetail.setExerciseID(cur.getString(6));
					log_WorkoutDetail.setReps(cur.getString(7));
					log_WorkoutDetail.setUnit(cur.getString(8));
					log_WorkoutDetail.setWeight(cur.getString(9));
					log_WorkoutDetail.setTime(cur.getString(10));
					log_WorkoutDetail.setDuration(cur.getString(11));
					log_WorkoutDetail.setDistance(cur.getString(12));
					log_WorkoutDetail.setIsRM(cur.getString(13));
					log_WorkoutDetail.setCreator(cur.getString(14));
					log_WorkoutDetail.setCreatedTime(cur.getString(15));
					log_WorkoutDetail.setModifier(cur.getString(16));
					log_WorkoutDetail.setModifiedTime(cur.getString(17));
					log_WorkoutDetail.setDeleted(cur.getString(18));
					log_WorkoutDetail.setExerciseName(cur.getString(19));
					log_WorkoutDetail.setIndex1(cur.getString(20));
					log_WorkoutDetail.setIndex2(cur.getString(21));
					log_WorkoutDetail.setIndex3(cur.getString(22));
					log_WorkoutDetail.setIndex4(cur.getString(23));
					log_WorkoutDetail.setIndex5(cur.getString(24));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}
	public ArrayList<Log_WorkNoteDetail> getDetailById(String NoteID) {
		ArrayList<Log_WorkNoteDetail> log_WorkoutDetailList = new ArrayList<Log_WorkNoteDetail>();
		// As in getItemById there is one row per set, but the order is by set only, so the order
		// of rows within the result depends solely on the set values.
		String sql = "select * from Log_WorkNoteDetail where NoteID = ?"
				+ " and  (deleted !='1' or deleted is null)"
				+ "group by [set] order by [set]";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNoteDetail log_WorkoutDetail = new Log_WorkNoteDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setNoteID(cur.getString(1));
					log_WorkoutDetail.setPlanID(cur.getString(2));
					log_WorkoutDetail.setGroup(cur.getString(3));
					log_WorkoutDetail.setSet(cur.getString(4));
					log_WorkoutDetail.setSource(cur.getString(5));
					log_WorkoutDetail.setExerciseID(cur.getString(6));
					log_WorkoutDetail.setReps(cur.getString(7));
					log_WorkoutDetail.setUnit(cur.getString(8));
					log_WorkoutDetail.setWeight(cur.getString(9));
					log_WorkoutDetail.setTime(cur.getString(10));
					log_WorkoutDetail.setDuration(cur.getString(11));
					log_WorkoutDetail.setDistance(cur.getString(12));
					log_WorkoutDetail.setIsRM(cur.getString(13));
					log_WorkoutDetail.setCreator(cur.getString(14));
					log_WorkoutDetail.setCreatedTime(cur.getString(15));
					log_WorkoutDetail.setModifier(cur.getString(16));
					log_WorkoutDetail.setModifiedTime(cur.getString(17));
					log_WorkoutDetail.setDeleted(cur.getString(18));
					log_WorkoutDetail.setExerciseName(cur.getString(19));
					log_WorkoutDetail.setIndex1(cur.getString(20));
					log_WorkoutDetail.setIndex2(cur.getString(21));
					log_WorkoutDetail.setIndex3(cur.getString(22));
					log_WorkoutDetail.setIndex4(cur.getString(23));
					log_WorkoutDetail.setIndex5(cur.getString(24));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}
	/* 根据笔记ID和set查询查询结果集 */
	public ArrayList<Log_WorkNoteDetail> getGroupBySet(String NoteID, String set) {
		ArrayList<Log_WorkNoteDetail> log_WorkoutDetailList = new ArrayList<Log_WorkNoteDetail>();
		// Both NoteID and set are bound in placeholder order, and the result holds every live row
		// of that one set. Rows whose [set] holds the same digits but a different stored type may
		// not compare equal to the bound string.
		String sql = "select * from Log_WorkNoteDetail where NoteID = ?"
				+ " and   [set]=?"
				+ " and (deleted !='1' or deleted is null) order by [set],[group] ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID, set });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNoteDetail log_WorkoutDetail = new Log_WorkNoteDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setNoteID(cur.getString(1));
					log_WorkoutDetail.setPlanID(cur.getString(2));
					log_WorkoutDetail.setGroup(cur.getString(3));
					log_WorkoutDetail.setSet(cur.getString(4));
					log_WorkoutDetail.setSource(cur.getString(5));
					log_WorkoutDetail.setExerciseID(cur.getString(6));
					log_WorkoutDetail.setReps(cur.getString(7));
					log_WorkoutDetail.setUnit(cur.getString(8));
					log_WorkoutDetail.setWeight(cur.getString(9));
					log_WorkoutDetail.setTime(cur.getString(10));
					log_WorkoutDetail.setDuration(cur.getString(11));
					log_WorkoutDetail.setDistance(cur.getString(12));
					log_WorkoutDetail.setIsRM(cur.getString(13));
					log_WorkoutDetail.setCreator(cur.getString(14));
					log_WorkoutDetail.setCreatedTime(cur.getString(15));
					log_WorkoutDetail.setModifier(cur.getString(16));
					log_WorkoutDetail.setModifiedTime(cur.getString(17));
					log_WorkoutDetail.setDeleted(cur.getString(18));
					log_WorkoutDetail.setExerciseName(cur.getString(19));
					log_WorkoutDetail.setIndex1(cur.getString(20));
					log_WorkoutDetail.setIndex2(cur.getString(21));
					log_WorkoutDetail.setIndex3(cur.getString(22));
					log_WorkoutDetail.setIndex4(cur.getString(23));
					log_WorkoutDetail.setIndex5(cur.getString(24));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}

	public ArrayList<String> GetSetList(String NoteID) {
		ArrayList<String> log_WorkoutDetailList = new ArrayList<String>();
		// Only the Set column is read, and the group by makes each value appear once. The Integer
		// casts order sets numerically: '1', '2' and '10' come back in that order rather than '1',
		// '10', '2'.
		String sql = "select [Set] from Log_WorkNoteDetail where NoteID = ?"
				+ " and (Deleted != '1' or Deleted is null) group by [Set] order by cast([Set] as Integer), cast([Group] as Integer), ID";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID });
			if (cur != null) {
				while (cur.moveToNext()) {
					String set = cur.getString(0);
					log_WorkoutDetailList.add(set);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}
	/* 返回该set中尚未使用的group序号（1到20） */
	public ArrayList<String> getGroupIndexBySet(String NoteID, String set) {
		ArrayList<String> log_WorkoutDetailList = new ArrayList<String>();
		// The candidates are built as the strings "1" to "20" so that contains and remove below
		// match the cursor's strings with String.equals.
		for (int i = 0; i < 20; i++) {
			log_WorkoutDetailList.add((i+1)+"");
		}
		String sql = "select [group] from Log_WorkNoteDetail where NoteID = ?"
				+ " and   [set]=?"
				+ " and (deleted !='1' or deleted is null)"
				+ " order by [set],[group] ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID, set });
			if (cur != null) {
				while (cur.moveToNext()) {
					String set2 = cur.getString(0);
					// Passing a String selects ArrayList.remove(Object), which drops the first
					// equal entry, not an index. Example: if the set holds groups "1" and "3", the
					// result is "2" and "4" to "20", 18 entries. A group such as "21" or "01"
					// matches nothing and changes nothing, and a repeated group is removed only
					// once.
					if (log_WorkoutDetailList.contains(set2)) {
						log_WorkoutDetailList.remove(set2);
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
		return log_WorkoutDetailList;
	}
	


	/* 根据set对数据进行逻辑删除 */
	public void updateLog_WorkNoteDetailByset(String NoteID, String set) {
		// The where clause does not test Deleted, so rows of the set that are already deleted are
		// matched again and get a new modifiedTime.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		// Only the rows of this note with the set value are marked, and their ID is cleared so the
		// next sync sends them up. The time is SQLite's local time string.
		LanrariaApp.db.execSQL("update Log_WorkNoteDetail set Deleted = '1' , ID = null , modifiedTime = datetime(CURRENT_TIMESTAMP,'localtime') where NoteID = ? and [Set] = ?",
				new Object[] { NoteID, set });
	}

	/* 根据笔记ID对数据进行查询 */
	public ArrayList<Log_WorkNoteDetail> GetLog_WorkNoteDetail(String NoteID) {
		ArrayList<Log_WorkNoteDetail> log_WorkoutDetailList = new ArrayList<Log_WorkNoteDetail>();
		// The left outer join keeps every detail row even when no image matches, and imageUrl is
		// then null. The subquery links the row to an image through the first 36 characters of the
		// level of the Industry_FitnessExercise row whose index1 equals exerciseid. If several
		// images share that index3, the detail row appears once for each of them.
		String sql = "select log.*,i.imageUrl from Log_WorkNoteDetail log "
				+ " left outer join images i "
				+ " on  i.index3="
				+ "(select substr([level], 1, 36) "
				+ "from Industry_FitnessExercise where index1 = log.exerciseid) "
				+ " where log.NoteID = ? "
				+ "and (Deleted != '1' or Deleted is null) order by cast([Set] as Integer), cast([Group] as Integer), ID";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { NoteID });
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNoteDetail log_WorkoutDetail = new Log_WorkNoteDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setNoteID(cur.getString(1));
					log_WorkoutDetail.setPlanID(cur.getString(2));
					log_WorkoutDetail.setGroup(cur.getString(3));
					log_WorkoutDetail.setSet(cur.getString(4));
					log_WorkoutDetail.setSource(cur.getString(5));
					log_WorkoutDetail.setExerciseID(cur.getString(6));
					log_WorkoutDetail.setReps(cur.getString(7));
					log_WorkoutDetail.setUnit(cur.getString(8));
					log_WorkoutDetail.setWeight(cur.getString(9));
					log_WorkoutDetail.setTime(cur.getString(10));
					log_WorkoutDetail.setDuration(cur.getString(11));
					log_WorkoutDetail.setDistance(cur.getString(12));
					log_WorkoutDetail.setIsRM(cur.getString(13));
					log_WorkoutDetail.setCreator(cur.getString(14));
					log_WorkoutDetail.setCreatedTime(cur.getString(15));
					log_WorkoutDetail.setModifier(cur.getString(16));
					log_WorkoutDetail.setModifiedTime(cur.getString(17));
					log_WorkoutDetail.setDeleted(cur.getString(18));
					log_WorkoutDetail.setExerciseName(cur.getString(19));
					log_WorkoutDetail.setIndex1(cur.getString(20));
					log_WorkoutDetail.setIndex2(cur.getString(21));
					log_WorkoutDetail.setIndex3(cur.getString(22));
					log_WorkoutDetail.setIndex4(cur.getString(23));
					log_WorkoutDetail.setIndex5(cur.getString(24));
					// Index 25 is i.imageUrl because log.* fills positions 0 to 24 before it.
					log_WorkoutDetail.setImgUrl(cur.getString(25));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}
	
	/* 查询ID为空的数据 */
	public ArrayList<Log_WorkNoteDetailTemp> getLog_WorkNoteDetailByIdIsNull() {
		ArrayList<Log_WorkNoteDetailTemp> log_WorkoutDetailList = new ArrayList<Log_WorkNoteDetailTemp>();
		// There is no Deleted filter, so rows soft-deleted by either update method are included,
		// since both clear ID. "is null" matches only SQL NULL, so a row whose ID is the empty
		// string is not returned.
		String sql = "select * from  Log_WorkNoteDetail  where ID is null ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			// Null selection arguments are passed because the statement has no placeholders.
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Log_WorkNoteDetailTemp log_WorkoutDetail = new Log_WorkNoteDetailTemp();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setNoteID(cur.getString(1));
					log_WorkoutDetail.setPlanID(cur.getString(2));
					log_WorkoutDetail.setGroup(cur.getString(3));
					log_WorkoutDetail.setSet(cur.getString(4));
					log_WorkoutDetail.setSource(cur.getString(5));
					log_WorkoutDetail.setExerciseID(cur.getString(6));
					log_WorkoutDetail.setReps(cur.getString(7));
					log_WorkoutDetail.setUnit(cur.getString(8));
					log_WorkoutDetail.setWeight(cur.getString(9));
					log_WorkoutDetail.setTime(cur.getString(10));
					log_WorkoutDetail.setDuration(cur.getString(11));
					log_WorkoutDetail.setDistance(cur.getString(12));
					log_WorkoutDetail.setIsRM(cur.getString(13));
					log_WorkoutDetail.setCreator(cur.getString(14));
					log_WorkoutDetail.setCreatedTime(cur.getString(15));
					log_WorkoutDetail.setModifier(cur.getString(16));
					log_WorkoutDetail.setModifiedTime(cur.getString(17));
					log_WorkoutDetail.setDeleted(cur.getString(18));
					log_WorkoutDetail.setExerciseName(cur.getString(19));
					log_WorkoutDetail.setIndex1(cur.getString(20));
					log_WorkoutDetail.setIndex2(cur.getString(21));
					log_WorkoutDetail.setIndex3(cur.getString(22));
					log_WorkoutDetail.setIndex4(cur.getString(23));
					log_WorkoutDetail.setIndex5(cur.getString(24));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}
	/* 获得数据的最后更新时间 */
	public String getLastUpdateTime() {
		// The empty string is returned when no row qualifies or the query fails. If the newest
		// qualifying row has a null ModifiedTime, getString returns null instead.
		String updateTime = "";
		// Rows with a null or empty ID are skipped, so soft-deleted rows never count. The desc
		// order compares ModifiedTime as stored, so the latest value is found only where all the
		// values share one sortable format.
		String sql = "select ModifiedTime from  Log_WorkNoteDetail where (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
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
	/* 保存数据 */
	public void saveTransaction(Log_WorkNoteDetail log_WorkoutDetail) {
		// The 25 columns, 25 placeholders and 25 bound getters must stay in the same order, and
		// the readers' positions 0 to 24 rely on it too. Adding a column means changing all of
		// them together. A null getter value is bound as SQL NULL. With no conflict clause, a
		// constraint violation throws to the caller.
		String sql = "INSERT INTO [Log_WorkNoteDetail](" + "[ID],"
				+ "[NoteID]," + "[PlanID]," + "[Group] ," + "[Set] ,"
				+ "[Source]," + "[ExerciseID]," + "[Reps]," + "[Unit],"
				+ "[Weight]," + "[Time]," + "[Duration]," + "[Distance],"
				+ "[IsRM]," + "[Creator] ," + "[createdTime],"
				+ "[Modifier] ," + "[modifiedTime] ," + "[Deleted] ,"
				+ "[ExerciseName],[Index1],"
				+ "[Index2],[Index3],[Index4] ,[Index5]) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(
				sql,
				new Object[] { log_WorkoutDetail.getID(),
						log_WorkoutDetail.getNoteID(),
						log_WorkoutDetail.getPlanID(),
						log_WorkoutDetail.getGroup(),
						log_WorkoutDetail.getSet(),
						log_WorkoutDetail.getSource(),
						log_WorkoutDetail.getExerciseID(),
						log_WorkoutDetail.getReps(),
						log_WorkoutDetail.getUnit(),
						log_WorkoutDetail.getWeight(),
						log_WorkoutDetail.getTime(),
						log_WorkoutDetail.getDuration(),
						log_WorkoutDetail.getDistance(),
						log_WorkoutDetail.getIsRM(),
						log_WorkoutDetail.getCreator(),
						log_WorkoutDetail.getCreatedTime(),
						log_WorkoutDetail.getModifier(),
						log_WorkoutDetail.getModifiedTime(),
						log_WorkoutDetail.getDeleted(),
						log_WorkoutDetail.getExerciseName(),
						log_WorkoutDetail.getIndex1(),
						log_WorkoutDetail.getIndex2(),
						log_WorkoutDetail.getIndex3(),
						log_WorkoutDetail.getIndex4(),
						log_WorkoutDetail.getIndex5() });
	}
	/* 根据ID删除数据 */
	public void delete(Log_WorkNoteDetail log_WorkoutDetail) {
		// The row is found by the object's ID. If that ID is null, "id=?" compares with NULL and
		// matches nothing, so soft-deleted rows, whose ID was cleared, cannot be removed this way.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkNoteDetail where id=?",
				new Object[] { log_WorkoutDetail.getID() });
	}
	/* 根据UUID删除数据 */
	public void deleteByUUId(String index3) {
		// Every row whose index3 equals the argument is removed outright, whether or not it is
		// already marked Deleted. A null argument matches no row.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkNoteDetail where index3=?",
				new Object[] { index3 });
	}
	/* 根据UUID逻辑删除：删除标记置为1，ID置null */
	public void updateLog_WorkNoteDetailByUUid(String Index3) {
		// Unlike updateLog_WorkNoteDetailByset, the time is produced in Java by
		// TimeUtils.getCurrentTimeLong() and spliced into the SQL as a quoted literal, so the two
		// soft-delete paths can write ModifiedTime in different forms. Every row sharing the
		// Index3 value is marked.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("update Log_WorkNoteDetail set Deleted='1',ID=null,"
				+ "ModifiedTime='" + TimeUtils.getCurrentTimeLong() + "' where Index3 =? ",
				new Object[] { Index3 });
	}
	/* 删除全部数据 */
	public void deleteAll() {
		// Every row is removed, including soft-deleted rows and rows with a null ID, and there is
		// no filter or undo.
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkNoteDetail");
	}
}
