/*
 * Serializable summary of an analyser as linked to a user and a site, with plain accessors and no
 * logic. Only isUserAnalyser has an explicit @JSONField key; the other fields follow fastjson's
 * default mapping. Every number and flag is primitive, so absent values read 0 or false.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnalyserInfoItem implements Serializable {
	/**
	 * UserID, AnalyserID and SiteCode are primitive ints, so an unset ID reads 0 rather than null.
	 */
	private int UserID;
	private int AnalyserID;
	private String AnalyserDisplayName;
	private String SelfInstruction;
	private String SalesBranchNumber;
	private int SiteCode;
	private String SiteName;
	/**
	 * Also a primitive count that reads 0 when absent, so 0 does not prove the field was sent.
	 */
	private int	NewMessageCount;
	private String AvatarsUrlPath;
	/**
	 * The key is pinned to IsUserAnalyser regardless of the name derived from isUserAnalyser() and
	 * setUserAnalyser().
	 */
	@JSONField(name = "IsUserAnalyser")
	private boolean isUserAnalyser;
	private String	SalesPhoneNumber;
	private boolean IsFirstUserAnalyser;
	private boolean IsFirstEstateAnalyser;
	
	
	public boolean isFirstUserAnalyser() {
		return IsFirstUserAnalyser;
	}
	public void setFirstUserAnalyser(boolean isFirstUserAnalyser) {
		IsFirstUserAnalyser = isFirstUserAnalyser;
	}
	public boolean isFirstEstateAnalyser() {
		return IsFirstEstateAnalyser;
	}
	public void setFirstEstateAnalyser(boolean isFirstEstateAnalyser) {
		IsFirstEstateAnalyser = isFirstEstateAnalyser;
	}
	public boolean isUserAnalyser() {
		return isUserAnalyser;
	}
	public void setUserAnalyser(boolean isUserAnalyser) {
		this.isUserAnalyser = isUserAnalyser;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getAnalyserID() {
		return AnalyserID;
	}
	public void setAnalyserID(int analyserID) {
		AnalyserID = analyserID;
	}
	public String getAnalyserDisplayName() {
		return AnalyserDisplayName;
	}
	public void setAnalyserDisplayName(String analyserDisplayName) {
		AnalyserDisplayName = analyserDisplayName;
	}
	public String getSelfInstruction() {
		return SelfInstruction;
	}
	public void setSelfInstruction(String selfInstruction) {
		SelfInstruction = selfInstruction;
	}
	public String getSalesBranchNumber() {
		return SalesBranchNumber;
	}
	public void setSalesBranchNumber(String salesBranchNumber) {
		SalesBranchNumber = salesBranchNumber;
	}
	public String getSiteName() {
		return SiteName;
	}
	public void setSiteName(String siteName) {
		SiteName = siteName;
	}
	public int getSiteCode() {
		return SiteCode;
	}
	public void setSiteCode(int siteCode) {
		SiteCode = siteCode;
	}
	public int getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(int newMessageCount) {
		NewMessageCount = newMessageCount;
	}
	public String getAvatarsUrlPath() {
		return AvatarsUrlPath;
	}
	public void setAvatarsUrlPath(String avatarsUrlPath) {
		AvatarsUrlPath = avatarsUrlPath;
	}
	public String getSalesPhoneNumber() {
		return SalesPhoneNumber;
	}
	public void setSalesPhoneNumber(String salesPhoneNumber) {
		SalesPhoneNumber = salesPhoneNumber;
	}
}
