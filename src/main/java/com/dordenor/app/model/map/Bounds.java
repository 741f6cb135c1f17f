/*
 * Serializable box given by two Baidu map LatLng corners, south-west and north-east. The class
 * does not check that the corners are ordered or set.
 */
package com.dordenor.app.model.map;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class Bounds implements Serializable{
	private LatLng SouthWest;

	private LatLng NorthEast;

	public LatLng getSouthWest() {
		return SouthWest;
	}

	public LatLng getNorthEast() {
		return NorthEast;
	}

	public void setSouthWest(LatLng southWest) {
		SouthWest = southWest;
	}

	public void setNorthEast(LatLng northEast) {
		NorthEast = northEast;
	}
}
