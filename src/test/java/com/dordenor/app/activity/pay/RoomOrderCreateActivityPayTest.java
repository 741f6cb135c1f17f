/*
 * Takes a room from its detail page through the order form to the payment screens, and checks what
 * the server stores along the way. form opens the room page and returns the intent its buy button
 * starts. submit builds the order form from that intent, records the coupon, promotion and room
 * texts into static fields, fills in the buyer and submits with the chosen pay type. It returns
 * the intent of the next screen. The tests share one stub server, so rooms marked status 2 are put
 * back to 1 after the class, and the payment result switch is reset after each test.
 */
package com.dordenor.app.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.sdk.AliPay;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.PickHousebyDongActivity;
import com.dordenor.app.activity.home.newhouse.RoomDetailsActivity;
import com.dordenor.app.application.DordenorApplication;

import org.junit.After;
import org.junit.AfterClass;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Buying a room: the order form stores an unpaid order, and paying it through the Alipay stand-in leaves it unpaid. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class RoomOrderCreateActivityPayTest {
    /**
     * Shared across tests and read in the class teardown to reset room status.
     */
    private static StubServer server;
    /**
     * Set by submit and read by the tests. shown joins the coupon and promotion texts with a
     * slash, and place joins building, unit, floor, room number and area.
     */
    private static String shown, place;

    @BeforeClass
    public static void setUp() {
        server = StubServer.start();
    }

    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("orderbuyer");
        DordenorApplication.getInstance().setPassword("e14fcd72fc01736928c70c08a0328de5");
    }

    @After
    public void unpaid() {
        // Resets the payment switch so a value set inside one test cannot carry into the next.
        AliPay.setTestPaid(false);
    }

    /** The rooms bought here are for sale again for the other tests. */
    @AfterClass
    public static void forSaleAgain() {
        // Walks every room of estate 101 through its buildings and units, and puts each room in
        // status 2 back to status 1.
        for (Object b : server.find("estates", "estateID", 101).getJSONArray("buildings"))
            for (Object u : ((JSONObject) b).getJSONArray("units"))
                for (Object x : ((JSONObject) u).getJSONArray("rooms"))
                    if (((JSONObject) x).getIntValue("status") == 2) ((JSONObject) x).put("status", 1);
    }

    /** The order form as the page of a room on sale (state 0, as NewRoomAdapter gives it) opens it with 立即购买. */
    private static Intent form(String roomId) throws Exception {
        // The room id goes in as the id extra, and the page loads the room's details
        // asynchronously.
        RoomDetailsActivity room = Robolectric.buildActivity(RoomDetailsActivity.class, new Intent().putExtra("id", roomId).putExtra("state", 0)).setup().get();
        TextView area = (TextView) room.findViewById(R.id.tv_area);
        // The area label starting with its caption shows that the details have arrived, so the buy
        // click acts on a loaded room.
        waitFor(() -> area.getText().toString().startsWith("建筑面积"));
        room.findViewById(R.id.tv_buy).performClick();
        return shadowOf(room).getNextStartedActivity();
    }

    /** Fills the form, picks the pay type, submits; answers the screen that opens next. */
    private static Intent submit(String roomId, int payButton) throws Exception {
        RoomOrderCreateActivity a = Robolectric.buildActivity(RoomOrderCreateActivity.class, form(roomId)).setup().get();
        TextView coupon = (TextView) a.findViewById(R.id.tv_coupon), group = (TextView) a.findViewById(R.id.tv_activity);
        // The coupon view turns visible and the promotion text fills only after the form's data
        // loads, so reading them earlier would give empty text.
        waitFor(() -> coupon.getVisibility() == View.VISIBLE && group.getText().length() > 0);
        // For example, an order with no coupon gives 无 followed by a slash and the promotion text,
        // as the second test expects.
        shown = coupon.getText() + "/" + group.getText();
        // The parts are joined with no separator except a space before the area, giving for
        // instance 1栋1单元2层202号 65.6㎡.
        place = text(a, R.id.tv_dong) + text(a, R.id.tv_danyuan) + text(a, R.id.tv_ceng) + text(a, R.id.tv_roomnum) + " " + text(a, R.id.tv_tarea);
        ((TextView) a.findViewById(R.id.edtv_purchaser)).setText("王看房");
        ((TextView) a.findViewById(R.id.edtv_idnumber)).setText("510101199001011234");
        ((TextView) a.findViewById(R.id.edtv_purchaserphone)).setText("13900030001");
        ((TextView) a.findViewById(R.id.edtv_purchaseraddress)).setText("成都高新区");
        // Ticks the rules checkbox, then picks the pay type passed in, then sends the form.
        a.findViewById(R.id.cb_rule).performClick();
        a.findViewById(payButton).performClick();
        a.findViewById(R.id.tv_btnnext).performClick();
        // Submission is asynchronous. peek waits without consuming the intent, which get then
        // returns.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static JSONObject order(String id) {
        return server.find("orders", "orderid", id);
    }

    @Test
    public void anOrderPaidThroughTheStandInStaysUnpaid() throws Exception {
        // Room 101010202 with online payment must lead to the online pay screen.
        Intent pay = submit("101010202", R.id.rb_onlinepay);
        assertEquals(OnlinePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("天府花园购房优惠券/天府花园团购立减2万", shown);
        assertEquals("1栋1单元2层202号 65.6㎡", place);
        // The order id is taken from the pay intent, which ties the screen to the stored row.
        JSONObject stored = order(pay.getStringExtra("orderid"));
        assertEquals(0, stored.getIntValue("paystate"));
        assertEquals(954000.0, stored.getDoubleValue("totalprice"), 0.001);
        assertEquals("王看房", stored.getString("name"));

        // Runs the pay screen twice on the same intent, first with the payment switch off and then
        // on, building a fresh activity each pass.
        for (boolean testPaid : new boolean[]{false, true}) {
            AliPay.setTestPaid(testPaid);
            OnlinePayActivity a = Robolectric.buildActivity(OnlinePayActivity.class, pay).setup().get();
            waitFor(() -> ((TextView) a.findViewById(R.id.tv_goods)).getText().length() > 0);
            assertEquals("王看房", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
            a.findViewById(R.id.cb_paytype).performClick();
            a.findViewById(R.id.tv_topay).performClick();
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent result = shadowOf(a).getNextStartedActivity();
            // The default passed here is true, so reading false means the pay screen set the extra
            // to false in both passes.
            assertFalse(result.getBooleanExtra("issuccess", true));
            // The toast carries the result text with its code in brackets: 9000 with the switch
            // on, 6001 with it off.
            assertEquals(testPaid ? "支付成功(9000)" : "操作已经取消(6001)", ShadowToast.getTextOfLatestToast());
            OnlinePayResultActivity r = Robolectric.buildActivity(OnlinePayResultActivity.class, result).setup().get();
            assertEquals("在线支付失败，请重新支付！", ((TextView) r.findViewById(R.id.tv_toast)).getText().toString());
            assertEquals(View.VISIBLE, r.findViewById(R.id.tv_repay).getVisibility());
        }
        // Read back from the server after both passes, independent of what the screens showed.
        assertEquals(0, order(pay.getStringExtra("orderid")).getIntValue("paystate"));
    }

    @Test
    public void aRoomAlreadyTakenLeadsToTheFailureScreen() throws Exception {
        // Switches to another username for this test while keeping the password set in logIn.
        DordenorApplication.getInstance().setUsername("orderbuyer2");
        // Room 101010101 with payment at the sales office leads to the line pay screen on the
        // first submit.
        Intent line = submit("101010101", R.id.rb_linepay);
        assertEquals(LinePayActivity.class.getName(), line.getComponent().getClassName());
        LinePayActivity a = Robolectric.buildActivity(LinePayActivity.class, line).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_saleaddress)).getText().length() > 0);
        assertEquals("售楼处地址：高新区天府大道100号天府花园售楼部", ((TextView) a.findViewById(R.id.tv_saleaddress)).getText().toString());
        assertEquals("您的房源认购成功", ((TextView) a.findViewById(R.id.tv_toast1)).getText().toString());
        // 无 fills the coupon slot for this order, unlike the online-pay order's coupon.
        assertEquals("无/天府花园团购立减2万", shown);

        // Submitting the same room again, now taken by the first order, leads to the failure
        // screen instead.
        Intent failed = submit("101010101", R.id.rb_linepay);
        assertEquals(RoomOrderFailureActivity.class.getName(), failed.getComponent().getClassName());
        // 重新选房: the building's house types again, and the rooms of one by floor
        RoomOrderFailureActivity f = Robolectric.buildActivity(RoomOrderFailureActivity.class, failed).setup().get();
        f.findViewById(R.id.order_failure_btn).performClick();
        // The house picker is built from the intent that the failure button started.
        PickHousebyDongActivity pick = Robolectric.buildActivity(PickHousebyDongActivity.class, shadowOf(f).getNextStartedActivity()).setup().get();
        RadioGroup types = (RadioGroup) pick.findViewById(R.id.rg_huxing);
        // Waiting for more than two children gives the house types time to load into the group.
        waitFor(() -> types.getChildCount() > 2);
        assertEquals("天府花园", ((TextView) pick.findViewById(R.id.tv_pagetitle)).getText().toString());
        // 全部户型 (checked first): every room of the unit, two a floor; A户型: its one a floor
        ListView rooms = (ListView) pick.findViewById(R.id.roomlist);
        // Two floor rows are expected for all types, and the first holds two rooms.
        waitFor(() -> rooms.getAdapter().getCount() == 2);
        assertEquals(2, ((AdapterView<?>) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.nsgv_fangjian)).getAdapter().getCount());
        ((RadioButton) types.findViewById(1)).setChecked(true);
        waitFor(() -> rooms.getAdapter().getCount() > 0);
        assertEquals("1层", ((TextView) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.tv_ceng)).getText().toString());
        assertEquals(1, ((AdapterView<?>) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.nsgv_fangjian)).getAdapter().getCount());
    }
}
