/*
 * Describes one hot search keyword: the text, the page it targets, its sort order and active flag,
 * and the transaction, property, client, company and site codes it applies to. Fields are wrapper
 * types with plain accessors, so any of them may be null.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class HotKeyword implements Serializable {

    //TransactionNumber=2&PropertyTypeID=2&TargetUrl=/test/map.aspx&SortIndex=1&IsActive=true&ClientType=1&CompanyCode=500089&SiteCode=501010
    private Integer TransactionNumber; //交易类型 0 全部,1 买，2 租
    private Integer PropertyTypeID; //物业类型 1 住宅，2 写字楼，3 商铺，6 车位
    private String Keyword; //热门关键字
    private String TargetUrl; // 目标地址
    /**
     * SortIndex is an Integer, so sorting by it with natural ordering throws NullPointerException
     * on an entry whose index was never set.
     */
    private Integer SortIndex; //序号
    /**
     * getIsActive returns a Boolean, so a test like if (k.getIsActive()) throws
     * NullPointerException when IsActive was never set. Boolean.TRUE.equals(k.getIsActive())
     * treats null as inactive.
     */
    private Boolean IsActive; //激活
    private Integer ClientType; //客户类型（0：任意，1：PC，2：移动端）
    private Integer CompanyCode; // 公司编码
    private Integer SiteCode; //站点编码

    public Integer getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(Integer TransactionNumber) {
        this.TransactionNumber = TransactionNumber;
    }

    public Integer getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(Integer PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String Keyword) {
        this.Keyword = Keyword;
    }

    public String getTargetUrl() {
        return TargetUrl;
    }

    public void setTargetUrl(String TargetUrl) {
        this.TargetUrl = TargetUrl;
    }

    public Integer getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(Integer SortIndex) {
        this.SortIndex = SortIndex;
    }

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean IsActive) {
        this.IsActive = IsActive;
    }

    public Integer getClientType() {
        return ClientType;
    }

    public void setClientType(Integer ClientType) {
        this.ClientType = ClientType;
    }

    public Integer getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(Integer CompanyCode) {
        this.CompanyCode = CompanyCode;
    }

    public Integer getSiteCode() {
        return SiteCode;
    }

    public void setSiteCode(Integer SiteCode) {
        this.SiteCode = SiteCode;
    }
}
