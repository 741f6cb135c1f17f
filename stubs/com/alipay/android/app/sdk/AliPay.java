// Stand-in for the legacy Alipay SDK com.alipay.android.app.sdk.AliPay (billing). No payment is made here:
// pay() answers the SDK's "cancelled by the user" result. Only a test's own setTestPaid(true) makes it
// answer paid (status 9000, the order echoed as the result).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
    private static volatile boolean testPaid;

    public AliPay(Activity activity, Handler handler) {
    }

    /** For tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Answers at once here, where Alipay's SDK opens its payment screen first.
     */
    public String pay(String orderInfo) {
        if (testPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
