/*
 * Holds a user ID, site code, requirement tags, a score and comments for JSON exchange; only the
 * last three carry @JSONField, so userid and sitecode keep their lowercase getter-derived keys.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SeekParam implements Serializable{

	private int userid;
	
	private String sitecode;
	
	/**
	 * An array of tag strings, where Request.requirementTag holds a single String.
	 */
	private String[] RequirementTag;
	/**
	 * Primitive float, so an unset score reads 0.0.
	 */
	private float UserScore;
	private String UserComments;
	
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getSitecode() {
		return sitecode;
	}
	public void setSitecode(String sitecode) {
		this.sitecode = sitecode;
	}
	
	@JSONField(name = "RequirementTag")
	public String[] getRequirementTag() {
		return RequirementTag;
	}
	public void setRequirementTag(String[] requirementTag) {
		RequirementTag = requirementTag;
	}
	
	@JSONField(name = "UserScore")
	public float getUserScore() {
		return UserScore;
	}
	public void setUserScore(float userScore) {
		UserScore = userScore;
	}
	
	@JSONField(name = "UserComments")
	public String getUserComments() {
		return UserComments;
	}
	public void setUserComments(String userComments) {
		UserComments = userComments;
	}
	
}
