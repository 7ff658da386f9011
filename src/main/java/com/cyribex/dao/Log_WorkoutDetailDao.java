/*
 * Reads, writes and deletes workout-detail rows of a local SQLite database through the static
 * LanrariaApp.db handle, which each method opens on first use when it is still null. The readers
 * run raw queries that keep only rows whose Deleted is not '1', map cursor columns by position
 * into model objects, print and swallow any exception, and return what was read before the
 * failure. The writers and deleters pass exceptions to the caller. Soft deletion by Index3 clears
 * ID and sets Deleted, which both the ID-is-null reader and the last-update-time queries depend
 * on.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_MemberDetail;
import com.cyribex.pojo.Log_WorkoutDetail;
import com.cyribex.pojo.Log_WorkoutDetailTemp;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes Log_WorkoutDetail rows through the shared LanrariaApp.db handle. Every reader maps
 * columns by position, so the table's column order must stay ID, LogID, PlanID, Group, Set,
 * Source, ExerciseID, Reps, Unit, Weight, Time, Duration, Distance, IsRM, Creator, CreatedTime,
 * Modifier, ModifiedTime, Deleted, ExerciseName, Index1 to Index5 (0 to 24).
 */
public class Log_WorkoutDetailDao {

	Context context;

	/**
	 * Groups by [set], so the result holds one row per distinct set value, not every row of the
	 * log; SQLite chooses which row of each set supplies the other columns. The ordering compares
	 * [set] as text, so '10' sorts before '2'.
	 */
	public ArrayList<Log_WorkoutDetail> getItemById(String LogID) {
		ArrayList<Log_WorkoutDetail> log_WorkoutDetailList=new ArrayList<Log_WorkoutDetail>();
		String sql="select * from Log_WorkoutDetail where LogID = ? and  (deleted !='1' or deleted is null)"+
				"group by [set] order by [set],[group]";
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, new String[]{LogID});

