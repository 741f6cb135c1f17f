/*
 * Robolectric tests of delegated house viewing against the stub server, covering the request form,
 * the request list with its tag cells, and the report review screen. Each test starts from
 * TestApi.setUp with the cached lists forgotten, so tag groups and requests are fetched again.
 * Tests act on views, then either poll the server's "delegateRequests" rows by user id or wait for
 * a list to become visible, because requests finish asynchronously. Two tests write into server.db
 * directly while holding its lock, and one of them removes its inserted tag group in a finally
 * block so that later tests see the usual groups.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delegated house viewing: asking an analyser to view houses, following the request, reviewing the report. */
@RunWith(com.dordenor.AppTestRunner.class)
public class SeekEstateSubActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
        // Forgetting the cached lists makes each screen load from the server, so rows a test adds
        // to server.db are picked up.
        AppStart.forgetCachedLists();
    }

    @Test
    public void aRequestWithTagsAndTextIsStoredAndListed() throws Exception {
        LoginUser user = TestApi.register();
        SeekEstateSubActivity form = Robolectric.buildActivity(SeekEstateSubActivity.class).setup().get();
        View layout = form.findViewById(R.id.seekEstateLayout);
        // Waits for the form's content to show before looking up a tag button by its text.
        waitFor(() -> form.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        Screens.click(Screens.withText(layout, "高新区"));
        ((EditText) form.findViewById(R.id.seek_estate_requirement)).setText("近地铁");
        Screens.click(form.findViewById(R.id.seek_sub_btn));
        waitFor(() -> TestApi.rows("delegateRequests", "userID", user.getUserID()).size() == 1);
        // Chosen tags and typed text end up in a single tags array, with the tag first and then
        // the typed requirement.
        assertEquals(Arrays.asList("高新区", "近地铁"), TestApi.rows("delegateRequests", "userID", user.getUserID()).get(0).getJSONArray("tags"));
        // the form closes a second after the answer
        waitFor(() -> {
            // Each poll moves the looper clock on by 200 ms, so about five polls reach the
            // one-second close delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return form.isFinishing();
        });

        SeekEstateListActivity list = Robolectric.buildActivity(SeekEstateListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        // A row joins a request's tags with a comma, so the tags 高新区 and 近地铁 appear as "高新区,近地铁".
        assertTrue(Screens.rowTexts(rows).containsAll(Arrays.asList("高新区,近地铁", "王析接收委托")));
    }

    @Test
    public void nothingChosenIsNotSent() throws Exception {
        LoginUser user = TestApi.register();
        SeekEstateSubActivity form = Robolectric.buildActivity(SeekEstateSubActivity.class).setup().get();
        waitFor(() -> form.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        Screens.click(form.findViewById(R.id.seek_sub_btn));
        // With neither a tag nor text, the form shows the se_selected_require warning and sends
        // nothing.
        assertEquals(form.getString(R.string.se_selected_require), ShadowToast.getTextOfLatestToast());
        assertTrue(TestApi.rows("delegateRequests", "userID", user.getUserID()).isEmpty());
    }

    @Test
    public void onlyTheTextLastTypedIsSent() throws Exception {
        // No user is registered yet, so the first submit leads to login and does not send.
        SeekEstateSubActivity form = Robolectric.buildActivity(SeekEstateSubActivity.class).setup().get();
        waitFor(() -> form.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        EditText text = (EditText) form.findViewById(R.id.seek_estate_requirement);
        text.setText("近地铁");
        // a guest is sent to log in first; he comes back and changes the text
        Screens.click(form.findViewById(R.id.seek_sub_btn));
        // The user registers after the first submit; the second submit has to send the text as it
        // is now, 近公园, not the text from the first attempt.
        LoginUser user = TestApi.register();
        text.setText("近公园");
        Screens.click(form.findViewById(R.id.seek_sub_btn));
        waitFor(() -> TestApi.rows("delegateRequests", "userID", user.getUserID()).size() == 1);
        assertEquals(Arrays.asList("近公园"), TestApi.rows("delegateRequests", "userID", user.getUserID()).get(0).getJSONArray("tags"));
    }

    @Test
    public void aFinishedReportIsReviewedOnceAndTheListIsNotDoubled() throws Exception {
        LoginUser user = TestApi.register();
        StubServer server = StubServer.start();
        // Ids are offset by the user id, so user 5 gets report 9005 and request 90005, which keeps
        // rows from different registered users apart.
        int report = 9000 + user.getUserID();
        // Locks server.db while changing it, as the other direct edits in this class do.
        synchronized (server.db) {
            // The inserted request carries an unreviewed report with finalRecommendCount 1, and
            // the list row is expected to show that count.
            server.db.getJSONArray("delegateRequests").add(JSON.parseObject("{\"id\": " + (90000 + user.getUserID()) + ", \"userID\": " + user.getUserID()
                    + ", \"siteCode\": \"1\", \"tags\": [\"三室\"], \"status\": 2, \"analyserID\": 1, \"lastEditDate\": \"2016-03-06T03:00:00\", \"report\": {\"reportID\": "
                    + report + ", \"Subject\": \"看房报告\", \"ReportSummary\": \"推荐天府花园\", \"finalRecommendCount\": 1, \"isReviewed\": false}}"));
        }
        SeekEstateListActivity list = Robolectric.buildActivity(SeekEstateListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        assertTrue(Screens.rowTexts(rows).contains("为您找到1个适合需求的楼盘"));

        // review() sets the bar to 4, which the server is expected to store as userScore 8, twice
        // the bar value.
        SeekEstateCommentActivity review = review(report);
        waitFor(review::isFinishing);
        assertEquals("评价已提交", ShadowToast.getTextOfLatestToast());
        JSONObject stored = TestApi.rows("delegateRequests", "userID", user.getUserID()).get(0).getJSONObject("report");
        assertTrue(stored.getBooleanValue("isReviewed"));
        assertEquals(8, stored.getIntValue("userScore"));
        waitFor(() -> list.items.size() == 1);
        // Idling once more and checking the size again shows that the refresh after a review does
        // not append the same request a second time.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.items.size());

        // A second review of the same report is refused with a toast, and the screen stays open.
        SeekEstateCommentActivity again = review(report);
        waitFor(() -> "您已评价过该报告".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void aFirstTagGroupWithoutTagsStillOffersTheOthers() throws Exception {
        TestApi.register();
        StubServer server = StubServer.start();
        JSONArray groups = server.db.getJSONArray("delegateTags");
        JSONObject empty = JSON.parseObject("{\"groupID\": 0, \"groupName\": \"其他\", \"tags\": []}");
        synchronized (server.db) {
            // Puts a group with an empty tags array at index 0, so the first group the list reads
            // offers nothing.
            groups.add(0, empty);
        }
        try {
            SeekEstateListActivity list = Robolectric.buildActivity(SeekEstateListActivity.class).setup().get();
            ListView rows = (ListView) list.findViewById(R.id.seek_estate_info_list_view);
            waitFor(() -> rows.getVisibility() == View.VISIBLE);
            assertTrue(Screens.rowTexts(rows).containsAll(Arrays.asList("高新区", "三室")));
        } finally {
            // Removed in finally because server.db stays shared with the other tests that use the
            // running stub server.
            synchronized (server.db) {
                groups.remove(empty);
            }
        }
    }

    @Test
    public void aPickedTagStaysPickedWhenTheCellIsBoundAgain() throws Exception {
        LoginUser user = TestApi.register();
        SeekEstateListActivity list = Robolectric.buildActivity(SeekEstateListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.seek_estate_info_list_view);
        waitFor(() -> rows.getVisibility() == View.VISIBLE);
        ListAdapter adapter = rows.getAdapter();
        // The first position after the header views is the cell holding the tag buttons used
        // below.
        int suggestion = rows.getHeaderViewsCount();
        View cell = adapter.getView(suggestion, null, rows);
        Screens.click(Screens.withText(cell, "高新区"));
        // the list binds the same cell again (a refresh, another layout pass)
        cell = adapter.getView(suggestion, cell, rows);
        // Passing the old cell back as convertView rebinds it, and the pick has to survive that
        // rebind and still be the tag that is sent.
        assertTrue(((RadioButton) Screens.withText(cell, "高新区")).isChecked());
        Screens.click(cell.findViewById(R.id.seek_estate_sub));
        waitFor(() -> TestApi.rows("delegateRequests", "userID", user.getUserID()).size() == 1);
        assertEquals(Arrays.asList("高新区"), TestApi.rows("delegateRequests", "userID", user.getUserID()).get(0).getJSONArray("tags"));
    }

    /**
     * Opens the review screen for a report, sets a rating of 4 and a comment, and submits through
     * the toolbar's comment_issue menu item; callers then wait for the result, because submitting
     * is asynchronous.
     */
    private static SeekEstateCommentActivity review(int report) {
        SeekEstateCommentActivity review = Robolectric.buildActivity(SeekEstateCommentActivity.class,
                new Intent().putExtra(SeekEstateCommentActivity.REPORT_ID_KEY, report)).setup().get();
        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.comment_edittext)).setText("分析很到位");
        // Runs pending main-looper work before the menu action is triggered.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = review.mToolbar;
        toolbar.getMenu().performIdentifierAction(R.id.comment_issue, 0);
        return review;
    }
}
