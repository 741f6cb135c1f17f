/*
 * Request body carrying one house id. The JSONField annotation makes fastjson write the key as
 * HouseID rather than its default houseID.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FavoriteRequest implements Serializable{
	private int HouseID;

	@JSONField(name = "HouseID")
	public int getHouseID() {
		return HouseID;
	}

	public void setHouseID(int houseID) {
		HouseID = houseID;
	}

}
