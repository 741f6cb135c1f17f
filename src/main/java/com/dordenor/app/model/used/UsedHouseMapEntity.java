/*
 * Top-level result of a map house search. MapData gives the layer points and Configuration the
 * zoom level for each layer. FilterGroups, HouseList and ListInfo carry the filters and the paged
 * house list. Fields are only stored and returned, and any part absent from the data stays null.
 */
package com.dordenor.app.model.used;

import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 地图二手房
 * 
 */
public class UsedHouseMapEntity implements Serializable {
	private UsedHouseMapData MapData;
	private UsedMapConfiguration Configuration;
	private List<FilterGroup> FilterGroups;
	private List<UsedHouseItemEntity> HouseList;
	private ListInfoModel ListInfo;

	public UsedHouseMapData getMapData() {
		return MapData;
	}

	public void setMapData(UsedHouseMapData mapData) {
		MapData = mapData;
	}

	public UsedMapConfiguration getConfiguration() {
		return Configuration;
	}

	public void setConfiguration(UsedMapConfiguration configuration) {
		Configuration = configuration;
	}

	public List<FilterGroup> getFilterGroups() {
		return FilterGroups;
	}

	public void setFilterGroups(List<FilterGroup> filterGroups) {
		FilterGroups = filterGroups;
	}

	public List<UsedHouseItemEntity> getHouseList() {
		return HouseList;
	}

	public void setHouseList(List<UsedHouseItemEntity> houseList) {
		HouseList = houseList;
	}

	public ListInfoModel getListInfo() {
		return ListInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}

}
