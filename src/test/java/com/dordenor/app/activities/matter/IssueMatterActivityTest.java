/*
 * Robolectric tests of the compose screen, driven by the intent extras it reads: PARAM_ISSUE_TYPE
 * chooses a plain post, a comment, a repost or a live, and another extra carries the message or
 * the times. Tests fill in the text, press done and wait for the screen to finish, then read the
 * last row in the stub server's weiboMessages or weiboComments. The photo picker and the location
 * screen are never started for real; their results are passed back with receiveResult on the
 * shadow activity. The live tests do run LiveTimeActivity and the detail screen, to check that
 * changed times come back to the composer and are shown.
 */
package com.dordenor.app.activities.matter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.matter.ItemListEntity;
import com.dordenor.app.model.matter.MatterPoi;
import com.dordenor.lib.model.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoItem;
import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The compose screen: a post with a photo and a place, a comment, a repost, a live, and an empty post. */
@RunWith(com.dordenor.AppTestRunner.class)
public class IssueMatterActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    private static IssueMatterActivity open(int type, String key, Serializable value) {
        // A null key sends only the issue type, so at most one extra besides the type can be
        // added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueMatterActivity.class).putExtra("PARAM_ISSUE_TYPE", type);
        if (key != null) intent.putExtra(key, value);
        return Robolectric.buildActivity(IssueMatterActivity.class, intent).setup().get();
    }

    /** A stored post as the app reads it. */
    private static ItemListEntity post(int msgId) {
        // Turns the row into JSON text and parses it again, so the entity is a separate object
        // from the stored row; get(0) throws if no row has that id.
        return JSON.parseObject(TestApi.rows("weiboMessages", "MsgID", msgId).get(0).toJSONString(), ItemListEntity.class);
    }

    private static void send(IssueMatterActivity issue, String text) throws Exception {
        ((EditText) issue.findViewById(R.id.im_matter_et)).setText(text);
        issue.findViewById(R.id.done).performClick();
        // Waits for the screen to close before callers read the stored row.
        waitFor(issue::isFinishing);
    }

    private static JSONObject last(String collection) {
        List<Object> all = StubServer.start().db.getJSONArray(collection);
        // Takes the newest row to be the last element; this throws if the collection is empty.
        return (JSONObject) all.get(all.size() - 1);
    }

    @Test
    public void postWithAPhotoAndAPlaceIsStored() throws Exception {
        LoginUser me = TestApi.register();
        IssueMatterActivity issue = open(IssueMatterActivity.ISSUE_TYPE_NORMAL, null, null);
        ShadowActivity shadow = shadowOf(issue);

        File photo = File.createTempFile("matterphoto", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small but real 40x30 JPEG, so the upload has an image that can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        issue.findViewById(R.id.im_add_images_btn).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        List<PhotoItem> chosen = new ArrayList<>();
        chosen.add(new PhotoItem(photo.getAbsolutePath(), photo.getAbsolutePath()));
        // Returns the chosen photo as the picker result under SELECTED_PHOTOS; the list is cast to
        // Serializable so putExtra accepts it.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", (Serializable) chosen));
        // Waiting for the upload info to hide keeps the post from being sent before the photo has
        // an upload path.
        waitFor(() -> issue.findViewById(R.id.mi_upload_info_layout).getVisibility() == View.GONE);

        issue.findViewById(R.id.im_locate).performClick();
        Intent locate = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MatterLocationActivity.class.getName(), locate.getComponent().getClassName());
        PoiInfo poi = new PoiInfo();
        poi.name = "天府广场地铁站";
        poi.city = "成都市";
        poi.location = new LatLng(30.66396, 104.07231);
        shadow.receiveResult(locate, Activity.RESULT_OK, new Intent().putExtra("PARAM_LOCATION_RESULT", new MatterPoi(poi)));
        // The place is shown as city·name, for example 成都市·天府广场地铁站, and the same text is expected
        // in ShortAddress.
        assertEquals("成都市·天府广场地铁站", ((TextView) issue.findViewById(R.id.im_loc_text)).getText().toString());

        send(issue, "#学区房# 带图的一条事儿");
        JSONObject stored = last("weiboMessages");
        assertEquals(me.getUserID(), stored.getJSONObject("WBUser").getIntValue("UserID"));
        assertEquals("#学区房# 带图的一条事儿", stored.getJSONObject("NormalMsg").getString("Content"));
        assertTrue(stored.getJSONObject("NormalMsg").getJSONArray("Imgs").getString(0).contains("/upload/weibo/"));
        assertEquals("成都市·天府广场地铁站", stored.getString("ShortAddress"));
        // The last broadcast carries the new post under PARAM_MSG_VALUE, with the MsgID the server
        // assigned to it.
        assertEquals(stored.getIntValue("MsgID"), ((ItemListEntity) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getSerializableExtra("PARAM_MSG_VALUE")).getMsgID());
    }

    @Test
    public void chosenPhotosOutliveARecreation() throws Exception {
        TestApi.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueMatterActivity.class).putExtra("PARAM_ISSUE_TYPE", IssueMatterActivity.ISSUE_TYPE_NORMAL);
        ActivityController<IssueMatterActivity> controller = Robolectric.buildActivity(IssueMatterActivity.class, intent).setup();
        IssueMatterActivity issue = controller.get();
        File photo = File.createTempFile("matterphoto", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        issue.findViewById(R.id.im_add_images_btn).performClick();
        Intent picker = shadowOf(issue).getNextStartedActivityForResult().intent;
        List<PhotoItem> chosen = new ArrayList<>();
        chosen.add(new PhotoItem(photo.getAbsolutePath(), photo.getAbsolutePath()));
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", (Serializable) chosen));
        waitFor(() -> issue.findViewById(R.id.mi_upload_info_layout).getVisibility() == View.GONE);

        // the screen turned: the photo chosen is still there and goes with the post
        IssueMatterActivity turned = controller.recreate().get();
        send(turned, "转屏后带图的一条事儿");
        assertTrue(last("weiboMessages").getJSONObject("NormalMsg").getJSONArray("Imgs").getString(0).contains("/upload/weibo/"));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        TestApi.register();
        IssueMatterActivity issue = open(IssueMatterActivity.ISSUE_TYPE_NORMAL, null, null);
        // Counted first, to show that the refused post stored nothing.
        int before = StubServer.start().db.getJSONArray("weiboMessages").size();
        issue.findViewById(R.id.done).performClick();
        assertEquals(issue.getString(R.string.issue_matter_content_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(!issue.isFinishing());
        assertEquals(before, StubServer.start().db.getJSONArray("weiboMessages").size());
    }

    @Test
    public void commentAndRepostAreStored() throws Exception {
        LoginUser me = TestApi.register();
        // Post 12, read from the server, is the message being commented on.
        IssueMatterActivity issue = open(IssueMatterActivity.ISSUE_TYPE_COMMENT, "PARAM_COMMENT_MSG", post(12));
        ((CheckBox) issue.findViewById(R.id.im_comment_and_repost)).setChecked(true);
        send(issue, "周末去看看");
        JSONObject comment = last("weiboComments");
        assertEquals(12, comment.getIntValue("RelatedMsgID"));
        assertEquals("周末去看看", comment.getString("Content"));
        JSONObject repost = last("weiboMessages");
        assertEquals(12, repost.getIntValue("RootMsgID"));
        assertEquals(me.getUserID(), repost.getJSONObject("WBUser").getIntValue("UserID"));
    }

    @Test
    public void repostQuotesTheRootPost() throws Exception {
        TestApi.register();
        ItemListEntity second = post(13);
        // Post 13 gets post 11 as its root and a user name on each, so the prefilled text and the
        // quote can be checked.
        second.setRootMsg(post(11));
        second.getRootMsg().setWBUser(JSON.parseObject("{\"UserName\":\"李评\"}", com.dordenor.app.model.matter.WBUserEntity.class));
        second.setWBUser(JSON.parseObject("{\"UserName\":\"房产达人小李\"}", com.dordenor.app.model.matter.WBUserEntity.class));
        IssueMatterActivity issue = open(IssueMatterActivity.ISSUE_TYPE_REPOST, "PARAM_REPOST_MSG", second);
        // A repost of a repost prefills " //@" with the middle post's user name and content, and
        // quotes the root as "@" with its user name and content.
        assertEquals(" //@房产达人小李:转需，家长们看过来", ((EditText) issue.findViewById(R.id.im_matter_et)).getText().toString());
        assertEquals("@李评:学区新政解读", ((TextView) issue.findViewById(R.id.im_repost_root)).getText().toString());
        issue.findViewById(R.id.done).performClick();
        waitFor(issue::isFinishing);
        JSONObject repost = last("weiboMessages");
        // RootMsgID points at the original post 11 and RepostMsgID at post 13, the post that was
        // reposted.
        assertEquals(11, repost.getIntValue("RootMsgID"));
        assertEquals(13, repost.getIntValue("RepostMsgID"));
    }

    @Test
    public void liveIsStoredWithItsTimes() throws Exception {
        TestApi.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueMatterActivity.class).putExtra("PARAM_ISSUE_TYPE", 18)
                .putExtra("PARAM_LIVE_START_TIME", 4102444800000L).putExtra("PARAM_LIVE_END_TIME", 4102452000000L);
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class, intent).setup().get();
        // Type 18 with start and end extras opens the composer in live mode, which shows the live
        // time row.
        assertEquals(View.VISIBLE, issue.findViewById(R.id.im_live_time_layout).getVisibility());
        send(issue, "开盘现场");
        JSONObject live = last("weiboMessages");
        assertEquals(11, live.getIntValue("TemplateType"));
        // The live subject string is put before the typed text in LiveMsg.Content.
        assertEquals(issue.getString(R.string.issue_live_subject) + "开盘现场", live.getJSONObject("LiveMsg").getString("Content"));
        assertEquals("2100-01-01T00:00:00", live.getJSONObject("LiveMsg").getString("BeginTime")); // the API's form, UTC
        assertTrue(live.getJSONObject("LiveMsg").getBooleanValue("IsAvailable"));
    }

    @Test
    public void changedLiveTimesComeBackToTheComposer() throws Exception {
        TestApi.register();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueMatterActivity.class).putExtra("PARAM_ISSUE_TYPE", 18)
                .putExtra("PARAM_LIVE_START_TIME", 2051222400000L).putExtra("PARAM_LIVE_END_TIME", 2051229600000L); // 2035-01-01 08:00-10:00 China time
        IssueMatterActivity issue = Robolectric.buildActivity(IssueMatterActivity.class, intent).setup().get();
        issue.findViewById(R.id.im_live_time_layout).performClick();
        // LiveTimeActivity is built from the exact intent the composer started, so it reads the
        // composer's current times.
        Intent asked = shadowOf(issue).getNextStartedActivityForResult().intent;
        LiveTimeActivity time = Robolectric.buildActivity(LiveTimeActivity.class, asked).setup().get();
        Screens.click(time.findViewById(R.id.lt_end_time));
        // The month is zero-based, as in DatePickerDialog, so 0 is January.
        time.onDateSet(null, 2035, 0, 1);
        time.onTimeSet(null, 19, 30);
        time.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_done));
        assertTrue(time.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        // Passes LiveTimeActivity's result code and intent back to the composer, as if that screen
        // had returned.
        shadowOf(issue).receiveResult(asked, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        // The composer shows month-day times; the end changes to 19:30 while the start stays at
        // 08:00.
        assertEquals("直播时间：01-01 08:00 至 01-01 19:30", ((TextView) issue.findViewById(R.id.im_live_time)).getText().toString());

        // the live as everyone sees it: the times picked
        send(issue, "开盘现场");
        // Opens the detail screen for the new live, where the times are expected with full dates.
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), MatterDetailsActivity.class).putExtra("MESSAGE_ID_KEY", last("weiboMessages").getIntValue("MsgID"));
        ListView list = (ListView) Robolectric.buildActivity(MatterDetailsActivity.class, shown).setup().get().findViewById(R.id.lv_details);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertTrue(Screens.allRowText(list), Screens.allRowText(list).contains("直播时间：2035-01-01 08:00 至 2035-01-01 19:30"));
    }

    @Test
    public void aLiveEndBeforeItsStartIsNotTaken() throws Exception {
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), LiveTimeActivity.class)
                .putExtra("PARAM_LIVE_START_TIME", 2051222400000L).putExtra("PARAM_LIVE_END_TIME", 2051229600000L); // 2035-01-01 08:00-10:00 China time
        LiveTimeActivity time = Robolectric.buildActivity(LiveTimeActivity.class, asked).setup().get();
        Screens.click(time.findViewById(R.id.lt_end_time));
        time.onDateSet(null, 2035, 0, 1);
        // An end at 07:30 falls before the 08:00 start, so a toast refuses it.
        time.onTimeSet(null, 7, 30);
        assertEquals(time.getString(R.string.issue_matter_live_time_latter_than_begin), ShadowToast.getTextOfLatestToast());
        time.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_done));
        // The result keeps the original end time, because the earlier end was never taken.
        assertEquals(2051229600000L, shadowOf(time).getResultIntent().getLongExtra("PARAM_LIVE_END_TIME", 0));
    }
}
