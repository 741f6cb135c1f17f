/*
 * Holds one metro station point for the map view: its position, the line ID and name it belongs
 * to, and a count of nearby buildings or projects, all stored and returned as given.
 */
package com.dordenor.app.model.used;

import java.io.Serializable;

public class MetroStationInfo implements Serializable {
	/**
	 * Coordinates are primitive doubles, so a station whose data never set them reads 0.0 rather
	 * than null.
	 */
	private double Longitude;// 经度
	private double Latitude;// 纬度
	private String TrackTrafficID;// 地铁线路编号
	private String TrackTrafficName;// 地铁线路名称
	private int HouseCount;//地铁附近楼栋或楼盘个数
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public void setTrackTrafficID(String trackTrafficID) {
		TrackTrafficID = trackTrafficID;
	}
	public void setTrackTrafficName(String trackTrafficName) {
		TrackTrafficName = trackTrafficName;
	}
	public void setHouseCount(int houseCount) {
		HouseCount = houseCount;
	}
	public String getTrackTrafficID() {
		return TrackTrafficID;
	}
	public String getTrackTrafficName() {
		return TrackTrafficName;
	}
	public int getHouseCount() {
		return HouseCount;
	}
	
	
}
