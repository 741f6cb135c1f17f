/*
 * Serializable record for one city on the map: a name, an integer count and a longitude/latitude
 * pair, each with a plain getter and setter. The numeric fields read as zero until they are set.
 */
package com.dordenor.app.model.map;

import java.io.Serializable;

public class CityInfo implements Serializable {
	private String CityName;
	private int Count;
	private double Longitude;
	private double Latitude;

	public String getCityName() {
		return CityName;
	}

	public int getCount() {
		return Count;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setCount(int count) {
		Count = count;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLatitude() {
		return Latitude;
	}
}
