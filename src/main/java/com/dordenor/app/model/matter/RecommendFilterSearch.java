/*
 * Search request made of three ID lists for estates, analysers and VUsers; fastjson writes each
 * list under its capitalized key through the annotated getters.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RecommendFilterSearch implements Serializable {
	
	
	
	
	

	
	
	
	/**
	 * The lists hold boxed Integer values, so a null element is allowed, and it throws
	 * NullPointerException when unboxed to int.
	 */
	private List<Integer> Estates ; 
	private List<Integer> Analysers ;
	private List<Integer> VUsers;
	
	@JSONField(name = "VUsers")
	public List<Integer> getVUsers() {
		return VUsers;
	}
	public void setVUsers(List<Integer> vUsers) {
		VUsers = vUsers;
	}
	@JSONField(name = "Analysers")
	public List<Integer> getAnalysers() {
		return Analysers;
	}
	public void setAnalysers(List<Integer> analysers) {
		Analysers = analysers;
	}
	@JSONField(name = "Estates")
	public List<Integer> getEstates() {
		return Estates;
	}
	public void setEstates(List<Integer> estates) {
		Estates = estates;
	}
	
	
	
	
	
	

}
