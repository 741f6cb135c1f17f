/*
 * Holds a queue-number event for a building: title, number, whether it has started (isstart),
 * rtype (2 is the countdown kind per the class comment), endtime, surplustime and price.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 排号：rtype 2 倒计时
 */
public class Rownumber {

	private String id;
	private String title;
	private int number;
	private boolean isstart;
	private int rtype;
	private String endtime;
	private long surplustime;
	private double price;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getNumber() {
		return number;
	}

	public boolean isIsstart() {
		return isstart;
	}

	public int getRtype() {
		return rtype;
	}

	public String getEndtime() {
		return endtime;
	}

	public long getSurplustime() {
		return surplustime;
	}

	public double getPrice() {
		return price;
	}
}
