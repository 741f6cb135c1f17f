/*
 * Shows one coupon's details and lets the user buy or share it. onCreate injects the views, then
 * getNewListInfo posts the intent's "id" to the coupon endpoint, parses the JSON reply into
 * CouPonDet with Gson and hands it to initData to fill the labels, web view and image. The field
 * coupanDets starts as an empty CouPonDet and is replaced only by a non-null parse. Buy and share
 * read this field, so taps made before the reply arrives act on the empty coupon. Share results
 * come back through handler as message codes that become toasts.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.CouPonDet;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.utils.share.MyShare;
import com.dordenor.lib.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 优惠券详情
 */
@ContentView(R.layout.activity_discount_detail)
public class DiscountDetailActivity extends Activity {

	/**
	 * Set to this in onCreate; the handler and click listeners use it for toasts and intents.
	 */
	private Context context;
	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;
	@ViewInject(R.id.iv_share)
	private ImageView iv_share;
	@ViewInject(R.id.llyt_activity)
	private LinearLayout llyt_activity;
	/**
	 * Although declared under this name, it is a WebView, and initData loads the coupon's HTML
	 * content into it.
	 */
	@ViewInject(R.id.tv_count)
	private WebView tv_count;
	@ViewInject(R.id.discount_buy_show)
	private ImageView discount_buy_show;
	@ViewInject(R.id.discount_detail_name)
	private TextView discount_detail_name;
	@ViewInject(R.id.discount_detail_syqx)
	private TextView discount_detail_syqx;
	@ViewInject(R.id.discount_detail_sysl)
	private TextView discount_detail_sysl;
	@ViewInject(R.id.discount_detail_ygsl_text)
	private TextView discount_detail_ygsl_text;
	@ViewInject(R.id.discount_detail_qgj)
	private TextView discount_detail_qgj;
	@ViewInject(R.id.discount_detail_dfk)
	private TextView discount_detail_dfk;
	@ViewInject(R.id.discount_detail_dfktext)
	private TextView discount_detail_dfktext;
	@ViewInject(R.id.discount_detail_buy)
	private TextView discount_detail_buy;
	private ImageHelper imageHelper;
	protected Dialog loadingDialog;// 数据加载Dialog
	protected String toastStr = "数据加载中";

	/**
	 * Assigned only in onCreate and when a reply parses to non-null, so it is never null once
	 * onCreate has run.
	 */
	private CouPonDet coupanDets;// 优惠券详情
	private MyShare shareApi;// 分享工具类

