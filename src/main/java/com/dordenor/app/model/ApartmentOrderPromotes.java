/*
 * Serializable wrapper that groups an order's payment info, estate info and two lists of
 * ApartmentOrderActivityItem. The setters store the given references directly, and any list never
 * set reads as null.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class ApartmentOrderPromotes implements Serializable {

	private OrderPaymentInfo PaymentInfo;
	private OrderEstateInfo EstateInfo;
	/**
	 * Both lists hold the same item type, so list membership alone separates activities from
	 * promotions here.
	 */
	private List<ApartmentOrderActivityItem> ActivityList;
	private List<ApartmentOrderActivityItem> PromotionList;

	public OrderPaymentInfo getPaymentInfo() {
		return PaymentInfo;
	}

	public void setPaymentInfo(OrderPaymentInfo paymentInfo) {
		PaymentInfo = paymentInfo;
	}

	public OrderEstateInfo getEstateInfo() {
		return EstateInfo;
	}

	public void setEstateInfo(OrderEstateInfo estateInfo) {
		EstateInfo = estateInfo;
	}

	public List<ApartmentOrderActivityItem> getActivityList() {
		return ActivityList;
	}

	public void setActivityList(List<ApartmentOrderActivityItem> activityList) {
		ActivityList = activityList;
	}

	public List<ApartmentOrderActivityItem> getPromotionList() {
		return PromotionList;
	}

	public void setPromotionList(List<ApartmentOrderActivityItem> promotionList) {
		PromotionList = promotionList;
	}

}
