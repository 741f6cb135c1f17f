/*
 * Pairs one page of ArticleInfoItem rows with the ListInfoModel returned alongside them. Both
 * start null until set.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class ArticleInfoList implements Serializable {
	private List<ArticleInfoItem> ItemList;
	private ListInfoModel listInfo;

	public List<ArticleInfoItem> getItemList() {
		return ItemList;
	}

	public void setItemList(List<ArticleInfoItem> itemList) {
		ItemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

}
