package com.dordenor.app.model;

import com.dordenor.app.model.matter.WBUserEntity;

import java.io.Serializable;

/**
 * Serializing a topic also serializes its WBUser, so WBUserEntity has to be serializable as well.
 */
public class TopicModel implements Serializable {
	private String TopicID;
	private String Name;
	private WBUserEntity WBUser;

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

	public WBUserEntity getWBUser() {
		return WBUser;
	}

	public void setWBUser(WBUserEntity wBUser) {
		WBUser = wBUser;
	}

	
}
