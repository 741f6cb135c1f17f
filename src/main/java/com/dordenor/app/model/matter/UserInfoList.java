/*
 * Pairs one list of UserInfo items with the ListInfoModel that describes that list. Both are plain
 * references that stay null until their setters run.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * The data object of UserInfo ListInfo.
 * 
 */
public class UserInfoList implements Serializable {
	/**
	 * Stored as given, with no copying, so the list can be empty, null or shared with the caller.
	 */
	private List<UserInfo> ItemList;
	private ListInfoModel ListInfo;

	public void setItemList(List<UserInfo> itemList) {
		ItemList = itemList;
	}

	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}

	public List<UserInfo> getItemList() {
		return ItemList;
	}

	public ListInfoModel getListInfo() {
		return ListInfo;
	}

}
