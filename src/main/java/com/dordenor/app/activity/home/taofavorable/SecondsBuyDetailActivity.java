/*
 * Shows one seckill offer: onCreate injects the views, requests the detail by the "id" extra, then
 * registers the click handlers. The parsed SecKillDet replaces setkillDets, and initData renders
 * it. It formats the new price, strikes through the old one, and uses stype to choose between a
 * countdown with a disabled buy button and the running state. The buy handler hands the whole
 * SecKillDet to SecKillOrderCreateActivity, or routes to login first.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.taofavorable.entity.SecKillDet;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.activity.pay.SecKillOrderCreateActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.views.CountDownTimerView;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_seconds_buy)
public class SecondsBuyDetailActivity extends Activity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;

	@ViewInject(R.id.seconds_buy_show)
	private ImageView seconds_buy_show;

	@ViewInject(R.id.seconds_buy_name)
	private TextView seconds_buy_name;

	@ViewInject(R.id.group_buyde_roomnum)
	private TextView group_buyde_roomnum;

	@ViewInject(R.id.group_buyde_room)
	private TextView group_buyde_room;

	@ViewInject(R.id.seconds_buy_apply)
	private TextView buyIb;

	@ViewInject(R.id.seconds_buy_sprice)
	private TextView seconds_buy_sprice;

	@ViewInject(R.id.seconds_buy_yprice)
	private TextView seconds_buy_yprice;

	@ViewInject(R.id.rl_house_dail)
	private RelativeLayout rl_house_dail;

	@ViewInject(R.id.ceckill_title)
	private TextView ceckill_title;

	@ViewInject(R.id.llyt_activity)
	private LinearLayout llyt_activity;

	@ViewInject(R.id.tv_count)
	private WebView tv_count;

	@ViewInject(R.id.cdtv_seckill)
	private CountDownTimerView cdtv_seckill;

	protected String toastStr = "数据加载中";
	// 获取网络图片
	private ImageHelper imageHelper;

	protected Dialog loadingDialog;

	private Context context;

	/**
	 * Starts empty and is replaced only by a non-null response, so the click handlers never see
	 * null.
	 */
	private SecKillDet setkillDets;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		context = this;
		// 加载动画
		loadingDialog = DialogHelper.getLoadingDialog(context, null);
		setkillDets = new SecKillDet();
		tv_pagetitle.setText("秒杀详情");
		getNewListInfo(this);
		setListener();
	}

	private void getNewListInfo(Context context) {
		loadingDialog.show();
		String id = getIntent().getStringExtra("id");
		// 拼URL字段
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		// Both parameters carry the same intent id; a missing extra becomes the text "null" in
		// each.
		nameValuePairs.add(new BasicNameValuePair("htypeid", id + ""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.app.example/app/v1/seckill/show",
				nameValuePairs, new HttpCallBack() {
					public void onSuccess(String data) {
						Type SetKillDetailsType = new TypeToken<SecKillDet>() {
						}.getType();
						SecKillDet setkillDet = new Gson().fromJson(data,
								SetKillDetailsType);
						// A null parse skips rendering and skips this dismiss; onFinish below
						// still closes the dialog.
						if (setkillDet != null) {
							setkillDets = setkillDet;
							initData();
							loadingDialog.dismiss();
						}
					}

					@Override
					public void onCancelled() {
						loadingDialog.dismiss();
						super.onCancelled();
					}

					@Override
					public void onFinish() {
						// Dismisses on every outcome, covering the success path where parsing
						// returned null.
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}

	// 显示秒杀详情数据
	private void initData() {
		imageHelper = new ImageHelper(getApplicationContext());

		seconds_buy_name.setText(setkillDets.getHname());

		group_buyde_roomnum.setText(setkillDets.getRoomname());
		group_buyde_room.setText(setkillDets.getHousetype());
		// The charset is given inside the MIME type as well as in the encoding argument.
		tv_count.loadData(setkillDets.getContent(),
				"text/html; charset=UTF-8", "UTF-8");
		// Zero shows "待定". Above 10000 the value is shown in units of 万: 25000 becomes
		// StringUtil.round(2.5) + "万". Exactly 10000 or less is shown as a Locale.CHINA currency
		// string followed by "元".
		double price = setkillDets.getNewprice();
		if (price != 0) {
			if (price > 10000) {
				seconds_buy_sprice.setText(StringUtil.round(price / 10000) + "万");
			} else {
				seconds_buy_sprice.setText(NumberFormat.getCurrencyInstance(Locale.CHINA)
						.format(price) + "元");
			}
		} else {
			seconds_buy_sprice.setText("待定");
		}
		seconds_buy_yprice.setText("原价：" + setkillDets.getOldprice());
		// Draws the original price struck through next to the new price.
		seconds_buy_yprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		imageHelper.loadImg(seconds_buy_show, setkillDets.getImage());
		// For stype 2, the countdown runs from surplustime, and the buy listener registered by
		// setListener in onCreate is cleared, with a grey background. Any other stype hides the
		// countdown and retitles the screen as running.
		if (setkillDets.getStype() == 2)// 2：秒杀未开始，显示倒计时并禁用购买
		{
			cdtv_seckill.setVisibility(View.VISIBLE);
			cdtv_seckill.setTimer(setkillDets.getSurplustime(), null);
			buyIb.setOnClickListener(null);
			buyIb.setBackgroundColor(getResources().getColor(R.color.btn_gray_back));
		} else {
			cdtv_seckill.setVisibility(View.GONE);
			ceckill_title.setText("秒杀进行中...");
		}
	}

	// 监听
	private void setListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SecondsBuyDetailActivity.this.finish();
			}
		});

		// 立即抢购
		buyIb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PublicHelper.isUserLogined()) {
					Intent intent = new Intent(SecondsBuyDetailActivity.this,
							SecKillOrderCreateActivity.class);
					if (setkillDets != null) {
						// putExtra accepts the object only because SecKillDet is Serializable or
						// Parcelable; the order screen receives the full detail.
						intent.putExtra("setkillDets", setkillDets);
					}
					startActivity(intent);
				} else {
					// Users who are not logged in are sent to LoginActivity with request code 100
					// instead of ordering.
					startActivityForResult(new Intent(context,
							LoginActivity.class), 100);
				}
			}
		});

		// 楼盘详情的跳转
		rl_house_dail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BuildingDetailsActivity.class);
				// Before the response arrives, hid and htype come from the empty placeholder.
				intent.putExtra("hid", setkillDets.getHid());
				intent.putExtra("htype", setkillDets.getHtype());
				startActivity(intent);
			}
		});

		// 秒杀活动规则
		llyt_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShareRuleActivity.class);
				// The rules page is opened with code 9 and its page address under the extra key
				// "wangzi".
				intent.putExtra("code", 9);
				intent.putExtra("wangzi",
						"http://api.app.example/app/html/seckll-rule.html");
				startActivity(intent);
			}
		});
	}

}
