/*
 * Tests picking the current site in CityListActivity, either from a list row or from the header
 * that shows the located city. The site list is read once from the stub db and passed to the
 * screen as its extra, so SITES and the screen's rows share the same order. The chosen site is
 * kept in DataUtil and the location in a system property, and both outlast a test. Each test is
 * therefore followed by clearing the property and setting SITES.get(0) again.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching the city: from the list, or the located city in the header; searches then cover that city. */
@RunWith(com.dordenor.AppTestRunner.class)
public class CityListActivityTest {
    private static final ArrayList<SiteList> SITES = new ArrayList<>();

    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
        // The JSON array is written out and parsed again to get typed SiteList objects.
        SITES.addAll(JSON.parseArray(StubServer.start().db.getJSONArray("sites").toJSONString(), SiteList.class));
    }

    @After
    public void backToTheFirstCity() {
        System.clearProperty("dordenor.location");
        DataUtil.setSite(SITES.get(0), null);
    }

    private static CityListActivity open() {
        return Robolectric.buildActivity(CityListActivity.class, new Intent().putExtra(CityListActivity.PARAM_SITE_LIST, SITES)).setup().get();
    }

    @Test
    public void pickedCityIsKeptAndTheListShowsItsEstates() throws Exception {
        CityListActivity a = open();
        ListView cities = (ListView) a.findViewById(R.id.cityListView);
        // Row 2 is 重庆; clicking it stores that site, sets RESULT_OK and finishes the screen.
        assertEquals("重庆", ((TextView) cities.getAdapter().getView(2, null, cities)).getText().toString());
        cities.performItemClick(null, 2, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("重庆", DataUtil.getSite().getSiteName());

        HouseListActivity houses = Robolectric.buildActivity(HouseListActivity.class).setup().get();
        ListView list = (ListView) houses.findViewById(R.id.pagingList);
        // A house list built afterwards shows only 山城国际, the estate of the newly picked site.
        waitFor(() -> !HouseLists.names(list).isEmpty());
        assertEquals(Arrays.asList("山城国际"), HouseLists.names(list));
    }

    @Test
    public void locatedCityInTheHeaderIsPicked() throws Exception {
        DataUtil.setSite(SITES.get(1), null);
        // With this location the header is expected to read 成都市; the test starts from SITES.get(1)
        // rather than the first site.
        System.setProperty("dordenor.location", "30.6579,104.0847");
        CityListActivity a = open();
        TextView located = (TextView) a.findViewById(R.id.tv_localcity);
        waitFor(() -> "成都市".equals(located.getText().toString()));
        ((View) located.getParent()).performClick();
        assertTrue(a.isFinishing());
        assertEquals("成都", DataUtil.getSite().getSiteName());
    }
}
