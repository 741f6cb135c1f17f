/*
 * Describes one suggestion entry with estate fields, property type, keyword, project fields, sale
 * and rent counts and a detail page URL, all set and read through plain accessors. Every numeric
 * field is a primitive int, so any value the source omits reads 0. Unlike the other models it does
 * not implement Serializable, so Java serialization of an object holding one fails with
 * NotSerializableException.
 */
package com.dordenor.app.model;

public class SuggestModel {
	/**
	 * No method here checks SuggestItemType against which of the estate, keyword or project fields
	 * hold values.
	 */
	private int SuggestItemType;
	private int EstateID;
	private String EstateName;
	private int PropertyTypeID;
	private String PropertyTypeName;
	
	private String Keyword;
	private int ProjectID;
	private String ProjectName;
	
	public int getSuggestItemType() {
		return SuggestItemType;
	}
	public void setSuggestItemType(int suggestItemType) {
		SuggestItemType = suggestItemType;
	}
	public int getEstateID() {
		return EstateID;
	}
	public void setEstateID(int estateID) {
		EstateID = estateID;
	}
	public String getEstateName() {
		return EstateName;
	}
	public void setEstateName(String estateName) {
		EstateName = estateName;
	}
	public int getPropertyTypeID() {
		return PropertyTypeID;
	}
	public void setPropertyTypeID(int propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}
	public String getPropertyTypeName() {
		return PropertyTypeName;
	}
	public void setPropertyTypeName(String propertyTypeName) {
		PropertyTypeName = propertyTypeName;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public int getProjectID() {
		return ProjectID;
	}
	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	public int getHouseSaleCount() {
		return HouseSaleCount;
	}
	public void setHouseSaleCount(int houseSaleCount) {
		HouseSaleCount = houseSaleCount;
	}
	public int getHouseRentCount() {
		return HouseRentCount;
	}
	public void setHouseRentCount(int houseRentCount) {
		HouseRentCount = houseRentCount;
	}
	public String getDetailPageUrl() {
		return DetailPageUrl;
	}
	public void setDetailPageUrl(String detailPageUrl) {
		DetailPageUrl = detailPageUrl;
	}
	/**
	 * Declared after the accessors that use them; field position in the class does not matter to
	 * the compiler.
	 */
	private int HouseSaleCount;
	private int HouseRentCount;
	private String DetailPageUrl;
	 
}
