/*
 * Collects the fields of one log entry, such as category, content, user, server and creation
 * times, for JSON serialisation. Every getter carries a fastjson @JSONField that names its key
 * exactly as the field, capital first letter included. Without it, fastjson would derive keys from
 * the getter names with a lowercase first letter, such as logEntryID. Setters take no part in
 * naming and simply store the value.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LoggingRequest implements Serializable {
	private int LogEntryID;
	private int CategoryID;
	/**
	 * An int held as given; no hash is computed in this class, so the caller must supply it.
	 */
	private int CategoryIDContentHashKey;
	private String CategoryName;
	private String Content;
	private String LogUserName;
	private String ServerIP;
	private String ServerName;
	private String ReferenceKey;
	private String ExtendedProperties;
	/**
	 * Both creation times are Strings passed through unparsed; nothing here keeps them equal or
	 * formats them.
	 */
	private String LogCreateDate;
	private String UILogCreateDate;

	@JSONField(name = "CategoryIDContentHashKey")
	public int getCategoryIDContentHashKey() {
		return CategoryIDContentHashKey;
	}

	/**
	 * The parameter has the same name as the field, so "this." is needed; dropping it would assign
	 * the parameter to itself and leave the field unchanged, and the same holds for every setter
	 * below.
	 */
	public void setCategoryIDContentHashKey(int CategoryIDContentHashKey) {
		this.CategoryIDContentHashKey = CategoryIDContentHashKey;
	}

	@JSONField(name = "LogEntryID")
	public int getLogEntryID() {
		return LogEntryID;
	}

	public void setLogEntryID(int LogEntryID) {
		this.LogEntryID = LogEntryID;
	}

	@JSONField(name = "CategoryID")
	public int getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(int CategoryID) {
		this.CategoryID = CategoryID;
	}

	@JSONField(name = "CategoryName")
	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String CategoryName) {
		this.CategoryName = CategoryName;
	}

	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	@JSONField(name = "LogUserName")
	public String getLogUserName() {
		return LogUserName;
	}

	public void setLogUserName(String LogUserName) {
		this.LogUserName = LogUserName;
	}

	@JSONField(name = "ServerIP")
	public String getServerIP() {
		return ServerIP;
	}

	public void setServerIP(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	@JSONField(name = "ServerName")
	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String ServerName) {
		this.ServerName = ServerName;
	}

	@JSONField(name = "ReferenceKey")
	public String getReferenceKey() {
		return ReferenceKey;
	}

	public void setReferenceKey(String ReferenceKey) {
		this.ReferenceKey = ReferenceKey;
	}

	@JSONField(name = "ExtendedProperties")
	public String getExtendedProperties() {
		return ExtendedProperties;
	}

	public void setExtendedProperties(String ExtendedProperties) {
		this.ExtendedProperties = ExtendedProperties;
	}

	@JSONField(name = "LogCreateDate")
	public String getLogCreateDate() {
		return LogCreateDate;
	}

	public void setLogCreateDate(String LogCreateDate) {
		this.LogCreateDate = LogCreateDate;
	}

	@JSONField(name = "UILogCreateDate")
	public String getUILogCreateDate() {
		return UILogCreateDate;
	}

	public void setUILogCreateDate(String UILogCreateDate) {
		this.UILogCreateDate = UILogCreateDate;
	}

}
