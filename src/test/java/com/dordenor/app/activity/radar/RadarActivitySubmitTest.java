/*
 * Submits a radar request with a fixed location and checks the stored row. It then shows that
 * without a location the submit is refused and nothing is stored. The location reaches the app
 * through the dordenor.location system property, which the teardown clears so a value set in one
 * test never reaches the next.
 */
package com.dordenor.app.activity.radar;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The radar request: the place found by location, a house type and a price, stored by the server. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class RadarActivitySubmitTest {
    /**
     * Kept to read back and count radar rows.
     */
    private static StubServer server;

    @BeforeClass
    public static void setUp() {
        server = StubServer.start();
    }

    @After
    public void noFix() {
        System.clearProperty("dordenor.location");
    }

    @Test
    public void theLocatedRequestIsStored() throws Exception {
        // The value is latitude then longitude, comma-separated. The stored map point below has
        // longitude first and drops the trailing zero, so 30.6640 becomes 30.664.
        System.setProperty("dordenor.location", "30.6640,104.0723");
        RadarActivity a = Robolectric.buildActivity(RadarActivity.class).setup().get();
        TextView gps = (TextView) a.findViewById(R.id.rb_radar_gps);
        // The location text begins with the province once the address lookup has answered.
        waitFor(() -> gps.getText().toString().startsWith("在附近：四川省"));
        // Ticks the price choice, picks a price range and a three-room type, which map to the
        // price and housetype fields asserted below.
        a.findViewById(R.id.chk_radar_price).performClick();
        a.findViewById(R.id.tv_private4).performClick();
        a.findViewById(R.id.rb_ju3).performClick();
        a.findViewById(R.id.btn_radar_add).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // A reduce that always keeps the second argument yields the last row, the one this submit
        // added.
        JSONObject stored = server.rows("radars").reduce((x, y) -> y).get();
        assertEquals("四川省成都市青羊区人民南路一段86号", stored.getString("address"));
        assertEquals("104.0723,30.664", stored.getString("mappoint"));
        assertEquals("三居", stored.getString("housetype"));
        assertEquals("10000-15000元/㎡", stored.getString("price"));
    }

    @Test
    public void withoutAFixNothingIsSent() throws Exception {
        // Counting first lets the check below show that no row was added, whatever earlier tests
        // stored.
        long before = server.rows("radars").count();
        RadarActivity a = Robolectric.buildActivity(RadarActivity.class).setup().get();
        // Runs pending main-thread work so the screen has settled with no location before the
        // click.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.btn_radar_add).performClick();
        // The toast is checked right after the click, so the refusal happens without waiting on
        // any request.
        assertEquals("请点击定位", ShadowToast.getTextOfLatestToast());
        // Runs the queue again so any request the click had posted would have run before the count
        // is compared.
        ShadowLooper.idleMainLooper();
        assertTrue(!a.isFinishing() && server.rows("radars").count() == before);
    }
}
