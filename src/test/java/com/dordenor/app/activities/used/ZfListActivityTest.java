/*
 * Runs the rental list against the stub server in the same way as the used-house list. open builds
 * ZfListActivity and waits for its paging list, HouseLists.pick chooses a popup option, and ids
 * reads the rental ids drawn under a root view. TestApi.settle after each test lets pending
 * answers finish before the next test starts.
 */
package com.dordenor.app.activities.used;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.HouseLists;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static com.dordenor.app.activities.HouseLists.ids;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rentals: the list, the rent-type filter, and a hot keyword's own list (the keyword id reaches the search). */
@RunWith(com.dordenor.AppTestRunner.class)
public class ZfListActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    private static ZfListActivity open(Intent intent) throws Exception {
        ZfListActivity activity = Robolectric.buildActivity(ZfListActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.pagingList).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void rentalsFilteredByRentType() throws Exception {
        ZfListActivity activity = open(null);
        View root = activity.getWindow().getDecorView();
        // The unfiltered first page holds rentals 51 to 56, and this screen shows the rent-type
        // filter.
        assertEquals(Arrays.asList(51, 52, 53, 54, 55, 56), ids(root));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_filter_zf).getVisibility());
        // Option 2 of the rent-type filter leaves rentals 53 and 55 and writes its label into the
        // filter title.
        HouseLists.pick(activity, R.id.view_filter_zf, 2);
        waitFor(() -> ids(root).equals(Arrays.asList(53, 55)));
        assertEquals("合租", ((TextView) activity.findViewById(R.id.view_filter_zf_title)).getText().toString());
    }

    @Test
    public void aHotKeywordOpensItsList() throws Exception {
        ZfListActivity activity = open(null);
        ViewGroup keywords = (ViewGroup) activity.findViewById(R.id.flowLayout);
        assertEquals("整租一居", ((TextView) keywords.getChildAt(0)).getText().toString());
        keywords.getChildAt(0).performClick();
        // Drains the main looper so the activity started by the keyword click is recorded before
        // it is read.
        ShadowLooper.idleMainLooper();
        ZfListActivity keywordList = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("整租一居", ((TextView) keywordList.findViewById(R.id.title)).getText().toString());
        // The keyword's list holds only 52 and 54 out of 51 to 56, which can only come from the
        // search receiving the keyword.
        assertEquals(Arrays.asList(52, 54), ids(keywordList.getWindow().getDecorView()));
    }
}
