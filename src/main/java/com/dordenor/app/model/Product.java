/*
 * Holds one saleable unit as received from JSON, with its fields named after the incoming keys,
 * and derives display strings from them. Beyond plain accessors, getBackgroundResIDByStatus maps
 * the sales status to a drawable, and getFormattedListingPrice and
 * getSubscriptionAmountForTenThousand format amounts. getProductName assembles a one-line label
 * from block, unit, floor, room, layout and area. The derived methods read through the getters, so
 * they reflect whatever was last set, and getProductName prints any null field it formats as the
 * text null.
 */
package com.dordenor.app.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.app.R;

import java.io.Serializable;

/**
 * The holder of product information.
 * 
 */
public class Product implements Serializable {

	public static final String NA = "--";

	/**
	 * 房源编号。
	 */
	private Integer ProductID;
	/**
	 * 单元。
	 */
	private String Unit;
	/**
	 * 户型名称。
	 */
	private String HouseTypeName;
	/**
	 * 户型编号。
	 */
	private Integer HouseTypeID;
	/**
	 * 楼层。
	 */
	private String Floor;
	/**
	 * 房号。
	 */
	private String RoomNo;
	/**
	 * 户型描述。
	 */
	private String HouseTypeForDisplay;
	/**
	 * 建筑面积。
	 */
	private Integer BuildArea;
	/**
	 * 销售状态。
	 */
	private int SalesStatus;
	/**
	 * 销售状态描述。
	 */
	private String SalesStatusDescription;
	/**
	 * 建筑面积均价（元/平方米）。
	 */
	private String AverageBuildAreaPrice;
	/**
	 * 客厅数量。
	 */
	private int LivingRoomQuantity;
	/**
	 * 卧室数量。
	 */
	private int BedRoomQuantity;
	/**
	 * 卫生间数量。
	 */
	private int RestRoomQuantity;
	/**
	 * 户型说明。
	 */
	private String HouseTypeDescription;
	/**
	 * 楼栋名。
	 */
	private String Block;
	/**
	 * 楼栋ID。
	 */
	private int BlockID;
	/**
	 * 按揭计算url。
	 */
	private String LoanCalculatePageUrl;

	/**
	 * 公示价格（元）。
	 */
	private double ListingPrice;

	/**
	 * 公示价格/万元.
	 */
	private String ListingPriceForTenThousand;

	/**
	 * 签约金额/万元
	 */
	private double SubscribePayAmount;

	/**
	 * 认购开始时间。
	 */
	private String SubscribeFromDate;

	/**
	 * 朝向。
	 */
	private String aspect;

	/**
	 * 装修。
	 */
	private String DecorationSummary;

	/**
	 * 使用面积。
	 */
	private Integer InsideArea;

	/**
	 * 产权年限。
	 */
	private String PropertyRightLimit;
	
	/** 能够提交订单 */
	@JSONField(name = "CanSubmitOrder")
	private boolean CanSubmitOrder;
	
	public double getSubscribePayAmount() {
		return SubscribePayAmount;
	}

	public void setSubscribePayAmount(double subscribePayAmount) {
		SubscribePayAmount = subscribePayAmount;
	}

	public int getLivingRoomQuantity() {
		return LivingRoomQuantity;
	}

	public void setLivingRoomQuantity(int livingRoomQuantity) {
		LivingRoomQuantity = livingRoomQuantity;
	}

	public int getRestRoomQuantity() {
		return RestRoomQuantity;
	}

	public void setRestRoomQuantity(int restRoomQuantity) {
		RestRoomQuantity = restRoomQuantity;
	}

	public String getBlock() {
		return Block;
	}

	public void setBlock(String block) {
		Block = block;
	}

	public int getBlockID() {
		return BlockID;
	}

	public void setBlockID(int blockID) {
		BlockID = blockID;
	}

	public String getListingPriceForTenThousand() {
		return ListingPriceForTenThousand;
	}

	public void setListingPriceForTenThousand(String listingPriceForTenThousand) {
		ListingPriceForTenThousand = listingPriceForTenThousand;
	}

	public String getHouseTypeDescription() {
		return HouseTypeDescription;
	}

	public void setHouseTypeDescription(String houseTypeDescription) {
		HouseTypeDescription = houseTypeDescription;
	}

	public int getBedRoomQuantity() {
		return BedRoomQuantity;
	}

	public void setBedRoomQuantity(int bedRoomQuantity) {
		BedRoomQuantity = bedRoomQuantity;
	}

	public Integer getProductID() {
		return ProductID;
	}

	public void setProductID(Integer ProductID) {
		this.ProductID = ProductID;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String Unit) {
		this.Unit = Unit;
	}

	public String getHouseTypeName() {
		return HouseTypeName;
	}

	public void setHouseTypeName(String HouseTypeName) {
		this.HouseTypeName = HouseTypeName;
	}

	public Integer getHouseTypeID() {
		return HouseTypeID;
	}

	public void setHouseTypeID(Integer HouseTypeID) {
		this.HouseTypeID = HouseTypeID;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String Floor) {
		this.Floor = Floor;
	}

	public String getRoomNo() {
		return RoomNo;
	}

	public void setRoomNo(String RoomNo) {
		this.RoomNo = RoomNo;
	}

	public String getHouseTypeForDisplay() {
		return HouseTypeForDisplay;
	}

