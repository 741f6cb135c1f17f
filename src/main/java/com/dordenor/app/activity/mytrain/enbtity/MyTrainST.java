/*
 * One tour the user signed up for, with contact fields and the houses it stops at; getters only,
 * so values come from reflection or stay at defaults.
 */
package com.dordenor.app.activity.mytrain.enbtity;

import java.util.List;

/** 我报名的看房直通车 */
public class MyTrainST {
	private String id;
	private String title;
	private String time;
	private int applynumber;
	private int number;
	private String favorable;
	private String name;
	private String phone;
	private String feature;
	/**
	 * houses stays null if never set, so check getHouses before iterating; each entry is a
	 * TrainHousesST.
	 */
	private List<TrainHousesST> houses;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public int getApplynumber() {
		return applynumber;
	}

	public int getNumber() {
		return number;
	}

	public String getFavorable() {
		return favorable;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getFeature() {
		return feature;
	}

	public List<TrainHousesST> getHouses() {
		return houses;
	}
}
