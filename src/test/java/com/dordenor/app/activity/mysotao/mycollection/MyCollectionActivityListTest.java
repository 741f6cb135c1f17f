/*
 * Logs in as a seeded user, opens the collection screen and checks the buildings tab, then
 * switches to the house-type tab with its radio button and checks the name and price shown. Both
 * tabs are read through the list that the activity places as the first child of its frame. Each
 * step polls until loading has finished, which a footer count of zero signals.
 */
package com.dordenor.app.activity.mysotao.mycollection;

import android.view.ViewGroup;
import android.widget.ListView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.MD5;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** My collections: the buildings and house types the user collected, a house type at its price per m². */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MyCollectionActivityListTest {
    @BeforeClass
    public static void start() {
        TestApi.setUp();
    }

    /**
     * The list is looked up again on every call. It returns null until the activity has put a
     * child into the frame, which is why the first wait checks for null before touching the
     * adapter.
     */
    private static ListView shown(MyCollectionActivity a) {
        return (ListView) ((ViewGroup) a.findViewById(R.id.flyt_mycollect)).getChildAt(0);
    }

    @Test
    public void collectedBuildingsAndHouseTypesAreListed() throws Exception {
        DordenorApplication.getInstance().setUsername("13900310001");
        DordenorApplication.getInstance().setPassword(MD5.threeTimesMD5("123456"));
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // The wait passes only once the adapter exists and the loading footer is gone.
        waitFor(() -> shown(a) != null && shown(a).getAdapter() != null && shown(a).getFooterViewsCount() == 0);
        assertEquals("[天府花园]", Screens.texts(shown(a), R.id.tv_buildingname).toString());

        a.findViewById(R.id.rb_room).performClick();
        // Runs queued main-thread work so the tab click's handler can start its request before
        // polling begins.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Waiting for exactly one row keeps the earlier buildings row from satisfying the
        // assertions below.
        waitFor(() -> shown(a).getFooterViewsCount() == 0 && shown(a).getAdapter().getCount() == 1);
        assertEquals("[A户型]", Screens.texts(shown(a), R.id.tv_buildingname).toString());
        assertEquals("[12000.0元/m²]", Screens.texts(shown(a), R.id.tv_price).toString());
    }
}
