/*
 * Checks that the favourites entry on the 我的 tab, tapped while logged out, opens the login for a
 * result and, once a user is registered and the result is OK, opens FocusEstateListActivity with
 * the favourite type flagged as open. The site is set to 重庆 before MainActivity starts, so
 * second-hand housing is off. TestApi.setUp runs once for the class; after each test, pending work
 * is settled and the app reset to a fresh install.
 */
package com.dordenor.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.FocusEstateListActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.utils.UserBindUtil;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.dordenor.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: the screens it keeps behind the login open once the user has logged in. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @After
    public void forgetTheCity() throws Exception {
        TestApi.settle();
        // Resets to a fresh install only after pending calls settle, so the site stored here does
        // not carry into other tests.
        AppStart.freshInstall();
    }

    @Test
    public void favoritesOpenedThroughTheLoginKeepTheirType() throws Exception {
        // 重庆 has no second-hand housing
        SiteList chongqing = new SiteList();
        chongqing.setSiteCode(2);
        chongqing.setSiteName("重庆");
        // Stores 重庆 (site code 2) as the current site before MainActivity starts.
        DataUtil.setSite(chongqing, UserBindUtil.getBindRequestBuilder(RuntimeEnvironment.getApplication()));
        MainActivity main = AppStart.main();
        // The pager's adapter is set only once start-up work has run.
        idleUntil(() -> main.mPager.getAdapter() != null);
        // The case under test requires second-hand housing to be off for this site.
        assertFalse(MainActivity.isSecondHouseOpen);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) main.mPager.getAdapter();
        // The last page is expected to be the MineFragment; any other fragment fails the cast.
        MineFragment mine = (MineFragment) pages.getItem(pages.getCount() - 1);
        // The loop below drains activities started during start-up, so the next started activity
        // read comes from the tap.
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) ;

        mine.getView().findViewById(R.id.myFavoriteLayout).performClick();
        // The login is started for a result, so favourites can open only when that result comes
        // back.
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Registering before the result is delivered leaves a logged-in user when the result is
        // handled.
        TestApi.register();
        // receiveResult matches the result to the pending request by its intent.
        shadow.receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent favorites = shadow.getNextStartedActivity();
        assertEquals(FocusEstateListActivity.class.getName(), favorites.getComponent().getClassName());
        // The -1 default makes a missing extra fail rather than pass.
        assertEquals(FocusEstateListActivity.FAVORITE_TYPE_ISOPEN, favorites.getIntExtra(FocusEstateListActivity.FOCUSESTATE_TYPE_PARAMS, -1));
    }
}
