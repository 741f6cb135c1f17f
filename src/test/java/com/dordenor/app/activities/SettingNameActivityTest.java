/*
 * Checks that a nickname edited in SettingNameActivity reaches both the stub server's users row
 * and the user kept by DataUtil, and that PersonActivity shows the new name after it resumes. Each
 * test registers a user, types into the name field and idles the main looper so the typing is
 * handled. It then fires the toolbar menu item MENU_ITEM_ID and waits for the screen to finish,
 * because the save completes asynchronously. The second test builds SettingNameActivity from the
 * intent PersonActivity started, as a real tap would.
 */
package com.dordenor.app.activities;

import android.support.v7.widget.Toolbar;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.click;
import static com.dordenor.Screens.type;
import static com.dordenor.Screens.waitFor;
import static com.dordenor.TestApi.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Change the nickname from the profile: the server and the kept user both get it. */
@RunWith(com.dordenor.AppTestRunner.class)
public class SettingNameActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void settle() throws Exception {
        TestApi.settle();
    }

    @Test
    public void changeTheNickname() throws Exception {
        LoginUser user = TestApi.register();
        // a user with an avatar: the app sends it along with the new nickname
        row("users", "userID", user.getUserID()).put("avatarImageName", "upload/1/a.jpg");
        user.setAvatarImageName("upload/1/a.jpg");
        // Storing the updated user keeps the app's copy in step with the server row changed just
        // above.
        DataUtil.setUser(user);
        SettingNameActivity activity = Robolectric.buildActivity(SettingNameActivity.class).setup().get();
        // The field opens prefilled with the current nickname.
        assertEquals(user.getNickName(), Screens.text(activity, R.id.et_user_name));
        type(activity, R.id.et_user_name, "新名字");
        // Idling runs pending main-thread work from the typing before the save is triggered.
        ShadowLooper.idleMainLooper();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(SettingNameActivity.MENU_ITEM_ID, 0);
        // The activity finishing is the sign that the server answered the save.
        waitFor(activity::isFinishing);
        assertEquals("昵称已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", row("users", "userID", user.getUserID()).getString("nickName"));
        // The kept user must carry the new nickname as well, not only the server row.
        assertEquals("新名字", DataUtil.getUser().getNickName());
    }

    @Test
    public void personShowsTheNewNameOnReturn() throws Exception {
        TestApi.register();
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = controller.get();
        click(person.findViewById(R.id.userNameLayout));
        SettingNameActivity activity = Robolectric.buildActivity(SettingNameActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
        type(activity, R.id.et_user_name, "小王");
        ShadowLooper.idleMainLooper();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(SettingNameActivity.MENU_ITEM_ID, 0);
        waitFor(activity::isFinishing);
        // Pausing and resuming replays the return to PersonActivity, which must then show the name
        // saved by the other screen.
        controller.pause().resume();
        assertEquals("小王", Screens.text(person, R.id.userName));
    }
}
