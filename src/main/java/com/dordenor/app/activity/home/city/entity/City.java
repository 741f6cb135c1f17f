/*
 * Maps one row of the b2c_websitemanagement table for xUtils DbUtils, binding each annotated field
 * to the column of the same name, and offers only plain getters and setters.
 */
package com.dordenor.app.activity.home.city.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "b2c_websitemanagement")
public class City {
	private int id;
	@Column(column = "cityname")
	private String cityname;
	@Column(column = "citysort")
	private String citysort;
	@Column(column = "areaid")
	private int areaid;
	@Column(column = "pid")
	private int pid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCitysort() {
		return citysort;
	}

	public void setCitysort(String citysort) {
		this.citysort = citysort;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
