/*
 * Describes one estate on the map, the kind of point listed in UsedHouseMapData's XQList. It holds
 * identity, address, build year, position, sale and rent counts, the two trading areas it belongs
 * to, a cover image, and two forms of average price. All members are plain setters and getters
 * with no derived values.
 */
package com.dordenor.app.model.used;

import java.io.Serializable;

/**
 * 小区信息 
 *
 */
public class XQInfo implements Serializable {
	private int ProjectID;//小区ID
	private String ProjectName;//小区名称
	/**
	 * AveragePrice is a bare int, while DisplayAveragePrice is a string for showing. The two are
	 * set independently, so nothing keeps them consistent, and 0 here may mean the price was never
	 * set.
	 */
	private int AveragePrice;//平均价格
	/**
	 * Build year is kept as text, so compare or compute with it only after parsing.
	 */
	private String ProjectBuildingYear;//建成年份
	private String ProjectAddress;//小区地址
	private double Longitude;//经度
	private double Latitude;//纬度
	/**
	 * Sale and rent counts are kept apart, unlike UsedAreaInfo's single HouseCount. A view that
	 * shows only one mode can read its own count.
	 */
	private int HouseSaleCount;//出售楼栋数量
	private int HouseRentCount;//出租楼栋数量
	private String FirstTradingName;//板块名称
	/**
	 * Each trading ID travels beside its name as a separate field. Lookups by area can use the ID,
	 * while the name serves for display.
	 */
	private int FirstTradingID;//板块ID
	private String SecondTradingName;//商圈名称
	private int SecondTradingID;//商圈ID
	private String ProjectCoverImageUrl;//楼盘封面地址
	private String DisplayAveragePrice;

	public void setProjectID(int projectID) {
		ProjectID = projectID;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	public void setAveragePrice(int averagePrice) {
		AveragePrice = averagePrice;
	}

	public void setProjectBuildingYear(String projectBuildingYear) {
		ProjectBuildingYear = projectBuildingYear;
	}

	public void setProjectAddress(String projectAddress) {
		ProjectAddress = projectAddress;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setHouseSaleCount(int houseSaleCount) {
		HouseSaleCount = houseSaleCount;
	}

	public void setHouseRentCount(int houseRentCount) {
		HouseRentCount = houseRentCount;
	}

	public void setFirstTradingName(String firstTradingName) {
		FirstTradingName = firstTradingName;
	}

	public void setFirstTradingID(int firstTradingID) {
		FirstTradingID = firstTradingID;
	}

	public void setSecondTradingName(String secondTradingName) {
		SecondTradingName = secondTradingName;
	}

	public void setSecondTradingID(int secondTradingID) {
		SecondTradingID = secondTradingID;
	}

	public void setProjectCoverImageUrl(String projectCoverImageUrl) {
		ProjectCoverImageUrl = projectCoverImageUrl;
	}

	public void setDisplayAveragePrice(String displayAveragePrice) {
		DisplayAveragePrice = displayAveragePrice;
	}

	public int getProjectID() {
		return ProjectID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public int getAveragePrice() {
		return AveragePrice;
	}

	public String getProjectBuildingYear() {
		return ProjectBuildingYear;
	}

	public String getProjectAddress() {
		return ProjectAddress;
	}

	public double getLongitude() {
		return Longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public int getHouseSaleCount() {
		return HouseSaleCount;
	}

	public int getHouseRentCount() {
		return HouseRentCount;
	}

	public String getFirstTradingName() {
		return FirstTradingName;
	}

	public int getFirstTradingID() {
		return FirstTradingID;
	}

	public String getSecondTradingName() {
		return SecondTradingName;
	}

	public int getSecondTradingID() {
		return SecondTradingID;
	}

	public String getProjectCoverImageUrl() {
		return ProjectCoverImageUrl;
	}

	public String getDisplayAveragePrice() {
		return DisplayAveragePrice;
	}

}
