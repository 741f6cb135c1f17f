/*
 * Carries an online adviser's username, nickname, headimg and tel, and implements Parcelable so it
 * can be passed in an Intent.
 */
package com.dordenor.app.activity.home.newhouse.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线置业顾问
 */
public class Lineuser implements Parcelable {

	private String username;
	private String nickname;
	private String headimg;
	private String tel;

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getTel() {
		return tel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The four strings go out in this order and CREATOR reads them back in the same order. A
		// field added on one side only would shift every later value.
		dest.writeString(username);
		dest.writeString(nickname);
		dest.writeString(headimg);
		dest.writeString(tel);
	}

	public static final Creator<Lineuser> CREATOR = new Creator<Lineuser>() {
		@Override
		public Lineuser createFromParcel(Parcel source) {
			Lineuser l = new Lineuser();
			l.username = source.readString();
			l.nickname = source.readString();
			l.headimg = source.readString();
			l.tel = source.readString();
			return l;
		}

		@Override
		public Lineuser[] newArray(int size) {
			return new Lineuser[size];
		}
	};
}
