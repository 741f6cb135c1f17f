/*
 * Logs in a form user and adds one followed house through the form endpoint, then opens the
 * assistant's followed-house list. The list shows a count of one. Clicking that row's follow
 * control cancels the follow, which is confirmed by a toast and by the server's fhFollows table
 * having no rows left for the user.
 */
package com.dordenor.app.activity.buyhouseassistant;

import android.widget.ListView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The houses followed through the buy-house assistant: counted, and cancelling one ends the follow on the server. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class AssistantHouseListActivityCancelTest {
    @BeforeClass
    public static void setUp() {
        TestApi.setUp();
    }

    @Test
    public void aCancelledFollowIsGone() throws Exception {
        TestApi.formLogIn("assistantfollower");
        // House 101 of type 1 gives the list exactly one entry to count and cancel.
        TestApi.formPost("attenion/add", "hid=101&htype=1");
        AssistantHouseListActivity a = Robolectric.buildActivity(AssistantHouseListActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_house_gz);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("已关注1个楼盘", Screens.text(a, R.id.gz_house_in));
        // The row is drawn straight from the adapter, and clicking its follow control is what
        // sends the cancel.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestApi.rows("fhFollows", "username", "assistantfollower").isEmpty());
    }
}
