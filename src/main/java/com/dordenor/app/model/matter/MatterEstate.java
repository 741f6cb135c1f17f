/*
 * Serializable bean for one estate and the analyser linked to it, with IDs, names, two phone
 * numbers and a page URL. Every accessor is a plain get or set with no checks, so any value,
 * including null, is stored as given.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class MatterEstate implements Serializable{

	
	/**
	 * The int IDs stay 0 until a setter or a deserializer fills them.
	 */
	private int EstateID;
	private int PropertyTypeID;
	private String EstateName;
	private int AnalyserID;
	private String AnalyserDisplayName;
	
	/**
	 * The analyser's own phone number, kept apart from SalesPhoneNumber; code that shows a number
	 * must choose between the two itself.
	 */
	private String AnalyserSalesPhoneNumber;
	
	private String SalesPhoneNumber;
	
	

	private String DirectcarPageUrl;
	
	
	
	
	public String getDirectcarPageUrl() {
		return DirectcarPageUrl;
	}


	public void setDirectcarPageUrl(String directcarPageUrl) {
		DirectcarPageUrl = directcarPageUrl;
	}


	public String getAnalyserSalesPhoneNumber() {
		return AnalyserSalesPhoneNumber;
	}


	public void setAnalyserSalesPhoneNumber(String analyserSalesPhoneNumber) {
		AnalyserSalesPhoneNumber = analyserSalesPhoneNumber;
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


	public int getAnalyserID() {
		return AnalyserID;
	}


	public void setAnalyserID(int analyserID) {
		AnalyserID = analyserID;
	}


	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}


	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}


	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}


	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
}
