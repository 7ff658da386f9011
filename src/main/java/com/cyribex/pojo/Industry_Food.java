/*
 * Carries one food record of forty-five string fields, each with a getter and setter, and no other
 * logic. Nothing is parsed or validated, so every amount, flag and identifier arrives and leaves
 * as text, and any numeric reading is left to whoever uses the object. Unlike the Parcelable and
 * Serializable beans beside it, this class implements neither interface, so it cannot go into a
 * Bundle through putParcelable or putSerializable as it stands. No field has an initializer, so
 * every getter returns null until its setter has run.
 */
package com.cyribex.pojo;

public class Industry_Food {

	private String ID;
	private String FD_name;
	private String Edible;
	private String Water;
	/**
	 * The two energy fields are stored independently. Setting one never updates the other, so a
	 * caller that changes one must set both if both are later read.
	 */
	private String Energy_kcal;
	private String Energy_kJ;
	private String Protein;
	private String Fat;
	private String CHO;
	private String Diet_fiber;
	private String Cholesterol;
	private String Ash;
	private String Vit_A;
	private String Tot_carotene;
	private String Retinol;
	private String Thiamin;
	private String Riboflavin;
	private String Niacin;
	private String Vit_C;
	private String Vit_E;
	/**
	 * The lowercase first letter keeps this field apart from Vit_E. getA_Vit_E and setA_Vit_E
	 * reach it, while getVit_E does not.
	 */
	private String a_Vit_E;
	private String Ca;
	private String P;
	private String K;
	private String Na;
	private String Mg;
	private String Fe;
	private String Zn;
	private String Se;
	private String Cu;
	private String Mn;
	private String Remark;
	private String FoodTypeID;
	private String ImagePath;
	private String ShopID;
	private String Creator;
	/**
	 * createdTime and modifiedTime start lowercase while Creator and Modifer do not. Code that
	 * maps by declared field name sees these exact spellings, whereas the accessors are
	 * getCreatedTime and getModifiedTime.
	 */
	private String createdTime;
	private String Modifer;
	private String modifiedTime;
	/**
	 * Deleted is a string, not a boolean, so any check on it compares text, and an unset value is
	 * null.
	 */
	private String Deleted;

	/**
	 * These five are declared lowercase, unlike the capitalised Index1 to Index5 in the other
	 * beans here, so any mapping by field name treats them differently from those.
	 */
	private String index1;
	private String index2;
	private String index3;
	private String index4;
	private String index5;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFD_name() {
		return FD_name;
	}

	public void setFD_name(String fD_name) {
		FD_name = fD_name;
	}

	public String getEdible() {
		return Edible;
	}

	public void setEdible(String edible) {
		Edible = edible;
	}

	public String getWater() {
		return Water;
	}

	public void setWater(String water) {
		Water = water;
	}

	public String getEnergy_kcal() {
		return Energy_kcal;
	}

	public void setEnergy_kcal(String energy_kcal) {
		Energy_kcal = energy_kcal;
	}

	public String getEnergy_kJ() {
		return Energy_kJ;
	}

	public void setEnergy_kJ(String energy_kJ) {
		Energy_kJ = energy_kJ;
	}

	public String getProtein() {
		return Protein;
	}

	public void setProtein(String protein) {
		Protein = protein;
	}

	public String getFat() {
		return Fat;
	}

	public void setFat(String fat) {
		Fat = fat;
	}

	public String getCHO() {
		return CHO;
	}

	public void setCHO(String cHO) {
		CHO = cHO;
	}

	public String getDiet_fiber() {
		return Diet_fiber;
	}

	public void setDiet_fiber(String diet_fiber) {
		Diet_fiber = diet_fiber;
	}

	public String getCholesterol() {
		return Cholesterol;
	}

	public void setCholesterol(String cholesterol) {
		Cholesterol = cholesterol;
	}

	public String getAsh() {
		return Ash;
	}

