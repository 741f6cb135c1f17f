/*
 * Carries the order type and ID sent when cancelling an order. The JSONField annotations sit on
 * the getters, so the serialized keys come out exactly as OrderType and OrderId.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The holder of order cancel request.
 * 
 */
public class OrdersCancelRequest implements Serializable {
	private int OrderType;
	private int OrderId;

	@JSONField(name = "OrderType")
	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	@JSONField(name = "OrderId")
	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

}
