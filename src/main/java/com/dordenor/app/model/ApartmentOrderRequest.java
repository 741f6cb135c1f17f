/*
 * Holds one apartment order for fastjson to write out. Each getter carries @JSONField with the
 * field's own capitalized name, so the JSON keys come out exactly as "SerialNumber", "EstateID"
 * and so on, rather than the bean-style names fastjson would otherwise derive from the getters.
 * The setters have no annotation and simply store their value.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ApartmentOrderRequest implements Serializable {
	/**
	 * These two constants are the values meant for PaidType. Because PaidType is a primitive int,
	 * an order whose type is never set holds 0, which reads as PAID_TYPE_OFFLINE.
	 */
	public static final int PAID_TYPE_OFFLINE = 0;
	public static final int PAID_TYPE_ONLINE = 1;
	private String SerialNumber;
	/**
	 * The int and double fields (EstateID, OrderAmount, ProductID, UserID, PaidType) start at 0
	 * and always have a value to write. The String fields stay null until they are set, and
	 * fastjson leaves null values out of its output by default.
	 */
	private int EstateID;
	private String PromotionCodeID;
	private String ActivityID;
	private double OrderAmount;
	private int ProductID;
	private String BuyerName;
	private String Cellphone;
	private String IDNumber;
	private String IDImageName;
	private int UserID;
	private int PaidType;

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

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	@JSONField(name = "PromotionCodeID")
	public String getPromotionCodeID() {
		return PromotionCodeID;
	}

	public void setPromotionCodeID(String promotionCodeID) {
		PromotionCodeID = promotionCodeID;
	}

	@JSONField(name = "ActivityID")
	public String getActivityID() {
		return ActivityID;
	}

	public void setActivityID(String activityID) {
		ActivityID = activityID;
	}

	@JSONField(name = "OrderAmount")
	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	@JSONField(name = "ProductID")
	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	@JSONField(name = "BuyerName")
	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}

	@JSONField(name = "Cellphone")
	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String cellphone) {
		Cellphone = cellphone;
	}

	@JSONField(name = "IDNumber")
	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String iDNumber) {
		IDNumber = iDNumber;
	}

	@JSONField(name = "IDImageName")
	public String getIDImageName() {
		return IDImageName;
	}

	public void setIDImageName(String iDImageName) {
		IDImageName = iDImageName;
	}

	@JSONField(name = "UserID")
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	@JSONField(name = "PaidType")
	public int getPaidType() {
		return PaidType;
	}

	public void setPaidType(int paidType) {
		PaidType = paidType;
	}

}
