/*
 * Holds one group-buy list row: title, buildingname, imgurl, joinnum and endtime. GroupBuyDet
 * extends it with detail fields.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

/**
 * 团购列表项
 */
public class GroupBuy {
	private String id;
	private String title;
	private String buildingname;
	private String imgurl;
	private int joinnum;
	private String endtime;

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
	public int getJoinnum() {
		return joinnum;
	}
	public String getEndtime() {
		return endtime;
	}
}
