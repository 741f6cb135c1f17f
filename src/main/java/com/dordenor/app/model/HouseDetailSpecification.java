/*
 * Holds the specification sheet of one estate as loose fields filled through setters, most of them
 * strings, plus four boxed Integer ids and statuses. Values are stored exactly as given, and the
 * substitution happens on read: most string getters pass the stored value through
 * StringUtil.isEmpty and return the placeholder NA when it is judged empty. GreenRate, VolumeRate
 * and TotalSet, and every Integer getter, return the stored value unchanged, so callers of those
 * must handle an unset value themselves. The class is Serializable, so a serialized copy carries
 * the raw field values, not the placeholders.
 */
package com.dordenor.app.model;

import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;

/**
 * Each field is private and reached only through its getter and setter; with no constructor
 * declared, every field starts out null.
 */
public class HouseDetailSpecification implements Serializable {

	/**
	 * Placeholder returned in place of a value that StringUtil.isEmpty judges empty; the getters
	 * return it, but this class never writes it into a field.
	 */
	public static final String NA = "--";

	/**
	 * 楼盘id
	 */
	private Integer EstateID;

	/**
	 * 物业类型id
	 */
	private Integer PropertyTypeID;

	/**
	 * 销售状态
	 */
	private Integer SaleStatus;

	/**
	 * 销售状态名称
	 */
	private String SaleStatusName;

	/**
	 * 房屋状态id
	 */
	private Integer RoomStatus;

	/**
	 * 房屋状态名称
	 */
	private String RoomStatusName;

	/**
	 * 物业类型
	 */
	private String PropertyType;

	/**
	 * 开盘时间
	 */
	private String OpeningDate;

	/**
	 * 入住时间
	 */
	private String ClosingDate;

	/**
	 * 价格
	 */
	private String AveragePrice;

	/**
	 * 特色标签
	 */
	private String TagNames;

	/**
	 * 销售电话
	 */
	private String SalesPhoneNumber;

	/**
	 * 售楼地址
	 */
	private String SalesOfficeAddress;

	/**
	 * 预售许可证号
	 */
	private String PreSalePermitCode;

	/**
	 * 物业费
	 */
	private String PropertyPrice;

	/**
	 * 物业公司
	 */
	private String PropertyCompany;

	/**
	 * 开发商开户行
	 */
	private String EstateBank;

	/**
	 * 贷款类型
	 */
	private String LoanType;

	/**
	 * 开发商
	 */
	private String EstateDeveloperName;

	/**
	 * 楼盘地址
	 */
	private String EstateAddress;

	/**
	 * 建筑类别
	 */
	private String BuildingCategoryName;

	/**
	 * 产权年限
	 */
	private String PropertyRightLimit;

	/**
	 * 绿化率 %
	 */
	private String GreenRate;

	/**
	 * 容积率
	 */
	private String VolumeRate;

	/**
	 * 总建筑面积
	 */
	private String TotalBuildingArea;

	/**
	 * Floor area kept as text next to TotalBuildingArea; getTotalFloorArea returns NA in its place
	 * when StringUtil.isEmpty judges it empty.
	 */
	private String TotalFloorArea;

	/**
	 * 总套数
	 */
	private String TotalSet;

	/**
	 * 楼层高度
	 */
	private String FloorHeight;

	/**
	 * 装修情况
	 */
	private String DecorationSummary;

	/**
	 * 规划户数
	 */
	private String PlanedHousehold;

	/**
	 * 楼栋层数
	 */
	private String BuildingFloorSummary;

	/**
	 * 梯户比例
	 */
	private String LiftFamilyDescription;

	/**
	 * 规划车位
	 */
	private String PlanedCarport;

	/**
	 * 项目简介
	 */
	private String ProjectDescription;

	/**
	 * 物业优势
	 */
	private String PropertyAdvantage;

	/**
	 * 物业公司简介
	 */
	private String PropertyCompanyDescription;

	/**
	 * 规划社区介绍
	 */
	private String PlanedCommunityDescription;

	/**
	 * 项目进度
	 */
	private String ProjectProgress;

	/**
	 * 规划户型
	 */
	private String PlanedPropertyType;

	/**
	 * 标准层面积
	 */
	private String StandardFloorArea;

