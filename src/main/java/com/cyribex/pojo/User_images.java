/*
 * Holds the record that links one image to a person and the parties in it, as twenty String fields
 * with plain getters and setters. It moves between Android components through Parcel.
 * writeToParcel writes the fields one after another, and CREATOR's createFromParcel reads them
 * back by position into a new object, so the two lists together form one ordered format. Nothing
 * here validates or converts values; measurements such as Weight, Waist and BMI stay text.
 */
package com.cyribex.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Links one image (ImageId) to the person and parties shown in it. Parcelable so it can travel in
 * an Intent; every field is a String written in declaration order. Field names are the server's
 * JSON keys, because Gson uploads the object under its field names. Modifer and Isdelete are
 * spelled as the server sends them.
 */
public class User_images implements Parcelable {

	private String ID;
	private String ImageId;
	private String PersonalId;
	private String PersonalName;
	/**
	 * PartyIds and PartyNames are single strings; any list inside them is encoded by callers, not
	 * here.
	 */
	private String PartyIds;
	private String PartyNames;
	private String Weight;
	private String Waist;
	/**
	 * Held as given; nothing in this class derives BMI from Weight or Waist.
	 */
	private String BMI;
	private String Description;
	private String Creator;
	private String CreatedTime;
	private String Modifer;
	private String ModifiedTime;
	private String Isdelete;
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

	public String getImageId() {
		return ImageId;
	}

	public void setImageId(String imageId) {
		ImageId = imageId;
	}

	public String getPersonalId() {
		return PersonalId;
	}

	public void setPersonalId(String personalId) {
		PersonalId = personalId;
	}

	public String getPersonalName() {
		return PersonalName;
	}

	public void setPersonalName(String personalName) {
		PersonalName = personalName;
	}

	public String getPartyIds() {
		return PartyIds;
	}

	public void setPartyIds(String partyIds) {
		PartyIds = partyIds;
	}

	public String getPartyNames() {
		return PartyNames;
	}

	public void setPartyNames(String partyNames) {
		PartyNames = partyNames;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getWaist() {
		return Waist;
	}

	public void setWaist(String waist) {
		Waist = waist;
	}

	public String getBMI() {
		return BMI;
	}

	public void setBMI(String bMI) {
		BMI = bMI;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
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

	public String getIsdelete() {
		return Isdelete;
	}

	public void setIsdelete(String isdelete) {
		Isdelete = isdelete;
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

	@Override
	public int describeContents() {
		// No file descriptors are written, so the content flags are zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order must match createFromParcel.
		parcel.writeString(ID);
		// Parcel stores strings by position with no keys, so a field inserted here but not at the
		// same place in createFromParcel shifts every later value into the wrong field.
		parcel.writeString(ImageId);
		parcel.writeString(PersonalId);
		parcel.writeString(PersonalName);
		parcel.writeString(PartyIds);
		parcel.writeString(PartyNames);
		parcel.writeString(Weight);
		parcel.writeString(Waist);
		parcel.writeString(BMI);
		parcel.writeString(Description);
		parcel.writeString(Creator);
		parcel.writeString(CreatedTime);
		parcel.writeString(Modifer);
		parcel.writeString(ModifiedTime);
		parcel.writeString(Isdelete);
		parcel.writeString(Index1);
		parcel.writeString(Index2);
		parcel.writeString(Index3);
		parcel.writeString(Index4);
		parcel.writeString(Index5);
	}

	/**
	 * Android looks up this creator through the public static field named CREATOR when
	 * unparcelling, so its name and modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<User_images> CREATOR = new Parcelable.Creator<User_images>() {
		@Override
		public User_images createFromParcel(Parcel source) {
			// Starts from the no-argument constructor and assigns fields directly, which works
			// because this anonymous class is nested in User_images and can reach its private
			// fields.
			User_images c = new User_images();
			// Each readString returns the next string in order, and a null that was written reads
			// back as null, so unset fields stay null after the round trip.
			c.ID = source.readString();
			c.ImageId = source.readString();
			c.PersonalId = source.readString();
			c.PersonalName = source.readString();
			c.PartyIds = source.readString();
			c.PartyNames = source.readString();
			c.Weight = source.readString();
			c.Waist = source.readString();
			c.BMI = source.readString();
			c.Description = source.readString();
			c.Creator = source.readString();
			c.CreatedTime = source.readString();
			c.Modifer = source.readString();
			c.ModifiedTime = source.readString();
			c.Isdelete = source.readString();
			c.Index1 = source.readString();
			c.Index2 = source.readString();
			c.Index3 = source.readString();
			c.Index4 = source.readString();
			c.Index5 = source.readString();
			return c;
		}

		@Override
		public User_images[] newArray(int size) {
			// Supplies a typed array for unparcelling arrays of this class; its slots start null.
			return new User_images[size];
		}
	};
}
