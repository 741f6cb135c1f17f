package com.dordenor.app.activities;

import android.support.v7.widget.Toolbar;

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

import static com.dordenor.TestSupport.waitFor;
import static com.dordenor.app.activities.A5Support.click;
import static com.dordenor.app.activities.A5Support.stored;
import static com.dordenor.app.activities.A5Support.type;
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
        A5Support.settle();
    }

    @Test
    public void changeTheNickname() throws Exception {
        LoginUser user = A5Support.register();
        SettingNameActivity activity = Robolectric.buildActivity(SettingNameActivity.class).setup().get();
        assertEquals(user.getNickName(), A5Support.text(activity, R.id.et_user_name));
        type(activity, R.id.et_user_name, "新名字");
        ShadowLooper.idleMainLooper();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(SettingNameActivity.MENU_ITEM_ID, 0);
        waitFor(activity::isFinishing);
        assertEquals("昵称已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", stored(user).getString("nickName"));
        assertEquals("新名字", DataUtil.getUser().getNickName());
    }

    @Test
    public void personShowsTheNewNameOnReturn() throws Exception {
        A5Support.register();
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = controller.get();
        click(person, R.id.userNameLayout);
        SettingNameActivity activity = Robolectric.buildActivity(SettingNameActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
        type(activity, R.id.et_user_name, "小王");
        ShadowLooper.idleMainLooper();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(SettingNameActivity.MENU_ITEM_ID, 0);
        waitFor(activity::isFinishing);
        controller.pause().resume();
        assertEquals("小王", A5Support.text(person, R.id.userName));
    }
}
