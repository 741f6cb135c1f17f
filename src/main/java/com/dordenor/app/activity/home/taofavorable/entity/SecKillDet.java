/*
 * Carries a flash sale's full detail: the event, the unit on offer (building, danyuan, floor,
 * roomnumber, area and tarea) and its oldprice, newprice and unitprice. It implements Serializable
 * so the whole object fits in one Intent or Bundle extra. It has only getters, so its fields are
 * set inside the class or by reflection.
 */
package com.dordenor.app.activity.home.taofavorable.entity;

import java.io.Serializable;

/**
 * 秒杀详情：活动、房源及价格
 */
public class SecKillDet implements Serializable {
	/**
	 * This value is kept fixed so copies serialized earlier stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String aid;
	private String hid;
	private int htype;
	private String hname;
	private String image;
	private String content;
	private String housetype;
	private String roomname;
	private int stype;// 2秒杀未开始
	private long surplustime;
	private double oldprice;
	private double newprice;
	private String building;
	private String danyuan;
	private String floor;
	private int roomnumber;
	private double area;
	private double tarea;
	private double unitprice;

	public String getId() {
		return id;
	}
	public String getAid() {
		return aid;
	}
	public String getHid() {
		return hid;
	}
	public int getHtype() {
		return htype;
	}
	public String getHname() {
		return hname;
	}
	public String getImage() {
		return image;
	}
	public String getContent() {
		return content;
	}
	public String getHousetype() {
		return housetype;
	}
	public String getRoomname() {
		return roomname;
	}
	public int getStype() {
		return stype;
	}
	public long getSurplustime() {
		return surplustime;
	}
	public double getOldprice() {
		return oldprice;
	}
	public double getNewprice() {
		return newprice;
	}
	public String getBuilding() {
		return building;
	}
	public String getDanyuan() {
		return danyuan;
	}
	public String getFloor() {
		return floor;
	}
	public int getRoomnumber() {
		return roomnumber;
	}
	public double getArea() {
		return area;
	}
	public double getTarea() {
		return tarea;
	}
	public double getUnitprice() {
		return unitprice;
	}
}
