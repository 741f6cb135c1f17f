/*
 * Holds a set of message and fan counts together with an estate, a property type and a user, as a
 * plain Serializable bean. Each of its eight fields has one getter and one setter, and no method
 * checks or derives any value.
 */
package com.dordenor.app.activities.matter;

import java.io.Serializable;

/**
 * Because the class implements Serializable, instances can go into an Intent or a Bundle as
 * extras. No serialVersionUID is declared, so the default one computed from the class shape
 * applies.
 */
public class MatterStatisticsEntity implements Serializable{

	private int EstateID;// 小区ID
	private int PropertyTypeID;
	private int MsgCount;
	private int FansCount;
	/**
	 * The new-item counts are stored separately from MsgCount and FansCount, and nothing here
	 * keeps them in step with those totals.
	 */
	private int NewMsgCount;
	private int NewFansCount;
	private int UserID;
	private String UserName;
	

	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}

	public int getPropertyTypeID() {
		return PropertyTypeID;
	}

	public void setPropertyTypeID(int propertyTypeID) {
		PropertyTypeID = propertyTypeID;
	}

	public int getMsgCount() {
		return MsgCount;
	}

	public void setMsgCount(int msgCount) {
		MsgCount = msgCount;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}

	public int getNewMsgCount() {
		return NewMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		NewMsgCount = newMsgCount;
	}

	public int getNewFansCount() {
		return NewFansCount;
	}

	public void setNewFansCount(int newFansCount) {
		NewFansCount = newFansCount;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
