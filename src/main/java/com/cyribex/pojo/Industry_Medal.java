/*
 * Holds one medal as seventeen String fields with getters and setters that read or write each
 * field directly. The class has no ShopID field, and it uses Modifier where some sibling classes
 * use Modifer, so shared code cannot treat the modifier slot by one accessor name.
 */
package com.cyribex.pojo;

/**
 * One medal. ImageUrl is not a table column; it is filled only by the query that joins Images.
 */
public class Industry_Medal {

	private String ID;
	private String Name;
	/**
	 * Type is free text, and the setter enforces no set of allowed values.
	 */
	private String Type;
	/**
	 * MemberCode and CoachCode are separate slots. Both may be set, either may be null, and this
	 * class makes no rule between them.
	 */
	private String MemberCode;
	private String CoachCode;
	/**
	 * Setting ImgId leaves ImageUrl unchanged, and the reverse is also true, because no accessor
	 * derives one field from the other.
	 */
	private String ImgId;
	private String Deleted;
	private String Creator;
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	/**
	 * ImageUrl stays null on objects built without it, even when ImgId is set.
	 */
	private String ImageUrl;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getMemberCode() {
		return MemberCode;
	}

	public void setMemberCode(String memberCode) {
		MemberCode = memberCode;
	}

	public String getCoachCode() {
		return CoachCode;
	}

	public void setCoachCode(String coachCode) {
		CoachCode = coachCode;
	}

	public String getImgId() {
		return ImgId;
	}

	public void setImgId(String imgId) {
		ImgId = imgId;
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

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
