/*
 * Holds the layer data for the used-house map search: city info, two tiers of area lists, metro
 * stations, estates, and an int ModelType. The LEVEL_ constants name the values 0 to 5, one for
 * each kind of layer held here. No code in this class compares ModelType to them.
 */
package com.dordenor.app.model.used;

import com.dordenor.app.model.map.CityInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房地图找房
 * 
 */
public class UsedHouseMapData implements Serializable {

	public static final int LEVEL_CITY_INFO = 0;// 根据缩放级别加载城市数据
	public static final int LEVEL_LEVEL_1 = 1;// 根据缩放级别加载域乡数据
	public static final int LEVEL_LEVEL_2 = 2;// 根据缩放级别加载板块数据
	public static final int LEVEL_XQ_INFO = 3;// 根据缩放级别加载小区数据
	public static final int LEVEL_METRO_STATION_INFO = 4;// 根据缩放级别加载地铁站数据
	public static final int LEVEL_METRO_STATION_AND_XQ_INFO = 5;// 根据缩放级别加载地铁和小区数据

	/**
	 * CityInfo and MetroStationInfo are fields named exactly like their types, which obscures the
	 * type name inside this class. Where a simple name could mean either, Java reads it as the
	 * field, so static members of those types need a qualified name here.
	 */
	private CityInfo CityInfo;// 城市信息
	private List<UsedAreaInfo> Level1AreaInfo;// 域乡区域
	private List<UsedAreaInfo> Level2AreaInfo;// 板块区域
	private List<MetroStationInfo> MetroStationInfo;// 地铁站列表
	private List<XQInfo> XQList;// 小区列表
	private int ModelType;// 返回类型

	public CityInfo getCityInfo() {
		return CityInfo;
	}

	public void setCityInfo(CityInfo cityInfo) {
		CityInfo = cityInfo;
	}

	public List<UsedAreaInfo> getLevel1AreaInfo() {
		return Level1AreaInfo;
	}

	public void setLevel1AreaInfo(List<UsedAreaInfo> level1AreaInfo) {
		Level1AreaInfo = level1AreaInfo;
	}

	public List<UsedAreaInfo> getLevel2AreaInfo() {
		return Level2AreaInfo;
	}

	public void setLevel2AreaInfo(List<UsedAreaInfo> level2AreaInfo) {
		Level2AreaInfo = level2AreaInfo;
	}

	public List<MetroStationInfo> getMetroStationInfo() {
		return MetroStationInfo;
	}

	public void setMetroStationInfo(List<MetroStationInfo> metroStationInfo) {
		MetroStationInfo = metroStationInfo;
	}

	public List<XQInfo> getXQList() {
		return XQList;
	}

	public void setXQList(List<XQInfo> xQList) {
		XQList = xQList;
	}

	public int getModelType() {
		return ModelType;
	}

	public void setModelType(int modelType) {
		ModelType = modelType;
	}

}
