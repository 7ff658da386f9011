/*
 * Holds one measured value for a member and a body test item, with the test time, a value type,
 * index slots and audit fields, all as strings behind plain accessors. It shares MemberCode and
 * BodyTestItemID with Log_MemberBodyTestItem and follows the same defaults: every field starts as
 * an empty string except ID, which starts null.
 */
package com.cyribex.pojo;

public class Log_MemberDetail {
	
	private String ID;
	private String MemberCode = "";
	private String BodyTestItemID = "";
	/**
	 * Value and ValueType are separate strings with no link enforced here, so setting one never
	 * changes the other. Reading Value as a number is up to the caller, and the empty default
	 * would make a numeric parse throw.
	 */
	private String Value = "";
	private String ValueType = "";
	/**
	 * TestTime defaults to an empty string, not the current time, so a record built without
	 * setTestTime carries no time at all.
	 */
	private String TestTime = "";
	private String Index1 = "";
	private String Index2 = "";
	private String Index3 = "";
	private String Index4 = "";
	private String Index5 = "";
	private String Creator = "";
	private String CreatedTime = "";
	private String Modifier = "";
	private String ModifiedTime = "";
	private String Deleted = "";
	
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getMemberCode() {
		return MemberCode;
	}

	public void setMemberCode(String memberCode) {
		MemberCode = memberCode;
	}

	public String getBodyTestItemID() {
		return BodyTestItemID;
	}

	public void setBodyTestItemID(String bodyTestItemID) {
		BodyTestItemID = bodyTestItemID;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getValueType() {
		return ValueType;
	}

	public void setValueType(String valueType) {
		ValueType = valueType;
	}

	public String getTestTime() {
		return TestTime;
	}

	public void setTestTime(String testTime) {
		TestTime = testTime;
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
}
