/*
 * Holds one driver task entry with its order, start and arrival times, estate details and price
 * figures, read and written only through plain accessors.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarTaskItem implements Serializable{

	/**
	 * Every numeric field uses a wrapper type, so a value that is never set stays null rather than
	 * 0; unboxing such a value into an int or boolean throws NullPointerException.
	 */
	private Integer DriverTaskID;
	private Integer OrderID;
	/**
	 * Start and arrival times are kept as strings exactly as received; nothing here parses or
	 * checks their format.
	 */
	private String StartTime;
	private String ArriveTime;
	private Integer EstateID;
	private String Comments;
	private String EstateName;
	private String SecondDomainName;
	private Integer AveragePrice;
	/**
	 * Only this field carries an explicit JSON name, which fixes its key as IsDefaultPrice; the
	 * other properties take whatever key the serializer derives from their accessors.
	 */
	@JSONField(name = "IsDefaultPrice")
	private Boolean IsDefaultPrice;
	private Integer RoomMinPrice;//房間價格
	public Integer getDriverTaskID() {
		return DriverTaskID;
	}
	public void setDriverTaskID(Integer driverTaskID) {
		DriverTaskID = driverTaskID;
	}
	public Integer getOrderID() {
		return OrderID;
	}
	public void setOrderID(Integer orderID) {
		OrderID = orderID;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getArriveTime() {
		return ArriveTime;
	}
	public void setArriveTime(String arriveTime) {
		ArriveTime = arriveTime;
	}
	public Integer getEstateID() {
		return EstateID;
	}
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	
	public String getEstateName() {
		return EstateName;
	}
	public void setEstateName(String estateName) {
		EstateName = estateName;
	}
	public String getSecondDomainName() {
		return SecondDomainName;
	}
	public void setSecondDomainName(String secondDomainName) {
		SecondDomainName = secondDomainName;
	}
	public Integer getAveragePrice() {
		return AveragePrice;
	}
	public void setAveragePrice(Integer averagePrice) {
		AveragePrice = averagePrice;
	}
	public Integer getRoomMinPrice() {
		return RoomMinPrice;
	}
	public void setRoomMinPrice(Integer roomMinPrice) {
		RoomMinPrice = roomMinPrice;
	}
	public Boolean getIsDefaultPrice() {
		return IsDefaultPrice;
	}
	public void setIsDefaultPrice(Boolean isDefaultPrice) {
		IsDefaultPrice = isDefaultPrice;
	}
}
