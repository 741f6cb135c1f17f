/*
 * Serializable holder for four integer map zoom levels, one each for first-level areas,
 * second-level areas, price info and estate info. The class only stores the values. It neither
 * orders nor validates them, so all four read as 0 until set.
 */
package com.dordenor.app.model.map;

import java.io.Serializable;

public class Configuration implements Serializable {
	private int Level1AreaZoomLevel;
	private int Level2AreaZoomLevel;
	private int PriceInfoZoomLevel;
	private int EstateInfoZoomLevel;

	public void setLevel1AreaZoomLevel(int level1AreaZoomLevel) {
		Level1AreaZoomLevel = level1AreaZoomLevel;
	}

	public void setLevel2AreaZoomLevel(int level2AreaZoomLevel) {
		Level2AreaZoomLevel = level2AreaZoomLevel;
	}

	public void setPriceInfoZoomLevel(int priceInfoZoomLevel) {
		PriceInfoZoomLevel = priceInfoZoomLevel;
	}

	public void setEstateInfoZoomLevel(int estateInfoZoomLevel) {
		EstateInfoZoomLevel = estateInfoZoomLevel;
	}

	public int getLevel1AreaZoomLevel() {
		return Level1AreaZoomLevel;
	}

	public int getLevel2AreaZoomLevel() {
		return Level2AreaZoomLevel;
	}

	public int getPriceInfoZoomLevel() {
		return PriceInfoZoomLevel;
	}

	public int getEstateInfoZoomLevel() {
		return EstateInfoZoomLevel;
	}
}
