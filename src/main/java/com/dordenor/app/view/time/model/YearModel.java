/*
 * Plain holder pairing a day's display text with its value string; both stay null until set.
 */
package com.dordenor.app.view.time.model;

/** One day of the date wheel: the text shown and its value (yyyy-MM-dd). */
public class YearModel {
	private String yearText;
	private String yearValue;

	public String getYearText() {
		return yearText;
	}

	public void setYearText(String yearText) {
		this.yearText = yearText;
	}

	public String getYearValue() {
		return yearValue;
	}

	public void setYearValue(String yearValue) {
		this.yearValue = yearValue;
	}
}
