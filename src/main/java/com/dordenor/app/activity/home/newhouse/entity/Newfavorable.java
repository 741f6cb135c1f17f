/*
 * Holds one latest offer for a building. ftype selects the kind using the codes on the class
 * comment, and endtime and surplustime carry its timing.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 楼盘最新优惠：ftype 1 特惠 2 团购 3 秒杀中 4 即将秒杀
 */
public class Newfavorable {

	private String fid;
	private int ftype;
	private String title;
	private double price;
	private String endtime;
	private long surplustime;

	public String getFid() {
		return fid;
	}

	public int getFtype() {
		return ftype;
	}

	public String getTitle() {
		return title;
	}

	public double getPrice() {
		return price;
	}

	public String getEndtime() {
		return endtime;
	}

	public long getSurplustime() {
		return surplustime;
	}
}
