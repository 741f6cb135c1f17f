/*
 * Sets up app-wide services once when the process starts. These are leak detection, device, file
 * cache, screen and data helpers, the push and map SDKs, a process-wide cookie handler, a location
 * client, the share SDK and the image loader. The location client is created here and exposed
 * through a getter and setter so other components can reuse it.
 */
package com.dordenor.lib.app;

import android.app.Application;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;
import com.dordenor.lib.util.ScreenUtil;
import com.squareup.leakcanary.LeakCanary;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class BaseApplication extends Application {

    private LocationClient      locationClient;

    @Override
    public void onCreate() {
        super.onCreate();

        // watch
        LeakCanary.install(this);

        DeviceConfig.init(getApplicationContext());
        FileCache.install(this);
        // check cache
        FileCache.getsInstance().cacheCheck();
        ScreenUtil.init(this);
        DataUtil.install(this);

        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        SDKInitializer.initialize(this);

        setCookies();

        // The client is configured but not started here; callers reach it through
        // getLocationClient.
        this.locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // Asks for coordinates of type bd09ll, with address details included.
        option.setCoorType("bd09ll");
        option.setScanSpan(-1);
        option.setIsNeedAddress(true);
        this.locationClient.setLocOption(option);

        ShareSDK.initSDK(this);

        // 初始化UIL
        initImageLoader();
    }

    private void initImageLoader() {
        // Uses two loader threads below normal priority and a weakly referenced memory cache, and
        // keeps only one size of each image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).threadPoolSize(2).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 设置Cookie
     */
    private void setCookies() {
        // Creates the CookieSyncManager singleton, which WebView cookie syncing relies on.
        CookieSyncManager.createInstance(getApplicationContext());
        // A null store makes CookieManager use its default in-memory store. ACCEPT_ALL keeps
        // cookies from any host, and setDefault installs the manager for the whole process.
        CookieManager cookieManager = new CookieManager(null,
                CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public void setLocationClient(LocationClient locationClient) {
        this.locationClient = locationClient;
    }

}
