/*
 * Plain mutable holder for a push message's extras, with a getter and setter per field.
 * messageType and childMsgType are raw ints with no constants defined here, and unset fields read
 * as 0 or null.
 */
package com.dordenor.app.activity.push;

/** A push message's extras. */
public class PushModel {
	private int messageType;
	private int childMsgType;
	/**
	 * The String setters store what they are given, null included, with no trimming or checking.
	 */
	private String id;
	private String imgUrl;
	private String title;
	private String content;

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getChildMsgType() {
		return childMsgType;
	}

	public void setChildMsgType(int childMsgType) {
		this.childMsgType = childMsgType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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
}
