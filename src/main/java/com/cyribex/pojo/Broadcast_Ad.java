/*
 * Carries twenty-two text fields, each with a getter and setter and no other logic. Whatever the
 * server or the database puts in comes back unchanged, nulls and empty strings included, and no
 * field is required.
 */
package com.cyribex.pojo;

/**
 * One advertisement row from the server, stored by Broadcast_AdDao. Field names match the JSON
 * keys the server sends. Modifer is spelled as the server sends it.
 */
public class Broadcast_Ad {

	/**
	 * Keep these names as they are, including capital first letters and underscores, since the
	 * class comment ties them to the keys the server sends.
	 */
	private String ID;
	private String ClassID;
	private String Title;
	/**
	 * The content arrives in three text forms, plain, HTML and other; this class keeps all three
	 * without choosing among them.
	 */
	private String Content_Txt;
	private String Content_Html;
	private String Content_Other;
	/**
	 * The four Rich_ fields are plain strings; nothing here checks whether they hold a path, a
	 * link or empty text.
	 */
	private String Rich_Img;
	private String Rich_Audio;
	private String Rich_Video;
	private String Rich_Other;
	/**
	 * EfficientTime is text, so any comparison with the current time or with CreatedTime is left
	 * to callers.
	 */
	private String EfficientTime;
	private String Creator;
	private String CreatedTime;
	/**
	 * The accessors keep the same spelling, getModifer and setModifer, so code looking for
	 * getModifier will not find it.
	 */
	private String Modifer;
	private String ModifiedTime;
	/**
	 * Deleted is a string, not a boolean, so a deleted flag must be tested by comparing text.
	 */
	private String Deleted;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	/**
	 * ShopID follows the index fields and, like every other field, is stored exactly as given.
	 */
	private String ShopID;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent_Txt() {
		return Content_Txt;
	}

	public void setContent_Txt(String content_Txt) {
		Content_Txt = content_Txt;
	}

	public String getContent_Html() {
		return Content_Html;
	}

	public void setContent_Html(String content_Html) {
		Content_Html = content_Html;
	}

	public String getContent_Other() {
		return Content_Other;
	}

	public void setContent_Other(String content_Other) {
		Content_Other = content_Other;
	}

	public String getRich_Img() {
		return Rich_Img;
	}

	public void setRich_Img(String rich_Img) {
		Rich_Img = rich_Img;
	}

	public String getRich_Audio() {
		return Rich_Audio;
	}

	public void setRich_Audio(String rich_Audio) {
		Rich_Audio = rich_Audio;
	}

	public String getRich_Video() {
		return Rich_Video;
	}

	public void setRich_Video(String rich_Video) {
		Rich_Video = rich_Video;
	}

	public String getRich_Other() {
		return Rich_Other;
	}

	public void setRich_Other(String rich_Other) {
		Rich_Other = rich_Other;
	}

	public String getEfficientTime() {
		return EfficientTime;
	}

	public void setEfficientTime(String efficientTime) {
		EfficientTime = efficientTime;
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

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}
}
