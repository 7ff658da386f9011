/*
 * Carries one coach's account data as mutable text. Each property is a private String reached
 * through a plain getter and setter, with no checking, trimming or defaults, so a new instance
 * reads null everywhere until set. Every field is a non-transient String, so default Java
 * serialization writes the whole object, and the serialized form depends on the field list.
 */
package com.cyribex.pojo;

import java.io.Serializable;

/**
 * The coach's own account record. Serializable so it can be passed as an Intent extra. Field names
 * are the server's JSON keys, because Gson uploads the object under its field names. Moblie and
 * Modifer are spelled as the server sends them.
 */
public class Coach implements Serializable {

	/**
	 * ID and CoachCode are separate fields; Coach_MemberInfo and Coach_member also carry a field
	 * named CoachCode.
	 */
	private String ID;
	private String CoachCode;
	private String CoachLev;
	private String CoachName;
	private String RealName;
	/**
	 * Birthday is free text and nothing here checks its format, so age or date logic must parse it
	 * and handle null.
	 */
	private String Birthday;
	private String Sex;
	private String CoachPwd;
	private String Email;
	/**
	 * Moblie keeps this spelling in its field and accessors, while Coach_MemberInfo spells the
	 * same kind of value Mobile, so code copying between the two classes must map the names by
	 * hand.
	 */
	private String Moblie;
	private String Phone;
	private String QQ;
	private String Country;
	private String Province;
	private String City;
	private String Area;
	private String Address;
	/**
	 * Height and Weight are text, so any arithmetic needs the caller to parse them, and a null or
	 * non-numeric value fails at that parse, not here.
	 */
	private String Height;
	private String Weight;
	private String Specialty;
	private String Honor;
	private String CoachRemark;
	private String Creator;
	private String CreatedTime;
	private String Modifer;
	private String ModifiedTime;
	/**
	 * IsDelete is text rather than a boolean, so a check on it compares strings, and null means
	 * unset.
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
	 * Setters accept any value, null or empty included, and store it unchanged. The parameter
	 * differs in case from the field, which is why ID = iD writes the field; renaming the
	 * parameter to ID would make the line assign the parameter to itself.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getCoachCode() {
		return CoachCode;
	}

	public void setCoachCode(String coachCode) {
		CoachCode = coachCode;
	}

	public String getCoachLev() {
		return CoachLev;
	}

	public void setCoachLev(String coachLev) {
		CoachLev = coachLev;
	}

	public String getCoachName() {
		return CoachName;
	}

	public void setCoachName(String coachName) {
		CoachName = coachName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getCoachPwd() {
		return CoachPwd;
	}

	public void setCoachPwd(String coachPwd) {
		CoachPwd = coachPwd;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMoblie() {
		return Moblie;
	}

	public void setMoblie(String moblie) {
		Moblie = moblie;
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

	public String getSpecialty() {
		return Specialty;
	}

	public void setSpecialty(String specialty) {
		Specialty = specialty;
	}

	public String getHonor() {
		return Honor;
	}

	public void setHonor(String honor) {
		Honor = honor;
	}

	public String getCoachRemark() {
		return CoachRemark;
	}

	public void setCoachRemark(String coachRemark) {
		CoachRemark = coachRemark;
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

	/**
	 * getModifer and setModifer follow the field's spelling, the same as in Coach_MemberInfo and
	 * Coach_member.
	 */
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
