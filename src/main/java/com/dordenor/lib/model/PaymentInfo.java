/*
 * Serializable container for payment data: an AllInPay object plus separate PayUrl entries for
 * coupons and for the product.
 */
package com.dordenor.lib.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the id is computed from the class shape, so changing fields
 * makes earlier serialized copies unreadable.
 */
@SuppressWarnings("serial")
public class PaymentInfo implements Serializable {

	private AllInPay allinpay;
	private PayUrl coupons;
	private PayUrl product;
	
	public AllInPay getAllinpay() {
		return allinpay;
	}
	public void setAllinpay(AllInPay allinpay) {
		this.allinpay = allinpay;
	}
	public PayUrl getCoupons() {
		return coupons;
	}
	public void setCoupons(PayUrl coupons) {
		this.coupons = coupons;
	}
	public PayUrl getProduct() {
		return product;
	}
	public void setProduct(PayUrl product) {
		this.product = product;
	}
	
	
	
	
	
}
