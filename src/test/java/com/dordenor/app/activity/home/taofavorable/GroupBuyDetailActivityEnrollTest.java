/*
 * Exercises group-buy sign-up through GroupBuyDetailActivity and the stub server. The open helper
 * sets the login state and waits for the apply button to appear, which signals that the detail has
 * loaded. It covers three cases: a successful sign-up that is still shown when the screen is
 * reopened, an ended group buy that is refused, and a visitor who is sent to log in.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a group buy: the server records the user, and the button turns to "已报名". */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class GroupBuyDetailActivityEnrollTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    /**
     * An empty user name also gets an empty password, which makes the screen treat the caller as a
     * visitor.
     */
    private static GroupBuyDetailActivity open(String id, String user) throws Exception {
        DordenorApplication.getInstance().setUsername(user);
        DordenorApplication.getInstance().setPassword(user.isEmpty() ? "" : "5f933566e6a228758725650790720349");
        GroupBuyDetailActivity a = Robolectric.buildActivity(GroupBuyDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The apply button becomes visible only once the detail has arrived, so every caller can
        // assume the fields are filled.
        waitFor(() -> a.findViewById(R.id.tv_apply).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void signsUp() throws Exception {
        GroupBuyDetailActivity a = open("1", "dealbuyer");
        assertEquals("天府花园", ((TextView) a.findViewById(R.id.group_buyde_name)).getText().toString());
        assertEquals("12000元", ((TextView) a.findViewById(R.id.group_buyde_price)).getText().toString());
        TextView apply = (TextView) a.findViewById(R.id.tv_apply);
        apply.performClick();
        waitFor(() -> "已报名".equals(apply.getText().toString()));
        assertEquals("已成功报名", ShadowToast.getTextOfLatestToast());
        // Confirms that the sign-up reached the server and not just the button label.
        assertTrue(StubServer.start().rows("groupEnrolls").anyMatch(e -> "1".equals(e.getString("gid")) && "dealbuyer".equals(e.getString("username"))));
        // A fresh screen reads the enrolled state back from the server, which shows the label
        // comes from stored data and not from the earlier click.
        assertEquals("已报名", ((TextView) open("1", "dealbuyer").findViewById(R.id.tv_apply)).getText().toString());
    }

    @Test
    public void anEndedGroupBuyTakesNoSignUp() throws Exception {
        TextView apply = (TextView) open("2", "dealbuyer").findViewById(R.id.tv_apply);
        apply.performClick();
        // The refusal is decided by the server for group buy 2, so the test waits for it; the
        // label must stay unchanged.
        waitFor(() -> "团购已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("我要报名", apply.getText().toString());
    }

    @Test
    public void aVisitorIsSentToLogIn() throws Exception {
        GroupBuyDetailActivity a = open("1", "");
        a.findViewById(R.id.tv_apply).performClick();
        // For a visitor the login screen starts straight from the click, with no request and so no
        // wait.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
