/*
 * Plain data holder for adding a queue number (排号): five string fields with getters and setters,
 * with no validation and no defaults. Each getter returns null until its setter has been called.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/**
 * 添加排号数据模型类
 */
public class AddPitchST {
	private String runame;
	private String rutel;
	private String area;
	private String houses;
	private String housetype;

	public String getRuname() {
		return runame;
	}

	public void setRuname(String runame) {
		this.runame = runame;
	}

	public String getRutel() {
		return rutel;
	}

	public void setRutel(String rutel) {
		this.rutel = rutel;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getHouses() {
		return houses;
	}

	public void setHouses(String houses) {
		this.houses = houses;
	}

	public String getHousetype() {
		return housetype;
	}

	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}
}
