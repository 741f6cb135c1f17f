/*
 * Describes one consultant chat entry for a user: the company and site it belongs to, the count of
 * new messages, the consultant and the last message, all held as plain properties.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ConsultantChatModel implements Serializable{

	private int UserId;
	private int CompanyCode;
	private int SiteCode;
	private String SiteName;
	/**
	 * Int fields read as 0 when absent, so a zero new message count cannot be told apart from a
	 * missing one; the object fields stay null until set.
	 */
	private int NewMessageCount;
	private ConsultantItemModel consultant;
	private LastMessageItemModel LastMessageItem;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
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

	public String getSiteName() {
		return SiteName;
	}

	public void setSiteName(String siteName) {
		SiteName = siteName;
	}

	public int getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}

	public ConsultantItemModel getConsultant() {
		return consultant;
	}

	public void setConsultant(ConsultantItemModel consultant) {
		this.consultant = consultant;
	}

	public LastMessageItemModel getLastMessageItem() {
		return LastMessageItem;
	}

	public void setLastMessageItem(LastMessageItemModel lastMessageItem) {
		LastMessageItem = lastMessageItem;
	}
}
