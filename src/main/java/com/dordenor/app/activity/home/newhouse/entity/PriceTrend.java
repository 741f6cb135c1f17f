/*
 * Holds one point of a new-home price trend: the average price as a float and the time of that
 * price change, kept as the text it was received as.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 新房价格走势
 *
 */
public class PriceTrend {
	/**
	 * 平均价格
	 */
	private float AveragePrice;
	/**
	 * 价格调整时间
	 */
	private String AdjustTime;
	
	public float getAveragePrice() {
		return AveragePrice;
	}
	public void setAveragePrice(float averagePrice) {
		AveragePrice = averagePrice;
	}
	public String getAdjustTime() {
		return AdjustTime;
	}
	public void setAdjustTime(String adjustTime) {
		AdjustTime = adjustTime;
	}
	
}
