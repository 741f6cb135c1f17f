/*
 * Holds one of the user's red packets: id, pid, type and usestatus as int codes, and activetitle,
 * price, deadline, desc and datetime as strings. Each field sits beside its getter, and there are
 * no setters.
 */
package com.dordenor.app.activity.house.packet.entity;

/** A red packet the user holds. */
public class MyRedPacket {
	private int id;
	public int getId() {
		return id;
	}
	private int pid;
	public int getPid() {
		return pid;
	}
	private int type;
	public int getType() {
		return type;
	}
	private int usestatus;
	public int getUsestatus() {
		return usestatus;
	}
	private String activetitle;
	public String getActivetitle() {
		return activetitle;
	}
	private String price;
	public String getPrice() {
		return price;
	}
	private String deadline;
	public String getDeadline() {
		return deadline;
	}
	private String desc;
	public String getDesc() {
		return desc;
	}
	private String datetime;
	public String getDatetime() {
		return datetime;
	}
}
