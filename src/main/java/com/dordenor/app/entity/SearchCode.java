/*
 * One row of the search history table managed through xUtils; searchCode is stored in the column
 * named code.
 */
package com.dordenor.app.entity;

import com.lidroid.xutils.db.annotation.Column;

/** 搜索历史 */
public class SearchCode {
	private int id;
	@Column(column = "code")
	private String searchCode;

	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}
}
