/*
 * Serializable model for a user home page: one page of item entries, its ListInfo paging data and
 * the user's UserInfo.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class MatterUserHomeInfo implements Serializable {

	
	
	
	private List<ItemListEntity> ItemList ;
	
	private ListInfoModel ListInfo;

	/**
	 * This field shares its type's simple name, so inside this class the bare name UserInfo in an
	 * expression refers to this field.
	 */
	private UserInfo UserInfo;
	
	
	public UserInfo getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		UserInfo = userInfo;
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
	
	
	
	
	
	
	
	
	

}
