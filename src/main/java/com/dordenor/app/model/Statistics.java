/*
 * Holds per-feature counts and matching string values (estate analyser, subscribed products, car
 * service, wishlist, evaluation, delegation) as a plain bean. Counts are Integer, so a missing
 * count stays null, except EstateWishlistEstateCount, which is an int and reads 0. StatisticsInfo
 * holds the same pairs with int counts plus extra new-message counts.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class Statistics implements Serializable {

	/**
	 * Each String field is paired with the Integer count declared next to it; nothing here derives
	 * one from the other or checks that they agree.
	 */
	private String EstateAnalyser;
	private Integer EstateAnalyserCount;

	/**
	 * SubscribeProductCount has no String partner in this class.
	 */
	private Integer SubscribeProductCount;

	private Integer CarServiceCount;
	private String CarService;

	private Integer EstateWishlistUserCount;
	private String EstateWishlist;

	/**
	 * Unlike its neighbours this count is a primitive int: an absent value becomes 0 and a null
	 * cannot be stored, so code treating all counts alike must not expect null here.
	 */
	private int EstateWishlistEstateCount;

	private Integer EstateEvaluationCount;

	private String EstateEvaluation;

	private Integer EstateDelegationCount;

	private String EstateDelegation;

	public String getEstateDelegation() {
		return EstateDelegation;
	}

	public void setEstateDelegation(String estateDelegation) {
		EstateDelegation = estateDelegation;
	}

	public Integer getEstateDelegationCount() {
		return EstateDelegationCount;
	}

	public void setEstateDelegationCount(Integer estateDelegationCount) {
		EstateDelegationCount = estateDelegationCount;
	}

	public String getEstateWishlist() {
		return EstateWishlist;
	}

	public void setEstateWishlist(String estateWishlist) {
		EstateWishlist = estateWishlist;
	}

	public Integer getEstateWishlistUserCount() {
		return EstateWishlistUserCount;
	}

	public void setEstateWishlistUserCount(Integer estateWishlistUserCount) {
		EstateWishlistUserCount = estateWishlistUserCount;
	}

	public int getEstateWishlistEstateCount() {
		return EstateWishlistEstateCount;
	}

	public void setEstateWishlistEstateCount(int estateWishlistEstateCount) {
		EstateWishlistEstateCount = estateWishlistEstateCount;
	}

	public String getEstateEvaluation() {
		return EstateEvaluation;
	}

	public void setEstateEvaluation(String estateEvaluation) {
		EstateEvaluation = estateEvaluation;
	}

	public Integer getEstateEvaluationCount() {
		return EstateEvaluationCount;
	}

	public void setEstateEvaluationCount(Integer estateEvaluationCount) {
		EstateEvaluationCount = estateEvaluationCount;
	}

	public String getCarService() {
		return CarService;
	}

	public void setCarService(String carService) {
		CarService = carService;
	}

	public Integer getCarServiceCount() {
		return CarServiceCount;
	}

	public void setCarServiceCount(Integer carServiceCount) {
		CarServiceCount = carServiceCount;
	}

	public String getEstateAnalyser() {
		return EstateAnalyser;
	}

	public void setEstateAnalyser(String estateAnalyser) {
		EstateAnalyser = estateAnalyser;
	}

	public Integer getEstateAnalyserCount() {
		return EstateAnalyserCount;
	}

	public void setEstateAnalyserCount(Integer estateAnalyserCount) {
		EstateAnalyserCount = estateAnalyserCount;
	}

	public Integer getSubscribeProductCount() {
		return SubscribeProductCount;
	}

	public void setSubscribeProductCount(Integer subscribeProductCount) {
		SubscribeProductCount = subscribeProductCount;
	}

}
