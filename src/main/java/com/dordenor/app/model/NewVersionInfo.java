/*
 * Holds the result of a version check: the version text, feature notes, download URL and a
 * force-upgrade flag.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;

public class NewVersionInfo implements Serializable
{
	private String Version;

	private String Feature;

	private String Url;
	/**
	 * For the boolean getter isForceUpgrade, bean naming would give the property forceUpgrade;
	 * this annotation keeps the JSON key ForceUpgrade.
	 */
	@JSONField(name = "ForceUpgrade")
	private boolean ForceUpgrade;

	public String getVersion()
	{
		return Version;
	}

	public void setVersion(String version)
	{
		Version = version;
	}

	public String getFeature()
	{
		return Feature;
	}

	public void setFeature(String feature)
	{
		Feature = feature;
	}

	/**
	 * When StringUtil.isEmpty reports Url empty, the field itself is overwritten with an empty
	 * string, so this getter changes state and later reads see the stored value.
	 */
	public String getUrl()
	{
		if (StringUtil.isEmpty(Url))
		{
			Url = "";
		}
		return Url;
	}

	public void setUrl(String url)
	{
		Url = url;
	}

	public boolean isForceUpgrade()
	{
		return ForceUpgrade;
	}

	public void setForceUpgrade(boolean forceUpgrade)
	{
		ForceUpgrade = forceUpgrade;
	}


}
