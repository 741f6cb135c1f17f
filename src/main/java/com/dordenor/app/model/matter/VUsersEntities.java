/*
 * Pairs one list of VUsersEntity items with the ListInfoModel that describes it. Both are stored
 * by reference through plain setters and read back unchanged.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * The data object of VUsers.
 * 
 */
public class VUsersEntities implements Serializable {
	
	/**
	 * Null until setItemList runs. An empty list and a missing list are therefore separate states.
	 */
	private List<VUsersEntity> ItemList;

	private ListInfoModel ListInfo;

	public List<VUsersEntity> getItemList() {
		return ItemList;
	}

	public void setItemList(List<VUsersEntity> itemList) {
		ItemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return ListInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}

	
}
