/*
 * Books the free viewing car through FreeToSeeHouse. The test fills the form, presses the booking
 * button, waits for the screen to close after the server answers, and then reads the stored
 * booking back from the stub by its phone number.
 */
package com.dordenor.app.activity.home.throughtrain;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** 看房车: booking the free viewing car stores the booking on the server. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class FreeToSeeHouseBookingTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void booksTheCar() throws Exception {
        FreeToSeeHouse a = Robolectric.buildActivity(FreeToSeeHouse.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText("孙七");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900220003");
        ((EditText) a.findViewById(R.id.tx_target_house)).setText("天府花园");
        // The booking button is found by its visible text, not by an id.
        ArrayList<View> book = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(book, "预约看房车", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText gathers every view whose text contains the phrase, and the first one
        // in tree order is the one clicked.
        book.get(0).performClick();
        // The screen finishes only after the server has replied, so the toast and the stored row
        // are checked after this wait.
        waitFor(() -> a.isFinishing());
        assertEquals("预约成功!", ShadowToast.getTextOfLatestToast());
        JSONObject booked = StubServer.start().find("carReservations", "tel", "13900220003");
        assertEquals("孙七", booked.getString("reservationperson"));
        assertEquals("天府花园", booked.getString("buildingsname"));
    }
}
