/*
 * Serializable bean holding message IDs for a reply, a root and a related message, two flags and a
 * text body; each public getter carries a JSONField annotation, so fastjson writes each value
 * under its capitalized field name.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MatterCommentRequestInfo implements Serializable {

	
	private int ReplyMsgID;
	private boolean IsRepost;
	private boolean IsReply;
	private int RootMsgID;
	private int RelatedMsgID;
	private String Content;
	@JSONField(name = "ReplyMsgID")
	public int getReplyMsgID() {
		return ReplyMsgID;
	}
	public void setReplyMsgID(int replyMsgID) {
		ReplyMsgID = replyMsgID;
	}
	
	/**
	 * Reads IsRepost and changes nothing despite the set prefix; without a get or is prefix,
	 * fastjson does not treat it as a property.
	 */
	public boolean setIsRepost() {
		return IsRepost;
	}
	@JSONField(name = "IsRepost")
	public boolean getIsRepost() {
		return IsRepost;
	}
	public void setIsRepost(boolean isRepost) {
		IsRepost = isRepost;
	}
	@JSONField(name = "IsReply")
	public boolean getIsReply() {
		return IsReply;
	}
	public void setIsReply(boolean isReply) {
		IsReply = isReply;
	}
	@JSONField(name = "RootMsgID")
	public int getRootMsgID() {
		return RootMsgID;
	}
	public void setRootMsgID(int rootMsgID) {
		RootMsgID = rootMsgID;
	}
	public void setRelatedMsgID(int RelatedMsgID) {
		this.RelatedMsgID = RelatedMsgID;
	}
	public void setContent(String Content) {
		this.Content = Content;
	}
	
	@JSONField(name = "RelatedMsgID")
	public int getRelatedMsgID() {
		return RelatedMsgID;
	}
	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}
	
	
	
	
	
}
