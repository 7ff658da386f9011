/*
 * Reads and writes rows of the Industry_Food table in the SQLite database held in LanrariaApp.db.
 * It offers lookups by name pattern, by the index1 column, by FoodTypeID or for the whole table, a
 * 45-column insert, two queries for the newest ModifiedTime, and deletes by index1 or of every
 * row. Each reader turns one cursor row into an Industry_Food by calling its setters with
 * getString at fixed positions, while the insert names its columns explicitly. The readers catch
 * and print any exception and return whatever they had built, whereas the insert and both deletes
 * let database exceptions reach the caller.
 */
package com.cyribex.dao;

import android.content.Context;
import android.database.Cursor;

import com.cyribex.pojo.Industry_Food;
import com.cyribex.sys.LanrariaApp;

import java.util.ArrayList;

/**
 * Data access for the Industry_Food table through the shared LanrariaApp.db handle, which every
 * method opens on first use if it is still null. All readers map columns by position 0 to 44 and
 * so rely on the table's column order matching the setter order below.
 */
public class Industry_FoodDao {
        Context context;

	/**
	 * 通过商品名称进行搜索，返回商品实体
	 * 
	 * @param FD_name
	 * @return
	 */
	public  Industry_Food getFoodByName(String FD_name) {
		// One object is reused across every row, so when several names match, each row overwrites
		// the previous values and the last row the cursor yields wins. With no match the caller
		// gets an Industry_Food whose setters were never called, never null.
		Industry_Food food = new Industry_Food();
		Cursor cur = null;
		String sql = "select * from Industry_Food where FD_name like ?";
		if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		try {
			// The argument is wrapped in % on both sides, so "rice" matches any FD_name containing
			// it. A % or _ inside the argument acts as a LIKE wildcard, SQLite's LIKE ignores case
			// for ASCII letters, and a null argument becomes the pattern "%null%" through string
			// concatenation.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { "%" + FD_name + "%" });
			if (cur != null) {
				while (cur.moveToNext()) {
						food.setID(cur.getString(0));
						food.setFD_name(cur.getString(1));
						food.setEdible(cur.getString(2));
						food.setWater(cur.getString(3));
						food.setEnergy_kcal(cur.getString(4));
						food.setEnergy_kJ(cur.getString(5));
						food.setProtein(cur.getString(6));
						food.setFat(cur.getString(7));
						food.setCHO(cur.getString(8));
						food.setDiet_fiber(cur.getString(9));
						food.setCholesterol(cur.getString(10));
						food.setAsh(cur.getString(11));
						food.setVit_A(cur.getString(12));
						food.setTot_carotene(cur.getString(13));
						food.setRetinol(cur.getString(14));
						food.setThiamin(cur.getString(15));
						food.setRiboflavin(cur.getString(16));
						food.setNiacin(cur.getString(17));
						food.setVit_C(cur.getString(18));
						food.setVit_E(cur.getString(19));
						food.setA_Vit_E(cur.getString(20));
						food.setCa(cur.getString(21));
						food.setP(cur.getString(22));
						food.setK(cur.getString(23));
						food.setNa(cur.getString(24));
						food.setMg(cur.getString(25));
						food.setFe(cur.getString(26));
						food.setZn(cur.getString(27));
						food.setSe(cur.getString(28));
						food.setCu(cur.getString(29));
						food.setMn(cur.getString(30));
						food.setRemark(cur.getString(31));
						food.setFoodTypeID(cur.getString(32));
						food.setImagePath(cur.getString(33));
						food.setCreator(cur.getString(34));
						food.setCreatedTime(cur.getString(35));
						food.setModifer(cur.getString(36));
						food.setModifiedTime(cur.getString(37));
						food.setDeleted(cur.getString(38));
						food.setShopID(cur.getString(39));
						food.setIndex1(cur.getString(40));
						food.setIndex2(cur.getString(41));
						food.setIndex3(cur.getString(42));
						food.setIndex4(cur.getString(43));
						food.setIndex5(cur.getString(44));
				}
			}
		} catch (Exception e) {
			// A missing table, or a row with fewer than 45 columns (getString past the end
			// throws), is only printed here. The method still returns the object in whatever
			// partly filled state it reached.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the success and the failure path,
			// while the shared database handle stays open for later calls.
			if (cur != null)
				cur.close();
		}
		return food;
	}
	
