/*
 * Holder for a detail response: a page of item entries with its ListInfo paging block, a
 * statistics block, and one more item in Msg of the same type as the list entries. It does not
 * implement Serializable, so it cannot be put in a Bundle as a Serializable.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.util.List;

public class MatterDetailsMessage {

	private List<ItemListEntity> ItemList;
	private StatisticsEntity Statistics;

	private ListInfoModel ListInfo;

	private ItemListEntity Msg;

	public List<ItemListEntity> getItemList() {
		return ItemList;
	}

	public void setItemList(List<ItemListEntity> itemList) {
		ItemList = itemList;
	}

	public StatisticsEntity getStatistics() {
		return Statistics;
	}

	public void setStatistics(StatisticsEntity statistics) {
		Statistics = statistics;
	}

	public ListInfoModel getListInfo() {
		return ListInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}

	public ItemListEntity getMsg() {
		return Msg;
	}

	public void setMsg(ItemListEntity msg) {
		Msg = msg;
	}

}
