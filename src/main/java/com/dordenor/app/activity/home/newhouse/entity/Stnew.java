/*
 * Holds one building news post with title, content, img and publishtime, exposed only through
 * getters.
 */
package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 楼盘动态
 */
public class Stnew {

	private String id;
	private String title;
	private String content;
	private String img;
	private String publishtime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getPublishtime() {
		return publishtime;
	}
}
