/*
 * One page of item entries with its ListInfo paging data; unlike most models here, it does not
 * implement Serializable.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.util.List;

public class MessageListEntity {
	private List<ItemListEntity> ItemList;
	private ListInfoModel ListInfo;

	public List<ItemListEntity> getItemList() {
		return ItemList;
	}

	public void setItemList(List<ItemListEntity> itemList) {
		ItemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return ListInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}

}
