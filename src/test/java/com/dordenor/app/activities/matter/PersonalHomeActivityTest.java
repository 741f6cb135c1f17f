package com.dordenor.app.activities.matter;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.dordenor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A user's home: their posts, following and unfollowing them, and my follows list. */
@RunWith(com.dordenor.AppTestRunner.class)
public class PersonalHomeActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static PersonalHomeActivity open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class);
        if (value instanceof Integer) intent.putExtra(key, (Integer) value); else intent.putExtra(key, (String) value);
        return Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
    }

    private static boolean followed(LoginUser me, int userId) {
        return StubServer.start().db.getJSONArray("weiboFollows").stream().map(o -> (com.alibaba.fastjson.JSONObject) o).anyMatch(f -> f.getIntValue("userID") == me.getUserID() && f.getIntValue("followUserID") == userId);
    }

    @Test
    public void homeShowsTheUsersPosts() throws Exception {
        DataUtil.logoutClear();
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_ID, 9301);
        ListView list = (ListView) home.findViewById(R.id.ph_list_view);
        waitFor(() -> A7bSupport.rows(list).contains("小户型装修一定要做足收纳"));
        String shown = A7bSupport.rows(list);
        assertTrue(shown.contains("房产达人小李"));
        assertFalse(shown.contains("地铁口"));
    }

    @Test
    public void followAUserAndSeeThemInMyFollows() throws Exception {
        LoginUser me = A7bSupport.register();
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_ID, 9002);
        waitFor(() -> home.findViewById(R.id.ph_header_user_follow_btn) != null);
        Button follow = (Button) home.findViewById(R.id.ph_header_user_follow_btn);
        assertEquals(home.getString(R.string.personal_home_do_follow), follow.getText().toString());
        follow.performClick();
        waitFor(() -> home.getString(R.string.personal_home_followed).equals(follow.getText().toString()));
        assertTrue(followed(me, 9002));

        MatterAttentionListActivity follows = Robolectric.buildActivity(MatterAttentionListActivity.class).setup().get();
        ListView list = (ListView) follows.findViewById(R.id.mListView);
        waitFor(() -> A7bSupport.rows(list).contains("李评"));

        follow.performClick();
        waitFor(() -> home.getString(R.string.personal_home_do_follow).equals(follow.getText().toString()));
        assertFalse(followed(me, 9002));
    }

    @Test
    public void myOwnHomeOffersMessagesAndVerificationInsteadOfFollow() throws Exception {
        LoginUser me = A7bSupport.register();
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_NAME, me.getNickName());
        waitFor(() -> home.findViewById(R.id.ph_header_user_follow_btn) != null);
        Button button = (Button) home.findViewById(R.id.ph_header_user_follow_btn);
        assertEquals(home.getString(R.string.personal_home_request_verify), button.getText().toString());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.ph_msg_button).getVisibility());
    }

    @Test
    public void unknownUserShowsTheEmptyMessage() throws Exception {
        PersonalHomeActivity home = open(PersonalHomeActivity.PARAM_USER_ID, 123456);
        waitFor(() -> home.findViewById(R.id.empty_text).getVisibility() == android.view.View.VISIBLE);
        assertEquals(home.getString(R.string.personal_home_empty_msg), A7bSupport.texts(home.findViewById(R.id.empty_text)).trim());
    }
}
