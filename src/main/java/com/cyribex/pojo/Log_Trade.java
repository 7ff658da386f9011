/*
 * Carries one trade record as twenty-two String fields with plain getters and setters and no other
 * behaviour. Because the upload is built from field names, these names are also the wire format:
 * renaming or respelling a field changes the key that is sent. Nothing here validates, parses or
 * defaults a value, so every field stays null until it is set.
 */
package com.cyribex.pojo;

/**
 * One trade record. Field names are the server's JSON keys, because Gson uploads the object under
 * its field names. Amounts are kept as text and parsed by the callers.
 */
public class Log_Trade {

	private String ID;
	private String UserCode;
	/**
	 * TradeType is free text; this class does not restrict it to any set of values.
	 */
	private String TradeType;
	private String ProductID;
	private String ProductCategory;
	/**
	 * Price, market price, rate, unit and value are separate strings with no link enforced between
	 * them; any arithmetic happens in callers after parsing, where malformed text would fail.
	 */
	private String ProductPrice;
	private String ProductMktPrice;
	private String ProductRate;
	private String ProductUnit;
	private String ProductValue;
	/**
	 * EventID and EventPrice are set independently of the product fields; neither is required
	 * here.
	 */
	private String EventID;
	private String EventPrice;
	private String Creator;
	private String CreatedTime;
	private String Modifier;
	private String ModifiedTime;
	/**
	 * Named Deleted here, while Member uses IsDelete, so the JSON keys differ between the two.
	 */
	private String Deleted;
	private String Index1;
	private String Index2;
	private String Index3;
	private String Index4;
	private String Index5;

	public String getID() {
		return ID;
	}

	/**
	 * Assigns the given text unchanged; with Gson's default settings a field left null is omitted
	 * from the uploaded JSON.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	public String getTradeType() {
		return TradeType;
	}

	public void setTradeType(String tradeType) {
		TradeType = tradeType;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductCategory() {
		return ProductCategory;
	}

	public void setProductCategory(String productCategory) {
		ProductCategory = productCategory;
	}

	public String getProductPrice() {
		return ProductPrice;
	}

	public void setProductPrice(String productPrice) {
		ProductPrice = productPrice;
	}

	public String getProductMktPrice() {
		return ProductMktPrice;
	}

	public void setProductMktPrice(String productMktPrice) {
		ProductMktPrice = productMktPrice;
	}

	public String getProductRate() {
		return ProductRate;
	}

	public void setProductRate(String productRate) {
		ProductRate = productRate;
	}

	public String getProductUnit() {
		return ProductUnit;
	}

	public void setProductUnit(String productUnit) {
		ProductUnit = productUnit;
	}

	public String getProductValue() {
		return ProductValue;
	}

	public void setProductValue(String productValue) {
		ProductValue = productValue;
	}

	public String getEventID() {
		return EventID;
	}

	public void setEventID(String eventID) {
		EventID = eventID;
	}

	public String getEventPrice() {
		return EventPrice;
	}

	public void setEventPrice(String eventPrice) {
		EventPrice = eventPrice;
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
}
