/*
 * Serializable request body for registering a device for push messages. The constructor fills
 * BindID from the shared FileCache, sets the platform to Android and sets the type and mode codes
 * to 0; DeviceID and UserID come only from setters. Each getter's JSONField annotation fixes the
 * capitalized key fastjson writes.
 */
package com.dordenor.app.model.matter;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.lib.cache.FileCache;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PushBindingEntity implements Serializable {

	private Context mContext;
	private String DeviceID;// 设备ID
	private String BindID;
	private int BindType;
	private String Platform;
	private int MessageMode;
	private int DisturbMode;

	
	private int UserID ;
	public PushBindingEntity() {
		super();
		// The cached value is read once here, so an ID cached after construction is not seen
		// unless setBindID is called; a non-String value makes this cast throw ClassCastException.
		BindID = (String) FileCache.getsInstance().get("CACHE_KEY_PUSH_REGID");
		BindType = 0;
		Platform = "Android";
		MessageMode = 0;
		DisturbMode = 0;
		
		

	}

	@JSONField(name = "DeviceID")
	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	@JSONField(name = "BindID")
	public String getBindID() {
		return BindID;
	}

	public void setBindID(String bindID) {
		BindID = bindID;
	}

	@JSONField(name = "BindType")
	public int getBindType() {
		return BindType;
	}

	public void setBindType(int bindType) {
		BindType = bindType;
	}

	@JSONField(name = "Platform")
	public String getPlatform() {
		return Platform;
	}

	public void setPlatform(String platform) {
		Platform = platform;
	}

	@JSONField(name = "MessageMode")
	public int getMessageMode() {
		return MessageMode;
	}

	public void setMessageMode(int messageMode) {
		MessageMode = messageMode;
	}

	@JSONField(name = "DisturbMode")
	public int getDisturbMode() {
		return DisturbMode;
	}

	public void setDisturbMode(int disturbMode) {
		DisturbMode = disturbMode;
	}

	
	

	@JSONField(name = "UserID")
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

}
