/*
 * Holds one followed user as an int ID, a name and an int type. Each getter carries a JSONField
 * name equal to the capitalized field name, so fastjson uses the keys FollowUserID, FollowUserName
 * and FollowUserType.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FollowUser implements Serializable {
	private int FollowUserID;

	private String FollowUserName;

	private int FollowUserType;

	@JSONField(name = "FollowUserType")
	public int getFollowUserType() {
		return FollowUserType;
	}

	public void setFollowUserType(int followUserType) {
		FollowUserType = followUserType;
	}

	@JSONField(name = "FollowUserName")
	public String getFollowUserName() {
		return FollowUserName;
	}

	public void setFollowUserName(String followUserName) {
		FollowUserName = followUserName;
	}

	@JSONField(name = "FollowUserID")
	public int getFollowUserID() {
		return FollowUserID;
	}

	public void setFollowUserID(int followUserID) {
		FollowUserID = followUserID;
	}

}
