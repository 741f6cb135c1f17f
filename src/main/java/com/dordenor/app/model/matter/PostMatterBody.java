/*
 * Serializable request body for posting a message: title and content, image lists, root and repost
 * message IDs, a live ID, begin and end times, an anonymity flag and a geo location. Every getter
 * is annotated with JSONField, so fastjson writes each value under its capitalized field name.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class PostMatterBody implements Serializable {

	private String Title;
	/**
	 * The int IDs default to 0 when no setter is called, and that 0 is written like any other
	 * value.
	 */
	private int RootMsgID;
	private int RepostMsgID;
	private int LiveID;
	/**
	 * Times are kept as strings; no format is parsed or checked here.
	 */
	private String BeginTime;
	private String EndTime;
	private List<String> Imgs;
	private boolean IsAnonymous;
	private GeoEntity Geo;

	private String Content;
	
	
	private List<ImgsWithSizeEntity> ImgsWithSize ;
	
	
	 @JSONField(name = "ImgsWithSize")
	public List<ImgsWithSizeEntity> getImgsWithSize() {
		return ImgsWithSize;
	}

	public void setImgsWithSize(List<ImgsWithSizeEntity> imgsWithSize) {
		ImgsWithSize = imgsWithSize;
	}

	@JSONField(name = "BeginTime")
	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	@JSONField(name = "EndTime")
	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	@JSONField(name = "LiveID")
	public int getLiveID() {
		return LiveID;
	}

	public void setLiveID(int liveID) {
		LiveID = liveID;
	}

	@JSONField(name = "RootMsgID")
	public int getRootMsgID() {
		return RootMsgID;
	}

	public void setRootMsgID(int rootMsgID) {
		RootMsgID = rootMsgID;
	}

	@JSONField(name = "RepostMsgID")
	public int getRepostMsgID() {
		return RepostMsgID;
	}

	public void setRepostMsgID(int repostMsgID) {
		RepostMsgID = repostMsgID;
	}

	@JSONField(name = "Imgs")
	public List<String> getImgs() {
		return Imgs;
	}

	public void setImgs(List<String> imgs) {
		Imgs = imgs;
	}

	/**
	 * The accessor pair is isAnonymous and setAnonymous, so bean tools see a property named
	 * anonymous, while the annotation writes the key IsAnonymous.
	 */
	@JSONField(name = "IsAnonymous")
	public boolean isAnonymous() {
		return IsAnonymous;
	}

	public void setAnonymous(boolean isAnonymous) {
		IsAnonymous = isAnonymous;
	}

	@JSONField(name = "Geo")
	public GeoEntity getGeo() {
		return Geo;
	}

	public void setGeo(GeoEntity geo) {
		Geo = geo;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	/**
	 * Only calls super, so every field keeps its Java default: null objects, 0 ints and false.
	 */
	public PostMatterBody() {
		super();
		
		
	}
	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
