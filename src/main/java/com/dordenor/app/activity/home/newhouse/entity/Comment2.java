/*
 * Holds one review list row: username, userphoto, content and publishtime, exposed only through
 * getters.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 点评列表项
 */
public class Comment2 {

	private String username;
	private String userphoto;
	private String content;
	private String publishtime;

	public String getUsername() {
		return username;
	}

	public String getUserphoto() {
		return userphoto;
	}

	public String getContent() {
		return content;
	}

	public String getPublishtime() {
		return publishtime;
	}
}
