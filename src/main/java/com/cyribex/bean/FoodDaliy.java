/*
 * Plain holder of six text values with a getter and setter for each. Nothing is parsed, checked or
 * converted, so code that adds up or shows the amounts must parse them itself.
 */
package com.cyribex.bean;

/**
 * One food line of a day's intake, or the total line. All amounts are decimal text.
 */
public class FoodDaliy {

	private String foodName;
	/**
	 * Amounts stay text, so a value such as "1.5" comes back exactly as given and a null stays
	 * null until set.
	 */
	private String number;
	private String dbz;
	private String consum;
	private String tsw;
	private String zf;

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDbz() {
		return dbz;
	}

	public void setDbz(String dbz) {
		this.dbz = dbz;
	}

	public String getConsum() {
		return consum;
	}

	public void setConsum(String consum) {
		this.consum = consum;
	}

	public String getTsw() {
		return tsw;
	}

	public void setTsw(String tsw) {
		this.tsw = tsw;
	}

	public String getZf() {
		return zf;
	}

	public void setZf(String zf) {
		this.zf = zf;
	}
}