	public void setHouseTypeForDisplay(String HouseTypeForDisplay) {
		this.HouseTypeForDisplay = HouseTypeForDisplay;
	}

	public Integer getBuildArea() {
		return BuildArea;
	}

	public void setBuildArea(Integer BuildArea) {
		this.BuildArea = BuildArea;
	}

	public int getSalesStatus() {
		return SalesStatus;
	}

	public void setSalesStatus(int SalesStatus) {
		this.SalesStatus = SalesStatus;
	}

	public String getSalesStatusDescription() {
		return SalesStatusDescription;
	}

	public void setSalesStatusDescription(String SalesStatusDescription) {
		this.SalesStatusDescription = SalesStatusDescription;
	}

	public String getAverageBuildAreaPrice() {
		return AverageBuildAreaPrice;
	}

	public void setAverageBuildAreaPrice(String AverageBuildAreaPrice) {
		this.AverageBuildAreaPrice = AverageBuildAreaPrice;
	}

	public Integer getInsideArea() {
		return InsideArea;
	}

	public void setInsideArea(Integer insideArea) {
		InsideArea = insideArea;
	}

	public String getDecorationSummary() {
		return DecorationSummary;
	}

	public void setDecorationSummary(String decorationSummary) {
		DecorationSummary = decorationSummary;
	}

	public String getPropertyRightLimit() {
		return PropertyRightLimit;
	}

	public void setPropertyRightLimit(String propertyRightLimit) {
		PropertyRightLimit = propertyRightLimit;
	}

	public String getAspect() {
		return aspect;
	}

	public void setAspect(String aspect) {
		this.aspect = aspect;
	}

	/**
	 * Status 0 and 2 share the blue selector, and 1 gets green. Every other value, including
	 * negatives and unknown codes, falls through to pink.
	 */
	public int getBackgroundResIDByStatus() {
		int status = getSalesStatus();
		if (status == 0 || status == 2) {
			return R.drawable.selector_blue_background;
		} else if (status == 1) {
			return R.drawable.selector_green_background;
		} else {
			return R.drawable.selector_pink_background;
		}
	}

	/**
	 * Divides ListingPrice by 10000 in double arithmetic and concatenates the result, so
	 * Double.toString decides the digits: 1234567.0 becomes 123.4567 and 1000000.0 becomes 100.0.
	 * The price_w_unit text follows the number.
	 */
	public String getFormattedListingPrice(Context context) {
		String price = getListingPrice() / 10000
				+ context.getString(R.string.price_w_unit);
		return price;
	}

	public double getListingPrice() {
		return ListingPrice;
	}

	public void setListingPrice(double listingPrice) {
		ListingPrice = listingPrice;
	}

	/**
	 * Formats SubscribePayAmount with two decimals and no further scaling, so 35.5 gives 35.50.
	 * String.format without a Locale uses the device default, which sets the decimal separator.
	 */
	public String getSubscriptionAmountForTenThousand() {
		String subscriptionAmountForTenThousand = String.format("%.2f", getSubscribePayAmount());
		return subscriptionAmountForTenThousand;
	}

	public String getLoanCalculatePageUrl() {
		return LoanCalculatePageUrl;
	}

	public void setLoanCalculatePageUrl(String loanCalculatePageUrl) {
		LoanCalculatePageUrl = loanCalculatePageUrl;
	}

	/**
	 * Builds block, unit, floor and room number into one label, then adds the layout and then the
	 * area, separated by single spaces. With Block 3, Unit A, Floor 5, RoomNo 501, three bedrooms,
	 * two living rooms, one restroom and BuildArea 89, the result is 3栋A5楼501 3室2厅1卫 89平.
	 */
	public String getProductName() {
		String format_unit_floor_roomno_productname = "%1$s栋%2$s%3$s楼%4$s";
		String format_bedroom_livingroom_restroom = "%1$s室%2$s厅%3$s卫";
		String format_bulidarea = "%1$s平";
		StringBuilder sb = new StringBuilder(String.format(
				format_unit_floor_roomno_productname, getBlock(), getUnit(),
				getFloor(), getRoomNo()));
		String housetype;
		// A bedroom count above zero means the three counts are used. Otherwise the free-text
		// HouseTypeForDisplay stands in, and a null there becomes an empty string, which leaves
		// two spaces between room and area.
		if (getBedRoomQuantity() > 0) {
			housetype = String.format(format_bedroom_livingroom_restroom,
					getBedRoomQuantity(), getLivingRoomQuantity(),
					getRestRoomQuantity());
		} else {
			housetype = getHouseTypeForDisplay() == null ? "" : getHouseTypeForDisplay();
		}
		sb.append(" ").append(housetype).append(" ");
		// BuildArea is a boxed Integer passed to %s, so a null area prints as null平 rather than
		// failing.
		sb.append(String.format(format_bulidarea, getBuildArea()));
		return sb.toString();
	}

	public boolean isCanSubmitOrder() {
		return CanSubmitOrder;
	}

	public void setCanSubmitOrder(boolean canSubmitOrder) {
		CanSubmitOrder = canSubmitOrder;
	}

	public String getSubscribeFromDate() {
		return SubscribeFromDate;
	}

	public void setSubscribeFromDate(String subscribeFromDate) {
		SubscribeFromDate = subscribeFromDate;
	}
}
