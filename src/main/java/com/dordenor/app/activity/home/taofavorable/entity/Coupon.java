/*
 * Holds one coupon list row. value is read together with valuetype: for example, value 5 means an
 * amount of 5 when valuetype is 2 and 5 percent otherwise. CouPonDet uses a different code, where
 * 1 marks the percentage kind.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

/**
 * 优惠券列表项
 */
public class Coupon {
	private String fid;
	private String title;
	private String buildingname;
	private String imgurl;
	private double price;
	private int maxnumber;// 剩余数量
	private int salenumber;// 已购数量
	private int offerprice;// 减免优惠金额
	private double value;// 优惠值
	private int valuetype;// 2实际金额，其他为百分比

	public String getFid() {
		return fid;
	}
	public String getTitle() {
		return title;
	}
	public String getBuildingname() {
		return buildingname;
	}
	public String getImgurl() {
		return imgurl;
	}
	public double getPrice() {
		return price;
	}
	public int getMaxnumber() {
		return maxnumber;
	}
	public int getSalenumber() {
		return salenumber;
	}
	public int getOfferprice() {
		return offerprice;
	}
	public double getValue() {
		return value;
	}
	public int getValuetype() {
		return valuetype;
	}
}
