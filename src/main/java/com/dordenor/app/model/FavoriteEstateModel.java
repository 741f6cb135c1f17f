/*
 * Holds one page of favorites: itemList carries FavoriteModel entries and listInfo the
 * ListInfoModel sent with them. Both start null and are returned as stored.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class FavoriteEstateModel implements Serializable{
	
	private List<FavoriteModel> itemList;
	public List<FavoriteModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<FavoriteModel> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	private ListInfoModel listInfo;
	
}
