/*
 * Holds a building's basic facts as one plain bean: each value sits in its own private field and
 * is read or written only through its paired getter and setter. There are no checks, conversions
 * or links between fields. Most values are stored as text exactly as given, even numeric-looking
 * ones such as green rate, volume rate, parking count or floors, so any parsing or formatting
 * belongs to the caller. Unset strings read back as null, the int as 0 and the boolean as false.
 */
package com.dordenor.app.activity.home.newhouse.entity;

public class BuildingBaseInfo {
	/**总户数**/
	private int totalnumber;
	

	/**
	 * Returns 0 when never set. This int is stored apart from the text field hnum, which carries
	 * the same kind of count. Setting one does not change the other, so a caller must read
	 * whichever one was filled.
	 */
	public int getTotalnumber() {
		return totalnumber;
	}


	public void setTotalnumber(int totalnumber) {
		this.totalnumber = totalnumber;
	}


	/** 楼盘区域 */
	private String areaname;

	/** 目标属性 */
	private String targetproperty;

	/** 开盘时间 */
	private String opentime;

	/** 灌盘时间 */
	private String intime;

	/** 户型组成 */
	private String htype;

	/** 配套设施 */
	private String btype;

	/** 装修状况 */
	private String decorationstate;

	/** 建筑面积 */
	private String bayarea;

	/** 总户数 */
	private String hnum;

	/** 绿化率 */
	private String greenrate;

	/** 物业年限 */
	private String propertyage;

	/** 车位数量 */
	private String parkingnum;

	/** 电梯数量 */
	private String elevatornum;

	/** 配套设施 */
	private String supporting;

	/** 容积率 */
	private String volumerate;

	/** 预售证 */
	private String prelicense;

	/** 物业公司 */
	private String propertycompany;

	/** 物业费用 */
	private String propertycosts;

	/** 楼层数 */
	private String floors;

	/** 开发商 */
	private String developers;

	/** 楼层区域 */
	private String level;

	/** 是否可分割 */
	private boolean isdivisible;

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getTargetproperty() {
		return targetproperty;
	}

	public void setTargetproperty(String targetproperty) {
		this.targetproperty = targetproperty;
	}

	public String getBayarea() {
		return bayarea;
	}

	public void setBayarea(String bayarea) {
		this.bayarea = bayarea;
	}

	public String getElevatornum() {
		return elevatornum;
	}

	public void setElevatornum(String elevatornum) {
		this.elevatornum = elevatornum;
	}

	public String getSupporting() {
		return supporting;
	}

	public void setSupporting(String supporting) {
		this.supporting = supporting;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Under JavaBeans naming, this accessor pair exposes a property called isdivisible, which
	 * matches the field. It reads false until set.
	 */
	public boolean isIsdivisible() {
		return isdivisible;
	}

	public void setIsdivisible(boolean isdivisible) {
		this.isdivisible = isdivisible;
	}

	/**
	 * The floor count is kept as text, so any comparison or arithmetic needs parsing by the
	 * caller.
	 */
	public String getFloors() {
		return floors;
	}

	public void setFloors(String floors) {
		this.floors = floors;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public String getIntime() {
		return intime;
	}

	public void setIntime(String intime) {
		this.intime = intime;
	}

	/**
	 * htype here is a text description of the layout mix. It is not interchangeable with the int
	 * htype that Building uses for its listing kind.
	 */
	public String getHtype() {
		return htype;
	}

	public void setHtype(String htype) {
		this.htype = htype;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getDecorationstate() {
		return decorationstate;
	}

	public void setDecorationstate(String decorationstate) {
		this.decorationstate = decorationstate;
	}

	public String getHnum() {
		return hnum;
	}

	public void setHnum(String hnum) {
		this.hnum = hnum;
	}

	public String getVolumerate() {
		return volumerate;
	}

	public void setVolumerate(String volumerate) {
		this.volumerate = volumerate;
	}

	public String getGreenrate() {
		return greenrate;
	}

	public void setGreenrate(String greenrate) {
		this.greenrate = greenrate;
	}

	public String getParkingnum() {
		return parkingnum;
	}

	public void setParkingnum(String parkingnum) {
		this.parkingnum = parkingnum;
	}

	public String getPropertyage() {
		return propertyage;
	}

	public void setPropertyage(String propertyage) {
		this.propertyage = propertyage;
	}

	public String getDevelopers() {
		return developers;
	}

	public void setDevelopers(String developers) {
		this.developers = developers;
	}

	public String getPropertycosts() {
		return propertycosts;
	}

	public void setPropertycosts(String propertycosts) {
		this.propertycosts = propertycosts;
	}

	public String getPropertycompany() {
		return propertycompany;
	}

	public void setPropertycompany(String propertycompany) {
		this.propertycompany = propertycompany;
	}

	public String getPrelicense() {
		return prelicense;
	}

	public void setPrelicense(String prelicense) {
		this.prelicense = prelicense;
	}

}
