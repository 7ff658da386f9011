/*
 * Represents one version-log record as eleven String fields with plain getters and setters that
 * neither check nor transform their values. Every field is null until set, and text such as
 * createdTime or Deleted keeps whatever format the caller wrote.
 */
package com.cyribex.pojo;

public class Log_Version {
	private String ID;
	private String VersionID;
	private String VersionName;
	private String VersionclassID;
	/**
	 * DownloadAdd is stored exactly as given, with no format check, so any code that uses it must
	 * cope with null or malformed text itself.
	 */
	private String DownloadAdd;
	private String Notes;
	private String Creator;
	/**
	 * createdTime and modifiedTime are lower-case fields whose setter parameters have the same
	 * names, so those setters assign through this to avoid writing the parameter back to itself.
	 */
	private String createdTime;
	private String Modifier;
	private String modifiedTime;
	private String Deleted;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getVersionID() {
		return VersionID;
	}
	public void setVersionID(String versionID) {
		VersionID = versionID;
	}
	public String getVersionName() {
		return VersionName;
	}
	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
	public String getVersionclassID() {
		return VersionclassID;
	}
	public void setVersionclassID(String versionclassID) {
		VersionclassID = versionclassID;
	}
	public String getDownloadAdd() {
		return DownloadAdd;
	}
	public void setDownloadAdd(String downloadAdd) {
		DownloadAdd = downloadAdd;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getCreator() {
		return Creator;
	}
	public void setCreator(String creator) {
		Creator = creator;
	}
	public String getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getModifier() {
		return Modifier;
	}
	public void setModifier(String modifier) {
		Modifier = modifier;
	}
	public String getModifiedTime() {
		return modifiedTime;
	}
	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	public String getDeleted() {
		return Deleted;
	}
	public void setDeleted(String deleted) {
		Deleted = deleted;
	}

}
