/*
 * Drives the fund page against the stub server from join to invitation. A newly registered user
 * opens the page, the web view is polled until the rules page loads, and postData joins and brings
 * up the task cells with a maximum amount. The inviter's code is then redeemed by a second
 * registration. After the inviter logs back in, a fresh page shows a higher maximum. The stub's
 * users table, reached through TestApi.row, is where the invite code is read from.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.model.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 666 fund: its page shows the rules until the user joins (the page's #join link), then the tasks earned. */
@RunWith(com.dordenor.AppTestRunner.class)
public class FoundationActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void joiningShowsTheTasksAndAnInvitedFriendCounts() throws Exception {
        LoginUser inviter = TestApi.register();
        FoundationActivity page = Robolectric.buildActivity(FoundationActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The web view loads off the test thread, so the last loaded URL is polled until set
        // before its ending is checked; reading it at once could give null.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("app/html/fund.html"));

        // postData does what the page's join link does; the scroll view with the tasks only turns
        // visible once the join answer has come back, hence the wait.
        page.postData();
        waitFor(() -> page.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("66", ((TextView) page.findViewById(R.id.maxAmount)).getText().toString());
        assertEquals(5, ((ViewGroup) page.findViewById(R.id.view_foundation_cell_layout)).getChildCount());

        // The invitations call runs before the users row is read, and the second register signs in
        // a new user who then redeems the inviter's code.
        TestApi.call(HttpConfig.INVITATIONS, null);
        String code = TestApi.row("users", "userID", inviter.getUserID()).getString("inviteCode");
        TestApi.register();
        TestApi.call(HttpConfig.INVITATIONS_CODE, TestApi.map("MyRecommendInviteCode", code));
        // register left the newcomer signed in, so the inviter must log back in before a second
        // page is built, or it would show the newcomer's fund.
        TestApi.login(inviter.getLoginName(), "secret");
        FoundationActivity again = Robolectric.buildActivity(FoundationActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        // One redeemed invitation lifts the maximum from 66 to 116, a rise of 50 over the amount
        // seen after joining.
        assertEquals("116", ((TextView) again.findViewById(R.id.maxAmount)).getText().toString());
    }
}
