/*
 * Drives the matter tab and its stub endpoints: the feed of posts, recommendation rows, the
 * interests offer, issuing, post menus, a batch-follow post, paging and the comment reminder. Each
 * test first registers a user through TestApi, then either opens MainActivity on tab 1 and waits
 * for MatterFragment's list through feed(), or calls the endpoints directly with TestApi.call.
 * issue() posts text through IssueMatterActivity and returns once that screen finishes. The
 * batch-follow test adds its post to the stub's shared "weiboMessages" array under a lock on the
 * db and removes it in finally.
 */
package com.dordenor.app.fragments.matter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.matter.IssueMatterActivity;
import com.dordenor.app.activities.matter.MatterFocusMoreActivity;
import com.dordenor.app.activities.matter.MatterNewInterestsSelectActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.lib.model.base.BaseModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

import static com.dordenor.Screens.idleUntil;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The matter tab: the feed of posts with its recommendations and offered interests, a post issued from it, and the reminders and paging it rests on. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MatterFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Returns the tab's fragment only once its list exists and is visible, so callers can read
     * mAdapter and mMatterList.
     */
    private static MatterFragment feed(MainActivity main) throws Exception {
        MatterFragment feed = main.getMatterFragment();
        idleUntil(() -> feed.mMatterList != null && feed.mMatterList.getVisibility() == View.VISIBLE);
        return feed;
    }

    /**
     * Opens the issue screen with its own intent, types the text and taps done.
     */
    private static void issue(String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueMatterActivity.class);
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class, intent).setup().get();
        ((EditText) issue.findViewById(R.id.im_matter_et)).setText(text);
        issue.findViewById(R.id.done).performClick();
        // The screen finishing is taken as the post having been sent.
        idleUntil(issue::isFinishing);
    }

    @Test
    public void feedShowsThePostsNewestFirst() throws Exception {
        TestApi.register();
        MainActivity main = AppStart.main(1);
        MatterFragment feed = feed(main);
        // The largest MsgID in the stub data is the one the top row must show.
        int newest = 0;
        for (Object o : StubServer.start().db.getJSONArray("weiboMessages")) newest = Math.max(newest, ((JSONObject) o).getIntValue("MsgID"));
        // Starts at Integer.MAX_VALUE so the first post passes the descending check.
        int last = Integer.MAX_VALUE;
        View more = null, follow = null;
        for (int i = 0; i < feed.mAdapter.getCount(); i++) {
            ItemListEntity item = (ItemListEntity) feed.mAdapter.getItem(i);
            // A null item marks a recommendation row; the buttons of the first one are kept for
            // later clicks.
            if (item == null && more == null) { // a recommendation row
                View row = feed.mAdapter.getView(i, null, feed.mMatterList);
                more = row.findViewById(R.id.focus_more);
                follow = row.findViewById(R.id.focus_btn);
            }
            if (item == null) continue;
            // MsgIDs must fall strictly from row to row: 12, 9, 5 passes, while 12, 12 fails.
            assertTrue(item.getMsgID() < last);
            if (i == 0) assertEquals(newest, item.getMsgID());
            // Anonymous posts must show 匿名用户 rather than the poster's own name.
            if (item.isAnonymous()) assertEquals("匿名用户", item.getWBUser().getUserName());
            last = item.getMsgID();
        }
        ItemListEntity top = (ItemListEntity) feed.mAdapter.getItem(0);
        // The top post's content lives either in its normal or in its live message.
        String first = top.getNormalMsg() != null ? top.getNormalMsg().getContent() : top.getLiveMsg().getContent();
        assertTrue(Screens.allRowText(feed.mMatterList).contains(first));
        // Needs at least one recommendation row; without one, follow stays null and the click
        // throws.
        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // on the tab with the feed, a user without interests is offered tags to choose from
        main.setCurrentItem(0);
        main.setCurrentItem(1);
        Intent interests = null;
        // Drains all started activities and keeps the last one aimed at
        // MatterNewInterestsSelectActivity.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(MatterNewInterestsSelectActivity.class.getName())) interests = i;
        // (Robolectric hands over the very list the tab then clears: the tags asked again)
        JSONObject page = (JSONObject) ((BaseModel<?>) TestApi.call(HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_INDEX, "10", "1", "0"), null)).getData();
        // The tags go into a new ArrayList, which putExtra takes as a Serializable extra.
        interests.putExtra(MatterNewInterestsSelectActivity.PARAM_INTERESTS_DATA, new ArrayList<>(page.getJSONArray("RecommendTags").toJavaList(String.class)));
        MatterNewInterestsSelectActivity choose = Robolectric.buildActivity(MatterNewInterestsSelectActivity.class, interests).setup().get();
        // 学区房 is expected among the stub's recommended tags.
        assertTrue(Screens.allText(choose.getWindow().getDecorView()).contains("学区房"));
        // the recommendations after the posts lead to MatterFocusMoreActivity
        more.performClick();
        // The more button on the kept recommendation row must open MatterFocusMoreActivity.
        assertEquals(MatterFocusMoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fewerThanSevenRecommendedTagsAreOffered() throws Exception {
        TestApi.register();
        // Three tags, fewer than seven, are passed in; the last of them must still be on screen.
        Intent interests = new Intent(RuntimeEnvironment.getApplication(), MatterNewInterestsSelectActivity.class)
                .putExtra(MatterNewInterestsSelectActivity.PARAM_INTERESTS_DATA, new ArrayList<>(Arrays.asList("学区房", "地铁房", "精装房")));
        MatterNewInterestsSelectActivity choose = Robolectric.buildActivity(MatterNewInterestsSelectActivity.class, interests).setup().get();
        assertTrue(Screens.allText(choose.getWindow().getDecorView()).contains("精装房"));
    }

    @Test
    public void anIssuedPostShowsAtTheTopOfTheFeed() throws Exception {
        TestApi.register();
        // Following 学区房 gives the new user an interest before the feed opens.
        TestApi.call(HttpConfig.WEIBO_USER_FOLLOW_TAG, Arrays.asList("学区房"));
        MatterFragment feed = feed(AppStart.main(1));
        issue("刚发的一条事儿");
        // The top item is checked for a normal message first, since other kinds of posts have
        // none.
        idleUntil(() -> feed.mAdapter.getCount() > 0 && ((ItemListEntity) feed.mAdapter.getItem(0)).getNormalMsg() != null
                && "刚发的一条事儿".equals(((ItemListEntity) feed.mAdapter.getItem(0)).getNormalMsg().getContent()));
        assertTrue(Screens.allRowText(feed.mMatterList).contains("刚发的一条事儿"));
        // its menu favourites it, then deletes it, each saying what was done
        menu(feed, "收藏");
        // Each menu action is confirmed by its own toast.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        menu(feed, "删除");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the post's text is gone from every row.
        assertFalse(Screens.allRowText(feed.mMatterList).contains("刚发的一条事儿"));
    }

    @Test
    public void anEstateFollowedFromABatchFollowPostStaysFollowedWhenItsRowIsDrawnAgain() throws Exception {
        TestApi.register();
        StubServer server = StubServer.start();
        JSONArray messages = server.db.getJSONArray("weiboMessages");
        // A batch-follow post (TemplateType 12) with MsgID 999 recommending one estate user that
        // is not yet followed.
        JSONObject batch = JSON.parseObject("{\"MsgID\": 999, \"TemplateType\": 12, \"MsgType\": 0, \"WBUser\": {\"UserID\": 9001}, "
                + "\"BatchFollowMsg\": {\"Content\": \"推荐关注天府花园\", \"UserList\": [{\"UserID\": 9201, \"UserType\": 4, \"UserName\": \"天府花园\", "
                + "\"EstateName\": \"天府花园\", \"Area\": \"高新区\", \"IsFollow\": false}]}, \"ContentType\": \"事儿\", "
                + "\"InDate\": \"2016-03-07 09:00:00\", \"InDateDesc\": \"03-07\", \"LongInDateDesc\": \"2016-03-07 09:00\"}");
        // The stub's db is locked while its list changes, so the change does not interleave with
        // other code holding the same lock.
        synchronized (server.db) {
            messages.add(batch);
        }
        try {
            MatterFragment feed = feed(AppStart.main(1));
            // The test goes on only once post 999 is the top row.
            waitFor(() -> feed.mAdapter.getCount() > 0 && ((ItemListEntity) feed.mAdapter.getItem(0)).getMsgID() == 999);
            TextView follow = (TextView) feed.mAdapter.getView(0, null, feed.mMatterList).findViewById(R.id.focus_btn);
            assertEquals("+关注", follow.getText().toString());
            follow.performClick();
            // The button's text changes when the follow reply comes in.
            waitFor(() -> "已关注".equals(follow.getText().toString()));
            // the row is drawn again, as when it scrolls back into view
            TextView again = (TextView) feed.mAdapter.getView(0, null, feed.mMatterList).findViewById(R.id.focus_btn);
            // The fresh row is built from the item's data, so it reads 已关注 only if the follow was
            // stored there and not just on the old view.
            assertEquals("已关注", again.getText().toString());
        } finally {
            synchronized (server.db) {
                // Removing the post in finally keeps it out of other tests' feeds.
                messages.remove(batch);
            }
        }
    }

    /**
     * Opens the more menu of the top post, lets the main looper show its dialog, then clicks the
     * button with the given text in the latest dialog.
     */
    private static void menu(MatterFragment feed, String button) {
        feed.mAdapter.getView(0, null, feed.mMatterList).findViewById(R.id.matter_more_image).performClick();
        ShadowLooper.idleMainLooper();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void pagesFollowTheLastPostShown() throws Exception {
        TestApi.register();
        // Page 1 of three posts, starting from 0.
        JSONObject first = (JSONObject) ((BaseModel<?>) TestApi.call(HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_INDEX, "3", "1", "0"), null)).getData();
        int start = first.getJSONObject("ListInfo").getIntValue("startIndex");
        JSONArray items = first.getJSONArray("ItemList");
        // The page's startIndex is the MsgID of its last post, the third.
        assertEquals(items.getJSONObject(2).getIntValue("MsgID"), start);
        // Page 2 continues from that MsgID: if page 1 ended at 17, every post on page 2 must be
        // below 17.
        JSONObject second = (JSONObject) ((BaseModel<?>) TestApi.call(HttpConfig.getFormatUrl(HttpConfig.WEIBO_MSG_INDEX, "3", "2", "" + start), null)).getData();
        for (Object o : second.getJSONArray("ItemList")) assertTrue(((JSONObject) o).getIntValue("MsgID") < start);
    }

    @Test
    public void aCommentOnMyPostIsReminded() throws Exception {
        TestApi.register();
        issue("等人来评论");
        // The issued post is taken to be the last element of weiboMessages.
        JSONObject mine = (JSONObject) StubServer.start().db.getJSONArray("weiboMessages").get(StubServer.start().db.getJSONArray("weiboMessages").size() - 1);
        JSONObject remind = (JSONObject) ((BaseModel<?>) TestApi.call(HttpConfig.WEIBO_REMIND, null)).getData();
        // No activity is reported before anyone comments.
        assertEquals(0, remind.getIntValue("NewActivityCount"));
        // A comment by user 9302 pointing at the issued post through RelatedMsgID, added straight
        // into the stub's comments.
        StubServer.start().db.getJSONArray("weiboComments").add(new JSONObject().fluentPut("MsgID", 99001).fluentPut("RelatedMsgID", mine.get("MsgID"))
                .fluentPut("WBUser", new JSONObject().fluentPut("UserID", 9302)).fluentPut("Content", "我也想知道").fluentPut("InDate", "2099-01-01 00:00:00"));
        remind = (JSONObject) ((BaseModel<?>) TestApi.call(HttpConfig.WEIBO_REMIND, null)).getData();
        // The single new comment counts once, and its author is reported as the new activity's
        // user.
        assertEquals(1, remind.getIntValue("NewActivityCount"));
        assertEquals(9302, remind.getJSONObject("NewActivityUser").getIntValue("UserID"));
    }
}
