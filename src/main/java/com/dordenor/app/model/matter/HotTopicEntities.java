/*
 * Pairs a list of HotTopicEntity items with a ListInfoModel for that list. Its getters and setters
 * only store and return the references, with no copying or null checks.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class HotTopicEntities implements Serializable {

	private List<HotTopicEntity> ItemList;
	private ListInfoModel ListInfo;
	public List<HotTopicEntity> getItemList() {
		return ItemList;
	}
	public void setItemList(List<HotTopicEntity> itemList) {
		ItemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return ListInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}
	
}
