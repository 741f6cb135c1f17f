/*
 * Runs the wallet flow against the stub server. It checks a share bill reached from the wallet's
 * share entry, then the bill screen's balance and rows. It then checks the safe-password dialog
 * that gates the move to the withdrawal screen, and finally the withdrawal of the chosen bills.
 * Each screen is built from the intent the previous screen started, so it gets the extras the app
 * itself passes. The server is kept class-wide so assertions can read back the rows the withdrawal
 * changed, and every test starts from the same login with the safe-password flag set.
 */
package com.dordenor.app.activity.mysotao.mywallet;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.Screens;
import com.dordenor.TestApi;
import com.dordenor.app.R;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.SpfHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: my shares' unwithdrawn bills, my bills and balance, and a withdrawal of the chosen bills behind the safe password. */
@RunWith(com.dordenor.AppTestRunner.class)
@Config(application = DordenorApplication.class)
public class MyBillActivityWalletTest {
    /**
     * Kept from setup so assertions can query the bills and withdrawals tables the app writes to.
     */
    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = TestApi.setUp();
    }

    @Before
    public void logIn() {
        DordenorApplication.getInstance().setUsername("13900310001");
        DordenorApplication.getInstance().setPassword(MD5.threeTimesMD5("123456"));
        // Stores the flag that the user has a safe password in the user_info preferences; the
        // dialog steps below rely on it.
        SpfHelper.setParam(DordenorApplication.getInstance(), "user_info", "havesafepsd", true);
    }

    /**
     * Acts on the most recently shown dialog, so it must be called right after the click that
     * opens the password dialog.
     */
    private static void enterSafePassword(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtv_input)).setText(password);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void billsAreWithdrawnBehindTheSafePassword() throws Exception {
        // 分享账单 opens on its checked tab, 未提现, with the share not yet withdrawn
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.ll_my_share).performClick();
        // The share screen is built from the intent that the wallet click started.
        BillShareActivity share = Robolectric.buildActivity(BillShareActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ListView shares = (ListView) share.findViewById(R.id.lv_draw);
        waitFor(() -> Screens.visibleTexts(shares).contains("分享天府花园赢50元"));

        MyBillActivity a = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        TextView balance = (TextView) a.findViewById(R.id.tv_bill_balance);
        // The balance is filled in asynchronously, so waiting for any text avoids asserting on the
        // empty initial view.
        waitFor(() -> balance.getText().length() > 0);
        // The displayed text is the failure message, and contains lets surrounding text around the
        // formatted figure pass.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("3,500.00"));
        ListView bills = (ListView) a.findViewById(R.id.lv_detail);
        assertEquals("[推荐奖励]", Screens.texts(bills, R.id.tv_prize).toString());
        assertEquals("[推荐客户：张女士(已到访)]", Screens.texts(bills, R.id.tv_mybill_pitch).toString());

        a.findViewById(R.id.tv_my_dialog).performClick();
        // A wrong password must show the error toast and start no activity. The dialog is reopened
        // before the right password is tried.
        enterSafePassword("654321");
        waitFor(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivity());
        a.findViewById(R.id.tv_my_dialog).performClick();
        enterSafePassword("123456");
        // peek leaves the intent queued, so the following get returns that same intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();

        MyBillActivity2 w = Robolectric.buildActivity(MyBillActivity2.class, next).setup().get();
        ListView withdrawable = (ListView) w.findViewById(R.id.lv_select);
        // Two rows in the type field means both seeded bills, ids 1 and 2, are present before they
        // are selected.
        waitFor(() -> withdrawable.getAdapter() != null && Screens.texts(withdrawable, R.id.tv_balance_type).size() == 2);
        // Each row is inflated afresh through getView with no convert view, and its select icon is
        // clicked, selecting positions 0 and 1.
        for (int i = 0; i < 2; i++) withdrawable.getAdapter().getView(i, null, withdrawable).findViewById(R.id.iv_select).performClick();
        w.findViewById(R.id.tv_my_dialog).performClick();
        enterSafePassword("123456");
        // The success view appearing in the latest dialog marks the withdrawal as done.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_succeed) != null);
        assertEquals(2, server.find("bBills", "id", "1").getIntValue("state"));
        assertEquals(2, server.find("bBills", "id", "2").getIntValue("state"));
        // The withdrawal covering both bills is the one whose ids field contains a comma, which a
        // single id would not. Its amount, 3500.0, matches the balance shown earlier.
        JSONObject withdrawal = server.rows("bWithdrawals").filter(x -> x.getString("ids").contains(",")).findFirst().get();
        assertEquals(3500.0, withdrawal.getDoubleValue("incomemoney"), 0.001);
    }

    @Test
    public void everyWithdrawableBillIsListedPageAfterPage() throws Exception {
        // Logs in as a user of its own, whose bills the loop then adds straight into the stub
        // server's table.
        TestApi.formLogIn("billuser");
        // Adds three bills, billuser1 to billuser3, each worth 100 and in state 1. They are
        // inserted before the screen opens, so its first request already sees them.
        for (int i = 1; i <= 3; i++)
            server.db.getJSONArray("bBills").add(JSONObject.parseObject("{\"id\":\"billuser" + i + "\",\"username\":\"billuser\",\"cname\":\"客户" + i
                    + "\",\"incomemoney\":100,\"incometime\":\"2016-03-0" + i + " 10:00:00\",\"incometype\":\"1\",\"ctype\":2,\"business\":\"1\",\"state\":1}"));
        MyBillActivity2 w = Robolectric.buildActivity(MyBillActivity2.class).setup().get();
        ListView withdrawable = (ListView) w.findViewById(R.id.lv_select);
        // Three rows and no footer means the list kept loading until every bill was shown,
        // whatever page size the screen uses.
        waitFor(() -> withdrawable.getFooterViewsCount() == 0 && Screens.texts(withdrawable, R.id.tv_balance_type).size() == 3);
    }
}
