/*
 * Mirrors Log_Album field for field minus imageUrl: sixteen strings with plain accessors,
 * serializable through java.io.Serializable. Because the two classes are unrelated types, an
 * instance of one cannot be cast to, or deserialized as, the other. Data moves between them only
 * by calling getters on one and setters on the other.
 */
package com.cyribex.pojo;

import java.io.Serializable;

/**
 * Like Log_Album it declares no serialVersionUID, so the runtime computes one from the current
 * fields. Any structural change then invalidates previously written streams.
 */
public class Log_AlbumTemp implements Serializable {

	private String ID;
	private String SCoachCode;
	private String Type;
	private String IsShare;
	private String AlbumName;
	private String AlbumPwd;
	private String creator;
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	/**
	 * Deleted is text rather than a boolean, so callers compare strings, and it is null until set
	 * because no field here has an initializer.
	 */
	private String Deleted;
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

	public String getSCoachCode() {
		return SCoachCode;
	}

	public void setSCoachCode(String scoachCode) {
		SCoachCode = scoachCode;
	}

	public String getIsShare() {
		return IsShare;
	}

	public void setIsShare(String isShare) {
		IsShare = isShare;
	}

	public String getType() {
		return Type;
	}

	/**
	 * Writes to Type despite the parameter name, so getType returns the value passed here.
	 */
	public void setType(String shareType) {
		Type = shareType;
	}

	public String getAlbumName() {
		return AlbumName;
	}

	public void setAlbumName(String ablumName) {
		AlbumName = ablumName;
	}

	public String getAlbumPwd() {
		return AlbumPwd;
	}

	public void setAlbumPwd(String ablumPwd) {
		AlbumPwd = ablumPwd;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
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
