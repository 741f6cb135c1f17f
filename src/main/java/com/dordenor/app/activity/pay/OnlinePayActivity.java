/*
 * Drives online payment of an order. getOrderInfo fetches the order, fills the holder fields and
 * starts a one-second countdown from the server's current and end times. Tapping the pay button
 * works only when the payment-type box is ticked and the countdown is not at zero. It then fetches
 * a payment string and hands it to AliPay.pay on a worker thread. The result returns through
 * handler on the main thread, which opens OnlinePayResultActivity with the loaded orderInfo,
 * ordertype and a success flag and then finishes this screen.
 */
package com.dordenor.app.activity.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.pay.entity.OrderInfo;
import com.dordenor.app.alipay.Result;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.lib.util.ToastUtil;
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
 * 类名称：OnlinePayActivity <br/>
 * 类描述： 在线支付<br/>
 */
public class OnlinePayActivity extends BaseActivity2{
	// 剩余时间,秒数
	private long remainTime = 0;
	private TextView hourTv;
	private TextView minuteTv;
	private TextView secondTv;
	
	private CheckBox paytypeCb;
	private TextView paybtnTv;
	
	// 1为购房 2为排号
	private int ordertype = 1;
	private TextView nameTv;
	private TextView documenttypeTv;
	private TextView idnumberTv;
	private TextView goodsTv;
	private TextView priceTv;
	
	private String orderid;
	
	// 支付成功后显示订单信息页面订单详情用
	private OrderInfo orderInfo;
	
	// 支付宝返回的支付结果
	private String resultStr;
	private LinearLayout stepLlyt;
	private TextView toastTv;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_online_pay);
	}

	@Override
	protected void findAllViewById() {
		nameTv = (TextView) findViewById(R.id.tv_name);
		documenttypeTv = (TextView) findViewById(R.id.tv_documenttype);
		idnumberTv = (TextView) findViewById(R.id.tv_idnumber);
		goodsTv = (TextView) findViewById(R.id.tv_goods);
		priceTv = (TextView) findViewById(R.id.tv_price);
		paytypeCb = (CheckBox) findViewById(R.id.cb_paytype);
		paybtnTv = (TextView) findViewById(R.id.tv_topay);
		hourTv = (TextView) findViewById(R.id.tv_hour);
		minuteTv = (TextView) findViewById(R.id.tv_minute);
		secondTv = (TextView) findViewById(R.id.tv_second);
		stepLlyt = (LinearLayout) findViewById(R.id.llyt_step);
		toastTv = (TextView) findViewById(R.id.tv_toast);
	}

	@Override
	protected void initData() {
		titleTv.setText("线上支付");
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		ordertype = intent.getIntExtra("ordertype", 1);
	}

	@Override
	protected void setListener() {
		paybtnTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		titleTv.setText("线上支付");
		// Types 1 and 4 show the step panel and the notice that the unit returns to sale. Types 2
		// and 3 hide the panel and show the shorter notice. Other values leave both as laid out.
		switch (ordertype) {
		case 1:
		case 4:
			stepLlyt.setVisibility(View.VISIBLE);
			toastTv.setText("如未在该时间内付款，订单将自动失效\n" +
					"房源将自动进入可售状态");
			break;
		case 2:
		case 3:
			stepLlyt.setVisibility(View.GONE);
			toastTv.setText("如未在该时间内付款，订单将自动失效");
			break;
		default:
			break;
		}
		getOrderInfo();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_topay:
			// 付款
			if (!paytypeCb.isChecked()) {
				Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
				break;
			}
			String hourStr = hourTv.getText().toString().trim();
			String minuteStr = minuteTv.getText().toString().trim();
			String secondStr = secondTv.getText().toString().trim();
			// Expiry is read from the countdown's own text, matching what handler2 writes when
			// remainTime is 0. A displayed zero therefore blocks payment.
			if (hourStr.equals("0") && minuteStr.equals("00") && secondStr.equals("00")) {
				Toast.makeText(context, "订单已失效", Toast.LENGTH_SHORT).show();
				break;
			}
			getAlipayStr();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		remainTime = 0;
		super.onDestroy();
	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfo() {
		loadingDialog.show();
		System.out.println("orderid" + orderid);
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
							// Seconds left are computed by StringUtil.getRemainTime from the
							// server-sent current time and end time, rather than taken from a
							// ready-made remaining-time field.
							remainTime = StringUtil.getRemainTime(orderInfo.getNow(), orderInfo.getEndtime());
							handler2.postDelayed(runnable, 0);
							
							nameTv.setText(orderInfo.getUsername());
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
							// Shows getPrice, formatted as yuan with two decimals.
							priceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(orderInfo.getPrice()));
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
	 * 获取订单支付信息
	 */
	private void getAlipayStr() {
		loadingDialog.show();
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("orderid", orderid));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/alipay/pay", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(final String t) {
						// pay returns its result directly, so it runs on a new thread. The result
						// is handed to the main-thread handler instead of touching views here.
						new Thread() {
							@Override
							public void run() {
								// 构造AliPay对象
								AliPay alipay = new AliPay(OnlinePayActivity.this, handler);

								// 调用pay方法
								System.out.println("服务器返回支付信息：" + t);
								String result = alipay.pay(t);
								System.out.println("支付信息宝：" + result);

								// RQF_PAY is the only what value handler acts on; obj carries the
								// raw result string that Result parses.
								Message msg = new Message();
								msg.what = RQF_PAY;
								msg.obj = result;
								handler.sendMessage(msg);
							}
						}.start();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}

	// 支付结果消息类型
	private static final int RQF_PAY = 1;

	/**
	 * 接收支付宝支付返回结果信息
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("handler");
			// The raw string is stored and parsed before the switch, whatever the message type.
			resultStr = (String) msg.obj;
			Result result = new Result(resultStr);
			switch (msg.what) {
			case RQF_PAY: {
				Intent intent = new Intent(context, OnlinePayResultActivity.class);
				intent.putExtra("orderInfo", orderInfo);
				intent.putExtra("ordertype", ordertype);
				// A payment counts as successful only when the status text matches exactly and the
				// signature checks out. In that case the raw result is forwarded so the result
				// screen can send it to the server. Any other outcome toasts the status and passes
				// issuccess false.
				if ("支付成功(9000)".equals(result.resultStatus) && result.isSignOk) {
					intent.putExtra("resultStr", resultStr);
					intent.putExtra("issuccess", true);
				} else {
					ToastUtil.TextToast(context, result.resultStatus);
					intent.putExtra("issuccess", false);
				}
				// This screen finishes in both cases. A retry goes through the result screen's
				// repay button, which starts a fresh instance.
				startActivity(intent);
				finish();
			}
				break;
			}
		}
	};
	
	/**
	 * 每隔1s更新一次剩余时间
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 剩余小时
			long hour = remainTime / 3600;
			// The same split as the offline screen: 7199 gives 1 hour, then 3599/60 = 59 minutes
			// and 3599%60 = 59 seconds.
			long minute = (remainTime % 3600) / 60;
			long second =(remainTime % 3600) % 60;
			hourTv.setText(hour + "");
			minuteTv.setText(StringUtil.toTwoNum(minute));
			secondTv.setText(StringUtil.toTwoNum(second));
			// Stops re-posting once zero is displayed; the pay button's expiry check depends on
			// this zero display.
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
			// Queues one tick now and re-posts itself after 1000 ms until handler2 removes it.
			handler2.sendEmptyMessage(0);
			handler2.postDelayed(this, 1000);
		}
	};

}
