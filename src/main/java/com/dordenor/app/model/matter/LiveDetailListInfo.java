/*
 * Groups a single message (Msg) with a list of further ItemListEntity messages, a ListInfoModel
 * describing that list, and a StatisticsEntity. Every getter and setter just stores and returns
 * the reference.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class LiveDetailListInfo implements Serializable{
	
	/**
	 * Has the same entity type as the ItemList entries but is held separately from that list.
	 */
	private ItemListEntity Msg;
	
	private List<ItemListEntity> ItemList;
	
	private ListInfoModel ListInfo;
	
	private StatisticsEntity Statistics;

	public ItemListEntity getMsg() {
		return Msg;
	}

	public void setMsg(ItemListEntity msg) {
		Msg = msg;
	}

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

	public StatisticsEntity getStatistics() {
		return Statistics;
	}

	public void setStatistics(StatisticsEntity statistics) {
		Statistics = statistics;
	}

}
