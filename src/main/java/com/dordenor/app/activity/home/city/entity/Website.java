/*
 * Maps one row of the b2c_website table for xUtils DbUtils, binding each annotated field to the
 * column of the same name behind plain getters and setters.
 */
package com.dordenor.app.activity.home.city.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "b2c_website")
public class Website {
	private int id;
	@Column(column = "name")
	private String name;
	@Column(column = "areaid")
	private int areaid;
	@Column(column = "websitecode")
	private String websitecode;
	/**
	 * Stored as a boolean column; the JavaBean is-prefix on this name yields the getter isIshot.
	 */
	@Column(column = "ishot")
	private boolean ishot;
	@Column(column = "wid")
	private int wid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getWebsitecode() {
		return websitecode;
	}

	public void setWebsitecode(String websitecode) {
		this.websitecode = websitecode;
	}

	public boolean isIshot() {
		return ishot;
	}

	public void setIshot(boolean ishot) {
		this.ishot = ishot;
	}

	public int getWid() {
		return wid;
	}

	public void setWid(int wid) {
		this.wid = wid;
	}
}
