/*
 * Holds the values of one coupon order for JSON exchange, as plain fields with getters and setters
 * and no checks. Most getters carry a fastjson JSONField name that pins the JSON key to the
 * capitalised field name rather than the lower-camel name fastjson derives from the getter.
 * getRegistrationID and getActivityID have no such name, so their keys follow the derived form,
 * for example registrationID.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CouponOrderRequest implements Serializable {
	/**
	 * RegistrationID has no matching field in CouponOrderInfo, so it is not carried over when a
	 * request's values are copied into that model.
	 */
	private String RegistrationID;
	private String SerialNumber;
	private int EstateID;
	/**
	 * The only boxed number here, so it can be null when absent; passing it to
	 * CouponOrderInfo.setActivityID, which takes an int, unboxes it and throws
	 * NullPointerException on null.
	 */
	private Integer ActivityID;
	private String CouponsTitle;
	private double OrderAmount;
	private double ReduceRate;
	private double ReduceAmount;
	private String BuyerName;
	private String Cellphone;
	private String IDNumber;
	private String IDImageName;
	private int UserID;
	private String CompanyCode;
	private String SiteCode;

	public String getRegistrationID() {
		return RegistrationID;
	}

	public void setRegistrationID(String registrationID) {
		RegistrationID = registrationID;
	}

	@JSONField(name = "SerialNumber")
	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	@JSONField(name = "EstateID")
	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int EstateID) {
		this.EstateID = EstateID;
	}

	public Integer getActivityID() {
		return ActivityID;
	}

	public void setActivityID(Integer activityID) {
		ActivityID = activityID;
	}

	@JSONField(name = "CouponsTitle")
	public String getCouponsTitle() {
		return CouponsTitle;
	}

	public void setCouponsTitle(String CouponsTitle) {
		this.CouponsTitle = CouponsTitle;
	}

	@JSONField(name = "OrderAmount")
	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double OrderAmount) {
		this.OrderAmount = OrderAmount;
	}

	@JSONField(name = "ReduceRate")
	public double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(double ReduceRate) {
		this.ReduceRate = ReduceRate;
	}

	@JSONField(name = "ReduceAmount")
	public double getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(double ReduceAmount) {
		this.ReduceAmount = ReduceAmount;
	}

	@JSONField(name = "BuyerName")
	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String BuyerName) {
		this.BuyerName = BuyerName;
	}

	@JSONField(name = "Cellphone")
	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String Cellphone) {
		this.Cellphone = Cellphone;
	}

	@JSONField(name = "IDNumber")
	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	@JSONField(name = "IDImageName")
	public String getIDImageName() {
		return IDImageName;
	}

	public void setIDImageName(String IDImageName) {
		this.IDImageName = IDImageName;
	}

	@JSONField(name = "UserID")
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int UserID) {
		this.UserID = UserID;
	}

	@JSONField(name = "CompanyCode")
	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String CompanyCode) {
		this.CompanyCode = CompanyCode;
	}

	@JSONField(name = "SiteCode")
	public String getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(String SiteCode) {
		this.SiteCode = SiteCode;
	}
}
