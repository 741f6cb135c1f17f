/*
 * Shows a created coupon order and pays for it through the APPayAssistEx payment plugin, then
 * handles the plugin's result. onCreate reads the order from the intent, fills in name and price,
 * and attaches a pay listener. That listener builds a PayExEntity from the stored payment
 * configuration plus the order before starting the plugin. onActivityResult parses the plugin's
 * JSON result, and on success it finishes, opening MyOrderActivity first unless
 * PARAM_IS_FROM_ORDER was set.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.allinpay.appayassistex.APPayAssistEx;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.model.CouponOrderInfo;
import com.dordenor.app.utils.PayUtil;
import com.dordenor.lib.model.AllInPay;
import com.dordenor.lib.model.PayUrl;
import com.dordenor.lib.model.PaymentInfo;
import com.dordenor.lib.payex.PaaCreator;
import com.dordenor.lib.payex.model.PayExEntity;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

import org.json.JSONException;

public class OrderCouponPayActivity extends BaseActivity {

    public static final String PARAM_ORDER_COUPON_INFO = "PARAM_ORDER_COUPON_INFO";
    public static final String PARAM_IS_FROM_ORDER = "PARAM_IS_FROM_ORDER";
    
    /**
     * True when the caller set PARAM_IS_FROM_ORDER; a successful payment then just closes this
     * screen without opening MyOrderActivity.
     */
    private boolean isFromOrder;

    @InjectView(R.id.ocp_product_name)
    TextView mProductNameTv;
    @InjectView(R.id.ocp_product_price)
    TextView mProductPriceTv;
    @InjectView(R.id.ocp_buy)
    TextView mPayBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon_pay, true, true);
        
        isFromOrder = getIntent().getBooleanExtra(PARAM_IS_FROM_ORDER, false);

        // The order extra must be present, since its title and amount are read at once and
        // captured by the pay listener.
        final CouponOrderInfo orderInfo = (CouponOrderInfo) getIntent()
                .getSerializableExtra(PARAM_ORDER_COUPON_INFO);

        mProductNameTv.setText(orderInfo.getCouponsTitle());
        mProductPriceTv.setText(orderInfo.getOrderAmount() + "");

        mPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PaymentInfo paymentInfo = DataUtil.getPaymentInfo();
                // Without payment configuration, or without its allinpay or coupons part, tapping
                // pay silently does nothing.
                if (paymentInfo == null || paymentInfo.getAllinpay() == null
                        || paymentInfo.getCoupons() == null) {
                    return;
                }
                AllInPay allInPay = paymentInfo.getAllinpay();
                PayUrl couponsUrl = paymentInfo.getCoupons();

                PayExEntity payExEntity = new PayExEntity();
                payExEntity.setInputCharset(allInPay.getInputCharset());
                payExEntity.setKey(PayUtil.PAY_KEY); // 支付密钥
                payExEntity.setMerchantId(PayUtil.MECHANT_NO); // 商户号
                // The amount is sent in hundredths as text: 19.99 becomes 1999. Math.round absorbs
                // floating-point error such as 1998.9999.
                payExEntity.setOrderAmount(Math.round(orderInfo.getOrderAmount() * 100.0) + "");
                payExEntity.setOrderCurrency("0"); // 固定值
                payExEntity.setOrderDatetime(DateUtil.formatStandardDateStr(orderInfo.getOrderDate(), "yyyyMMddHHmmss")); // 下单时间
                payExEntity.setOrderNo(orderInfo.getCouponsOrderID() + ""); // 订单号
                payExEntity.setPayType("27");

                String productName = "搜淘";
                if (!StringUtil.isEmpty(orderInfo.getCouponsTitle())) {
                    // Spaces and every character in the listed punctuation set are stripped, so
                    // "Gift (A) 50%" becomes "GiftA50". An empty title keeps the fixed default
                    // name.
                    productName = orderInfo.getCouponsTitle().trim().replace(" ", "").replaceAll("[()?:!,;{}%*@&=+$#]+", "");
                }
                payExEntity.setProductName(productName); // 商品名称
                payExEntity.setReceiveUrl(couponsUrl.getReceiveUrl()); // 支付结果反馈地址
                payExEntity.setSignType(allInPay.getSignType()); // 签名加密方式
                payExEntity.setVersion(allInPay.getVersion());

                final JSONObject mJson = PaaCreator.randomPaa(payExEntity);

                APPayAssistEx.startPay(OrderCouponPayActivity.this,
                        mJson.toString(), PayUtil.PAY_MODE);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1356: 支付插件返回的请求码
        if (1356 == requestCode && null != data) {
            // Stays null if the result JSON can't be parsed or lacks allinpay_pay_res, and that
            // case is reported as a failed payment.
            String resultUrl = null;
            try {
                org.json.JSONObject resultJson = new org.json.JSONObject(data.getExtras()
                        .getString("result"));
                resultUrl = resultJson.getString("allinpay_pay_res");
                resultJson.getString("payAmount");
                resultJson.getString("payTime");
                resultJson.getString("payOrderId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (resultUrl != null && resultUrl.equals("allinpay_pay_success")) {
                ToastUtil.show(this, getString(R.string.pay_success));
                if (!isFromOrder) {
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                ToastUtil.show(this, getString(R.string.pay_failed));
            }
        }

        // Always forwarded to the base class, for plugin results and every other request code
        // alike.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
