/*
 * Represents one fitness exercise as mutable text and supports flattening into an Android Parcel
 * and back. Each property is a private String with a plain getter and setter. writeToParcel writes
 * all of them with writeString, and CREATOR.createFromParcel reads the same sequence into a new
 * instance, assigning private fields directly from the nested Creator. The parcel order follows
 * the declaration order, so ImgUrl, declared last, is also written and read last.
 */
package com.cyribex.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fitness exercise. Parcelable so it can travel in an Intent; every field is a String written
 * in declaration order. Field names match the JSON keys the server sends. Modifer and ModifedTime
 * are spelled as the server sends them. ImgUrl is not a table column; it is filled only by the
 * queries that join Images.
 */
public class Industry_FitnessExercise implements Parcelable {

	private String ID;
	/**
	 * ClassID is text, so grouping by it uses equals and sorting follows character order, where
	 * "10" comes before "9".
	 */
	private String ClassID;
	private String Name;
	private String Description;
	/**
	 * Level is a free string with no allowed set defined here.
	 */
	private String Level;
	/**
	 * Weight, Reps, Duration and Distance are text with no units or parsing here; numeric use
	 * requires the caller to parse them and to cope with null.
	 */
	private String Weight;
	private String Reps;
	private String Duration;
	private String Distance;
	/**
	 * IsRM is text rather than a boolean, so a check on it compares strings and treats null as
	 * unset.
	 */
	private String IsRM;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;
	/**
	 * Unlike Images, this class also carries creator and modification fields, and all of them are
	 * included in the parcel.
	 */
	private String Creator;
	private String CreatedTime;
	/**
	 * Modifer and ModifedTime shape the accessor names getModifer and getModifedTime, while
	 * Industry_DailyRecipe, Industry_Equipment and Industry_FitnessActivity use Modifier and
	 * ModifiedTime.
	 */
	private String Modifer;
	private String ModifedTime;
	private String Deleted;
	private String ShopID;
	/**
	 * ImgUrl takes part in the parcel like every other field, so a value set before parcelling is
	 * restored on the other side, and it stays null if it was never set.
	 */
	private String ImgUrl;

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

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored. writeString accepts null and readString returns it as null, so an unset
	 * field stays unset after the round trip.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order must match createFromParcel.
		parcel.writeString(ID);
		parcel.writeString(ClassID);
		parcel.writeString(Name);
		parcel.writeString(Description);
		parcel.writeString(Level);
		parcel.writeString(Weight);
		parcel.writeString(Reps);
		parcel.writeString(Duration);
		parcel.writeString(Distance);
		parcel.writeString(IsRM);
		parcel.writeString(Index1);
		parcel.writeString(Index2);
		parcel.writeString(Index3);
		parcel.writeString(Index4);
		parcel.writeString(Index5);
		parcel.writeString(Creator);
		parcel.writeString(CreatedTime);
		parcel.writeString(Modifer);
		parcel.writeString(ModifedTime);
		parcel.writeString(Deleted);
		parcel.writeString(ShopID);
		parcel.writeString(ImgUrl);
	}

	/**
	 * Android finds this public static CREATOR by name to rebuild the object, so renaming it or
	 * making it non-static stops unparcelling.
	 */
	public static final Parcelable.Creator<Industry_FitnessExercise> CREATOR = new Parcelable.Creator<Industry_FitnessExercise>() {
		@Override
		public Industry_FitnessExercise createFromParcel(Parcel source) {
			// The setters are bypassed. The 22 reads below must line up one to one with the 22
			// writes, or each later field gets its neighbour's value; for example, dropping the
			// ClassID read would put ClassID's text into Name.
			Industry_FitnessExercise c = new Industry_FitnessExercise();
			c.ID = source.readString();
			c.ClassID = source.readString();
			c.Name = source.readString();
			c.Description = source.readString();
			c.Level = source.readString();
			c.Weight = source.readString();
			c.Reps = source.readString();
			c.Duration = source.readString();
			c.Distance = source.readString();
			c.IsRM = source.readString();
			c.Index1 = source.readString();
			c.Index2 = source.readString();
			c.Index3 = source.readString();
			c.Index4 = source.readString();
			c.Index5 = source.readString();
			c.Creator = source.readString();
			c.CreatedTime = source.readString();
			c.Modifer = source.readString();
			c.ModifedTime = source.readString();
			c.Deleted = source.readString();
			c.ShopID = source.readString();
			c.ImgUrl = source.readString();
			return c;
		}

		@Override
		public Industry_FitnessExercise[] newArray(int size) {
			// Every slot in the returned array is null until callers fill it.
			return new Industry_FitnessExercise[size];
		}
	};
}
