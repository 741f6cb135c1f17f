/*
 * Robolectric tests of the estate detail screen against StubServer. open builds the screen for an
 * estate and property type, then waits for its container to show. Tests read the displayed fields,
 * follow the estate as a guest and then as a user, check the intents each section starts and the
 * server's error for a property type the estate lacks. The last test checks how the layout plan
 * behaves when its width is unknown.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ImageUrlFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import server.StubServer;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Estate detail: its data, following it, and the screens it opens. */
@RunWith(com.dordenor.AppTestRunner.class)
public class HousesDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        TestApi.setUp();
    }

    static HousesDetailActivity open(int estate, int propertyType) throws Exception {
        Intent intent = new Intent().putExtra(HousesDetailActivity.PARAM_ESTATE_ID, estate)
                .putExtra(HousesDetailActivity.PARAM_PROPERTY_TYPE_ID, propertyType);
        HousesDetailActivity a = Robolectric.buildActivity(HousesDetailActivity.class, intent).setup().get();
        // The container becomes visible only once the detail has loaded, so callers can read
        // fields as soon as this returns.
        waitFor(() -> a.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void showsTheEstatesData() throws Exception {
        HousesDetailActivity a = open(101, 1);
        assertEquals("高新区地铁口精装三房", text(a, R.id.hd_title));
        assertEquals("天府花园", a.getTitle().toString());
        assertEquals("2016-05-01", text(a, R.id.hd_sell_time));
        assertEquals("12000元/㎡", text(a, R.id.hd_even_price));
        // the first house type group (3 rooms) is listed inline; one flat of 1栋 is sold
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.hd_house_type_list)).getChildCount());
        assertEquals("1", text(a, R.id.SoldCount));
        assertEquals("天府花园1栋加推", text(a, R.id.hd_new_info_title));
        // Only the presence of reviews is checked, not their number.
        assertTrue(((LinearLayout) a.findViewById(R.id.hd_reviews_container)).getChildCount() >= 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.hd_show_pois_container).getVisibility());
    }

    @Test
    public void followingAsksForLoginFirstThenFollows() throws Exception {
        // Clearing the stored user makes the follow click go to the login screen.
        DataUtil.logoutClear();
        HousesDetailActivity a = open(102, 1);
        a.findViewById(R.id.hd_focus).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LoginUser user = TestApi.register();
        // A new screen is opened after registering, so its follow state is loaded for the
        // logged-in user.
        HousesDetailActivity b = open(102, 1);
        assertEquals("关注", text(b, R.id.hd_focus));
        b.findViewById(R.id.hd_focus).performClick();
        waitFor(() -> "已关注".equals(text(b, R.id.hd_focus)));
        // Matches the userID text in each wishlist entry's JSON, so any entry belonging to this
        // user passes.
        assertTrue(StubServer.start().db.getJSONArray("wishlist").stream().anyMatch(w -> w.toString().contains("\"userID\":" + user.getUserID())));
        // A third screen, opened fresh, must read the followed state back from the server.
        assertEquals("已关注", text(open(102, 1), R.id.hd_focus));
    }

    @Test
    public void sectionsOpenTheirScreens() throws Exception {
        HousesDetailActivity a = open(101, 1);
        a.findViewById(R.id.hd_all_review_layout).performClick();
        // Each click records one started intent, and each getNextStartedActivity call takes the
        // oldest one, so the clicks and reads must alternate in this order.
        Intent reviews = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(101, reviews.getIntExtra(CommentListActivity.PARAM_ESTATE_ID, 0));
        a.findViewById(R.id.hd_show_all_info).performClick();
        // NewsListsActivity receives the estate ID as a string, unlike the int extra
        // CommentListActivity receives.
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra(NewsListsActivity.PARAM_ESTATE_ID));
        a.findViewById(R.id.hd_show_pois).performClick();
        Intent nearby = shadowOf(a).getNextStartedActivity();
        // The latitude is a double, so it is compared within a 1e-6 tolerance.
        assertEquals(30.662, nearby.getDoubleExtra(NearByActivity.PARAM_LAT, 0), 1e-6);
        a.findViewById(R.id.hd_choose_apartment_by_build).performClick();
        assertEquals(BuildingDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ((LinearLayout) a.findViewById(R.id.hd_house_type_list)).getChildAt(0).performClick();
        // The first inline house type row started this intent, which is then used to build the
        // house type screen itself.
        Intent type = shadowOf(a).getNextStartedActivity();
        HouseTypeDetailsActivity t = Robolectric.buildActivity(HouseTypeDetailsActivity.class, type).setup().get();
        assertEquals("3居 1/1", t.getTitle().toString());
        waitFor(() -> t.findViewById(R.id.ht_build_area) != null);
        assertEquals("110.50㎡", text(t, R.id.ht_build_area));
    }

    @Test
    public void aPropertyTypeTheEstateLacksShowsTheServersError() throws Exception {
        // 山城国际 sells offices only
        Intent intent = new Intent().putExtra(HousesDetailActivity.PARAM_ESTATE_ID, 201)
                .putExtra(HousesDetailActivity.PARAM_PROPERTY_TYPE_ID, 1);
        HousesDetailActivity a = Robolectric.buildActivity(HousesDetailActivity.class, intent).setup().get();
        // The server rejects this estate and property type pair, so the error layout shows the
        // server's message in place of the container.
        waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("该楼盘没有此物业类型", text(a, R.id.error_text));
    }

    @Test
    public void aPlanOfUnknownSizeIsShownWithoutPins() throws Exception {
        // the server gives 锦江学区公馆's plan without its width; the plan image itself (800x600) is in the image cache
        JSONObject plan = TestApi.row("estateDetails", "estateID", 102).getJSONObject("layoutPlan");
        // An 800x600 PNG is stored in the disk cache under the URL the screen will request at size
        // 320, so the plan image loads without any network.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageLoader.getInstance().getDiskCache().save(ImageUrlFormatter.format(RuntimeEnvironment.getApplication(), plan.getString("image"), 320),
                new ByteArrayInputStream(png.toByteArray()), null);
        // A width of 0 in the stub row makes the plan's size unknown; the finally block puts 800
        // back so later tests see the normal plan.
        plan.put("width", 0);
        try {
            HousesDetailActivity a = open(102, 1);
            waitFor(() -> ((ImageView) a.findViewById(R.id.hd_choose_apartment_by_build_image)).getDrawable() != null);
            // the block's point (400, 300) cannot be scaled to the image shown: no pin is placed
            assertEquals(1, ((RelativeLayout) a.findViewById(R.id.hd_choose_apartment_by_build_frame)).getChildCount());
        } finally {
            plan.put("width", 800);
        }
    }
}
