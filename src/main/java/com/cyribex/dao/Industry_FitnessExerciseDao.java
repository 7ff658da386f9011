/*
 * Maps rows of the exercise table to Industry_FitnessExercise objects and back, with writes and
 * most lookups keyed on index1. Every method first makes sure the static LanrariaApp.db handle
 * exists and then runs one SQL statement on it, so all calls share one connection and need no
 * setup order. Read queries fetch columns by position 0 to 20, the same order saveTransaction
 * inserts them in, and the image queries add imageUrl at 21. Rows leave the live set in two ways:
 * updateIndustry_FitnessExerciseByUUid marks a row deleted and clears its ID, while delete and
 * deleteAll remove rows outright.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Industry_FitnessExercise;
import com.cyribex.pojo.Industry_FitnessExerciseTemp;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Reads and writes the Industry_FitnessExercise table through the shared LanrariaApp.db, opening it
 * on first use. Rows are addressed by index1. Read methods print and swallow exceptions and return
 * whatever was collected so far: a partial list, an empty or partly filled object, null or "".
 */
public class Industry_FitnessExerciseDao {
	Context context;

	/**
	 * Returns an object even when nothing matches, with every field left unset, so callers cannot
	 * test the result for null the way they can with getExerciseByID. The loop overwrites the same
	 * object on each row, so when several live rows share a name the fields hold the last row the
	 * cursor visits.
	 */
	public Industry_FitnessExercise getExerciseByName(String Name) {
		Industry_FitnessExercise exercise = new Industry_FitnessExercise();
		// The "or Deleted is null" half is needed because in SQL NULL != '1' is not true, so rows
		// never marked either way would otherwise drop out.
		String sql = "select * from Industry_FitnessExercise where Name=? and  (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		// Storing the handle in the shared static field means the first call that finds it null
		// opens it for every later call, in this class and any other that reads the same field.
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			// A null Name makes the string binding throw IllegalArgumentException; the catch below
			// swallows it and the unset object is returned.
			cur = LanrariaApp.db.rawQuery(sql, new String[]{Name});
			if (cur != null) {
				while (cur.moveToNext()) {
					// Positions assume the table's columns run ID, classID, Name, Description,
					// Level, Weight, Reps, Duration, Distance, IsRM, index1 to index5, Creator,
					// createdTime, Modifer, ModifedTime, Deleted, ShopID; moving or inserting a
					// column in the schema shifts every later getter in every read here.
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));
				}
			}
		} catch (Exception e) {
			// A failure partway through a row leaves the object mixing fields of that row with
			// fields of the previous one.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exercise;
	}

	/**
	 * Collects the exercises whose index1 appears as an exerciseid in the Log_WorkoutDetail rows
	 * for the given logid. Unlike the other reads here, no Deleted condition is applied, so rows
	 * marked deleted are returned too.
	 */
	public ArrayList<Industry_FitnessExercise> getExerciseByWorkOutId(String WorkOutId) {
		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();
		// Grouping by index3 leaves one row per distinct index3 value, with all null index3 values
		// forming one group; for example, three matching exercises where two share index3 give a
		// list of two. Which row of a group SQLite returns is not fixed by this query.
		String sql = "select * from industry_fitnessexercise where index1 in (select distinct(exerciseid) from Log_WorkoutDetail where logid = ?) group by index3";

		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{WorkOutId});
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));

					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}
	/**
	 * Returns null when no live row has this index1, so callers must check before use. A fresh
	 * object is built per row, so with duplicate index1 values the last row visited is returned.
	 */
	public Industry_FitnessExercise getExerciseByID(String index1) {
		Industry_FitnessExercise exercise = null;
		String sql = "select * from Industry_FitnessExercise where index1=? and  (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{index1});
			if (cur != null) {
				while (cur.moveToNext()) {
					exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exercise;
	}

	/**
	 * Lists live exercises whose Creator equals the argument, in cursor order; an unmatched
	 * creator gives an empty list.
	 */
	public ArrayList<Industry_FitnessExercise> getExerciseByCreator(String Creator) {
		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();
		String sql = "select * from Industry_FitnessExercise where Creator=? " +
						"and  (Deleted !='1' or Deleted is null)";

		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{Creator});
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));

					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}

	/**
	 * Picks a display unit from the five flag columns of one live exercise: RM wins over
	 * everything, then kilograms, count, minutes and meters in that order, and only the exact
	 * value "1" sets a flag. For example Weight='1', Reps='1', IsRM='0' returns 千克, while IsRM='1'
	 * returns RM whatever the others hold.
	 */
	public String getExerciseUnitById(String index1) {

		// Starting at "" lets a missing row or a failed query fall through every test below to the
		// empty result.
		String weight = "";
		String repeats = "";
		String duration = "";
		String distance = "";
		String isRM = "";

		String sql = "select Weight,Reps,Duration,Distance,IsRM from Industry_FitnessExercise where index1 = ? and  (Deleted !='1' or Deleted is null)";

		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{index1});
			if (cur != null) {
				// Only the first matching row is read; further rows sharing the index1 are
				// ignored.
				if (cur.moveToNext()) {
					weight = cur.getString(0);
					repeats = cur.getString(1);
					duration = cur.getString(2);
					distance = cur.getString(3);
					isRM = cur.getString(4);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}

		// The null checks matter because getString returns null for NULL columns, and calling
		// equals on null here would throw outside the try block.
		if (isRM != null && isRM.equals("1")) {
			return "RM";
		} else {
			if (weight != null && weight.equals("1")) {
				return "千克";
			} else if (repeats != null && repeats.equals("1")) {
				return "次";
			} else if (duration != null && duration.equals("1")) {
				return "分钟";
			} else if (distance != null && distance.equals("1")) {
				return "米";
			} else {
				return "";
			}

		}

	}

	/**
	 * Lists every exercise not marked deleted, with no ordering clause, so order follows the
	 * cursor.
	 */
	public ArrayList<Industry_FitnessExercise> getAllExercise() {
		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();
		String sql = "select * from Industry_FitnessExercise where  (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			// No placeholders appear in this query, so null is passed for the bind arguments.
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));

					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}

	/**
	 * Selects rows whose ID is null regardless of Deleted, which includes rows soft-deleted by
	 * updateIndustry_FitnessExerciseByUUid since that method clears ID. Rows are mapped into
	 * Industry_FitnessExerciseTemp with the same 21 positions as the other reads.
	 */
	public ArrayList<Industry_FitnessExerciseTemp> getAllExerciseByIdIsNull() {
		ArrayList<Industry_FitnessExerciseTemp> exerciseList = new ArrayList<Industry_FitnessExerciseTemp>();
		String sql = "select * from  Industry_FitnessExercise  where ID is null ";
		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExerciseTemp exercise = new Industry_FitnessExerciseTemp();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));

					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}

	/**
	 * Same mapping as getAllExercise, restricted to one classID; an unknown class gives an empty
	 * list.
	 */
	public ArrayList<Industry_FitnessExercise> getExerciseListByType(String classID) {

		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();
		String sql = "select * from Industry_FitnessExercise where classID = ? " +
						"and  (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{classID});
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));
					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}

	/**
	 * Returns the same rows as getExerciseImgByType; the two queries differ only in the order of
	 * their WHERE conditions.
	 */
	public ArrayList<Industry_FitnessExercise> getExerciseImgListByType(String classID) {
		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();

		// The left outer join keeps exercises that have no matching image, leaving imageUrl at
		// position 21 null. An Images row matches when its index3 equals the first 36 characters
		// of the exercise's Level, and two matching images yield the same exercise twice in the
		// list.
		String sql = "select e.*, i.imageUrl from Industry_FitnessExercise e left outer join Images i on i.index3 " +
				"=substr(e.[level], 1, 36)  where e.classID=? and  (Deleted !='1' or Deleted is null)";
		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{classID});
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));
					exercise.setImgUrl(cur.getString(21));
					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}

	/**
	 * Returns the live exercises of a class minus those already recorded for the member: any
	 * index1 that appears as bodytestitemid in the member's live log_memberbodytestitem rows with
	 * index1='1' is left out. For example, with exercises A, B and C in the class and a live
	 * logged row for B, the list holds A and C.
	 */
	public ArrayList<Industry_FitnessExercise> getSurplusExerciseListByType(String classID,
	                                                                        String membercode) {
		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();

		// Under NOT IN, a NULL bodytestitemid among the subquery results makes the test unknown
		// for every exercise, and the list then comes back empty.
		String sql = "select * from  industry_fitnessexercise where classID=? and " +
						"(deleted is null or deleted !='1') and  " +
						"index1 not in(select bodytestitemid from  log_memberbodytestitem where " +
						"index1='1'" +
						" and membercode=? and (deleted is null or " +
						"deleted !='1')) ";

		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			// Arguments bind in placeholder order: classID for the outer query, membercode for the
			// subquery.
			cur = LanrariaApp.db.rawQuery(sql, new String[]{classID, membercode});
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));
					exerciseList.add(exercise);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return exerciseList;
	}

	/**
	 * Exercises of one class that are not marked deleted, each paired with the imageUrl of any
	 * Images row whose index3 equals the first 36 characters of Level; exercises without such an
	 * image still appear with a null URL.
	 */
	public ArrayList<Industry_FitnessExercise> getExerciseImgByType(String classID) {
		ArrayList<Industry_FitnessExercise> exerciseList = new ArrayList<Industry_FitnessExercise>();

		String sql = "select e.*, i.imageUrl from Industry_FitnessExercise e left outer join Images i on i" +
				".index3" +
				" = substr(e.[level], 1, 36) where (Deleted != '1' or Deleted is null) and e" +
				".classID = ?";

		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{classID});
			if(cur != null ) {
				while(cur.moveToNext()) {
					Industry_FitnessExercise exercise = new Industry_FitnessExercise();
					exercise.setID(cur.getString(0));
					exercise.setClassID(cur.getString(1));
					exercise.setName(cur.getString(2));
					exercise.setDescription(cur.getString(3));
					exercise.setLevel(cur.getString(4));
					exercise.setWeight(cur.getString(5));
					exercise.setReps(cur.getString(6));
					exercise.setDuration(cur.getString(7));
					exercise.setDistance(cur.getString(8));
					exercise.setIsRM(cur.getString(9));
					exercise.setIndex1(cur.getString(10));
					exercise.setIndex2(cur.getString(11));
					exercise.setIndex3(cur.getString(12));
					exercise.setIndex4(cur.getString(13));
					exercise.setIndex5(cur.getString(14));
					exercise.setCreator(cur.getString(15));
					exercise.setCreatedTime(cur.getString(16));
					exercise.setModifer(cur.getString(17));
					exercise.setModifedTime(cur.getString(18));
					exercise.setDeleted(cur.getString(19));
					exercise.setShopID(cur.getString(20));
					exercise.setImgUrl(cur.getString(21));
					exerciseList.add(exercise);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cur!=null) cur.close();
		}
		return exerciseList;
	}

	/**
	 * Inserts one row with all 21 columns bound from the getters in schema order, and null getters
	 * bind as SQL NULL. There is no conflict clause or try block, so a constraint failure reaches
	 * the caller as an SQLException, and saving the same object twice inserts two rows.
	 */
	public void saveTransaction(Industry_FitnessExercise industry_FitnessExercise) {
		String sql = "INSERT INTO [Industry_FitnessExercise]([ID],[classID],[Name],[Description] ," +
				"[Level]," +
				"[Weight] ,[Reps],[Duration],[Distance],[IsRM],[index1],[index2],[index3],[index4]," +
				"[index5],[Creator] ,[createdTime],[Modifer],[ModifedTime],[Deleted],[ShopID])" +
				" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(sql, new Object[]{industry_FitnessExercise.getID(),industry_FitnessExercise.getClassID(),industry_FitnessExercise.getName(),industry_FitnessExercise.getDescription(),industry_FitnessExercise.getLevel(),industry_FitnessExercise.getWeight(),industry_FitnessExercise.getReps(),industry_FitnessExercise.getDuration(),industry_FitnessExercise.getDistance(),industry_FitnessExercise.getIsRM(),industry_FitnessExercise.getIndex1(),industry_FitnessExercise.getIndex2(),industry_FitnessExercise.getIndex3(),industry_FitnessExercise.getIndex4(),industry_FitnessExercise.getIndex5(),industry_FitnessExercise.getCreator(),industry_FitnessExercise.getCreatedTime(),industry_FitnessExercise.getModifer(),industry_FitnessExercise.getModifedTime(),industry_FitnessExercise.getDeleted(),industry_FitnessExercise.getShopID()});

	}

	/**
	 * Returns the newest ModifedTime among rows with a non-empty ID, or "" when there are none;
	 * soft-deleted rows have a null ID and never count. Unlike the overload, query errors are not
	 * caught here and reach the caller.
	 */
	public String getLastUpdateTime() {
		String updateTime = "";
		// SQLite sorts NULLs lowest, so under desc a null ModifedTime comes last and is returned
		// only when every counted row has none.
		String sql = "select ModifedTime from  Industry_FitnessExercise where (ID != '' and ID is " +
				"not null) order by ModifedTime desc limit 1 ";
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		Cursor cur = LanrariaApp.db.rawQuery(sql, null);
		// The limit leaves at most one row, so the loop assigns once at most.
		while (cur.moveToNext()) {
			updateTime = cur.getString(0);
		}
		cur.close();
		return updateTime;
	}

	/**
	 * Same result as getLastUpdateTime, restricted to rows whose creator matches; errors are
	 * swallowed, returning "" on failure, including a null coachCode failing to bind.
	 */
	public String getLastUpdateTime(String coachCode) {
		String updateTime = "";
		String sql = "select ModifedTime from  Industry_FitnessExercise where creator = ? and" +
				" (ID != '' and ID is not null) order by ModifedTime desc limit 1 ";

		Cursor cur = null;
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[]{coachCode});
			if(cur!=null) {
				if(cur.moveToNext()) {
					updateTime = cur.getString(0);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cur!=null) cur.close();
		}
		return updateTime;
	}

	/**
	 * Soft-deletes every row with this index1: sets Deleted to '1', clears ID and stamps
	 * ModifedTime with TimeUtils.getCurrentTimeLong(). The row then drops out of all
	 * Deleted-filtered reads and both getLastUpdateTime queries, and shows up in
	 * getAllExerciseByIdIsNull.
	 */
	public void updateIndustry_FitnessExerciseByUUid(String Index1) {
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("update Industry_FitnessExercise set Deleted='1',ID=null,ModifedTime='" + TimeUtils.getCurrentTimeLong() + "' where Index1 =?", new Object[]{Index1});

	}

	/**
	 * Overwrites every column except index1, which selects the row, and createdTime, which keeps
	 * its stored value. The array order must match the placeholders, with index1 last; when no row
	 * matches, nothing changes and no error is raised.
	 */
	public void update(Industry_FitnessExercise industry_FitnessExercise) {
		String sql = "update Industry_FitnessExercise set " +
				"Id=?, ClassID=?,Name=?,Description=?,Level=?,Weight=?,Reps=?,Duration=?," +
				"Distance=?,IsRM=?,index2=?,index3=?,index4=?,index5=?,Creator=?," +
				"Modifer=?,ModifedTime=? ,Deleted=?," +
				"ShopID=? where index1 =?";
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL(sql, new Object[]{industry_FitnessExercise.getID(),industry_FitnessExercise.getClassID(),industry_FitnessExercise.getName(),industry_FitnessExercise.getDescription(),industry_FitnessExercise.getLevel(),industry_FitnessExercise.getWeight(),industry_FitnessExercise.getReps(),industry_FitnessExercise.getDuration(),industry_FitnessExercise.getDistance(),industry_FitnessExercise.getIsRM(),industry_FitnessExercise.getIndex2(),industry_FitnessExercise.getIndex3(),industry_FitnessExercise.getIndex4(),industry_FitnessExercise.getIndex5(),industry_FitnessExercise.getCreator(),industry_FitnessExercise.getModifer(),industry_FitnessExercise.getModifedTime(),industry_FitnessExercise.getDeleted(),industry_FitnessExercise.getShopID(),industry_FitnessExercise.getIndex1()});
	}

	/**
	 * Stores video_url in Index5 of rows whose index1 equals id; ModifedTime is left as it was, so
	 * this edit does not change what getLastUpdateTime returns.
	 */
	public void updateExerciseVideo(String video_url,String id) {
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("update Industry_FitnessExercise set Index5 =?"+" where index1 " +
				"=?", new Object[]{video_url, id});
	}
	

	/**
	 * Removes rows outright rather than marking them, so they do not appear in
	 * getAllExerciseByIdIsNull afterwards. A null index1 matches nothing, since index1=NULL is
	 * never true.
	 */
	public void delete(Industry_FitnessExercise exercise) {
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Industry_FitnessExercise where index1=?", new Object[]{exercise.getIndex1()});

	}

	/**
	 * Empties the table, including rows marked deleted and rows with a null ID.
	 */
	public void deleteAll() {
		if(LanrariaApp.db ==null) {
			LanrariaApp.db = LanrariaApp.openDatabase();
		}
		LanrariaApp.db.execSQL("delete from Industry_FitnessExercise");

	}
}
