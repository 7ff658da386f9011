/*
 * Holds one daily recipe grouping as mutable text. Each property is a private String with a plain
 * getter and setter and no validation, so unset fields read null.
 */
package com.cyribex.pojo;

/**
 * One day's meal combination: Meal_ids is a comma-separated list of meal IDs.
 */
public class Industry_DailyRecipe {

	private String ID;
	private String DayGroupName;
	/**
	 * Meal_ids is kept as a single string, so "3,7" stays the one value "3,7" here. Callers do any
	 * splitting, and this class does not check that the listed IDs exist.
	 */
	private String Meal_ids;
	/**
	 * MealIndex is text, so sorting by it as a string puts "10" before "2" unless the caller
	 * parses it first.
	 */
	private String MealIndex;
	private String Creator;
	private String CreatedTime;
	/**
	 * Spelled Modifier here, unlike the Modifer used by the Coach classes, Broadcast_Others and
	 * Industry_FitnessExercise.
	 */
	private String Modifier;
	private String ModifiedTime;
	/**
	 * Deleted is text, not a boolean; a test on it compares strings, and null means unset.
	 */
	private String Deleted;
	/**
	 * ShopID is text like the other IDs, and nothing here filters by it or checks it.
	 */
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

	public String getDayGroupName() {
		return DayGroupName;
	}

	public void setDayGroupName(String dayGroupName) {
		DayGroupName = dayGroupName;
	}

	public String getMeal_ids() {
		return Meal_ids;
	}

	public void setMeal_ids(String meal_ids) {
		Meal_ids = meal_ids;
	}

	public String getMealIndex() {
		return MealIndex;
	}

	public void setMealIndex(String mealIndex) {
		MealIndex = mealIndex;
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
