/*
 * Holds the same feature strings and counts as Statistics, but with primitive int counts, plus
 * per-feature new-message counts, an Analyser record and two extra strings, EstateRedBag and
 * EstateFund. It is a plain bean with no logic; values reach it only through the setters or a
 * mapper calling them. Because every count is an int, a count that was never set reads 0 and
 * cannot be told apart from a real zero. The nested Analyser is a non-static inner class, so
 * serializing it with Java serialization also writes the enclosing StatisticsInfo.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class StatisticsInfo implements Serializable {
	/**
	 * Each feature's String value sits next to its count; no method here computes either from the
	 * other.
	 */
	private String estateAnalyser;
	private int estateAnalyserCount;
	private int subscribeProductCount;
	private int carServiceCount;
	private String carService;
	private int estateWishlistUserCount;
	private String estateWishlist;
	private int estateWishlistEstateCount;
	private int estateEvaluationCount;
	private String estateEvaluation;
	private int estateDelegationCount;
	private String estateDelegation;
	/**
	 * New-message counters, one per feature; the delegation and wishlist ones are named
	 * estateDelegatioNewMessageCount and estateWishlisNewMessageCount, and their getters and
	 * setters repeat those spellings, so JSON keys derived from the getters do too.
	 */
	private int estateAnalyserNewMessageCount;
	private int estateDelegatioNewMessageCount;
	private int estateEvaluationNewMessageCount;
	private int estateWishlisNewMessageCount;
	private int estateDirectCarNewMessageCount;
	/**
	 * Refers to the inner StatisticsInfo.Analyser below, not RequestList.Items.Analyser; the two
	 * types are unrelated and cannot be assigned to each other.
	 */
	private Analyser analyser;

	/**
	 * Capitalized field names, but the getters getEstateRedBag and getEstateFund yield the usual
	 * camel-case property names estateRedBag and estateFund.
	 */
	private String EstateRedBag;
	private String EstateFund;
	
	public String getEstateDelegation() {
		return estateDelegation;
	}

	public void setEstateDelegation(String estateDelegation) {
		this.estateDelegation = estateDelegation;
	}

	public int getEstateDelegationCount() {
		return estateDelegationCount;
	}

	public void setEstateDelegationCount(int estateDelegationCount) {
		this.estateDelegationCount = estateDelegationCount;
	}

	public String getEstateWishlist() {
		return estateWishlist;
	}

	public void setEstateWishlist(String estateWishlist) {
		this.estateWishlist = estateWishlist;
	}

	public int getEstateWishlistUserCount() {
		return estateWishlistUserCount;
	}

	public void setEstateWishlistUserCount(int estateWishlistUserCount) {
		this.estateWishlistUserCount = estateWishlistUserCount;
	}

	public int getEstateWishlistEstateCount() {
		return estateWishlistEstateCount;
	}

	public void setEstateWishlistEstateCount(int estateWishlistEstateCount) {
		this.estateWishlistEstateCount = estateWishlistEstateCount;
	}

	public String getEstateEvaluation() {
		return estateEvaluation;
	}

	public void setEstateEvaluation(String estateEvaluation) {
		this.estateEvaluation = estateEvaluation;
	}

	public int getEstateEvaluationCount() {
		return estateEvaluationCount;
	}

	public void setEstateEvaluationCount(int estateEvaluationCount) {
		this.estateEvaluationCount = estateEvaluationCount;
	}

	public String getCarService() {
		return carService;
	}

	public void setCarService(String carService) {
		this.carService = carService;
	}

	public int getCarServiceCount() {
		return carServiceCount;
	}

	public void setCarServiceCount(int carServiceCount) {
		this.carServiceCount = carServiceCount;
	}

	public String getEstateAnalyser() {
		return estateAnalyser;
	}

	public void setEstateAnalyser(String estateAnalyser) {
		this.estateAnalyser = estateAnalyser;
	}

	public int getEstateAnalyserCount() {
		return estateAnalyserCount;
	}

	public void setEstateAnalyserCount(int estateAnalyserCount) {
		this.estateAnalyserCount = estateAnalyserCount;
	}

	public int getSubscribeProductCount() {
		return subscribeProductCount;
	}

	public void setSubscribeProductCount(int subscribeProductCount) {
		this.subscribeProductCount = subscribeProductCount;
	}

	public Analyser getAnalyser() {
		return analyser;
	}

	public void setAnalyser(Analyser analyser) {
		this.analyser = analyser;
	}

	public int getEstateAnalyserNewMessageCount() {
		return estateAnalyserNewMessageCount;
	}

	public void setEstateAnalyserNewMessageCount(
			int estateAnalyserNewMessageCount) {
		this.estateAnalyserNewMessageCount = estateAnalyserNewMessageCount;
	}

	public int getEstateDelegatioNewMessageCount() {
		return estateDelegatioNewMessageCount;
	}

	public void setEstateDelegatioNewMessageCount(
			int estateDelegatioNewMessageCount) {
		this.estateDelegatioNewMessageCount = estateDelegatioNewMessageCount;
	}

	public int getEstateEvaluationNewMessageCount() {
		return estateEvaluationNewMessageCount;
	}

	public void setEstateEvaluationNewMessageCount(
			int estateEvaluationNewMessageCount) {
		this.estateEvaluationNewMessageCount = estateEvaluationNewMessageCount;
	}

	public int getEstateWishlisNewMessageCount() {
		return estateWishlisNewMessageCount;
	}

	public void setEstateWishlisNewMessageCount(int estateWishlisNewMessageCount) {
		this.estateWishlisNewMessageCount = estateWishlisNewMessageCount;
	}

	public int getEstateDirectCarNewMessageCount() {
		return estateDirectCarNewMessageCount;
	}

	public void setEstateDirectCarNewMessageCount(
			int estateDirectCarNewMessageCount) {
		this.estateDirectCarNewMessageCount = estateDirectCarNewMessageCount;
	}

	/**
	 * Inner class: creating it from outside needs info.new Analyser(). Compared with
	 * RequestList.Items.Analyser it adds salesBranchNumber and stores siteCode as int rather than
	 * String.
	 */
	public class Analyser implements Serializable {
		private int userID;
		private int analyserID;
		private String analyserDisplayName;
		private String avatarsImageName;
		/**
		 * An int, so a non-numeric siteCode value in the source cannot be held here, and a missing
		 * one reads 0.
		 */
		private int siteCode;
		private String salesBranchNumber;
		/**
		 * Only this field is capitalized; getAvatarsUrlPath still exposes it as avatarsUrlPath,
		 * matching the other Analyser.
		 */
		private String AvatarsUrlPath;

		public int getUserID() {
			return userID;
		}

		public void setUserID(int userID) {
			this.userID = userID;
		}

		public int getAnalyserID() {
			return analyserID;
		}

		public void setAnalyserID(int analyserID) {
			this.analyserID = analyserID;
		}

		public String getAnalyserDisplayName() {
			return analyserDisplayName;
		}

		public void setAnalyserDisplayName(String analyserDisplayName) {
			this.analyserDisplayName = analyserDisplayName;
		}

		public String getAvatarsImageName() {
			return avatarsImageName;
		}

		public void setAvatarsImageName(String avatarsImageName) {
			this.avatarsImageName = avatarsImageName;
		}

		public int getSiteCode() {
			return siteCode;
		}

		public void setSiteCode(int siteCode) {
			this.siteCode = siteCode;
		}

		public String getSalesBranchNumber() {
			return salesBranchNumber;
		}

		public void setSalesBranchNumber(String salesBranchNumber) {
			this.salesBranchNumber = salesBranchNumber;
		}

		public String getAvatarsUrlPath() {
			return AvatarsUrlPath;
		}

		public void setAvatarsUrlPath(String avatarsUrlPath) {
			AvatarsUrlPath = avatarsUrlPath;
		}
	}

	/**
	 * These accessors follow the inner class but belong to StatisticsInfo itself; member order has
	 * no effect.
	 */
	public String getEstateRedBag() {
		return EstateRedBag;
	}

	public void setEstateRedBag(String estateRedBag) {
		EstateRedBag = estateRedBag;
	}

	public String getEstateFund() {
		return EstateFund;
	}

	public void setEstateFund(String estateFund) {
		EstateFund = estateFund;
	}
}
