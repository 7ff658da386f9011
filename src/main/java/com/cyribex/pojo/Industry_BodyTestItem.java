/*
 * Holds one item definition as eleven strings and lets Android pass it between components by
 * flattening it into a Parcel. writeToParcel and CREATOR.createFromParcel work as a pair. The
 * first writes the fields in a fixed sequence and the second reads them back in that same
 * sequence, so that shared order is the whole wire format. The getters and setters are plain field
 * accessors with no checks.
 */
package com.cyribex.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Industry_BodyTestItem implements Parcelable {

	private String ID;
	private String Description;
	private String Unit;
	private String Index1;
	private String Index2;
	private String Index3;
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

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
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

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors, so no
		// special-content flag applies.
		return 0;
	}

	/**
	 * The flags argument is not read, so the bytes written are the same for any flags. writeString
	 * also records a null, which readString later returns as null, so unset fields survive the
	 * round trip.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// Field order must match createFromParcel
		parcel.writeString(ID);
		parcel.writeString(Description);
		parcel.writeString(Unit);
		parcel.writeString(Index1);
		parcel.writeString(Index2);
		parcel.writeString(Index3);
		parcel.writeString(Creator);
		parcel.writeString(CreatedTime);
		parcel.writeString(Modifier);
		parcel.writeString(ModifiedTime);
		parcel.writeString(Deleted);
	}
	
	/**
	 * Android looks up this public static field named CREATOR when rebuilding the object, so
	 * renaming it or narrowing its visibility breaks unparcelling.
	 */
	public static final Parcelable.Creator<Industry_BodyTestItem> CREATOR = new Parcelable.Creator<Industry_BodyTestItem>() {
		@Override
		public Industry_BodyTestItem createFromParcel(Parcel source) {
			// Fields are assigned directly, bypassing the setters. A new field needs a read here
			// at the same position as its write above, or every later field shifts by one slot.
			Industry_BodyTestItem c = new Industry_BodyTestItem();
			c.ID = source.readString();
			c.Description = source.readString();
			c.Unit = source.readString();
			c.Index1 = source.readString();
			c.Index2 = source.readString();
			c.Index3 = source.readString();
			c.Creator = source.readString();
			c.CreatedTime = source.readString();
			c.Modifier = source.readString();
			c.ModifiedTime = source.readString();
			c.Deleted = source.readString();
			return c;
		}
		@Override
		public Industry_BodyTestItem[] newArray(int size) {
			return new Industry_BodyTestItem[size];
		}
	};
}
