/*
 * Opens MatterDetailsActivity for a post id in the stub server's data, always asking it to scroll
 * to the comments. Tests check a post shown with its comments, a praise that is stored and
 * counted, and an unknown id. Loading is asynchronous, so each test waits for the list or the
 * error layout to become visible before asserting. Praising needs a registered user, whose id the
 * stored praise row must carry.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's detail: the post with its comments, praising it, and a post that no longer exists. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MatterDetailsActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static MatterDetailsActivity open(int msgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatterDetailsActivity.class);
        intent.putExtra("MESSAGE_ID_KEY", msgId);
        // Scroll-to-comment is always set, so the comments are among the rows on screen that the
        // first test reads.
        intent.putExtra("PARAM_IS_SCROLL_TO_COMMENT", true);
        return Robolectric.buildActivity(MatterDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsThePostAndItsComments() throws Exception {
        MatterDetailsActivity detail = open(1);
        ListView list = (ListView) detail.findViewById(R.id.lv_details);
        // The list stays hidden until the post has loaded.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        String shown = Screens.allRowText(list);
        assertTrue(shown.contains("天府花园旁的地铁口下月开通"));
        assertTrue(shown.contains("终于等到地铁了"));
        assertTrue(shown.contains("房价要涨了吧"));
        // The tab title is comment_title formatted with the count, 2 for the two comments on post
        // 1.
        assertEquals(detail.getString(R.string.comment_title, 2), ((TextView) detail.findViewById(R.id.tv_tab_comment)).getText().toString());
        List<String> seen = Screens.visibleTexts(list);
        // visibleTexts reads only what is on screen, unlike allRowText; a comment must be visible
        // and the empty placeholder must not.
        assertTrue(seen.toString(), seen.contains("房价要涨了吧") && !seen.contains("还没有评论"));
    }

    @Test
    public void praiseIsStoredAndCounted() throws Exception {
        LoginUser me = TestApi.register();
        MatterDetailsActivity detail = open(3);
        TextView praise = (TextView) detail.findViewById(R.id.matter_praise_btn);
        waitFor(() -> detail.findViewById(R.id.lv_details).getVisibility() == View.VISIBLE);
        praise.performClick();
        // The count on the button goes from none to "1".
        waitFor(() -> "1".equals(praise.getText().toString()));
        // A praise row must pair this user's id under "userID" with MsgID 3.
        assertTrue(StubServer.start().db.getJSONArray("weiboPraises").stream().map(o -> (com.alibaba.fastjson.JSONObject) o).anyMatch(p -> p.getIntValue("userID") == me.getUserID() && p.getIntValue("MsgID") == 3));
    }

    @Test
    public void aMissingPostShowsTheError() throws Exception {
        // No post has this id, so the error layout replaces the list.
        MatterDetailsActivity detail = open(999999);
        waitFor(() -> detail.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.lv_details).getVisibility());
    }
}
