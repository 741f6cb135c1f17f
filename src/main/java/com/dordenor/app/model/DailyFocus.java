/*
 * Holds one focus item's title, description, image, link target and type, sort and client codes,
 * as boxed numbers and strings with plain accessors, so any unset field reads back as null.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * 首页焦点其他相关实体模型
 */
public class DailyFocus implements Serializable {

	private Integer HomeDailyFocusID;
	private Integer ArticleID;
	private String DailyFocusItemTitle;
	private String DailyFocusItemDesc;
	private String TargetURL;
	private Integer ItemType;
	/**
	 * Boxed, so a comparator that unboxes SortIndex throws NullPointerException for an item whose
	 * index was never set.
	 */
	private Integer SortIndex;
	private Integer ClientType;
	private String DailyFocusItemImage;

	public Integer getHomeDailyFocusID() {
		return HomeDailyFocusID;
	}

	public void setHomeDailyFocusID(Integer homeDailyFocusID) {
		HomeDailyFocusID = homeDailyFocusID;
	}

	/**
	 * Declared to return Object although the field and setter use Integer, so callers must cast
	 * the result back to Integer to use it as a number.
	 */
	public Object getArticleID() {
		return ArticleID;
	}

	public void setArticleID(Integer articleID) {
		ArticleID = articleID;
	}

	public String getDailyFocusItemTitle() {
		return DailyFocusItemTitle;
	}

	public void setDailyFocusItemTitle(String dailyFocusItemTitle) {
		DailyFocusItemTitle = dailyFocusItemTitle;
	}

	public String getDailyFocusItemDesc() {
		return DailyFocusItemDesc;
	}

	public void setDailyFocusItemDesc(String dailyFocusItemDesc) {
		DailyFocusItemDesc = dailyFocusItemDesc;
	}

	public String getTargetURL() {
		return TargetURL;
	}

	public void setTargetURL(String targetURL) {
		TargetURL = targetURL;
	}

	public Integer getItemType() {
		return ItemType;
	}

	public void setItemType(Integer itemType) {
		ItemType = itemType;
	}

	public Integer getSortIndex() {
		return SortIndex;
	}

	public void setSortIndex(Integer sortIndex) {
		SortIndex = sortIndex;
	}

	public Integer getClientType() {
		return ClientType;
	}

	public void setClientType(Integer clientType) {
		ClientType = clientType;
	}

	public String getDailyFocusItemImage() {
		return DailyFocusItemImage;
	}

	public void setDailyFocusItemImage(String dailyFocusItemImage) {
		DailyFocusItemImage = dailyFocusItemImage;
	}
}
