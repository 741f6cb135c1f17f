/*
 * Wraps a single default image URL string; its JSON key comes from the getter, defaultImageUrl.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {

	private String DefaultImageUrl;

	public String getDefaultImageUrl() {
		return DefaultImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		DefaultImageUrl = defaultImageUrl;
	}

}