	/**
	 * Share callbacks post what codes 0 (success), 1 (cancel) and 2 (failure). The toast then runs
	 * on the thread that created the activity, whatever thread the listener is called on.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 分享成功
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// 分享取消
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();

				break;
			case 2:
				// 分享失败
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();

				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any @ViewInject field is used, or tv_pagetitle and the other views are
		// still null. It also applies the @ContentView layout.
		ViewUtils.inject(this);
		context = this;
		// Created before getNewListInfo, which shows it straight away.
		loadingDialog = DialogHelper.getLoadingDialog(context, null);
		tv_pagetitle.setText("优惠券详情");
		coupanDets = new CouPonDet();
		shareApi = new MyShare(this);
		iv_share.setVisibility(View.VISIBLE);
		// The request is asynchronous, so setListener runs and the buttons work before any data
		// arrives.
		getNewListInfo(getApplicationContext());
		setListener();
	}

	/**
	 * 获取优惠券详情
	 */
	private void getNewListInfo(Context context) {
		loadingDialog.show();
		// If the extra is missing, id + "" below sends the text "null" as the id.
		String id = getIntent().getStringExtra("id");
		String url = "http://api.service.example/app/v1/coupon/show";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		HttpApi httpApi = new HttpApi(
				context,
				HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				// CouPonDet is not generic, so this token gives the same type as CouPonDet.class.
				Type CoupanDetailsType = new TypeToken<CouPonDet>() {
				}.getType();
				Gson gson = new Gson();
				CouPonDet coupanDet = gson.fromJson(result, CoupanDetailsType);
				// A null parse skips initData and keeps the previous, initially empty, coupon.
				if (coupanDet != null) {
					coupanDets = coupanDet;
					initData();
				}
				loadingDialog.dismiss();
			}

			@Override
			public void onCancelled() {
				// onCancelled and onFinish also dismiss, so the dialog closes on every ending the
				// callback reports.
				loadingDialog.dismiss();
				super.onCancelled();
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
				super.onFinish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		imageHelper = new ImageHelper(getApplicationContext());
		discount_detail_name.setText(coupanDets.getTitle());
		// Shows the validity range as two dates from DateUtil.toDateS joined by "至".
		discount_detail_syqx.setText(DateUtil.toDateS(coupanDets.getStarttime())+"至"+DateUtil.toDateS(coupanDets.getEndtime()));
		discount_detail_sysl.setText(coupanDets.getMaxnumber() + "");
		discount_detail_ygsl_text.setText(coupanDets.getSalenumber() + "");
		discount_detail_qgj.setText(coupanDets.getPrice() + "元");
		// The content is HTML, and loadData renders it as UTF-8 text/html.
		tv_count.loadData(coupanDets.getContent(), "text/html; charset=UTF-8",
				"UTF-8");
		// A valuetype of 1 shows the value as a percentage off the house payment, so 5 gives "5%".
		// Any other valuetype shows it as cash, so 5 gives "5元".
		if(coupanDets.getValuetype()==1){
			discount_detail_dfk.setText("抵房款");
			discount_detail_dfktext.setText(coupanDets.getValue() + "%");
		}else{
			discount_detail_dfk.setText("抵现金");
			discount_detail_dfktext.setText(coupanDets.getValue() + "元");
		}
		
		imageHelper.loadImg(discount_buy_show, coupanDets.getImage(),
				getResources().getDrawable(R.drawable.default_image2));
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		discount_detail_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(context, "favorable_details_pay"); // 统计事件
				// Logged-in users go straight to purchase. Others are sent to LoginActivity with
				// request code 100 and must tap buy again.
				if (PublicHelper.isUserLogined()) {
					Intent intent = new Intent(DiscountDetailActivity.this,
							BuyDiscountActivity.class);
					// putExtra only accepts an object here because CouPonDet is Serializable or
					// Parcelable. Before the reply arrives, this passes the empty coupon.
					intent.putExtra("coupanDets", coupanDets);
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(context,
							LoginActivity.class), 100);
				}

			}
		});

		// 优惠说明
		llyt_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the rule page by passing code 10 and the page URL under the key "wangzi".
				Intent intent = new Intent(context, ShareRuleActivity.class);
				// 点击优惠券详情
				intent.putExtra("code", 10);
				intent.putExtra("wangzi",
						"http://api.service.example/app/html/favour-rule.html");
				startActivity(intent);
			}
		});

		/**
		 * 分享操作
		 */
		iv_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 点击进行分享
				if (coupanDets != null) {
					shareApi.showShare(coupanDets.getTitle(),
							coupanDets.getB2curl(), coupanDets.getImage(),
							coupanDets.getContent(),
							new PlatformActionListener() {

								@Override
								public void onError(Platform platform,
										int action, Throwable throwable) {
									// 失败的回调，platform:平台对象，action:表示当前的动作，throwable:异常信息
									System.out.println("分享失败" + action);
									// Failure maps to code 2.
									handler.sendEmptyMessage(2);
								}

								@Override
								public void onComplete(Platform platform,
										int action,
										HashMap<String, Object> datas) {
									// 分享成功的回调，datas:平台返回的信息
									System.out.println("分享成功" + action);
									// Success maps to code 0.
									handler.sendEmptyMessage(0);
								}

								@Override
								public void onCancel(Platform platform,
										int action) {
									System.out.println("分享已取消" + action);
									// Cancel maps to code 1.
									handler.sendEmptyMessage(1);
								}
							});
				}
			}
		});
	}
}
