/*
 * Builds the paging query for the order list: an order-status filter plus a page number and page
 * size, starting at page 1 with 10 per page.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyOrderRequest implements Serializable {
	private String OrderStatus;
	private int Page = 1;
	private int PageSize=10;

	
	@JSONField(name="Page")
	public int getPage() {
		return Page;
	}

	public void setPage(int page) {
		Page = page;
	}

	@JSONField(name="PageSize")
	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	/**
	 * Null unless set; the getter annotation keeps the JSON key as OrderStatus.
	 */
	@JSONField(name = "OrderStatus")
	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String OrderStatus) {
		this.OrderStatus = OrderStatus;
	}
}
