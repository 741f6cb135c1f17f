/*
 * Holds the full detail of one building: scalar facts such as title, address, phone, prices,
 * discounts and sharing link, plus a Grade, price history points, photos, house types, comments,
 * and Equalhouse and Lineuser lists. It is a plain container, and every getter returns exactly
 * what its setter stored, except the photo list, which is created empty on first read. Nothing
 * here checks fields or relates them to each other, so callers fill and read each part
 * independently.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import java.util.ArrayList;
import java.util.List;

public class BuildingDetail {
	private Stnew stnew;
	private List<Housetype> housetype;
	/**是否支持沙盘**/
	private boolean issandmap;
	
	
	public boolean isIssandmap() {
		return issandmap;
	}

	public void setIssandmap(boolean issandmap) {
		this.issandmap = issandmap;
	}

	private String phone;

	private String hid;

	/** 楼盘名称 */
	private String title;

	/** 营销中心地址 */
	private String address;
	/** 分期 **/
	private String  staging;
	
	/**
	 * The phase is kept as text, and no number is parsed from it here.
	 */
	public String getStaging() {
		return staging;
	}

	public void setStaging(String staging) {
		this.staging = staging;
	}
	private Rownumber rownumber;

	public Rownumber getRownumber() {
		return rownumber;
	}

	public void setRownumber(Rownumber rownumber) {
		this.rownumber = rownumber;
	}
	

	/** 最大优惠金额 */
	private String allfund;

	/** 期房还是现房 */
	private String shoptype;
	/** 1:别墅，2：普通住宅 、3：商铺、5：写字楼**/
	private String officetype;

	/** 交通 */
	private String traffic;

	/** 楼盘优惠 */
	private String favorable;

	/** 经纬度 */
	private  String  coordinate;
	
	/** 地理位置 */
	private String district;
   /**区域**/
	private String  areaname;
	
	/** 历史最高均价 */
	private int averageprive;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	/** 新增优惠 */
	private Newfavorable newfavorable;
	
	
	private Grade grade;

	public Grade getGrade() {
		return grade;
	}

	public void setGrade(Grade grade) {
		this.grade = grade;
	}
   private  List<PriceTrend>  averagepricechats;
	
	/**
	 * Returns the stored list itself, or null if it was never set, so callers that iterate must
	 * check for null first.
	 */
	public  List<PriceTrend>  getAveragepricechats(){
		return this.averagepricechats;
	}
	
	public  void  setAveragepricechats( List<PriceTrend>  averagepricechats){
		this.averagepricechats=averagepricechats;
	}
	
	
	/*** 楼盘相册 */
	private List<Picture> picture;

	/*** 开盘时间 */
	private String openingtime;

	/*** 开发商 */
	private String developer;

	private boolean iscollect;

	public boolean isIscollect() {
		return iscollect;
	}

	public void setIscollect(boolean iscollect) {
		this.iscollect = iscollect;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	/** 楼盘区域 */
	private String bayarea;

	private List<Comment> comment;

	private List<Equalhouse> equalhouse;

	private List<Lineuser> lineuser;

	/** 提交楼盘时间 */
	private String submittime;
	/** 楼盘分享地址 */
	private String shareurl;

	public String getBayarea() {
		return bayarea;
	}

	public void setBayarea(String bayarea) {
		this.bayarea = bayarea;
	}

	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}

	/**
	 * The type code is held as a string, for example "2" rather than 2, so comparisons must use
	 * string equality and not int comparison.
	 */
	public String getOfficetype() {
		return officetype;
	}

	public void setOfficetype(String officetype) {
		this.officetype = officetype;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * The int defaults to 0 when unset, so 0 cannot be told apart from a missing price here.
	 */
	public int getAverageprive() {
		return averageprive;
	}

	public void setAverageprive(int averageprive) {
		this.averageprive = averageprive;
	}

	public String getOpeningtime() {
		return openingtime;
	}

	public void setOpeningtime(String openingtime) {
		this.openingtime = openingtime;
	}

	public String getSubmittime() {
		return submittime;
	}

	public void setSubmittime(String submittime) {
		this.submittime = submittime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	/**
	 * The coordinate is one string, not separate latitude and longitude numbers, and splitting it
	 * is left to the caller.
	 */
	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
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
	 * The maximum discount is text, so the amount comes and goes formatted exactly as it was
	 * given.
	 */
	public String getAllfund() {
		return allfund;
	}

	public void setAllfund(String allfund) {
		this.allfund = allfund;
	}

	/***
	 * 按揭
	 */
	private String mortgage;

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

	public Newfavorable getNewfavorable() {
		return newfavorable;
	}

	public void setNewfavorable(Newfavorable newfavorable) {
		this.newfavorable = newfavorable;
	}

	public List<Picture> getPicture() {
		// Lazily replaces a null list with a new empty ArrayList and stores it. As a result this
		// getter never returns null, and items added to the returned list stay in this object. The
		// other list getters here do not do this and can return null.
		return picture == null ? picture = new ArrayList<Picture>() : picture;
	}

	/**
	 * Passing null clears the field, and the next getPicture call then creates a fresh empty list.
	 */
	public void setPicture(List<Picture> picture) {
		this.picture = picture;
	}

	public Stnew getStnew() {
		return stnew;
	}

	public void setStnew(Stnew stnew) {
		this.stnew = stnew;
	}

	public List<Housetype> getHousetype() {
		return housetype;
	}

	public void setHousetype(List<Housetype> housetype) {
		this.housetype = housetype;
	}

	public List<Comment> getComment() {
		return comment;
	}

	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}

	public List<Equalhouse> getEqualhouse() {
		return equalhouse;
	}

	public void setEqualhouse(List<Equalhouse> equalhouse) {
		this.equalhouse = equalhouse;
	}

	public List<Lineuser> getLineuser() {
		return lineuser;
	}

	public void setLineuser(List<Lineuser> lineuser) {
		this.lineuser = lineuser;
	}
	
	
	

}
