/*
 * Holds the detail of one promotion in two nested parts: an Activity with the promotion's text,
 * dates, image, countdown and amounts, and an EstateModel for the estate it belongs to. Both
 * nested classes are inner (non-static) classes. Each instance is therefore tied to a
 * FavorableDetail and is created as outer.new Activity() or outer.new EstateModel(), and
 * serializing one also carries that enclosing object. Every member is a plain field with a getter
 * and setter, with no checks or derived values.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class FavorableDetail implements Serializable {
	/**
	 * The field has the same name as the nested type. In expressions, such as the accessors at the
	 * end, the bare name Activity means this field; in declarations it means the type. It stays
	 * null until setActivity is called.
	 */
	private Activity Activity;
	  /**
	   * Null until setEstate is called, so check it before reading nested values.
	   */
	  private EstateModel estate;


		/**
		 * Most of the field declarations come after the accessors. Java allows this because fields
		 * are in scope throughout the class body.
		 */
		public class EstateModel implements Serializable{
		 private String title;
		 private String estateName;
		 public String getTitle() {
				return title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public String getEstateName() {
				return estateName;
			}
			public void setEstateName(String estateName) {
				this.estateName = estateName;
			}
			public String getCoverImageName() {
				return coverImageName;
			}
			public void setCoverImageName(String coverImageName) {
				this.coverImageName = coverImageName;
			}
			public String getFirstAreaName() {
				return firstAreaName;
			}
			public void setFirstAreaName(String firstAreaName) {
				this.firstAreaName = firstAreaName;
			}
			public String getSecondAreaName() {
				return secondAreaName;
			}
			public void setSecondAreaName(String secondAreaName) {
				this.secondAreaName = secondAreaName;
			}
			/**
			 * The average price is kept as text here, while Activity keeps its averagePrice as an
			 * int. Copying a value between the two needs a conversion.
			 */
			public String getAveragePrice() {
				return averagePrice;
			}
			public void setAveragePrice(String averagePrice) {
				this.averagePrice = averagePrice;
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
			public int getEstateID() {
				return estateID;
			}
			public void setEstateID(int estateID) {
				this.estateID = estateID;
			}
			private String coverImageName;
		 private String firstAreaName;
		 private String secondAreaName;
		 private String averagePrice;
		 private PriceInfo priceInfo;
		 private int propertyTypeID;
		 private int estateID;
	}


		/**
		 * Inner class, so an instance exists only through an enclosing FavorableDetail. The money
		 * figures salesAmount, reduceAmount and reduceRate are doubles, while averagePrice and
		 * applyQuantity are ints.
		 */
		public class Activity implements Serializable{
		 private String activityImageUrl;
			public String getActivityImageUrl() {
				return activityImageUrl;
			}
			public void setActivityImageUrl(String activityImageUrl) {
				this.activityImageUrl = activityImageUrl;
			}
		 private String title;
		 public String getTitle() {
				return title;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public String getStartDate() {
				return startDate;
			}
			public void setStartDate(String startDate) {
				this.startDate = startDate;
			}
			public String getEndDate() {
				return endDate;
			}
			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}
			public String getActivityImageName() {
				return activityImageName;
			}
			public void setActivityImageName(String activityImageName) {
				this.activityImageName = activityImageName;
			}
			public String getPromotionDescription() {
				return promotionDescription;
			}
			public void setPromotionDescription(String promotionDescription) {
				this.promotionDescription = promotionDescription;
			}
			public String getScopeOfApplication() {
				return scopeOfApplication;
			}
			public void setScopeOfApplication(String scopeOfApplication) {
				this.scopeOfApplication = scopeOfApplication;
			}
			public String getExpirationDate() {
				return expirationDate;
			}
			public void setExpirationDate(String expirationDate) {
				this.expirationDate = expirationDate;
			}
			public String getUsageDescription() {
				return usageDescription;
			}
			public void setUsageDescription(String usageDescription) {
				this.usageDescription = usageDescription;
			}
			public String getServiceCommitment() {
				return serviceCommitment;
			}
			public void setServiceCommitment(String serviceCommitment) {
				this.serviceCommitment = serviceCommitment;
			}
			public int getApplyQuantity() {
				return applyQuantity;
			}
			public void setApplyQuantity(int applyQuantity) {
				this.applyQuantity = applyQuantity;
			}
			/**
			 * The remaining time is a long count of milliseconds. FavorableModel's list entries
			 * carry both a seconds and a milliseconds count, but this detail keeps only
			 * milliseconds.
			 */
			public long getLeftMilliSeconds() {
				return leftMilliSeconds;
			}
			public void setLeftMilliSeconds(long leftMilliSeconds) {
				this.leftMilliSeconds = leftMilliSeconds;
			}
			public String getActivityDisplayTitle() {
				return activityDisplayTitle;
			}
			public void setActivityDisplayTitle(String activityDisplayTitle) {
				this.activityDisplayTitle = activityDisplayTitle;
			}
			public int getAveragePrice() {
				return averagePrice;
			}
			public void setAveragePrice(int averagePrice) {
				this.averagePrice = averagePrice;
			}
			public double getSalesAmount() {
				return salesAmount;
			}
			public void setSalesAmount(double salesAmount) {
				this.salesAmount = salesAmount;
			}
			public double getReduceAmount() {
				return reduceAmount;
			}
			public void setReduceAmount(double reduceAmount) {
				this.reduceAmount = reduceAmount;
			}
			public double getReduceRate() {
				return reduceRate;
			}
			public void setReduceRate(double reduceRate) {
				this.reduceRate = reduceRate;
			}
			/**
			 * The activity id is an int here, while FavorableModel.ActivityModel stores activityID
			 * as a String. Matching a list entry to its detail needs a conversion.
			 */
			public int getActivityID() {
				return activityID;
			}
			public void setActivityID(int activityID) {
				this.activityID = activityID;
			}
			private String startDate;
		 private String endDate;
		 private String activityImageName;
		 private String promotionDescription;
		 private String scopeOfApplication;
		 private String expirationDate;
		 private String usageDescription;
		 private String serviceCommitment;
		 private int applyQuantity;
		 private long leftMilliSeconds;
		 private String activityDisplayTitle;
		 private int averagePrice;
		 private double salesAmount;
		 private double reduceAmount; // 优惠金额
		 private double reduceRate; // 优惠率
		 private int activityID;
		 /**
		  * Unlike the other fields this one starts with a capital letter. The setter can assign it
		  * without this. because its parameter differs in case.
		  */
		 private String MobilePageUrl;
			public String getMobilePageUrl() {
				return MobilePageUrl;
			}
			public void setMobilePageUrl(String mobilePageUrl) {
				MobilePageUrl = mobilePageUrl;
			}
	}


	/**
	 * Returns the field named Activity, not the type. It is null when no activity has been set.
	 */
	public Activity getActivity() {
		return Activity;
	}
	public void setActivity(Activity activity) {
		Activity = activity;
	}
	public EstateModel getEstate() {
		return estate;
	}

	public void setEstate(EstateModel estate) {
		this.estate = estate;
	}
	
}
