/*
 * Holds the basic listing details of one estate as a serializable bean. These include identifiers,
 * names and addresses, planned and actual dates kept as plain strings, map coordinates, sales and
 * analyst contacts, promotion figures, and nested lists of opening, closing, property-type,
 * transit, tag and floor-plan entries from this package. Nearly every member is a plain getter or
 * setter over one field, and getAreaName is the only method that derives a value. Every list field
 * starts as an empty ArrayList, so a fresh object returns empty lists rather than null until a
 * setter replaces them. Two fields carry fastjson JSONField annotations that fix their JSON keys.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
@SuppressWarnings("serial")
public class HouseDetailBasicInfo implements Serializable {

	/**
	 * 标准层面积
	 */
	private int StandardFloorArea;

	/**
	 * 直通车页面地址
	 */
	private String DirectcarPageUrl;

	/**
	 * 房产详情页地址
	 */
	private String HouseDetailPageUrl;

	/**
	 * 价格信息
	 */
	private PriceInfo priceInfo;

	/**
	 * 房产id
	 */
	private Integer EstateID;

	/**
	 * Property house id
	 */
	private Integer PropertyHouseID;

	/**
	 * 标题
	 */
	private String Title;

	/**
	 * 房产名称
	 */
	private String EstateName;

	/**
	 * 房产封面图片名称
	 */
	private String CoverImageName;

	/**
	 * 房产地址
	 */
	private String EstateAddress;

	/**
	 * 物业类型ID
	 */
	private Integer PropertyTypeID;

	/**
	 * 开盘时间
	 */
	private String OpeningDate;

	/**
	 * 开盘时间列表
	 */
	private List<HouseDetailBasicInfoOpening> Openings = new ArrayList<>();

	/**
	 * 房产状态
	 */
	private Integer RoomStatus;

	/**
	 * 出售状态
	 */
	private Integer SaleStatus;

	/**
	 * 全部户型
	 */
	private String AllBedRooms;

	/**
	 * 经度
	 */
	private Double EstateLongitude;

	/**
	 * 纬度
	 */
	private Double EstateLatitude;

	/**
	 * 闭盘时间
	 */
	private String ClosingDate;

	/**
	 * 闭盘时间列表
	 */
	private List<HouseDetailBasicInfoClosing> Closings = new ArrayList<>();

	/**
	 * 实际开盘时间
	 */
	private String ActualOpeningDate;

	/**
	 * 实际结束时间
	 */
	private String ActualClosingDate;

	/**
	 * 二级域名
	 */
	private String SecondDomainName;

	/**
	 * 网站Code
	 */
	private Integer SiteCode;

	/**
	 * 分析员ID
	 */
	private Integer AnalyserID;

	/**
	 * 分析员图片
	 */
	private String AnalyserImageName;

	/**
	 * 分析员显示的名字
	 */
	private String AnalyserDisplayName;

	/**
	 * 第一区域ID
	 */
	private Integer FirstAreaID;

	/**
	 * 第一区域名
	 */
	private String FirstAreaName;

	/**
	 * 第二区域id
	 */
	private Integer SecondAreaID;

	/**
	 * 第二区域名称
	 */
	private String SecondAreaName;

	/**
	 * 是否有活动
	 */
	@JSONField(name = "HasActivity")
	private Boolean HasActivity;

	/**
	 * 文章标题
	 */
	private String ArticleTitle;

	/**
	 * 文章ID
	 */
	private Integer ArticleID;

	/**
	 * 销售电话
	 */
	private String SalesPhoneNumber;

	/**
	 * 截止时间
	 */
	private long DeadlineTime;

	/**
	 * 主力户型
	 */
	private List<HouseDetailBasicInfoMajorHouseType> MajorHouseTypes = new ArrayList<>();

	/**
	 * 是否已收藏
	 */
	@JSONField(name = "isFavorited")
	private boolean isFavorited;

	/**
	 * 环线ID
	 */
	private Integer RingRoadID;
	
	/**
	 * 环线名称
	 */
	private String RingRoadName;

	/**
	 * 活动Id
	 */
	private Integer ActivityID;

	/**
	 * 活动标题
	 */
	private String ActivityTitle;

	/**
	 * 活动结束时间
	 */
	private String ActivityExpirationDate;

	/**
	 * 实际申请人数
	 */
	private int ActivityActualApplyQuantity;

	/**
	 * 默认申请人数
	 */
	private int ActivityDefaultApplyQuantity;

	/**
	 * 楼盘点评ID
	 */
	private Integer EstateEvaluationID;

	/**
	 * 贷款测算页网址
	 */
	private String LoanPriceTrendPageUrl;

	/**
	 * 房源分析员电话号码
	 */
	private String AnalyserPhoneNumber;

	/**
	 * 房源分析员销售电话
	 */
	private String AnalyserSalesPhoneNumber;
	
	/**
	 * Stored and returned as given; the class neither checks nor builds any URL, and the same
	 * holds for HouseDetailPageUrl and LoanPriceTrendPageUrl.
	 */
	public String getDirectcarPageUrl() {
		return DirectcarPageUrl;
	}

	public void setDirectcarPageUrl(String directcarPageUrl) {
		DirectcarPageUrl = directcarPageUrl;
	}

	public String getHouseDetailPageUrl() {
		return HouseDetailPageUrl;
	}

	public void setHouseDetailPageUrl(String houseDetailPageUrl) {
		HouseDetailPageUrl = houseDetailPageUrl;
	}

	/**
	 * Primitive int, so an absent value reads as 0, not null; the same holds for DeadlineTime, the
	 * two apply quantities and the three activity amounts.
	 */
	public int getStandardFloorArea() {
		return StandardFloorArea;
	}

	public void setStandardFloorArea(int standardFloorArea) {
		StandardFloorArea = standardFloorArea;
	}

	/**
	 * Backed by a primitive double declared further down, which reads 0.0 when never set; callers
	 * cannot tell that apart from a real zero.
	 */
	public double getActivitySalesAmount() {
		return ActivitySalesAmount;
	}

	public void setActivitySalesAmount(double activitySalesAmount) {
		ActivitySalesAmount = activitySalesAmount;
	}

	/**
	 * The rate, the reduced amount and the sale amount are stored independently; nothing here
	 * computes one from the others or keeps them consistent.
	 */
	public double getActivityReduceRate() {
		return ActivityReduceRate;
	}

	public void setActivityReduceRate(double activityReduceRate) {
		ActivityReduceRate = activityReduceRate;
	}

	public double getActivityReduceAmount() {
		return ActivityReduceAmount;
	}

	public void setActivityReduceAmount(double activityReduceAmount) {
		ActivityReduceAmount = activityReduceAmount;
	}

	/**
	 * 活动优惠价
	 */
	private double ActivitySalesAmount;

	/**
	 * 活动优惠比例
	 */
	private double ActivityReduceRate;

	/**
	 * 活动优惠金额
	 */
	private double ActivityReduceAmount;

	public static final String NA = "--";

	public boolean isFavorited() {
		return isFavorited;
	}

	/**
	 * Named without the is prefix so that it pairs with isFavorited() as a boolean bean property;
	 * the JSONField annotation on the field pins its JSON key to isFavorited.
	 */
	public void setFavorited(boolean isFavorited) {
		this.isFavorited = isFavorited;
	}

	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}

	public long getDeadlineTime() {
		return DeadlineTime;
	}

	public void setDeadlineTime(long deadlineTime) {
		DeadlineTime = deadlineTime;
	}

	/**
	 * Returns the nested PriceInfo reference itself, which is null until it is set.
	 */
	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}

	/**
	 * Boxed Integer that is null when absent; unboxing it into an int then throws
	 * NullPointerException, and the same applies to the other Integer, Double and Boolean fields.
	 */
	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer EstateID) {
		this.EstateID = EstateID;
	}

	public Integer getPropertyHouseID() {
		return PropertyHouseID;
	}

	public void setPropertyHouseID(Integer PropertyHouseID) {
		this.PropertyHouseID = PropertyHouseID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getEstateName() {
		return EstateName;
	}

	public void setEstateName(String EstateName) {
		this.EstateName = EstateName;
	}

	public String getCoverImageName() {
		return CoverImageName;
	}

	public void setCoverImageName(String CoverImageName) {
		this.CoverImageName = CoverImageName;
	}

	public String getEstateAddress() {
		return EstateAddress;
	}

	public void setEstateAddress(String EstateAddress) {
		this.EstateAddress = EstateAddress;
	}

	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer PropertyTypeID) {
		this.PropertyTypeID = PropertyTypeID;
	}

	public Integer getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(Integer RoomStatus) {
		this.RoomStatus = RoomStatus;
	}

	public Integer getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(Integer SaleStatus) {
		this.SaleStatus = SaleStatus;
	}

	public String getAllBedRooms() {
		return AllBedRooms;
	}

	public void setAllBedRooms(String AllBedRooms) {
		this.AllBedRooms = AllBedRooms;
	}

	public String getActualOpeningDate() {
		return ActualOpeningDate;
	}

	public void setActualOpeningDate(String ActualOpeningDate) {
		this.ActualOpeningDate = ActualOpeningDate;
	}

	public String getActualClosingDate() {
		return ActualClosingDate;
	}

	public void setActualClosingDate(String ActualClosingDate) {
		this.ActualClosingDate = ActualClosingDate;
	}

	public String getSecondDomainName() {
		return SecondDomainName;
	}

	public void setSecondDomainName(String SecondDomainName) {
		this.SecondDomainName = SecondDomainName;
	}

	public Integer getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(Integer SiteCode) {
		this.SiteCode = SiteCode;
	}

	public Integer getAnalyserID() {
		return AnalyserID;
	}

	public void setAnalyserID(Integer AnalyserID) {
		this.AnalyserID = AnalyserID;
	}

	public String getAnalyserImageName() {
		return AnalyserImageName;
	}

	public void setAnalyserImageName(String AnalyserImageName) {
		this.AnalyserImageName = AnalyserImageName;
	}

	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}

	public void setAnalyserDisplayName(String AnalyserDisplayName) {
		this.AnalyserDisplayName = AnalyserDisplayName;
	}

	public Integer getFirstAreaID() {
		return FirstAreaID;
	}

	public void setFirstAreaID(Integer FirstAreaID) {
		this.FirstAreaID = FirstAreaID;
	}

	public String getFirstAreaName() {
		return FirstAreaName;
	}

	public void setFirstAreaName(String FirstAreaName) {
		this.FirstAreaName = FirstAreaName;
	}

	public Integer getSecondAreaID() {
		return SecondAreaID;
	}

	public void setSecondAreaID(Integer SecondAreaID) {
		this.SecondAreaID = SecondAreaID;
	}

	public String getSecondAreaName() {
		return SecondAreaName;
	}

	public void setSecondAreaName(String SecondAreaName) {
		this.SecondAreaName = SecondAreaName;
	}

	/**
	 * Returns the Boolean object, which may be null; a bare if (getHasActivity()) throws
	 * NullPointerException when it is unset, while Boolean.TRUE.equals(getHasActivity()) does not.
	 */
	public Boolean getHasActivity() {
		return HasActivity;
	}

	public void setHasActivity(Boolean HasActivity) {
		this.HasActivity = HasActivity;
	}

	public String getArticleTitle() {
		return ArticleTitle;
	}

	public void setArticleTitle(String ArticleTitle) {
		this.ArticleTitle = ArticleTitle;
	}

	public Integer getArticleID() {
		return ArticleID;
	}

	public void setArticleID(Integer ArticleID) {
		this.ArticleID = ArticleID;
	}

	/**
	 * Longitude as a boxed Double that is null when absent; neither it nor the latitude is
	 * range-checked.
	 */
	public Double getEstateLongitude() {
		return EstateLongitude;
	}

	public void setEstateLongitude(Double EstateLongitude) {
		this.EstateLongitude = EstateLongitude;
	}

	public Double getEstateLatitude() {
		return EstateLatitude;
	}

	public void setEstateLatitude(Double EstateLatitude) {
		this.EstateLatitude = EstateLatitude;
	}

	/**
	 * This single date string is separate from the Openings list, and nothing here keeps the two
	 * in step; the same is true of ClosingDate and Closings.
	 */
	public String getOpeningDate() {
		return OpeningDate;
	}

	public void setOpeningDate(String OpeningDate) {
		this.OpeningDate = OpeningDate;
	}

	public String getClosingDate() {
		return ClosingDate;
	}

	public void setClosingDate(String ClosingDate) {
		this.ClosingDate = ClosingDate;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object; after
	 * setOpenings(null) it returns null instead of the initial empty list.
	 */
	public List<HouseDetailBasicInfoOpening> getOpenings() {
		return Openings;
	}

	public void setOpenings(List<HouseDetailBasicInfoOpening> Openings) {
		this.Openings = Openings;
	}

	public List<HouseDetailBasicInfoClosing> getClosings() {
		return Closings;
	}

	public void setClosings(List<HouseDetailBasicInfoClosing> Closings) {
		this.Closings = Closings;
	}

	public List<HouseDetailBasicInfoFirstPropertyType> getFirstPropertyTypes() {
		return FirstPropertyTypes;
	}

	public void setFirstPropertyTypes(List<HouseDetailBasicInfoFirstPropertyType> FirstPropertyTypes) {
		this.FirstPropertyTypes = FirstPropertyTypes;
	}

	public List<HouseDetailBasicInfoSecondPropertyType> getSecondPropertyTypes() {
		return SecondPropertyTypes;
	}

	public void setSecondPropertyTypes(List<HouseDetailBasicInfoSecondPropertyType> SecondPropertyTypes) {
		this.SecondPropertyTypes = SecondPropertyTypes;
	}

	/**
	 * Elements are typed only as Object, so callers must check and cast each one; the same applies
	 * to FirstBRTs and SecondBRTs.
	 */
	public List<Object> getFirstTrackTraffics() {
		return FirstTrackTraffics;
	}

	public void setFirstTrackTraffics(List<Object> FirstTrackTraffics) {
		this.FirstTrackTraffics = FirstTrackTraffics;
	}

	public List<HouseDetailBasicInfoSecondTrackTraffic> getSecondTrackTraffics() {
		return SecondTrackTraffics;
	}

	public void setSecondTrackTraffics(List<HouseDetailBasicInfoSecondTrackTraffic> SecondTrackTraffics) {
		this.SecondTrackTraffics = SecondTrackTraffics;
	}

	public List<Object> getFirstBRTs() {
		return FirstBRTs;
	}

	public void setFirstBRTs(List<Object> FirstBRTs) {
		this.FirstBRTs = FirstBRTs;
	}

	public List<Object> getSecondBRTs() {
		return SecondBRTs;
	}

	public void setSecondBRTs(List<Object> SecondBRTs) {
		this.SecondBRTs = SecondBRTs;
	}

	public List<HouseDetailBasicInfoTag> getTags() {
		return Tags;
	}

	public void setTags(List<HouseDetailBasicInfoTag> Tags) {
		this.Tags = Tags;
	}

	/**
	 * Like every list getter here, it hands back the stored list itself, so callers share it with
	 * this object.
	 */
	public List<HouseDetailBasicInfoMajorHouseType> getMajorHouseTypes() {
		return MajorHouseTypes;
	}

	public void setMajorHouseTypes(List<HouseDetailBasicInfoMajorHouseType> MajorHouseTypes) {
		this.MajorHouseTypes = MajorHouseTypes;
	}

	/**
	 * The empty-ArrayList initializers of the list fields declared below run right after super(),
	 * so they are already set when construction returns.
	 */
	public HouseDetailBasicInfo() {
		super();
	}

	/**
	 * first property type
	 */
	private List<HouseDetailBasicInfoFirstPropertyType> FirstPropertyTypes = new ArrayList<>();

	/**
	 * second property type
	 */
	private List<HouseDetailBasicInfoSecondPropertyType> SecondPropertyTypes = new ArrayList<>();

	/**
	 * first track traffic list
	 */
	private List<Object> FirstTrackTraffics = new ArrayList<>();

	/**
	 * second track traffic list
	 */
	private List<HouseDetailBasicInfoSecondTrackTraffic> SecondTrackTraffics = new ArrayList<>();

	/**
	 * first BRT list
	 */
	private List<Object> FirstBRTs = new ArrayList<>();

	/**
	 * second BRT list
	 */
	private List<Object> SecondBRTs = new ArrayList<>();

	/**
	 * 特色标签
	 */
	private List<HouseDetailBasicInfoTag> Tags = new ArrayList<>();

	public Integer getRingRoadID() {
		return RingRoadID;
	}

	public void setRingRoadID(Integer ringRoadID) {
		RingRoadID = ringRoadID;
	}

	public String getRingRoadName() {
		return RingRoadName;
	}

	public void setRingRoadName(String ringRoadName) {
		RingRoadName = ringRoadName;
	}

	public Integer getActivityID() {
		return ActivityID;
	}

	public void setActivityID(Integer activityID) {
		ActivityID = activityID;
	}

	public String getActivityTitle() {
		return ActivityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		ActivityTitle = activityTitle;
	}

	public String getActivityExpirationDate() {
		return ActivityExpirationDate;
	}

	public void setActivityExpirationDate(String activityExpirationDate) {
		ActivityExpirationDate = activityExpirationDate;
	}

	/**
	 * The actual and default apply counts are kept apart; this class neither adds nor compares
	 * them.
	 */
	public int getActivityActualApplyQuantity() {
		return ActivityActualApplyQuantity;
	}

	public void setActivityActualApplyQuantity(int activityActualApplyQuantity) {
		ActivityActualApplyQuantity = activityActualApplyQuantity;
	}

	public int getActivityDefaultApplyQuantity() {
		return ActivityDefaultApplyQuantity;
	}

	public void setActivityDefaultApplyQuantity(int activityDefaultApplyQuantity) {
		ActivityDefaultApplyQuantity = activityDefaultApplyQuantity;
	}

	public Integer getEstateEvaluationID() {
		return EstateEvaluationID;
	}

	public void setEstateEvaluationID(Integer estateEvaluationID) {
		EstateEvaluationID = estateEvaluationID;
	}

	public String getLoanPriceTrendPageUrl() {
		return LoanPriceTrendPageUrl;
	}

	public void setLoanPriceTrendPageUrl(String loanPriceTrendPageUrl) {
		LoanPriceTrendPageUrl = loanPriceTrendPageUrl;
	}

	public String getAnalyserPhoneNumber() {
		return AnalyserPhoneNumber;
	}

	public void setAnalyserPhoneNumber(String analyserPhoneNumber) {
		AnalyserPhoneNumber = analyserPhoneNumber;
	}

	public String getAnalyserSalesPhoneNumber() {
		return AnalyserSalesPhoneNumber;
	}

	public void setAnalyserSalesPhoneNumber(String analyserSalesPhoneNumber) {
		AnalyserSalesPhoneNumber = analyserSalesPhoneNumber;
	}
	
	/**
	 * 获取区域名，第一区域名-第二区域名
	 */
	public String getAreaName() {
		// Appends FirstAreaName, then SecondAreaName, with a dash between them only when both are
		// present. For example, A and B give A-B, only B gives B, and neither gives an empty
		// string.
		StringBuilder strBuilder = new StringBuilder("");
		// A first name that StringUtil.isEmpty reports as empty is left out entirely.
		if (!StringUtil.isEmpty(getFirstAreaName())) {
			strBuilder.append(getFirstAreaName());
		}
		if (!StringUtil.isEmpty(getSecondAreaName())) {
			// The dash goes in only after text that is already there, so the result never starts
			// with a dash when the first name is missing.
			if (strBuilder.length() > 0) {
				strBuilder.append("-");
			}
			strBuilder.append(getSecondAreaName());
		}
		return strBuilder.toString();
	}
}
