/*
 * Carries one user review of an estate: the author's ID, names and avatar, an anonymity flag, the
 * comment text and date, the linked purchase intention, and scores per aspect plus a total and an
 * average. Its getters and setters only move values in and out, and HouseDetailModel holds a list
 * of these as its reviews. No score is computed here, so AvgScore and TotalReviewScore are
 * whatever was supplied and are not kept in step with the per-aspect scores.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class HouseDetailReviewsInfo implements Serializable {

	private String AvatarImage;
	private String AvatarImageName;
	private Double AvgScore;
	private String Comments;
	private Double EnvironmentReviewScore;
	private Integer EstateID;
	private Double FacilityReviewScore;
	/**
	 * HouseTypeReviewScore and AreaReviewScore are Integer while the price, environment and
	 * facility scores are Double. A fractional value cannot be stored in these two, and using them
	 * in arithmetic with the others unboxes them and promotes them to double.
	 */
	private Integer HouseTypeReviewScore;
	/**
	 * InDate is kept as a String, so this class never parses or checks it, and sorting reviews by
	 * it compares characters rather than points in time.
	 */
	private String InDate;
	/**
	 * IsAnonymous is an Integer rather than a boolean, so callers must interpret its value
	 * themselves and also allow for null.
	 */
	private Integer IsAnonymous;
	private Integer Percent;
	private Double PriceReviewScore;
	private String PurchaseIntentionDescription;
	private Integer PurchaseIntentionID;
	private String RealName;
	private Integer ReviewID;
	private Integer AreaReviewScore;
	private Double TotalReviewScore;
	private Integer UserID;
	private String UserName;
	public String getAvatarImage() {
		return AvatarImage;
	}
	/**
	 * Bare assignment works here because each parameter begins with a lowercase letter while its
	 * field does not. A parameter spelled exactly like the field would shadow it, and the setter
	 * would leave the field unchanged.
	 */
	public void setAvatarImage(String avatarImage) {
		AvatarImage = avatarImage;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getAvatarImageName() {
		return AvatarImageName;
	}
	public void setAvatarImageName(String avatarImageName) {
		AvatarImageName = avatarImageName;
	}
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public Double getTotalReviewScore() {
		return TotalReviewScore;
	}
	public void setTotalReviewScore(Double totalReviewScore) {
		TotalReviewScore = totalReviewScore;
	}
	public Double getEnvironmentReviewScore() {
		return EnvironmentReviewScore;
	}
	public void setEnvironmentReviewScore(Double environmentReviewScore) {
		EnvironmentReviewScore = environmentReviewScore;
	}
	public String getPurchaseIntentionDescription() {
		return PurchaseIntentionDescription;
	}
	public void setPurchaseIntentionDescription(String purchaseIntentionDescription) {
		PurchaseIntentionDescription = purchaseIntentionDescription;
	}
	public Integer getAreaReviewScore() {
		return AreaReviewScore;
	}
	public void setAreaReviewScore(Integer areaReviewScore) {
		AreaReviewScore = areaReviewScore;
	}
	public Integer getHouseTypeReviewScore() {
		return HouseTypeReviewScore;
	}
	public void setHouseTypeReviewScore(Integer houseTypeReviewScore) {
		HouseTypeReviewScore = houseTypeReviewScore;
	}
	public String getInDate() {
		return InDate;
	}
	public void setInDate(String inDate) {
		InDate = inDate;
	}
	public Integer getUserID() {
		return UserID;
	}
	public void setUserID(Integer userID) {
		UserID = userID;
	}
	public Integer getPurchaseIntentionID() {
		return PurchaseIntentionID;
	}
	public void setPurchaseIntentionID(Integer purchaseIntentionID) {
		PurchaseIntentionID = purchaseIntentionID;
	}
	public Integer getIsAnonymous() {
		return IsAnonymous;
	}
	public void setIsAnonymous(Integer isAnonymous) {
		IsAnonymous = isAnonymous;
	}
	public Integer getEstateID() {
		return EstateID;
	}
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	public Double getPriceReviewScore() {
		return PriceReviewScore;
	}
	public void setPriceReviewScore(Double priceReviewScore) {
		PriceReviewScore = priceReviewScore;
	}
	public Integer getReviewID() {
		return ReviewID;
	}
	public void setReviewID(Integer reviewID) {
		ReviewID = reviewID;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public Double getFacilityReviewScore() {
		return FacilityReviewScore;
	}
	public void setFacilityReviewScore(Double facilityReviewScore) {
		FacilityReviewScore = facilityReviewScore;
	}
	public Double getAvgScore() {
		return AvgScore;
	}
	/**
	 * The average is stored, not derived: calling setPriceReviewScore or any other score setter
	 * leaves AvgScore as it was.
	 */
	public void setAvgScore(Double avgScore) {
		AvgScore = avgScore;
	}
	public Integer getPercent() {
		return Percent;
	}
	/**
	 * Percent is stored without checks, so null, negative values and values above 100 are all
	 * accepted alike.
	 */
	public void setPercent(Integer percent) {
		Percent = percent;
	}
	
}
