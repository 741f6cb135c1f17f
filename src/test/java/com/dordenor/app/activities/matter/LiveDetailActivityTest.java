/*
 * Drives the live detail screen in Robolectric against the stub server, which is started once
 * before the class. Each test opens the screen through open, which passes live id 1 and the
 * scroll-to-comment flag as intent extras. Because loading is asynchronous, each test then polls
 * the detail list with waitFor until the expected row text appears. The follow test adds a
 * batch-follow record to the server's weiboLiveDetails array and removes it in finally, so the
 * other tests see the data unchanged.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A live's detail: its updates, and its comments on the second tab (or first, when asked to scroll there). */
@RunWith(com.dordenor.AppTestRunner.class)
public class LiveDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * setup() runs the activity through create, start and resume, so the first load is already
     * requested when this returns.
     */
    private static LiveDetailActivity open(boolean toComments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
        intent.putExtra("PARAM_LIVE_MSG_ID", 1);
        intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", toComments);
        return Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
    }

    @Test
    public void liveShowsItsUpdatesThenItsComments() throws Exception {
        LiveDetailActivity live = open(false);
        ListView list = (ListView) live.findViewById(R.id.lv_details);
        // Waits for an update row before asserting; checked earlier, the list would still be empty
        // and the contains assertions below would fail.
        waitFor(() -> Screens.allRowText(list).contains("首批房源已售出一半"));
        assertTrue(Screens.allRowText(list).contains("天府花园开盘现场直播"));
        // A comment text must be absent while the updates tab shows, because both tabs draw into
        // the same lv_details list and the rows are swapped rather than added.
        assertFalse(Screens.allRowText(list).contains("现场人多吗"));
        live.findViewById(R.id.tv_tab_comment).performClick();
        // After the tab click, that same list must switch to comment rows and drop every update
        // row.
        waitFor(() -> Screens.allRowText(list).contains("现场人多吗"));
        assertFalse(Screens.allRowText(list).contains("首批房源已售出一半"));
        // only the live's author may add updates
        assertTrue(live.findViewById(R.id.tv_add_live).getVisibility() != View.VISIBLE);
    }

    @Test
    public void scrollToCommentOpensOnTheComments() throws Exception {
        LiveDetailActivity live = open(true);
        ListView list = (ListView) live.findViewById(R.id.lv_details);
        waitFor(() -> Screens.allRowText(list).contains("现场人多吗"));
        // The comment tab's selected state shows the flag chose the tab as well as the rows.
        assertTrue(live.findViewById(R.id.tv_tab_comment).isSelected());
    }

    @Test
    public void anEstateFollowedFromABatchFollowUpdateStaysFollowedWhenItsRowIsDrawnAgain() throws Exception {
        // Registers a user, so the follow click below is made as a logged-in account; the
        // StubServer.start() call is used here for its shared db.
        TestApi.register();
        StubServer server = StubServer.start();
        JSONArray details = server.db.getJSONArray("weiboLiveDetails");
        // TemplateType 12 with a BatchFollowMsg holding one estate user whose IsFollow is false,
        // so the row starts with the add-follow label.
        JSONObject batch = JSON.parseObject("{\"MsgID\": 1099, \"LiveID\": 1, \"TemplateType\": 12, \"WBUser\": {\"UserID\": 9001}, "
                + "\"BatchFollowMsg\": {\"Content\": \"推荐关注天府花园\", \"UserList\": [{\"UserID\": 9201, \"UserType\": 4, \"UserName\": \"天府花园\", "
                + "\"EstateName\": \"天府花园\", \"Area\": \"高新区\", \"IsFollow\": false}]}, "
                + "\"InDate\": \"2016-03-05 11:00:00\", \"InDateDesc\": \"11:00\", \"LongInDateDesc\": \"2016-03-05 11:00\"}");
        // The array is changed only under the db lock, so the edit cannot interleave with the
        // server's own reads of the shared db.
        synchronized (server.db) {
            details.add(batch);
        }
        try {
            LiveDetailActivity live = open(false);
            ListView list = (ListView) live.findViewById(R.id.lv_details);
            waitFor(() -> Screens.allRowText(list).contains("推荐关注天府花园"));
            int row = list.getHeaderViewsCount(); // the newest update comes first
            // A null convertView makes the adapter bind a fresh row from the data item, so the
            // label reflects the item's state, not a reused view.
            TextView follow = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.focus_btn);
            assertEquals(live.getString(R.string.ma_item_add_focus), follow.getText().toString());
            follow.performClick();
            // The label flips only once the follow answer is handled, hence the wait instead of an
            // immediate check.
            waitFor(() -> live.getString(R.string.ma_item_cancel_focus).equals(follow.getText().toString()));
            // the row is drawn again, as when it scrolls back into view
            TextView again = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.focus_btn);
            // A freshly bound view must show the cancel label, which holds only if the click
            // changed the underlying item and not just the clicked view.
            assertEquals(live.getString(R.string.ma_item_cancel_focus), again.getText().toString());
        } finally {
            synchronized (server.db) {
                // Removal sits in finally, so a failed assertion does not leave the extra update
                // behind for later tests.
                details.remove(batch);
            }
        }
    }
}
