/*
 * Follows a coupon order across four screens against the stub server: the sign-up form, the order
 * form, the pay screen and my orders. Each step builds the next screen from the intent the
 * previous one started, so the CouponBasicInfo filled in here travels through all of them. The
 * payment fails, so the order must keep orderStatus 0 and its list row must still show the pay
 * button. A second test checks that an ID number is refused in the order form before any order is
 * written.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.model.CouponBasicInfo;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a coupon after signing up; the Allinpay stand-in answers unpaid, so the order stays unpaid in my orders. */
@RunWith(com.dordenor.AppTestRunner.class)
public class OrderCouponActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * This returns the user's row in the server's orders table, or null when none was written.
     */
    static JSONObject order(int userID) {
        return TestApi.row("orders", "userID", userID);
    }

    @Test
    public void anOrderedCouponStaysUnpaidInMyOrders() throws Exception {
        LoginUser user = TestApi.register();
        CouponBasicInfo info = new CouponBasicInfo();
        info.setActivityID(3);
        info.setEstateID(101);
        info.setEstateName("天府花园");
        info.setCouponsTitle("交2万抵5万");
        info.setOrderAmount(20000);
        // The registered user's own phone is prefilled and needs no SMS code, so only the name and
        // licence are filled.
        ObtainFavorableActivity form = Robolectric.buildActivity(ObtainFavorableActivity.class,
                new Intent().putExtra(ObtainFavorableActivity.PARAM_COUPON_BASIC_INFO, info)).setup().get();
        ((EditText) form.findViewById(R.id.edtv_name)).setText("赵六");
        ((CheckBox) form.findViewById(R.id.of_license)).setChecked(true);
        Screens.click(form.findViewById(R.id.obtain_favorable_sub_button));
        Screens.confirmDialog();
        // Confirming the sign-up starts the order screen as the next step.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(OrderCouponActivity.class.getName(), next.getComponent().getClassName());

        OrderCouponActivity order = Robolectric.buildActivity(OrderCouponActivity.class, next).setup().get();
        // The name typed on the sign-up form is carried into the order form.
        assertEquals("赵六", ((EditText) order.findViewById(R.id.oc_name)).getText().toString());
        ((EditText) order.findViewById(R.id.oc_citizen_id_num)).setText("510104900101123");
        ((CheckBox) order.findViewById(R.id.oc_license)).setChecked(true);
        Screens.click(order.findViewById(R.id.oc_buy));
        // The order screen starts the pay screen only after the server answers; peek leaves that
        // intent queued for the get on the next line.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        JSONObject stored = order(user.getUserID());
        // A new order is stored with orderStatus 0 and the 20000 amount set on info.
        assertEquals(0, stored.getIntValue("orderStatus"));
        assertEquals(20000, stored.getIntValue("orderAmount"));

        OrderCouponPayActivity payScreen = Robolectric.buildActivity(OrderCouponPayActivity.class, pay).setup().get();
        // The pay button is tapped only after the pay screen has stored its payment info.
        waitFor(() -> DataUtil.getPaymentInfo() != null);
        Screens.click(payScreen.findViewById(R.id.ocp_buy));
        waitFor(() -> payScreen.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment the status is still 0.
        assertEquals(0, order(user.getUserID()).getIntValue("orderStatus"));

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ViewPager pager = (ViewPager) mine.findViewById(R.id.pager);
        // My orders opens on its first page, and that page's list is the one read.
        assertEquals(0, pager.getCurrentItem());
        ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.orderList);
        // The count comes from the wrapped adapter, so header rows are not counted; it reaches 1
        // once the list has loaded.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 1);
        View row = rows.getView(0, null, list);
        assertEquals("交2万抵5万", ((TextView) row.findViewById(R.id.orderDescription)).getText().toString());
        // An unpaid order keeps its pay button visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_defray_btn).getVisibility());
    }

    @Test
    public void anInvalidIdNumberIsRefusedBeforeOrdering() throws Exception {
        LoginUser user = TestApi.register();
        CouponBasicInfo info = new CouponBasicInfo();
        info.setActivityID(3);
        info.setEstateID(101);
        info.setCustomerName("钱七");
        info.setCallName(user.getCellphone());
        // This screen is built straight from info, skipping the sign-up form, with the user's
        // phone as the call name.
        OrderCouponActivity order = Robolectric.buildActivity(OrderCouponActivity.class,
                new Intent().putExtra(OrderCouponActivity.PARAM_COUPON_BASIC_INFO, info)).setup().get();
        ((EditText) order.findViewById(R.id.oc_citizen_id_num)).setText("510104199001011231");
        ((CheckBox) order.findViewById(R.id.oc_license)).setChecked(true);
        Screens.click(order.findViewById(R.id.oc_buy));
        // This is checked with no wait, because the ID number is refused before any request is
        // made.
        assertEquals(order.getString(R.string.oc_invalid_citizen_id_num), ShadowToast.getTextOfLatestToast());
        // No order row exists for the user, so nothing was sent.
        assertEquals(null, order(user.getUserID()));
    }
}
