/*
 * Holds the basic data of a coupon activity sign-up: the activity and its title, the order amount,
 * the discount rate and discount amount, the customer and registration, and the estate.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class CouponBasicInfo implements Serializable {
	
	private int ActivityID;//活动id
	private String CouponsTitle;//活动标题
	/**
	 * The three money figures are independent doubles, and nothing here derives ReduceAmount from
	 * OrderAmount and ReduceRate, so changing one never updates the others. Doubles can also show
	 * binary rounding, as when 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double OrderAmount;//订金金额
	private double ReduceRate;//活动直减折扣
	private double ReduceAmount;//优惠金额
	/**
	 * CallName and the estate fields have no comments or checks; strings stay null and int IDs
	 * read 0 until set.
	 */
	private String CallName;
	private String CustomerName;//客户名称
	private int RegistrationID;//报名编号
	private String EstateName;
	private int EstateID;
	
	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	public String getCouponsTitle() {
		return CouponsTitle;
	}

	public void setCouponsTitle(String couponsTitle) {
		CouponsTitle = couponsTitle;
	}

	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	public double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(double reduceRate) {
		ReduceRate = reduceRate;
	}

	public double getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(double reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	public String getCallName() {
		return CallName;
	}

	public void setCallName(String callName) {
		CallName = callName;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public int getRegistrationID() {
		return RegistrationID;
	}

	public void setRegistrationID(int registrationID) {
		RegistrationID = registrationID;
	}
	
	

}
