/*
 * Holds one small layout image and its title, the element type of HouseTypeDetail's protoRooms
 * list; both strings are stored and returned unchanged.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class HouseTypeProtoRoom implements Serializable {

	/**
	 * 户型小图标题
	 */
	private String protoRoomTitle;

	/**
	 * 户型小图
	 */
	private String protoRoomImage;

	public String getProtoRoomTitle() {
		return protoRoomTitle;
	}

	public void setProtoRoomTitle(String protoRoomTitle) {
		this.protoRoomTitle = protoRoomTitle;
	}

	public String getProtoRoomImage() {
		return protoRoomImage;
	}

	public void setProtoRoomImage(String protoRoomImage) {
		this.protoRoomImage = protoRoomImage;
	}
}
