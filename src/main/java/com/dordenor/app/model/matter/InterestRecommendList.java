/*
 * Bundles three recommendation lists: EstatesEntity items, AnalysersEntity items, and WBUserEntity
 * users under VUsers. The accessors only store and return the list references.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class InterestRecommendList implements Serializable {
	private List<EstatesEntity> Estates;
	private List<AnalysersEntity> Analysers;
	private List<WBUserEntity> VUsers;

	public List<EstatesEntity> getEstates() {
		return Estates;
	}

	public void setEstates(List<EstatesEntity> estates) {
		Estates = estates;
	}

	public List<AnalysersEntity> getAnalysers() {
		return Analysers;
	}

	public void setAnalysers(List<AnalysersEntity> analysers) {
		Analysers = analysers;
	}

	public List<WBUserEntity> getVUsers() {
		return VUsers;
	}

	/**
	 * The parameter has the same name as the field, so the explicit this is what makes the
	 * assignment reach the field.
	 */
	public void setVUsers(List<WBUserEntity> VUsers) {
		this.VUsers = VUsers;
	}

}
