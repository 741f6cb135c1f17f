/*
 * Holds one car booking: IDs, estate names, time, start place, status, driver details, comments,
 * evaluation link, PriceInfo and the list of CarTaskItem entries. It is a plain bean; every getter
 * returns the field as stored.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarInfoItem implements Serializable {
	/**
	 * All ID fields and Status are Integer, so each can be null when no value is set. Unboxing any
	 * of them to int would throw NullPointerException.
	 */
	private Integer OrderID;
	private Integer UserID;
	private Integer DriverTaskID;
	/**
	 * SubscribeEstateID and SubscribeEstateName are kept separately from EstateName. No method
	 * here links or compares them.
	 */
	private Integer SubscribeEstateID;
	private String SubscribeEstateName;
	/**
	 * SubscribeTime and LastEditDate are raw strings; nothing here parses or orders them.
	 */
	private String SubscribeTime;
	/**
	 * No constants for Status values are defined in this class.
	 */
	private Integer Status;
	private String Telephone;
	private String EvaluateWebPageUrl;
	private String StartPlace;
	private String EstateName;
	private String SecondDomainName;
	private String LastEditDate;
	/**
	 * LastDriverTaskID and DriverTaskID are set independently. Nothing here keeps them in step.
	 */
	private Integer LastDriverTaskID;
	private String CustomerPreference;
	private String DriverName;
	private String DriverTelephone;
	private String Comments;
	/**
	 * As in AreaHotEstate, the field shares its type's name. In the accessor signatures, PriceInfo
	 * still resolves to the type.
	 */
	private PriceInfo PriceInfo;
	/**
	 * Starts as an empty list, so getItems does not return null unless setItems(null) is called.
	 * The getter returns the list itself, so a caller's changes change this item too.
	 */
	private List<CarTaskItem> Items = new ArrayList<CarTaskItem>();

	public String getEvaluateWebPageUrl() {
		return EvaluateWebPageUrl;
	}

	public void setEvaluateWebPageUrl(String evaluateWebPageUrl) {
		EvaluateWebPageUrl = evaluateWebPageUrl;
	}

	public Integer getSubscribeEstateID() {
		return SubscribeEstateID;
	}

	public void setSubscribeEstateID(Integer subscribeEstateID) {
		SubscribeEstateID = subscribeEstateID;
	}

	public String getSubscribeEstateName() {
		return SubscribeEstateName;
	}

	public void setSubscribeEstateName(String subscribeEstateName) {
		SubscribeEstateName = subscribeEstateName;
	}

	public Integer getDriverTaskID() {
		return DriverTaskID;
	}

	public void setDriverTaskID(Integer driverTaskID) {
		DriverTaskID = driverTaskID;
	}

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String secondDomainName) {
		SecondDomainName = secondDomainName;
	}

	public PriceInfo getPriceInfo() {
		return PriceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		PriceInfo = priceInfo;
	}

	public Integer getOrderID() {
		return OrderID;
	}

	public void setOrderID(Integer orderID) {
		OrderID = orderID;
	}

	public String getSubscribeTime() {
		return SubscribeTime;
	}

	public void setSubscribeTime(String subscribeTime) {
		SubscribeTime = subscribeTime;
	}

	public String getStartPlace() {
		return StartPlace;
	}

	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public String getLastEditDate() {
		return LastEditDate;
	}

	public void setLastEditDate(String lastEditDate) {
		LastEditDate = lastEditDate;
	}

	public Integer getLastDriverTaskID() {
		return LastDriverTaskID;
	}

	public void setLastDriverTaskID(Integer lastDriverTaskID) {
		LastDriverTaskID = lastDriverTaskID;
	}

	public String getCustomerPreference() {
		return CustomerPreference;
	}

	public void setCustomerPreference(String customerPreference) {
		CustomerPreference = customerPreference;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	public String getDriverTelephone() {
		return DriverTelephone;
	}

	public void setDriverTelephone(String driverTelephone) {
		DriverTelephone = driverTelephone;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public Integer getUserID() {
		return UserID;
	}

	public void setUserID(Integer userID) {
		UserID = userID;
	}

	public List<CarTaskItem> getItems() {
		return Items;
	}

	public void setItems(List<CarTaskItem> items) {
		Items = items;
	}

	public Integer getStatus() {
		return Status;
	}

	public void setStatus(Integer status) {
		Status = status;
	}

}
