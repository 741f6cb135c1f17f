/*
 * Serializable holder for the single string value returned from an upload.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class UploadResult implements Serializable {
	private String ossFile;

	public String getOssFile() {
		return ossFile;
	}

	public void setOssFile(String ossFile) {
		this.ossFile = ossFile;
	}
}
