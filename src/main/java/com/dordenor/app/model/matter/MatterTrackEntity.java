/*
 * Serializable holder for two lists of estate user entries and two lists of topic strings, each
 * pair split into a plain list and a recommended list. Setters keep the caller's list object, so
 * later changes to that list show through the getters.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class MatterTrackEntity implements Serializable {

	
	
	 private List<EstateUsersEntity> EstateUserList ;
	 private List<EstateUsersEntity> RecommendEstateUserList ;
	 /**
	  * All four lists stay null until set.
	  */
	 private List<String> RecommendTopics ;
	 private List<String> Topics ;
	 
	 
	 
	public List<String> getTopics() {
		return Topics;
	}
	public void setTopics(List<String> topics) {
		Topics = topics;
	}
	public List<EstateUsersEntity> getEstateUserList() {
		return EstateUserList;
	}
	public void setEstateUserList(List<EstateUsersEntity> estateUserList) {
		EstateUserList = estateUserList;
	}
	public List<EstateUsersEntity> getRecommendEstateUserList() {
		return RecommendEstateUserList;
	}
	public void setRecommendEstateUserList(
			List<EstateUsersEntity> recommendEstateUserList) {
		RecommendEstateUserList = recommendEstateUserList;
	}
	public List<String> getRecommendTopics() {
		return RecommendTopics;
	}
	public void setRecommendTopics(List<String> recommendTopics) {
		RecommendTopics = recommendTopics;
	}
	 
	 
	 
	 
	 
	 
	
}