	/**
	 * 是否闭合烟道
	 */
	private String HasFlue;

	/**
	 * 入驻商家
	 */
	private String EnterMerchant;

	/**
	 * 写字楼等级
	 */
	private String OfficeLevel;

	/**
	 * 项目配套说明
	 */
	private String ProjectSupportingDescription;

	/**
	 * 电梯配套说明
	 */
	private String LiftSupportingDescription;

	/**
	 * Returns the stored text as is, with no NA substitution, so it comes back null until
	 * setTotalSet is called.
	 */
	public String getTotalSet() {
		return TotalSet;
	}

	public void setTotalSet(String totalSet) {
		TotalSet = totalSet;
	}

	/**
	 * The matching getter, getPlanedCommunityDescription, sits further down and replaces an empty
	 * value with NA.
	 */
	public void setPlanedCommunityDescription(String planedCommunityDescription) {
		PlanedCommunityDescription = planedCommunityDescription;
	}

	/**
	 * Example of the pattern shared by most getters: after setProjectProgress with a non-empty
	 * text, that same text comes back; if StringUtil.isEmpty judges the stored text empty, the
	 * caller gets "--" instead.
	 */
	public String getProjectProgress() {
		return StringUtil.isEmpty(ProjectProgress) ? NA : ProjectProgress;
	}

	public void setProjectProgress(String projectProgress) {
		ProjectProgress = projectProgress;
	}

