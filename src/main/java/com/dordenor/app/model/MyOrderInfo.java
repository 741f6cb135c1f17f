/*
 * Holds one page of a user's orders: a list of OrderInfo entries together with a ListInfoModel
 * describing the listing. OrderInfo carries an order's ids, type and status codes, payment type,
 * amount, estate, dates, display texts and permission flags. These are plain fields behind getters
 * and setters with no checks. OrderInfo is a non-static inner class, so each instance needs an
 * enclosing MyOrderInfo.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MyOrderInfo implements Serializable {

	private List<OrderInfo> itemList;
	private ListInfoModel listInfo;

	public List<OrderInfo> getItemList() {
		return itemList;
	}

	public void setItemList(List<OrderInfo> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	public class OrderInfo implements Serializable {
		private String orderID;
		/**
		 * 1,专属盘源；2，推荐分析师；3，急速成交；4，专家会诊；5，龙虎榜；6，意向锁盘
		 */
		private int type;
		/**
		 * 1待付款；2已付款；3待退款；4已退款的
		 */
		private int orderStatus;
		private String inDate;
		private int userID;
		/**
		 * 付款方式，0 期权；1 支付宝；2 微信；3 QQ
		 */
		private int paidType;
		private String orderDescription;
		/**
		 * The amount is a double, so values such as 0.1 are held in binary floating point and may
		 * not be exact.
		 */
		private double orderAmount;
		private int estateID;
		private String estateName;
		private long productLockTime;//锁盘时间（相对于精确秒）
		/**
		 * Site code is a String in this class, unlike the int siteCode in
		 * KeeperInfoModel.Analyser, so values cannot move between the two without conversion.
		 */
		private String siteCode;
		private String lastEditDate;
		private String orderDate;
		private int companyCode;

		/**
		 * 订单状态描述
		 */
		private String orderStatusDescription;
		/**
		 * 支付按钮是否需要显示可以支付
		 */
		@JSONField(name = "isAllowPayOrder")
		private boolean isAllowPayOrder;
		/**
		 * 未支付的订单可以作废
		 */
		@JSONField(name = "isAllowVoidOrder")
		private boolean isAllowVoidOrder;

		/**
		 * 支付方式描述
		 */
		private String paidTypeDescription;

		public String getSiteCode() {
			return siteCode;
		}

		public void setSiteCode(String siteCode) {
			this.siteCode = siteCode;
		}

		public long getProductLockTime() {
			return productLockTime;
		}

		public void setProductLockTime(long productLockTime) {
			this.productLockTime = productLockTime;
		}

		public String getOrderDescription() {
			return orderDescription;
		}

		public void setOrderDescription(String orderDescription) {
			this.orderDescription = orderDescription;
		}

		public String getOrderID() {
			return orderID;
		}

		public void setOrderID(String orderID) {
			this.orderID = orderID;
		}

		public String getOrderDate() {
			return orderDate;
		}

		public void setOrderDate(String orderDate) {
			this.orderDate = orderDate;
		}

		/**
		 * Returns the raw code; nothing here checks it against the codes listed on the field, so
		 * an unknown value passes through unchanged.
		 */
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public String getInDate() {
			return inDate;
		}

		public void setInDate(String inDate) {
			this.inDate = inDate;
		}

		public int getUserID() {
			return userID;
		}

		public void setUserID(int userID) {
			this.userID = userID;
		}

		public int getPaidType() {
			return paidType;
		}

		public void setPaidType(int paidType) {
			this.paidType = paidType;
		}

		public double getOrderAmount() {
			return orderAmount;
		}

		public void setOrderAmount(double orderAmount) {
			this.orderAmount = orderAmount;
		}

		public int getEstateID() {
			return estateID;
		}

		public void setEstateID(int estateID) {
			this.estateID = estateID;
		}

		public String getEstateName() {
			return estateName;
		}

		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}

		public String getLastEditDate() {
			return lastEditDate;
		}

		public void setLastEditDate(String lastEditDate) {
			this.lastEditDate = lastEditDate;
		}

		public int getCompanyCode() {
			return companyCode;
		}

		public void setCompanyCode(int companyCode) {
			this.companyCode = companyCode;
		}

		/**
		 * A display text kept apart from orderStatus; changing the code does not update it.
		 */
		public String getOrderStatusDescription() {
			return orderStatusDescription;
		}

		public void setOrderStatusDescription(String orderStatusDescription) {
			this.orderStatusDescription = orderStatusDescription;
		}

		public boolean isAllowPayOrder() {
			return isAllowPayOrder;
		}

		public void setAllowPayOrder(boolean isAllowPayOrder) {
			this.isAllowPayOrder = isAllowPayOrder;
		}

		public boolean isAllowVoidOrder() {
			return isAllowVoidOrder;
		}

		public void setAllowVoidOrder(boolean isAllowVoidOrder) {
			this.isAllowVoidOrder = isAllowVoidOrder;
		}

		public String getPaidTypeDescription() {
			return paidTypeDescription;
		}

		public void setPaidTypeDescription(String paidTypeDescription) {
			this.paidTypeDescription = paidTypeDescription;
		}
	}
}
