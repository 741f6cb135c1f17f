// Stand-in for the Allinpay payment plug-in com.allinpay.appayassistex.APPayAssistEx (billing). No payment
// is made here: startPay answers the activity's onActivityResult (request 1356, JSON in the "result" extra)
// with an unpaid result. Only a test's own setTestPaid(true) makes it answer "allinpay_pay_success".
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class APPayAssistEx {
    private static final int REQUEST_CODE = 1356;
    private static volatile boolean testPaid;

    /** For tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public static void startPay(final Activity activity, String payJson, String mode) {
        final Intent data = new Intent();
        try {
            JSONObject order = new JSONObject(payJson);
            JSONObject result = new JSONObject();
            result.put("allinpay_pay_res", testPaid ? "allinpay_pay_success" : "allinpay_pay_fail");
            result.put("payAmount", order.optString("orderAmount"));
            result.put("payTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
            result.put("payOrderId", order.optString("orderNo"));
            data.putExtra("result", result.toString());
        } catch (Exception e) {
            data.putExtra("result", "{\"allinpay_pay_res\":\"allinpay_pay_fail\"}");
        }
        // Unlike the plug-in, which opens its own payment screen, this stub posts the result
        // straight to the activity's onActivityResult, called by reflection because it is
        // protected.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
