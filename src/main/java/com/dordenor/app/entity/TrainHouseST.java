/*
 * Carries one building's title, image reference and price for a ThroughTrainST line; price is a
 * whole-number int, and no value is checked on the way in or out.
 */
package com.dordenor.app.entity;

/** A building on a bus line. */
public class TrainHouseST {
	private String title;
	private String img;
	private int price;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
