/*
 * Pairs aid with a list of GroupBuy entries; both are read-only and stay null if never set.
 */
package com.dordenor.app.entity;

import com.dordenor.app.activity.home.taofavorable.entity.GroupBuy;

import java.util.List;

/** 楼盘的团购活动：活动id及其团购列表 */
public class GroupBuyMessage {
	private String aid;
	private List<GroupBuy> list;

	public String getAid() {
		return aid;
	}

	public List<GroupBuy> getList() {
		return list;
	}
}
