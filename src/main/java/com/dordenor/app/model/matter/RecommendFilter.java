/*
 * Serializable pair of a RecommendCard list and a Filters value; the Filters field shares its
 * type's name, so in expressions here the bare name means the field.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class RecommendFilter implements Serializable{
	
	
	
	
	
	

	private List<RecommendCard> ItemList ;
	
	
	private Filters Filters;


	public Filters getFilters() {
		return Filters;
	}


	public void setFilters(Filters filters) {
		Filters = filters;
	}


	public List<RecommendCard> getItemList() {
		return ItemList;
	}


	public void setItemList(List<RecommendCard> itemList) {
		ItemList = itemList;
	}
	
	
}
