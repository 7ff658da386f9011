/*
 * Holds one exercise combination as twelve String fields, each with a getter and setter that read
 * or write it directly. CombinationName and ExerciseID are single strings, so if a combination
 * covers several exercises, the way they are packed into ExerciseID is decided by the code that
 * builds the object.
 */
package com.cyribex.pojo;

/**
 * One exercise combination. Only Index1 to Index3 exist.
 */
public class Industry_FitnessGroupExercise {

	private String ID;
	private String CombinationName;
	/**
	 * Nothing here checks ExerciseID against existing exercises, so a wrong or empty value is kept
	 * and returned as given.
	 */
	private String ExerciseID;
	private String Creator;
	private String CreatedTime;
	private String Modifer;
	private String ModifiedTime;
	/**
	 * Deleted, like the other flags and times in this class, is held as text and is never parsed.
	 */
	private String Deleted;
	private String ShopID;
	private String Index1;
	private String Index2;
	private String Index3;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCombinationName() {
		return CombinationName;
	}

	public void setCombinationName(String combinationName) {
		CombinationName = combinationName;
	}

	public String getExerciseID() {
		return ExerciseID;
	}

	public void setExerciseID(String exerciseID) {
		ExerciseID = exerciseID;
	}

	public String getCreator() {
		return Creator;
	}

	public void setCreator(String creator) {
		Creator = creator;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public String getModifer() {
		return Modifer;
	}

	public void setModifer(String modifer) {
		Modifer = modifer;
	}

	public String getModifiedTime() {
		return ModifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		ModifiedTime = modifiedTime;
	}

	public String getDeleted() {
		return Deleted;
	}

	public void setDeleted(String deleted) {
		Deleted = deleted;
	}

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}

	public String getIndex1() {
		return Index1;
	}

	public void setIndex1(String index1) {
		Index1 = index1;
	}

	public String getIndex2() {
		return Index2;
	}

	public void setIndex2(String index2) {
		Index2 = index2;
	}

	public String getIndex3() {
		return Index3;
	}

	public void setIndex3(String index3) {
		Index3 = index3;
	}
}
