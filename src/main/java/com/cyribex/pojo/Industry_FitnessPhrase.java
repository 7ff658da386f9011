/*
 * Holds one phase record of a plan as twenty String fields with direct getters and setters.
 * PlanID, CombinationID and RecipeID hold identifiers of other rows as plain text, and nothing
 * here checks that they exist or match. Goal, Duration, Frequency and Reps are also text, so any
 * arithmetic on them needs the caller to parse them first and to handle null or non-numeric
 * values.
 */
package com.cyribex.pojo;

/**
 * One phase of a fitness plan. Pharse and Modify are spelled as the server sends them.
 */
public class Industry_FitnessPhrase {

	private String ID;
	private String PlanID;
	/**
	 * Pharse is separate from ID. Its accessors are getPharse and setPharse, so a JavaBeans-based
	 * mapper exposes a property named pharse.
	 */
	private String Pharse;
	private String Goal;
	private String Duration;
	private String Frequency;
	private String Reps;
	private String CombinationID;
	private String RecipeID;
	private String Creator;
	private String CreatedTime;
	/**
	 * Where other row classes in this package use Modifer or Modifier, this one uses Modify with
	 * getModify and setModify, so code handling several row types cannot rely on one accessor name
	 * for this slot.
	 */
	private String Modify;
	private String ModifiedTime;
	private String Deleted;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	/**
	 * ShopID is declared last here rather than after Deleted. Accessors match by name, so the
	 * order matters only to code that reads fields by declared position.
	 */
	private String ShopID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPlanID() {
		return PlanID;
	}

	public void setPlanID(String planID) {
		PlanID = planID;
	}

	public String getPharse() {
		return Pharse;
	}

	public void setPharse(String pharse) {
		Pharse = pharse;
	}

	public String getGoal() {
		return Goal;
	}

	public void setGoal(String goal) {
		Goal = goal;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getFrequency() {
		return Frequency;
	}

	public void setFrequency(String frequency) {
		Frequency = frequency;
	}

	public String getReps() {
		return Reps;
	}

	public void setReps(String reps) {
		Reps = reps;
	}

	public String getCombinationID() {
		return CombinationID;
	}

	public void setCombinationID(String combinationID) {
		CombinationID = combinationID;
	}

	public String getRecipeID() {
		return RecipeID;
	}

	public void setRecipeID(String recipeID) {
		RecipeID = recipeID;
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

	public String getModify() {
		return Modify;
	}

	public void setModify(String modify) {
		Modify = modify;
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

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}
}
