/*
 * Shows one group-buy offer: onCreate injects the views, requests the offer by the "id" extra,
 * then registers the click handlers. The POST response is parsed with Gson into groupBuyDet.
 * initData renders it, and the apply, share and building handlers read it afterwards. The
 * enrollment flag decides whether the apply button stays clickable or becomes a grey, inert 已报名
 * label through setCheck. Share results arrive through listener callbacks that post codes 0, 1 and
 * 2 to handler, which shows the matching toast.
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
import android.widget.RelativeLayout;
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
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.taofavorable.entity.GroupBuyDet;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.utils.share.MyShare;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_groupbuy_detail)
public class GroupBuyDetailActivity extends Activity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@ViewInject(R.id.iv_share)
	private ImageView iv_share;

	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;

	@ViewInject(R.id.tv_count)
	private WebView tv_count;

	@ViewInject(R.id.group_buyde_show)
	private ImageView group_buyde_show;

	@ViewInject(R.id.group_buyde_nameshow)
	private TextView group_buyde_nameshow;

	@ViewInject(R.id.group_buyde_name)
	private TextView group_buyde_name;

	@ViewInject(R.id.group_buyde_price)
	private TextView group_buyde_price;

	@ViewInject(R.id.cdtv_groupbuy)
	private TextView cdtv_groupbuy;

	@ViewInject(R.id.group_buyde_cjpeople)
	private TextView group_buyde_cjpeople;

	@ViewInject(R.id.tv_apply)
	private TextView tv_apply;

	@ViewInject(R.id.rl_house_money)
	private RelativeLayout rl_house_money;

	// 获取网络图片
	private ImageHelper imageHelper;

	/**
	 * Shown when the detail request starts; success, failure and cancellation each dismiss it.
	 */
	protected Dialog loadingDialog;

	private Context context;

	/**
	 * Starts as an empty GroupBuyDet, so handlers that fire before the response read blank fields.
	 * It is replaced only by a non-null parsed response.
	 */
	private GroupBuyDet groupBuyDet;

	private MyShare shareApi;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 成功
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:// 取消
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:// 失败
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must run before any view field is used, because the injected fields are null until then.
		ViewUtils.inject(this);
		// 加载动画
		loadingDialog = DialogHelper.getLoadingDialog(context, null);
		tv_pagetitle.setText("团购详情");
		groupBuyDet = new GroupBuyDet();
		iv_share.setVisibility(View.VISIBLE);
		shareApi = new MyShare(this);
		// setListener runs right after the request starts; setCheck later clears the apply
		// listener that setListener registers.
		getNewListInfo(getApplicationContext());
		setListener();
	}

	private void getNewListInfo(Context context) {
		loadingDialog.show();
		// If the extra is absent, the + "" concatenation below sends the text "null" as the id.
		String id = getIntent().getStringExtra("id");
		System.out.println("+++++++++" + id);
		// 拼URL字段
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id + ""));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.app.example/app/v1/grouppurchase/show",
				nameValuePairs, new HttpCallBack() {
					public void onSuccess(String data) {
						// The token for a non-generic type equals GroupBuyDet.class. Gson returns
						// null for an empty body, and that skips rendering entirely.
						Type GroupBuyDetailsType = new TypeToken<GroupBuyDet>() {
						}.getType();
						GroupBuyDet groupBuyDets = new Gson().fromJson(data,
								GroupBuyDetailsType);
						if (groupBuyDets != null) {
							groupBuyDet = groupBuyDets;
							initData();
							// Enrolled offers get the disabled label; otherwise the apply button
							// is simply made visible.
							if (groupBuyDet.isIsenroll())// isenroll =>
															// true已报名。
							{
								setCheck();
							} else {
								tv_apply.setVisibility(View.VISIBLE);
							}
						}
						// Dismissed whether or not parsing produced an object.
						loadingDialog.dismiss();
					}

					@Override
					public void onFailure() {
						loadingDialog.dismiss();
						// Dismisses first, then runs HttpCallBack's default handling.
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						loadingDialog.dismiss();
						super.onCancelled();
					}
				});
	}

	// 显示团购详情数据
	private void initData() {
		imageHelper = new ImageHelper(getApplicationContext());

		group_buyde_nameshow.setText(groupBuyDet.getTitle());
		group_buyde_name.setText(groupBuyDet.getHname());
		// 判断平均单价是否为0
		int price = groupBuyDet.getAverageprice();
		if (price != 0) {
			group_buyde_price.setText(price + "元");
		} else {
			group_buyde_price.setText("待定");
			group_buyde_price.setTextColor(0xFFCD3700);
		}
		String time = groupBuyDet.getEndtime();
		group_buyde_cjpeople.setText(groupBuyDet.getJoinnum() + "");
		imageHelper.loadImg(group_buyde_show, groupBuyDet.getImgurl());
		// The raw end-time string is formatted by StringUtil.getTimeDay before display.
		cdtv_groupbuy.setText(StringUtil.getTimeDay(time));
		// With a null base URL, the content string is rendered directly as UTF-8 HTML.
		tv_count.loadDataWithBaseURL(null, groupBuyDet.getContent(),
				"text/html", "UTF-8", null);
	}

	// 监听
	private void setListener() {
		tv_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only logged-in users can enroll; others are sent to LoginActivity with request
				// code 100.
				if (PublicHelper.isUserLogined()) {

					// 拼URL字段
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					// The request carries only the offer id; hid, username and tel appear only in
					// console output.
					nameValuePairs.add(new BasicNameValuePair("id", groupBuyDet
							.getId() + ""));
					System.out.println("hid" + groupBuyDet.getHid() + "name"
							+ (DordenorApplication.getInstance().getUsername())
							+ "tel"
							+ SpfHelper.getParam(getApplicationContext(),
									"user_info", "tel", ""));
					HttpApi httpApi = new HttpApi(getApplicationContext(),
							HttpRequest.HttpMethod.POST);
					httpApi.sendHttpRequest(
							"http://api.app.example/app/v1/newhouse/grouppurchase/enroll",
							nameValuePairs, new HttpCallBack() {
								@Override
								public void onSuccess(String data) {
									// Clearing the listener in setCheck means a second tap sends
									// no further enroll request.
									setCheck();
									Toast.makeText(GroupBuyDetailActivity.this,
											"已成功报名", Toast.LENGTH_SHORT).show();
								};
							});
				} else {
					startActivityForResult(new Intent(context,
							LoginActivity.class), 100);
				}
			}
		});

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GroupBuyDetailActivity.this.finish();
			}
		});

		// 分享
		iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shares title, b2curl, imgurl and content; each outcome is forwarded to handler
				// as a message code.
				if (groupBuyDet != null) {
					shareApi.showShare(groupBuyDet.getTitle(),
							groupBuyDet.getB2curl(), groupBuyDet.getImgurl(),
							groupBuyDet.getContent(), new PlatformActionListener() {
								@Override
								public void onError(Platform platform, int arg1,
										Throwable arg2) {
									System.out.println("分享失败" + arg1);
									handler.sendEmptyMessage(2);
								}

								@Override
								public void onComplete(Platform platform,
										int action,
										HashMap<String, Object> arg2) {
									System.out.println("分享成功" + action);
									handler.sendEmptyMessage(0);
								}

								@Override
								public void onCancel(Platform platform, int arg1) {
									System.out.println("分享已取消" + arg1);
									handler.sendEmptyMessage(1);
								}
							});
				}

			}
		});

		// 楼盘详情的跳转
		rl_house_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BuildingDetailsActivity.class);
				// Before the response arrives, hid and htype come from the empty placeholder
				// object.
				intent.putExtra("hid", groupBuyDet.getHid());
				intent.putExtra("htype", groupBuyDet.getHtype());
				startActivity(intent);
			}
		});
	}

	/**
	 * 已报名时调用，将报名按钮置为已报名且不可点击
	 */
	@SuppressLint("NewApi")
	public void setCheck() {
		tv_apply.setVisibility(View.VISIBLE);
		tv_apply.setText("已报名");
		// Removing the listener is what makes the label inert; visibility is set too, because
		// unenrolled offers only become visible through onSuccess.
		tv_apply.setOnClickListener(null);
		tv_apply.setBackgroundColor(getResources().getColor(
				R.color.btn_gray_back));
	}
}
