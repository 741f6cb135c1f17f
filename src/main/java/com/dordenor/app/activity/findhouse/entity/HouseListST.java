/*
 * Holds one house entry for a list: identifiers, a type code, picture, name, area, price and
 * features as fields read through getters, plus a follow state (attentionid, isattention). Only
 * that follow state has setters, so a list can mark or unmark an entry in place while the rest
 * stays fixed.
 */
package com.dordenor.app.activity.findhouse.entity;

/** A followed or recommended house. */
public class HouseListST {
	private String hid;
	public String getHid() {
		return hid;
	}
	private String houseid;
	public String getHouseid() {
		return houseid;
	}
	private int htype;
	public int getHtype() {
		return htype;
	}
	private String pic;
	public String getPic() {
		return pic;
	}
	private String housename;
	public String getHousename() {
		return housename;
	}
	private String area;
	public String getArea() {
		return area;
	}
	private String price;
	public String getPrice() {
		return price;
	}
	private String features;
	public String getFeatures() {
		return features;
	}
	private String attentionid;
	public String getAttentionid() {
		return attentionid;
	}
	private boolean isattention;
	public boolean isIsattention() {
		return isattention;
	}
	public void setIsattention(boolean isattention) {
		this.isattention = isattention;
	}
	public void setAttentionid(String attentionid) {
		this.attentionid = attentionid;
	}
}
