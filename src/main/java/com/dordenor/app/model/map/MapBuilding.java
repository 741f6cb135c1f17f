/*
 * Serializable map payload whose ModelType tells which level of detail it carries. The constants 0
 * to 4 name city, first-level area, second-level area, estate and price views. Each level has its
 * own slot: a CityInfo, two AreaInfo lists and two Estate lists. Nothing here clears the unused
 * slots or checks that ModelType matches the slot that is filled.
 */
package com.dordenor.app.model.map;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MapBuilding implements Serializable {
	public static final int MODEL_TYPE_CITY = 0;
	public static final int MODEL_TYPE_LEVEL_1 = 1;
	public static final int MODEL_TYPE_LEVEL_2 = 2;
	public static final int MODEL_TYPE_ESTATE = 3;
	public static final int MODEL_TYPE_PRICE = 4;
	private int ModelType;
	private CityInfo CityInfo;
	private List<Estate> EstateList;
	private List<AreaInfo> Level1AreaInfo;
	private List<AreaInfo> Level2AreaInfo;
	/**
	 * Despite its name, this list holds Estate entries, and each entry carries its own PriceInfo.
	 */
	private List<Estate> PriceInfo;

	/**
	 * The fastjson annotation fixes the JSON key to the exact name HasAdjustedByServer, so the key
	 * is not derived from the accessor.
	 */
	@JSONField(name = "HasAdjustedByServer")
	private boolean HasAdjustedByServer;

	public boolean isHasAdjustedByServer() {
		return HasAdjustedByServer;
	}

	public void setHasAdjustedByServer(boolean hasAdjustedByServer) {
		HasAdjustedByServer = hasAdjustedByServer;
	}

	public List<Estate> getPriceInfo() {
		return PriceInfo;
	}

	public void setPriceInfo(List<Estate> priceInfo) {
		PriceInfo = priceInfo;
	}

	public List<Estate> getEstateList() {
		return EstateList;
	}

	public void setModelType(int modelType) {
		ModelType = modelType;
	}

	public void setCityInfo(CityInfo cityInfo) {
		CityInfo = cityInfo;
	}

	public void setLevel1AreaInfo(List<AreaInfo> level1AreaInfo) {
		Level1AreaInfo = level1AreaInfo;
	}

	public void setLevel2AreaInfo(List<AreaInfo> level2AreaInfo) {
		Level2AreaInfo = level2AreaInfo;
	}

	public int getModelType() {
		return ModelType;
	}

	public CityInfo getCityInfo() {
		return CityInfo;
	}

	public List<AreaInfo> getLevel1AreaInfo() {
		return Level1AreaInfo;
	}

	public List<AreaInfo> getLevel2AreaInfo() {
		return Level2AreaInfo;
	}

	public void setEstateList(List<Estate> estateList) {
		this.EstateList = estateList;
	}
}
