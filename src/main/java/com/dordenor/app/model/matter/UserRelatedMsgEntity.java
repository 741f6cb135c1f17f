/*
 * Holds the user side of a user-related message: name, content, numeric ID and type code. The
 * plain getters and setters store values as given, with strings defaulting to null and the ints
 * defaulting to 0.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class UserRelatedMsgEntity implements Serializable{
	private String UserName;

	private String Content;

	private int UserID;

	private int UserType;

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public void setUserID(int UserID) {
		this.UserID = UserID;
	}

	public void setUserType(int UserType) {
		this.UserType = UserType;
	}

	public String getUserName() {
		return UserName;
	}

	public String getContent() {
		return Content;
	}

	public int getUserID() {
		return UserID;
	}

	public int getUserType() {
		return UserType;
	}
}
