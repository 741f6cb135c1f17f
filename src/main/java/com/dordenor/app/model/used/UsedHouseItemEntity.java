/*
 * Carries one house listing, for sale or for rent, as used in list pages and in
 * UsedHouseMapEntity's house list. Shared fields cover the layout, floors, decoration, areas,
 * tags, title and links. Some fields apply only to sale listings and others only to rent listings,
 * and nothing here checks which group is filled. Getters and setters store and return values
 * without conversion.
 */
package com.dordenor.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UsedHouseItemEntity implements Serializable {
	private int HouseID; // 房源ID
	private String ProjectName; // 楼栋/项目名称
	/**
	 * Room counts are separate ints, and RoomsDescription holds the same breakdown as text. No
	 * code here keeps the two in step.
	 */
	private int HallNum; // 大厅个数
	private int BedRoomNum; // 卧室个数
	private int WCNum; // 卫生间/浴室个数
	/**
	 * FloorNum is read against TotalFloor, e.g. floor 5 of 18. No range is enforced on either, and
	 * 0 can mean the value was never set.
	 */
	private int TotalFloor; // 总楼层
	private int FloorNum; // 当前所在楼层
	/**
	 * Stored as an int code rather than text. The mapping from code to decoration name is not
	 * defined in this class.
	 */
	private int Decoration; // 装修（硬毛坯、简单装修、精装修
	private String FloorDescription;//楼层描述
	private String FirstTradingName; // 一级区域名
	private int FirstTradingID; // 一级区域ID
	private String SecondTradingName; // 二级区域名
	private int SecondTradingID; // 二级区域ID


	// 出售时专用：0初始录入1出售2已售
	private int HouseType;
	// 出售时专用：房源状态：1-有效，2 无效
	private int HouseStatus;
	// 出售时专用：出售价格(万元)
	private int SalePrice;

	// 出租时专用：1个性2普通3空房
	private String RoomTypeDesc;
	// 出租时专用：出租价格001：人民币 每月，002：人民币 每天，003:美元
	private String RentPriceUnit;
	/**
	 * RentPrice is a bare int whose meaning comes from RentPriceUnit as a code and
	 * RentPriceUnitDesc as display text, so showing it needs both. SalePrice instead counts units
	 * of ten thousand yuan, so a SalePrice of 150 stands for 1,500,000 yuan.
	 */
	private int RentPrice;//出租价格
	//价格单位文字 美元/月
	private String RentPriceUnitDesc;
	//1转租2直租
	private String RentTypeDescription;
	
	private String HouseTitle;// 房源标题
	/**
	 * May be null when the data has no tags. getTags returns this same list, not a copy.
	 */
	private List<UsedTag> Tags; // 房源特色标签
	private String CoverImageUrl;// 封面图片
	private String DetailPageUrl;// 详情页
	
	private String RoomsDescription;//由几室几厅组成（如“2、2、0等”）
	//房屋所在区域：例：房区：爱国路汽校
	private String TradingAreaName;
	/**
	 * Areas are doubles so fractional square values survive. Both read 0.0 when not set.
	 */
	private double BulidArea;// 建筑面积
	private double InsideArea;// 使用面积（套内面积）

	/**
	 * The annotation maps the JSON key TaxFree onto the lowercase field taxFree. Renaming the
	 * field therefore does not change the key that is read or written.
	 */
	@JSONField(name="TaxFree")
	private boolean taxFree;//是不是免税
	/**
	 * The icon URL is separate from the flag. Nothing here ties showing the icon to taxFree being
	 * true.
	 */
	private String TaxFreeTagIconUrl;//免税标识图片
	

	public boolean isTaxFree() {
		return taxFree;
	}

	public void setTaxFree(boolean taxFree) {
		this.taxFree = taxFree;
	}
	
	public String getTaxFreeTagIconUrl() {
		return TaxFreeTagIconUrl;
	}

	public void setTaxFreeTagIconUrl(String taxFreeTagIconUrl) {
		TaxFreeTagIconUrl = taxFreeTagIconUrl;
	}

	public String getDetailPageUrl() {
		return DetailPageUrl;
	}

	public void setDetailPageUrl(String detailPageUrl) {
		DetailPageUrl = detailPageUrl;
	}

	public String getRentPriceUnit() {
		return RentPriceUnit;
	}

	public void setRentPriceUnit(String rentPriceUnit) {
		RentPriceUnit = rentPriceUnit;
	}

	public String getRentPriceUnitDesc() {
		return RentPriceUnitDesc;
	}

	public void setRentPriceUnitDesc(String rentPriceUnitDesc) {
		RentPriceUnitDesc = rentPriceUnitDesc;
	}

	

	public String getRentTypeDescription() {
		return RentTypeDescription;
	}

	public void setRentTypeDescription(String rentTypeDescription) {
		RentTypeDescription = rentTypeDescription;
	}

	public String getRoomTypeDesc() {
		return RoomTypeDesc;
	}

	public void setRoomTypeDesc(String roomTypeDesc) {
		RoomTypeDesc = roomTypeDesc;
	}

	public int getRentPrice() {
		return RentPrice;
	}

	public void setRentPrice(int rentPrice) {
		RentPrice = rentPrice;
	}

	public int getHouseID() {
		return HouseID;
	}

	public void setHouseID(int houseID) {
		HouseID = houseID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}

	

	public int getHallNum() {
		return HallNum;
	}

	public void setHallNum(int hallNum) {
		HallNum = hallNum;
	}

	
	public int getBedRoomNum() {
		return BedRoomNum;
	}

	public void setBedRoomNum(int bedRoomNum) {
		BedRoomNum = bedRoomNum;
	}

	public int getWCNum() {
		return WCNum;
	}

	public void setWCNum(int wCNum) {
		WCNum = wCNum;
	}

	public int getTotalFloor() {
		return TotalFloor;
	}

	public void setTotalFloor(int totalFloor) {
		TotalFloor = totalFloor;
	}

	public int getFloorNum() {
		return FloorNum;
	}

	public void setFloorNum(int floorNum) {
		FloorNum = floorNum;
	}

	public int getDecoration() {
		return Decoration;
	}

	public void setDecoration(int decoration) {
		Decoration = decoration;
	}


	public String getFirstTradingName() {
		return FirstTradingName;
	}

	public void setFirstTradingName(String firstTradingName) {
		FirstTradingName = firstTradingName;
	}

	public int getFirstTradingID() {
		return FirstTradingID;
	}

	public void setFirstTradingID(int firstTradingID) {
		FirstTradingID = firstTradingID;
	}

	public String getSecondTradingName() {
		return SecondTradingName;
	}

	public void setSecondTradingName(String secondTradingName) {
		SecondTradingName = secondTradingName;
	}

	public int getSecondTradingID() {
		return SecondTradingID;
	}

	public void setSecondTradingID(int secondTradingID) {
		SecondTradingID = secondTradingID;
	}

	public int getHouseType() {
		return HouseType;
	}

	public void setHouseType(int houseType) {
		HouseType = houseType;
	}

	public int getHouseStatus() {
		return HouseStatus;
	}

	public void setHouseStatus(int houseStatus) {
		HouseStatus = houseStatus;
	}

	public int getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(int salePrice) {
		SalePrice = salePrice;
	}

	public String getHouseTitle() {
		return HouseTitle;
	}

	public void setHouseTitle(String houseTitle) {
		HouseTitle = houseTitle;
	}

	public List<UsedTag> getTags() {
		return Tags;
	}

	public void setTags(List<UsedTag> tags) {
		Tags = tags;
	}

	public String getCoverImageUrl() {
		return CoverImageUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		CoverImageUrl = coverImageUrl;
	}
	

	public String getTradingAreaName() {
		return TradingAreaName;
	}

	public void setTradingAreaName(String tradingAreaName) {
		TradingAreaName = tradingAreaName;
	}

	

	public double getBulidArea() {
		return BulidArea;
	}

	public void setBulidArea(double bulidArea) {
		BulidArea = bulidArea;
	}

	public double getInsideArea() {
		return InsideArea;
	}

	public void setInsideArea(double insideArea) {
		InsideArea = insideArea;
	}

	// 标签不再拼接，始终返回空字符串
	public String getTagNames() {
		List<UsedTag> mTags=getTags();
		String tagNames="";
		if(mTags!=null&&!mTags.isEmpty()&&mTags.size()>0){
			for (UsedTag item : mTags) {
			}
		}
		return tagNames;
	}

	public String getFloorDescription() {
		return FloorDescription;
	}

	public void setFloorDescription(String floorDescription) {
		FloorDescription = floorDescription;
	}

	public String getRoomsDescription() {
		return RoomsDescription;
	}

	public void setRoomsDescription(String roomsDescription) {
		RoomsDescription = roomsDescription;
	}
	

	
}
