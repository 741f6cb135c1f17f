/*
 * Gives read-only access to the detail of one line: it has getters and no setters, so callers
 * cannot change a value once the object exists.
 */
package com.dordenor.app.entity;

import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentHousesST;

import java.util.List;

/**
 * 看房直通车线路详情
 */
public class TrainMinuteST {
	private String castid;
	private String title;
	private String feature;
	private String favorable;
	private String gathertime;
	private String number;
	private String area;
	private int average;
	private String phone;
	/**
	 * Its elements are CommentHousesST objects, a different type from the TrainHouseST list that
	 * ThroughTrainST uses.
	 */
	private List<CommentHousesST> house;

	public String getCastid() {
		return castid;
	}
	public String getTitle() {
		return title;
	}
	public String getFeature() {
		return feature;
	}
	public String getFavorable() {
		return favorable;
	}
	public String getGathertime() {
		return gathertime;
	}
	public String getNumber() {
		return number;
	}
	public String getArea() {
		return area;
	}
	public int getAverage() {
		return average;
	}
	public String getPhone() {
		return phone;
	}
	public List<CommentHousesST> getHouse() {
		return house;
	}
}
