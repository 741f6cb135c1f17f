/*
 * Holds one national-marketing detail record: string fields plus a list of DetailsStateST entries.
 * Every string getter maps null or empty to "", so views can show the values without null checks.
 * The setters store what they are given unchanged.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

import android.text.TextUtils;

import java.util.List;

/**
 * 全国营销详情数据模型类
 */
public class MarketingDetailsST {
	/** 入驻数据的ID */
	private String id;
	/** 新房的ID */
	private String hid;
	/** 添加该用户的业务员ID */
	private String aduid;
	/** 客户手机 */
	private String ctel;
	/** 区域 */
	private String area;
	private String room;
	private String cname;
	/** 业务员手机 */
	private String adutel;
	/** 业务员姓名 */
	private String aduname;
	/** 楼盘名 */
	private String housename;
	/** 操作后楼盘状态 */
	private List<DetailsStateST> states;

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so this getter, like each string getter
	 * below, never returns null.
	 */
	public String getId() {
		return TextUtils.isEmpty(id) ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHid() {
		return TextUtils.isEmpty(hid) ? "" : hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getAduid() {
		return TextUtils.isEmpty(aduid) ? "" : aduid;
	}

	public void setAduid(String aduid) {
		this.aduid = aduid;
	}

	public String getCtel() {
		return TextUtils.isEmpty(ctel) ? "" : ctel;
	}

	public void setCtel(String ctel) {
		this.ctel = ctel;
	}

	public String getArea() {
		return TextUtils.isEmpty(area) ? "" : area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRoom() {
		return TextUtils.isEmpty(room) ? "" : room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getCname() {
		return TextUtils.isEmpty(cname) ? "" : cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAdutel() {
		return TextUtils.isEmpty(adutel) ? "" : adutel;
	}

	public void setAdutel(String adutel) {
		this.adutel = adutel;
	}

	public String getAduname() {
		return TextUtils.isEmpty(aduname) ? "" : aduname;
	}

	public void setAduname(String aduname) {
		this.aduname = aduname;
	}

	public String getHousename() {
		return TextUtils.isEmpty(housename) ? "" : housename;
	}

	public void setHousename(String housename) {
		this.housename = housename;
	}

	/**
	 * Unlike the string getters, this returns the stored list as is, and it stays null until
	 * setStates is called. The setter keeps the caller's list reference without copying it.
	 */
	public List<DetailsStateST> getStates() {
		return states;
	}

	public void setStates(List<DetailsStateST> states) {
		this.states = states;
	}
}
