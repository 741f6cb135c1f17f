/*
 * Serializable holder for one opening entry that HouseDetailBasicInfo keeps in a list. It has a
 * planned date, an actual date and a detail text, all unparsed strings.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * 开盘相关model
 */
@SuppressWarnings("serial")
public class HouseDetailBasicInfoOpening implements Serializable {

	/**
	 * 开盘时间
	 */
	private String OpeningDate;

	/**
	 * 实际开盘时间
	 */
	private String ActualOpeningDate;

	/**
	 * 开盘事件详情
	 */
	private String OpeningDetail;

	public String getOpeningDate() {
		return OpeningDate;
	}

	public void setOpeningDate(String OpeningDate) {
		this.OpeningDate = OpeningDate;
	}

	/**
	 * The actual date is stored apart from the planned one, and either may be null independently.
	 */
	public String getActualOpeningDate() {
		return ActualOpeningDate;
	}

	public void setActualOpeningDate(String ActualOpeningDate) {
		this.ActualOpeningDate = ActualOpeningDate;
	}

	public String getOpeningDetail() {
		return OpeningDetail;
	}

	public void setOpeningDetail(String OpeningDetail) {
		this.OpeningDetail = OpeningDetail;
	}
	

}
