/*
 * Covers the coupon flow in two steps. The detail screen loads a coupon from the stub, and its buy
 * button hands an intent to BuyDiscountActivity. The submit helper then fills that form, pays, and
 * returns the order id passed to the pay screen, which is used to look up the stored order. The
 * other tests open the form directly with a hand-built coupon. They check the local ID-number
 * check and a server-side refusal once a coupon has been bought.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.CouPonDet;
import com.dordenor.app.activity.pay.OnlinePayActivity;
import com.dordenor.app.application.DordenorApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.text;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A coupon's detail, and buying it: the server stores an unpaid coupon order and the pay screen opens. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class DiscountDetailActivityBuyTest {
    @BeforeClass
    public static void setUp() {
        StubServer.start();
    }

    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("dealbuyer");
        DordenorApplication.getInstance().setPassword("5f933566e6a228758725650790720349");
    }

    @Test
    public void showsTheCouponAndBuysIt() throws Exception {
        DiscountDetailActivity d = Robolectric.buildActivity(DiscountDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        // The fields fill asynchronously, so the test waits for a non-empty name before asserting
        // any of the texts.
        waitFor(() -> text(d, R.id.discount_detail_name).length() > 0);
        assertEquals("天府花园购房优惠券", text(d, R.id.discount_detail_name));
        assertEquals("2016-03-01至2030-12-31", text(d, R.id.discount_detail_syqx));
        assertEquals("抵现金", text(d, R.id.discount_detail_dfk));
        assertEquals("30000元", text(d, R.id.discount_detail_dfktext));

        d.findViewById(R.id.discount_detail_buy).performClick();
        // This intent starts the order form, and it is passed straight to submit so the form gets
        // exactly the coupon the detail screen chose.
        Intent order = shadowOf(d).getNextStartedActivity();
        // StubServer.start() is called again to reach the stub, and the order is looked up by the
        // id that submit read from the pay-screen intent.
        JSONObject stored = StubServer.start().find("orders", "orderid", submit(order, "510101199001011234"));
        assertEquals("dealbuyer", stored.getString("username"));
        assertEquals("1", stored.getString("fid"));
        // A paystate of 0 marks the order as stored but not yet paid.
        assertEquals(0, stored.getIntValue("paystate"));
    }

    @Test
    public void anIdCardNumberNeeds18Characters() throws Exception {
        // The ID number here has 17 characters, one short of the 18 required.
        BuyDiscountActivity b = form(coupon("1"), "51010119900101123");
        // There is no wait, so the length check must run on the device before any request; no pay
        // screen may be started.
        b.findViewById(R.id.buy_discount_pay).performClick();
        assertEquals("身份证输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void aSoldOutCouponCannotBeBought() throws Exception {
        // The first purchase of coupon 2 must succeed, because submit asserts that the pay screen
        // opens. Only the second attempt is expected to be refused.
        submit(coupon("2"), "510101199001011234");
        BuyDiscountActivity b = form(coupon("2"), "510101199001011234");
        b.findViewById(R.id.buy_discount_pay).performClick();
        // The sold-out refusal comes from the server, so the test polls for the toast instead of
        // reading it right after the click.
        waitFor(() -> "优惠券已售完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /**
     * Builds the form's input without the detail screen. Only the id, title and a price of 100 are
     * set, and the coupon is passed as a serializable extra under the key the form reads.
     */
    private static Intent coupon(String id) {
        CouPonDet c = new CouPonDet();
        c.setId(id);
        c.setTitle("优惠券" + id);
        c.setPrice(100);
        return new Intent().putExtra("coupanDets", c);
    }

    /**
     * Fills every field the form needs and ticks the rules box, but does not submit. The ID number
     * is a parameter so each test can pick a valid or invalid one.
     */
    private static BuyDiscountActivity form(Intent intent, String idnumber) {
        BuyDiscountActivity b = Robolectric.buildActivity(BuyDiscountActivity.class, intent).setup().get();
        ((EditText) b.findViewById(R.id.buy_discount_name_edit)).setText("王五");
        ((EditText) b.findViewById(R.id.buy_discount_id_edit)).setText(idnumber);
        ((EditText) b.findViewById(R.id.buy_discount_phonenum_edit)).setText("13900220001");
        ((CheckBox) b.findViewById(R.id.cb_rule)).setChecked(true);
        return b;
    }

    /** Fills the buyer's form and pays: answers the order id handed to the pay screen. */
    private static String submit(Intent intent, String idnumber) throws Exception {
        BuyDiscountActivity b = form(intent, idnumber);
        b.findViewById(R.id.buy_discount_pay).performClick();
        // The form finishes only after the server has accepted the order, so the pay intent can be
        // read only after this wait.
        waitFor(() -> b.isFinishing());
        Intent pay = shadowOf(b).getNextStartedActivity();
        assertEquals(OnlinePayActivity.class.getName(), pay.getComponent().getClassName());
        // An ordertype of 3 is what the pay screen receives for a coupon order; the default of 0
        // would mean the extra was missing.
        assertEquals(3, pay.getIntExtra("ordertype", 0));
        return pay.getStringExtra("orderid");
    }
}
