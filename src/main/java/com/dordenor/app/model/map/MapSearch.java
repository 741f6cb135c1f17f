/*
 * Extends HouseSearchFilter with map search inputs: a zoom level and a Bounds box. It declares its
 * own private PropertyTypeID and overrides both of its accessors, so calls made through a
 * HouseSearchFilter reference reach the field declared here.
 */
package com.dordenor.app.model.map;

import com.dordenor.app.model.HouseSearchFilter;

import java.io.Serializable;

public class MapSearch extends HouseSearchFilter implements Serializable {
	@Override
	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	@Override
	public void setPropertyTypeID(int propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public int getMapZoomLevel() {
		return MapZoomLevel;
	}

	public void setMapZoomLevel(int mapZoomLevel) {
		MapZoomLevel = mapZoomLevel;
	}

	public Bounds getBounds() {
		return Bounds;
	}

	public void setBounds(Bounds bounds) {
		Bounds = bounds;
	}

	private int PropertyTypeID;
	private int MapZoomLevel;
	private Bounds Bounds;
}
