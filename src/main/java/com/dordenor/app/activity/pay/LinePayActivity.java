/*
 * Shows an order to be paid offline. processLogic sets the notice text and step panel from
 * ordertype, then getOrderInfo posts the order id and fills the holder, document, goods, price and
 * address views from the parsed OrderInfo. The same response seeds remainTime, which runnable and
 * handler2 count down once per second into the hour, minute and second views. onDestroy removes
 * the pending runnable and any queued tick, so no views are updated after the activity is gone.
 */
package com.dordenor.app.activity.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.pay.entity.OrderInfo;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 类名称：LinePayActivity <br/>
 * 类描述： 线下支付<br/>
 */
public class LinePayActivity extends BaseActivity2{
	
	private int ordertype = 1;// 1为房源认购 2为排号
	private String orderid;
	
	private OrderInfo orderInfo;
	
	private int ordersource;
	
	private TextView nameTv;
	private TextView documenttypeTv;
	private TextView idnumberTv;
	private TextView goodsTv;
	private TextView priceTv;
	private TextView saleaddressTv;
	private LinearLayout stepLlyt;
	
	// 剩余时间,秒数
	private long remainTime = 0;
	private TextView hourTv;
	private TextView minuteTv;
	private TextView secondTv;
	private TextView toastTv1;
	private TextView toastTv2;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_line_pay);
	}
	
	@Override
	protected void findAllViewById() {
		toastTv1 = (TextView) findViewById(R.id.tv_toast1);
		toastTv2 = (TextView) findViewById(R.id.tv_toast2);
		nameTv = (TextView) findViewById(R.id.tv_name);
		documenttypeTv = (TextView) findViewById(R.id.tv_documenttype);
		idnumberTv = (TextView) findViewById(R.id.tv_idnumber);
		goodsTv = (TextView) findViewById(R.id.tv_goods);
		priceTv = (TextView) findViewById(R.id.tv_price);
		saleaddressTv = (TextView) findViewById(R.id.tv_saleaddress);
		stepLlyt = (LinearLayout) findViewById(R.id.llyt_step);
		hourTv = (TextView) findViewById(R.id.tv_hour);
		minuteTv = (TextView) findViewById(R.id.tv_minute);
		secondTv = (TextView) findViewById(R.id.tv_second);
	}

	@Override
	protected void initData() {
		titleTv.setText("线下支付");
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		// Missing extras fall back to ordertype 1 and ordersource 0.
		ordertype = intent.getIntExtra("ordertype", 1);
		ordersource = intent.getIntExtra("ordersource", 0);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		// Relies on initData having read ordertype. 1 shows the step panel and 2 hides it. Any
		// other value changes neither the notices nor the panel, and the order request is sent in
		// every case.
		switch (ordertype) {
		case 1:
			toastTv1.setText("您的房源认购成功");
			toastTv2.setText("如未在该时间内付款，订单将自动失效\n房源将自动进入可售状态");
			stepLlyt.setVisibility(View.VISIBLE);
			break;
		case 2:
			toastTv1.setText("您的排号提交成功");
			toastTv2.setText("如未在该时间内付款，订单将自动失效");
			stepLlyt.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		getOrderInfo();
	}

	@Override
	protected void onClick(int id) {

	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfo() {
		// The dialog is dismissed in the callback's onFinish.
		loadingDialog.show();
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderid", orderid));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/user/order/show", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Type type = new TypeToken<OrderInfo>() {}.getType();
						orderInfo = new Gson().fromJson(t, type);
						if (orderInfo != null) {
							// getOrdertimeover is used directly as the seconds left. A delay of 0
							// makes the first tick run at once.
							remainTime = orderInfo.getOrdertimeover();
							handler2.postDelayed(runnable, 0);
							
							nameTv.setText(orderInfo.getUsername());
							// Card types 1, 2 and 3 choose the document label; any other value
							// keeps the layout's label.
							switch (orderInfo.getCardtype()) {
							case 1:
								documenttypeTv.setText("身份证号");
								break;
							case 2:
								documenttypeTv.setText("护照号");
								break;
							case 3:
								documenttypeTv.setText("营业执照号");
								break;
							default:
								break;
							}
							idnumberTv.setText(orderInfo.getCardnumber());
							goodsTv.setText(orderInfo.getHname());
							// Currency formatting for Locale.CHINA adds the yuan sign, grouping
							// and two decimals, so 1234.5 shows as the yuan sign followed by
							// 1,234.50.
							priceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(orderInfo.getTotalprice()));
							saleaddressTv.setText("售楼处地址：" + orderInfo.getSaleaddress());
						}
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}
	
	/**
	 * 每隔1s更新一次剩余时间
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 剩余小时
			long hour = remainTime / 3600;
			long minute = (remainTime % 3600) / 60;
			long second =(remainTime % 3600) % 60;
			hourTv.setText(hour + "");
			minuteTv.setText(StringUtil.toTwoNum(minute));
			secondTv.setText(StringUtil.toTwoNum(second));
			// run() re-posts itself before this message is handled, so removing the runnable here
			// cancels the next tick and leaves 0 on screen.
			if (remainTime == 0) {
				handler2.removeCallbacks(runnable);
			}
			remainTime--;
			super.handleMessage(msg);
		}

	};

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Each run queues one display tick and re-posts itself one second later, so remainTime
			// drops once per second until handler2 removes this runnable.
			handler2.sendEmptyMessage(0);
			handler2.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onDestroy() {
		// Removes the repeating runnable and any tick already queued; otherwise handler2 would
		// keep writing to the views of a destroyed activity.
		handler2.removeCallbacks(runnable);
		handler2.removeMessages(0);
		super.onDestroy();
	}
	
}