	/**
	 * Boxed Integer that stays null until setEstateID is called, so unboxing the result into an
	 * int throws NullPointerException in that case.
	 */
	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	/**
	 * Same as getEstateID: the raw boxed value, which may be null, with no placeholder.
	 */
	public Integer getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(Integer propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	/**
	 * Numeric status kept beside SaleStatusName; the two are set independently and nothing in this
	 * class keeps them in step.
	 */
	public Integer getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(Integer saleStatus) {
		SaleStatus = saleStatus;
	}

	/**
	 * Display text for the sale status; NA when empty, whatever the numeric SaleStatus holds.
	 */
	public String getSaleStatusName() {
		return StringUtil.isEmpty(SaleStatusName) ? NA : SaleStatusName;
	}

	public void setSaleStatusName(String saleStatusName) {
		SaleStatusName = saleStatusName;
	}

	/**
	 * Like getSaleStatus, returns the raw boxed value, possibly null, with no link to
	 * RoomStatusName.
	 */
	public Integer getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(Integer roomStatus) {
		RoomStatus = roomStatus;
	}

	public String getRoomStatusName() {
		return StringUtil.isEmpty(RoomStatusName) ? NA : RoomStatusName;
	}

	public void setRoomStatusName(String roomStatusName) {
		RoomStatusName = roomStatusName;
	}

	/**
	 * Text counterpart of PropertyTypeID; each is set on its own, so the two can disagree.
	 */
	public String getPropertyType() {
		return StringUtil.isEmpty(PropertyType) ? NA : PropertyType;
	}

	public void setPropertyType(String propertyType) {
		PropertyType = propertyType;
	}

	/**
	 * Dates are kept as text and never parsed, so the result is the stored string or NA.
	 */
	public String getOpeningDate() {
		return StringUtil.isEmpty(OpeningDate) ? NA : OpeningDate;
	}

	public void setOpeningDate(String openingDate) {
		OpeningDate = openingDate;
	}

	/**
	 * Same handling as getOpeningDate: stored text or NA, no date parsing.
	 */
	public String getClosingDate() {
		return StringUtil.isEmpty(ClosingDate) ? NA : ClosingDate;
	}

	public void setClosingDate(String closingDate) {
		ClosingDate = closingDate;
	}

	/**
	 * Price stays a string, so no arithmetic, rounding or unit is applied here; NA replaces an
	 * empty value.
	 */
	public String getAveragePrice() {
		return StringUtil.isEmpty(AveragePrice) ? NA : AveragePrice;
	}

	public void setAveragePrice(String averagePrice) {
		AveragePrice = averagePrice;
	}

	public String getTagNames() {
		return StringUtil.isEmpty(TagNames) ? NA : TagNames;
	}

	public void setTagNames(String tagNames) {
		TagNames = tagNames;
	}

	/**
	 * Callers that dial or link this value should check for NA first, since the placeholder is
	 * returned in place of an empty number.
	 */
	public String getSalesPhoneNumber() {
		return StringUtil.isEmpty(SalesPhoneNumber) ? NA : SalesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}

	public String getSalesOfficeAddress() {
		return StringUtil.isEmpty(SalesOfficeAddress) ? NA : SalesOfficeAddress;
	}

	public void setSalesOfficeAddress(String salesOfficeAddress) {
		SalesOfficeAddress = salesOfficeAddress;
	}

	/**
	 * Permit code returned verbatim, or NA when empty; no format is checked.
	 */
	public String getPreSalePermitCode() {
		return StringUtil.isEmpty(PreSalePermitCode) ? NA : PreSalePermitCode;
	}

	public void setPreSalePermitCode(String preSalePermitCode) {
		PreSalePermitCode = preSalePermitCode;
	}

	public String getPropertyPrice() {
		return StringUtil.isEmpty(PropertyPrice) ? NA : PropertyPrice;
	}

	public void setPropertyPrice(String propertyPrice) {
		PropertyPrice = propertyPrice;
	}

	public String getPropertyCompany() {
		return StringUtil.isEmpty(PropertyCompany) ? NA : PropertyCompany;
	}

	public void setPropertyCompany(String propertyCompany) {
		PropertyCompany = propertyCompany;
	}

	public String getEstateBank() {
		return StringUtil.isEmpty(EstateBank) ? NA : EstateBank;
	}

	public void setEstateBank(String estateBank) {
		EstateBank = estateBank;
	}

	public String getLoanType() {
		return StringUtil.isEmpty(LoanType) ? NA : LoanType;
	}

	public void setLoanType(String loanType) {
		LoanType = loanType;
	}

	public String getEstateDeveloperName() {
		return StringUtil.isEmpty(EstateDeveloperName) ? NA : EstateDeveloperName;
	}

	public void setEstateDeveloperName(String estateDeveloperName) {
		EstateDeveloperName = estateDeveloperName;
	}

	public String getEstateAddress() {
		return StringUtil.isEmpty(EstateAddress) ? NA : EstateAddress;
	}

	public void setEstateAddress(String estateAddress) {
		EstateAddress = estateAddress;
	}

	public String getBuildingCategoryName() {
		return StringUtil.isEmpty(BuildingCategoryName) ? NA : BuildingCategoryName;
	}

	public void setBuildingCategoryName(String buildingCategoryName) {
		BuildingCategoryName = buildingCategoryName;
	}

	public String getPropertyRightLimit() {
		return StringUtil.isEmpty(PropertyRightLimit) ? NA : PropertyRightLimit;
	}

	public void setPropertyRightLimit(String propertyRightLimit) {
		PropertyRightLimit = propertyRightLimit;
	}

	/**
	 * Returned raw without the NA placeholder, so an unset value reaches the caller as null.
	 */
	public String getGreenRate() {
		return GreenRate;
	}

	public void setGreenRate(String greenRate) {
		GreenRate = greenRate;
	}

	/**
	 * Same as getGreenRate: no placeholder, null until set.
	 */
	public String getVolumeRate() {
		return VolumeRate;
	}

	public void setVolumeRate(String volumeRate) {
		VolumeRate = volumeRate;
	}

	/**
	 * Area kept as text; NA when empty, no unit or number conversion.
	 */
	public String getTotalBuildingArea() {
		return StringUtil.isEmpty(TotalBuildingArea) ? NA : TotalBuildingArea;
	}

	public void setTotalBuildingArea(String totalBuildingArea) {
		TotalBuildingArea = totalBuildingArea;
	}

	public String getTotalFloorArea() {
		return StringUtil.isEmpty(TotalFloorArea) ? NA : TotalFloorArea;
	}

	public void setTotalFloorArea(String totalFloorArea) {
		TotalFloorArea = totalFloorArea;
	}

	public String getFloorHeight() {
		return StringUtil.isEmpty(FloorHeight) ? NA : FloorHeight;
	}

	public void setFloorHeight(String floorHeight) {
		FloorHeight = floorHeight;
	}

	public String getDecorationSummary() {
		return StringUtil.isEmpty(DecorationSummary) ? NA : DecorationSummary;
	}

	public void setDecorationSummary(String decorationSummary) {
		DecorationSummary = decorationSummary;
	}

	public String getPlanedHousehold() {
		return StringUtil.isEmpty(PlanedHousehold) ? NA : PlanedHousehold;
	}

	public void setPlanedHousehold(String planedHousehold) {
		PlanedHousehold = planedHousehold;
	}

	public String getBuildingFloorSummary() {
		return StringUtil.isEmpty(BuildingFloorSummary) ? NA : BuildingFloorSummary;
	}

	public void setBuildingFloorSummary(String buildingFloorSummary) {
		BuildingFloorSummary = buildingFloorSummary;
	}

	public String getLiftFamilyDescription() {
		return StringUtil.isEmpty(LiftFamilyDescription) ? NA : LiftFamilyDescription;
	}

	public void setLiftFamilyDescription(String liftFamilyDescription) {
		LiftFamilyDescription = liftFamilyDescription;
	}

	public String getPlanedCarport() {
		return StringUtil.isEmpty(PlanedCarport) ? NA : PlanedCarport;
	}

	public void setPlanedCarport(String planedCarport) {
		PlanedCarport = planedCarport;
	}

	public String getProjectDescription() {
		return StringUtil.isEmpty(ProjectDescription) ? NA : ProjectDescription;
	}

	public void setProjectDescription(String projectDescription) {
		ProjectDescription = projectDescription;
	}

	public String getPropertyAdvantage() {
		return StringUtil.isEmpty(PropertyAdvantage) ? NA : PropertyAdvantage;
	}

	public void setPropertyAdvantage(String propertyAdvantage) {
		PropertyAdvantage = propertyAdvantage;
	}

	public String getPropertyCompanyDescription() {
		return StringUtil.isEmpty(PropertyCompanyDescription) ? NA : PropertyCompanyDescription;
	}

	public void setPropertyCompanyDescription(String propertyCompanyDescription) {
		PropertyCompanyDescription = propertyCompanyDescription;
	}

	/**
	 * Pairs with setPlanedCommunityDescription, declared near the top of the class.
	 */
	public String getPlanedCommunityDescription() {
		return StringUtil.isEmpty(PlanedCommunityDescription) ? NA : PlanedCommunityDescription;
	}

	public String getPlanedPropertyType() {
		return StringUtil.isEmpty(PlanedPropertyType) ? NA : PlanedPropertyType;
	}

	public void setPlanedPropertyType(String planedPropertyType) {
		PlanedPropertyType = planedPropertyType;
	}

	public String getStandardFloorArea() {
		return StringUtil.isEmpty(StandardFloorArea) ? NA : StandardFloorArea;
	}

	public void setStandardFloorArea(String standardFloorArea) {
		StandardFloorArea = standardFloorArea;
	}

	/**
	 * A yes/no answer stored as text rather than boolean, so NA gives a third display state when
	 * the value is empty.
	 */
	public String getHasFlue() {
		return StringUtil.isEmpty(HasFlue) ? NA : HasFlue;
	}

	public void setHasFlue(String hasFlue) {
		HasFlue = hasFlue;
	}

	public String getEnterMerchant() {
		return StringUtil.isEmpty(EnterMerchant) ? NA : EnterMerchant;
	}

	public void setEnterMerchant(String enterMerchant) {
		EnterMerchant = enterMerchant;
	}

	public String getOfficeLevel() {
		return StringUtil.isEmpty(OfficeLevel) ? NA : OfficeLevel;
	}

	public void setOfficeLevel(String officeLevel) {
		OfficeLevel = officeLevel;
	}

	public String getLiftSupportingDescription() {
		return StringUtil.isEmpty(LiftSupportingDescription) ? NA : LiftSupportingDescription;
	}

	public void setLiftSupportingDescription(String liftSupportingDescription) {
		LiftSupportingDescription = liftSupportingDescription;
	}

	/**
	 * Like the other description getters, returns the stored text or NA, never null.
	 */
	public String getProjectSupportingDescription() {
		return StringUtil.isEmpty(ProjectSupportingDescription) ? NA : ProjectSupportingDescription;
	}

	public void setProjectSupportingDescription(String projectSupportingDescription) {
		ProjectSupportingDescription = projectSupportingDescription;
	}
}
