/*
 * Holds one album category (typeid, tname and a list of image addresses) and parcels it as two
 * strings followed by a string list.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘相册的一类图片
 */
public class Picture implements Parcelable {

	private String typeid;
	private String tname;
	private List<String> imgurl;

	public String getTypeid() {
		return typeid;
	}

	public String getTname() {
		return tname;
	}

	public List<String> getImgurl() {
		return imgurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(typeid);
		dest.writeString(tname);
		dest.writeStringList(imgurl);
	}

	public static final Creator<Picture> CREATOR = new Creator<Picture>() {
		@Override
		public Picture createFromParcel(Parcel source) {
			Picture p = new Picture();
			p.typeid = source.readString();
			p.tname = source.readString();
			// A fresh list is always created before readStringList fills it. Because of this,
			// imgurl is never null after unparceling, even if it was null when written.
			p.imgurl = new ArrayList<String>();
			source.readStringList(p.imgurl);
			return p;
		}

		@Override
		public Picture[] newArray(int size) {
			return new Picture[size];
		}
	};
}
