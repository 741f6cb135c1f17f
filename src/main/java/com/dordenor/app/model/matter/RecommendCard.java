/*
 * Serializable card for a recommended user: ID, type, follow state, name, title, fan count,
 * avatar, self description, tags, auth description and the latest message, held in the nested
 * Message class with an ID and text. All members are plain fields with getters and setters.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class RecommendCard implements Serializable {

	private int UserID;
	private int UserType;
	/**
	 * Follow state is stored as an int rather than a boolean, so its accessors are getIsFollow and
	 * setIsFollow.
	 */
	private int IsFollow;
	private String UserName;
	private String UserTitle;
	private int FansCount;
	private String Avatar;
	private String SelfInstruction;

	private List<String> Tags;

	private String AuthDescription;

	/**
	 * Null until set; callers must check it before reading the message ID or content.
	 */
	private Message LatestMsg;

	/**
	 * Message is an inner, non-static class: every instance holds a hidden reference to its
	 * enclosing RecommendCard, must be created through an outer instance, and brings that card
	 * along when Java-serialized.
	 */
	public class Message  implements Serializable {
// 1、参数MsgID：该动态的唯一标识。

//　　2、参数Content :文字内容.

		private int MsgID;

		public int getMsgID() {
			return MsgID;
		}

		public void setMsgID(int msgID) {
			MsgID = msgID;
		}

		public String getContent() {
			return Content;
		}

		public void setContent(String content) {
			Content = content;
		}

		private String Content;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(String userTitle) {
		UserTitle = userTitle;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public String getSelfInstruction() {
		return SelfInstruction;
	}

	public void setSelfInstruction(String selfInstruction) {
		SelfInstruction = selfInstruction;
	}

	public String getAuthDescription() {
		return AuthDescription;
	}

	public void setAuthDescription(String authDescription) {
		AuthDescription = authDescription;
	}

	public int getIsFollow() {
		return IsFollow;
	}

	public void setIsFollow(int isFollow) {
		this.IsFollow = isFollow;
	}

	public Message getLatestMsg() {
		return LatestMsg;
	}

	public void setLatestMsg(Message latestMsg) {
		LatestMsg = latestMsg;
	}

	public List<String> getTags() {
		return Tags;
	}

	public void setTags(List<String> tags) {
		Tags = tags;
	}

}
