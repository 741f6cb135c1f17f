/*
 * Serializable record for one map area: its name and numeric id, how many estates it holds, an
 * average price, a longitude/latitude point, and a nested MapLatLng for the nearest estate. Unset
 * int fields read as 0 and unset doubles as 0.0, so a zero coordinate cannot be told apart from a
 * missing one here.
 */
package com.dordenor.app.model.map;

import java.io.Serializable;

public class AreaInfo implements Serializable {
	private String EstateAreaName;
	private int EstateAreaID;
	private int EstateCount;
	private int AveragePrice;
	private double Longitude;
	private double Latitude;
	/**
	 * Kept apart from the area's own Longitude and Latitude; it stays null until setNearestEstate
	 * is called.
	 */
	private MapLatLng NearestEstate;

	public void setNearestEstate(MapLatLng nearestEstate) {
		NearestEstate = nearestEstate;
	}

	public MapLatLng getNearestEstate() {
		return NearestEstate;
	}

	public String getEstateAreaName() {
		return EstateAreaName;
	}

	public int getEstateAreaID() {
		return EstateAreaID;
	}

	public double getLongitude() {
		return Longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public int getEstateCount() {
		return EstateCount;
	}

	public int getAveragePrice() {
		return AveragePrice;
	}

	public void setEstateAreaName(String estateAreaName) {
		EstateAreaName = estateAreaName;
	}

	public void setEstateAreaID(int estateAreaID) {
		EstateAreaID = estateAreaID;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setEstateCount(int estateCount) {
		EstateCount = estateCount;
	}

	public void setAveragePrice(int averagePrice) {
		AveragePrice = averagePrice;
	}
}
