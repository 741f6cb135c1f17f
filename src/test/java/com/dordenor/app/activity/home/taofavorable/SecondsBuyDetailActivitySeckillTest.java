/*
 * Opens seckill rooms from the stub server and checks how the screen gates buying by time. A
 * running seckill shows its room and passes the room object to the next screen. One that has not
 * started shows a countdown and ignores the buy button. Every test logs in first, and open waits
 * until the room name has loaded.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.SecKillDet;
import com.dordenor.app.application.DordenorApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A seckill room: before its start it counts down and can't be bought; once on, "立即抢购" opens the order form with the room. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class SecondsBuyDetailActivitySeckillTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("dealbuyer");
        DordenorApplication.getInstance().setPassword("5f933566e6a228758725650790720349");
    }

    /**
     * The name text is the last sign that the detail has loaded, so the asserts that follow can
     * read the other fields directly.
     */
    private static SecondsBuyDetailActivity open(String id) throws Exception {
        SecondsBuyDetailActivity a = Robolectric.buildActivity(SecondsBuyDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.seconds_buy_name)).length() > 0);
        return a;
    }

    @Test
    public void aRunningSeckillOpensTheOrderForm() throws Exception {
        SecondsBuyDetailActivity a = open("1");
        assertEquals("秒杀进行中...", ((TextView) a.findViewById(R.id.ceckill_title)).getText().toString());
        // The room label is composed from building, unit and room number, while the passed object
        // keeps the bare room number, 201.
        assertEquals("1栋1单元201", ((TextView) a.findViewById(R.id.group_buyde_roomnum)).getText().toString());
        a.findViewById(R.id.seconds_buy_apply).performClick();
        // The room is handed over as a serializable extra under the key "setkillDets", and it is
        // read back to check that the right room and price went along.
        SecKillDet room = (SecKillDet) shadowOf(a).getNextStartedActivity().getSerializableExtra("setkillDets");
        assertEquals(201, room.getRoomnumber());
        // A delta of 0 requires the price to equal 1200000 exactly.
        assertEquals(1200000, room.getNewprice(), 0);
    }

    @Test
    public void aComingSeckillCountsDownAndCannotBeBought() throws Exception {
        SecondsBuyDetailActivity a = open("2");
        assertEquals(View.VISIBLE, a.findViewById(R.id.cdtv_seckill).getVisibility());
        // A click before the start time must not open anything, and it is checked immediately
        // because no request is involved.
        a.findViewById(R.id.seconds_buy_apply).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
