/*
 * Describes one aggregation point on the used-house map with its ID, name, code, parent area,
 * position, house count and price summary. UsedHouseMapData keeps lists of these for its level-1
 * and level-2 area layers. Values are only stored and returned, with nothing derived.
 */
package com.dordenor.app.model.used;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.app.model.map.MapLatLng;

import java.io.Serializable;

/**
 * 小区信息 
 *
 */
public class UsedAreaInfo implements Serializable {
	private int TradingID; //小区ID
	private String TradingName;//小区名称
	private String TradingCode;//小区code
	private int ParentID;//所属区域或板块ID
	private double Longitude;//经度
	private double Latitude;//纬度
	private int SiteCode;//聚合点内ID
	private int HouseCount;//聚合点内房源个数
	/**
	 * The annotation binds this flag to the JSON key PriceIsNotSure. The key therefore does not
	 * depend on how fastjson names a boolean property that is read through getPriceIsNotSure
	 * rather than an is-prefixed getter.
	 */
	@JSONField(name="PriceIsNotSure")
	private boolean PriceIsNotSure;//是不是不确定(这种情况代表地图上该聚合点内房源的价格字段中一部分为0一部分有值)
	/**
	 * Kept as a string because it already carries its unit. It serves for display and cannot be
	 * averaged or compared as a number without parsing it first.
	 */
	private String AveragePrice;//聚合点内房源的平均价格(有单位)
	private MapLatLng  NearestHouse;//离市中心最近的房源的经纬度
	public MapLatLng getNearestHouse() {
		return NearestHouse;
	}
	public void setNearestHouse(MapLatLng nearestHouse) {
		NearestHouse = nearestHouse;
	}
	public void setTradingID(int tradingID) {
		TradingID = tradingID;
	}
	public void setTradingName(String tradingName) {
		TradingName = tradingName;
	}
	public void setTradingCode(String tradingCode) {
		TradingCode = tradingCode;
	}
	public void setParentID(int parentID) {
		ParentID = parentID;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public void setSiteCode(int siteCode) {
		SiteCode = siteCode;
	}
	public void setHouseCount(int houseCount) {
		HouseCount = houseCount;
	}
	public void setPriceIsNotSure(boolean priceIsNotSure) {
		PriceIsNotSure = priceIsNotSure;
	}
	public void setAveragePrice(String averagePrice) {
		AveragePrice = averagePrice;
	}
	public int getTradingID() {
		return TradingID;
	}
	public String getTradingName() {
		return TradingName;
	}
	public String getTradingCode() {
		return TradingCode;
	}
	public int getParentID() {
		return ParentID;
	}
	public double getLongitude() {
		return Longitude;
	}
	public double getLatitude() {
		return Latitude;
	}
	public int getSiteCode() {
		return SiteCode;
	}
	public int getHouseCount() {
		return HouseCount;
	}
	public boolean getPriceIsNotSure() {
		return PriceIsNotSure;
	}
	public String getAveragePrice() {
		return AveragePrice;
	}

}
