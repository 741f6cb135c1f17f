/*
 * Tests the feedback screen: the typed text, the contact field prefilled with a registered user's
 * phone, and the device model are all stored with the user's ID. An empty text is refused with the
 * screen's toast, and nothing reaches the stub db. Submitting goes through the toolbar menu, and
 * TestApi.settle runs after every test.
 */
package com.dordenor.app.activities;

import android.support.v7.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.type;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** Feedback from the settings: the text, the contact (the user's phone by default) and the device are stored. */
@RunWith(com.dordenor.AppTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    private static void submit(FeedBackActivity activity) {
        // Runs the work queued on the main looper before the menu action is fired from the
        // toolbar.
        ShadowLooper.idleMainLooper();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(FeedBackActivity.MENU_ITEM_ID, 0);
    }

    @Test
    public void feedbackIsStored() throws Exception {
        LoginUser user = TestApi.register();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The contact field already holds the phone number before anything is typed.
        assertEquals(user.getCellphone(), Screens.text(activity, R.id.contactInfo));
        type(activity, R.id.content, "地图找房很好用");
        submit(activity);
        waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONArray all = StubServer.start().db.getJSONArray("feedbacks");
        // The newest stored feedback is the one this test sent.
        JSONObject last = all.getJSONObject(all.size() - 1);
        assertEquals("地图找房很好用", last.getString("content"));
        assertEquals(user.getCellphone(), last.getString("contactInfo"));
        assertEquals(user.getUserID(), last.getIntValue("userID"));
        // Compared with Build.MODEL as the device reports it under Robolectric.
        assertEquals(android.os.Build.MODEL, last.getString("model"));
    }

    @Test
    public void emptyContentIsNotSent() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // No user is registered here; the refusal depends only on the empty text.
        int before = StubServer.start().db.getJSONArray("feedbacks").size();
        submit(activity);
        assertEquals(activity.getString(R.string.fb_content_text_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.start().db.getJSONArray("feedbacks").size());
    }
}
