/*
 * Pairs a group name with its list of HomeModuleInfo entries. Both start null and are returned as
 * stored, and the shape matches GroupedServiceModule field for field.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页服务模块之二手房服务
 */
public class GroupedESFServiceModules implements Serializable {

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public List<HomeModuleInfo> getItems() {
		return Items;
	}

	public void setItems(List<HomeModuleInfo> items) {
		Items = items;
	}

	private String GroupName;
	private List<HomeModuleInfo> Items;
}
