/*
 * Holds three flags for a map listing (whether it has dwelling, shop or office space) and carries
 * them through an Android Parcel or Java serialization. writeToParcel packs the flags into one
 * boolean array in a fixed order, and CREATOR reads an array of length three back in that same
 * order. The id is not written to the parcel, so a copy rebuilt from a parcel has id 0.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 百度地图房源是否住宅、商铺、办公室
 * 
 */

public class Htypes implements Parcelable, Serializable{

	private int id;
	private boolean hasdwell;//是否有住宅
	private boolean hasshop;//是否有商铺
	private boolean hasoffice;//是否有办公室

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order hasdwell, hasshop, hasoffice must match indices 0, 1 and 2 read back in
		// createFromParcel, or the flags come back swapped.
		dest.writeBooleanArray(new boolean[] { hasdwell, hasshop, hasoffice });
	}
	public static final Parcelable.Creator<Htypes> CREATOR = new Creator<Htypes>() {  
        
        @Override  
        public Htypes createFromParcel(Parcel source) {  
        	Htypes t = new Htypes();  
            // The length 3 must equal the length written by writeToParcel, because
            // readBooleanArray fills an array the caller has already sized.
            boolean[] bools = new boolean[3];  
            source.readBooleanArray(bools);  
            t.hasdwell = bools[0];  
            t.hasshop = bools[1];  
            t.hasoffice = bools[2];  
            return t;  
        }  
  
        @Override  
        public Htypes[] newArray(int size) {  
            return new Htypes[size];  
        }  
    };  

}
