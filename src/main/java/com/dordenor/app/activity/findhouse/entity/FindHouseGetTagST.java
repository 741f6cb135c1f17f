package com.dordenor.app.activity.findhouse.entity;

public class FindHouseGetTagST {
	private String tags;
	public String getTags() {
		return tags;
	}
}
