/*
 * Carries one housing listing and implements Parcelable so it can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order,
 * including the nested Htypes parcelable and the two flags packed into one boolean array. The
 * coordinate is kept as the raw string and turned into a Baidu map LatLng only when getCoord is
 * called.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.dordenor.app.activity.home.newhouse.entity.Htypes;

public class CommentHousesST implements Parcelable {
	private Htypes htypes;
	private String hid;
	private String imgurl;
	private String features;
	private int averageprice;
	private int state;
	private String address;
	private int yesmarket;
	private String name;
	private String openingtime;
	private int tagtype;
	private int htype;
	private String areaname;
	private String coord;
	/** 房产网内容 */
	private String business;
	/** 是否有电子砍价 */
	private boolean dcrc;
	/** 是否有视频 */
	private boolean video;

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getYesmarket() {
		return yesmarket;
	}

	public void setYesmarket(int yesmarket) {
		this.yesmarket = yesmarket;
	}

	public int getTagtype() {
		return tagtype;
	}

	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	}

	public Htypes getHtypes() {
		return htypes;
	}

	public void setHtypes(Htypes htypes) {
		this.htypes = htypes;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public int getAverageprice() {
		return averageprice;
	}

	public void setAverageprice(int averageprice) {
		this.averageprice = averageprice;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpeningtime() {
		return openingtime;
	}

	public void setOpeningtime(String openingtime) {
		this.openingtime = openingtime;
	}

	public int getHtype() {
		return htype;
	}

	public void setHtype(int htype) {
		this.htype = htype;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	/**
	 * Parses coord on each call, longitude first and latitude second: "116.4,39.9" gives
	 * LatLng(39.9, 116.4). coord must hold two comma-separated numbers; a null value or a missing
	 * part throws.
	 */
	public LatLng getCoord() {
		String cood[] = coord.split(",");
		double lon = Double.parseDouble(cood[0]);
		double lat = Double.parseDouble(cood[1]);
		return new LatLng(lat, lon);
	}

	public void setCoord(String coord) {
		this.coord = coord;
	}

	public boolean isDcrc() {
		return dcrc;
	}

	public void setDcrc(boolean dcrc) {
		this.dcrc = dcrc;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in createFromParcel. Adding, removing or
		// reordering a field means changing both, or later fields read the wrong data.
		dest.writeParcelable(htypes, flags);
		dest.writeString(hid);
		dest.writeString(imgurl);
		dest.writeString(features);
		dest.writeInt(averageprice);
		dest.writeInt(state);
		dest.writeString(address);
		dest.writeInt(yesmarket);
		dest.writeString(name);
		dest.writeString(openingtime);
		dest.writeInt(tagtype);
		dest.writeInt(htype);
		dest.writeString(areaname);
		// The raw coord string is written rather than the parsed LatLng, so getCoord works the
		// same after unparceling.
		dest.writeString(coord);
		// dcrc and video are packed into one array, dcrc at index 0 and video at index 1.
		dest.writeBooleanArray(new boolean[] { dcrc, video });
	}

	/**
	 * The platform looks up this public static field named CREATOR to rebuild instances from a
	 * parcel.
	 */
	public static final Creator<CommentHousesST> CREATOR = new Creator<CommentHousesST>() {

		@Override
		public CommentHousesST[] newArray(int size) {
			return new CommentHousesST[size];
		}

		@Override
		public CommentHousesST createFromParcel(Parcel source) {
			CommentHousesST houses = new CommentHousesST();
			// Htypes is read with its own class loader so the nested parcelable can be
			// instantiated.
			houses.setHtypes(source.<Htypes> readParcelable(Htypes.class
					.getClassLoader()));
			houses.setHid(source.readString());
			houses.setImgurl(source.readString());
			houses.setFeatures(source.readString());
			houses.setAverageprice(source.readInt());
			houses.setState(source.readInt());
			houses.setAddress(source.readString());
			houses.setYesmarket(source.readInt());
			houses.setName(source.readString());
			houses.setOpeningtime(source.readString());
			houses.setTagtype(source.readInt());
			houses.setHtype(source.readInt());
			houses.setAreaname(source.readString());
			houses.setCoord(source.readString());
			// The array length must equal the written length of 2, since readBooleanArray rejects
			// a destination array of a different length.
			boolean[] dcrcAndvideo = new boolean[2];
			source.readBooleanArray(dcrcAndvideo);
			houses.setDcrc(dcrcAndvideo[0]);
			houses.setVideo(dcrcAndvideo[1]);
			return houses;
		}
	};
}
