/*
 * Holds one flash-sale list row with its current and old prices. Per the field comment, a
 * surplustime of 0 marks a sale in progress and a positive value gives the milliseconds left until
 * it starts.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

/**
 * 秒杀列表项
 */
public class SecKill {
	private String id;
	private String title;
	private String buildingname;
	private String imgurl;
	private double currentprice;
	private double oldprice;
	private long surplustime;// 距开始的毫秒数，0为进行中

	public String getId() {
		return id;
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
	public double getCurrentprice() {
		return currentprice;
	}
	public double getOldprice() {
		return oldprice;
	}
	public long getSurplustime() {
		return surplustime;
	}
}
