/*
 * Tests FileCache and the DataUtil stores in the test application. The first test writes three
 * keys, installs the cache again and reads through the instance fetched afterwards, then clears by
 * prefix and removes a key. The second test stores two sites, one user and two auth keys, and
 * checks that only the latest of each is read back. It then checks that logoutClear empties both
 * user and auth key.
 */
package com.dordenor.lib.util;

import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.db.SiteDBHelper;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.SiteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The file cache and the one-row stores (site, user, auth) that the start and the login rest on. */
@RunWith(com.dordenor.AppTestRunner.class)
public class StoresTest {

    @Test
    public void fileCacheKeepsValuesUntilRemoved() {
        FileCache cache = FileCache.getsInstance();
        cache.put("CACHE_KEY_CHAT_LIST_PREFIX1", new ArrayList<>(Arrays.asList("a", "b")));
        cache.put("CACHE_KEY_CHAT_LIST_PREFIX2", 2);
        cache.put("CACHE_KEY_GUIDE", true);
        FileCache.install(RuntimeEnvironment.getApplication());
        cache = FileCache.getsInstance();
        assertEquals(Arrays.asList("a", "b"), cache.get("CACHE_KEY_CHAT_LIST_PREFIX1"));
        cache.clearFileCacheStartWith("CACHE_KEY_CHAT_LIST_PREFIX");
        assertNull(cache.get("CACHE_KEY_CHAT_LIST_PREFIX1"));
        // PREFIX2 went with the prefix clear, so the default 7 is returned instead of the stored
        // 2.
        assertEquals(Integer.valueOf(7), cache.get("CACHE_KEY_CHAT_LIST_PREFIX2", 7));
        // CACHE_KEY_GUIDE does not start with the cleared prefix, so it is still there after the
        // clear.
        assertEquals(true, cache.get("CACHE_KEY_GUIDE"));
        cache.remove("CACHE_KEY_GUIDE");
        assertNull(cache.get("CACHE_KEY_GUIDE"));
    }

    @Test
    public void storesHoldOneRowAndLogoutClearsUserAndAuth() {
        SiteList first = new SiteList();
        first.setSiteCode(1);
        DataUtil.setSite(first, null);
        SiteList second = new SiteList();
        second.setSiteCode(2);
        second.setSiteName("成都");
        DataUtil.setSite(second, null);
        // Read straight from SiteDBHelper: after the second setSite the stored row must carry code
        // 2 and its name, not the first site's code 1.
        SiteList stored = new SiteDBHelper(RuntimeEnvironment.getApplication()).querySite();
        assertEquals(2, stored.getSiteCode());
        assertEquals("成都", stored.getSiteName());

        LoginUser user = new LoginUser();
        user.setUserID(5);
        user.setLoginName("someone");
        DataUtil.setUser(user);
        DataUtil.setAuthKey("old");
        DataUtil.setAuthKey("new");
        assertEquals("someone", DataUtil.getUser().getLoginName());
        assertEquals(5, DataUtil.getUser().getUserID());
        assertEquals("new", DataUtil.getAuthKey());

        DataUtil.logoutClear();
        assertNull(DataUtil.getUser());
        assertNull(DataUtil.getAuthKey());
    }
}
