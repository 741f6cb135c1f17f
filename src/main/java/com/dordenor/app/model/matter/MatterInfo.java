/*
 * Serializable response model for a feed: a page of item entries with ListInfo paging,
 * recommendation blocks, a new-activity user and count, an assistant user, a WAP URL, tag strings
 * and menu permission flags, each behind a plain getter and setter.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID, the JVM derives one from the class shape, so adding or removing a
 * field stops older serialized copies from being read back.
 */
@SuppressWarnings("serial")
public class MatterInfo implements Serializable {

	private List<ItemListEntity> ItemList;
	/**
	 * The field has the same simple name as its type; in expressions inside this class that name
	 * means the field, so static members of the type need a qualified name.
	 */
	private InterestRecommendList InterestRecommendList;
	private NewActivityUserEntity NewActivityUser;
	private AssitantUserEntity AssitantUser;
	private int NewActivityCount;
	private RecommendsEntity Recommends;
	private ListInfoModel ListInfo;
	private String WapUrl;
	/**
	 * Plain strings, separate from the RecommendTags class in this package that pairs a name with
	 * a selection flag.
	 */
	private List<String> RecommendTags ; 
	
	
	private MenuAuthorizeEntity MenuAuthorize;
	
	
	public List<String> getRecommendTags() {
		return RecommendTags;
	}

	public void setRecommendTags(List<String> recommendTags) {
		RecommendTags = recommendTags;
	}

	public String getWapUrl() {
		return WapUrl;
	}

	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}

	public void setItemList(List<ItemListEntity> ItemList) {
		this.ItemList = ItemList;
	}

	public void setRecommends(RecommendsEntity Recommends) {
		this.Recommends = Recommends;
	}

	public List<ItemListEntity> getItemList() {
		return ItemList;
	}

	public RecommendsEntity getRecommends() {
		return Recommends;
	}

	public ListInfoModel getListInfo() {
		return ListInfo;
	}

	public void setListInfo(ListInfoModel listInfo) {
		ListInfo = listInfo;
	}

	public int getNewActivityCount() {
		return NewActivityCount;
	}

	public void setNewActivityCount(int newActivityCount) {
		NewActivityCount = newActivityCount;
	}

	public InterestRecommendList getInterestRecommendList() {
		return InterestRecommendList;
	}

	public void setInterestRecommendList(
			InterestRecommendList interestRecommendList) {
		InterestRecommendList = interestRecommendList;
	}

	public NewActivityUserEntity getNewActivityUser() {
		return NewActivityUser;
	}

	public void setNewActivityUser(NewActivityUserEntity newActivityUser) {
		NewActivityUser = newActivityUser;
	}

	public AssitantUserEntity getAssitantUser() {
		return AssitantUser;
	}

	public void setAssitantUser(AssitantUserEntity assitantUser) {
		AssitantUser = assitantUser;
	}

	public MenuAuthorizeEntity getMenuAuthorize() {
		return MenuAuthorize;
	}

	public void setMenuAuthorize(MenuAuthorizeEntity menuAuthorize) {
		MenuAuthorize = menuAuthorize;
	}

}
