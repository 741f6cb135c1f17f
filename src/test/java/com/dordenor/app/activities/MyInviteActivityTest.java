/*
 * Drives the invite-code screen with two registered users against the stub server. open builds the
 * screen and waits for its scroll view to show; code reads the current user's own code; submit
 * types a code and taps submit. After each TestApi.register, open shows the newly registered
 * user's page. That is how one test holds both the inviter's code and the friend's page.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.model.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;

/** A friend's invite code is entered once; the inviter then sees the friend in his list. */
@RunWith(com.dordenor.AppTestRunner.class)
public class MyInviteActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static MyInviteActivity open() throws Exception {
        MyInviteActivity activity = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        // Waiting for the scroll view keeps code() from reading the text before the page is
        // filled.
        waitFor(() -> activity.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String code(MyInviteActivity activity) {
        return ((TextView) activity.findViewById(R.id.MyInviteCode)).getText().toString();
    }

    private static void submit(MyInviteActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.MyRecommendInviteCode)).setText(code);
        Screens.click(activity.findViewById(R.id.sub_invite_code));
    }

    @Test
    public void aFriendEntersMyCodeAndAppearsInMyList() throws Exception {
        TestApi.register();
        String mine = code(open());
        LoginUser friend = TestApi.register();
        MyInviteActivity friendsPage = open();
        submit(friendsPage, mine);
        // Hiding the entry layout is the sign that the server accepted the code; the stored value
        // is then checked in the server's users table.
        waitFor(() -> friendsPage.findViewById(R.id.MyRecommendInviteCodeLayout).getVisibility() == View.GONE);
        assertEquals("邀请码已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(mine, TestApi.row("users", "userID", friend.getUserID()).getString("recommendInviteCode"));

        // Reopening the screen shows that the hidden entry comes from the server's data, not from
        // state left over after the submit.
        MyInviteActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.MyRecommendInviteCodeLayout).getVisibility());
    }

    @Test
    public void theInviterSeesTheFriendAndCannotEnterHisOwnCode() throws Exception {
        LoginUser inviter = TestApi.register();
        String mine = code(open());
        TestApi.register();
        // The second user submits the inviter's code through the API instead of the screen; the
        // app then logs back in as the inviter.
        TestApi.call(HttpConfig.INVITATIONS_CODE, TestApi.map("MyRecommendInviteCode", mine));
        TestApi.login(inviter.getLoginName(), "secret");
        MyInviteActivity page = open();
        // The count text and the list both show the one friend.
        assertEquals("1", ((TextView) page.findViewById(R.id.count)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());

        // Submitting one's own code is refused with a toast, and the entry stays visible for
        // another try.
        submit(page, mine);
        waitFor(() -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.MyRecommendInviteCodeLayout).getVisibility());
    }
}
