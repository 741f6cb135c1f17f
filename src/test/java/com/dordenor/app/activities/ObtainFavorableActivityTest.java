/*
 * Covers sign-ups for a discount activity, checked through the stub server's registrations table
 * by phone. A logged-out guest opens activity 3's detail page, taps its button and follows the
 * started intent into the form. The form must refuse to send until the licence is accepted and an
 * SMS code is typed. The code is read from the server's sent messages, and the stored row has
 * userID 0. For a logged-in user, their own phone is filled in and needs no code, while typing
 * another phone shows the code field.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static com.dordenor.Screens.type;
import static com.dordenor.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a discount activity: from its detail page, with the SMS code for a guest. */
@RunWith(com.dordenor.AppTestRunner.class)
public class ObtainFavorableActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    static JSONObject registration(String phone) {
        // This looks up the stored sign-up in the server's registrations table by its cellphone.
        return TestApi.row("registrations", "cellphone", phone);
    }

    @Test
    public void aGuestSignsUpFromTheDetailPageWithTheSmsCode() throws Exception {
        DataUtil.logoutClear();
        Intent detail = new Intent().putExtra(FavorableDetailActivity.ACTIVITY_ID_KEY, "3");
        FavorableDetailActivity page = Robolectric.buildActivity(FavorableDetailActivity.class, detail).setup().get();
        // The title text filling in shows that the activity's details have loaded, so the button
        // is tapped only after that.
        waitFor(() -> ((TextView) page.findViewById(R.id.activityTitle)).getText().length() > 0);
        Screens.click(page.findViewById(R.id.favorable_button));
        Intent next = shadowOf(page).getNextStartedActivity();
        // The detail page passes the form a CouponBasicInfo with the same activity ID.
        assertEquals(3, ((CouponBasicInfo) next.getSerializableExtra(ObtainFavorableActivity.PARAM_COUPON_BASIC_INFO)).getActivityID());

        ObtainFavorableActivity form = Robolectric.buildActivity(ObtainFavorableActivity.class, next).setup().get();
        String phone = TestApi.phone();
        type(form, R.id.call_phone_edit, phone);
        type(form, R.id.edtv_name, "王小二");
        Screens.click(form.findViewById(R.id.obtain_favorable_sub_button));
        // This is checked with no wait, because the licence rule fires before any request is made.
        assertEquals(form.getString(R.string.oc_license_not_accept), ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.of_license)).setChecked(true);
        Screens.click(form.findViewById(R.id.obtain_favorable_sub_button));
        // Once the licence is accepted, a guest's next missing piece is the SMS code.
        assertEquals("请输入您收到的验证码", ShadowToast.getTextOfLatestToast());

        Screens.click(form.findViewById(R.id.btn_getcode));
        // The code exists only after the send request reaches the server, so the test waits for it
        // before typing it.
        waitFor(() -> TestApi.sms(phone) != null);
        type(form, R.id.edtv_code, TestApi.sms(phone));
        Screens.click(form.findViewById(R.id.obtain_favorable_sub_button));
        // The sign-up goes through a dialog that must be confirmed; afterwards the latest dialog
        // carries the success hint.
        Screens.confirmDialog();
        assertEquals("报名成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)).getText().toString());
        JSONObject stored = registration(phone);
        assertEquals("王小二", stored.getString("customerName"));
        assertEquals(3, stored.getIntValue("activityID"));
        // A guest's sign-up is stored with userID 0.
        assertEquals(0, stored.getIntValue("userID"));
    }

    @Test
    public void aUsersOwnValidatedPhoneNeedsNoCodeButAnotherPhoneDoes() throws Exception {
        LoginUser user = TestApi.register();
        CouponBasicInfo info = new CouponBasicInfo();
        info.setActivityID(4);
        info.setEstateID(102);
        Intent intent = new Intent().putExtra(ObtainFavorableActivity.PARAM_COUPON_BASIC_INFO, info);
        ObtainFavorableActivity form = Robolectric.buildActivity(ObtainFavorableActivity.class, intent).setup().get();
        // The form starts with the user's own phone already typed, and for that phone the code
        // field stays hidden.
        assertEquals(user.getCellphone(), ((EditText) form.findViewById(R.id.call_phone_edit)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.smsCodeFrameLayout).getVisibility());

        type(form, R.id.call_phone_edit, TestApi.phone());
        // Any other number shows the code field; typing the user's own number back lets the submit
        // go through without a code.
        assertEquals(View.VISIBLE, form.findViewById(R.id.smsCodeFrameLayout).getVisibility());
        type(form, R.id.call_phone_edit, user.getCellphone());
        type(form, R.id.edtv_name, "李四");
        ((CheckBox) form.findViewById(R.id.of_license)).setChecked(true);
        Screens.click(form.findViewById(R.id.obtain_favorable_sub_button));
        Screens.confirmDialog();
        // The stored row carries the user's ID rather than 0.
        assertEquals(user.getUserID(), registration(user.getCellphone()).getIntValue("userID"));
    }
}
