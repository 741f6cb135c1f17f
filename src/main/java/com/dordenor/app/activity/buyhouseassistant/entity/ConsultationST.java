package com.dordenor.app.activity.buyhouseassistant.entity;

import java.util.ArrayList;
import java.util.List;

/** The analyst's message thread. */
public class ConsultationST {
	private List<MessageList> list;
	public List<MessageList> getList() {
		if (list == null) {
			list = new ArrayList<MessageList>();
		}
		return list;
	}

	public static class MessageList {
		private int type;
		public int getType() {
			return type;
		}
		private String datetime;
		public String getDatetime() {
			return datetime;
		}
		private String avatar;
		public String getAvatar() {
			return avatar;
		}
		private String name;
		public String getName() {
			return name;
		}
		private String leaveamessagecontent;
		public String getLeaveamessagecontent() {
			return leaveamessagecontent;
		}
		private List<QunMessageList> chainmessagelist;
		public List<QunMessageList> getChainmessagelist() {
			if (chainmessagelist == null) {
				chainmessagelist = new ArrayList<QunMessageList>();
			}
			return chainmessagelist;
		}
		private String pic;
		public String getPic() {
			return pic;
		}
		private String message;
		public String getMessage() {
			return message;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}
		public void setMessage(String message) {
			this.message = message;
		}
	}

	/** A linked news item or page inside a message. */
	public static class QunMessageList {
		private String nid;
		public String getNid() {
			return nid;
		}
		private int ntype;
		public int getNtype() {
			return ntype;
		}
		private String pic;
		public String getPic() {
			return pic;
		}
		private String title;
		public String getTitle() {
			return title;
		}
		private String url;
		public String getUrl() {
			return url;
		}
	}
}
