/*
 * Opens the comment page of building 102 and posts comments by filling the comment box and
 * pressing submit. open() waits until the count label has text, since the count expected after
 * posting is derived from it. firstName() waits for the posted text to reach row 0 before reading
 * the name, so the name belongs to the new comment and not to an older one. Three cases are
 * covered: a user with a nickname, a new user with an empty nickname, and a guest.
 */
package com.dordenor.app.activity.home.newhouse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.TestApi;
import com.dordenor.app.R;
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

/** Comments on a building: posting one shows it first in the list, under the nickname, else the login name; a guest is turned away. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class CommentActivityPostTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    private static CommentActivity open() throws Exception {
        // The intent gives building 102, htype 1, type 1 and the building name, which is what the
        // page loads its comments from.
        Intent intent = new Intent().putExtra("hid", "102").putExtra("htype", 1).putExtra("type", 1).putExtra("name", "锦江公馆");
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        TextView count = (TextView) a.findViewById(R.id.tv_commentnum);
        waitFor(() -> count.getText().length() > 0);
        return a;
    }

    private static void post(CommentActivity a, String text) {
        ((TextView) a.findViewById(R.id.edtv_comment)).setText(text);
        a.findViewById(R.id.tv_commentsubmit).performClick();
    }

    @Test
    public void aPostedCommentIsListed() throws Exception {
        DordenorApplication.getInstance().setUsername("dealbuyer");
        DordenorApplication.getInstance().setPassword("5f933566e6a228758725650790720349");
        CommentActivity a = open();
        TextView count = (TextView) a.findViewById(R.id.tv_commentnum);
        // The label reads a number followed by 条评论. For example, 5条评论 is parsed to 5, one is
        // added, and 6条评论 becomes the text expected once the post lands.
        String after = (Integer.parseInt(count.getText().toString().replace("条评论", "")) + 1) + "条评论";
        post(a, "学区不错");
        waitFor(() -> after.contentEquals(count.getText()));
        // This account shows its nickname rather than its login name.
        assertEquals("淘房客", firstName(a, "学区不错"));

        // a new user, whose nickname registration left empty, shows by login name
        TestApi.formLogIn("newcommenter");
        // nickName is cleared in the user's row after login, so the empty-nickname case does not
        // depend on what registration stored.
        TestApi.row("users", "loginName", "newcommenter").put("nickName", "");
        CommentActivity b = open();
        post(b, "户型方正");
        assertEquals("newcommenter", firstName(b, "户型方正"));
    }

    /** The name on the first comment, once that comment is the text given. */
    private static String firstName(CommentActivity a, String text) throws Exception {
        ListView lv = (ListView) a.findViewById(R.id.lv_comment);
        // Footer views are subtracted so a loading footer alone does not count as a comment. Row 0
        // is rebuilt from the adapter on each poll until its content equals the posted text.
        waitFor(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() > 0
                && text.equals(((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_commentcontent)).getText().toString()));
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_commentname)).getText().toString();
    }

    @Test
    public void aGuestCannotComment() throws Exception {
        // An empty name and password make up the guest state. Posting is then answered with a
        // toast asking to log in first.
        DordenorApplication.getInstance().setUsername("");
        DordenorApplication.getInstance().setPassword("");
        CommentActivity a = open();
        post(a, "匿名评论");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
