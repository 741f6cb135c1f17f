/*
 * Holds a search keyword and a RemoveDuplication flag that starts false; the flag's getter
 * isRemoveDuplication maps to the property removeDuplication.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class SuggestRequest implements Serializable {
	
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public boolean isRemoveDuplication() {
		return RemoveDuplication;
	}
	public void setRemoveDuplication(boolean removeDuplication) {
		RemoveDuplication = removeDuplication;
	}
	private String Keyword;
	private boolean RemoveDuplication;
}
