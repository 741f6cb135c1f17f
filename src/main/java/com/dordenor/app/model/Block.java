/*
 * Describes one building of an estate. It holds counts, dates, codes, a position on an image, and
 * the house types it contains. Most accessors pass values straight through, but getBlock adds the
 * building suffix for display. IsActive is mapped to the JSON key "isActive" by its field
 * annotation.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋 实体
 */
public class Block implements Serializable {
	private Integer BlockID;
	private Integer EstateID;
	private String Block;
	private String Term;
	private String OpeningDate;
	private String EnterDate;
	/**
	 * These three counts are primitive ints, so they read 0 when never set. The Integer fields
	 * read null instead.
	 */
	private int TotalFloorQuantity;
	private int TotalUnitQuantity;
	private int TotalFamilyQuantity;
	private String LiftFamily;
	private Integer Source;
	/**
	 * Putting the annotation on the field fixes the JSON key as "isActive", lowercase first
	 * letter, rather than "IsActive".
	 */
	@JSONField(name = "isActive")
	private Boolean IsActive;
	private Integer CompanyCode;
	private Integer SiteCode;
	/**
	 * Both coordinates are Integer and may be null. Unboxing them to int for drawing would throw.
	 */
	private Integer ImageXLocation;
	private Integer ImageYLocation;
	/**
	 * Unlike BlockInfo's Blocks list, this list has no initial value, so getHouseTypes returns
	 * null until setHouseTypes is called.
	 */
	private List<HouseTypeDetail> HouseTypes;// 对应的户型
	private int ProductQty;
	
	public List<HouseTypeDetail> getHouseTypes() {
		return HouseTypes;
	}

	public void setHouseTypes(List<HouseTypeDetail> houseTypes) {
		HouseTypes = houseTypes;
	}

	public int getProductQty() {
		return ProductQty;
	}

	public void setProductQty(int productQty) {
		ProductQty = productQty;
	}

	public Integer getBlockID() {
		return BlockID;
	}

	public void setBlockID(Integer blockID) {
		BlockID = blockID;
	}

	public Integer getEstateID() {
		return EstateID;
	}

	public void setEstateID(Integer estateID) {
		EstateID = estateID;
	}

	public String getBlock() {
		// The suffix is added only when the stored text is non-empty and does not already contain
		// it: "3" gives "3栋", "3栋" stays "3栋", and null or "" come back unchanged. Because of the
		// contains check, passing a getter result back to setBlock does not double the suffix.
		if (!StringUtil.isEmpty(Block) && !Block.contains("栋")) {
			return Block + "栋";
		} else {
			return Block;
		}
	}

	public void setBlock(String block) {
		// The setter stores the raw value. Only the getter adds the suffix, so the field itself
		// never changes form.
		Block = block;
	}

	public String getTerm() {
		return Term;
	}

	public void setTerm(String term) {
		Term = term;
	}

	public String getOpeningDate() {
		return OpeningDate;
	}

	public void setOpeningDate(String openingDate) {
		OpeningDate = openingDate;
	}

	public String getEnterDate() {
		return EnterDate;
	}

	public void setEnterDate(String enterDate) {
		EnterDate = enterDate;
	}

	public int getTotalFloorQuantity() {
		return TotalFloorQuantity;
	}

	public void setTotalFloorQuantity(int totalFloorQuantity) {
		TotalFloorQuantity = totalFloorQuantity;
	}

	public int getTotalUnitQuantity() {
		return TotalUnitQuantity;
	}

	public void setTotalUnitQuantity(int totalUnitQuantity) {
		TotalUnitQuantity = totalUnitQuantity;
	}

	public int getTotalFamilyQuantity() {
		return TotalFamilyQuantity;
	}

	public void setTotalFamilyQuantity(int totalFamilyQuantity) {
		TotalFamilyQuantity = totalFamilyQuantity;
	}

	public String getLiftFamily() {
		return LiftFamily;
	}

	public void setLiftFamily(String liftFamily) {
		LiftFamily = liftFamily;
	}

	public Integer getSource() {
		return Source;
	}

	public void setSource(Integer source) {
		Source = source;
	}

	public Boolean getIsActive() {
		return IsActive;
	}

	public void setIsActive(Boolean isActive) {
		IsActive = isActive;
	}

	public Integer getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(Integer companyCode) {
		CompanyCode = companyCode;
	}

	public Integer getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(Integer siteCode) {
		SiteCode = siteCode;
	}

	public Integer getImageXLocation() {
		return ImageXLocation;
	}

	public void setImageXLocation(Integer imageXLocation) {
		ImageXLocation = imageXLocation;
	}

	public Integer getImageYLocation() {
		return ImageYLocation;
	}

	public void setImageYLocation(Integer imageYLocation) {
		ImageYLocation = imageYLocation;
	}

}
