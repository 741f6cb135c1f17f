/*
 * Holds the details of one floor plan or unit for sale. It covers the ids of the plan, project,
 * building, floor and unit, unit and total price, several area figures, the split of the payment,
 * room location, contact and share data, an offer text and picture addresses. It is a plain data
 * holder with no logic. Each getter returns the field as stored, so an unset string or list reads
 * as null, an unset number reads as 0 and iscollect reads as false.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import java.util.List;

/**
 * 户型实体类
 * 
 *
 */
public class RoomDetail {
	/**
	 * 户型id
	 */
	private String aid;
	/**
	 * These ids are kept as strings next to the readable building, unit and roomnumber fields
	 * further down. The two groups are set on their own, and nothing here keeps them in step.
	 */
	private String buildingid;
	private String floorid;
	private String unitid;

	public String getBuildingid() {
		return buildingid;
	}

	public void setBuildingid(String buildingid) {
		this.buildingid = buildingid;
	}

	public String getFloorid() {
		return floorid;
	}

	public void setFloorid(String floorid) {
		this.floorid = floorid;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	private String areaname;
	/**
	 * The getter is isIscollect, following the field name; the flag is false until set.
	 */
	private boolean iscollect;

	/**
	 * This int code is read here without any mapping, and it stays 0 when never set.
	 */
	private int htype;
	/**
	 * 套内建面积
	 */
	private double indoorarea;
	/**
	 * 首付
	 */
	private double buypay;

	public int getHtype() {
		return htype;
	}

	public void setHtype(int htype) {
		this.htype = htype;
	}

	public double getIndoorarea() {
		return indoorarea;
	}

	public void setIndoorarea(double indoorarea) {
		this.indoorarea = indoorarea;
	}

	/**
	 * buypay and allfund are separate fields that are set on their own, and nothing here keeps
	 * them equal.
	 */
	public double getBuypay() {
		return buypay;
	}

	public void setBuypay(double buypay) {
		this.buypay = buypay;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public boolean isIscollect() {
		return iscollect;
	}

	public void setIscollect(boolean iscollect) {
		this.iscollect = iscollect;
	}

	/**
	 * 新闻ID
	 */
	private String tid;
	/**
	 * 新闻缩略图
	 */
	private String timg;
	/**
	 * 楼盘id
	 */
	private String hid;
	/**
	 * 楼盘名称
	 */
	private String hname;
	/**
	 * 单价
	 */
	private double price;
	/**
	 * 总价
	 */
	private double totalprice;
	/**
	 * 建面积
	 */
	private double buildarea;
	/**
	 * area is stored apart from buildarea and indoorarea, and no setter derives one of these from
	 * another.
	 */
	private double area;
	/**
	 * 楼层情况
	 */
	private String floor;
	/**
	 * 电话
	 */
	private String phone;
	/**
	 * 分享地址
	 */
	private String shareurl;
	/**
	 * 首付款
	 */
	private double allfund;
	/**
	 * 按揭款
	 */
	private double mortgage;
	/**
	 * 分期款
	 */
	private double staging;
	/**
	 * 栋号
	 */
	private String building;
	/**
	 * 单元号
	 */
	private String unit;
	/**
	 * 房号
	 */
	private String roomnumber;
	/**
	 * 优惠活动
	 */
	private String favorable;
	/**
	 * 类型
	 */
	private String apartmenttype;
	/**
	 * 户型图片
	 */
	private List<String> tpicture;
	/**
	 * 购房信息
	 */
	private String buyinfo;

	/**
	 * Unit price and total price are stored as given; nothing checks that the total equals the
	 * price times an area.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	public double getBuildarea() {
		return buildarea;
	}

	public void setBuildarea(double buildarea) {
		this.buildarea = buildarea;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * allfund, mortgage and staging are stored separately, and no method here sums or checks them.
	 */
	public double getAllfund() {
		return allfund;
	}

	public void setAllfund(double allfund) {
		this.allfund = allfund;
	}

	public double getMortgage() {
		return mortgage;
	}

	public void setMortgage(double mortgage) {
		this.mortgage = mortgage;
	}

	public double getStaging() {
		return staging;
	}

	public void setStaging(double staging) {
		this.staging = staging;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRoomnumber() {
		return roomnumber;
	}

	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}

	public String getFavorable() {
		return favorable;
	}

	public void setFavorable(String favorable) {
		this.favorable = favorable;
	}

	public String getApartmenttype() {
		return apartmenttype;
	}

	public void setApartmenttype(String apartmenttype) {
		this.apartmenttype = apartmenttype;
	}

	/**
	 * Returns the stored reference, which stays null until setTpicture is called, unlike
	 * MapArea.getBuildings.
	 */
	public List<String> getTpicture() {
		return tpicture;
	}

	public void setTpicture(List<String> tpicture) {
		this.tpicture = tpicture;
	}

	public String getBuyinfo() {
		return buyinfo;
	}

	public void setBuyinfo(String buyinfo) {
		this.buyinfo = buyinfo;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTimg() {
		return timg;
	}

	public void setTimg(String timg) {
		this.timg = timg;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

}
