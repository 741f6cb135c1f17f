/*
 * Describes an estate's general layout plan: the plan image name and its pixel size, site and
 * company codes, the sales phone number, and the list of Block entries shown on the plan.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlockInfo implements Serializable {
	private Integer GeneralLayoutPlanID;
	private String LayoutPlanImageName;
	private Integer SiteCode;
	private Integer CompanyCode;
	/**
	 * Starting with an empty ArrayList means getBlocks returns a list, not null, until setBlocks
	 * is called. After setBlocks(null), it returns null.
	 */
	private List<Block> Blocks = new ArrayList<Block>();
	private String SalesPhoneNumber;
	private int ImageHeight;// 总图高度
	private int ImageWidth;// 总图宽度

	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}

	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}

	public int getImageHeight() {
		return ImageHeight;
	}

	public void setImageHeight(int imageHeight) {
		ImageHeight = imageHeight;
	}

	public int getImageWidth() {
		return ImageWidth;
	}

	public void setImageWidth(int imageWidth) {
		ImageWidth = imageWidth;
	}

	/**
	 * GeneralLayoutPlanID, SiteCode and CompanyCode are Integer and may be null. ImageHeight and
	 * ImageWidth are int and read 0 when never set.
	 */
	public Integer getGeneralLayoutPlanID() {
		return GeneralLayoutPlanID;
	}

	public void setGeneralLayoutPlanID(Integer generalLayoutPlanID) {
		GeneralLayoutPlanID = generalLayoutPlanID;
	}

	public String getLayoutPlanImageName() {
		return LayoutPlanImageName;
	}

	public void setLayoutPlanImageName(String layoutPlanImageName) {
		LayoutPlanImageName = layoutPlanImageName;
	}

	public Integer getSiteCode() {
		return SiteCode;
	}

	public void setSiteCode(Integer siteCode) {
		SiteCode = siteCode;
	}

	public Integer getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(Integer companyCode) {
		CompanyCode = companyCode;
	}

	public List<Block> getBlocks() {
		return Blocks;
	}

	public void setBlocks(List<Block> blocks) {
		Blocks = blocks;
	}

}
