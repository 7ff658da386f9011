/*
 * Holds one exercise record as twenty-one String fields, each with a getter and setter that return
 * or replace the field with no check or conversion. Weight, Reps, Duration, Distance, the IsRM
 * flag and the time stamps all stay text, so parsing and formatting belong to the code that fills
 * or reads the object. A new instance has every field null until a setter is called.
 */
package com.cyribex.pojo;

/**
 * The table columns of Industry_FitnessExercise without ImgUrl, used for rows not yet uploaded. It
 * is a separate class, not a subclass.
 */
public class Industry_FitnessExerciseTemp {

	/**
	 * Under JavaBeans naming, the getID and setID pair exposes a property called ID, not iD,
	 * because a name whose first two letters are capitals keeps its case. A mapper that matches by
	 * field name also sees ID.
	 */
	private String ID;
	private String ClassID;
	private String Name;
	private String Description;
	private String Level;
	private String Weight;
	private String Reps;
	private String Duration;
	private String Distance;
	/**
	 * IsRM is a String, so its accessors are getIsRM and setIsRM rather than a boolean is-getter,
	 * and whatever text is supplied, null included, is kept as it is.
	 */
	private String IsRM;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	private String Creator;
	private String CreatedTime;
	private String Modifer;
	/**
	 * Code that copies this row to or from another class by field name must use ModifedTime
	 * exactly as written here.
	 */
	private String ModifedTime;
	private String Deleted;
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

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getLevel() {
		return Level;
	}

	public void setLevel(String level) {
		Level = level;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getReps() {
		return Reps;
	}

	public void setReps(String reps) {
		Reps = reps;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getIsRM() {
		return IsRM;
	}

	public void setIsRM(String isRM) {
		IsRM = isRM;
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

	public String getModifedTime() {
		return ModifedTime;
	}

	public void setModifedTime(String modifedTime) {
		ModifedTime = modifedTime;
	}

	public String getDeleted() {
		return Deleted;
	}

	public void setDeleted(String deleted) {
		Deleted = deleted;
	}

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}
}
