/*
 * Serializable holder for one main floor-plan entry. It has a layout description and a build-area
 * text, both kept as free strings.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailBasicInfoMajorHouseType implements Serializable {

	/**
	 * House type description.
	 * 
	 * eg. 2室2厅1卫
	 */
	private String HouseTypeDescription;

	/**
	 * Build area.
	 * 
	 * eg. 77-112m2
	 */
	private String BuildArea;

	public String getHouseTypeDescription() {
		return HouseTypeDescription;
	}

	public void setHouseTypeDescription(String HouseTypeDescription) {
		this.HouseTypeDescription = HouseTypeDescription;
	}

	/**
	 * The area stays text, so a range like the example above is never split into numbers here.
	 */
	public String getBuildArea() {
		return BuildArea;
	}

	public void setBuildArea(String BuildArea) {
		this.BuildArea = BuildArea;
	}

}
