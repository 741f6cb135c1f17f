/*
 * Shows the outcome of an online payment from the OrderInfo, raw result string, success flag and
 * ordertype passed in the intent. processLogic fills the holder fields and chooses the step panel
 * and message by ordertype. On success it shows the sales-office address and sends the payment
 * result to the server through updateOrderState. On failure it shows a repay button, which reopens
 * OnlinePayActivity for the same order and closes this screen.
 */
package com.dordenor.app.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.pay.entity.OrderInfo;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 类名称：OnlinePayResultActivity <br/>
 * 类描述： 在线支付结果<br/>
 */
public class OnlinePayResultActivity extends BaseActivity2{
	
	private boolean issuccess = true;
	private int ordertype = 1;
	
	private TextView toastTv;
	private TextView nameTv;
	private TextView documenttypeTv;
	private TextView idnumberTv;
	private TextView goodsTv;
	private TextView priceTv;
	private TextView saleaddressTv;
	private LinearLayout saleaddressLlyt;
	private ImageView backIv1;
	private TextView repayTv;
	private OrderInfo orderInfo;
	private LinearLayout stepLlyt;
	private String resultStr;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_online_pay_result);
	}

	@Override
	protected void findAllViewById() {
		toastTv = (TextView) findViewById(R.id.tv_toast);
		nameTv = (TextView) findViewById(R.id.tv_name);
		documenttypeTv = (TextView) findViewById(R.id.tv_documenttype);
		idnumberTv = (TextView) findViewById(R.id.tv_idnumber);
		goodsTv = (TextView) findViewById(R.id.tv_goods);
		priceTv = (TextView) findViewById(R.id.tv_price);
		saleaddressTv = (TextView) findViewById(R.id.tv_saleaddress);
		stepLlyt = (LinearLayout) findViewById(R.id.llyt_step);
		repayTv = (TextView) findViewById(R.id.tv_repay);
		saleaddressLlyt = (LinearLayout) findViewById(R.id.llyt_saleaddress);
		backIv1 = (ImageView) findViewById(R.id.iv_back);
	}

	@Override
	protected void initData() {
		titleTv.setText("线上支付");
		Intent intent = getIntent();
		orderInfo = (OrderInfo) intent.getSerializableExtra("orderInfo");
		resultStr = intent.getStringExtra("resultStr");
		// A missing issuccess extra counts as success, and a missing ordertype counts as 1.
		issuccess = intent.getBooleanExtra("issuccess", true);
		ordertype = intent.getIntExtra("ordertype", 1);
	}

	@Override
	protected void setListener() {
		repayTv.setOnClickListener(this);
		backIv1.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// With no orderInfo the holder fields keep their layout text, but the outcome message
		// below is still set.
		if (orderInfo != null) {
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
			// Uses getName for the goods line, where the payment screens use getHname.
			goodsTv.setText(orderInfo.getName());
			priceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(orderInfo.getPrice()));
			saleaddressTv.setText("售楼处地址：" + orderInfo.getSaleaddress());
		}
		
		// Type 4 and unknown types match no case, so the step panel keeps its layout visibility.
		switch (ordertype) {
		case 1:
			stepLlyt.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 3:
			stepLlyt.setVisibility(View.GONE);
			break;
		}
		
		// On success the repay button is hidden and the payment is reported to the server. On
		// failure the address block is hidden and repay is shown instead.
		if (issuccess) {
			switch (ordertype) {
			case 1:
				toastTv.setText("您的房源认购提交成功！");
				break;
			case 2:
				toastTv.setText("您的排号提交成功！");
				break;
			case 3:
				toastTv.setText("您的优惠券购买成功！");
				break;
			case 4:
				toastTv.setText("您的房源认购提交成功！");
				break;
			default:
				break;
			}
			saleaddressLlyt.setVisibility(View.VISIBLE);
			repayTv.setVisibility(View.GONE);
			
			// 请求服务器更新订单状态
			updateOrderState();
		} else {
			saleaddressLlyt.setVisibility(View.GONE);
			repayTv.setVisibility(View.VISIBLE);
			toastTv.setText("在线支付失败，请重新支付！");
		}
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_repay:
			Intent intent = new Intent(context, OnlinePayActivity.class);
			intent.putExtra("ordertype", ordertype);
			// Needs the orderInfo that came with the intent. The new payment screen reloads the
			// order by this id and starts its own countdown.
			intent.putExtra("orderid", orderInfo.getOrderid());
			startActivity(intent);
			finish();
			break;
		}
	}
	
	/**
	 * 更新订单状态
	 */
	private void updateOrderState() {
		System.out.println("更新订单" + resultStr);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The whole raw payment result is sent under "keyword", and onSuccess ignores the
		// response.
		nameValuePairs.add(new BasicNameValuePair("keyword", resultStr));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.househub.example/app/v1/alipay/update", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
}
