/*
 * Represents one image entry as mutable text that can be flattened into an Android Parcel and
 * rebuilt. writeToParcel writes each field with writeString, and CREATOR.createFromParcel reads
 * them back with readString, in the same order, into a new instance. It assigns the private fields
 * directly, which is allowed because the anonymous Creator is nested inside this class.
 */
package com.cyribex.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored image. Parcelable so it can travel in an Intent; every field is a String written in
 * declaration order. Field names match the JSON keys the server sends. Lenght is spelled as the
 * server sends it.
 */
public class Images implements Parcelable {

	private String ID;
	/**
	 * ImageURL is plain text; nothing here fetches or validates it.
	 */
	private String ImageURL;
	/**
	 * Size, Lenght and Width are text, so any numeric use needs the caller to parse them and
	 * handle null.
	 */
	private String Size;
	private String Lenght;
	private String Width;
	private String Description;
	private String Title;
	private String Format;
	/**
	 * Isdelete has a lower-case d, unlike IsDelete on Coach, so its accessors are getIsdelete and
	 * setIsdelete.
	 */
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

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getLenght() {
		return Lenght;
	}

	public void setLenght(String lenght) {
		Lenght = lenght;
	}

	public String getWidth() {
		return Width;
	}

	public void setWidth(String width) {
		Width = width;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getFormat() {
		return Format;
	}

	public void setFormat(String format) {
		Format = format;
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

	/**
	 * Returns 0 because only strings are written, so the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is not read. A null field is written as a null string and read back as null, so unset
	 * fields survive the round trip. Adding a field means adding it here and in createFromParcel
	 * at the same position, or every later field shifts by one.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order must match createFromParcel.
		parcel.writeString(ID);
		parcel.writeString(ImageURL);
		parcel.writeString(Size);
		parcel.writeString(Lenght);
		parcel.writeString(Width);
		parcel.writeString(Description);
		parcel.writeString(Title);
		parcel.writeString(Format);
		parcel.writeString(Isdelete);
		parcel.writeString(Index1);
		parcel.writeString(Index2);
		parcel.writeString(Index3);
		parcel.writeString(Index4);
		parcel.writeString(Index5);
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild Images from a Parcel,
	 * so it must keep that name and those modifiers.
	 */
	public static final Parcelable.Creator<Images> CREATOR = new Parcelable.Creator<Images>() {
		@Override
		public Images createFromParcel(Parcel source) {
			// The default constructor is used and the setters are bypassed. Each readString
			// consumes the next written string, 14 in all, matching the 14 writes.
			Images c = new Images();
			c.ID = source.readString();
			c.ImageURL = source.readString();
			c.Size = source.readString();
			c.Lenght = source.readString();
			c.Width = source.readString();
			c.Description = source.readString();
			c.Title = source.readString();
			c.Format = source.readString();
			c.Isdelete = source.readString();
			c.Index1 = source.readString();
			c.Index2 = source.readString();
			c.Index3 = source.readString();
			c.Index4 = source.readString();
			c.Index5 = source.readString();
			return c;
		}

		@Override
		public Images[] newArray(int size) {
			// Every slot in the returned array is null; callers fill it.
			return new Images[size];
		}
	};
}
