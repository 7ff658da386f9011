/*
 * Carries twenty String values as a mutable JavaBean, each read and written only through its own
 * getter and setter, with no checks, conversion or derived values. Every field starts null and
 * keeps exactly what the caller last passed, so times, flags and identifiers are plain text here
 * and any parsing or validation happens elsewhere.
 */
package com.cyribex.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and streams written before the change will no longer deserialize.
 */
public class Log_Workout implements Serializable{
	private String ID;
	private String PartA;
	private String PartB;
	/**
	 * Both times are free text, and nothing here checks their format or that EndTime comes after
	 * StartTime.
	 */
	private String StartTime;
	private String EndTime;
	private String ReserveclassID;
	private String Reserved;
	private String Submitted;
	private String Creator;
	/**
	 * The field name starts in lower case while its neighbours do not, but bean tools name
	 * properties from the getters, so this reads as "createdTime" and Creator reads as "creator".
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
	 * These two are declared apart from the rest but are handled the same way and are also written
	 * into the serialized form.
	 */
	private String CoachName;
	private String MemberName;
	
	/**
	 * By the JavaBeans naming rule, a name whose first two letters are upper case keeps its case,
	 * so this getter exposes the property "ID", while getPartA exposes "partA".
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPartA() {
		return PartA;
	}
	public void setPartA(String partA) {
		PartA = partA;
	}
	public String getPartB() {
		return PartB;
	}
	public void setPartB(String partB) {
		PartB = partB;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getReserveclassID() {
		return ReserveclassID;
	}
	public void setReserveclassID(String reserveclassID) {
		ReserveclassID = reserveclassID;
	}
	public String getReserved() {
		return Reserved;
	}
	public void setReserved(String reserved) {
		Reserved = reserved;
	}
	public String getSubmitted() {
		return Submitted;
	}
	public void setSubmitted(String submitted) {
		Submitted = submitted;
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
	/**
	 * "this." is needed here because the parameter has exactly the field's name; the other setters
	 * differ by case and assign directly.
	 */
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
	public String getCoachName() {
		return CoachName;
	}
	public void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public String getMemberName() {
		return MemberName;
	}
	/**
	 * Like every setter in the class, this overwrites without checks, and passing null clears the
	 * stored value.
	 */
	public void setMemberName(String memberName) {
		MemberName = memberName;
	}
	
}
