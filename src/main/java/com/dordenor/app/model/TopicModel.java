package com.dordenor.app.model;

import java.io.Serializable;

/**
 * Serializing a topic also serializes its WBUser, so WBUserModel has to be serializable as well.
 */
public class TopicModel implements Serializable {
	private String TopicID;
	private String Name;
	private WBUserModel WBUser;

	public String getTopicID() {
		return TopicID;
	}

	public void setTopicID(String topicID) {
		TopicID = topicID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public WBUserModel getWBUser() {
		return WBUser;
	}

	public void setWBUser(WBUserModel wBUser) {
		WBUser = wBUser;
	}

	
}
