/*
 * Serializable bean with a small subset of estate fields: estate ID, property type ID, sales phone
 * number and estate name, behind plain accessors. Its two text fields use lower-camel names while
 * the IDs are capitalized, as in HouseDetailBasicInfo.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailCommonInfo implements Serializable {

	/**
	 * 房产id
	 */
	private Integer EstateID;

	/**
	 * 物业类型ID
	 */
	private Integer PropertyTypeID;

	/**
	 * 销售电话
	 */
	private String salesPhoneNumber;

	/**
	 * 楼盘名称
	 */
	private String estateName;

	public String getSalesPhoneNumber() {
		return salesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		this.salesPhoneNumber = salesPhoneNumber;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	/**
	 * Boxed Integer that is null when unset, so unboxing it without a check throws
	 * NullPointerException; the same applies to PropertyTypeID.
	 */
	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

}
