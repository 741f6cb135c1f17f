/*
 * Serializable pair of a property type ID and name, with the same string-typed shape as
 * HouseDetailBasicInfoFirstPropertyType, but listed separately by HouseDetailBasicInfo.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailBasicInfoSecondPropertyType implements Serializable {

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
