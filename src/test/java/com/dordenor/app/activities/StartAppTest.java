/*
 * Boots the app as a launcher tap would, on a fresh install with a 360x640dp screen, and follows
 * it from the splash image to the filled home screen. Class setup prepares the test API and the
 * first-install state. The test checks the manifest's launcher entry, prepares the device through
 * AppStart.device and builds MainActivity from the launcher intent. It idles the main looper until
 * the container is visible and the home is filled, prints every visible text, then asserts the
 * tabs and home entries are shown and the splash is gone.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.fragments.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static com.dordenor.Screens.idleUntil;
import static com.dordenor.Screens.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does: the server replacement, then the launcher activity, through the splash and
 * the config, to the home screen filled from v1/home; prints what the screen shows.
 * Run alone with: mvn -B test -Dtest=StartAppTest
 */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp") // "+": on the zh-rCN device of robolectric.properties
public class StartAppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
        AppStart.freshInstall();
    }

    @Test
    public void launcherShowsTheHomeAfterConfig() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The manifest must resolve the launcher intent to MainActivity as its first match.
        assertEquals(MainActivity.class.getName(), launchers.get(0).activityInfo.name);

        AppStart.device();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Right after setup the splash image is on screen.
        assertTrue(main.mLaunchImage.isShown());
        idleUntil(() -> main.mContainer.getVisibility() == View.VISIBLE);
        idleUntil(() -> AppStart.homeFilled(main));
        // Half a second more of looper time lets posts delayed up to 500 ms run before the texts
        // are collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String t : texts) System.out.println("  " + t);

        // The pager's current page must be a HomeFragment.
        assertTrue(((FragmentPagerAdapter) main.mPager.getAdapter()).getItem(main.mPager.getCurrentItem()) instanceof HomeFragment);
        // Each label doubles as the assertion message, so a failure names the missing text.
        for (String tab : new String[]{"首页", "房事儿", "房管家", "我的", "成都", "新房", "地图找房", "楼盘测评"}) assertTrue(tab, texts.contains(tab));
        assertFalse(main.mLaunchImage.isShown());
    }
}
