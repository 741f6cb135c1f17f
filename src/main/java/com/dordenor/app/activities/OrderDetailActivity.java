/*
 * Shows the details of one order fetched from the server and lets the user pay for it or cancel
 * it. onCreate binds the views, reads the MyOrderInfo.OrderInfo passed under ORDER_KEY and calls
 * requestData. That request's callback stores orderDetail and fills the views; which rows appear
 * depends on the order's type, and which buttons appear depends on its pay and void flags. onRetry
 * repeats the request after a failure. The pay and cancel paths both read orderDetail, so they
 * rely on a reply with code 0 and data having been handled first. Cancelling passes through a
 * confirm dialog to a POST and closes the screen with RESULT_OK on success; paying opens a payment
 * screen chosen by the order type.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.CouponOrderInfo;
import com.dordenor.app.model.MyOrderInfo;
import com.dordenor.app.model.OrderDetail;
import com.dordenor.app.model.OrdersCancelRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DateUtil;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key; the caller must store a Serializable MyOrderInfo.OrderInfo under it,
     * because onCreate casts the extra to that type.
     */
    public static final String ORDER_KEY = "ORDER_KEY";

    @InjectView(R.id.BuyerName)
    TextView BuyerName;
    @InjectView(R.id.CellPhone)
    TextView CellPhone;
    @InjectView(R.id.IDNumber)
    TextView IDNumber;
    @InjectView(R.id.IDImageName)
    ImageView IDImageName;
    @InjectView(R.id.Description)
    TextView Description;
    @InjectView(R.id.DescriptionHouse)
    TextView DescriptionHouse;
    @InjectView(R.id.EstateName)
    TextView EstateName;
    @InjectView(R.id.ProductTotalAmount)
    TextView ProductTotalAmount;
    @InjectView(R.id.ProductTotalAmountLayout)
    LinearLayout ProductTotalAmountLayout;
    @InjectView(R.id.SubscribeTotalAmount)
    TextView SubscribeTotalAmount;
    @InjectView(R.id.SubscribeTotalAmountLayout)
    LinearLayout SubscribeTotalAmountLayout;
    @InjectView(R.id.OrderAmount)
    TextView OrderAmount;
    @InjectView(R.id.OrderAmount1)
    TextView OrderAmount1;
    @InjectView(R.id.OrderStatusDescription)
    TextView OrderStatusDescription;
    @InjectView(R.id.OrderDate)
    TextView OrderDate;
    @InjectView(R.id.PaidDate)
    TextView PaidDate;
    @InjectView(R.id.PaidTypeDescription)
    TextView PaidTypeDescription;
    @InjectView(R.id.PaySerialNo)
    TextView PaySerialNo;
    @InjectView(R.id.orderNumber)
    TextView orderNumber;
    @InjectView(R.id.favourableLayout)
    LinearLayout favourableLayout;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.orders_play)
    TextView mOrdersPlay;
    @InjectView(R.id.orders_cancel)
    TextView mOrdersCancel;

    /**
     * Stays null until a reply with code 0 and non-null data arrives; every such reply replaces
     * it, and both button handlers read from it.
     */
    OrderDetail orderDetail;
    /**
     * Used only to build the detail URL from its order id and type.
     */
    private MyOrderInfo.OrderInfo orderInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail, true, true);
        // Views are looked up in the content view, so injection must follow setContentView.
        ButterKnife.inject(this);
        // The error and empty views start hidden; only the request callbacks show them again.
        getErrorLayout().setVisibility(View.GONE);
        getEmpty().setVisibility(View.GONE);

        // If the extra is missing, orderInfo is null and requestData fails when it reads the order
        // id.
        orderInfo = (MyOrderInfo.OrderInfo) getIntent().getSerializableExtra(ORDER_KEY);
        requestData();
    }

    /**
     * Formats ORDERS_DETAIL with the order id and type as strings and parses the reply as
     * BaseModel<OrderDetail>; the call is tagged with the class's simple name plus "_requestData".
     */
    private void requestData() {
        new WrappedRequest.Builder<>(
                this, new TypeReference<BaseModel<OrderDetail>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.ORDERS_DETAIL,
                orderInfo.getOrderID() + "", orderInfo.getType() + "")
        ).setListener(new WrappedRequest.Listener<OrderDetail>() {
                          @Override
                          public void onResponse(BaseModel<OrderDetail> response) {
                              // This runs before the code check, so any reply, even one with a
                              // non-zero code, shows the scroll view and hides the loading view.
                              scrollView.setVisibility(View.VISIBLE);
                              getLoadingView().setVisibility(View.GONE);

                              // Code 0 with data goes on to fill the screen; code 0 without data
                              // shows the empty view; any other code returns and leaves the views
                              // as they are.
                              if (response.getCode() == 0) {
                                  if (response.getData() != null) {
                                      orderDetail = response.getData();
                                  } else {
                                      getEmpty().setVisibility(View.VISIBLE);
                                      return;
                                  }
                              } else {
                                  return;
                              }

                              BuyerName.setText(orderDetail.getBuyerInfo().getBuyerName());
                              CellPhone.setText(orderDetail.getBuyerInfo().getCellPhone());
                              IDNumber.setText(orderDetail.getBuyerInfo().getIDNumber());
                              ImageLoaderUtil.load(OrderDetailActivity.this,
                                      orderDetail.getBuyerInfo().getIDImageName(), 80, IDImageName);
                              OrderStatusDescription.setText(orderDetail.getOrderStatusDescription());
                              // Both dates are formatted with the same pattern, so an order date
                              // comes out as, for example, "2015-06-01 09:30:00".
                              OrderDate.setText(DateUtil.formatStandardDateStr(
                                      orderDetail.getOrderDate(), "yyyy-MM-dd HH:mm:ss"));
                              // The paid date is written only when present; otherwise PaidDate
                              // keeps whatever text the layout gave it.
                              if (orderDetail.getPaidDate() != null) {
                                  PaidDate.setText(DateUtil.formatStandardDateStr(
                                          orderDetail.getPaidDate(), "yyyy-MM-dd HH:mm:ss"));
                              }
                              PaidTypeDescription.setText(orderDetail.getPaidTypeDescription());
                              PaySerialNo.setText(orderDetail.getPaySerialNo());
                              // "%.2f" rounds to two decimals, so 1234.5 shows as "1234.50"
                              // followed by price_unit; OrderAmount and OrderAmount1 always show
                              // the same text.
                              OrderAmount.setText(String.format("%.2f", orderDetail.getOrderAmount())
                                      + getString(R.string.price_unit));
                              OrderAmount1.setText(String.format("%.2f", orderDetail.getOrderAmount())
                                      + getString(R.string.price_unit));
                              EstateName.setText(orderDetail.getEstateName());
                              // Appending "" turns the id into text, so setText shows the digits
                              // themselves.
                              orderNumber.setText(orderDetail.getOrderID()+"");


                              // Type 0 is a coupon order
                              if (orderDetail.getType() == 0) {
                                  // For a coupon order the coupon description fills
                                  // DescriptionHouse, and both total rows and the favourable row
                                  // are hidden.
                                  favourableLayout.setVisibility(View.GONE);
                                  DescriptionHouse.setText(orderDetail.getCouponInfo().getDescription());
                                  ProductTotalAmount.setText(String.format("%.2f", orderDetail.getCouponInfo().getReduceAmount())
                                          + getString(R.string.price_unit));
                                  ProductTotalAmountLayout.setVisibility(View.GONE);
                                  SubscribeTotalAmountLayout.setVisibility(View.GONE);
                              } else {

                                  // For other types the coupon is optional; the favourable row
                                  // appears only when coupon info exists and its description is
                                  // not empty.
                                  if (orderDetail.getCouponInfo() != null && !StringUtil.isEmpty(orderDetail.getCouponInfo().getDescription())) {
                                      favourableLayout.setVisibility(View.VISIBLE);
                                      Description.setText(orderDetail.getCouponInfo().getDescription());
                                  } else {
                                      favourableLayout.setVisibility(View.GONE);
                                  }

                                  DescriptionHouse.setText(orderDetail.getProductSubscribeInfo().getDescription());
                                  // Both totals are divided by 10000.0 and shown with
                                  // price_w_unit, so 1250000 shows as "125.00"; dividing by a
                                  // double keeps the fraction, so 15000 gives 1.50 rather than 1.
                                  ProductTotalAmount.setText(String.format("%.2f", orderDetail.getProductSubscribeInfo().getProductTotalAmount() / 10000.0)
                                          + getString(R.string.price_w_unit));
                                  SubscribeTotalAmount.setText(String.format("%.2f", orderDetail.getProductSubscribeInfo().getSubscribeTotalAmount() / 10000.0)
                                          + getString(R.string.price_w_unit));
                                  ProductTotalAmountLayout.setVisibility(View.VISIBLE);
                                  SubscribeTotalAmountLayout.setVisibility(View.VISIBLE);
                              }
                              // The four branches reduce to one rule: the pay button shows exactly
                              // when isAllowPayOrder is true, and the cancel button shows exactly
                              // when isAllowVoidOrder is true.
                              if (orderDetail.isAllowPayOrder()
                                      && orderDetail.isAllowVoidOrder()) {
                                  mOrdersPlay.setVisibility(View.VISIBLE);
                                  mOrdersCancel.setVisibility(View.VISIBLE);
                              } else if (!orderDetail.isAllowPayOrder()
                                      && orderDetail.isAllowVoidOrder()) {
                                  mOrdersPlay.setVisibility(View.GONE);
                                  mOrdersCancel.setVisibility(View.VISIBLE);
                              } else if (orderDetail.isAllowPayOrder()
                                      && !orderDetail.isAllowVoidOrder()) {
                                  mOrdersPlay.setVisibility(View.VISIBLE);
                                  mOrdersCancel.setVisibility(View.GONE);
                              } else {
                                  mOrdersPlay.setVisibility(View.GONE);
                                  mOrdersCancel.setVisibility(View.GONE);
                              }
                          }


                      }
        ).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse failure shows only the error layout; the scroll view and
                // loading view stay as they were.
                getErrorLayout().setVisibility(View.VISIBLE);
            }
        }
        ).execute(getClass().getSimpleName() + "_requestData");
    }

    @Override
    protected void onRetry() {
        super.onRetry();

        // Hiding the content and showing the loading view here mirrors the first load, so the next
        // onResponse can reveal the content again.
        scrollView.setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);

        requestData();
    }

    /**
     * 订单取消
     */
    private void ordersCancel() {
        // The progress dialog is dismissed in both the success and the error callbacks, so it
        // never stays open after the request ends.
        progressDialog.show();
        OrdersCancelRequest request = new OrdersCancelRequest();
        // The POST body carries only the id and type of the loaded order, which is why orderDetail
        // must already be set.
        request.setOrderId(orderDetail.getOrderID());
        request.setOrderType(orderDetail.getType());
        new WrappedRequest.Builder<>(
                this,
                new TypeReference<BaseModel<Object>>() {
                },
                HttpConfig.ORDERS_CANCEL
        ).setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        // Dismissing comes first, so the dialog closes even when the code check
                        // below returns early.
                        progressDialog.dismiss();
                        // Only a reply with code 0 ends the screen with RESULT_OK; any other code
                        // keeps the screen open.
                        if (response.getCode() != 0) {
                            return;
                        }
                        // The result is set before finish so that it reaches the activity that
                        // started this one.
                        setResult(RESULT_OK);
                        finish();

                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast shows the message of the failed request, and the screen stays open.
                ToastUtil.show(OrderDetailActivity.this, error.getMessage());
                progressDialog.dismiss();
            }
        }).execute();
    }

    /**
     * Only confirming in the dialog starts the cancel request; the cancel choice does nothing
     * beyond its parent's behaviour.
     */
    private DialogSelectedListener listener = new DialogSelectedListener() {
        @Override
        public void onConfirm() {
            super.onConfirm();
            ordersCancel();
        }

        @Override
        public void onCancel() {
            super.onCancel();

        }
    };


    @OnClick(R.id.orders_cancel)
    void cancelClick(View v) {
        // Shows the cancel hint with cancel and confirm labels; the outcome arrives through
        // listener.
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_orders_cancel_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener);
    }

    @OnClick(R.id.orders_play)
    void playClick(View v) {
        // Type 1 is an apartment subscription order
        if (orderDetail.getType() == 1) {

            // An apartment order goes to OrderApartmentPayActivity with the subscription
            // description, the paid type and a flag marking that the screen was opened from an
            // order; the order id is used for both the subscription and the coupon order ids.
            Intent intent = new Intent(this, OrderApartmentPayActivity.class);
            CouponOrderInfo orderApartmentInfo = new CouponOrderInfo();
            orderApartmentInfo.setOrderAmount(orderDetail.getOrderAmount());
            orderApartmentInfo.setOrderDescription(orderDetail.getProductSubscribeInfo().getDescription());
            orderApartmentInfo.setOrderDate(orderDetail.getOrderDate());
            orderApartmentInfo.setProductSubscribeOrderID(orderDetail.getOrderID() + "");
            orderApartmentInfo.setCouponsOrderID(orderDetail.getOrderID() + "");
            intent.putExtra("PARAM_PAY_TYPE", orderDetail.getPaidType());
            intent.putExtra("PARAM_IS_FROM_ORDER", true);
            intent.putExtra("PARAM_ORDER_APARTMENT_INFO", orderApartmentInfo);
            startActivity(intent);
        } else {

            // Any other type goes to OrderCouponPayActivity with the coupon description as its
            // title; here too one order id fills both id fields.
            Intent intent = new Intent(this, OrderCouponPayActivity.class);
            CouponOrderInfo couponOrderInfo = new CouponOrderInfo();
            couponOrderInfo.setOrderAmount(orderDetail.getOrderAmount());
            couponOrderInfo.setCouponsTitle(orderDetail.getCouponInfo().getDescription());
            couponOrderInfo.setOrderDate(orderDetail.getOrderDate());
            couponOrderInfo.setProductSubscribeOrderID(orderDetail.getOrderID() + "");
            couponOrderInfo.setCouponsOrderID(orderDetail.getOrderID() + "");
            intent.putExtra("PARAM_ORDER_COUPON_INFO", couponOrderInfo);
            startActivity(intent);
        }
    }

}
