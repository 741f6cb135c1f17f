/*
 * Checks the logged-in user's order list and the detail screen one of its items opens, then that
 * another user does not see those orders. The list is the first child of the order frame. Clicking
 * its first row starts the detail activity, and that intent is used to build the detail screen, so
 * the order id travels as the app passes it. For this paid order the detail's payment block must
 * be hidden.
 */
package com.dordenor.app.activity.mysotao.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.MD5;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the logged-in user's orders, their state, and the detail that offers payment only while unpaid. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class OrderActivityListTest {
    @BeforeClass
    public static void start() {
        TestApi.setUp();
    }

    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("13900310001");
        DordenorApplication.getInstance().setPassword(MD5.threeTimesMD5("123456"));
    }

    @Test
    public void myOrdersAreListedAndOpen() throws Exception {
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The list is taken from the frame's first child, where the activity adds it.
        ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(R.id.flyt_myorder)).getChildAt(0);
        // Subtracting footers leaves only data rows, so exactly one loaded order is required.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        assertEquals("[支付完成]", Screens.texts(list, R.id.tv_paystate).toString());
        assertEquals("[天府花园]", Screens.texts(list, R.id.tv_building).toString());

        // A click at position 0 with id 0 acts as a tap on the first row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("201603100000101", detail.getStringExtra("orderid"));
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        // The goods text is filled after the detail request returns, so its being non-empty shows
        // the detail has loaded.
        waitFor(() -> ((TextView) d.findViewById(R.id.orderdetail_goods_text)).getText().length() > 0);
        assertEquals("天府花园排号", ((TextView) d.findViewById(R.id.orderdetail_goods_text)).getText().toString());
        assertEquals("线上付款", ((TextView) d.findViewById(R.id.orderdetail_paymessage_payway_text)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.llyt_zhifu).getVisibility());
    }

    @Test
    public void anotherUsersOrdersStayHidden() throws Exception {
        DordenorApplication.getInstance().setUsername("orderbuyer");
        // This user's password is set as an already-hashed value rather than through
        // MD5.threeTimesMD5.
        DordenorApplication.getInstance().setPassword("e14fcd72fc01736928c70c08a0328de5");
        OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) a.findViewById(R.id.flyt_myorder)).getChildAt(0);
        // No footer means loading has ended, so the absent goods name below is not just a list
        // still loading.
        waitFor(() -> list.getAdapter() != null && list.getFooterViewsCount() == 0);
        assertEquals(false, Screens.texts(list, R.id.tv_goods).contains("天府花园排号"));
    }
}
