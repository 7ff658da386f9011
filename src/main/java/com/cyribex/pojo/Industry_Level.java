/*
 * Stores one level record as fifteen strings with plain accessors and no behaviour. The three
 * quantity fields, freeSlotCount, addMemberCount and addWorkEarn, are text like the rest. Any
 * arithmetic on them needs a parse by the caller, which must also cope with null, since no field
 * is initialised.
 */
package com.cyribex.pojo;

public class Industry_Level {

	private String ID;
	private String name;
	/**
	 * Held as a string, so a value such as "3" has to be turned into a number before use. A
	 * non-numeric or null value would make a parse such as Integer.parseInt throw.
	 */
	private String freeSlotCount;
	private String addMemberCount;
	private String addWorkEarn;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	private String Creator;
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	private String Deleted;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// The this. qualifier is required because the parameter shadows the field of the same
		// name. Setters whose parameter differs in case from the field need none.
		this.name = name;
	}

	public String getFreeSlotCount() {
		return freeSlotCount;
	}

	public void setFreeSlotCount(String freeSlotCount) {
		this.freeSlotCount = freeSlotCount;
	}

	public String getAddMemberCount() {
		return addMemberCount;
	}

	public void setAddMemberCount(String addMemberCount) {
		this.addMemberCount = addMemberCount;
	}

	public String getAddWorkEarn() {
		return addWorkEarn;
	}

	public void setAddWorkEarn(String addWorkEarn) {
		this.addWorkEarn = addWorkEarn;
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
