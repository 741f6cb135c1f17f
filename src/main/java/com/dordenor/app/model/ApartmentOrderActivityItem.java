/*
 * Serializable entry for one activity or promotion offered on an apartment order, with plain
 * accessors. Amounts and the rate are doubles, and getFormatSalesAmount renders the sales amount
 * with two decimals for display. PromotionCodeID is the only nullable number.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ApartmentOrderActivityItem implements Serializable {

	private int ActivityID;
	private String ActivityImageName;

	/**
	 * Doubles hold the money values, so sums can carry binary rounding error until formatted.
	 */
	private double SalesAmount;
	private double ReduceRate;
	private double ReduceAmount;
	private int EstateID;
	private String EstateName;
	private String DisplayTitle;
	/**
	 * The wrapper type lets an item with no promotion code keep null instead of 0.
	 */
	private Integer PromotionCodeID;

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	public String getActivityImageName() {
		return ActivityImageName;
	}

	public void setActivityImageName(String activityImageName) {
		ActivityImageName = activityImageName;
	}

	public double getSalesAmount() {
		return SalesAmount;
	}

	public void setSalesAmount(double salesAmount) {
		SalesAmount = salesAmount;
	}

	public double getReduceRate() {
		return ReduceRate;
	}

	public void setReduceRate(double reduceRate) {
		ReduceRate = reduceRate;
	}

	public double getReduceAmount() {
		return ReduceAmount;
	}

	public void setReduceAmount(double reduceAmount) {
		ReduceAmount = reduceAmount;
	}

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String estateName) {
		EstateName = estateName;
	}

	public String getDisplayTitle() {
		return DisplayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		DisplayTitle = displayTitle;
	}

	public Integer getPromotionCodeID() {
		return PromotionCodeID;
	}

	public void setPromotionCodeID(Integer promotionCodeID) {
		PromotionCodeID = promotionCodeID;
	}

	/**
	 * Uses the default locale, so 12.5 becomes "12.50", or "12,50" where a comma is the decimal
	 * sign; no grouping separator is added.
	 */
	public String getFormatSalesAmount() {
		return String.format("%.2f", getSalesAmount());
	}
}
