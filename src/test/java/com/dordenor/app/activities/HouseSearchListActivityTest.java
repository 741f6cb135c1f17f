/*
 * Opens the keyword results screen with a keyword in its intent and waits for the stub server's
 * answer. A matching keyword lists only the matching estate and keeps the no-data block hidden. A
 * keyword matching nothing shows the no-data block and fills the same list with the city's three
 * estates as a recommendation.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** The result list of a keyword search. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HouseSearchListActivityTest {
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    private static HouseSearchListActivity open(String keyword) {
        return Robolectric.buildActivity(HouseSearchListActivity.class,
                new Intent().putExtra(HouseSearchListActivity.SEARCH_KEYWORD, keyword)).setup().get();
    }

    @Test
    public void keywordShowsTheMatchingEstates() throws Exception {
        HouseSearchListActivity a = open("学区");
        ListView list = (ListView) a.findViewById(R.id.houseSearchList);
        // Visibility and content are waited on together because the list may turn visible before
        // its rows arrive.
        waitFor(() -> list.getVisibility() == View.VISIBLE && !HouseLists.names(list).isEmpty());
        assertEquals(Arrays.asList("锦江公馆"), HouseLists.names(list));
        // With a match, the no-data block stays GONE rather than merely invisible.
        assertEquals(View.GONE, a.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void noMatchSaysSoAndRecommendsTheCitysEstates() throws Exception {
        HouseSearchListActivity a = open("没有这个楼盘");
        ListView list = (ListView) a.findViewById(R.id.houseSearchList);
        waitFor(() -> a.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        // The recommended estates arrive in their own answer after the empty result, so the list
        // is polled again until it holds three names.
        waitFor(() -> HouseLists.names(list).size() == 3);
        assertEquals(Arrays.asList("天府花园", "天府花园", "锦江公馆"), HouseLists.names(list));
    }
}
