/*
 * Lists orders with amount, status, an optional payment countdown and a pay button. getView reuses
 * or inflates a row, and onBindViewHolder fills the texts, decides which of the countdown, pay
 * button and status description are shown, registers a countdown with the shared
 * CountDownTimerUtil under the row holder's key, and wires the pay button to open one of two
 * payment screens. updateView replaces the list and redraws.
 */
package com.dordenor.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activities.OrderApartmentPayActivity;
import com.dordenor.app.activities.OrderCouponPayActivity;
import com.dordenor.app.model.CouponOrderInfo;
import com.dordenor.app.model.MyOrderInfo;
import com.dordenor.lib.util.CountDownTimerUtil;

import java.util.List;
import java.util.UUID;

public class MyOrderAdapter extends BaseAdapter {

    private List<MyOrderInfo.OrderInfo> arrays = null;
    private LayoutInflater inflater;
    private Context mContext;

    public MyOrderAdapter(List<MyOrderInfo.OrderInfo> arrays, Context context) {

        this.arrays = arrays;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.view_my_order_list_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return arrays.size();
    }

    @Override
    public Object getItem(int i) {
        return arrays.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    private void onBindViewHolder(final ViewHolder holder, int position) {
        final MyOrderInfo.OrderInfo order = (MyOrderInfo.OrderInfo) getItem(position);
        holder.estateName.setText(order.getEstateName());
        holder.orderDescription.setText(order.getOrderDescription());
        // The amount shows with two decimals and the unit character appended, so 12.5 becomes
        // "12.50元".
        holder.orderAmount.setText(String.format("%.2f", order.getOrderAmount()) + "元");

        // The countdown's visibility is decided in three steps that overwrite each other; in the
        // end it shows only when paying is allowed, the lock time is above zero and the order
        // status is 0, since the later checks hide it in every other case.
        if (order.getProductLockTime() == 0 && order.getOrderStatus() == 0) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setVisibility(View.VISIBLE);
        }

        long countDown = order.getProductLockTime();
        if (!order.isAllowPayOrder() || countDown <= 0) {
            holder.time.setVisibility(View.GONE);
        } else {
            // The lock time is divided by 1000 before the timer is registered, so 125000 gives
            // 125.
            countDown = countDown / 1000;
            // The key belongs to the row holder, so binding a reused row again replaces the timer
            // that the row registered before.
            CountDownTimerUtil.getInstance().addCountDownTimer(holder.timerKey, countDown, new CountDownTimerUtil.OnCountDownTimeTickListener() {
                @Override
                public void onTick(long time) {
                    // Hours are dropped before splitting, so a tick of 3725 shows 2 minutes 5
                    // seconds: 3725 % 3600 is 125, 125 / 60 is 2, and 125 % 60 is 5.
                    long minute = time % 3600 / 60;
                    long second = time % 3600 % 60;
                    holder.time.setText(minute + "分" + second + "秒");
                }

                // Nothing happens when the countdown ends; the row keeps its last text.
                @Override
                public void onCountDownFinish() {

                }
            });
        }

        // A non-zero status hides the countdown and the pay button and shows the status
        // description.
        if (order.getOrderStatus() != 0) {
            holder.statusTypeText.setText(order.getPaidTypeDescription());
            holder.time.setVisibility(View.GONE);
            holder.orderDefrayBtn.setVisibility(View.GONE);
            holder.orderStatusDescription.setVisibility(View.VISIBLE);
            holder.orderStatusDescription.setText(order.getOrderStatusDescription());
        } else {
            holder.orderDefrayBtn.setVisibility(View.VISIBLE);
            holder.orderStatusDescription.setVisibility(View.GONE);
            // For status 0, the pay button shows only when paying is allowed; otherwise the status
            // description takes its place.
            if (order.isAllowPayOrder()) {
                holder.orderDefrayBtn.setVisibility(View.VISIBLE);
                holder.orderStatusDescription.setVisibility(View.GONE);
            } else {
                holder.orderDefrayBtn.setVisibility(View.GONE);
                holder.orderStatusDescription.setVisibility(View.VISIBLE);
            }
            holder.orderStatusDescription.setText(order.getOrderStatusDescription());
            holder.statusTypeText.setText(order.getPaidTypeDescription());
        }

        // The listener is set on every bind so a recycled row's button acts on its current order.
        holder.orderDefrayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the apartment payment screen with the paid type; any other type
                // opens the coupon payment screen. Both copy the order id into the subscribe and
                // coupon order id fields and mark the launch as coming from the order list.
                if (order.getType() == 1) {
                    Intent intent = new Intent(mContext, OrderApartmentPayActivity.class);

                    CouponOrderInfo orderInfo = new CouponOrderInfo();
                    orderInfo.setOrderAmount(order.getOrderAmount());
                    orderInfo.setOrderDescription(order.getOrderDescription());
                    orderInfo.setOrderDate(order.getOrderDate());
                    orderInfo.setProductSubscribeOrderID(order.getOrderID());
                    orderInfo.setCouponsOrderID(order.getOrderID());

                    intent.putExtra("PARAM_PAY_TYPE", order.getPaidType());
                    intent.putExtra("PARAM_IS_FROM_ORDER", true);
                    intent.putExtra("PARAM_ORDER_APARTMENT_INFO", orderInfo);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderCouponPayActivity.class);

                    CouponOrderInfo orderInfo = new CouponOrderInfo();
                    orderInfo.setOrderAmount(order.getOrderAmount());
                    // In the coupon case the order description goes into the coupon title field.
                    orderInfo.setCouponsTitle(order.getOrderDescription());
                    orderInfo.setOrderDate(order.getOrderDate());
                    orderInfo.setProductSubscribeOrderID(order.getOrderID());
                    orderInfo.setCouponsOrderID(order.getOrderID());

                    intent.putExtra("PARAM_ORDER_COUPON_INFO", orderInfo);
                    intent.putExtra("PARAM_IS_FROM_ORDER", true);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public void updateView(List<MyOrderInfo.OrderInfo> arrays) {
        this.arrays = arrays;
        notifyDataSetChanged();
    }

    //ViewHolder Pattern
    private class ViewHolder {
        public View orderItem;
        public TextView estateName, orderDescription, orderAmount, orderStatusDescription;
        public TextView statusTypeText, time, orderDefrayBtn;
        /**
         * A fresh random key per holder, fixed for its life, so each inflated row owns one timer
         * slot.
         */
        public final String timerKey = UUID.randomUUID().toString();

        public ViewHolder(View v) {
            orderItem = v.findViewById(R.id.order_item);
            estateName = (TextView) v.findViewById(R.id.estateName);
            orderDescription = (TextView) v.findViewById(R.id.orderDescription);
            orderAmount = (TextView) v.findViewById(R.id.orderAmount);
            statusTypeText = (TextView) v.findViewById(R.id.statusTypeText);
            time = (TextView) v.findViewById(R.id.time);
            orderStatusDescription = (TextView) v.findViewById(R.id.orderStatusDescription);
            orderDefrayBtn = (TextView) v.findViewById(R.id.order_defray_btn);
        }
    }
}
