/*
 * Carries the request to obtain a coupon: estate, user, customer name and phone, activity, a
 * UseDKBService flag, start place, subscribe time, module and captcha. Each getter's @JSONField
 * keeps the capitalised field name as the JSON key, instead of the lowercase-first key fastjson
 * would take from the getter name. Nothing is checked here: ints default to 0, the flag to false
 * and Strings to null until they are set.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @category 获取优惠券
 */
public class ObtainFavorableRequest implements Serializable
{
	private int EstateID;
	private int UserID;
	private String CustomerName;
	private String Cellphone;
	private int ActivityID;
	private boolean UseDKBService;
	private String StartPlace;
	private String SubscribeTime;
	private int Module;
	private String Captcha;

	@JSONField(name = "EstateID")
	public int getEstateID()
	{
		return EstateID;
	}

	public void setEstateID(int estateID)
	{
		EstateID = estateID;
	}

	@JSONField(name = "UserID")
	public int getUserID()
	{
		return UserID;
	}

	public void setUserID(int userID)
	{
		UserID = userID;
	}

	@JSONField(name = "CustomerName")
	public String getCustomerName()
	{
		return CustomerName;
	}

	public void setCustomerName(String customerName)
	{
		CustomerName = customerName;
	}

	@JSONField(name = "Cellphone")
	public String getCellphone()
	{
		return Cellphone;
	}

	public void setCellphone(String cellphone)
	{
		Cellphone = cellphone;
	}

	@JSONField(name = "ActivityID")
	public int getActivityID()
	{
		return ActivityID;
	}

	public void setActivityID(int activityID)
	{
		ActivityID = activityID;
	}

	/**
	 * For a boolean getter named isUseDKBService, bean naming alone would give useDKBService; the
	 * annotation keeps the key UseDKBService.
	 */
	@JSONField(name = "UseDKBService")
	public boolean isUseDKBService()
	{
		return UseDKBService;
	}

	public void setUseDKBService(boolean useDKBService)
	{
		UseDKBService = useDKBService;
	}

	@JSONField(name = "StartPlace")
	public String getStartPlace()
	{
		return StartPlace;
	}

	public void setStartPlace(String startPlace)
	{
		StartPlace = startPlace;
	}

	/**
	 * SubscribeTime is a String sent as given; no time parsing or format check happens here.
	 */
	@JSONField(name = "SubscribeTime")
	public String getSubscribeTime()
	{
		return SubscribeTime;
	}

	public void setSubscribeTime(String subscribeTime)
	{
		SubscribeTime = subscribeTime;
	}

	@JSONField(name = "Module")
	public int getModule()
	{
		return Module;
	}

	public void setModule(int module)
	{
		Module = module;
	}

	@JSONField(name = "Captcha")
	public String getCaptcha()
	{
		return Captcha;
	}

	public void setCaptcha(String captcha)
	{
		Captcha = captcha;
	}
}
