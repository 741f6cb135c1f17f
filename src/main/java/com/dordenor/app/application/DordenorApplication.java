/*
 * Keeps the signed-in user's details and counters in static fields and restores most of them from
 * SpfHelper preferences. Getters load lazily: a null or empty field is read from preferences and
 * cached, while setters change only the static field. onCreate starts the Baidu map SDK, push,
 * Testin and the image loader. Open activities are tracked so exit can finish them all and drop
 * the XMPP session. The fields are static, so every instance, including one made by getInstance,
 * sees the same values.
 */
package com.dordenor.app.application;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dordenor.app.R;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.testin.agent.TestinAgent;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;

public class DordenorApplication extends com.dordenor.app.base.DordenorApplication {

	/**
	 * Activities registered with addActivity, in the order added; exit finishes each of them.
	 */
	private List<Activity> activityList = new LinkedList<Activity> ();
	/**
	 * Set in onCreate; getInstance creates a bare object if it is called before that.
	 */
	private static DordenorApplication instance = null;
	private static String username;//用户账号
	private static String password;//用户密码
	private static String websitecode;//城市编号
	//启动页记录的城市名
	private static String cityname;
	//用户ID
	private static String userid;
	//消息推送code
	private static String pushcode;
	//用户角色状态
	private static boolean state;
	//合作客户数量
	private static String numbercp;
	//免费资料数量
	private static String numbermfzl;
	//租售成交数量
	private static String numberztc;
	//我的委托数量
	private static String numberwt;
	//我的红包
	private static String numberhb;
	private static boolean isadviser;
	//新房到店邀请码
	private static String  housesearchCode;
	//推荐码
	private static String invitees;
	
	private static String province;
	
	/**
	 * Starts empty rather than null, so before any set getSessionId yields the prefix with nothing
	 * after it.
	 */
	private static String sessionId="";
	
