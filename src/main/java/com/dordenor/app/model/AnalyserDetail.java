/*
 * Serializable profile of one analyser with plain accessors. The two boolean flags carry
 * @JSONField names, so fastjson reads and writes them under fixed keys, while every other field
 * uses fastjson's default naming. Counts are primitive ints and read 0 when absent.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AnalyserDetail implements Serializable {

	private int analyserID;
	private String analyserDisplayName;
	private String selfInstruction;
	private String salesBranchNumber;
	
	/**
	 * The annotation fixes the JSON key as IsSupervisor, independent of any name fastjson would
	 * derive from isSupervisor() and setSupervisor().
	 */
	@JSONField(name = "IsSupervisor")
	private boolean isSupervisor;
	/**
	 * Same treatment as the supervisor flag: the key is pinned to IsActive.
	 */
	@JSONField(name = "IsActive")
	private boolean isActive;
	/**
	 * Both counts are primitive, so a response without them leaves 0, the same as a real zero.
	 */
	private int delegateReportCount;
	private int evaluationReportCount;
	private String avatarsUrlPath;

	public int getAnalyserID() {
		return analyserID;
	}

	public void setAnalyserID(int analyserID) {
		this.analyserID = analyserID;
	}

	public String getAnalyserDisplayName() {
		return analyserDisplayName;
	}

	public void setAnalyserDisplayName(String analyserDisplayName) {
		this.analyserDisplayName = analyserDisplayName;
	}

	public String getSelfInstruction() {
		return selfInstruction;
	}

	public void setSelfInstruction(String selfInstruction) {
		this.selfInstruction = selfInstruction;
	}

	public String getSalesBranchNumber() {
		return salesBranchNumber;
	}

	public void setSalesBranchNumber(String salesBranchNumber) {
		this.salesBranchNumber = salesBranchNumber;
	}

	public boolean isSupervisor() {
		return isSupervisor;
	}

	public void setSupervisor(boolean isSupervisor) {
		this.isSupervisor = isSupervisor;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public int getDelegateReportCount() {
		return delegateReportCount;
	}

	public void setDelegateReportCount(int delegateReportCount) {
		this.delegateReportCount = delegateReportCount;
	}

	public int getEvaluationReportCount() {
		return evaluationReportCount;
	}

	public void setEvaluationReportCount(int evaluationReportCount) {
		this.evaluationReportCount = evaluationReportCount;
	}

	public String getAvatarsUrlPath() {
		return avatarsUrlPath;
	}

	public void setAvatarsUrlPath(String avatarsUrlPath) {
		this.avatarsUrlPath = avatarsUrlPath;
	}

}
