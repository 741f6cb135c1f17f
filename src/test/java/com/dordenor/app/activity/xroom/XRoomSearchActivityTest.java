/*
 * Opens XRoomSearchActivity under Robolectric against the stub server and checks that the
 * horizontal estate list lays out every estate as a child view and takes the height of the tallest
 * one.
 */
package com.dordenor.app.activity.xroom;

import android.widget.AdapterView;

import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** 选房认购: the estates with rooms on sale, side by side in one row. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class XRoomSearchActivityTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void theRowIsAsTallAsItsTallestEstate() throws Exception {
        XRoomSearchActivity a = Robolectric.buildActivity(XRoomSearchActivity.class).setup().get();
        AdapterView<?> estates = (AdapterView<?>) a.findViewById(R.id.xroom_hlv_equalhouse);
        // More than one estate is needed for a height comparison between estates to mean anything.
        waitFor(() -> estates.getAdapter().getCount() > 1);
        // Lets the layout pass queued after the adapter fills run, so children exist and have
        // measured heights.
        ShadowLooper.idleMainLooper();
        int tallest = 0;
        // Keeps the greatest height among the laid-out estate views.
        for (int i = 0; i < estates.getChildCount(); i++) tallest = Math.max(tallest, estates.getChildAt(i).getHeight());
        // Every estate must be a laid-out child, otherwise the tallest child would not stand for
        // all estates.
        assertEquals(estates.getAdapter().getCount(), estates.getChildCount());
        assertEquals(tallest, estates.getHeight());
    }
}
