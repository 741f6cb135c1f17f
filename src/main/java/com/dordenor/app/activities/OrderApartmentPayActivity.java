/*
 * Shows an order's description and amount, then offers either online payment through the Allinpay
 * assistant or an offline hint with the sales office address, chosen by the pay-type extra.
 * `isFromOrder` decides which amount is charged and whether a successful payment leads on to the
 * order list. The pay button builds a payment entity from stored payment settings and the order,
 * and starts the assistant. `onActivityResult` reads the assistant's result and finishes the
 * screen on success.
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

public class OrderApartmentPayActivity extends BaseActivity {

	/**
	 * Intent extra keys. The order info is read without a null check, so callers must always
	 * supply it.
	 */
	public static final String PARAM_ORDER_APARTMENT_INFO = "PARAM_ORDER_APARTMENT_INFO";
	public static final String PARAM_PAY_TYPE = "PARAM_PAY_TYPE";
	public static final String PARAM_IS_FROM_ORDER = "PARAM_IS_FROM_ORDER";

	@InjectView(R.id.oap_product_name)
	TextView mProductNameTv;
	@InjectView(R.id.oap_product_price)
	TextView mProductPriceTv;

	@InjectView(R.id.oap_choose_offline_pay)
	View mOfflinePayView;

	@InjectView(R.id.oap_choose_online_pay)
	View mOnlinePayView;

	@InjectView(R.id.oap_buy)
	TextView mPayBtn;

	@InjectView(R.id.oap_offline_pay_hint)
	TextView mOfflinePayHint;

	@InjectView(R.id.oap_offline_address)
	TextView mOfflinePayTextView;

	/**
	 * Also read in `onActivityResult` to decide whether to open the order list after paying.
	 */
	private boolean isFromOrder; // 区分订单和非订单数据进行支付
	private double mOrderAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_apartment_pay, true, true);
		final CouponOrderInfo apartmentInfo = (CouponOrderInfo) getIntent().getSerializableExtra(
				PARAM_ORDER_APARTMENT_INFO);
		// A missing pay-type extra defaults to 1, i.e. online payment.
		int payType = getIntent().getIntExtra(PARAM_PAY_TYPE, 1);
		isFromOrder = getIntent().getBooleanExtra(PARAM_IS_FROM_ORDER, false);
		// 线上支付为1
		mProductNameTv.setText(apartmentInfo.getOrderDescription());

		if (isFromOrder) {
			// Coming from an existing order charges the order amount; otherwise the amount after
			// coupons is charged.
			mOrderAmount = apartmentInfo.getOrderAmount();
		} else {
			mOrderAmount = apartmentInfo.getOrderAmountWithCoupons();
		}

		// Example: an amount of 12.5 is shown as "12.50".
		mProductPriceTv.setText(String.format("%.2f", mOrderAmount));
		if (payType == 1) {
			mOfflinePayView.setVisibility(View.GONE);
			mOnlinePayView.setVisibility(View.VISIBLE);
			mPayBtn.setVisibility(View.VISIBLE);
			mOfflinePayHint.setVisibility(View.GONE);

			// 初始化通联支付数据
			mPayBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PaymentInfo paymentInfo = DataUtil.getPaymentInfo();
					// Without stored Allinpay settings and product URLs, the click does nothing.
					if (paymentInfo != null && paymentInfo.getAllinpay() != null && paymentInfo.getProduct() != null) {
						AllInPay allInPay = paymentInfo.getAllinpay();
						PayUrl payUrl = paymentInfo.getProduct();
						PayExEntity entity = new PayExEntity();
						entity.setInputCharset(allInPay.getInputCharset());
						entity.setKey(PayUtil.PAY_KEY);
						entity.setMerchantId(PayUtil.MECHANT_NO);
						// The amount is sent in hundredths, rounded to the nearest whole hundredth.
						// For example, 12.50 becomes "1250".
						entity.setOrderAmount("" + Math.round(mOrderAmount * 100));
						entity.setOrderCurrency("0");
						String orderDatetime = DateUtil.formatStandardDateStr(
								apartmentInfo.getOrderDate(), "yyyyMMddHHmmss");
						entity.setOrderDatetime(orderDatetime);
						entity.setOrderNo("" + apartmentInfo.getProductSubscribeOrderID());
						entity.setPayType("27");
						// Fallback product name, used when the order has no description.
						String productName = "搜淘";
						if (!StringUtil.isEmpty(apartmentInfo.getOrderDescription())) {
							// Spaces and the listed punctuation are removed. Example: "A (B), C"
							// becomes "ABC".
							productName = apartmentInfo.getOrderDescription().trim().replace(" ", "")
									.replaceAll("[()?:!,;{}%*@&=+$#]+", "");
						}
						entity.setProductName(productName);
						entity.setReceiveUrl(payUrl.getReceiveUrl());
						entity.setSignType(allInPay.getSignType());
						entity.setVersion(allInPay.getVersion());
						// `PaaCreator.randomPaa` turns the entity into the JSON payload the
						// assistant expects.
						JSONObject orderPaaJson = PaaCreator.randomPaa(entity);
						APPayAssistEx.startPay(OrderApartmentPayActivity.this, orderPaaJson.toString(),
								PayUtil.PAY_MODE);
					}
				}
			});
		} else {

			mOfflinePayTextView.setText(apartmentInfo.getSalesOfficeAddress());
			mOfflinePayHint.setVisibility(View.VISIBLE);
			mOfflinePayView.setVisibility(View.VISIBLE);
			mOnlinePayView.setVisibility(View.GONE);
			mPayBtn.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result with request code 1356 that carries data is handled. Anything else goes
		// straight to `super`.
		if (1356 == requestCode && data != null) {
			String payRes = null;
			try {
				// On a parse error `payRes` may stay null, which falls through to the failure
				// toast.
				org.json.JSONObject resultJson = new org.json.JSONObject(data.getExtras().getString("result"));
				payRes = resultJson.getString("allinpay_pay_res");
				// These values are read but not kept. Because `payRes` is assigned before them, a
				// missing later key still leaves it set.
				resultJson.getString("payAmount");
				resultJson.getString("payTime");
				resultJson.getString("payOrderId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (payRes != null && payRes.equals("allinpay_pay_success")) {
				// 支付成功，非订单入口时跳转到我的订单
				ToastUtil.show(OrderApartmentPayActivity.this, getString(R.string.pay_success));
				// Only payments not started from an existing order open `MyOrderActivity` before
				// this screen finishes.
				if (!isFromOrder) {
					Intent apartmentIntent = new Intent(OrderApartmentPayActivity.this, MyOrderActivity.class);
					startActivity(apartmentIntent);
				}
				finish();

			} else {
				ToastUtil.show(OrderApartmentPayActivity.this, getString(R.string.pay_failed));
			}

		}
		// `super` is called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
