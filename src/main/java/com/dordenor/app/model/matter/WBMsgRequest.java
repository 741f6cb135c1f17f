/*
 * Carries the values for a follow or unfollow action on a message: message ID, a flag choosing the
 * action, and the target user's ID and name. The constants define the two flag values. The getters
 * carry fastjson names, so serialized keys keep their capitalised form.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

public class WBMsgRequest {
	/**
	 * FollowFlag takes 0 to cancel and 1 to add. setFollowFlag accepts any int without checking.
	 */
	public static final int FOLLOW_CANCEL_FOLLOW = 0;
	public static final int FOLLOW_ADD_FOLLOW = 1;
	private int MsgID;
	private int FollowFlag;
	private int FollowUserID;
	private String FollowUserName;
	
	
	/**
	 * The getter annotation fixes the output key as MsgID, rather than a name derived from the
	 * getter. The same holds for the other three annotated getters.
	 */
	@JSONField(name = "MsgID")
	public int getMsgID() {
		return MsgID;
	}

	public void setMsgID(int msgID) {
		MsgID = msgID;
	}
	
	@JSONField(name = "FollowFlag")
	public int getFollowFlag() {
		return FollowFlag;
	}

	public void setFollowFlag(int followFlag) {
		FollowFlag = followFlag;
	}

	@JSONField(name = "FollowUserID")
	public int getFollowUserID() {
		return FollowUserID;
	}
	
	public void setFollowUserID(int followUserID) {
		FollowUserID = followUserID;
	}

	@JSONField(name = "FollowUserName")
	public String getFollowUserName() {
		return FollowUserName;
	}
	
	public void setFollowUserName(String followUserName) {
		FollowUserName = followUserName;
	}

	
	
}
