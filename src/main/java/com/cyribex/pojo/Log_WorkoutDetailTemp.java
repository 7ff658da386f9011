/*
 * Holds twenty-five String values as a mutable bean, each read and written through a plain getter
 * and setter with no validation or conversion. Its fields match Log_WorkoutDetail's except that it
 * has no imgUrl, and neither class extends the other, so moving data between them is a
 * field-by-field copy. Every field starts null and is never derived from another.
 */
package com.cyribex.pojo;

public class Log_WorkoutDetailTemp {
	private String ID;
	private String LogID;
	private String PlanID;
	/**
	 * A bare Group or Set in an expression inside this class resolves to the field, because a
	 * variable obscures a type of the same name; use java.util.Set qualified if needed.
	 */
	private String Group;
	private String Set;
	private String Source;
	private String ExerciseID;
	/**
	 * Reps and the measurement fields below are stored as text, so any arithmetic first needs
	 * parsing, which throws NumberFormatException on null, empty or non-numeric input.
	 */
	private String Reps;
	private String Unit;
	private String Weight;
	private String Time;
	private String Duration;
	private String Distance;
	private String IsRM;
	private String Creator;
	/**
	 * Only the two time fields start in lower case; their setters therefore need "this." to tell
	 * the field from the parameter.
	 */
	private String createdTime;
	private String Modifier;
	private String modifiedTime;
	private String Deleted;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	
	/**
	 * No imgUrl follows here, so this class carries one field fewer than Log_WorkoutDetail.
	 */
	private String ExerciseName;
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
	/**
	 * Because the first two letters are upper case, the JavaBeans rule keeps the name, and this
	 * getter maps to the property "ID", not "iD".
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getLogID() {
		return LogID;
	}
	public void setLogID(String logID) {
		LogID = logID;
	}
	public String getPlanID() {
		return PlanID;
	}
	public void setPlanID(String planID) {
		PlanID = planID;
	}
	public String getGroup() {
		return Group;
	}
	public void setGroup(String group) {
		Group = group;
	}
	public String getSet() {
		return Set;
	}
	public void setSet(String set) {
		Set = set;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getExerciseID() {
		return ExerciseID;
	}
	public void setExerciseID(String exerciseID) {
		ExerciseID = exerciseID;
	}
	public String getReps() {
		return Reps;
	}
	public void setReps(String reps) {
		Reps = reps;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	public String getWeight() {
		return Weight;
	}
	public void setWeight(String weight) {
		Weight = weight;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	/**
	 * The getter returns a String, so the boolean "is" convention does not apply, and the property
	 * is named "isRM".
	 */
	public String getIsRM() {
		return IsRM;
	}
	public void setIsRM(String isRM) {
		IsRM = isRM;
	}
	public String getCreator() {
		return Creator;
	}
	public void setCreator(String creator) {
		Creator = creator;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getModifier() {
		return Modifier;
	}
	public void setModifier(String modifier) {
		Modifier = modifier;
	}
	public String getModifiedTime() {
		return modifiedTime;
	}
	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	public String getDeleted() {
		return Deleted;
	}
	public void setDeleted(String deleted) {
		Deleted = deleted;
	}
	public String getExerciseName() {
		return ExerciseName;
	}
	/**
	 * Like every setter here, this stores the argument as given, including null.
	 */
	public void setExerciseName(String exerciseName) {
		ExerciseName = exerciseName;
	}
	
}
