/*
 * Groups unit layouts under one category name, tname, and makes the group Parcelable so it and its
 * list of Cover entries can travel in an Intent or Bundle. writeToParcel writes the name and then
 * the typed list. CREATOR reads them back in the same order and delegates each entry to
 * Cover.CREATOR.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一类户型（如"二室"）及其户型列表
 */
public class Housetype implements Parcelable {

	private String tname;
	private List<Cover> data;

	public String getTname() {
		return tname;
	}

	public List<Cover> getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tname);
		// The reader expects the string first and the list second. Changing the order on only one
		// side would misread the parcel.
		dest.writeTypedList(data);
	}

	public static final Creator<Housetype> CREATOR = new Creator<Housetype>() {
		@Override
		public Housetype createFromParcel(Parcel source) {
			Housetype h = new Housetype();
			h.tname = source.readString();
			// A null list written by writeTypedList comes back as null, so getData() can still
			// return null after a round trip.
			h.data = source.createTypedArrayList(Cover.CREATOR);
			return h;
		}

		@Override
		public Housetype[] newArray(int size) {
			return new Housetype[size];
		}
	};

	/** 户型 */
	public static class Cover implements Parcelable {

		private String aid;
		private String name;
		private String img;
		private String area;
		private String apartmenttype;

		public String getAid() {
			return aid;
		}

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}

		public String getArea() {
			return area;
		}

		public String getApartmenttype() {
			return apartmenttype;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Five strings are written in field order, and Cover's createFromParcel must read them
			// in exactly this order. Adding a field means changing both places.
			dest.writeString(aid);
			dest.writeString(name);
			dest.writeString(img);
			dest.writeString(area);
			dest.writeString(apartmenttype);
		}

		public static final Creator<Cover> CREATOR = new Creator<Cover>() {
			@Override
			public Cover createFromParcel(Parcel source) {
				Cover c = new Cover();
				c.aid = source.readString();
				c.name = source.readString();
				c.img = source.readString();
				c.area = source.readString();
				c.apartmenttype = source.readString();
				return c;
			}

			@Override
			public Cover[] newArray(int size) {
				return new Cover[size];
			}
		};
	}
}
