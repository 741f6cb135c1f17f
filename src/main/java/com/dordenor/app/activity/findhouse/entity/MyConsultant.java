package com.dordenor.app.activity.findhouse.entity;

/** The find-house adviser's profile. */
public class MyConsultant {
	private String name;
	public String getName() {
		return name;
	}
	private String explain;
	public String getExplain() {
		return explain;
	}
	private String signature;
	public String getSignature() {
		return signature;
	}
	private int currentcount;
	public int getCurrentcount() {
		return currentcount;
	}
	private int maxcount;
	public int getMaxcount() {
		return maxcount;
	}
	private String avatar;
	public String getAvatar() {
		return avatar;
	}
	private String phone;
	public String getPhone() {
		return phone;
	}
}
