/*
 * Carries one review of an estate: five per-aspect scores, an anonymity flag, a purchase intention
 * ID and free-text comments, for exchange as JSON through fastjson. Every field is a wrapper type,
 * so unset values stay null rather than 0 or false. Each getter has @JSONField fixing its key to
 * the capitalized field name.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReviewRequest implements Serializable {

	/**
	 * Wrapper types let a caller leave a score unset; fastjson by default omits null values when
	 * writing, so an unset score is absent from the JSON rather than sent as 0.
	 */
	private Integer EstateID;
	private Integer AreaReviewScore;
	private Integer PriceReviewScore;
	private Integer HouseTypeReviewScore;
	private Integer FacilityReviewScore;
	private Integer EnvironmentReviewScore;
	private Boolean IsAnonymous;
	private Integer PurchaseIntentionID;
	private String Comments;

	/**
	 * Annotated on the getter, so the key is EstateID instead of the getter-derived estateID; the
	 * setters carry no annotation.
	 */
	@JSONField(name = "EstateID")
	public Integer getEstateID() {
		return EstateID;
	}
	
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	/**
	 * getIsAnonymous alone would give the key isAnonymous; the annotation turns it into
	 * IsAnonymous.
	 */
	@JSONField(name = "IsAnonymous")
	public Boolean getIsAnonymous() {
		return IsAnonymous;
	}
	public void setIsAnonymous(Boolean isAnonymous) {
		IsAnonymous = isAnonymous;
	}
	
	@JSONField(name = "Comments")
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	@JSONField(name = "PurchaseIntentionID")
	public Integer getPurchaseIntentionID() {
		return PurchaseIntentionID;
	}
	public void setPurchaseIntentionID(Integer purchaseIntentionID) {
		PurchaseIntentionID = purchaseIntentionID;
	}
	
	
	@JSONField(name = "AreaReviewScore")
	public Integer getAreaReviewScore() {
		return AreaReviewScore;
	}
	public void setAreaReviewScore(Integer areaReviewScore) {
		AreaReviewScore = areaReviewScore;
	}
	
	@JSONField(name = "PriceReviewScore")
	public Integer getPriceReviewScore() {
		return PriceReviewScore;
	}
	public void setPriceReviewScore(Integer priceReviewScore) {
		PriceReviewScore = priceReviewScore;
	}
	
	@JSONField(name = "HouseTypeReviewScore")
	public Integer getHouseTypeReviewScore() {
		return HouseTypeReviewScore;
	}
	public void setHouseTypeReviewScore(Integer houseTypeReviewScore) {
		HouseTypeReviewScore = houseTypeReviewScore;
	}
	
	@JSONField(name = "FacilityReviewScore")
	public Integer getFacilityReviewScore() {
		return FacilityReviewScore;
	}
	public void setFacilityReviewScore(Integer facilityReviewScore) {
		FacilityReviewScore = facilityReviewScore;
	}
	
	@JSONField(name = "EnvironmentReviewScore")
	public Integer getEnvironmentReviewScore() {
		return EnvironmentReviewScore;
	}
	public void setEnvironmentReviewScore(Integer environmentReviewScore) {
		EnvironmentReviewScore = environmentReviewScore;
	}

}
