/*
 * Keeps app-wide session data behind static methods: the selected site, auth key, cookie and
 * logged-in user live in small database helpers, while ignored update versions, payment info and
 * the debug-menu flag live in the shared FileCache. install must run first, because every database
 * helper is built from the context it stores. The site and payment info are also held in static
 * fields after the first read, whereas the auth key, cookie and user are re-read from their
 * databases on each call. logoutClear wipes the per-user data, and getWebViewHeader combines site,
 * auth key, device id and user agent into request headers.
 */
package com.dordenor.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.db.AuthDBHelper;
import com.dordenor.lib.db.CookieDBHelper;
import com.dordenor.lib.db.SiteDBHelper;
import com.dordenor.lib.db.UserDBHelper;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.PaymentInfo;
import com.dordenor.lib.model.SiteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtil {
    public static String APPLICATION = "Dordenor Android App";
    /**
     * Starts as the bare application name and is replaced by install with a string carrying the
     * version name, device model and OS release; if the package lookup fails it keeps this
     * default.
     */
    public static String USER_AGENT = APPLICATION;
    public static final int DEBUG_MENU_DEBUG = 1;
    public static final int DEBUG_MENU_PRD = 2;
    /**
     * Set only by install; until then every database helper below receives null.
     */
    private static Context mContext = null;
    private static SiteList site;
    private static String auth;
    private static PaymentInfo paymentInfo;

    public static void install(Context context) {
        mContext = context;
        PackageManager mPackageManager = context.getPackageManager();
        try {
            PackageInfo info = mPackageManager.getPackageInfo(context.getPackageName(), 0);
            // The analyser prefix is chosen only when the package's task affinity equals this
            // fixed id; any other affinity gets the standard prefix. Both build prefix + "/v" +
            // version name + ";" + model + ";" + release.
            if (info.applicationInfo.taskAffinity.equals("app.dordenor.com.sotaoanalyser")) {
                USER_AGENT = "DordenorAnalyser Android App/v" + info.versionName + ";" + android.os.Build.MODEL + ";" + android.os.Build.VERSION.RELEASE;
            } else {
                USER_AGENT = "Dordenor Android App/v" + info.versionName + ";" + android.os.Build.MODEL + ";" + android.os.Build.VERSION.RELEASE;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static SiteList getSite() {
        // The first call loads the site from the database and keeps it; later calls return the
        // cached object, so writes must go through setSite to be seen. A null query result is not
        // remembered, so the next call queries again.
        if (null == site) {
            SiteDBHelper siteDB = new SiteDBHelper(mContext);
            site = siteDB.querySite();
        }
        return site;
    }

    public static void setSite(SiteList mSite, WrappedRequest.Builder mWrapper) {
        // The static cache is updated and then persisted, so the next getSite returns this object
        // without a query.
        site = mSite;
        SiteDBHelper siteDB = new SiteDBHelper(mContext);
        siteDB.insertSite(site);
        // The wrapped request runs only when a builder is given and an auth key is stored; it is
        // executed with a fresh random UUID string as its argument.
        if (null != mWrapper && !StringUtil.isEmpty(getAuthKey())) mWrapper.execute(java.util.UUID.randomUUID().toString());
    }

    public static String getAuthKey() {
        // No caching: each call opens a new helper and reads the stored key, so a value written by
        // setAuthKey is seen at once.
        AuthDBHelper authDB = new AuthDBHelper(mContext);
        return authDB.queryAuth();
    }

    public static void setAuthKey(String auth) {
        AuthDBHelper authDB = new AuthDBHelper(mContext);
        authDB.insertAuth(auth);
    }

    public static String getCookie() {
        CookieDBHelper cookieDB = new CookieDBHelper(mContext);
        return cookieDB.queryCookie();
    }

    public static void setCookie(String cookie) {
        CookieDBHelper cookieDB = new CookieDBHelper(mContext);
        cookieDB.insertCookie(cookie);
    }

    public static void removeAllCookie() {
        // From API 21 the asynchronous removeAllCookies is used with no completion callback; older
        // releases use the synchronous call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
        } else {
            CookieManager.getInstance().removeAllCookie();
        }
    }

    public static LoginUser getUser() {
        UserDBHelper userDB = new UserDBHelper(mContext);
        return userDB.queryUser();
    }

    public static void setUser(LoginUser loginUser) {
        UserDBHelper siteDB = new UserDBHelper(mContext);
        siteDB.insertUser(loginUser);
    }

    public static void setIgnoreVersion(String version) {
        if (!StringUtil.isEmpty(version)) {
            // The whole list is stored under one cache key; each call reads it, appends and writes
            // it back, and the same version can be appended more than once.
            List<String> versions = (List<String>) FileCache.getsInstance().get("CACHE_KEY_IGNORE_VERSIONS");
            if (null == versions) {
                versions = new ArrayList<String>();
            }
            versions.add(version);
            FileCache.getsInstance().put("CACHE_KEY_IGNORE_VERSIONS", versions);
        }
    }

    public static boolean versionHasIgnore(String version) {
        boolean result = false;
        if (!StringUtil.isEmpty(version)) {
            List<String> versions = (List<String>) FileCache.getsInstance().get("CACHE_KEY_IGNORE_VERSIONS");
            if (null != versions) {
                // Linear scan with equals, so matching is exact and case-sensitive; an empty or
                // blank version is never reported as ignored.
                for (String it : versions) {
                    if (version.equals(it)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static PaymentInfo getPaymentInfo() {
        // Loaded from the file cache once; a null result is not remembered, so the cache is read
        // again on the next call.
        if (null == paymentInfo) {
            paymentInfo = (PaymentInfo) FileCache.getsInstance().get("CACHE_KEY_PAYMENT_INFO");
        }
        return paymentInfo;
    }

    public static void setPaymentInfo(PaymentInfo info) {
        // A null argument is ignored, so this cannot clear the stored info; logoutClear below does
        // not remove it either.
        if (null != info) {
            paymentInfo = info;
            FileCache mCache = FileCache.getsInstance();
            mCache.put("CACHE_KEY_PAYMENT_INFO", info);
        }
    }

    public static void setDebugMenuValue(boolean showMenu) {
        FileCache mCache = FileCache.getsInstance();
        // Stores 1 for debug and 2 for production rather than the boolean itself.
        mCache.put("CACHE_KEY_DEBUG_MENU_VALUE", showMenu ? DEBUG_MENU_DEBUG : DEBUG_MENU_PRD);
    }

    public static boolean getDebugMenuValue() {
        Integer menuValue = (Integer) FileCache.getsInstance().get("CACHE_KEY_DEBUG_MENU_VALUE");
        // A missing value counts as debug, so the menu shows until setDebugMenuValue(false) stores
        // 2.
        return null == menuValue || menuValue == DEBUG_MENU_DEBUG;
    }

    public static void logoutClear() {
        UserDBHelper userDB = new UserDBHelper(mContext);
        userDB.clearUser();
        AuthDBHelper authDB = new AuthDBHelper(mContext);
        authDB.clearAuth();
        CookieDBHelper cookieDB = new CookieDBHelper(mContext);
        cookieDB.clearCookie();

        // Only these named cache entries are removed; other FileCache entries, such as ignored
        // versions and payment info, survive logout.
        FileCache.getsInstance().remove("CACHE_KEY_ESTATE_EVALUATION");
        FileCache.getsInstance().remove("CACHE_KEY_SEEK_ESTATE");
        FileCache.getsInstance().remove("CACHE_KEY_CAR_INF0_LIST");
        FileCache.getsInstance().remove("CACHE_KEY_FOUCS_ESTATE_INFO");
        FileCache.getsInstance().remove("CACHE_KEY_STATISTICS_INFO");

        // Removes every cache entry whose key begins with this prefix, however many there are.
        FileCache.getsInstance().clearFileCacheStartWith("CACHE_KEY_CHAT_LIST_PREFIX");

        CookieManager cookieManager = CookieManager.getInstance();
        // Also clears WebView cookies with the older synchronous call, separately from the stored
        // cookie string cleared above.
        cookieManager.removeAllCookie();
    }

    public static Map<String, String> getWebViewHeader() {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // This local shadows the static field; it comes from getSite, so the site may be loaded
        // from the database here.
        SiteList site = getSite();
        if (null != site) extraHeaders.put("x-sitecode", "" + site.getSiteCode());
        // Each getAuthKey call reads the database; the header is added only for a non-blank key.
        if (!StringUtil.isEmpty(getAuthKey()))
            extraHeaders.put("x-dordenor-authentication", getAuthKey());
        if (!StringUtil.isEmpty(DeviceConfig.sDeviceID))
            extraHeaders.put("x-deviceid", DeviceConfig.sDeviceID);
        // The user agent header is always present, even before install sets the detailed string.
        extraHeaders.put("x-user-agent",USER_AGENT);
        return extraHeaders;
    }

}
