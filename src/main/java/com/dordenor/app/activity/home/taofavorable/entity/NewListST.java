/*
 * Groups live market-news items under one timespan. Each MyList entry carries the item's text,
 * image and a type code whose meanings are listed on its field comment.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

import java.util.List;

/**
 * 楼市直播：一个时间段的资讯
 */
public class NewListST {
	private String timespan;
	private List<MyList> list;

	public String getTimespan() {
		return timespan;
	}
	public List<MyList> getList() {
		return list;
	}

	/**
	 * A static nested class, so entries can be created without a NewListST instance.
	 */
	public static class MyList {
		private String id;
		private String title;
		private String summary;
		private String content;
		private String imgurl;
		private int type;// 1导购 2资讯 3动态 4测评

		public String getId() {
			return id;
		}
		public String getTitle() {
			return title;
		}
		public String getSummary() {
			return summary;
		}
		public String getContent() {
			return content;
		}
		public String getImgurl() {
			return imgurl;
		}
		public int getType() {
			return type;
		}
	}
}
