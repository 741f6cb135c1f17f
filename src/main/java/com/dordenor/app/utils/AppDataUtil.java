/*
 * Keeps the app configuration in a static field backed by the file cache under one key: getConfig
 * loads it from the cache on first read, and setConfig updates both the field and the cache.
 */
package com.dordenor.app.utils;

import com.dordenor.app.model.ConfigInfo;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.util.DataUtil;

/*** 应用数据类 ***/
public class AppDataUtil extends DataUtil{

	/*** 记录配置信息  ***/
	private static ConfigInfo sConfigInfo;
	
	/***配置信息  ***/
	public static ConfigInfo getConfig(){
		if(sConfigInfo == null ){
			sConfigInfo = FileCache.getsInstance().get("CACHE_KEY_CONFIG");
		}
		return sConfigInfo;
	}
	
	/***保存配置信息  ***/
	public static void setConfig(ConfigInfo info){
		sConfigInfo = info;	
		FileCache.getsInstance().put("CACHE_KEY_CONFIG", sConfigInfo);
	}
}
