/*
 * Holds one list row for a guide, news or review entry: id, title, summary and imgurl. The fields
 * are exposed only through getters.
 */
package com.dordenor.app.activity.home.information;

/**
 * 导购、资讯、测评列表项
 */
public class NewGuideST {
	private String id;
	private String title;
	private String summary;
	private String imgurl;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getSummary() {
		return summary;
	}
	public String getImgurl() {
		return imgurl;
	}
}
