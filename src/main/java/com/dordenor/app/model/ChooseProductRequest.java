/*
 * Bundles the estate, property type and block IDs that pick one product; all three are ints, so
 * any ID left unset is sent as 0.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ChooseProductRequest implements Serializable {
	
	private int estateID; //楼盘id
	private int propertyTypeID; //产品id
	private int blockId; //区块id
	public int getEstateID() {
		return estateID;
	}
	public void setEstateID(int estateID) {
		this.estateID = estateID;
	}
	public int getPropertyTypeID() {
		return propertyTypeID;
	}
	public void setPropertyTypeID(int propertyTypeID) {
		this.propertyTypeID = propertyTypeID;
	}
	
	public int getBlockId() {
		return blockId;
	}
	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}
}
