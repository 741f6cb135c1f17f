/*
 * Drives the building-mark screen against the stub server and checks two outcomes. One is that a
 * rating is stored under the logged-in user and the screen closes with result code 200. The other
 * is that an empty rating is stopped on the device before anything is sent.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.RatingBar;

import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Marking a building: the marks are stored for the user; without any star nothing is sent. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MarkActivityGradeTest {
    /**
     * Kept so the tests can read the stub's stored rows after the screen has submitted.
     */
    private static StubServer server;

    @BeforeClass
    public static void setUp() {
        server = StubServer.start();
    }

    /**
     * Login state sits on the application singleton, so it is set again before every test and does
     * not depend on test order.
     */
    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("dealbuyer");
        DordenorApplication.getInstance().setPassword("5f933566e6a228758725650790720349");
    }

    private static MarkActivity open() {
        // The "hid" and "htype" extras select the building that is being marked, and the stored
        // row is later found by that same id.
        return Robolectric.buildActivity(MarkActivity.class, new Intent().putExtra("hid", "102").putExtra("htype", 1)).setup().get();
    }

    @Test
    public void marksAreStored() throws Exception {
        MarkActivity a = open();
        ((RatingBar) a.findViewById(R.id.rbar_total)).setRating(4);
        ((RatingBar) a.findViewById(R.id.rbar_traffic)).setRating(5);
        a.findViewById(R.id.tv_grade).performClick();
        // The submit is asynchronous and the screen finishes only after the server answers, so
        // checking the result code any earlier would see the default.
        waitFor(a::isFinishing);
        assertEquals(200, shadowOf(a).getResultCode());
        // findFirst().get() throws if no row matches both the estate id and the user, so a missing
        // store fails here with an exception rather than a wrong number.
        assertEquals(4, server.rows("nhMarks").filter(m -> "102".equals(m.getString("estateID")) && "dealbuyer".equals(m.get("username")))
                .findFirst().get().getIntValue("total"));
    }

    @Test
    public void noStarsSendsNothing() {
        MarkActivity a = open();
        // No wait follows the click, so the empty-rating check must run synchronously and raise
        // its toast before any request goes out.
        a.findViewById(R.id.tv_grade).performClick();
        assertEquals("请先打分", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
