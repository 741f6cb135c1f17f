/*
 * Adds promotion text, a rank and a start day to the fields inherited from RedBagBase. All three
 * are stored as strings exactly as set, and nothing here parses or orders them.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class RedBagItem extends RedBagBase implements Serializable {

	private String promotionDescription;
	private String rank;
	private String startDay;

	public String getPromotionDescription() {
		return promotionDescription;
	}

	public void setPromotionDescription(String promotionDescription) {
		this.promotionDescription = promotionDescription;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

}
