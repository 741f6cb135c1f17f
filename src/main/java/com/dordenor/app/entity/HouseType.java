/*
 * Mutable pair of Myapartment groups, one per side, with plain setters and getters; either side
 * stays null until set, so a reader must handle one-sided rows.
 */
package com.dordenor.app.entity;

/**
 * 户型对比的一行：左右两个楼盘同一户型类别的户型
 */
public class HouseType {
	private HouseContrastST.Myapartment typeleftMyapartment;
	private HouseContrastST.Myapartment typerigheMyapartment;

	public HouseContrastST.Myapartment getTypeleftMyapartment() {
		return typeleftMyapartment;
	}
	public void setTypeleftMyapartment(HouseContrastST.Myapartment typeleftMyapartment) {
		this.typeleftMyapartment = typeleftMyapartment;
	}
	public HouseContrastST.Myapartment getTyperigheMyapartment() {
		return typerigheMyapartment;
	}
	public void setTyperigheMyapartment(HouseContrastST.Myapartment typerigheMyapartment) {
		this.typerigheMyapartment = typerigheMyapartment;
	}
}
