/*
 * Robolectric tests of the do-not-disturb screen and the push binding it sends to the stub server.
 * The @Before step reads the JPush registration id, builds the device id from it, drops any cached
 * binding and stores a city, so each test starts as an unbound device that has a site. Tests then
 * drive the screen or call JpushUtils.postData, and poll the server's "bindings" table through
 * binding(), which looks rows up by the current DeviceConfig.sDeviceID. TestApi.settle after each
 * test lets pending work finish before the next test starts.
 */
package com.dordenor.app.activities;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.app.utils.UserBindUtil;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

import static com.dordenor.Screens.click;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Do-not-disturb: the chosen mode is marked and sent with the push binding; the screen shows the server's mode.
 * A logged-in user choosing a city is bound to it.
 */
@RunWith(com.dordenor.AppTestRunner.class)
public class PushBindActivityTest {
    /**
     * Registration id read during setup; the tests compare each stored BindID against it.
     */
    private String regId;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    /** A new device with the push id JPush announced at start-up (JpushReceiver keeps it) and a chosen city, which the binding needs. */
    @Before
    public void pushRegistered() {
        // Drains queued main-looper work, so start-up work has run before the registration id is
        // read.
        ShadowLooper.idleMainLooper();
        regId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // The binding row is found by this device id, so it has to be set before any binding is
        // posted or looked up.
        DeviceConfig.sDeviceID = "dev" + regId;
        // Clears a binding that an earlier test left in the file cache, so this test's first post
        // is a fresh bind.
        FileCache.getsInstance().remove("CACHE_KEY_PUSH_BINDING");
        SiteList site = new SiteList();
        site.setSiteCode(1);
        site.setSiteName("成都");
        // Site code 1 is the value theServersModeIsShown later waits for on the user row.
        DataUtil.setSite(site, UserBindUtil.getBindRequestBuilder(RuntimeEnvironment.getApplication()));
    }

    private JSONObject binding() {
        // Returns null until the server holds a row for this device, which is why every caller
        // checks for null before reading a field.
        return TestApi.row("bindings", "DeviceID", DeviceConfig.sDeviceID);
    }

    @Test
    public void chooseTheClosedModeAndItIsBound() throws Exception {
        PushBindActivity activity = Robolectric.buildActivity(PushBindActivity.class).setup().get();
        click(activity.findViewById(R.id.pb_closed_layout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_closed_ImageView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_night_open_imageView).getVisibility());
        // Polls because the bind is sent asynchronously; tapping the closed layout is expected to
        // store DisturbMode 2, with the registration id as BindID.
        waitFor(() -> binding() != null && binding().getIntValue("DisturbMode") == 2);
        assertEquals(regId, binding().getString("BindID"));
    }

    /** JPush registers anew (its data cleared) and hands out a new id: the next binding carries it, not the id bound before. */
    @Test
    public void aNewRegistrationIdIsBound() throws Exception {
        // Putting a different id in the cached registration slot makes the next postData send that
        // id, as the BindID check below shows.
        FileCache.getsInstance().put("CACHE_KEY_PUSH_REGID", "0a1b2c3d4e5f6a7b8c9");
        JpushUtils.postData(RuntimeEnvironment.getApplication());
        waitFor(() -> binding() != null);
        TestApi.settle(); // the accepted binding is kept
        assertEquals("0a1b2c3d4e5f6a7b8c9", binding().getString("BindID"));

        // Switching back to the setup id checks that the second post replaces the stored BindID
        // instead of keeping the first one.
        FileCache.getsInstance().put("CACHE_KEY_PUSH_REGID", regId);
        JpushUtils.postData(RuntimeEnvironment.getApplication());
        TestApi.settle();
        assertEquals(regId, binding().getString("BindID"));
    }

    @Test
    public void theServersModeIsShown() throws Exception {
        LoginUser user = TestApi.register();
        // Storing the site again while logged in binds the user to site code 1; the wait below
        // holds until the users row shows it.
        DataUtil.setSite(DataUtil.getSite(), UserBindUtil.getBindRequestBuilder(RuntimeEnvironment.getApplication()));
        waitFor(() -> TestApi.row("users", "userID", user.getUserID()).getIntValue("siteCode") == 1);
        // Mode 1 goes out with the binding; afterwards the row is set to 0 and the cache to 2, so
        // only the server's value can make the screen show 0.
        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", 1);
        JpushUtils.postData(RuntimeEnvironment.getApplication());
        waitFor(() -> binding() != null && binding().getIntValue("UserID") == user.getUserID());
        binding().put("DisturbMode", 0);
        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", 2);

        PushBindActivity activity = Robolectric.buildActivity(PushBindActivity.class).setup().get();
        // For mode 0 the night-open image is expected to show, and the cached mode is expected to
        // be overwritten with the server's 0.
        waitFor(() -> activity.findViewById(R.id.pb_night_open_imageView).getVisibility() == View.VISIBLE);
        assertEquals(0, (int) FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE", -1));
    }
}