			// Any exception thrown while mapping stops the loop, and the rows added so far are
			// still returned after the finally block closes the cursor.
			if (cur!=null) {

				while (cur.moveToNext()) {
					Log_WorkoutDetail log_WorkoutDetail = new Log_WorkoutDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setLogID(cur.getString(1));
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
			if (cur!=null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}

	/**
	 * Returns every live row of one set in the log, ordered by group as text; an empty list means
	 * no match or a query failure.
	 */
	public ArrayList<Log_WorkoutDetail> getGroupBySet(String LogID,String set) {
		ArrayList<Log_WorkoutDetail> log_WorkoutDetailList=new ArrayList<Log_WorkoutDetail>();
		String sql="select * from Log_WorkoutDetail where LogID = ? and   [set]=? and (deleted !='1' or deleted is null)"+
				" order by [set],[group]";
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, new String[]{LogID, set});

			if (cur!=null) {

				while (cur.moveToNext()) {
					Log_WorkoutDetail log_WorkoutDetail = new Log_WorkoutDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setLogID(cur.getString(1));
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
			if (cur!=null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}

	/**
	 * Picks the single best row of a set. Rows are ranked first by (reps*0.033+1)*weight, then by
	 * weight, reps, duration and distance, each as integers. For example, 10 reps at 100 gives
	 * (10*0.033+1)*100 = 133, which ranks above 5 reps at 120, giving 139.8*... no,
	 * (5*0.033+1)*120 = 139.8 ranks higher.
	 */
	public Log_WorkoutDetail GetLog_Log_WorkoutDetailMAX(String LogID,String set) {
		Log_WorkoutDetail log_WorkoutDetail=null;
		String sql="select * from Log_WorkoutDetail where logID = ?  and [set]=?"+
				" and (Deleted != '1' or Deleted is null) order by (cast([reps] as Integer)*0.033+1)*cast([weight] as Integer) desc ,cast([weight] as Integer) desc," +
				"cast([reps] as Integer) desc,cast([duration] as Integer) desc,cast([distance] as Integer) desc " +
				" limit 0,1";
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, new String[]{LogID, set});

			if (cur!=null) {

				// The query is limited to one row, so this loop runs at most once; with no match
				// the method returns null rather than an empty object.
				while (cur.moveToNext()) {
					log_WorkoutDetail = new Log_WorkoutDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setLogID(cur.getString(1));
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

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur!=null) {
				cur.close();
			}
		}
		return log_WorkoutDetail;
	}

	/**
	 * Returns every live row of the log plus an image URL in column 25. The join matches
	 * images.index3 against the first 36 characters of the exercise's level, found through
	 * Industry_FitnessExercise.index1. The left outer join keeps rows without an image, and for
	 * those the URL is null.
	 */
	public ArrayList<Log_WorkoutDetail> GetLog_Log_WorkoutDetail(String LogID) {
		ArrayList<Log_WorkoutDetail> log_WorkoutDetailList=new ArrayList<Log_WorkoutDetail>();
		// Set and Group are cast to integers here, so set '2' comes before '10', and ID breaks
		// ties within a group.
		String sql="select log.*,i.imageUrl from Log_WorkoutDetail log "
				+" left outer join images i on  i.index3=(select substr([level], 1, 36) from Industry_FitnessExercise where index1 = log.exerciseid) " +
				" where log.LogID = ? and (Deleted != '1' or Deleted is null) order by cast([Set] as Integer), cast([Group] as Integer), ID";
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, new String[]{LogID});

			if (cur!=null) {

				while (cur.moveToNext()) {
					Log_WorkoutDetail log_WorkoutDetail = new Log_WorkoutDetail();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setLogID(cur.getString(1));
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
					log_WorkoutDetail.setImgUrl(cur.getString(25));
					log_WorkoutDetailList.add(log_WorkoutDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur!=null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}

	/**
	 * Produces the distinct set values of the log in numeric order, so set '2' comes before set
	 * '10'. This is the order in which a caller can pass sets to getGroupBySet or
	 * GetLog_Log_WorkoutDetailMAX.
	 */
	public ArrayList<String> GetSetList(String LogID) {
		ArrayList<String> log_WorkoutDetailList=new ArrayList<String>();
		String sql="select [Set] from Log_WorkoutDetail where LogID = ? and (Deleted != '1' or Deleted is null) " +
				"group by [Set] order by cast([Set] as Integer), cast([Group] as Integer), ID";
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur=LanrariaApp.db.rawQuery(sql, new String[]{LogID});

			if (cur!=null) {

				while (cur.moveToNext()) {
					String set = cur.getString(0);
					log_WorkoutDetailList.add(set);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur!=null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}

	/**
	 * Collects rows whose ID is null, which is the state that deleteByIndex3 leaves behind. There
	 * is no Deleted filter, so soft-deleted rows are included. They are returned as
	 * Log_WorkoutDetailTemp, using the same 25 column positions.
	 */
	public ArrayList<Log_WorkoutDetailTemp> getLog_WorkoutDetailByIdIsNull() {
		ArrayList<Log_WorkoutDetailTemp> log_WorkoutDetailList=new ArrayList<Log_WorkoutDetailTemp>();
		String sql="select * from  Log_WorkoutDetail  where ID is null ";
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			// The SQL has no placeholders, so the argument array is null.
			cur=LanrariaApp.db.rawQuery(sql, null);

			if (cur!=null) {

				while (cur.moveToNext()) {
					Log_WorkoutDetailTemp log_WorkoutDetail = new Log_WorkoutDetailTemp();
					log_WorkoutDetail.setID(cur.getString(0));
					log_WorkoutDetail.setLogID(cur.getString(1));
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
			if (cur!=null) {
				cur.close();
			}
		}
		return log_WorkoutDetailList;
	}

	/**
	 * Returns each distinct ExerciseID used by live rows of the log, one entry per exercise.
	 */
	public ArrayList<String> getExerciseIdList(String logid) {
		ArrayList<String> exerciseIdList = new ArrayList<String>();
		String sql = "select ExerciseID from Log_WorkoutDetail where logid = ? and (Deleted != '1' or Deleted is null) group by ExerciseID";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{logid});

			if (cur != null) {
				while (cur.moveToNext()) {
					String exerciseId = cur.getString(0);
					exerciseIdList.add(exerciseId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return exerciseIdList;
	}

	/**
	 * Aggregates one value per exercise and chooses the formula from the group's Unit. For 'RM',
	 * the value is the largest (reps*0.033+1)*weight. For example, reps 8 and weight 50 give
	 * (8*0.033+1)*50 = 63.2. The other four unit strings take the maximum of weight, reps,
	 * duration or distance. Any other unit yields null.
	 */
	public ArrayList<Log_MemberDetail> getmaxValueList(String logId) {
		ArrayList<Log_MemberDetail> log_MemberDetailList = new ArrayList<Log_MemberDetail>();
		String sql = "select exerciseID, case when Unit = 'RM' then max((cast(Reps as float)*0.033+1)*cast(Weight as float)) when Unit = '千克' then max(cast(Weight as float)) when Unit = '次' then max(cast(Reps as float)) when Unit = '分钟' then max(cast(Duration as float)) when Unit = '米' then max(cast(Distance as float)) end as value, unit from Log_WorkoutDetail where logId = ? and (Deleted != '1' or Deleted is null) group by exerciseID";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{logId});

			if (cur != null) {

				while (cur.moveToNext()) {
					Log_MemberDetail log_MemberDetail = new Log_MemberDetail();
					// The exercise ID goes into the BodyTestItemID field of Log_MemberDetail, and
					// the computed value is kept as a string.
					log_MemberDetail.setBodyTestItemID(cur.getString(0));
					log_MemberDetail.setValue(cur.getString(1));
					log_MemberDetailList.add(log_MemberDetail);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return log_MemberDetailList;
	}

	/**
	 * 获取同步下载用到的最后更新时间，没有记录时为 1970-01-01
	 */
	public String getLastUpdateTimeByCoachCode(String coachCode) {
		String updateTime = "";
		// Rows with a null or empty ID are skipped, so soft-deleted rows from deleteByIndex3 never
		// set the sync time. Descending order with limit 1 yields the latest ModifiedTime as
		// compared by SQLite's ordering of the stored values.
		String sql = "select ModifiedTime from  Log_WorkoutDetail where creator = ? and (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = null;
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{coachCode});

			// moveToNext returns false on an empty result, so updateTime stays empty and falls
			// through to the default below.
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

		if (updateTime.equals("")) {
			updateTime = "1970-01-01";
		}
		return updateTime;
	}

	/**
	 * Works like getLastUpdateTimeByCoachCode but covers every creator, and it returns an empty
	 * string rather than a default date when no row qualifies.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		String sql = "select ModifiedTime from  Log_WorkoutDetail where (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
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
	 * Inserts one row with all 25 columns in the positional order that the readers expect. The
	 * placeholders and the argument array must stay aligned one-to-one. execSQL is not wrapped in
	 * a try block, so an SQL failure reaches the caller.
	 */
	public void saveTransaction(Log_WorkoutDetail log_WorkoutDetail) {
		String sql = "INSERT INTO [Log_WorkoutDetail](" +
				"[ID],[LogID],[PlanID],[Group] ,[Set] ,[Source],[ExerciseID],[Reps],[Unit],[Weight],[Time],[Duration],[Distance],[IsRM],[Creator] ," +
				"[createdTime],[Modifier] ,[modifiedTime] ,[Deleted] ,[ExerciseName],[Index1],[Index2],[Index3],[Index4] ,[Index5]" +
				") values" +
				"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		if (LanrariaApp.db == null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(sql,
				new Object[]{
						log_WorkoutDetail.getID(),
						log_WorkoutDetail.getLogID(),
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
						log_WorkoutDetail.getIndex5(),
				});
	}

	/**
	 * A soft delete: it sets Deleted to '1', stamps ModifiedTime with the current time from
	 * TimeUtils, and clears ID. That makes the rows visible to getLog_WorkoutDetailByIdIsNull and
	 * hidden from the last-update queries. The timestamp is concatenated into the SQL text, while
	 * Index3 is bound as a parameter.
	 */
	public void deleteByIndex3(String Index3) {
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		//支持删除后同步
		LanrariaApp.db.execSQL("update Log_WorkoutDetail set ID=null, Deleted='1',  "+
				"ModifiedTime='"+TimeUtils.getCurrentTimeLong()+"'"+
				"where index3 =?", new Object[]{Index3});
	}

	/**
	 * A hard delete by ID. In SQL, id = NULL is never true, so a detail with a null ID, such as
	 * one already soft-deleted, removes nothing.
	 */
	public void delete(Log_WorkoutDetail log_WorkoutDetail) {
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkoutDetail where id=?", new Object[] {
				log_WorkoutDetail.getID()

		});
	}

	/**
	 * A hard delete of every row sharing this Index3, with no Deleted marker left behind for sync.
	 */
	public void deleteByUUId(String index3) {
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkoutDetail where index3=?", new Object[] {index3});
	}

	/**
	 * Empties the whole table for every log and creator, and leaves no rows for the ID-is-null
	 * reader to find.
	 */
	public void deleteAll() {
		if (LanrariaApp.db==null){
			LanrariaApp.db=LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Log_WorkoutDetail");
	}

}
