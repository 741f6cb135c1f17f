/*
 * Holds one estate listing as a Serializable bean, which can nest an EstateEvaluationReport and a
 * PriceInfo. Besides plain getters and setters it has two derived getters for display text.
 * getTags joins the tag list into one string, and getPropertyType turns propertyTypeID into a
 * label. Both return an empty string, not null, when there is nothing to show. The boolean fields
 * carry fastjson JSONField names so their JSON keys keep the capitalized Is, Has and Show forms.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class EstateModel implements Serializable {

	/**
	 * Property type IDs. getPropertyType matches the same values 1, 2 and 3 as literals, so
	 * changing a constant here does not change the labels it returns.
	 */
	public static final int PROPERTY_TYPE_NEW_ESTATE = 1;
	public static final int PROPERTY_TYPE_BUSINESS = 2;
	public static final int PROPERTY_TYPE_OFFICE = 3;

	private int estateID;
	private String estateName;
	private String estateAddress;
	private String averagePrice;
	@JSONField(name = "ShowAveragePrice")
	private boolean showAveragePrice;
	@JSONField(name = "ShowMinPrice")
	private boolean showMinPrice;
	private String defaultImageUrl;
	/**
	 * With accessors isFavorited/setFavorited the bean property would be named favorited. The
	 * JSONField name keeps the key IsFavorited in both directions.
	 */
	@JSONField(name = "IsFavorited")
	private boolean isFavorited;

	@JSONField(name = "HasActivity")
	private boolean hasActivity;

	private String ActivityTitle;

	@JSONField(name = "HasProduct")
	private boolean hasProduct;

	/**
	 * May be null; getTags treats null the same as an empty list.
	 */
	private List<String> tagNames;
	private String estateArea;
	private String analystName;

	private String RoomAndSaleStatus;
	private String RoomMinPrice;

	private PriceInfo priceInfo;
	/**
	 * Read by getPropertyType. It is expected to be one of the PROPERTY_TYPE constants, but any
	 * int is accepted and an unknown value gives an empty label.
	 */
	private int propertyTypeID;
	private String propertyTypeName;

	private String EstateEvaluationWebPageUrl;

	public boolean isFavorited() {
		return isFavorited;
	}

	public void setFavorited(boolean isFavorited) {
		this.isFavorited = isFavorited;
	}

	public int getEstateID() {
		return estateID;
	}

	public void setEstateID(int estateID) {
		this.estateID = estateID;
	}

	public String getEstateName() {
		return estateName;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public String getEstateAddress() {
		return estateAddress;
	}

	public void setEstateAddress(String estateAddress) {
		this.estateAddress = estateAddress;
	}

	public String getAveragePrice() {
		return averagePrice;
	}

	public void setAveragePrice(String averagePrice) {
		this.averagePrice = averagePrice;
	}

	public boolean isShowAveragePrice() {
		return showAveragePrice;
	}

	public void setShowAveragePrice(boolean showAveragePrice) {
		this.showAveragePrice = showAveragePrice;
	}

	public boolean isShowMinPrice() {
		return showMinPrice;
	}

	public void setShowMinPrice(boolean showMinPrice) {
		this.showMinPrice = showMinPrice;
	}

	public String getDefaultImageUrl() {
		return defaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		this.defaultImageUrl = defaultImageUrl;
	}

	public boolean isHasActivity() {
		return hasActivity;
	}

	public void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public List<String> getTagNames() {
		return tagNames;
	}

	public void setTagNames(List<String> tagNames) {
		this.tagNames = tagNames;
	}

	public String getEstateArea() {
		return estateArea;
	}

	public void setEstateArea(String estateArea) {
		this.estateArea = estateArea;
	}

	public String getAnalystName() {
		return analystName;
	}

	public void setAnalystName(String analystName) {
		this.analystName = analystName;
	}

	public String getRoomAndSaleStatus() {
		return RoomAndSaleStatus;
	}

	public void setRoomAndSaleStatus(String roomAndSaleStatus) {
		RoomAndSaleStatus = roomAndSaleStatus;
	}

	public String getRoomMinPrice() {
		return RoomMinPrice;
	}

	public void setRoomMinPrice(String roomMinPrice) {
		RoomMinPrice = roomMinPrice;
	}

	public PriceInfo getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(PriceInfo priceInfo) {
		this.priceInfo = priceInfo;
	}

	public int getPropertyTypeID() {
		return propertyTypeID;
	}

	public void setPropertyTypeID(int propertyTypeID) {
		this.propertyTypeID = propertyTypeID;
	}

	public String getPropertyTypeName() {
		return propertyTypeName;
	}

	public void setPropertyTypeName(String propertyTypeName) {
		this.propertyTypeName = propertyTypeName;
	}

	public String getEstateEvaluationWebPageUrl() {
		return EstateEvaluationWebPageUrl;
	}

	public void setEstateEvaluationWebPageUrl(String estateEvaluationWebPageUrl) {
		EstateEvaluationWebPageUrl = estateEvaluationWebPageUrl;
	}

	public String getActivityTitle() {
		return ActivityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		ActivityTitle = activityTitle;
	}

	private EstateEvaluationReport report;

	public EstateEvaluationReport getReport() {
		return report;
	}

	public void setReport(EstateEvaluationReport report) {
		this.report = report;
	}

	/**
	 * Appends each tag followed by three spaces. For example, ["A", "B"] gives "A   B   " with a
	 * trailing gap, and a null or empty list gives "".
	 */
	public String getTags() {
		List<String> tags = getTagNames();
		String tag = "";
		if (tags != null && !tags.isEmpty() && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				tag += tags.get(i) + "   ";
			}
		}
		return tag;
	}

	/**
	 * Maps 1 to 新房, 2 to 商铺 and 3 to 写字楼. Any other ID, including 0 from an unset field, falls
	 * through the switch and returns "".
	 */
	public String getPropertyType() {
		String property = "";
		switch (getPropertyTypeID()) {
		case 1:
			property = "新房";
			break;
		case 2:
			property = "商铺";
			break;
		case 3:
			property = "写字楼";
			break;
		}
		return property;
	}

	
	public boolean isHasProduct() {
		return hasProduct;
	}

	public void setHasProduct(boolean hasProduct) {
		this.hasProduct = hasProduct;
	}

	/**
	 * Declared after the derived getters but handled like the other flags: the annotation makes
	 * the JSON key HasExternalEstate.
	 */
	@JSONField(name = "HasExternalEstate")
	private boolean hasExternalEstate;

	public boolean isHasExternalEstate() {
		return hasExternalEstate;
	}

	public void setHasExternalEstate(boolean hasExternalEstate) {
		this.hasExternalEstate = hasExternalEstate;
	}

}
