/*
 * Holds one record as sixteen text fields, each with a getter and setter that store and return the
 * value unchanged. Nothing is validated or converted, and nulls pass through as they are. A caller
 * that tests Status or IsDelete must therefore compare strings, not numbers or booleans.
 */
package com.cyribex.pojo;

/**
 * One AssistRecord row as AssistRecordDao reads it by column position. Every field is a String,
 * including Status and IsDelete.
 */
public class AssistRecord {

	private String ID;
	private String Invited;
	private String TobeInvited;
	private String InviteclassID;
	private String InviteAddress;
	private String Status;
	private String Creator;
	/**
	 * Both time fields are plain text; no format is enforced here, so ordering them depends on the
	 * form the writer used.
	 */
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	private String IsDelete;
	/**
	 * Index1 to Index5 carry no meaning in this class; their use is decided entirely by the code
	 * that fills them.
	 */
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;

	public String getID() {
		return ID;
	}

	/**
	 * The parameter is spelled iD, so it differs from the field ID and the bare assignment reaches
	 * the field without needing this.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getInvited() {
		return Invited;
	}

	public void setInvited(String invited) {
		Invited = invited;
	}

	public String getTobeInvited() {
		return TobeInvited;
	}

	public void setTobeInvited(String tobeInvited) {
		TobeInvited = tobeInvited;
	}

	public String getInviteclassID() {
		return InviteclassID;
	}

	public void setInviteclassID(String inviteclassID) {
		InviteclassID = inviteclassID;
	}

	public String getInviteAddress() {
		return InviteAddress;
	}

	public void setInviteAddress(String inviteAddress) {
		InviteAddress = inviteAddress;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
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

	public String getIsDelete() {
		return IsDelete;
	}

	/**
	 * IsDelete is text, so a check for deletion must compare it with the string the writer stored.
	 */
	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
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
