/*
 * Gathers everything held for one house detail into a single serializable bean: basic info,
 * specification, house types, albums, the HouseDetailExtend statistics, article, evaluation,
 * reviews, hot estates, purchase intentions, block data, external estate info and consultants.
 * Each property is only stored and returned. The class builds, validates and copies nothing, so
 * any part that was never set is simply null.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class HouseDetailModel implements Serializable {

	/**
	 * Field names here are mixed, some capitalised and some lowercase. Setters for the capitalised
	 * ones assign without this. and rely on the parameter's lowercase first letter to tell it
	 * apart from the field.
	 */
	private List<PurchaseIntention> PurchaseIntentions; 
	// 热门小区
	private List<AreaHotEstate> areaHotEstates; 
	private BlockInfo blocks;
	private HouseDetailBasicInfo basic;
	private List<HouseTypeGroup> types; 
	private List<AlbumGroup> albums;
	private HouseDetailSpecification specification;
	private HouseDetailExtend extend;
	private HouseDetailArticleInfo article;
	private HouseDetailEvaluationInfo evaluation;
	private List<HouseDetailReviewsInfo> reviews;
	
	/**
	 * The field has the same name as its type. In expressions such as the setter's assignment,
	 * Java resolves the simple name to the field, while declarations still read it as the type.
	 */
	private ExternalEstateInfo ExternalEstateInfo;
	
	private List<ConsultantItemModel> Consultants;
		
	/**
	 * List getters return the stored reference itself, so changes a caller makes to the returned
	 * list show up in this model, and an unset list reads as null rather than as an empty list.
	 */
	public List<PurchaseIntention> getPurchaseIntentions() {
		return PurchaseIntentions;
	}

	public void setPurchaseIntentions(List<PurchaseIntention> purchaseIntentions) {
		PurchaseIntentions = purchaseIntentions;
	}

	public List<AreaHotEstate> getAreaHotEstates() {
		return areaHotEstates;
	}

	public void setAreaHotEstates(List<AreaHotEstate> areaHotEstates) {
		this.areaHotEstates = areaHotEstates;
	}

	public BlockInfo getBlocks() {
		return blocks;
	}

	public void setBlocks(BlockInfo blocks) {
		this.blocks = blocks;
	}

	public HouseDetailBasicInfo getBasic() {
		return basic;
	}

	public void setBasic(HouseDetailBasicInfo basic) {
		this.basic = basic;
	}

	public List<HouseTypeGroup> getTypes() {
		return types;
	}

	public void setTypes(List<HouseTypeGroup> types) {
		this.types = types;
	}

	public List<AlbumGroup> getAlbums() {
		return albums;
	}

	public void setAlbums(List<AlbumGroup> albums) {
		this.albums = albums;
	}

	public HouseDetailSpecification getSpecification() {
		return specification;
	}

	public void setSpecification(HouseDetailSpecification specification) {
		this.specification = specification;
	}

	/**
	 * This returns the same HouseDetailExtend instance that was set, so changing its counts
	 * through the returned object changes what this model reports.
	 */
	public HouseDetailExtend getExtend() {
		return extend;
	}

	public void setExtend(HouseDetailExtend extend) {
		this.extend = extend;
	}

	public HouseDetailArticleInfo getArticle() {
		return article;
	}

	public void setArticle(HouseDetailArticleInfo article) {
		this.article = article;
	}

	public HouseDetailEvaluationInfo getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(HouseDetailEvaluationInfo evaluation) {
		this.evaluation = evaluation;
	}

	public List<HouseDetailReviewsInfo> getReviews() {
		return reviews;
	}

	public void setReviews(List<HouseDetailReviewsInfo> reviews) {
		this.reviews = reviews;
	}

	public ExternalEstateInfo getExternalEstateInfo() {
		return ExternalEstateInfo;
	}

	public void setExternalEstateInfo(ExternalEstateInfo externalEstateInfo) {
		ExternalEstateInfo = externalEstateInfo;
	}

	public List<ConsultantItemModel> getConsultants() {
		return Consultants;
	}

	public void setConsultants(List<ConsultantItemModel> consultants) {
		Consultants = consultants;
	}

	
	
}
