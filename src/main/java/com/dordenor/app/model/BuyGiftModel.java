/*
 * Holds one page of gift entries. ListInfoModel goes with the page, and itemList groups RedBagItem
 * lists by a start-day string.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class BuyGiftModel implements Serializable {
	private ListInfoModel listInfo;
	private List<RedBagItems> itemList;

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	public List<RedBagItems> getItemList() {
		return itemList;
	}

	public void setItemList(List<RedBagItems> itemList) {
		this.itemList = itemList;
	}

	/**
	 * RedBagItems is a non-static inner class, so each instance holds a hidden reference to an
	 * enclosing BuyGiftModel. Java serialization of an instance therefore also writes that
	 * enclosing model.
	 */
	public class RedBagItems implements Serializable {
		private String startDay;
		private List<RedBagItem> redBagItems;

		public String getStartDay() {
			return startDay;
		}

		public void setStartDay(String startDay) {
			this.startDay = startDay;
		}

		public List<RedBagItem> getRedBagItems() {
			return redBagItems;
		}

		public void setRedBagItems(List<RedBagItem> redBagItems) {
			this.redBagItems = redBagItems;
		}

	}

}
