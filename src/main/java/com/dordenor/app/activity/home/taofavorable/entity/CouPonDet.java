/*
 * Carries a coupon's full details and implements Serializable, so it can go into an Intent or
 * Bundle as one object. Only id, title and price have setters; the other fields can be set only
 * inside the class or by reflection.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

import java.io.Serializable;

/**
 * 优惠券详情
 */
public class CouPonDet implements Serializable {
	/**
	 * This value is kept fixed so copies serialized earlier stay readable while the fields remain
	 * compatible. An incompatible field change needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private double price;
	private String image;
	private String content;
	private String starttime;
	private String endtime;
	private int maxnumber;
	private int salenumber;
	private String value;
	private int valuetype;// 1抵房款(百分比)，其他抵现金
	private String b2curl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getImage() {
		return image;
	}
	public String getContent() {
		return content;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public int getMaxnumber() {
		return maxnumber;
	}
	public int getSalenumber() {
		return salenumber;
	}
	public String getValue() {
		return value;
	}
	public int getValuetype() {
		return valuetype;
	}
	public String getB2curl() {
		return b2curl;
	}
}
