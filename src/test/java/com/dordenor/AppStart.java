/*
 * Prepares the app's start for Robolectric tests: resets static state left by earlier tests, gives
 * the device an ANDROID_ID, and launches MainActivity past the welcome screen, optionally on a
 * chosen tab. The other helpers clear the city and cached lists and tell whether the home list has
 * loaded.
 */
package com.dordenor;

import android.content.Intent;
import android.provider.Settings;

import com.dordenor.app.R;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;
import com.dordenor.lib.views.DropdownListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static com.dordenor.Screens.idleUntil;

/** The app's start as a test needs it: a new install, the device's id, the main screen, and what an earlier test left behind forgotten. */
public final class AppStart {
    /**
     * Fixed once per test run from the clock, so every test in a run sees the same device id.
     */
    private static final int DEVICE = (int) (System.nanoTime() % 90000);

    /** Forgets the config and site an earlier test left in the app's static stores, as on a new install. */
    public static void freshInstall() throws Exception {
        clear(AppDataUtil.class, "sConfigInfo");
        clear(DataUtil.class, "site");
    }

    private static void clear(Class<?> c, String name) throws Exception {
        // getDeclaredField finds fields declared by that class itself, including private ones, and
        // the null target in set works only for static fields.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The device's id (ANDROID_ID, which Robolectric leaves unset), as the app reads it at start-up. */
    public static void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-" + DEVICE);
        // Runs after the id is written, so the value is already in place when init runs.
        DeviceConfig.init(RuntimeEnvironment.getApplication());
    }

    /** The main screen as the app opens it without the splash (after a push, a restart). */
    public static MainActivity main() {
        device();
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.PARAM_LAUNCH_WITHOUT_WELCOME, true)).setup().get();
    }

    /** The main screen on the given tab. */
    public static MainActivity main(int tab) throws Exception {
        MainActivity main = main();
        // Waits for the pager to get its adapter before switching to the tab.
        idleUntil(() -> main.mPager.getAdapter() != null);
        main.setCurrentItem(tab);
        return main;
    }

    /** True once the home list holds the items of v1/home. */
    public static boolean homeFilled(MainActivity main) {
        DropdownListView home = (DropdownListView) main.findViewById(R.id.home_list_view);
        // With one header and one footer the adapter needs more than 3 entries, that is at least
        // two rows besides headers and footers.
        return home != null && home.getAdapter() != null && home.getAdapter().getCount() > home.getHeaderViewsCount() + home.getFooterViewsCount() + 1;
    }

    /** Half B's application keeps the city in static fields, which outlive a test. */
    public static void forgetCity() {
        DordenorApplication.getInstance().setCityname(null);
        DordenorApplication.getInstance().setWebsitecode(null);
        System.clearProperty("dordenor.location");
    }

    /** Forgets the lists an earlier test's user left in half A's file cache. */
    public static void forgetCachedLists() {
        for (String key : new String[]{"CACHE_KEY_ESTATE_EVALUATION", "CACHE_KEY_SEEK_ESTATE", "CACHE_KEY_FOUCS_ESTATE_INFO", "CACHE_KEY_CAR_INF0_LIST"})
            FileCache.getsInstance().remove(key);
        // Removes every cache entry whose key starts with this prefix, not one fixed key.
        FileCache.getsInstance().clearFileCacheStartWith("CACHE_KEY_CHAT_LIST_PREFIX");
    }
}
