/*
 * Carries twenty String values describing one account as a mutable bean, each exposed through a
 * plain getter and setter with no checks. Counts, levels and flags are all kept as text, so any
 * comparison or arithmetic needs parsing first. Unlike Log_Workout, it does not implement
 * Serializable.
 */
package com.cyribex.pojo;

public class User_Account {
	private String userCode;
	private String userName;
	private String userRealName;
	private String userType;
	private String userLevel;
	/**
	 * The counts are Strings: Integer.parseInt("3") gives 3, but null or "" throws
	 * NumberFormatException, so callers must handle unset values before using them as numbers.
	 */
	private String userFreeSlotCount;
	private String userAddMemberCount;
	private String userAddWorkEarn;
	/**
	 * Because this is text, adding two values with + joins them rather than summing them: "5" +
	 * "3" gives "53", not 8.
	 */
	private String userBeans;
	private String userVip;
	private String Creator;
	/**
	 * CreatedTime and ModifiedTime are capitalised here, unlike in the workout classes, but the
	 * getters still expose them as "createdTime" and "modifiedTime".
	 */
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	private String Deleted;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	/**
	 * Setters for the lower-case fields use "this." because the parameter shares the field's exact
	 * name, and without it the assignment would only change the parameter.
	 */
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserRealName() {
		return userRealName;
	}
	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserFreeSlotCount() {
		return userFreeSlotCount;
	}
	public void setUserFreeSlotCount(String userFreeSlotCount) {
		this.userFreeSlotCount = userFreeSlotCount;
	}
	public String getUserAddMemberCount() {
		return userAddMemberCount;
	}
	public void setUserAddMemberCount(String userAddMemberCount) {
		this.userAddMemberCount = userAddMemberCount;
	}
	public String getUserAddWorkEarn() {
		return userAddWorkEarn;
	}
	public void setUserAddWorkEarn(String userAddWorkEarn) {
		this.userAddWorkEarn = userAddWorkEarn;
	}
	public String getUserBeans() {
		return userBeans;
	}
	public void setUserBeans(String userBeans) {
		this.userBeans = userBeans;
	}
	public String getUserVip() {
		return userVip;
	}
	public void setUserVip(String userVip) {
		this.userVip = userVip;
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
		// No "this." is needed here because the field starts with a capital letter, so the
		// parameter createdTime does not shadow it.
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
	/**
	 * As with every setter in the class, the previous value is replaced outright and null is
	 * accepted.
	 */
	public void setIndex5(String index5) {
		Index5 = index5;
	}
}
