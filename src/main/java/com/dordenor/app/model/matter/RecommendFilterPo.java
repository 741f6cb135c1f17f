/*
 * A titled group of filter options: string groupId and groupTitle plus a list of
 * RecommendFilterEntity items held in the Estates field. The list is stored by reference, so
 * checking an option obtained through getEstates changes it inside this group.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class RecommendFilterPo implements Serializable {

	
	private String groupId;
	
	private List<RecommendFilterEntity> Estates;
	
	private String groupTitle;
	

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public List<RecommendFilterEntity> getEstates() {
		return Estates;
	}

	public void setEstates(List<RecommendFilterEntity> estates) {
		Estates = estates;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
	
	
	
}
