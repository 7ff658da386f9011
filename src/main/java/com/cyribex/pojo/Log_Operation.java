/*
 * Holds one operation-log record as twelve String fields, each behind a getter and setter pair
 * that only stores or returns the value with no check, conversion or side effect. Every field is
 * null until set. Times, the Deleted marker and the IDs are all kept as raw text, so any parsing
 * or formatting is left to the code that fills or reads the object.
 */
package com.cyribex.pojo;

public class Log_Operation {
	private String ID;
	private String Deleted;
	private String Creator;
	private String createdTime;
	/**
	 * Spelled Modifer here and in getModifer and setModifer, while the matching time field is
	 * ModifierTime, so name-based mapping has to use these exact spellings.
	 */
	private String Modifer;
	private String ModifierTime;
	private String UserID;
	private String UserName;
	private String OperationclassID;
	private String OperationTime;
	private String OperationDetail;
	private String AccessID;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getDeleted() {
		return Deleted;
	}
	public void setDeleted(String deleted) {
		Deleted = deleted;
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
	public String getModifer() {
		return Modifer;
	}
	public void setModifer(String modifer) {
		Modifer = modifer;
	}
	public String getModifierTime() {
		return ModifierTime;
	}
	public void setModifierTime(String modifierTime) {
		ModifierTime = modifierTime;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getOperationclassID() {
		return OperationclassID;
	}
	public void setOperationclassID(String operationclassID) {
		OperationclassID = operationclassID;
	}
	public String getOperationTime() {
		return OperationTime;
	}
	public void setOperationTime(String operationTime) {
		OperationTime = operationTime;
	}
	public String getOperationDetail() {
		return OperationDetail;
	}
	public void setOperationDetail(String operationDetail) {
		OperationDetail = operationDetail;
	}
	public String getAccessID() {
		return AccessID;
	}
	public void setAccessID(String accessID) {
		AccessID = accessID;
	}
	 

}
