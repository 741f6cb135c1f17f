/*
 * Top level of the external estate model. It ties an internal estate id to a list of ExternalBlock
 * entries, each listing its ExternalUnit entries, plus one ExternalStatistics summary. There are
 * only getters and setters, so Blocks and Statistics stay null until set and the int fields
 * default to 0.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ExternalEstateInfo implements Serializable
{
	private int InternalEstateID;
	/**
	 * The field is named isActive and its accessors are isActive and setActive, which give the
	 * bean property "active". The annotation binds the JSON key "IsActive" instead.
	 */
	@JSONField(name = "IsActive")
	private boolean isActive;
	private int Status;
	private int CompanyCode;
	private int SiteCode;
	private List<ExternalBlock> Blocks;
	private ExternalStatistics Statistics;
    public int getInternalEstateID() {
        return InternalEstateID;
    }
    public void setInternalEstateID(int internalEstateID) {
        InternalEstateID = internalEstateID;
    }
    public boolean isActive() {
        return isActive;
    }
    public void setActive(boolean active) {
        isActive = active;
    }
    public int getStatus() {
        return Status;
    }
    public void setStatus(int status) {
        Status = status;
    }
    public int getCompanyCode() {
        return CompanyCode;
    }
    public void setCompanyCode(int companyCode) {
        CompanyCode = companyCode;
    }
    public int getSiteCode() {
        return SiteCode;
    }
    public void setSiteCode(int siteCode) {
        SiteCode = siteCode;
    }
    public List<ExternalBlock> getBlocks() {
        return Blocks;
    }
    public void setBlocks(List<ExternalBlock> blocks) {
        Blocks = blocks;
    }
    public ExternalStatistics getStatistics() {
        return Statistics;
    }
    public void setStatistics(ExternalStatistics statistics) {
        Statistics = statistics;
    }
}
