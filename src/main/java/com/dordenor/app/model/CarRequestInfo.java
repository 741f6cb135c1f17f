/*
 * Carries one pickup subscription request: a start place with its latitude and longitude, an
 * estate ID and a subscribe time, each held in its own getter and setter pair. The fastjson
 * annotations on the getters fix each JSON key to the capitalized field name.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 訂閱接車請求實體
 * 
 *
 */
public class CarRequestInfo implements Serializable {
	
	
	private String StartPlace;
	private double StartPlaceLatitude;
	private double StartPlaceLongitude;
	private int EstateID;
	/**
	 * Primitive fields read as 0 when never set, so a zero coordinate, ID or time cannot be told
	 * apart from a missing one.
	 */
	private long SubscribeTime;
	
	
	@JSONField(name = "StartPlace")
	public String getStartPlace() {
		return StartPlace;
	}
	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}
	
	
	@JSONField(name = "StartPlaceLatitude")
	public double getStartPlaceLatitude() {
		return StartPlaceLatitude;
	}
	public void setStartPlaceLatitude(double startPlaceLatitude) {
		StartPlaceLatitude = startPlaceLatitude;
	}
	
	
	@JSONField(name = "StartPlaceLongitude")
	public double getStartPlaceLongitude() {
		return StartPlaceLongitude;
	}
	public void setStartPlaceLongitude(double startPlaceLongitude) {
		StartPlaceLongitude = startPlaceLongitude;
	}
	
	
	@JSONField(name = "EstateID")
	public int getEstateID() {
		return EstateID;
	}
	public void setEstateID(int estateID) {
		EstateID = estateID;
	}
	
	
	@JSONField(name = "SubscribeTime")
	public long getSubscribeTime() {
		return SubscribeTime;
	}
	public void setSubscribeTime(long subscribeTime) {
		SubscribeTime = subscribeTime;
	}
	
}
