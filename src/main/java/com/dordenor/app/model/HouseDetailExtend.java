/*
 * Holds per-estate aggregate figures as a plain serializable bean: the IDs of the assigned
 * analysts, counts of page views, purchases and purchase intentions, two lock times and summed
 * review scores. No method computes or checks anything, and each getter returns the stored wrapper
 * as it is, so a field that was never set reads back as null. HouseDetailModel carries one
 * instance of this class in its extend property.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class HouseDetailExtend implements Serializable{

	/**
	 * Every field is a boxed wrapper rather than a primitive, so null marks a value that was never
	 * supplied, and auto-unboxing a null getter result into an int or double throws
	 * NullPointerException.
	 */
	private Integer AnalyserID;
	private Integer EstateID;
	private Integer NotInterestedCount;
	private Integer OfflineProductLockTime;
	private Integer OnlineProductLockTime;
	private Integer PageViewCount;
	private Integer PlanedPurchaseCount;
	private Integer PurchaseCount;
	/**
	 * FYBEstateID is a String while EstateID is an Integer, so the two cannot be compared or
	 * swapped without converting one of them.
	 */
	private String FYBEstateID;
	private Integer SupervisorAnalyserID;
	/**
	 * The class stores per-aspect totals and TotalReviewCount but no averages. A caller derives an
	 * average itself, for example 42.0 over 10 reviews gives 4.2, and must first guard against a
	 * count of zero or null.
	 */
	private Double TotalAreaReviewScore;
	private Double TotalEnvironmentReviewScore;
	private Double TotalFacilityReviewScore;
	private Double TotalHouseTypeReviewScore;
	private Double TotalPriceReviewScore;
	private Integer TotalReviewCount;
	private Double TotalReviewScore;
	private Integer TransactionNumber;
	private Integer UndeterminedCount;
	public Integer getTransactionNumber() {
		return TransactionNumber;
	}
	/**
	 * Field names start with a capital letter and parameter names with a lowercase one, so the
	 * bare assignment resolves to the field. If a parameter were renamed to the field's exact
	 * spelling, it would shadow the field and the setter would leave the field unchanged.
	 */
	public void setTransactionNumber(Integer transactionNumber) {
		TransactionNumber = transactionNumber;
	}

	public Integer getEstateID() {
		return EstateID;
	}
	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}
	public Integer getSupervisorAnalyserID() {
		return SupervisorAnalyserID;
	}
	public void setSupervisorAnalyserID(Integer supervisorAnalyserID) {
		SupervisorAnalyserID = supervisorAnalyserID;
	}
	public Integer getAnalyserID() {
		return AnalyserID;
	}
	public void setAnalyserID(Integer analyserID) {
		AnalyserID = analyserID;
	}
	public Integer getTotalReviewCount() {
		return TotalReviewCount;
	}
	public void setTotalReviewCount(Integer totalReviewCount) {
		TotalReviewCount = totalReviewCount;
	}
	public Double getTotalReviewScore() {
		return TotalReviewScore;
	}
	public void setTotalReviewScore(Double totalReviewScore) {
		TotalReviewScore = totalReviewScore;
	}
	public Double getTotalAreaReviewScore() {
		return TotalAreaReviewScore;
	}
	public void setTotalAreaReviewScore(Double totalAreaReviewScore) {
		TotalAreaReviewScore = totalAreaReviewScore;
	}
	public Double getTotalPriceReviewScore() {
		return TotalPriceReviewScore;
	}
	public void setTotalPriceReviewScore(Double totalPriceReviewScore) {
		TotalPriceReviewScore = totalPriceReviewScore;
	}
	public Double getTotalHouseTypeReviewScore() {
		return TotalHouseTypeReviewScore;
	}
	public void setTotalHouseTypeReviewScore(Double totalHouseTypeReviewScore) {
		TotalHouseTypeReviewScore = totalHouseTypeReviewScore;
	}
	public Double getTotalFacilityReviewScore() {
		return TotalFacilityReviewScore;
	}
	public void setTotalFacilityReviewScore(Double totalFacilityReviewScore) {
		TotalFacilityReviewScore = totalFacilityReviewScore;
	}
	public Double getTotalEnvironmentReviewScore() {
		return TotalEnvironmentReviewScore;
	}
	public void setTotalEnvironmentReviewScore(Double totalEnvironmentReviewScore) {
		TotalEnvironmentReviewScore = totalEnvironmentReviewScore;
	}
	public Integer getPurchaseCount() {
		return PurchaseCount;
	}
	public void setPurchaseCount(Integer purchaseCount) {
		PurchaseCount = purchaseCount;
	}
	public Integer getPlanedPurchaseCount() {
		return PlanedPurchaseCount;
	}
	public void setPlanedPurchaseCount(Integer planedPurchaseCount) {
		PlanedPurchaseCount = planedPurchaseCount;
	}
	public Integer getUndeterminedCount() {
		return UndeterminedCount;
	}
	public void setUndeterminedCount(Integer undeterminedCount) {
		UndeterminedCount = undeterminedCount;
	}
	public Integer getNotInterestedCount() {
		return NotInterestedCount;
	}
	public void setNotInterestedCount(Integer notInterestedCount) {
		NotInterestedCount = notInterestedCount;
	}
	public Integer getPageViewCount() {
		return PageViewCount;
	}
	public void setPageViewCount(Integer pageViewCount) {
		PageViewCount = pageViewCount;
	}
	
	/**
	 * No unit or range is enforced for either lock time; the setters accept any Integer, including
	 * negatives and null.
	 */
	public Integer getOnlineProductLockTime() {
		return OnlineProductLockTime;
	}
	public void setOnlineProductLockTime(Integer onlineProductLockTime) {
		OnlineProductLockTime = onlineProductLockTime;
	}
	public Integer getOfflineProductLockTime() {
		return OfflineProductLockTime;
	}
	public void setOfflineProductLockTime(Integer offlineProductLockTime) {
		OfflineProductLockTime = offlineProductLockTime;
	}
	public String getFYBEstateID() {
		return FYBEstateID;
	}
	/**
	 * The parameter fYBEstateID differs from the field only in its first letter, and that
	 * difference is what keeps this assignment aimed at the field.
	 */
	public void setFYBEstateID(String fYBEstateID) {
		FYBEstateID = fYBEstateID;
	}
	
	
	
}
