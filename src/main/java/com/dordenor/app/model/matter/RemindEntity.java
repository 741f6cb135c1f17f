/*
 * Holds a reminder snapshot: a count of new activities, a count of new messages, and the
 * NewActivityUserEntity that goes with them. Both counts read 0 and the user reads null until
 * their setters are called.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

/**
 * The data object of a new activity count,a new message count,
 * NewActivityUserEntity.
 * 
 */
public class RemindEntity implements Serializable {
	/**
	 * Plain ints with no range check, so a negative or stale value is stored exactly as given.
	 */
	private int NewActivityCount;
	
	private int NewMsgCount;

	private NewActivityUserEntity NewActivityUser;

	public int getNewActivityCount() {
		return NewActivityCount;
	}

	public void setNewActivityCount(int newActivityCount) {
		NewActivityCount = newActivityCount;
	}

	public int getNewMsgCount() {
		return NewMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		NewMsgCount = newMsgCount;
	}

	public NewActivityUserEntity getNewActivityUser() {
		return NewActivityUser;
	}

	public void setNewActivityUser(NewActivityUserEntity newActivityUser) {
		NewActivityUser = newActivityUser;
	}

}