	/**
	 * 通过商品名称进行搜索，返回含商品的实体List
	 * @param FD_name
	 * @return
	 */
	public  ArrayList<Industry_Food> getFoodListByName(String FD_name) {
		// Unlike getFoodByName, a fresh Industry_Food is built for each row, so every match
		// appears in cursor order. An empty list, not null, means either no match or a failed
		// query.
		ArrayList<Industry_Food> foodList = new ArrayList<Industry_Food>();
		Cursor cur = null;
		String sql = "select * from Industry_Food where FD_name like ?";
		if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { "%" + FD_name + "%" });
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Food food = new Industry_Food();
						food.setID(cur.getString(0));
						food.setFD_name(cur.getString(1));
						food.setEdible(cur.getString(2));
						food.setWater(cur.getString(3));
						food.setEnergy_kcal(cur.getString(4));
						food.setEnergy_kJ(cur.getString(5));
						food.setProtein(cur.getString(6));
						food.setFat(cur.getString(7));
						food.setCHO(cur.getString(8));
						food.setDiet_fiber(cur.getString(9));
						food.setCholesterol(cur.getString(10));
						food.setAsh(cur.getString(11));
						food.setVit_A(cur.getString(12));
						food.setTot_carotene(cur.getString(13));
						food.setRetinol(cur.getString(14));
						food.setThiamin(cur.getString(15));
						food.setRiboflavin(cur.getString(16));
						food.setNiacin(cur.getString(17));
						food.setVit_C(cur.getString(18));
						food.setVit_E(cur.getString(19));
						food.setA_Vit_E(cur.getString(20));
						food.setCa(cur.getString(21));
						food.setP(cur.getString(22));
						food.setK(cur.getString(23));
						food.setNa(cur.getString(24));
						food.setMg(cur.getString(25));
						food.setFe(cur.getString(26));
						food.setZn(cur.getString(27));
						food.setSe(cur.getString(28));
						food.setCu(cur.getString(29));
						food.setMn(cur.getString(30));
						food.setRemark(cur.getString(31));
						food.setFoodTypeID(cur.getString(32));
						food.setImagePath(cur.getString(33));
						food.setCreator(cur.getString(34));
						food.setCreatedTime(cur.getString(35));
						food.setModifer(cur.getString(36));
						food.setModifiedTime(cur.getString(37));
						food.setDeleted(cur.getString(38));
						food.setShopID(cur.getString(39));
						food.setIndex1(cur.getString(40));
						food.setIndex2(cur.getString(41));
						food.setIndex3(cur.getString(42));
						food.setIndex4(cur.getString(43));
						food.setIndex5(cur.getString(44));
						// The item is added only after all 45 setters have run, so a row that
						// throws partway is left out while the rows before it stay in the returned
						// list.
						foodList.add(food);
				}
			}
		} catch (Exception e) {
			// The exception is swallowed and the partial list is returned, so callers cannot tell
			// an error from a short result.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return foodList;
	}
	/**
	 * 通过商品Id进行搜索，返回商品实体
	 * 
	 * @param index1
	 * @return
	 */
	public  Industry_Food getFoodById(String index1) {
		// As in getFoodByName, a single object is reused, so if several rows share this index1
		// value the last one read wins.
		Industry_Food food = new Industry_Food();
		Cursor cur = null;
		// Matches the index1 column, not ID, which is the same key that delete uses.
		String sql = "select * from Industry_Food where index1=?";
		if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		try {
			// String.valueOf on a null String resolves to the Object overload and binds the text
			// "null" rather than SQL NULL. A null id therefore matches only rows whose index1 is
			// literally that text.
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(index1) });
			if (cur != null) {
				while (cur.moveToNext()) {
						food.setID(cur.getString(0));
						food.setFD_name(cur.getString(1));
						food.setEdible(cur.getString(2));
						food.setWater(cur.getString(3));
						food.setEnergy_kcal(cur.getString(4));
						food.setEnergy_kJ(cur.getString(5));
						food.setProtein(cur.getString(6));
						food.setFat(cur.getString(7));
						food.setCHO(cur.getString(8));
						food.setDiet_fiber(cur.getString(9));
						food.setCholesterol(cur.getString(10));
						food.setAsh(cur.getString(11));
						food.setVit_A(cur.getString(12));
						food.setTot_carotene(cur.getString(13));
						food.setRetinol(cur.getString(14));
						food.setThiamin(cur.getString(15));
						food.setRiboflavin(cur.getString(16));
						food.setNiacin(cur.getString(17));
						food.setVit_C(cur.getString(18));
						food.setVit_E(cur.getString(19));
						food.setA_Vit_E(cur.getString(20));
						food.setCa(cur.getString(21));
						food.setP(cur.getString(22));
						food.setK(cur.getString(23));
						food.setNa(cur.getString(24));
						food.setMg(cur.getString(25));
						food.setFe(cur.getString(26));
						food.setZn(cur.getString(27));
						food.setSe(cur.getString(28));
						food.setCu(cur.getString(29));
						food.setMn(cur.getString(30));
						food.setRemark(cur.getString(31));
						food.setFoodTypeID(cur.getString(32));
						food.setImagePath(cur.getString(33));
						food.setCreator(cur.getString(34));
						food.setCreatedTime(cur.getString(35));
						food.setModifer(cur.getString(36));
						food.setModifiedTime(cur.getString(37));
						food.setDeleted(cur.getString(38));
						food.setShopID(cur.getString(39));
						food.setIndex1(cur.getString(40));
						food.setIndex2(cur.getString(41));
						food.setIndex3(cur.getString(42));
						food.setIndex4(cur.getString(43));
						food.setIndex5(cur.getString(44));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return food;
	}
	
	/**
	 * 按商品类型ID返回商品实体List
	 * @param foodType_id
	 * @return
	 */
	public  ArrayList<Industry_Food> getFoodListByTypeId(String foodType_id) {
		ArrayList<Industry_Food> foodList = new ArrayList<Industry_Food>();
		Cursor cur = null;
		// This is an equality test rather than LIKE, so there is no wildcard or case folding.
		// There is no ORDER BY, so list order is whatever SQLite yields.
		String sql = "select * from Industry_Food where FoodTypeID=? ";
		if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		try {
			cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(foodType_id) });
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Food food = new Industry_Food();
						food.setID(cur.getString(0));
						food.setFD_name(cur.getString(1));
						food.setEdible(cur.getString(2));
						food.setWater(cur.getString(3));
						food.setEnergy_kcal(cur.getString(4));
						food.setEnergy_kJ(cur.getString(5));
						food.setProtein(cur.getString(6));
						food.setFat(cur.getString(7));
						food.setCHO(cur.getString(8));
						food.setDiet_fiber(cur.getString(9));
						food.setCholesterol(cur.getString(10));
						food.setAsh(cur.getString(11));
						food.setVit_A(cur.getString(12));
						food.setTot_carotene(cur.getString(13));
						food.setRetinol(cur.getString(14));
						food.setThiamin(cur.getString(15));
						food.setRiboflavin(cur.getString(16));
						food.setNiacin(cur.getString(17));
						food.setVit_C(cur.getString(18));
						food.setVit_E(cur.getString(19));
						food.setA_Vit_E(cur.getString(20));
						food.setCa(cur.getString(21));
						food.setP(cur.getString(22));
						food.setK(cur.getString(23));
						food.setNa(cur.getString(24));
						food.setMg(cur.getString(25));
						food.setFe(cur.getString(26));
						food.setZn(cur.getString(27));
						food.setSe(cur.getString(28));
						food.setCu(cur.getString(29));
						food.setMn(cur.getString(30));
						food.setRemark(cur.getString(31));
						food.setFoodTypeID(cur.getString(32));
						food.setImagePath(cur.getString(33));
						food.setCreator(cur.getString(34));
						food.setCreatedTime(cur.getString(35));
						food.setModifer(cur.getString(36));
						food.setModifiedTime(cur.getString(37));
						food.setDeleted(cur.getString(38));
						food.setShopID(cur.getString(39));
						food.setIndex1(cur.getString(40));
						food.setIndex2(cur.getString(41));
						food.setIndex3(cur.getString(42));
						food.setIndex4(cur.getString(43));
						food.setIndex5(cur.getString(44));
						// Each row gets its own object, so every item in the returned list keeps
						// the values of its own row.
						foodList.add(food);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return foodList;
	}
	/**
	 * 获取所有商品信息
	 * 
	 * @return
	 */
	public  ArrayList<Industry_Food> getAllFood() {
		ArrayList<Industry_Food> foodList = new ArrayList<Industry_Food>();
		Cursor cur = null;
		// Without a WHERE clause, rows come back whatever their Deleted column holds. Without an
		// ORDER BY, their order is whatever SQLite returns.
		String sql = "select * from Industry_Food";
		if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
		try {
			// Null selection arguments are passed because the statement has no placeholders.
			cur = LanrariaApp.db.rawQuery(sql, null);
			if (cur != null) {
				while (cur.moveToNext()) {
					Industry_Food food = new Industry_Food();
						food.setID(cur.getString(0));
						food.setFD_name(cur.getString(1));
						food.setEdible(cur.getString(2));
						food.setWater(cur.getString(3));
						food.setEnergy_kcal(cur.getString(4));
						food.setEnergy_kJ(cur.getString(5));
						food.setProtein(cur.getString(6));
						food.setFat(cur.getString(7));
						food.setCHO(cur.getString(8));
						food.setDiet_fiber(cur.getString(9));
						food.setCholesterol(cur.getString(10));
						food.setAsh(cur.getString(11));
						food.setVit_A(cur.getString(12));
						food.setTot_carotene(cur.getString(13));
						food.setRetinol(cur.getString(14));
						food.setThiamin(cur.getString(15));
						food.setRiboflavin(cur.getString(16));
						food.setNiacin(cur.getString(17));
						food.setVit_C(cur.getString(18));
						food.setVit_E(cur.getString(19));
						food.setA_Vit_E(cur.getString(20));
						food.setCa(cur.getString(21));
						food.setP(cur.getString(22));
						food.setK(cur.getString(23));
						food.setNa(cur.getString(24));
						food.setMg(cur.getString(25));
						food.setFe(cur.getString(26));
						food.setZn(cur.getString(27));
						food.setSe(cur.getString(28));
						food.setCu(cur.getString(29));
						food.setMn(cur.getString(30));
						food.setRemark(cur.getString(31));
						food.setFoodTypeID(cur.getString(32));
						food.setImagePath(cur.getString(33));
						food.setCreator(cur.getString(34));
						food.setCreatedTime(cur.getString(35));
						food.setModifer(cur.getString(36));
						food.setModifiedTime(cur.getString(37));
						food.setDeleted(cur.getString(38));
						food.setShopID(cur.getString(39));
						food.setIndex1(cur.getString(40));
						food.setIndex2(cur.getString(41));
						food.setIndex3(cur.getString(42));
						food.setIndex4(cur.getString(43));
						food.setIndex5(cur.getString(44));
						foodList.add(food);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return foodList;
	}
		/**
		 * 保存Food表数据
		 * @param food
		 */
		public  void saveTransaction(Industry_Food food) {
			// Because the columns are named, the insert does not depend on the table's column
			// order the way the readers do. The 45 placeholders must still line up with the 45
			// getters below: a getter placed in the wrong slot silently shifts values into
			// neighbouring columns.
			String sql ="INSERT INTO [Industry_Food]([ID],[FD_name],[Edible],[Water],[Energy_kcal],[Energy_kJ],[Protein],[Fat],[CHO],[Diet_fiber],[Cholesterol],[Ash],[Vit_A],[Tot_carotene] ,[Retinol],[Thiamin],[Riboflavin],[Niacin],[Vit_C],[Vit_E],[a_Vit_E],[Ca] ,[P] ,[K],[Na] ,[Mg],[Fe],[Zn],[Se],[Cu],[Mn],[Remark],[FoodTypeID],[ImagePath],[Creator] ,[createdTime] ,[Modifer],[modifiedTime],[Deleted],[ShopID] ,[index1] ,[index2] ,[index3] ,[index4] ,[index5]) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
			// execSQL runs outside any try, so an SQLException, for example from a constraint the
			// table defines, propagates to the caller. The single statement commits on its own
			// unless the caller has opened a transaction on the same database.
			LanrariaApp.db
					.execSQL(
							sql,
							new Object[] {	food.getID(),
											food.getFD_name(),
											food.getEdible(),
											food.getWater(),
											food.getEnergy_kcal(),
											food.getEnergy_kJ(),
											food.getProtein(),
											food.getFat(),
											food.getCHO(),
											food.getDiet_fiber(),
											food.getCholesterol(),
											food.getAsh(),
											food.getVit_A(),
											food.getTot_carotene(),
											food.getRetinol(),
											food.getThiamin(),
											food.getRiboflavin(),
											food.getNiacin(),
											food.getVit_C(),
											food.getVit_E(),
											food.getA_Vit_E(),
											food.getCa(),
											food.getP(),
											food.getK(),
											food.getNa(),
											food.getMg(),
											food.getFe(),
											food.getZn(),
											food.getSe(),
											food.getCu(),
											food.getMn(),
											food.getRemark(),
											food.getFoodTypeID(),
											food.getImagePath(),
											food.getCreator(),
											food.getCreatedTime(),
											food.getModifer(),
											food.getModifiedTime(),
											food.getDeleted(),
											food.getShopID(),
											food.getIndex1(),
											food.getIndex2(),
											food.getIndex3(),
											food.getIndex4(),
											food.getIndex5()});
		}
		
		 /**
		  * Returns the newest ModifiedTime over the whole table. It returns "" when the table is
		  * empty or the query fails.
		  */
		 public String getLastUpdateTime() {
			 String updateTime = "";
			 Cursor cur = null;
			 // SQLite matches identifiers without regard to case, so ModifiedTime here names the
			 // modifiedTime column used by the insert. "desc limit 1" keeps the largest stored
			 // value. Text compares character by character, so a time string sorts correctly only
			 // when its fields run from largest unit to smallest and are zero-padded. NULLs sort
			 // lowest and are picked only if every row is NULL.
			 String sql = "select ModifiedTime from  Industry_Food order by ModifiedTime desc limit 1 ";
			 if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
			 try {
				 cur = LanrariaApp.db.rawQuery(sql, null);
				 // On a fresh cursor, moveToNext moves to the first row and returns false when
				 // there is none, which leaves the "" default in place.
				 if (cur != null && cur.moveToNext()) {
					 updateTime = cur.getString(0);
				 }
			 } catch (Exception e) {
				 e.printStackTrace();
			 } finally {
				 if (cur != null) cur.close();
			 }
			 return updateTime;
		 }
		 
		 /**
		  * Works like the overload above but considers only rows whose creator equals coachCode
		  * and whose ID is neither empty nor NULL.
		  */
		 public String getLastUpdateTime(String coachCode) {
			 String updateTime = "";
			 Cursor cur = null;
			 String sql = "select ModifiedTime from  Industry_Food where creator = ? and (ID != '' and ID is not null) order by ModifiedTime desc limit 1 ";
			 if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
			 try {
				 // A null coachCode is bound as the text "null" through String.valueOf, not as SQL
				 // NULL.
				 cur = LanrariaApp.db.rawQuery(sql, new String[] { String.valueOf(coachCode) });
				 if (cur != null && cur.moveToNext()) {
					 updateTime = cur.getString(0);
				 }
			 } catch (Exception e) {
				 e.printStackTrace();
			 } finally {
				 if (cur != null) cur.close();
			 }
			 return updateTime;
		 }
		 
		 /**
		  * Removes every row whose index1 equals the argument's index1, so all rows sharing that
		  * key go. If getIndex1 returns null, "= NULL" matches nothing and no row is deleted. A
		  * null argument throws before the statement runs.
		  */
		 public void delete(Industry_Food industry_Food){
			 if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
			 LanrariaApp.db.execSQL("delete from Industry_Food where index1=?",
						new Object[] { industry_Food.getIndex1() });
		 }
		 public void deleteAll(){
			 if (LanrariaApp.db == null) LanrariaApp.db = LanrariaApp.openDatabase();
			 // Clears the whole table in one statement with no filter. Like the insert, it lets
			 // any SQLException reach the caller.
			 LanrariaApp.db.execSQL("delete from Industry_Food");
		 }
}
