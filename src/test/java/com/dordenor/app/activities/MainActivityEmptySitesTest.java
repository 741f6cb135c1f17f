/*
 * Runs the main screen against a stub server whose site list is empty and checks that it settles
 * into its empty state. The class setup swaps the server's sites for an empty array and keeps the
 * old value. The teardown puts that value back, so other test classes sharing the server see their
 * usual sites.
 */
package com.dordenor.app.activities;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.utils.AppDataUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A config without sites (server side) leaves the main screen on its empty state: no tabs are ever shown. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MainActivityEmptySitesTest {
    /**
     * This holds the sites value replaced in setup; Map.put returns the previous entry, and
     * restoreSites writes it back.
     */
    private static Object sites;

    @BeforeClass
    public static void serverWithoutSites() throws Exception {
        TestApi.setUp();
        AppStart.freshInstall();
        sites = StubServer.start().db.put("sites", new JSONArray());
    }

    @AfterClass
    public static void restoreSites() {
        StubServer.start().db.put("sites", sites);
    }

    @Test
    public void emptySiteListLeavesTheAppHidden() throws Exception {
        MainActivity main = AppStart.main();
        // The empty text turning visible is the end state; by then the container must be hidden,
        // no tab added and no config stored.
        idleUntil(() -> main.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.mContainer.getVisibility());
        assertEquals(0, main.mTabLayout.getChildCount());
        assertNull(AppDataUtil.getConfig());
    }
}
