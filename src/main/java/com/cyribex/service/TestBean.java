/*
 * Carries one body test item as six strings: its ID, name, unit, test time and two index values.
 * Each field is a plain get/set pair with no checks, and stays null until it is set.
 */
package com.cyribex.service;

import java.io.Serializable;

/**
 * One body test item with its latest values. Serializable so it can be passed as an Intent extra.
 */
public class TestBean implements Serializable {

	/**
	 * Java serialization records these field names, so renaming or retyping a field changes the
	 * serialized form.
	 */
	private String TestID;
	private String TestName;
	private String Unit;
	private String TestTime;
	private String Index1;
	private String Index2;

	public String getTestID() {
		return TestID;
	}

	public void setTestID(String testID) {
		TestID = testID;
	}

	public String getTestName() {
		return TestName;
	}

	public void setTestName(String testName) {
		TestName = testName;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getTestTime() {
		return TestTime;
	}

	public void setTestTime(String testTime) {
		TestTime = testTime;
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
}
