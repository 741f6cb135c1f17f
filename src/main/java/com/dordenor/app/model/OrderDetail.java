/*
 * Holds one order as read from JSON: scalar order fields plus three nested records for the buyer,
 * the coupon and the product subscription, each reached through a getter and setter pair. The
 * class does no computation, and every accessor reads or writes one field. The nested types are
 * non-static inner classes, so creating one outside an OrderDetail method needs an existing
 * OrderDetail instance, as in detail.new BuyerInfo(). Status and paid-type codes arrive as ints,
 * with their display text in separate description strings, so the two are kept side by side rather
 * than mapped in code.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderDetail implements Serializable {

	/**
	 * Numeric status code. Its human-readable form travels separately in orderStatusDescription,
	 * and nothing here keeps the two in step.
	 */
	private int orderStatus;
	private int orderID;
	private int type;
	private double orderAmount;
	/**
	 * Numeric payment-type code, paired with paidTypeDescription in the same way as the status
	 * code.
	 */
	private int paidType;
	/**
	 * Dates are kept as the raw strings received, and no parsing or formatting happens in this
	 * class.
	 */
	private String orderDate;
	private String paidDate;
	private String paySerialNo;
	private long productLockTime;
	private String orderStatusDescription;
	private String paidTypeDescription;
	private String estateName;
	private String estateImage;
	private int estateID;
	private String estateSecondDomainName;

	/**
	 * The explicit name keeps the JSON key as isAllowPayOrder. Going only by the getter
	 * isAllowPayOrder() and setter setAllowPayOrder(), the bean property would be named
	 * allowPayOrder.
	 */
	@JSONField(name = "isAllowPayOrder")
	private boolean isAllowPayOrder;
	/**
	 * Pinned to the isAllowVoidOrder key for the same reason as isAllowPayOrder.
	 */
	@JSONField(name = "isAllowVoidOrder")
	private boolean isAllowVoidOrder;

	/**
	 * The nested sections stay null until set, so callers reading them must handle an order that
	 * arrived without that section.
	 */
	private BuyerInfo buyerInfo;
	private CouponInfo couponInfo;
	private ProductSubscribeInfo productSubscribeInfo;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public int getPaidType() {
		return paidType;
	}

	public void setPaidType(int paidType) {
		this.paidType = paidType;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getPaidDate() {
		return paidDate;
	}

	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}

	public String getPaySerialNo() {
		return paySerialNo;
	}

	public void setPaySerialNo(String paySerialNo) {
		this.paySerialNo = paySerialNo;
	}

	public long getProductLockTime() {
		return productLockTime;
	}

	public void setProductLockTime(long productLockTime) {
		this.productLockTime = productLockTime;
	}

	public String getOrderStatusDescription() {
		return orderStatusDescription;
	}

	public void setOrderStatusDescription(String orderStatusDescription) {
		this.orderStatusDescription = orderStatusDescription;
	}

	public String getPaidTypeDescription() {
		return paidTypeDescription;
	}

	public void setPaidTypeDescription(String paidTypeDescription) {
		this.paidTypeDescription = paidTypeDescription;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public String getEstateImage() {
		return estateImage;
	}

	public void setEstateImage(String estateImage) {
		this.estateImage = estateImage;
	}

	public int getEstateID() {
		return estateID;
	}

	public void setEstateID(int estateID) {
		this.estateID = estateID;
	}

	public String getEstateSecondDomainName() {
		return estateSecondDomainName;
	}

	public void setEstateSecondDomainName(String estateSecondDomainName) {
		this.estateSecondDomainName = estateSecondDomainName;
	}

	public BuyerInfo getBuyerInfo() {
		return buyerInfo;
	}

	public void setBuyerInfo(BuyerInfo buyerInfo) {
		this.buyerInfo = buyerInfo;
	}

	public CouponInfo getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(CouponInfo couponInfo) {
		this.couponInfo = couponInfo;
	}

	public ProductSubscribeInfo getProductSubscribeInfo() {
		return productSubscribeInfo;
	}

	public void setProductSubscribeInfo(ProductSubscribeInfo productSubscribeInfo) {
		this.productSubscribeInfo = productSubscribeInfo;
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

	/**
	 * Buyer identity for the order. As an inner class, each instance holds a hidden reference to
	 * its enclosing OrderDetail, which Java serialization writes out along with it.
	 */
	public class BuyerInfo implements Serializable {

		private String buyerName;
		private String cellPhone;
		private String IDNumber;
		private String IDImageName;

		public String getBuyerName() {
			return buyerName;
		}

		public void setBuyerName(String buyerName) {
			this.buyerName = buyerName;
		}

		public String getCellPhone() {
			return cellPhone;
		}

		public void setCellPhone(String cellPhone) {
			this.cellPhone = cellPhone;
		}

		public String getIDNumber() {
			return IDNumber;
		}

		/**
		 * The parameter iDNumber differs from the field only in case, so the unqualified
		 * assignment targets the field IDNumber.
		 */
		public void setIDNumber(String iDNumber) {
			IDNumber = iDNumber;
		}

		public String getIDImageName() {
			return IDImageName;
		}

		public void setIDImageName(String iDImageName) {
			IDImageName = iDImageName;
		}
	}

	/**
	 * Coupon applied to the order, holding both a rate and a fixed amount. This class does not
	 * combine them or apply either to orderAmount.
	 */
	public class CouponInfo implements Serializable {

		private String description;
		private double reduceRate;
		private double reduceAmount;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public double getReduceRate() {
			return reduceRate;
		}

		public void setReduceRate(double reduceRate) {
			this.reduceRate = reduceRate;
		}

		public double getReduceAmount() {
			return reduceAmount;
		}

		public void setReduceAmount(double reduceAmount) {
			this.reduceAmount = reduceAmount;
		}
	}

	/**
	 * Subscription side of the order. The subscription total and the product total are held as
	 * separate amounts, together with the productID they belong to.
	 */
	public class ProductSubscribeInfo implements Serializable {

		private double subscribeTotalAmount;
		private double productTotalAmount;
		private int productID;
		private String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public double getProductTotalAmount() {
			return productTotalAmount;
		}

		public void setProductTotalAmount(double productTotalAmount) {
			this.productTotalAmount = productTotalAmount;
		}

		public double getSubscribeTotalAmount() {
			return subscribeTotalAmount;
		}

		public void setSubscribeTotalAmount(double subscribeTotalAmount) {
			this.subscribeTotalAmount = subscribeTotalAmount;
		}

		public int getProductID() {
			return productID;
		}

		public void setProductID(int productID) {
			this.productID = productID;
		}
	}
}
