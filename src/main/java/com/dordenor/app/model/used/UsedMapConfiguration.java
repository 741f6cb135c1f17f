/*
 * Holds six zoom levels, one for each map layer, matching by name the LEVEL_ constants in
 * UsedHouseMapData: city, level-1 area, level-2 area, estate, metro station, and metro plus
 * estate. The values are plain ints. Nothing here checks their order or picks a layer from a zoom
 * value.
 */
package com.dordenor.app.model.used;

import java.io.Serializable;

public class UsedMapConfiguration implements Serializable {
	private int CityInfoZoomLevel;// 城市缩放级别
	private int Level1AreaZoomLevel;// 一级区域缩放级别
	private int Level2AreaZoomLevel;// 二级区域缩放级别
	/**
	 * Pairs by name with LEVEL_XQ_INFO and with the XQList of XQInfo points.
	 */
	private int XQInfoZoomLevel;// 项目聚合级别
	private int MetroStationZoomLevel;// 地铁站缩放级别
	private int MetroAndXQinfoZoomLevel;// 地铁和楼栋/楼盘缩放级别

	public void setCityInfoZoomLevel(int cityInfoZoomLevel) {
		CityInfoZoomLevel = cityInfoZoomLevel;
	}

	public void setLevel1AreaZoomLevel(int level1AreaZoomLevel) {
		Level1AreaZoomLevel = level1AreaZoomLevel;
	}

	public void setLevel2AreaZoomLevel(int level2AreaZoomLevel) {
		Level2AreaZoomLevel = level2AreaZoomLevel;
	}

	public void setXQInfoZoomLevel(int xQInfoZoomLevel) {
		XQInfoZoomLevel = xQInfoZoomLevel;
	}

	public void setMetroStationZoomLevel(int metroStationZoomLevel) {
		MetroStationZoomLevel = metroStationZoomLevel;
	}

	public void setMetroAndXQinfoZoomLevel(int metroAndXQinfoZoomLevel) {
		MetroAndXQinfoZoomLevel = metroAndXQinfoZoomLevel;
	}

	public int getCityInfoZoomLevel() {
		return CityInfoZoomLevel;
	}

	public int getLevel1AreaZoomLevel() {
		return Level1AreaZoomLevel;
	}

	public int getLevel2AreaZoomLevel() {
		return Level2AreaZoomLevel;
	}

	public int getXQInfoZoomLevel() {
		return XQInfoZoomLevel;
	}

	public int getMetroStationZoomLevel() {
		return MetroStationZoomLevel;
	}

	public int getMetroAndXQinfoZoomLevel() {
		return MetroAndXQinfoZoomLevel;
	}

}
