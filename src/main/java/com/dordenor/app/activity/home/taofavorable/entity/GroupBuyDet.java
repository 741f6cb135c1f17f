/*
 * Adds the group-buy detail fields to the inherited list-row fields, so one object carries both.
 * isenroll tells whether the user has already signed up.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

/**
 * 团购详情
 */
public class GroupBuyDet extends GroupBuy {
	private String hid;
	private int htype;
	private String hname;
	private String content;
	private int averageprice;
	private String b2curl;
	private boolean isenroll;// true已报名

	public String getHid() {
		return hid;
	}
	public int getHtype() {
		return htype;
	}
	public String getHname() {
		return hname;
	}
	public String getContent() {
		return content;
	}
	public int getAverageprice() {
		return averageprice;
	}
	public String getB2curl() {
		return b2curl;
	}
	public boolean isIsenroll() {
		return isenroll;
	}
}
