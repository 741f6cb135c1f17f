/*
 * Serializable pair of a property type ID and name, listed by HouseDetailBasicInfo. The ID here is
 * a String, unlike the Integer PropertyTypeID of HouseDetailBasicInfo, so comparing the two needs
 * a conversion.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailBasicInfoFirstPropertyType implements Serializable {

	/**
	 * 物业类型ID
	 */
	private String PropertyTypeID;
	/**
	 * 物业类型名称
	 */
	private String PropertyTypeName;

	public String getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(String PropertyTypeID) {
		this.PropertyTypeID = PropertyTypeID;
	}

	public String getPropertyTypeName() {
		return PropertyTypeName;
	}

	public void setPropertyTypeName(String PropertyTypeName) {
		this.PropertyTypeName = PropertyTypeName;
	}

}
