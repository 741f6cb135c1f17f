package com.dordenor.app.activity.home.newhouse.entity;

/**
 * 楼盘
 * 
 */
public class Building {

	/**
	 * The numeric id and the string hid are separate identifiers; id reads 0 when unset.
	 */
	private int id;
	private String hid;
	private String address;
	private String imgurl;
	private String features;
	/**
	 * This is an int, so it reads 0 when no price was set.
	 */
	private int averageprice;
	private String areaname;
	private String submittedtime;
	private String business;
	private  Htypes htypes;
	
	/** 售卖状态 */
	private int state;

	/** 是否在售 */
	private int yesmarket;

	/** 团购 */
	private boolean ce;
	/** 特惠 */
	private boolean qiang;
	/** 团购 */
	private boolean hui;
	/**
	 * 标签类型
	 */
	private int tagtype;
	
	
	/** 1 楼盘房源 2 ：二手房 */
	private int htype =1;
	
	/**添加对比之后会选中*/
	private boolean isAddContrast;

	public String getSubmittedtime() {
		return submittedtime;
	}

	public void setSubmittedtime(String submittedtime) {
		this.submittedtime = submittedtime;
	}
	/**
	 * The boolean flags ce, qiang and hui use get-prefixed getters, while dcrc, video and
	 * isAddContrast use is-prefixed ones. Keep each name as it is when renaming.
	 */
	public boolean getCe() {
		return this.ce;
	}

	public void setCe(boolean ce) {
		this.ce = ce;
	}

	public boolean getQiang() {
		return this.qiang;
	}

	public void setQiang(boolean qiang) {
		this.qiang = qiang;
	}

	public boolean getHui() {
		return this.hui;
	}

	public void setHui(boolean hui) {
		this.hui = hui;
	}

	/**
	 * 获取区域名称
	 * 
	 * @return 区域名称
	 */
	public String getAreaname() {
		return areaname;
	}

	/**
	 * 设置区域名称
	 * 
	 * @param areaname
	 *            区域名称
	 */
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	/**
	 * 获取商圈名称
	 * 
	 * @return 商圈
	 */
	public String getBusiness() {
		return business;
	}

	/**
	 * 设置商圈名字
	 * 
	 * @param business
	 *            商圈
	 */
	public void setBusiness(String business) {
		this.business = business;
	}

	/**
	 * 获取楼盘id
	 * 
	 * @return 楼盘数据库id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置楼盘id
	 * 
	 * @param id
	 *            楼盘数据库id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获取楼盘hid
	 * 
	 * @return 楼盘hid
	 */
	public String getHid() {
		return hid;
	}

	/**
	 * 设置楼盘hid
	 * 
	 * @param hid
	 *            楼盘hid
	 */
	public void setHid(String hid) {
		this.hid = hid;
	}

	/**
	 * 获得封面图url
	 * 
	 * @return 封面图
	 */
	public String getImgurl() {
		return imgurl;
	}

	/**
	 * 设置封面图
	 * 
	 * @param imgurl
	 *            封面图
	 */
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * 获取楼盘特色列表
	 * 
	 * @return 楼盘特色列表
	 */
	public String[] getFeaturesArray() {
		// Returns null, not an empty array, when features is null or "". Only the ASCII comma
		// splits: "a,b,,c" gives ["a", "b", "", "c"], and trailing empty pieces are dropped
		// ("a,b," gives ["a", "b"]). A full-width comma, as in the example on getFeatures, is not
		// a separator.
		String[] featuresArray = null;
		if (features != null && !features.equals(""))
			featuresArray = features.split(",");
		return featuresArray;
	}

	/**
	 * 获取楼盘特色
	 * 
	 * @return 楼盘特色,例如：优越的周边环境，全智能化管理，优质的服务
	 */
	public String getFeatures() {
		return features;
	}

	/**
	 * 设置楼盘特色
	 * 
	 * @param features
	 *            楼盘特色
	 */
	public void setFeatures(String features) {
		this.features = features;
	}

	/**
	 * 获得楼盘参考价
	 * 
	 * @return 楼盘价格
	 */
	public int getAverageprice() {
		return averageprice;
	}

	/**
	 * 设置楼盘参考价
	 * 
	 * @param averageprice
	 *            楼盘价格
	 */
	public void setAverageprice(int averageprice) {
		this.averageprice = averageprice;
	}

	/**
	 * 获取销售状态
	 * 
	 * @return 销售状态
	 */
	public int getState() {
		return state;
	}

	/**
	 * 设置销售状态
	 * 
	 * @param state
	 *            销售状态
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 获取楼盘地址
	 * 
	 * @return 楼盘地址
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 设置楼盘地址
	 * 
	 * @param address
	 *            楼盘地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 楼盘是否在售
	 * 
	 * @return 是否在售 1 在售 ；2：下沙
	 */
	public int getYesmarket() {
		return yesmarket;
	}

	/**
	 * 楼盘是否在售
	 * 
	 * @param yesmarket
	 *            是否在售 1 在售 ；2：下沙
	 */
	public void setYesmarket(int yesmarket) {
		this.yesmarket = yesmarket;
	}

	/**
	 * 标签类型
	 */
	public int getTagtype() {
		return tagtype;
	}

	/**
	 * 标签类型
	 */
	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	}

	/*** 楼盘名字 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 开盘时间 */
	private String openingtime;

	public String getOpeningtime() {
		return openingtime;
	}

	public void setOpeningtime(String openingtime) {
		this.openingtime = openingtime;
	}

	private boolean dcrc;

	public boolean isDcrc() {
		return dcrc;
	}

	public void setDcrc(boolean dcrc) {
		this.dcrc = dcrc;
	}
	
	/**是否是自有视频**/
	private boolean video;
	/**是否是自有视频**/
	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}


	public Htypes getHtypes() {
		
		return htypes;
	}

	public void setHtypes(Htypes htypes) {
		this.htypes = htypes;
	}

	/**
	 * Under bean naming this getter and setAddContrast form the property "addContrast", not
	 * "isAddContrast". The flag is false until set.
	 */
	public boolean isAddContrast() {
		return isAddContrast;
	}

	public void setAddContrast(boolean isAddContrast) {
		this.isAddContrast = isAddContrast;
	}
    /**1 代表楼盘，2：二手房**/
	public int getHtype() {
		// The field starts at 1, so a Building whose htype was never set counts as 1.
		return htype;
	}

	public void setHtype(int htype) {
		this.htype = htype;
	}
}
