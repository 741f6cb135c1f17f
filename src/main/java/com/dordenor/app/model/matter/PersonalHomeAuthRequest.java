/*
 * Request body with a single AuthDescription string, which the annotated getter writes under that
 * capitalized key.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PersonalHomeAuthRequest implements Serializable {

	private String AuthDescription;

	@JSONField(name = "AuthDescription")
	public String getAuthDescription() {
		return AuthDescription;
	}

	public void setAuthDescription(String authDescription) {
		AuthDescription = authDescription;
	}
	
	

}
