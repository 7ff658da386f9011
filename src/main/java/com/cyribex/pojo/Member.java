/*
 * Holds one member account as thirty-four String fields, each with a getter and setter that only
 * read or replace it. The server's JSON keys match the field names, so renaming a field would
 * break the match with the server's data. Personal details, body measurements, status and audit
 * data are all text. Numbers such as height or weight must be parsed by whoever reads them, and
 * nothing here checks them.
 */
package com.cyribex.pojo;

/**
 * One member account. Field names match the JSON keys the server sends. Modifer is spelled as the
 * server sends it.
 */
public class Member {

	/**
	 * ID and MemberCode are separate columns; nothing here keeps them in step.
	 */
	private String ID;
	private String MemberCode;
	private String MemberName;
	private String RealName;
	private String Sex;
	/**
	 * Birthday is text in whatever form the server sends; no date parsing happens here.
	 */
	private String Birthday;
	/**
	 * Stored and returned exactly as given, like every other field.
	 */
	private String MemberPwd;
	private String Email;
	private String Mobile;
	private String Phone;
	/**
	 * QQ keeps the server's all-capitals key, so its accessors are getQQ and setQQ.
	 */
	private String QQ;
	private String Country;
	private String Province;
	private String City;
	private String Area;
	private String Address;
	/**
	 * Height, Weight, SportLev and TagWeight look numeric but are held as text; an empty or
	 * non-numeric string is accepted here and only fails when a caller parses it.
	 */
	private String Height;
	private String Weight;
	private String SportLev;
	private String TagWeight;
	/**
	 * Free text; this class defines no allowed status values.
	 */
	private String MemberStatus;
	private String BlogAddress;
	private String RegTime;
	private String MemberRemark;
	private String Creator;
	private String CreatedTime;
	private String Modifer;
	private String ModifiedTime;
	/**
	 * IsDelete, not Deleted as in the log and trade classes, because that is the key used for
	 * members.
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

	/**
	 * Plain assignment; no setter in this class trims, validates or copies its argument.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getMemberCode() {
		return MemberCode;
	}

	public void setMemberCode(String memberCode) {
		MemberCode = memberCode;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getMemberPwd() {
		return MemberPwd;
	}

	public void setMemberPwd(String memberPwd) {
		MemberPwd = memberPwd;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getSportLev() {
		return SportLev;
	}

	public void setSportLev(String sportLev) {
		SportLev = sportLev;
	}

	public String getTagWeight() {
		return TagWeight;
	}

	public void setTagWeight(String tagWeight) {
		TagWeight = tagWeight;
	}

	public String getMemberStatus() {
		return MemberStatus;
	}

	public void setMemberStatus(String memberStatus) {
		MemberStatus = memberStatus;
	}

	public String getBlogAddress() {
		return BlogAddress;
	}

	public void setBlogAddress(String blogAddress) {
		BlogAddress = blogAddress;
	}

	public String getRegTime() {
		return RegTime;
	}

	public void setRegTime(String regTime) {
		RegTime = regTime;
	}

	public String getMemberRemark() {
		return MemberRemark;
	}

	public void setMemberRemark(String memberRemark) {
		MemberRemark = memberRemark;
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
