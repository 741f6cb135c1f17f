/*
 * Describes one hot topic by its Name and two int counts, MsgCount and CommentCount.
 * ItemListEntity and HotTopicEntities hold lists of it, and nothing here validates the counts.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class HotTopicEntity implements Serializable {

	private String Name;
	private int MsgCount;
	private int CommentCount;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getMsgCount() {
		return MsgCount;
	}
	public void setMsgCount(int msgCount) {
		MsgCount = msgCount;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}
	
}
