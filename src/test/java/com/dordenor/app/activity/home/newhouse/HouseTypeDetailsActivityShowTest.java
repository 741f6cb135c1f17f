/*
 * Opens house type 1011 of building 101 and checks its total price, units for sale, full-payment
 * discount and room grid. It then taps a room's button and checks the room page that button
 * starts. The wait needs both the price text and at least one room, since the two may arrive
 * separately.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A house type: its price and units for sale, and its rooms, which open the room's page. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = com.dordenor.app.application.DordenorApplication.class)
public class HouseTypeDetailsActivityShowTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Test
    public void showsThePriceAndOpensARoom() throws Exception {
        Intent intent = new Intent().putExtra("aid", "1011").putExtra("hid", "101").putExtra("title", "天府花园");
        HouseTypeDetailsActivity a = Robolectric.buildActivity(HouseTypeDetailsActivity.class, intent).setup().get();
        TextView total = (TextView) a.findViewById(R.id.tv_totalprice);
        GridView rooms = (GridView) a.findViewById(R.id.nsgv_fangjian);
        waitFor(() -> total.getText().length() > 0 && rooms.getAdapter().getCount() > 0);
        assertEquals("132.6", total.getText().toString());
        assertEquals("可售房源2套", ((TextView) a.findViewById(R.id.tv_lastnum)).getText().toString());
        assertEquals("全款98%", ((TextView) a.findViewById(R.id.tv_allfund)).getText().toString());
        assertEquals(1, rooms.getAdapter().getCount());
        // The button sits on a view built fresh from the adapter, so its click handler comes from
        // the adapter's getView. The intent it starts carries the room's id.
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.btn_hotcity).performClick();
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(RoomDetailsActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101010101", room.getStringExtra("id"));
    }
}
