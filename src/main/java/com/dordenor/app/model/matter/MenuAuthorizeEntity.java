/*
 * Two boolean menu flags; JSONField on the private fields maps them to the keys AnonymousMenu and
 * LiveMenu, and a flag whose key is absent stays false.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MenuAuthorizeEntity implements Serializable {

	
	@JSONField(name="AnonymousMenu")
	private boolean anonymousMenu;
	@JSONField(name="LiveMenu")
	private boolean liveMenu;
	
	public boolean isAnonymousMenu() {
		return anonymousMenu;
	}
	public void setAnonymousMenu(boolean anonymousMenu) {
		this.anonymousMenu = anonymousMenu;
	}
	public boolean isLiveMenu() {
		return liveMenu;
	}
	public void setLiveMenu(boolean liveMenu) {
		this.liveMenu = liveMenu;
	}

	
	

	
	
}
