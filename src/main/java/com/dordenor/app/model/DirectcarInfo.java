/*
 * Holds three page URLs as plain strings with direct getters and setters; nothing checks that they
 * are set or well formed.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class DirectcarInfo implements Serializable {

	/**
	 * 直通车-规划页面url
	 */
	private String PlanPageUrl;

	/**
	 * 直通车-地图展示页面url
	 */
	private String MapPageUrl;

	/**
	 * 直通车-列表展示页面url
	 */
	private String ListPageUrl;

	public String getPlanPageUrl() {
		return PlanPageUrl;
	}

	public void setPlanPageUrl(String planPageUrl) {
		PlanPageUrl = planPageUrl;
	}

	public String getMapPageUrl() {
		return MapPageUrl;
	}

	public void setMapPageUrl(String mapPageUrl) {
		MapPageUrl = mapPageUrl;
	}

	public String getListPageUrl() {
		return ListPageUrl;
	}

	public void setListPageUrl(String listPageUrl) {
		ListPageUrl = listPageUrl;
	}
}
