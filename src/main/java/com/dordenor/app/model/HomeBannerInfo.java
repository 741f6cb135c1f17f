package com.dordenor.app.model;

import java.io.Serializable;

/**
 * @Description: <p>轮播广告类</p>
 */
public class HomeBannerInfo implements Serializable {
	/**
	 * Carried as received. Like every int field here, it defaults to 0 when never set.
	 */
	public int getServiceType() {
		return ServiceType;
	}

	public void setServiceType(int serviceType) {
		ServiceType = serviceType;
	}

	private int ServiceType;

	/**
	 * 获取 广告id
	 * 
	 * @return BannerID 广告id
	 */
	public int getBannerID() {
		return BannerID;
	}

	/**
	 * 设置 广告id
	 * 
	 * @param BannerID
	 *            广告id
	 */
	public void setBannerID(int BannerID) {
		this.BannerID = BannerID;
	}

	/**
	 * 获取 标题
	 * 
	 * @return Title 标题
	 */
	public String getTitle() {
		return Title;
	}

	/**
	 * 设置 标题
	 * 
	 * @param Title
	 *            标题
	 */
	public void setTitle(String Title) {
		this.Title = Title;
	}

	/**
	 * 获取 摘要
	 * 
	 * @return Summary 摘要
	 */
	public String getSummary() {
		return Summary;
	}

	/**
	 * 设置 摘要
	 * 
	 * @param Summary
	 *            摘要
	 */
	public void setSummary(String Summary) {
		this.Summary = Summary;
	}

	/**
	 * 获取 目标URL
	 * 
	 * @return TargetURL 目标URL
	 */
	public String getTargetURL() {
		return TargetURL;
	}

	/**
	 * 设置 目标URL
	 * 
	 * @param TargetURL
	 *            目标URL
	 */
	public void setTargetURL(String TargetURL) {
		this.TargetURL = TargetURL;
	}

	/**
	 * 获取 排序索引
	 * 
	 * @return SortIndex 排序索引
	 */
	public int getSortIndex() {
		// This only stores the index; nothing in this class sorts banners by it.
		return SortIndex;
	}

	/**
	 * 设置 排序索引
	 * 
	 * @param SortIndex
	 *            排序索引
	 */
	public void setSortIndex(int SortIndex) {
		this.SortIndex = SortIndex;
	}

	/**
	 * 获取 站点编号
	 * 
	 * @return SiteCode 站点编号
	 */
	public int getSiteCode() {
		return SiteCode;
	}

	/**
	 * 设置 站点编号
	 * 
	 * @param SiteCode
	 *            站点编号
	 */
	public void setSiteCode(int SiteCode) {
		this.SiteCode = SiteCode;
	}

	/**
	 * 获取 公司编号
	 * 
	 * @return CompanyCode 公司编号
	 */
	public int getCompanyCode() {
		return CompanyCode;
	}

	/**
	 * 设置 公司编号
	 * 
	 * @param CompanyCode
	 *            公司编号
	 */
	public void setCompanyCode(int CompanyCode) {
		this.CompanyCode = CompanyCode;
	}

	/**
	 * 获取 图片地址
	 * 
	 * @return BannerImageUrl 图片地址
	 */
	public String getBannerImageUrl() {
		return BannerImageUrl;
	}

	/**
	 * 设置 图片地址
	 * 
	 * @param BannerImageUrl
	 *            图片地址
	 */
	public void setBannerImageUrl(String BannerImageUrl) {
		this.BannerImageUrl = BannerImageUrl;
	}

	/**
	 * Every int defaults to 0 and every String to null when unset. A BannerID of 0 or a null
	 * BannerImageUrl may therefore mean the value was never supplied.
	 */
	private int BannerID;
	private String Title;
	private String Summary;
	private String TargetURL;
	private int SortIndex;
	private int SiteCode;
	private int CompanyCode;
	private String BannerImageUrl;
}
