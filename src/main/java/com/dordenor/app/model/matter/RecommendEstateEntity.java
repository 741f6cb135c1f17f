/*
 * Serializable record for a recommended estate: name, property type ID, estate ID, cover image
 * name and a user ID, each with a plain getter and setter.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class RecommendEstateEntity implements Serializable {

	private String EstateName;
	private int PropertyTypeID;
	private int EstateID;
	private String CoverImageName;
	
	
	/**
	 * Spelled UserId, so its accessors are getUserId and setUserId, unlike the getUserID used by
	 * RecommendCard in this package.
	 */
	private int UserId;
	

	

	public void setEstateName(String EstateName) {
		this.EstateName = EstateName;
	}

	public void setPropertyTypeID(int PropertyTypeID) {
		this.PropertyTypeID = PropertyTypeID;
	}

	public void setEstateID(int EstateID) {
		this.EstateID = EstateID;
	}

	public void setCoverImageName(String CoverImageName) {
		this.CoverImageName = CoverImageName;
	}

	public String getEstateName() {
		return EstateName;
	}

	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	public int getEstateID() {
		return EstateID;
	}

	public String getCoverImageName() {
		return CoverImageName;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

}
