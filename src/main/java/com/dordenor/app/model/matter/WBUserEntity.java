/*
 * Holds the profile of the user attached to a feed message: identity, title, avatar, related
 * estate and property type IDs, and message, follow and fan counts. Two booleans, the home-page
 * flag and the follow flag, are bound through fastjson annotations to capitalised JSON keys. Every
 * accessor simply stores or returns its field.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The data object of WBUser.
 * 
 */
public class WBUserEntity implements Serializable {

	/**
	 * Without the annotation, isEnableHome() would name the property enableHome. The annotation
	 * binds the key EnableHome instead. An unset flag reads as false.
	 */
	@JSONField(name="EnableHome")
	private boolean enableHome;
	private String UserTitle;

	private String UserName;

	private int UserID;

	private int UserType;

	private String Avatar;
	
	/**
	 * Binds the key IsFollow to this field, because isFollow() alone would give the bean property
	 * follow.
	 */
	@JSONField(name="IsFollow")
	private boolean isFollow;
	
	/**
	 * The two related IDs default to 0 when not set. Nothing here tells apart 0 as a real ID and 0
	 * as missing.
	 */
	private int RelatedEstateID;
	
	private int RelatedPropertyTypeID;

	/**
	 * The three counters default to 0 and are stored as given, with no check against negative
	 * values.
	 */
	private int MsgCount;

	private int FollowCount;

	private int FansCount;

	public int getMsgCount() {
		return MsgCount;
	}

	public void setMsgCount(int msgCount) {
		MsgCount = msgCount;
	}

	public int getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(int followCount) {
		FollowCount = followCount;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public boolean isEnableHome() {
		return enableHome;
	}

	public void setEnableHome(boolean enableHome) {
		this.enableHome = enableHome;
	}

	public void setUserTitle(String UserTitle) {
		this.UserTitle = UserTitle;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setUserID(int UserID) {
		this.UserID = UserID;
	}

	public void setUserType(int UserType) {
		this.UserType = UserType;
	}

	public void setAvatar(String Avatar) {
		this.Avatar = Avatar;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public String getUserName() {
		return UserName;
	}

	public int getUserID() {
		return UserID;
	}

	public int getUserType() {
		return UserType;
	}

	public String getAvatar() {
		return Avatar;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}

	public int getRelatedEstateID() {
		return RelatedEstateID;
	}

	public void setRelatedEstateID(int relatedEstateID) {
		RelatedEstateID = relatedEstateID;
	}

	public int getRelatedPropertyTypeID() {
		return RelatedPropertyTypeID;
	}

	public void setRelatedPropertyTypeID(int relatedPropertyTypeID) {
		RelatedPropertyTypeID = relatedPropertyTypeID;
	}

	
	
	
}
