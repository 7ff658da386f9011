/*
 * Carries one share-log record as eighteen String fields behind plain getter and setter pairs that
 * only store and return the value. Nothing is validated or converted: the four IsShare fields,
 * ShareDate and the audit times hold whatever text the caller supplies, and all fields are null
 * until set. Unlike the two work-note detail types, this class implements neither Serializable nor
 * Parcelable, so it cannot go through a Parcel or Java serialization as declared.
 */
package com.cyribex.pojo;

public class Log_Share {
	private String ID;
	/**
	 * SCoachCode and TCoachCode are separate fields with their own accessors. Their setters take
	 * the lower-case parameters scoachCode and tcoachCode, which differ from the field names, so
	 * no this qualifier is needed.
	 */
	private String SCoachCode;
	private String TCoachCode;
	private String IsShareExercise;
	private String IsShareFood;
	private String IsSharePlan;
	private String IsShareRecipe;
	private String ShareDate;
	private String Creator;
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	private String Deleted;
	/**
	 * Index1 through Index5 are five independent text slots with identical accessors. Nothing in
	 * this class gives any of them a meaning, so what they hold is decided entirely by callers.
	 */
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
	public String getSCoachCode() {
		return SCoachCode;
	}
	public void setSCoachCode(String scoachCode) {
		SCoachCode = scoachCode;
	}
	public String getTCoachCode() {
		return TCoachCode;
	}
	public void setTCoachCode(String tcoachCode) {
		TCoachCode = tcoachCode;
	}
	public String getIsShareExercise() {
		return IsShareExercise;
	}
	public void setIsShareExercise(String isShareExercise) {
		IsShareExercise = isShareExercise;
	}
	public String getIsShareFood() {
		return IsShareFood;
	}
	public void setIsShareFood(String isShareFood) {
		IsShareFood = isShareFood;
	}
	public String getIsSharePlan() {
		return IsSharePlan;
	}
	public void setIsSharePlan(String isSharePlan) {
		IsSharePlan = isSharePlan;
	}
	public String getIsShareRecipe() {
		return IsShareRecipe;
	}
	public void setIsShareRecipe(String isShareRecipe) {
		IsShareRecipe = isShareRecipe;
	}
	public String getShareDate() {
		return ShareDate;
	}
	public void setShareDate(String shareDate) {
		ShareDate = shareDate;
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
