/*
 * Pairs one page of CarInfoItem bookings with its ListInfoModel. Both fields are null until they
 * are set.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class CarModel implements Serializable {
	private List<CarInfoItem> itemList;
	private ListInfoModel listInfo;

	public List<CarInfoItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<CarInfoItem> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

}
