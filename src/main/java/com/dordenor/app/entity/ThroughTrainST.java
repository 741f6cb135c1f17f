/*
 * Holds one bus line as plain fields whose getters and setters store and return values unchanged.
 * The line's buildings are the TrainHouseST objects kept in house.
 */
package com.dordenor.app.entity;

import java.util.List;

/** A house-viewing bus line. */
public class ThroughTrainST {
	private String castid;
	private String title;
	private String feature;
	/**
	 * Held as an int here, while TrainMinuteST keeps favorable and number as Strings, so moving a
	 * value between the two types needs a conversion.
	 */
	private int favorable;
	private String gathertime;
	private int number;
	private List<TrainHouseST> house;

	public String getCastid() {
		return castid;
	}

	public void setCastid(String castid) {
		this.castid = castid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public int getFavorable() {
		return favorable;
	}

	public void setFavorable(int favorable) {
		this.favorable = favorable;
	}

	public String getGathertime() {
		return gathertime;
	}

	public void setGathertime(String gathertime) {
		this.gathertime = gathertime;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public List<TrainHouseST> getHouse() {
		return house;
	}

	public void setHouse(List<TrainHouseST> house) {
		this.house = house;
	}
}
