/*
 * Bundles four recommendation lists (users, estates, analysers and hot topics) into one
 * serializable object. Each list has its own getter and setter, with no checks or copying, so a
 * list that was never set stays null.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

/**
 * The data object of Recommends.
 * 
 */
public class RecommendsEntity implements Serializable {
	/**
	 * Lists are held by reference. Changes made through a returned list are seen by every holder
	 * of this object.
	 */
	private List<VUsersEntity> VUsers;
	private List<EstatesEntity> Estates;
	private List<AnalysersEntity> Analysers;
	private List<HotTopicEntity> HotTopics;
	public void setVUsers(List<VUsersEntity> VUsers) {
		this.VUsers = VUsers;
	}

	public void setEstates(List<EstatesEntity> Estates) {
		this.Estates = Estates;
	}

	public void setAnalysers(List<AnalysersEntity> Analysers) {
		this.Analysers = Analysers;
	}

	public List<VUsersEntity> getVUsers() {
		return VUsers;
	}

	public List<EstatesEntity> getEstates() {
		return Estates;
	}

	public List<AnalysersEntity> getAnalysers() {
		return Analysers;
	}

	public List<HotTopicEntity> getHotTopics() {
		return HotTopics;
	}

	public void setHotTopics(List<HotTopicEntity> hotTopics) {
		HotTopics = hotTopics;
	}
	
	

}
