/*
 * Tests cancelling an order through the order list, the order detail screen and the cancel
 * endpoint, against StubServer, which is started once for the class and holds the orders. Each
 * test registers a fresh user and places one order through orderCoupon, so no test sees another's
 * orders. The first test taps the list row to reach the detail screen and cancels there. The
 * second cancels through the API while the list is open and checks that a pull-down drops the
 * stale row. The third cancels twice through the API, then opens the detail from an intent it
 * builds itself.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.MyOrderInfo;
import com.dordenor.lib.model.LoginUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling an unpaid order from my orders. */
@RunWith(com.dordenor.AppTestRunner.class)
public class OrderDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Places an order for the user through ORDER_COUPONS, with the user's ID inside the serial
     * number so every user's serial differs, then returns the new order's ID by reading it back
     * through OrderCouponActivityTest.order.
     */
    private static int orderCoupon(LoginUser user) throws Exception {
        TestApi.call(HttpConfig.ORDER_COUPONS, TestApi.map("SerialNumber", "coupon-" + user.getUserID(), "EstateID", 101, "ActivityID", 3,
                "BuyerName", "孙八", "Cellphone", user.getCellphone(), "IDNumber", "510104900101123", "UserID", user.getUserID()));
        return OrderCouponActivityTest.order(user.getUserID()).getIntValue("orderID");
    }

    /**
     * Takes the pager's first child as the unpaid tab, which holds only while page 0 is the first
     * child the pager added.
     */
    private static View unpaidTab(MyOrderActivity mine) {
        return ((ViewPager) mine.findViewById(R.id.pager)).getChildAt(0);
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        LoginUser user = TestApi.register();
        orderCoupon(user);
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = (ListView) unpaidTab(mine).findViewById(R.id.orderList);
        // The adapter is a HeaderViewListAdapter, so the count comes from the wrapped adapter to
        // leave header rows out; a count of 1 means the new order has loaded.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Position 1 is clicked because the wrapped count is 1 and position 0 of the
        // header-wrapped list is the header. The click only records the started intent, which is
        // checked next and then launched by hand.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the exact intent the list fired, so it gets whatever
        // extras the list put in.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.OrderStatusDescription);
        // The status text is empty until the detail answer arrives, so any text at all marks the
        // load.
        waitFor(() -> status.getText().length() > 0);
        assertEquals("未支付", status.getText().toString());
        // The orders_play button shows for an unpaid order; the third test checks it is GONE once
        // the order is cancelled.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orders_play).getVisibility());
        Screens.click(detail.findViewById(R.id.orders_cancel));
        Screens.confirmDialog();
        // Cancelling closes the screen with RESULT_OK, and the server then holds orderStatus 2 for
        // the order.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(2, OrderCouponActivityTest.order(user.getUserID()).getIntValue("orderStatus"));
    }

    @Test
    public void aPullAfterTheLastUnpaidOrderWasCancelledEmptiesTheList() throws Exception {
        LoginUser user = TestApi.register();
        int id = orderCoupon(user);
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = (ListView) unpaidTab(mine).findViewById(R.id.orderList);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // Cancels on the server only, so the open list still shows the row until it is refreshed.
        TestApi.call(HttpConfig.ORDERS_CANCEL, TestApi.map("OrderId", id, "OrderType", 0));

        // A down at y=10, a move to y=400 and an up at y=400, all at x=100, make a 390-pixel
        // downward drag on the list, used here as the pull that refreshes it.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        // The empty view turning visible shows the refreshed answer was applied; the count check
        // then proves no stale row stayed behind.
        waitFor(() -> unpaidTab(mine).findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void aCancelledOrderLeavesTheUnpaidTabAndCanBeNeitherPaidNorCancelledAgain() throws Exception {
        LoginUser user = TestApi.register();
        int id = orderCoupon(user);
        TestApi.call(HttpConfig.ORDERS_CANCEL, TestApi.map("OrderId", id, "OrderType", 0));
        // TestApi.call returns the error object instead of throwing, so the refused second cancel
        // is checked through the VolleyError's message.
        Object again = TestApi.call(HttpConfig.ORDERS_CANCEL, TestApi.map("OrderId", id, "OrderType", 0));
        assertEquals("该订单不能取消", ((VolleyError) again).getMessage());

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> unpaidTab(mine).findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        // OrderInfo is an inner class and needs an enclosing MyOrderInfo. Only the order ID is
        // set, so the status and the hidden buttons must come from the server's answer, not from
        // the extra.
        MyOrderInfo.OrderInfo info = new MyOrderInfo().new OrderInfo();
        info.setOrderID(String.valueOf(id));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra(OrderDetailActivity.ORDER_KEY, info)).setup().get();
        TextView status = (TextView) detail.findViewById(R.id.OrderStatusDescription);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("已取消", status.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.orders_play).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.orders_cancel).getVisibility());
    }
}
