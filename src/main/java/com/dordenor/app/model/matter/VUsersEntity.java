/*
 * Describes a single listed user: name, ID, type, title, avatar, tags, an authorisation
 * description and a new-message count. Two fastjson-annotated boolean flags record the follow and
 * fan relations. The accessors store and return values without checks or copying.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The data object of VUsers.
 * 
 */
public class VUsersEntity implements Serializable {
	private String UserName;
	/**
	 * This annotation names the key isFollow with a lower-case first letter, while the IsFans
	 * annotation below is capitalised. Each key is bound as written.
	 */
	@JSONField(name = "isFollow")
	private boolean isFollow;
	@JSONField(name = "IsFans")
	private boolean isFans;
	private int UserID;
	private String UserTitle;
	/**
	 * Defaults to 0 when absent from the source data or never set.
	 */
	private int NewMsgCount;
	private int UserType;
	private String Avatar;
	/**
	 * The tag list is kept by reference. Changes made through getTags are seen by every holder of
	 * this object.
	 */
	private List<String> Tags;
	private String AuthDescription;
	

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

	public void setTags(List<String> Tags) {
		this.Tags = Tags;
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

	public List<String> getTags() {
		return Tags;
	}

	public boolean isFollow() {
		return isFollow;
	}
	
	public void setFollow(boolean isFollow){
		this.isFollow = isFollow;
	}

	public boolean isFans() {
		return isFans;
	}

	public void setFans(boolean isFans) {
		this.isFans = isFans;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(String userTitle) {
		UserTitle = userTitle;
	}

	public String getAuthDescription() {
		return AuthDescription;
	}

	public void setAuthDescription(String authDescription) {
		AuthDescription = authDescription;
	}

	public int getNewMsgCount() {
		return NewMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		NewMsgCount = newMsgCount;
	}
	
}
