/*
 * Carries an id and three flags for which property kinds are present (dwelling, shop, office) and
 * passes the flags across Android Parcels as one boolean array.
 */
package com.dordenor.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Htypes implements Parcelable {
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private int id;
	private boolean hasdwell;
	private boolean hasshop;
	private boolean hasoffice;

	public boolean isHasdwell() {
		return hasdwell;
	}

	public void setHasdwell(boolean hasdwell) {
		this.hasdwell = hasdwell;
	}

	public boolean isHasshop() {
		return hasshop;
	}

	public void setHasshop(boolean hasshop) {
		this.hasshop = hasshop;
	}

	public boolean isHasoffice() {
		return hasoffice;
	}

	public void setHasoffice(boolean hasoffice) {
		this.hasoffice = hasoffice;
	}

	public static final Parcelable.Creator<Htypes> CREATOR = new Parcelable.Creator<Htypes>() {
		public Htypes createFromParcel(Parcel source) {
			Htypes htypes = new Htypes();
			// The length 3 must match the array written by writeToParcel, since
			// Parcel.readBooleanArray rejects an array of another length.
			boolean[] flags = new boolean[3];
			source.readBooleanArray(flags);
			htypes.hasdwell = flags[0];
			htypes.hasshop = flags[1];
			htypes.hasoffice = flags[2];
			return htypes;
		}

		public Htypes[] newArray(int size) {
			return new Htypes[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// This order fixes the order createFromParcel reads back; changing one side alone swaps
		// the flags.
		boolean[] values = { this.hasdwell, this.hasshop, this.hasoffice };
		dest.writeBooleanArray(values);
	}
}
