/*
 * Opens the entrust screen with a new-house URL and a second-hand URL in its intent and checks the
 * tab selection and paging. The first tab starts selected; tapping the second-hand tab moves the
 * pager to page 1, marks that tab selected, and that page's web view has loaded the second-hand
 * URL. The settle and cookie steps must come before the activity is built, since building it loads
 * the pages.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.webkit.WebView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entrusted house finding: a new-house and a second-hand page, one per tab. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HouseEntrustActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestApi.setUp();
    }

    @Test
    public void tabsShowTheNewAndSecondHandPages() throws Exception {
        // a web session cookie, as a login stores it (Robolectric's CookieManager refuses a null cookie), once the
        // app's start-up answers, whose own cookie is written by Volley's workers, are in
        TestApi.settle();
        DataUtil.setCookie("at=token1; Path=/");
        HouseEntrustActivity entrust = Robolectric.buildActivity(HouseEntrustActivity.class, new Intent()
                .putExtra(HouseEntrustActivity.PARAM_NEWHOUSE_URL, "http://example.invalid/entrust/new")
                .putExtra(HouseEntrustActivity.PARAM_SECONDHOUSE_URL, "http://example.invalid/entrust/esf")).setup().get();
        // Only selection state is read here, not the pager, because the first tab is the default
        // page 0.
        assertTrue(entrust.mNewHouseText.isSelected());
        entrust.mSecondHouseText.performClick();
        assertEquals(1, entrust.mPager.getCurrentItem());
        assertTrue(entrust.mSecondHouseText.isSelected());
        // getChildAt(1) relies on the pager having built both pages; the second child holds the
        // web view of the second-hand page.
        WebView page = (WebView) entrust.mPager.getChildAt(1).findViewById(R.id.news_web_view);
        assertEquals("http://example.invalid/entrust/esf", shadowOf(page).getLastLoadedUrl());
    }
}
