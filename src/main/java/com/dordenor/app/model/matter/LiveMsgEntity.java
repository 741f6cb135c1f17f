/*
 * Carries the live payload of a feed message: image URLs, begin and end times as strings, text, an
 * int live ID, an availability flag, a web URL and sized images. ItemListEntity reads it when
 * TemplateType is 11, taking Content as the repost text and the first Imgs entry as the share
 * image.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class LiveMsgEntity implements Serializable{
	
	/**
	 * Only the first entry is read, by ItemListEntity.getShareImageUrl, and only after it checks
	 * that the list is non-null and non-empty.
	 */
	private List<String> Imgs;

	private String EndTime;

	private String Content;

	/**
	 * Kept as an int here, while ItemListEntity keeps its LiveID as a String and parses it in
	 * getMsgLiveID.
	 */
	private int LiveID;

	private String BeginTime;
	
	/**
	 * Fastjson maps the JSON key IsAvailable onto this field through the annotation.
	 */
	@JSONField(name="IsAvailable")
	private boolean isAvailable;
	
	private String WapUrl;
	
	private List<ImgsWithSizeEntity> ImgsWithSize;

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public String getWapUrl() {
		return WapUrl;
	}

	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}

	public void setImgs(List<String> Imgs) {
		this.Imgs = Imgs;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public void setLiveID(int LiveID) {
		this.LiveID = LiveID;
	}

	public void setBeginTime(String BeginTime) {
		this.BeginTime = BeginTime;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getContent() {
		return Content;
	}

	public int getLiveID() {
		return LiveID;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public List<ImgsWithSizeEntity> getImgsWithSize() {
		return ImgsWithSize;
	}

	public void setImgsWithSize(List<ImgsWithSizeEntity> imgsWithSize) {
		ImgsWithSize = imgsWithSize;
	}
	
}
