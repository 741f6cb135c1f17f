/*
 * Read-only pair of an int type and a title, set by reflection or left at defaults.
 */
package com.dordenor.app.entity;

/**
 * 新房推荐：type 1 新开盘 2 团购
 */
public class Recommend {

	private int type;
	private String title;

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
