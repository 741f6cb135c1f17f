/*
 * Describes a building offered at a similar price. It carries two image fields (img and imgurl),
 * price and averageprice as whole numbers, and a nested Htypes object.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 同价位楼盘
 */
public class Equalhouse {

	private String hid;
	private String title;
	private String name;
	private String address;
	private String img;
	private String imgurl;
	private int price;
	private int averageprice;
	private Htypes htypes;

	public String getHid() {
		return hid;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getImg() {
		return img;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getPrice() {
		return price;
	}

	public int getAverageprice() {
		return averageprice;
	}

	public Htypes getHtypes() {
		return htypes;
	}
}
