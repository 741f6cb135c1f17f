/*
 * One house on a tour: name, an int price and imageurl, readable only through getters.
 */
package com.dordenor.app.activity.mytrain.enbtity;

/** 直通车途经的楼盘 */
public class TrainHousesST {
	private String name;
	private int price;
	private String imageurl;

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getImageurl() {
		return imageurl;
	}
}
