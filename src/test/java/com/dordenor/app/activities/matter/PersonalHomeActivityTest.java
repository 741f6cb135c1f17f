/*
 * Drives the user-home screen under Robolectric against the stub server started once for the
 * class. Tests open PersonalHomeActivity either from the feed or directly with a user id or
 * nickname extra, wait for the server's answers to fill its views, and then check both what the
 * screen shows and the server's weiboFollows and weiboPraises tables. Each test registers its own
 * user through TestApi. The praise test removes the rows it added, so shared post counts stay as
 * the other tests expect them.
 */
package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.AppStart;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's home: their posts (praised by a visitor after logging in), following and unfollowing them, and my follows list. */
@RunWith(com.dordenor.AppTestRunner.class)
public class PersonalHomeActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Puts the value as an int extra when it is an Integer and otherwise casts it to String.
     * Callers therefore pass a user id as an Integer and a nickname as a String; any other type
     * fails the cast.
     */
    private static PersonalHomeActivity open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class);
        if (value instanceof Integer) intent.putExtra(key, (Integer) value); else intent.putExtra(key, (String) value);
        return Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
    }

    /**
     * True when the server's weiboFollows table holds a row from me to userId. It reads the live
     * table through the object StubServer.start() returns, so a follow or unfollow counts as soon
     * as the server has stored it.
     */
    private static boolean followed(LoginUser me, int userId) {
        return StubServer.start().db.getJSONArray("weiboFollows").stream().map(o -> (com.alibaba.fastjson.JSONObject) o).anyMatch(f -> f.getIntValue("userID") == me.getUserID() && f.getIntValue("followUserID") == userId);
    }

    /** The first row, as the list's adapter draws it, whose view with this id shows the text. */
    private static View row(ListView list, int id, String text) {
        // There is no end condition, so the loop leaves only by returning a matching row and the
        // text must be in some row. Each row is drawn fresh with a null convertView, so no
        // recycled view hides it.
        for (int i = 0; ; i++) {
            View row = list.getAdapter().getView(i, null, list), v = row.findViewById(id);
            if (v != null && Screens.allText(v).contains(text)) return row;
        }
    }

    @Test
    public void aVisitorSeesTheUsersPostsAndPraisesOneAfterLogin() throws Exception {
        // Registers a fresh user for the later login, then logs out. The home is therefore seen as
        // a visitor, and the praise tap has to pass through the login screen.
        LoginUser me = TestApi.register();
        DataUtil.logoutClear();
        MainActivity main = AppStart.main(1); // the feed stays alive under the user's home, its adapter listening too
        ListView feed = (ListView) main.findViewById(R.id.matter_list);
        waitFor(() -> Screens.allRowText(feed).contains("房产达人小李"));
        // Clicking the author name on the matching feed row is what starts the user's home; the
        // next line builds that home from the intent the main activity recorded.
        row(feed, R.id.matter_user_name, "房产达人小李").findViewById(R.id.matter_user_name).performClick();
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) home.findViewById(R.id.ph_list_view);
        waitFor(() -> Screens.allRowText(list).contains("小户型装修一定要做足收纳"));
        String shown = Screens.allRowText(list);
        assertTrue(shown.contains("房产达人小李"));
        assertFalse(shown.contains("地铁口"));

        TextView praise = (TextView) row(list, R.id.matter_mess_content_layout, "小户型装修一定要做足收纳").findViewById(R.id.matter_praise_btn);
        String before = praise.getText().toString();
        praise.performClick();
        // A visitor's praise tap starts LoginActivity instead of praising. The login is built from
        // the home's next started intent and filled with the registered user's phone number.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(me.getCellphone());
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_button).performClick();
        // The tapped post's praise text is captured before the tap, so any change after login
        // shows that the praise went through.
        waitFor(() -> !before.equals(praise.getText().toString())); // the tapped post shows the praise
        List<JSONObject> mine = TestApi.rows("weiboPraises", "userID", me.getUserID());
        // The praise landed on post 3, the tapped one; only the first of the user's praise rows is
        // checked.
        assertEquals(3, mine.get(0).getIntValue("MsgID"));
        TestApi.settle(); // every answer delivered: a replay by the feed's adapter, not tapped, would crash by now
        StubServer.start().db.getJSONArray("weiboPraises").removeAll(mine); // post 3's count as the other tests find it
    }

    @Test
    public void followAUserAndSeeThemInMyFollows() throws Exception {
        LoginUser me = TestApi.register();
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_ID, 9002);
        // The follow button is part of a header that exists only after the server's answer, so its
        // presence is awaited before it is read.
        waitFor(() -> home.findViewById(R.id.ph_header_user_follow_btn) != null);
        Button follow = (Button) home.findViewById(R.id.ph_header_user_follow_btn);
        assertEquals(home.getString(R.string.personal_home_do_follow), follow.getText().toString());
        // One click follows. The label turning into the followed text is the sign the server
        // answered, which is why the table is checked only after the wait.
        follow.performClick();
        waitFor(() -> home.getString(R.string.personal_home_followed).equals(follow.getText().toString()));
        assertTrue(followed(me, 9002));

        // The follows list is a separate activity that loads from the server, so the newly
        // followed user must appear in it by name.
        MatterAttentionListActivity follows = Robolectric.buildActivity(MatterAttentionListActivity.class).setup().get();
        ListView list = (ListView) follows.findViewById(R.id.mListView);
        waitFor(() -> Screens.allRowText(list).contains("李评"));

        // The same button unfollows, turning its label back and removing the follow row.
        follow.performClick();
        waitFor(() -> home.getString(R.string.personal_home_do_follow).equals(follow.getText().toString()));
        assertFalse(followed(me, 9002));
    }

    @Test
    public void myOwnHomeOffersMessagesAndVerificationInsteadOfFollow() throws Exception {
        LoginUser me = TestApi.register();
        // Opening the home by the user's own nickname gives the own-home layout. The follow
        // button's slot then offers the verification request, and the messages button is visible.
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_NAME, me.getNickName());
        waitFor(() -> home.findViewById(R.id.ph_header_user_follow_btn) != null);
        Button button = (Button) home.findViewById(R.id.ph_header_user_follow_btn);
        assertEquals(home.getString(R.string.personal_home_request_verify), button.getText().toString());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.ph_msg_button).getVisibility());
    }

    @Test
    public void unknownUserShowsTheEmptyMessage() throws Exception {
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_ID, 123456);
        // An id that matches no user leaves the home empty. trim ignores whitespace around the
        // collected text before it is compared with the empty-message string.
        waitFor(() -> home.findViewById(R.id.empty_text).getVisibility() == android.view.View.VISIBLE);
        assertEquals(home.getString(R.string.personal_home_empty_msg), Screens.allText(home.findViewById(R.id.empty_text)).trim());
    }
}
