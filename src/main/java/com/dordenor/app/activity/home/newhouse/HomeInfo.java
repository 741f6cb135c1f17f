/*
 * Carries one home-screen item as a plain bean with a getter and setter for each field.
 */
package com.dordenor.app.activity.home.newhouse;

/** A news item on the home screen; type 1 guide, 2 news, 3 dynamic, 4 review. */
public class HomeInfo {
	private String id;
	/**
	 * An int code whose meanings are listed on the class comment. Nothing here checks it, so any
	 * int can be stored and read back.
	 */
	private int type;
	private String title;
	private String content;
	private String imgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
