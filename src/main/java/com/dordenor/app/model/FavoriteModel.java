/*
 * Describes one favorited listing: its ids, the project's name, image and region, and the house's
 * title, layout, floors and sale or rent prices. Every field is a plain value with a getter and
 * setter; nothing is computed or checked. Fields start with a capital letter, so each setter
 * assigns the bare field name, which differs from its parameter only in case.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class FavoriteModel implements Serializable {
	
	public String getRoomTypeDesc() {
		return RoomTypeDesc;
	}

	public void setRoomTypeDesc(String roomTypeDesc) {
		RoomTypeDesc = roomTypeDesc;
	}

	private String RoomTypeDesc;

	public String getHouseCoverImage() {
		return HouseCoverImage;
	}

	public void setHouseCoverImage(String houseCoverImage) {
		HouseCoverImage = houseCoverImage;
	}

	private String HouseCoverImage;
	
	public String getWapUrl() {
		return WapUrl;
	}

	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}

	private String WapUrl;

	private int PropertyType; //物业类型
	public int getPropertyType() {
		return PropertyType;
	}

	public void setPropertyType(int propertyType) {
		PropertyType = propertyType;
	}

	public String getPropertyTypeName() {
		return PropertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		PropertyTypeName = propertyTypeName;
	}

	private String PropertyTypeName;
	
	/**
	 * Ints default to 0 when never set, so a 0 here cannot be told apart from a missing value. The
	 * same holds for every int field in this class, such as HouseID, FloorNum and SalePrice.
	 */
	public int getFavoriteID() {
		return FavoriteID;
	}

	public void setFavoriteID(int favoriteID) {
		FavoriteID = favoriteID;
	}

	public int getHouseID() {
		return HouseID;
	}

	public void setHouseID(int houseID) {
		HouseID = houseID;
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

	public String getProjectCoverImage() {
		return ProjectCoverImage;
	}

	public void setProjectCoverImage(String projectCoverImage) {
		ProjectCoverImage = projectCoverImage;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public int getErpUserID() {
		return ErpUserID;
	}

	public void setErpUserID(int erpUserID) {
		ErpUserID = erpUserID;
	}

	public int getHouseType() {
		return HouseType;
	}

	public void setHouseType(int houseType) {
		HouseType = houseType;
	}

	public String getHouseTitle() {
		return HouseTitle;
	}

	public void setHouseTitle(String houseTitle) {
		HouseTitle = houseTitle;
	}

	public int getFloorNum() {
		return FloorNum;
	}

	public void setFloorNum(int floorNum) {
		FloorNum = floorNum;
	}

	public int getTotalFloor() {
		return TotalFloor;
	}

	public void setTotalFloor(int totalFloor) {
		TotalFloor = totalFloor;
	}

	/**
	 * SalePrice and RentPrice are separate ints. The rent's unit is stored apart as text in
	 * RentPriceUnit, with its description in RentPriceUnitDesc, so showing a rent means combining
	 * these fields.
	 */
	public int getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(int salePrice) {
		SalePrice = salePrice;
	}

	public int getRentPrice() {
		return RentPrice;
	}

	public void setRentPrice(int rentPrice) {
		RentPrice = rentPrice;
	}

	public String getRentPriceUnit() {
		return RentPriceUnit;
	}

	public void setRentPriceUnit(String rentPriceUnit) {
		RentPriceUnit = rentPriceUnit;
	}

	public String getRentPriceUnitDesc() {
		return RentPriceUnitDesc;
	}

	public void setRentPriceUnitDesc(String rentPriceUnitDesc) {
		RentPriceUnitDesc = rentPriceUnitDesc;
	}

	/**
	 * The area is held as text, not a number, unlike the int price fields. Any arithmetic on it
	 * needs parsing first.
	 */
	public String getBulidArea() {
		return BulidArea;
	}

	public void setBulidArea(String bulidArea) {
		BulidArea = bulidArea;
	}

	/**
	 * The room counts are independent ints. For example, BedroomNum 3, HallNum 2 and WcNum 1 are
	 * stored as given, and no summary is built from them here. RoomTypeDesc is a separate text
	 * field.
	 */
	public int getHallNum() {
		return HallNum;
	}

	public void setHallNum(int hallNum) {
		HallNum = hallNum;
	}

	public int getBedroomNum() {
		return BedroomNum;
	}

	public void setBedroomNum(int bedroomNum) {
		BedroomNum = bedroomNum;
	}

	public int getBalconyNum() {
		return BalconyNum;
	}

	public void setBalconyNum(int balconyNum) {
		BalconyNum = balconyNum;
	}

	public int getWcNum() {
		return WcNum;
	}

	public void setWcNum(int wcNum) {
		WcNum = wcNum;
	}

	public String getHouseTypeName() {
		return HouseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		HouseTypeName = houseTypeName;
	}

	public int getUnitPrice() {
		return UnitPrice;
	}

	public void setUnitPrice(int unitPrice) {
		UnitPrice = unitPrice;
	}

	/**
	 * The fields are declared after their accessors, which Java allows because fields are in scope
	 * across the whole class.
	 */
	private int FavoriteID;
	private int HouseID;
	private int ProjectID;
	private String ProjectName;
	private String ProjectCoverImage;
	private String RegionName;
	private int ErpUserID;
	private int HouseType;
	private String HouseTitle;
	private int FloorNum;
	private int TotalFloor;
	private int SalePrice;
	private int RentPrice;
	private String RentPriceUnit;
	private String RentPriceUnitDesc;
	private String BulidArea;
	private int HallNum;
	private int BedroomNum;
	private int BalconyNum;
	private int WcNum;
	private String HouseTypeName;
	private int UnitPrice;

}
