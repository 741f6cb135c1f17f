/*
 * Serializable holder for one closing entry that HouseDetailBasicInfo keeps in a list. It has a
 * planned date, an actual date and a detail text, all stored as unparsed strings behind plain
 * accessors.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailBasicInfoClosing implements Serializable {

	/**
	 * 闭盘时间
	 */
	private String ClosingDate;

	/**
	 * 实际闭盘时间
	 */
	private String ActualClosingDate;

	/**
	 * 闭盘事件详情
	 */
	private String ClosingDetail;

	/**
	 * Returned exactly as stored; no date format is checked or parsed.
	 */
	public String getClosingDate() {
		return ClosingDate;
	}

	public void setClosingDate(String ClosingDate) {
		this.ClosingDate = ClosingDate;
	}

	public String getActualClosingDate() {
		return ActualClosingDate;
	}

	public void setActualClosingDate(String ActualClosingDate) {
		this.ActualClosingDate = ActualClosingDate;
	}

	public String getClosingDetail() {
		return ClosingDetail;
	}

	public void setClosingDetail(String ClosingDetail) {
		this.ClosingDetail = ClosingDetail;
	}

}