	/**
	 * If invitees is null or empty, it is read from the user_info preferences with an empty
	 * default; an empty stored value means the lookup repeats on every call.
	 */
	public String getInvitees() {
		if(TextUtils.isEmpty(invitees)){
			invitees = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "invitees", "");
		}
		return invitees;
	}
	
	public void setInvitees(String invitees) {
		this.invitees = invitees;
	}
	
	public String getProvince() {
		if(TextUtils.isEmpty(province)){
			province = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "province", "");
		}
		return province;
	}
	
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Reads from its own preference file, house_search_code, not user_info.
	 */
	public static String getHousesearchCode() {
		if(TextUtils.isEmpty(housesearchCode)){
			housesearchCode = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "house_search_code", "housesearchCode", "");
		}
		return housesearchCode;
	}

	public static void setHousesearchCode(String housesearchCode) {
		DordenorApplication.housesearchCode = housesearchCode;
	}

	/**
	 * isadviser and state have no preference fallback; they start false and change only through
	 * their setters.
	 */
	public boolean getIsadviser() {
		return isadviser;
	}
	public void setIsadviser(boolean isadviser) {
		this.isadviser = isadviser;
	}

	/**
	 * Counters default to "0" rather than empty, so once loaded an unset counter reads "0" and the
	 * preference lookup is not repeated.
	 */
	public String getNumberhb() {
		if(TextUtils.isEmpty(numberhb)){
			numberhb = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "numberhb", "0");
		}
		return numberhb;
	}

	public void setNumberhb(String numberhb) {
		this.numberhb = numberhb;
	}

	public String getNumberwt() {
		if(TextUtils.isEmpty(numberwt)){
			numberwt = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "numberwt", "0");
		}
		return numberwt;
	}

	public void setNumberwt(String numberwt) {
		this.numberwt = numberwt;
	}
	
	public String getNumberztc() {
		if(TextUtils.isEmpty(numberztc)){
			numberztc = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "numberztc", "0");
		}
		return numberztc;
	}

	public void setNumberztc(String numberztc) {
		this.numberztc = numberztc;
	}
	
	public String getNumbermfzl() {
		if(TextUtils.isEmpty(numbermfzl)){
			numbermfzl = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "numbermfzl", "0");
		}
		return numbermfzl;
	}

	public void setNumbermfzl(String numbermfzl) {
		this.numbermfzl = numbermfzl;
	}
	
	public String getNumbercp() {
		if(TextUtils.isEmpty(numbercp)){
			numbercp = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "numbercp", "0");
		}
		return numbercp;
	}

	public void setNumbercp(String numbercp) {
		this.numbercp = numbercp;
	}
	
	public boolean getState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
	
	public String getPushcode() {
		if(TextUtils.isEmpty(pushcode)){
			pushcode = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "pushcode", "");
		}
		return pushcode;
	}

	public void setPushcode(String pushcode) {
		this.pushcode = pushcode;
	}
	
	public String getUserid() {
		if(TextUtils.isEmpty(userid)){
			userid = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "userid", "");
		}
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	/**
	 * Returns a cookie-style pair with the stored id appended, e.g. id abc gives
	 * ASP.NET_SessionId=abc.
	 */
	public String getSessionId() {
		return "ASP.NET_SessionId="+sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
	/**
	 * These setters write only the static field; nothing in this class saves the value to
	 * preferences.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	public void setWebsitecode(String websitecode) {
		this.websitecode = websitecode;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getUsername() {
		if(TextUtils.isEmpty(username)){
			username = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "username", "");
		}
		return username;
	}

	public String getPassword() {
		if(TextUtils.isEmpty(password)){
			password = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "user_info", "password", "");
		}
		return password;
	}

	/**
	 * Uses the shorter SpfHelper.getParam form without a file name, unlike the user_info getters;
	 * getCityname does the same.
	 */
	public String getWebsitecode() {
		if(TextUtils.isEmpty(websitecode)){
			websitecode = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "websitecode", "");
		}
		return websitecode;
	}
	
	public String getCityname() {
		if(TextUtils.isEmpty(cityname)){
			cityname = (String)SpfHelper.getParam(DordenorApplication.getInstance(), "cityname", "");
		}
		return cityname;
	}

	@Override
	public void onCreate() {
		// Assigned first so that getInstance returns this object rather than building a new one
		// during the calls below.
		instance = this;
		SDKInitializer.initialize(this);
		super.onCreate();
		//设置开启极光推送日志
		JPushInterface.setDebugMode(true); 	
		JPushInterface.init(this);     			
		TestinAgent.init(getApplicationContext());
		//在初始化之后加入如下代码就可以开启本地化调试
		TestinAgent.setLocalDebug(true);
		// Default display options: one placeholder for empty or failed URIs, with memory and disk
		// caching on.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()  
		.showImageForEmptyUri(R.drawable.default_image1)  
		.showImageOnFail(R.drawable.default_image1)  
		.cacheInMemory(true) 
		.cacheOnDisc(true) 
		.build();
		// A folder that cannot be opened leaves diskCache null: the builder then makes its own
		// cache with the same limits.
		DiskCache diskCache = null;
		try {
			// Caps the disk cache at 50 MB (52428800 bytes) and 100 files, naming each file by a
			// hash of its URI.
			diskCache = new LruDiskCache(new File(Constants.IMG_CACHE_PATH), null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (IOException e) {
		}
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())  
		.defaultDisplayImageOptions(defaultOptions) 
		.discCacheSize(50 * 1024 * 1024)
		.discCacheFileCount(100)//缓存一百张图片
		.discCache(diskCache)  
		.writeDebugLogs() 
		.build();  
		// ImageLoader must be initialised before any image is displayed, so it is done once here
		// at application start.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * Returns the object set in onCreate; if there is none yet, it builds one with new, which has
	 * no application context of its own, and caches it.
	 */
	public static DordenorApplication getInstance() {
		if(null == instance) {
			instance = new DordenorApplication();
		}
		return instance;
	}

	/**
	 * Entries are held until the screen is destroyed (removeActivity) or exit.
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
	/**
	 * Call when an activity is destroyed so the list does not keep finished screens.
	 */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
	@SuppressWarnings("deprecation")
	public void exit() {
		try {
			for (Activity activity : activityList) {
				activity.finish();
			}
			// Announces the user as unavailable before disconnecting, so the server gets an
			// explicit offline state.
			Presence presence = new Presence(Presence.Type.unavailable);
			XmppConnectionManager.getInstance().getConnection().sendPacket(presence);
			XmppConnectionManager.getInstance().disconnect();

		} catch (Exception e) {

		}
	}

}
