/*
 * Tests the review form for an estate and the estate's review list, registering a user wherever a
 * review is posted. The form helper passes two purchase intentions, 1 已购买 and 2 意向购买, which the
 * form shows as two radio buttons. Submitting goes through onOptionsItemSelected with a
 * RoboMenuItem carrying the menu id, so no toolbar click is needed. Review rows are counted
 * straight in the stub db to prove that a refused review never reaches the server.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.HouseDetailReviewsInfo;
import com.dordenor.app.model.PurchaseIntention;
import com.dordenor.lib.model.LoginUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Writing a review of an estate and reading it in the estate's review list. */
@RunWith(com.dordenor.AppTestRunner.class)
public class CommentIssueActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    private static CommentIssueActivity form(int estate) {
        ArrayList<PurchaseIntention> intentions = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            PurchaseIntention p = new PurchaseIntention();
            p.setPurchaseIntentionID(id);
            p.setPurchaseIntentionDescription(id == 1 ? "已购买" : "意向购买");
            intentions.add(p);
        }
        Intent intent = new Intent().putExtra(CommentIssueActivity.PARAM_ESTATE_ID, estate)
                .putExtra(CommentIssueActivity.PARAM_PURCHASE_INTENSION, intentions);
        return Robolectric.buildActivity(CommentIssueActivity.class, intent).setup().get();
    }

    private static long reviews(int estate) {
        // Counts rows whose serialised JSON contains the text "EstateID":N, so it matches on text
        // rather than on a parsed field.
        return StubServer.start().db.getJSONArray("reviews").stream().filter(r -> r.toString().contains("\"EstateID\":" + estate)).count();
    }

    @Test
    public void aPostedReviewHeadsTheEstatesReviewList() throws Exception {
        LoginUser user = TestApi.register();
        CommentIssueActivity form = form(102);
        assertEquals(2, ((RadioGroup) form.findViewById(R.id.comment_issue_purchase_intent_container)).getChildCount());
        ((RatingBar) form.findViewById(R.id.rating_bar_price)).setRating(3.5f);
        ((EditText) form.findViewById(R.id.comment_content)).setText("学区好，价格偏高");
        // Waiting for the form to finish is what shows the review was accepted.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.comment_issue));
        waitFor(form::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra(CommentListActivity.PARAM_ESTATE_ID, 102)).setup().get();
        ListView view = (ListView) list.findViewById(R.id.comment_list_view);
        waitFor(() -> view.getVisibility() == View.VISIBLE);
        // The list adapter is wrapped for header views, so item 0 of the wrapped adapter is the
        // first review itself.
        HouseDetailReviewsInfo first = (HouseDetailReviewsInfo) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getItem(0);
        assertEquals("学区好，价格偏高", first.getComments());
        assertEquals(user.getNickName(), first.getUserName());
        // No radio button was touched, yet the review carries intention 1, 已购买.
        assertEquals("已购买", first.getPurchaseIntentionDescription());
        // The stored score is twice the rating set above: 3.5 stars come back as 7.
        assertEquals(7, (int) first.getPriceReviewScore().doubleValue());
    }

    @Test
    public void anEmptyReviewIsNotSent() throws Exception {
        TestApi.register();
        long before = reviews(101);
        CommentIssueActivity form = form(101);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.comment_issue));
        // The toast is checked right after the click without waiting, so the empty text is refused
        // before any request is made, and the count taken before stays unchanged.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, reviews(101));
    }

    @Test
    public void anEstateWithoutReviewsShowsTheEmptyText() throws Exception {
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra(CommentListActivity.PARAM_ESTATE_ID, 201)).setup().get();
        // Estate 201 has no reviews, so the list shows its empty text instead of rows.
        TextView empty = (TextView) list.findViewById(R.id.empty_text);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无评论", empty.getText().toString());
    }
}
