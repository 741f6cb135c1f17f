/*
 * Holds a city's name, a count and the list of MapArea entries for the map, read only through
 * getters.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import java.util.List;

/**
 * 地图找房：城市及各区域楼盘
 */
public class MapCity {

	private String cityname;
	private int count;
	private List<MapArea> arealist;

	public String getCityname() {
		return cityname;
	}

	public int getCount() {
		return count;
	}

	public List<MapArea> getArealist() {
		return arealist;
	}
}
