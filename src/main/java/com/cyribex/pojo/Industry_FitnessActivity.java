/*
 * Holds one activity row as mutable text. Each property is a private String with a plain getter
 * and setter and no validation, so fields not set read null.
 */
package com.cyribex.pojo;

/**
 * One activity row of the Industry_FitnessActivity table, read by position. It is not fed from
 * JSON, and the table has no Creator column.
 */
public class Industry_FitnessActivity {

	private String ID;
	private String BehaviorName;
	/**
	 * RM is text, so any numeric use needs the caller to parse it and handle null or non-numeric
	 * values.
	 */
	private String RM;
	/**
	 * There is no getCreator or setCreator here, so shared code that sets a creator on every
	 * Industry class cannot treat this one the same way.
	 */
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	/**
	 * Deleted is text; tests on it compare strings, and null means unset.
	 */
	private String Deleted;
	private String ShopID;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getBehaviorName() {
		return BehaviorName;
	}

	public void setBehaviorName(String behaviorName) {
		BehaviorName = behaviorName;
	}

	public String getRM() {
		return RM;
	}

	/**
	 * The parameter rM differs from the field RM only in case, which is why RM = rM assigns the
	 * field. Renaming the parameter to RM would make the line assign the parameter to itself.
	 */
	public void setRM(String rM) {
		RM = rM;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}

	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}

	public String getModifier() {
		return Modifier;
	}

	public void setModifier(String modifier) {
		Modifier = modifier;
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

	public String getIndex4() {
		return Index4;
	}

	public void setIndex4(String index4) {
		Index4 = index4;
	}

	public String getIndex5() {
		return Index5;
	}

	public void setIndex5(String index5) {
		Index5 = index5;
	}
}
