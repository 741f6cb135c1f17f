/*
 * Holds one recommended estate tied to a report: the report and estate ids, property type id,
 * estate name, second domain name and cover image name. All are plain fields with getters and
 * setters. They start with a capital letter, so setters assign them without this., and the int ids
 * default to 0 when unset.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class FinalRecommendModel implements Serializable {

	public int getReportID() {
		return ReportID;
	}

	public void setReportID(int reportID) {
		ReportID = reportID;
	}

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(int propertyTypeID) {
		PropertyTypeID = propertyTypeID;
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

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String coverImageName) {
		CoverImageName = coverImageName;
	}

	private int ReportID;
	private int EstateID;
	private int PropertyTypeID;
	private String EstateName;
	private String SecondDomainName;
	private String CoverImageName;
}
