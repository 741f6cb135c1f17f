/*
 * Holds a single hot search keyword, readable through its getter only.
 */
package com.dordenor.app.activity.search.po;

/** 热门搜索词 */
public class SearchHot {
	private String keyword;

	public String getKeyword() {
		return keyword;
	}
}
