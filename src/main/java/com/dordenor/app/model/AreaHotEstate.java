/*
 * Carries one estate entry: its IDs, area and domain names, cover image and PriceInfo. getAreas
 * joins the first-level and second-level area names into one display string.
 */
package com.dordenor.app.model;

import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;

public class AreaHotEstate implements Serializable {
	private Integer PropertyTypeID;
	private Integer EstateID;
	private String SecondAreaName;
	private String EstateName;
	private String SecondDomainName;
	private String FirstAreaName;
	private String CoverImageName;
	/**
	 * The field has the same name as its type. Where a type is expected, PriceInfo still names the
	 * class, so the getter and setter signatures resolve to the type.
	 */
	private PriceInfo PriceInfo;

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	public String getSecondAreaName() {
		return SecondAreaName;
	}

	public void setSecondAreaName(String secondAreaName) {
		SecondAreaName = secondAreaName;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String secondDomainName) {
		SecondDomainName = secondDomainName;
	}

	public String getFirstAreaName() {
		return FirstAreaName;
	}

	public void setFirstAreaName(String firstAreaName) {
		FirstAreaName = firstAreaName;
	}

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}

	public PriceInfo getPriceInfo() {
		return PriceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		PriceInfo = priceInfo;
	}

	/**
	 * 组装一级二级板块
	 */
	public String getAreas() {
		// The empty result needs both names to be empty. If only one is empty, the dash still
		// appears: first "" and second "B" give "-B", while "A" and "B" give "A-B".
		if (StringUtil.isEmpty(getFirstAreaName())
				&& StringUtil.isEmpty(getSecondAreaName())) {
			return "";
		} else {
			return getFirstAreaName() + "-" + getSecondAreaName();
		}
	}

}
