/*
 * Pairs a list of HouseDetailReviewsInfo items with a ListInfoModel, the same two-field shape as
 * RequestList; both fields start null until set.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class ReviewsListModel implements Serializable{
	
	private List<HouseDetailReviewsInfo> itemList;
	private ListInfoModel listInfo;

	public List<HouseDetailReviewsInfo> getItemList() {
		return itemList;
	}
	public void setItemList(List<HouseDetailReviewsInfo> itemList) {
		this.itemList = itemList;
	}
	public ListInfoModel getListInfo() {
		return listInfo;
	}
	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}
}
