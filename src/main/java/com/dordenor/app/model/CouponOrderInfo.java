/*
 * Holds one coupon order as a flat record of plain values: order identity and dates, coupon and
 * discount, buyer identity, payment, estate and unit details, audit fields and several display
 * texts. Each getter and setter reads or writes one field directly, with no checks, conversion or
 * derived values, so readers get back exactly what the filling code put in. The class holds no
 * logic of its own, and it implements Serializable so instances can go through Java serialization.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class CouponOrderInfo implements Serializable {

	private String CouponsOrderID;
	/**
	 * The date fields here and below (OrderDate, PaidDate, InDate, LastEditDate, UIInDate,
	 * UILastEditDate) are plain strings, so no format is parsed or enforced; comparing them orders
	 * them by text, not by time, unless every writer uses one fixed-width format.
	 */
	private String OrderDate;
	/**
	 * Primitive ints such as EstateID, ActivityID, CustomerID, PropertyTypeID and CompanyCode
	 * default to 0 when never set, so 0 cannot be told apart from a missing value;
	 * CouponOrderRequest keeps ActivityID as an Integer, where null marks absence.
	 */
	private int EstateID;
	private int ActivityID;
	/**
	 * 优惠劵主题
	 */
	private String CouponsTitle;
	/**
	 * 订单金额
	 */
	private double OrderAmount;
	/**
	 * 降低百分比
	 */
	private int ReduceRate;
	/**
	 * ReduceRate and ReduceAmount are whole numbers here, while CouponOrderRequest carries them as
	 * double; copying across needs an explicit (int) cast, which drops the fraction, so 12.75
	 * becomes 12.
	 */
	private int ReduceAmount;
	/**
	 * 订单类型
	 */
	private String OrderType;
	/**
	 * 订单类型，显示用
	 */
	private String OrderTypeDisplay;
	/**
	 * 是否已经对账
	 */
	private boolean AccountingStatus;
	/**
	 * 站点
	 */
	private String SiteCode;

	/**
	 * UserID is a String here but an int in CouponOrderRequest, and CompanyCode is the reverse, so
	 * moving values between the two models needs conversion such as Integer.parseInt, which throws
	 * NumberFormatException on text that is not a whole number.
	 */
	private String UserID;

	/**
	 * Each Display string sits beside the value it shows (OrderType, AccountingStatus,
	 * OrderStatus, PaidType), but nothing here derives one from the other; setting the code leaves
	 * the text unchanged, so callers must set both to keep them matching.
	 */
	private String AccountingStatusDisplay;
	private String OrderStatus;
	private String OrderStatusDisplay;
	private String PaidType;
	private String PaidTypeDisplay;
	private String SerialNumber;
	private String BuyerName;
	private String Cellphone;
	private String IDNumber;
	private String IDImageName;
	private int CustomerID;
	/**
	 * 支付日期
	 */
	private String PaidDate;
	private int PropertyTypeID;
	private String PropertyName;
	private String EstateName;
	private int CompanyCode;
	private String InUser;
	private String InDate;
	private String LastEditUser;
	private String LastEditDate;
	private boolean IsActive;
	private String UIStatus;
	/**
	 * 公司名称
	 */
	private String CompanyName;
	private String UILastEditDate;
	/**
	 * 销售处地址
	 */
	private String SalesOfficeAddress;
	/**
	 * Stored as given, not computed from OrderAmount, ReduceRate or ReduceAmount, so it agrees
	 * with them only if the code filling the record worked it out that way.
	 */
	private double OrderAmountWithCoupons;
	private String Floor;
	private String UIInDate;
	private String Term;
	private String Unit;
	private String RoomNo;
	private String UIEstateProduct;// 订购产品明细
	/**
	 * Held as text, unlike the double OrderAmount, so any sum over it needs parsing first.
	 */
	private String SubscribeTotalAmount;
	private String OrderDescription;
	private String ProductID;
	private String ProductSubscribeOrderID;
	/**
	 * A float keeps only about seven significant digits, so a total like 12345678.9 reads back as
	 * 12345679.0.
	 */
	private float ProductTotalAmount;

	public String getSalesOfficeAddress() {
		return SalesOfficeAddress;
	}

	public void setSalesOfficeAddress(String salesOfficeAddress) {
		SalesOfficeAddress = salesOfficeAddress;
	}

	public double getOrderAmountWithCoupons() {
		return OrderAmountWithCoupons;
	}

	public void setOrderAmountWithCoupons(double orderAmountWithCoupons) {
		OrderAmountWithCoupons = orderAmountWithCoupons;
	}

	/**
	 * isActive/setActive and isIsActive/setIsActive all read and write the single IsActive field,
	 * so a change through either pair is seen by the other; a bean-based mapper derives two
	 * property names from them, active and isActive.
	 */
	public boolean isActive() {
		return IsActive;
	}

	public void setActive(boolean isActive) {
		IsActive = isActive;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String floor) {
		Floor = floor;
	}

	public String getOrderDescription() {
		return OrderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		OrderDescription = orderDescription;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductSubscribeOrderID() {
		return ProductSubscribeOrderID;
	}

	public void setProductSubscribeOrderID(String productSubscribeOrderID) {
		ProductSubscribeOrderID = productSubscribeOrderID;
	}

	public float getProductTotalAmount() {
		return ProductTotalAmount;
	}

	public void setProductTotalAmount(float productTotalAmount) {
		ProductTotalAmount = productTotalAmount;
	}

	public String getRoomNo() {
		return RoomNo;
	}

	public void setRoomNo(String roomNo) {
		RoomNo = roomNo;
	}

	public void setSiteCode(String siteCode) {
		SiteCode = siteCode;
	}

	public String getSubscribeTotalAmount() {
		return SubscribeTotalAmount;
	}

	public void setSubscribeTotalAmount(String subscribeTotalAmount) {
		SubscribeTotalAmount = subscribeTotalAmount;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	public String getUIEstateProduct() {
		return UIEstateProduct;
	}

	public void setUIEstateProduct(String uIEstateProduct) {
		UIEstateProduct = uIEstateProduct;
	}

	public String getUIInDate() {
		return UIInDate;
	}

	public void setUIInDate(String uIInDate) {
		UIInDate = uIInDate;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getCouponsOrderID() {
		return CouponsOrderID;
	}

	public void setCouponsOrderID(String CouponsOrderID) {
		this.CouponsOrderID = CouponsOrderID;
	}

	public String getOrderDate() {
		return OrderDate;
	}

	public void setOrderDate(String OrderDate) {
		this.OrderDate = OrderDate;
	}

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int EstateID) {
		this.EstateID = EstateID;
	}

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int ActivityID) {
		this.ActivityID = ActivityID;
	}

	public String getCouponsTitle() {
		return CouponsTitle;
	}

	public void setCouponsTitle(String CouponsTitle) {
		this.CouponsTitle = CouponsTitle;
	}

	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double OrderAmount) {
		this.OrderAmount = OrderAmount;
	}

	public int getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(int ReduceRate) {
		this.ReduceRate = ReduceRate;
	}

	public int getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(int ReduceAmount) {
		this.ReduceAmount = ReduceAmount;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String OrderType) {
		this.OrderType = OrderType;
	}

	public String getOrderTypeDisplay() {
		return OrderTypeDisplay;
	}

	public void setOrderTypeDisplay(String OrderTypeDisplay) {
		this.OrderTypeDisplay = OrderTypeDisplay;
	}

	public boolean isAccountingStatus() {
		return AccountingStatus;
	}

	public void setAccountingStatus(boolean AccountingStatus) {
		this.AccountingStatus = AccountingStatus;
	}

	public String getSiteCode() {
		return SiteCode;
	}

	public String getUserID() {
		return UserID;
	}

	public String getAccountingStatusDisplay() {
		return AccountingStatusDisplay;
	}

	public void setAccountingStatusDisplay(String AccountingStatusDisplay) {
		this.AccountingStatusDisplay = AccountingStatusDisplay;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String OrderStatus) {
		this.OrderStatus = OrderStatus;
	}

	public String getOrderStatusDisplay() {
		return OrderStatusDisplay;
	}

	public void setOrderStatusDisplay(String OrderStatusDisplay) {
		this.OrderStatusDisplay = OrderStatusDisplay;
	}

	public String getPaidType() {
		return PaidType;
	}

	public void setPaidType(String PaidType) {
		this.PaidType = PaidType;
	}

	public String getPaidTypeDisplay() {
		return PaidTypeDisplay;
	}

	public void setPaidTypeDisplay(String PaidTypeDisplay) {
		this.PaidTypeDisplay = PaidTypeDisplay;
	}

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String SerialNumber) {
		this.SerialNumber = SerialNumber;
	}

	public String getBuyerName() {
		return BuyerName;
	}

	public void setBuyerName(String BuyerName) {
		this.BuyerName = BuyerName;
	}

	public String getCellphone() {
		return Cellphone;
	}

	public void setCellphone(String Cellphone) {
		this.Cellphone = Cellphone;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public String getIDImageName() {
		return IDImageName;
	}

	public void setIDImageName(String IDImageName) {
		this.IDImageName = IDImageName;
	}

	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int CustomerID) {
		this.CustomerID = CustomerID;
	}

	public String getPaidDate() {
		return PaidDate;
	}

	public void setPaidDate(String PaidDate) {
		this.PaidDate = PaidDate;
	}

	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(int PropertyTypeID) {
		this.PropertyTypeID = PropertyTypeID;
	}

	public String getPropertyName() {
		return PropertyName;
	}

	public void setPropertyName(String PropertyName) {
		this.PropertyName = PropertyName;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String EstateName) {
		this.EstateName = EstateName;
	}

	public int getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(int CompanyCode) {
		this.CompanyCode = CompanyCode;
	}

	public String getInUser() {
		return InUser;
	}

	public void setInUser(String InUser) {
		this.InUser = InUser;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String InDate) {
		this.InDate = InDate;
	}

	public String getLastEditUser() {
		return LastEditUser;
	}

	public void setLastEditUser(String LastEditUser) {
		this.LastEditUser = LastEditUser;
	}

	public String getLastEditDate() {
		return LastEditDate;
	}

	public void setLastEditDate(String LastEditDate) {
		this.LastEditDate = LastEditDate;
	}

	public boolean isIsActive() {
		return IsActive;
	}

	public void setIsActive(boolean IsActive) {
		this.IsActive = IsActive;
	}

	public String getUIStatus() {
		return UIStatus;
	}

	public void setUIStatus(String UIStatus) {
		this.UIStatus = UIStatus;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public String getUILastEditDate() {
		return UILastEditDate;
	}

	public void setUILastEditDate(String UILastEditDate) {
		this.UILastEditDate = UILastEditDate;
	}

}
