/*
 * Stores one link between a coach and a member as mutable text, with the two codes, a status and
 * the invitation details. Each value is a private String behind a plain getter and setter, and
 * nothing here checks or combines the values, so an unset field reads null.
 */
package com.cyribex.pojo;

/**
 * The link between a coach and a member, with its invitation state. Field names match the JSON
 * keys the server sends.
 */
public class Coach_member {

	private String ID;
	/**
	 * CoachCode and MemberCode use the same field names as in Coach and Coach_MemberInfo, which is
	 * how values line up across the three classes by name.
	 */
	private String CoachCode;
	private String MemberCode;
	/**
	 * Status and InviteStatus are two separate strings. Setting one never changes the other, and
	 * no set of allowed values is defined here.
	 */
	private String Status;
	private String Source;
	/**
	 * IsLast is text, not a boolean, so a check on it must compare strings and treat null as
	 * unset.
	 */
	private String IsLast;
	/**
	 * InviteAddress is stored as given, with no URL or address parsing.
	 */
	private String InviteAddress;
	private String InviteStatus;
	private String Creator;
	private String CreatedTime;
	private String Modifer;
	private String ModifiedTime;
	/**
	 * IsDelete follows the Coach naming, not the Deleted name used by Broadcast_Others and the
	 * Industry classes.
	 */
	private String IsDelete;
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

	public String getCoachCode() {
		return CoachCode;
	}

	public void setCoachCode(String coachCode) {
		CoachCode = coachCode;
	}

	public String getMemberCode() {
		return MemberCode;
	}

	public void setMemberCode(String memberCode) {
		MemberCode = memberCode;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

	public String getIsLast() {
		return IsLast;
	}

	public void setIsLast(String isLast) {
		IsLast = isLast;
	}

	public String getInviteAddress() {
		return InviteAddress;
	}

	public void setInviteAddress(String inviteAddress) {
		InviteAddress = inviteAddress;
	}

	public String getInviteStatus() {
		return InviteStatus;
	}

	public void setInviteStatus(String inviteStatus) {
		InviteStatus = inviteStatus;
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

	public String getModifer() {
		return Modifer;
	}

	public void setModifer(String modifer) {
		Modifer = modifer;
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
