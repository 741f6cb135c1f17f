/*
 * Holds one review of a building or unit layout: username, headimg, content, customertime and
 * publishtime, all read through getters.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 楼盘/户型点评
 */
public class Comment {

	private String username;
	private String headimg;
	private String content;
	private String customertime;
	private String publishtime;

	public String getUsername() {
		return username;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getContent() {
		return content;
	}

	public String getCustomertime() {
		return customertime;
	}

	public String getPublishtime() {
		return publishtime;
	}
}
