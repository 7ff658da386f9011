/*
 * Holds one record linking a member code to a body test item id, plus index and audit strings,
 * with plain accessors. It implements no interface, so it is neither Parcelable nor Serializable.
 */
package com.cyribex.pojo;

public class Log_MemberBodyTestItem {
	
	/**
	 * ID is the one field left without an initializer. On a new instance getID returns null while
	 * every other getter returns an empty string.
	 */
	private String ID;
	/**
	 * The empty-string defaults let a freshly built object be read or concatenated without null
	 * checks. A setter passed null still replaces the default, so a later getter can return null.
	 */
	private String MemberCode = "";
	private String BodyTestItemID = "";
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
