package com.dordenor.app.activity.home.city.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/** A business district, inside an area. */
@Table(name = "b2c_business")
public class Business {
	private int id;
	@Column(column = "name")
	private String name;
	@Column(column = "areaid")
	private int areaid;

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
}
