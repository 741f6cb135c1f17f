/*
 * Describes one house layout of an estate, mapped from JSON with fastjson: room counts, areas,
 * sales status, images, tags, sample-room images and loan figures. Most members are plain
 * accessors. The one with logic is getComments, which merges the Tags list into the comments list
 * as a single extra comment titled 特色 and remembers it in tagComment, so the next call can take it
 * out before appending a fresh one. Because that list is returned and changed in place, callers
 * see the tag comment inside the same list they stored through setComments.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseTypeDetail implements Serializable {

	/**
	 * 楼盘id
	 */
	private int estateID;

	/**
	 * 户型id
	 */
	private int houseTypeID;

	/**
	 * 物业类型id
	 */
	private int propertyTypeID;

	/**
	 * 户型名称
	 */
	private String houseTypeName;

	/**
	 * 销售状态
	 */
	private int salesStatus;

	/**
	 * 是否为主力户型
	 */
	@JSONField(name = "IsMajor")
	private boolean isMajor;

	/**
	 * 卧室数量
	 */
	private int bedRoomQuantity;

	/**
	 * 厅数量
	 */
	private int livingRoomQuantity;

	/**
	 * 卫生间数量
	 */
	private int restRoomQuantity;

	/**
	 * 朝向
	 */
	private String aspect;

	/**
	 * 总建面
	 */
	private float buildArea;

	/**
	 * 套内建面
	 */
	private float insideArea;

	/**
	 * 分摊面积
	 */
	private float sharedArea;

	/**
	 * 免费面积
	 */
	private float noChargeArea;

	/**
	 * 户型说明
	 */
	private String houseTypeDescription;

	/**
	 * 是否为系列户型
	 */
	@JSONField(name = "IsOtherType")
	private boolean isOtherType;

	/**
	 * 户型图
	 */
	private String houseTypeImage;

	/**
	 * 销售状态描述
	 */
	private String salesStatusDescription;

	/**
	 * Whatever setComments stored, or a list getComments creates when this is null; after a
	 * getComments call with tags present, it also holds the appended 特色 comment.
	 */
	private List<HouseTypeComment> comments;

	/**
	 * The "特色" comment that getComments last appended to comments.
	 */
	private transient HouseTypeComment tagComment;

	/**
	 * Returns the raw list; getComments reads it through this getter to build the 特色 comment.
	 */
	public List<String> getTags() {
		return Tags;
	}

	public void setTags(List<String> tags) {
		Tags = tags;
	}

	/**
	 * Changing this list affects the comments only at the next getComments call, which rebuilds
	 * the 特色 comment from it.
	 */
	private List<String> Tags;

	public String getHouseTypeDetailPageUrl() {
		return HouseTypeDetailPageUrl;
	}

	public void setHouseTypeDetailPageUrl(String houseTypeDetailPageUrl) {
		HouseTypeDetailPageUrl = houseTypeDetailPageUrl;
	}

	public String getHouseTypeForDisplay() {
		return HouseTypeForDisplay;
	}

	public void setHouseTypeForDisplay(String houseTypeForDisplay) {
		HouseTypeForDisplay = houseTypeForDisplay;
	}

	private String HouseTypeDetailPageUrl;

	private String HouseTypeForDisplay;

	public int getProductQty() {
		return ProductQty;
	}

	public void setProductQty(int productQty) {
		ProductQty = productQty;
	}

	private int ProductQty;

	public int getEstateID() {
		return estateID;
	}

	public void setEstateID(int estateID) {
		this.estateID = estateID;
	}

	public int getHouseTypeID() {
		return houseTypeID;
	}

	public void setHouseTypeID(int houseTypeID) {
		this.houseTypeID = houseTypeID;
	}

	public int getPropertyTypeID() {
		return propertyTypeID;
	}

	public void setPropertyTypeID(int propertyTypeID) {
		this.propertyTypeID = propertyTypeID;
	}

	public String getHouseTypeName() {
		return houseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}

	public int getSalesStatus() {
		return salesStatus;
	}

	public void setSalesStatus(int salesStatus) {
		this.salesStatus = salesStatus;
	}

	/**
	 * The setter drops the is prefix (setMajor); the field's JSONField annotation names the JSON
	 * key IsMajor.
	 */
	public boolean isMajor() {
		return isMajor;
	}

	public void setMajor(boolean isMajor) {
		this.isMajor = isMajor;
	}

	public int getBedRoomQuantity() {
		return bedRoomQuantity;
	}

	public void setBedRoomQuantity(int bedRoomQuantity) {
		this.bedRoomQuantity = bedRoomQuantity;
	}

	public int getLivingRoomQuantity() {
		return livingRoomQuantity;
	}

	public void setLivingRoomQuantity(int livingRoomQuantity) {
		this.livingRoomQuantity = livingRoomQuantity;
	}

	public int getRestRoomQuantity() {
		return restRoomQuantity;
	}

	public void setRestRoomQuantity(int restRoomQuantity) {
		this.restRoomQuantity = restRoomQuantity;
	}

	public String getAspect() {
		return aspect;
	}

	public void setAspect(String aspect) {
		this.aspect = aspect;
	}

	public float getBuildArea() {
		return buildArea;
	}

	public void setBuildArea(float buildArea) {
		this.buildArea = buildArea;
	}

	public float getInsideArea() {
		return insideArea;
	}

	public void setInsideArea(float insideArea) {
		this.insideArea = insideArea;
	}

	public float getSharedArea() {
		return sharedArea;
	}

	public void setSharedArea(float sharedArea) {
		this.sharedArea = sharedArea;
	}

	public float getNoChargeArea() {
		return noChargeArea;
	}

	public void setNoChargeArea(float noChargeArea) {
		this.noChargeArea = noChargeArea;
	}

	public String getHouseTypeDescription() {
		return houseTypeDescription;
	}

	public void setHouseTypeDescription(String houseTypeDescription) {
		this.houseTypeDescription = houseTypeDescription;
	}

	/**
	 * Paired with setOtherType; the field's JSONField annotation names the key IsOtherType.
	 */
	public boolean isOtherType() {
		return isOtherType;
	}

	public void setOtherType(boolean isOtherType) {
		this.isOtherType = isOtherType;
	}

	public String getHouseTypeImage() {
		return houseTypeImage;
	}

	public void setHouseTypeImage(String houseTypeImage) {
		this.houseTypeImage = houseTypeImage;
	}

	public String getSalesStatusDescription() {
		return salesStatusDescription;
	}

	public void setSalesStatusDescription(String salesStatusDescription) {
		this.salesStatusDescription = salesStatusDescription;
	}

	/**
	 * Returns the stored list itself, creating it on first use. Each call replaces the "特色" comment
	 * appended by the previous call, so repeated calls leave one copy. A list handed to setComments is
	 * modified in place.
	 */
	public List<HouseTypeComment> getComments() {

		// Lazy creation means this method never returns null.
		if (comments == null) {
			comments = new ArrayList<HouseTypeComment>();
		}
		// Takes out the 特色 comment from the previous call so repeated calls do not stack copies;
		// List.remove drops the first element equal to it, and nothing changes if the current list
		// lacks it.
		if (tagComment != null) {
			comments.remove(tagComment);
			tagComment = null;
		}

		// append the tags as one extra comment, joined by full-width commas
		List<String> tags = getTags();
		// With no tags nothing is appended, and the earlier 特色 comment stays removed.
		if (tags != null && tags.size() > 0) {
			StringBuilder tagStr = new StringBuilder("");
			String tag = "";
			for (int i = 0; i < tags.size(); i++) {
				tag = tags.get(i);
				if (!StringUtil.isEmpty(tag)) {
					tagStr.append(tag);
					// A separator follows each accepted tag that is not at the last index, so
					// ["南北通透", "大阳台"] gives "南北通透，大阳台".
					if (i != tags.size() - 1) {
						tagStr.append("，");
					}
				}
			}

			// Added once per call whenever the tags list is non-empty, even if StringUtil.isEmpty
			// rejected every tag.
			HouseTypeComment comment = new HouseTypeComment();
			comment.setTagName("特色");
			comment.setContent(tagStr.toString());
			comments.add(comment);
			// Remembered so the next call can find and remove this exact object.
			tagComment = comment;
		}
		return comments;
	}

	/**
	 * Leaves tagComment as it is; the next getComments tries to remove the old tag comment from
	 * the new list, which has no effect if it is absent, then appends a fresh one.
	 */
	public void setComments(List<HouseTypeComment> comments) {
		this.comments = comments;
	}

	/**
	 * Sample-room images of this layout, each a title and image pair; null until set.
	 */
	private List<HouseTypeProtoRoom> protoRooms;

	public List<HouseTypeProtoRoom> getProtoRooms() {
		return protoRooms;
	}

	public void setProtoRooms(List<HouseTypeProtoRoom> protoRooms) {
		this.protoRooms = protoRooms;
	}

	private String houseTypeImageName;

	public String getHouseTypeImageName() {
		return houseTypeImageName;
	}

	public void setHouseTypeImageName(String houseTypeImageName) {
		this.houseTypeImageName = houseTypeImageName;
	}

	private String loanCalculatePageUrl;

	public String getLoanCalculatePageUrl() {
		return loanCalculatePageUrl;
	}

	public void setLoanCalculatePageUrl(String loanCalculatePageUrl) {
		this.loanCalculatePageUrl = loanCalculatePageUrl;
	}

	/**
	 * 月供
	 */
	private double MonthlyPay;

	/**
	 * Returned as stored; this class does not derive it from TotalAmount or any area.
	 */
	public double getMonthlyPay() {
		return MonthlyPay;
	}

	public void setMonthlyPay(double monthlyPay) {
		MonthlyPay = monthlyPay;
	}

	/**
	 * Whole-number total kept as an int, unlike the double MonthlyPay.
	 */
	public int getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(int totalAmount) {
		TotalAmount = totalAmount;
	}

	/**
	 * 贷款总额
	 */
	private int TotalAmount;
}
