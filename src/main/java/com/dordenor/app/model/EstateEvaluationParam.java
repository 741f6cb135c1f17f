/*
 * Carries one estate ID for JSON, its key pinned to EstateID; left unset it stays 0.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EstateEvaluationParam implements Serializable {
	/**
	 * 楼盘ID
	 */
	private int EstateID;

	@JSONField(name = "EstateID")
	public int getEstateID() {
		return EstateID;
	}

	public void setEstateID(int estateID) {
		EstateID = estateID;
	}
}
