/*
 * Bundles one page of a house list response: the house items, the filter groups on offer, the list
 * paging information and hot keywords. Each getter returns the stored list itself. A list that was
 * never set comes back as null, and a caller's change to a returned list changes this object.
 */
package com.dordenor.app.model.used;

import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class UsedHouseEntity implements Serializable {
	private List<UsedHouseItemEntity> ItemList;
	private List<FilterGroup> filterGroups;
	private ListInfoModel ListInfo;
	private List<HotKeyword> HotKeywords;
	
	public List<UsedHouseItemEntity> getItemList() {
		return ItemList;
	}
	public void setItemList(List<UsedHouseItemEntity> itemList) {
		ItemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return ListInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}
	public List<FilterGroup> getFilterGroups() {
		return filterGroups;
	}
	public void setFilterGroups(List<FilterGroup> filterGroups) {
		this.filterGroups = filterGroups;
	}
	public List<HotKeyword> getHotKeywords() {
		return HotKeywords;
	}
	public void setHotKeywords(List<HotKeyword> hotKeywords) {
		HotKeywords = hotKeywords;
	}
	
	

}
