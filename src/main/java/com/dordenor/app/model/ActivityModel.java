/*
 * Serializable data holder for one sales activity tied to an estate, with getters and setters and
 * no other logic. Every field uses a wrapper or String type except LeftMilliSeconds, so unset
 * values read as null, while LeftMilliSeconds reads as 0. Dates are kept as raw strings and
 * nothing here parses or validates them.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent or Bundle as a serializable
 * extra.
 */
public class ActivityModel implements Serializable {
	
	private Integer ActivityID;
	private String ActivityTitle;
	/**
	 * StartDate and EndDate are plain strings, so their format is whatever the source supplied;
	 * comparing them needs parsing elsewhere.
	 */
	private String StartDate;
	private String EndDate;
	private Integer EstateID;
	private Integer PropertyTypeID;
	private String EstateName;
	private String EstateTitle;
	private String SecondDomainName;
	private String TagNames;
	private Integer RoomStatus;
	private Integer SaleStatus;
	
	private String EstateAreaName;
	/**
	 * Both prices are Integer, so fractional amounts cannot be held and a missing price stays null
	 * rather than 0.
	 */
	private Integer AveragePrice;
	private Integer RoomMinPrice;
	/**
	 * The only primitive field: when never set it reads 0, which cannot be told apart from an
	 * activity with no time left.
	 */
	private long LeftMilliSeconds;
	
	/**
	 * Because this is a Boolean wrapper, unboxing the getter's result into a boolean throws when
	 * the value was never set.
	 */
	private Boolean IsDefaultPrice;
	private Integer SalesAmount;
	private Integer ReduceAmount;
	/**
	 * The rate is a Double while the amounts beside it are Integer, so only the rate can carry a
	 * fraction.
	 */
	private Double ReduceRate;
	private Integer ApplyQuantity;
	private Integer CompanyCode;
	private Integer SiteCode;
	private String ActivityImageUrl;
	
	public Integer getActivityID() {
		return ActivityID;
	}

	public void setActivityID(Integer activityID) {
		this.ActivityID = activityID;
	}

	public String getActivityTitle() {
		return ActivityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.ActivityTitle = activityTitle;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		this.StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		this.EndDate = endDate;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		this.EstateID = estateID;
	}

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		this.PropertyTypeID = propertyTypeID;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		this.EstateName = estateName;
	}

	public String getEstateTitle() {
		return EstateTitle;
	}

	public void setEstateTitle(String estateTitle) {
		this.EstateTitle = estateTitle;
	}

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String secondDomainName) {
		this.SecondDomainName = secondDomainName;
	}

	public String getTagNames() {
		return TagNames;
	}

	public void setTagNames(String tagNames) {
		this.TagNames = tagNames;
	}

	public Integer getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(Integer roomStatus) {
		this.RoomStatus = roomStatus;
	}

	public Integer getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(Integer saleStatus) {
		this.SaleStatus = saleStatus;
	}

	public String getEstateAreaName() {
		return EstateAreaName;
	}

	public void setEstateAreaName(String estateAreaName) {
		this.EstateAreaName = estateAreaName;
	}

	public Integer getAveragePrice() {
		return AveragePrice;
	}

	public void setAveragePrice(Integer averagePrice) {
		this.AveragePrice = averagePrice;
	}

	public Integer getRoomMinPrice() {
		return RoomMinPrice;
	}

	public void setRoomMinPrice(Integer roomMinPrice) {
		this.RoomMinPrice = roomMinPrice;
	}

	/**
	 * Returns the wrapper as stored, possibly null; callers testing it with an if statement must
	 * check for null first.
	 */
	public Boolean getIsDefaultPrice() {
		return IsDefaultPrice;
	}

	public void setIsDefaultPrice(Boolean isDefaultPrice) {
		this.IsDefaultPrice = isDefaultPrice;
	}

	public Integer getSalesAmount() {
		return SalesAmount;
	}

	public void setSalesAmount(Integer salesAmount) {
		this.SalesAmount = salesAmount;
	}

	public Integer getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(Integer reduceAmount) {
		this.ReduceAmount = reduceAmount;
	}

	public Double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(Double reduceRate) {
		this.ReduceRate = reduceRate;
	}

	public Integer getApplyQuantity() {
		return ApplyQuantity;
	}

	public void setApplyQuantity(Integer applyQuantity) {
		this.ApplyQuantity = applyQuantity;
	}

	public Integer getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(Integer companyCode) {
		this.CompanyCode = companyCode;
	}

	public Integer getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(Integer siteCode) {
		this.SiteCode = siteCode;
	}

	public String getActivityImageUrl() {
		return ActivityImageUrl;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		ActivityImageUrl = activityImageUrl;
	}

	/**
	 * Returns the value as stored; nothing here counts it down as time passes, so it is only as
	 * fresh as the last setter call.
	 */
	public long getLeftMilliSeconds() {
		return LeftMilliSeconds;
	}

	public void setLeftMilliSeconds(long leftMilliSeconds) {
		LeftMilliSeconds = leftMilliSeconds;
	}
}