	public void setAsh(String ash) {
		Ash = ash;
	}

	public String getVit_A() {
		return Vit_A;
	}

	public void setVit_A(String vit_A) {
		Vit_A = vit_A;
	}

	public String getTot_carotene() {
		return Tot_carotene;
	}

	public void setTot_carotene(String tot_carotene) {
		Tot_carotene = tot_carotene;
	}

	public String getRetinol() {
		return Retinol;
	}

	public void setRetinol(String retinol) {
		Retinol = retinol;
	}

	public String getThiamin() {
		return Thiamin;
	}

	public void setThiamin(String thiamin) {
		Thiamin = thiamin;
	}

	public String getRiboflavin() {
		return Riboflavin;
	}

	public void setRiboflavin(String riboflavin) {
		Riboflavin = riboflavin;
	}

	public String getNiacin() {
		return Niacin;
	}

	public void setNiacin(String niacin) {
		Niacin = niacin;
	}

	public String getVit_C() {
		return Vit_C;
	}

	public void setVit_C(String vit_C) {
		Vit_C = vit_C;
	}

	public String getVit_E() {
		return Vit_E;
	}

	public void setVit_E(String vit_E) {
		Vit_E = vit_E;
	}

	public String getA_Vit_E() {
		return a_Vit_E;
	}

	public void setA_Vit_E(String a_Vit_E) {
		// The this. qualifier is needed because the parameter has the same name as the field.
		// Without it the assignment would only change the parameter and the field would stay null.
		this.a_Vit_E = a_Vit_E;
	}

	public String getCa() {
		return Ca;
	}

	public void setCa(String ca) {
		Ca = ca;
	}

	public String getP() {
		return P;
	}

	public void setP(String p) {
		P = p;
	}

	public String getK() {
		return K;
	}

	public void setK(String k) {
		K = k;
	}

	public String getNa() {
		return Na;
	}

	public void setNa(String na) {
		Na = na;
	}

	public String getMg() {
		return Mg;
	}

	public void setMg(String mg) {
		Mg = mg;
	}

	public String getFe() {
		return Fe;
	}

	public void setFe(String fe) {
		Fe = fe;
	}

	public String getZn() {
		return Zn;
	}

	public void setZn(String zn) {
		Zn = zn;
	}

	public String getSe() {
		return Se;
	}

	public void setSe(String se) {
		Se = se;
	}

	public String getCu() {
		return Cu;
	}

	public void setCu(String cu) {
		Cu = cu;
	}

	public String getMn() {
		return Mn;
	}

	public void setMn(String mn) {
		Mn = mn;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getFoodTypeID() {
		return FoodTypeID;
	}

	public void setFoodTypeID(String foodTypeID) {
		FoodTypeID = foodTypeID;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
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
		// The same shadowing as in setA_Vit_E: the qualifier is what makes the value stick.
		this.createdTime = createdTime;
	}

	public String getModifer() {
		return Modifer;
	}

	public void setModifer(String modifer) {
		Modifer = modifer;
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

	public String getShopID() {
		return ShopID;
	}

	public void setShopID(String shopID) {
		ShopID = shopID;
	}

	public String getIndex1() {
		return index1;
	}

	/**
	 * setIndex1 to setIndex5 each rely on this. for the same reason as setA_Vit_E, since each
	 * field and its parameter share a name.
	 */
	public void setIndex1(String index1) {
		this.index1 = index1;
	}

	public String getIndex2() {
		return index2;
	}

	public void setIndex2(String index2) {
		this.index2 = index2;
	}

	public String getIndex3() {
		return index3;
	}

	public void setIndex3(String index3) {
		this.index3 = index3;
	}

	public String getIndex4() {
		return index4;
	}

	public void setIndex4(String index4) {
		this.index4 = index4;
	}

	public String getIndex5() {
		return index5;
	}

	public void setIndex5(String index5) {
		this.index5 = index5;
	}

}
