/*
 * One selectable filter option: an integer ID, a display string and a checked flag. The flag's
 * accessors are isChecked and setChecked, so bean tools name the property checked.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class RecommendFilterEntity implements Serializable {

	private int FilterID;
	private String FilterValue;
	private boolean IsChecked;

	public boolean isChecked() {
		return IsChecked;
	}

	public void setChecked(boolean isChecked) {
		this.IsChecked = isChecked;
	}

	public int getFilterID() {
		return FilterID;
	}

	public void setFilterID(int filterID) {
		FilterID = filterID;
	}

	public String getFilterValue() {
		return FilterValue;
	}

	public void setFilterValue(String filterValue) {
		FilterValue = filterValue;
	}

}
