/*
 * A mutable record of five String fields with plain getters and setters; nothing is validated, so
 * any text, null included, is stored as given.
 */
package com.dordenor.app.activity.radar.po;

/** 雷达委托单 */
public class Radar {
	private String address;
	/**
	 * mappoint, area and price stay raw Strings; no conversion to numbers happens here.
	 */
	private String mappoint;
	private String area;
	private String housetype;
	private String price;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMappoint() {
		return mappoint;
	}

	public void setMappoint(String mappoint) {
		this.mappoint = mappoint;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getHousetype() {
		return housetype;
	}

	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
