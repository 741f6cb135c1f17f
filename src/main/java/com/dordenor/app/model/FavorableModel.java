/*
 * Carries one page of promotions: itemList holds the ActivityModel entries and listInfo the
 * ListInfoModel that goes with them. ActivityModel is an inner (non-static) class, so each entry
 * is created through an enclosing FavorableModel as model.new ActivityModel() and keeps a
 * reference to it. All members are plain getter and setter pairs with no validation.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: <p>优惠活动列表 model</p>
 */
public class FavorableModel implements Serializable {

	/**
	 * Returns the stored list reference itself, so changes made through it change this model. It
	 * is null until setItemList is called.
	 */
	public List<ActivityModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<ActivityModel> itemList) {
		this.itemList = itemList;
	}

	public ListInfoModel getListInfo() {
		return listInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		this.listInfo = listInfo;
	}

	private List<ActivityModel> itemList;
	private ListInfoModel listInfo;
	
	/**
	 * Inside FavorableModel the name ActivityModel refers to this nested class, shadowing any
	 * same-named class elsewhere in the package.
	 */
	public class ActivityModel implements Serializable {
		public String getActivityID() {
			return activityID;
		}
		public void setActivityID(String activityID) {
			this.activityID = activityID;
		}
		public String getActivityTitle() {
			return activityTitle;
		}
		public void setActivityTitle(String activityTitle) {
			this.activityTitle = activityTitle;
		}
		public String getEstateName() {
			return estateName;
		}
		public void setEstateName(String estateName) {
			this.estateName = estateName;
		}
		public String getEstateAreaName() {
			return estateAreaName;
		}
		public void setEstateAreaName(String estateAreaName) {
			this.estateAreaName = estateAreaName;
		}
		/**
		 * The average price is an int here, matching FavorableDetail.Activity but not
		 * FavorableDetail.EstateModel, which keeps it as text.
		 */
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
		public int getApplyQuantity() {
			return applyQuantity;
		}
		public void setApplyQuantity(int applyQuantity) {
			this.applyQuantity = applyQuantity;
		}
		public String getActivityImageUrl() {
			return activityImageUrl;
		}
		public void setActivityImageUrl(String activityImageUrl) {
			this.activityImageUrl = activityImageUrl;
		}
		/**
		 * leftSeconds and leftMilliSeconds are set independently, and nothing here keeps them
		 * consistent. For example, setting leftSeconds to 90 leaves leftMilliSeconds at its old
		 * value, which is 0 by default.
		 */
		public long getLeftSeconds() {
			return leftSeconds;
		}
		public void setLeftSeconds(long leftSeconds) {
			this.leftSeconds = leftSeconds;
		}
		/**
		 * Returns the stored list or null. No empty list is substituted when tags were never set.
		 */
		public List<String> getTagNames() {
			return tagNames;
		}
		public void setTagNames(List<String> tagNames) {
			this.tagNames = tagNames;
		}
		public String getRoomAndSaleStatus() {
			return roomAndSaleStatus;
		}
		public void setRoomAndSaleStatus(String roomAndSaleStatus) {
			this.roomAndSaleStatus = roomAndSaleStatus;
		}
		public String getEstateTitle() {
			return estateTitle;
		}
		public void setEstateTitle(String estateTitle) {
			this.estateTitle = estateTitle;
		}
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
		public int getEstateId() {
			return estateId;
		}
		public void setEstateId(int estateId) {
			this.estateId = estateId;
		}
		public double getReduceRate() {
			return reduceRate;
		}
		public void setReduceRate(double reduceRate) {
			this.reduceRate = reduceRate;
		}
		private String activityID;
		private String activityTitle;
		private String estateName;
		private String estateAreaName;
		private String activityImageUrl;
		private int averagePrice;
		private double salesAmount;
		private double reduceAmount;
		private int applyQuantity;
		private long leftSeconds;
		private List<String> tagNames;
		private String roomAndSaleStatus;
		private String estateTitle;
		private long leftMilliSeconds;
		private String activityDisplayTitle;
		private int estateId;
		private double reduceRate;
		/**
		 * The estate's price details are declared after the other fields and stay null until set.
		 */
		public PriceInfo getEstatePriceInfo() {
			return estatePriceInfo;
		}
		public void setEstatePriceInfo(PriceInfo estatePriceInfo) {
			this.estatePriceInfo = estatePriceInfo;
		}
		private PriceInfo estatePriceInfo;
		
	}
	
}
