/*
 * Simulates a fresh install before the class runs, then waits for start-up to fetch the config. It
 * checks the config against the sites seeded in the stub server: the site list must have the same
 * size, the first seeded site must become the current site, and payment info must be set.
 */
package com.dordenor.app.base;

import com.alibaba.fastjson.JSONArray;
import com.dordenor.AppStart;
import com.dordenor.TestApi;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's start-up on a new install: the config is fetched from the server, the first site becomes the city. */
@RunWith(com.dordenor.AppTestRunner.class)
public class DordenorApplicationTest {

    @BeforeClass
    public static void newInstall() throws Exception {
        TestApi.setUp();
        // Runs after setUp, so the stub server is already up when the install is simulated.
        AppStart.freshInstall();
    }

    @Test
    public void startupFetchesTheConfigAndChoosesTheFirstSite() throws Exception {
        // Start-up fetches the config asynchronously, so the test polls until it is present.
        waitFor(() -> AppDataUtil.getConfig() != null);
        // Reads the seeded sites through the server that start returns, to compare against what
        // start-up stored.
        JSONArray sites = StubServer.start().db.getJSONArray("sites");
        assertEquals(sites.size(), AppDataUtil.getConfig().getSiteList().size());
        assertEquals(sites.getJSONObject(0).getIntValue("SiteCode"), DataUtil.getSite().getSiteCode());
        assertEquals(sites.getJSONObject(0).getString("SiteName"), DataUtil.getSite().getSiteName());
        assertNotNull(DataUtil.getPaymentInfo());
    }
}
