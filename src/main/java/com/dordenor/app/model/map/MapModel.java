/*
 * Serializable top-level map result with three parts: the MapBuilding data for the view, a list of
 * FilterGroup entries, and the zoom-level Configuration. Each part is a plain reference that stays
 * null until its setter is called.
 */
package com.dordenor.app.model.map;

import com.dordenor.app.model.FilterGroup;

import java.io.Serializable;
import java.util.List;

public class MapModel implements Serializable {
	private MapBuilding MapData;
	private List<FilterGroup> filterGroups;
	private Configuration Configuration;

	public void setMapData(MapBuilding mapData) {
		MapData = mapData;
	}

	public void setFilterGroups(List<FilterGroup> filterGroups) {
		this.filterGroups = filterGroups;
	}

	public MapBuilding getMapData() {
		return MapData;
	}

	public List<FilterGroup> getFilterGroups() {
		return filterGroups;
	}

	public Configuration getConfiguration() {
		return Configuration;
	}

	public void setConfiguration(Configuration configuration) {
		Configuration = configuration;
	}
}
