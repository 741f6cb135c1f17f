/*
 * Three lists of the same UserInfo type, kept apart as Estates, Analysers and Users; the group an
 * entry belongs to is shown only by the list that holds it.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class MatterUserInfo implements Serializable {

	private List<UserInfo> Estates;

	private List<UserInfo> Analysers;

	private List<UserInfo> Users;

	public List<UserInfo> getEstates() {
		return Estates;
	}

	public List<UserInfo> getAnalysers() {
		return Analysers;
	}

	public List<UserInfo> getUsers() {
		return Users;
	}

	public void setEstates(List<UserInfo> estates) {
		Estates = estates;
	}

	public void setAnalysers(List<UserInfo> analysers) {
		Analysers = analysers;
	}

	public void setUsers(List<UserInfo> users) {
		Users = users;
	}

}
