/*
 * Serializable record for one estate placed on the map: ids for the estate and its property type,
 * a coordinate pair, a nested PriceInfo, an integer sale status, a name, an image URL, an address
 * and an activity flag. Every field has a plain accessor, and none is derived from another.
 */
package com.dordenor.app.model.map;

import com.dordenor.app.model.PriceInfo;

import java.io.Serializable;

public class Estate implements Serializable {
	private int EstateID;
	private int PropertyTypeID;
	private double Longitude;
	private double Latitude;
	/**
	 * This field shares its type's simple name. In expression position, such as the setter's
	 * assignment, Java resolves the name to the field; in declarations it still means the type.
	 */
	private PriceInfo PriceInfo;
	private int SaleStatus;
	private String EstateName;
	private String DefaultImageUrl;
	private String EstateAddress;
	private boolean HasActivity;

	/**
	 * Read and written only through getZindex and setZindex; nothing in this class derives or
	 * bounds it.
	 */
	private int zindex;
	
	public int getZindex() {
		return zindex;
	}

	public void setZindex(int zindex) {
		this.zindex = zindex;
	}

	public String getEstateAddress() {
		return EstateAddress;
	}

	public void setEstateAddress(String estateAddress) {
		EstateAddress = estateAddress;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		PriceInfo = priceInfo;
	}

	/**
	 * isHasActivity and getHasActivity both return the same HasActivity field, so the two names
	 * always agree.
	 */
	public boolean isHasActivity() {
		return HasActivity;
	}

	public PriceInfo getPriceInfo() {
		return PriceInfo;
	}

	public int getSaleStatus() {
		return SaleStatus;
	}

	public int getEstateID() {
		return EstateID;
	}

	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	public double getLongitude() {
		return Longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public boolean getHasActivity() {
		return HasActivity;
	}

	public String getDefaultImageUrl() {
		return DefaultImageUrl;
	}

	public void setSaleStatus(int saleStatus) {
		SaleStatus = saleStatus;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public void setPropertyTypeID(int propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setHasActivity(boolean hasActivity) {
		HasActivity = hasActivity;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		DefaultImageUrl = defaultImageUrl;
	}
}
