/*
 * Maps rows of the b2c_websitevestin table to objects through the xUtils database annotations,
 * pairing a wid with an areaid.
 */
package com.dordenor.app.activity.home.city.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/** An area served by a website. */
@Table(name = "b2c_websitevestin")
public class WebsiteVestin {
	private int id;
	@Column(column = "wid")
	private int wid;
	@Column(column = "areaid")
	private int areaid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWid() {
		return wid;
	}

	public void setWid(int wid) {
		this.wid = wid;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
}
