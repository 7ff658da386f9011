/*
 * Holds one statistics row as four strings (work time, member code, count and member name), filled
 * by the four-argument constructor or the setters; the no-argument constructor leaves every field
 * null.
 */
package com.cyribex.record;

public class WorkStatistics {
	private String workTime;
	private String memberCode;
	/**
	 * Held as a String, not a number, so any arithmetic needs a parse first.
	 */
	private String count;
	private String MemberName;

	public WorkStatistics() {

	}

	public WorkStatistics(String workTime, String memberCode, String count, String memberName) {
		this.workTime = workTime;
		this.memberCode = memberCode;
		this.count = count;
		MemberName = memberName;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
