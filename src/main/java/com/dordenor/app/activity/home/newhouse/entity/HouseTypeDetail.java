/*
 * Holds the detail of one house type within a building: its name, picture, pictures, areas, price,
 * contact and share link, and flags for collecting. It also carries lists of comments, other house
 * types, Equalhouse entries and Lineuser entries. It is a plain container, so every getter returns
 * exactly what was stored, and list getters return null when nothing was set. Prices and money
 * amounts are text, the areas are doubles, and htype and salenum are ints.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import java.util.List;

public class HouseTypeDetail {
	/** 是否收藏*/
	private boolean iscollect;
		
	public boolean isIscollect() {
		return iscollect;
	}

	public void setIscollect(boolean iscollect) {
		this.iscollect = iscollect;
	}

	private String tid;
	/**
	 * 图片
	 */
	private String timg;
	/***
	 * 户型名字
	 */
	private String tname;
	/**
	 * 楼盘id
	 */
	private String hid;
	/***
	 * 户型id
	 */
	private int htype;
	private String hname;
	/**
	 * The total price is text, so a caller must parse it before doing any arithmetic.
	 */
	private String totalprice;
	private int salenum;
	/**
	 * 户型面积
	 */
	private double buildarea;
	/**
	 * area is stored apart from buildarea, nothing here derives one from the other, and both
	 * default to 0.0.
	 */
	private double area;
	private String phone;
	private String shareurl;
	private String allfund;
	private String mortgage;
	private String favorable;
	private String apartmenttype;
	/***
	 * 详细户型表格信息描述
	 * **/
	private String   description;
	
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** 分期 **/
	private String  staging;
	/**是否需要收藏**/
	private  boolean isproducts;
	
	
	/**
	 * isproducts and iscollect are independent flags, so setting one never changes the other.
	 */
	public boolean isIsproducts() {
		return isproducts;
	}

	public void setIsproducts(boolean isproducts) {
		this.isproducts = isproducts;
	}

	public String getStaging() {
		return staging;
	}

	public void setStaging(String staging) {
		this.staging = staging;
	}

	/** 区域 **/
	private String  areaname;
		
		
	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	private List<String> tpicture;
	private List<Comment> tcomment;
	
	private List<Housetype> ot_housetype;
	
	private  List<Equalhouse> equalhouse;
	private  List<Lineuser> lineuse;
	
	/**经纪人**/
	public  List<Lineuser> getLineuse(){
	  // The property name here is lineuse, whereas BuildingDetail's list of the same type is named
	  // lineuser.
	  return this.lineuse;
	}
	
	public  void setLineuse( List<Lineuser> lineuse){
		  this.lineuse = lineuse;
	}
    
	/**楼盘**/
	public List<Equalhouse> getEqualhouse() {
		return equalhouse;
	}

	public void setEqualhouse(List<Equalhouse> equalhouse) {
		this.equalhouse = equalhouse;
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

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	/**
	 * Returns 0 when unset, which a caller cannot tell apart from a real id of 0.
	 */
	public int getHtype() {
		return htype;
	}

	public void setHtype(int htype) {
		this.htype = htype;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public int getSalenum() {
		return salenum;
	}

	public void setSalenum(int salenum) {
		this.salenum = salenum;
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

	public String getAllfund() {
		return allfund;
	}

	public void setAllfund(String allfund) {
		this.allfund = allfund;
	}

	public String getMortgage() {
		return mortgage;
	}

	public void setMortgage(String mortgage) {
		this.mortgage = mortgage;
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
	 * The pictures are plain strings here, unlike BuildingDetail, whose photos are Picture
	 * objects. This returns null when unset.
	 */
	public List<String> getTpicture() {
		return tpicture;
	}

	public void setTpicture(List<String> tpicture) {
		this.tpicture = tpicture;
	}

	public List<Comment> getTcomment() {
		return tcomment;
	}
	
	public void setTcomment(List<Comment> tcomment) {
		this.tcomment = tcomment;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up here. It is null when
	 * unset.
	 */
	public  List<Housetype>  getOt_housetype(){
		   return  this.ot_housetype;
	   }
	   
	   public  void  setOt_housetype(List<Housetype> ot_housetype ){
		   this.ot_housetype = ot_housetype;
	   }
}
