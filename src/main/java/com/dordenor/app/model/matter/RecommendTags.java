/*
 * Serializable tag entry pairing a TagName string with a SelectState flag that starts false; no
 * serialVersionUID is declared, and the serial warning is suppressed.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RecommendTags implements Serializable {
	
	
	private String TagName;
	
	private boolean SelectState;

	public boolean isSelectState() {
		return SelectState;
	}

	public void setSelectState(boolean selectState) {
		SelectState = selectState;
	}

	public String getTagName() {
		return TagName;
	}

	public void setTagName(String tagName) {
		TagName = tagName;
	}
	
	

}
