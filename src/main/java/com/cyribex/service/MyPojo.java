package com.cyribex.service;

/**
 * One meal of a day: Index is the meal's 1-based position and Str the foods text.
 */
public class MyPojo {

	private String index;
	private String str;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
