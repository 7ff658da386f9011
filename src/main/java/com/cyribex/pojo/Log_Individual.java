/*
 * Plain data holder for one personal log row: nineteen private String fields, each read and
 * replaced by its own getter and setter with nothing in between. No method checks, parses, trims
 * or converts a value, so times, flags and amounts stay text and any null or empty string passes
 * through unchanged. A new object starts with every field null, and the class keeps no state
 * beyond these fields.
 */
package com.cyribex.pojo;

/**
 * One personal log row. LogContent and Myvalue hold the logged item and its amount as text.
 */
public class Log_Individual {

	/**
	 * Row identifier as text; nothing here creates it or checks it for uniqueness.
	 */
	private String ID;
	private String UserID;
	private String UserclassID;
	private String RecordclassID;
	/**
	 * Start and end are independent strings; no code here compares them or requires the end to
	 * come after the start.
	 */
	private String StartTime;
	private String EndTime;
	private String LogclassID;
	private String LogContent;
	private String Myvalue;
	/**
	 * Index1 to Index5 are general text columns whose meaning this class does not fix.
	 */
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	/**
	 * Creator, CreatedTime, Modifier and ModifiedTime are never filled automatically, so callers
	 * must set them.
	 */
	private String Creator;
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	/**
	 * Deletion marker kept as text rather than a boolean, so it holds whatever callers write.
	 */
	private String Deleted;

	public String getID() {
		return ID;
	}

	/**
	 * Stores the argument as is, null included; every setter in this class follows the same
	 * pattern.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserclassID() {
		return UserclassID;
	}

	public void setUserclassID(String userclassID) {
		UserclassID = userclassID;
	}

	public String getRecordclassID() {
		return RecordclassID;
	}

	public void setRecordclassID(String recordclassID) {
		RecordclassID = recordclassID;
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

	public String getLogclassID() {
		return LogclassID;
	}

	public void setLogclassID(String logclassID) {
		LogclassID = logclassID;
	}

	public String getLogContent() {
		return LogContent;
	}

	public void setLogContent(String logContent) {
		LogContent = logContent;
	}

	public String getMyvalue() {
		return Myvalue;
	}

	public void setMyvalue(String myvalue) {
		Myvalue = myvalue;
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
