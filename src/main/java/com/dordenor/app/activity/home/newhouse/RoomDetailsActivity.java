/*
 * Shows one new-house room listing. The intent supplies the room id, title, sale state and adviser
 * list. getRoomDetailInfo posts that id, parses the reply into a RoomDetail and fills the price,
 * payment-split, area, map and image views from it. The parsed roomDetail, phoneNum, urls and
 * isShow are state that later clicks read, so the buy, share, call and image actions only carry
 * listing data once a reply has arrived. Actions that need an account send the user to
 * LoginActivity with request code 100, and onActivityResult reloads the details on return. Collect
 * and share results update the inherited collect icon or raise toasts through a Handler.
 */
package com.dordenor.app.activity.home.newhouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.activity.home.newhouse.entity.RoomDetail;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.more.calculator.entity.ACBI;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.activity.mytrain.MyTrainActivity;
import com.dordenor.app.activity.pay.RoomOrderCreateActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.HorizontalListView;
import com.dordenor.app.view.TouchWebView;
import com.dordenor.app.view.photoview.view.ImagePagerActivity;
import com.dordenor.app.view.scrollview.ObservableScrollView;
import com.dordenor.app.view.scrollview.ScrollViewListener;
import com.dordenor.stlib.serverinterfaces.StImgUrl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SetJavaScriptEnabled")
public class RoomDetailsActivity extends BaseActivity2 {
	private HorizontalListView houseimgHlv;
	private ObservableScrollView bodyOsv;
	private LinearLayout carkanfangLlyt;
	private LinearLayout consultLlyt;
	private LinearLayout calculatorLlyt;
	private ImageView timgIv;
	private String title;
	private int state;
	/**
	 * Price, payment-split and loan-estimate labels. All of them are filled only inside
	 * getRoomDetailInfo's success callback.
	 */
	private TextView recalculatorTv, allfundTv, mortgageTv, tv_down_pay, favorableTv, roomTv, areaTv,
			buyTv, housetitleTv, buyinfoTv, totalpriveTv, wanyuanTv, totalpriceTv, firstpayTv, monthpayTv;
	private LinearLayout llyt_three, llyt_cart, llyt_call;
	private TouchWebView locationWv;
	/**
	 * Advisers passed in by the caller and forwarded unchanged to LineuseListActivity and
	 * RoomOrderCreateActivity. This is null when the intent carried no such extra, because
	 * getParcelableArrayListExtra returns null for an absent key.
	 */
	private List<Lineuser> lineuses;
	/**
	 * Image list handed to ImagePagerActivity. It stays null until a reply arrives with a
	 * non-empty timg.
	 */
	private String[] urls;
	/**
	 * Guards the cover-image tap so imageBrower is only called after urls has been built.
	 */
	private boolean isShow = false;
	private ImageHelper imageHelper;
	private LinearLayout yanbanjianTv;
	/**
	 * Last parsed server reply. It is null until the first successful load, and the share and buy
	 * actions check it before reading it.
	 */
	private RoomDetail roomDetail;
	/**
	 * phoneNum is copied from the reply and is the number the sales-office call action dials.
	 */
	private String id, dongid, phoneNum;
	/**
	 * Starts as the intent's htype, defaulting to 1, and is replaced by the server's value after
	 * each load. It is forwarded to the order screen.
	 */
	private int htype = 1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_room_details);
		// Flag that BaseActivity2 reads, since it is not declared here, to offer the share button.
		// That button's iv_share click is handled in onClick.
		isShowShareBtn = true;
	}

	@Override
	protected void findAllViewById() {
		bodyOsv = (ObservableScrollView) findViewById(R.id.osv_body);
		consultLlyt = (LinearLayout) findViewById(R.id.llyt_consult);
		calculatorLlyt = (LinearLayout) findViewById(R.id.llyt_calculator);
		carkanfangLlyt = (LinearLayout) findViewById(R.id.llyt_carkanfang);
		timgIv = (ImageView) findViewById(R.id.iv_timg);
		totalpriveTv = (TextView) findViewById(R.id.tv_totalprice);
		llyt_three = (LinearLayout) findViewById(R.id.llyt_three);
		tv_down_pay = (TextView) findViewById(R.id.tv_down_pay);
		wanyuanTv = (TextView) findViewById(R.id.tv_wany);
		allfundTv = (TextView) findViewById(R.id.tv_allfund);
		mortgageTv = (TextView) findViewById(R.id.tv_mortgage);
		favorableTv = (TextView) findViewById(R.id.tv_favorable);
		roomTv = (TextView) findViewById(R.id.tv_room);
		areaTv = (TextView) findViewById(R.id.tv_area);
		buyTv = (TextView) findViewById(R.id.tv_buy);
		housetitleTv = (TextView) findViewById(R.id.tv_housetitle);
		houseimgHlv = (HorizontalListView) findViewById(R.id.hlv_houseimg);
		yanbanjianTv = (LinearLayout) findViewById(R.id.llyt_yangban);
		buyinfoTv = (TextView) findViewById(R.id.tv_buyinfo);
		locationWv = (TouchWebView) findViewById(R.id.wv_location);
		
		totalpriceTv = (TextView) findViewById(R.id.tv_totalprice2);
		firstpayTv = (TextView) findViewById(R.id.tv_firstpay);
		monthpayTv = (TextView) findViewById(R.id.tv_monthpay);
		recalculatorTv = (TextView) findViewById(R.id.tv_recalculator);
		llyt_cart = (LinearLayout) findViewById(R.id.llyt_cart);
		llyt_call = (LinearLayout) findViewById(R.id.llyt_call);
		
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// The secondary top bar starts hidden and fully transparent, and the scroll listener below
		// fades it in.
		topbar2Llyt.setVisibility(View.GONE);
		topbar2Llyt.setAlpha(0);
		imageHelper = new ImageHelper(context);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		id = intent.getStringExtra("id");
		htype = intent.getIntExtra("htype", 1);
		dongid = intent.getStringExtra("dongid");
		state = intent.getIntExtra("state", 1);
		lineuses = intent.getParcelableArrayListExtra("lineuses");
	}

	@Override
	protected void setListener() {
		llyt_cart.setOnClickListener(this);
		llyt_call.setOnClickListener(this);
		consultLlyt.setOnClickListener(this);
		calculatorLlyt.setOnClickListener(this);
		carkanfangLlyt.setOnClickListener(this);
		buyTv.setOnClickListener(this);
		recalculatorTv.setOnClickListener(this);
		buyinfoTv.setOnClickListener(this);
		timgIv.setOnClickListener(this);
		// The body scroll drives the top bar's visibility, so the bar appears only after the page
		// moves away from its top.
		bodyOsv.setOnScrollViewListener(new ScrollViewListener() {
			@SuppressLint("NewApi")
			@Override
			public void onScrollChanged(ObservableScrollView scrollView,
					int x, int y, int oldx, int oldy) {
				// Maps scroll offset to opacity over the first 400 pixels. For example, y = 200
				// gives alpha 0.5, y >= 400 clamps to fully opaque, and y <= 0 sets the bar to
				// GONE so it takes no touches.
				float alpha = y / 400.0f;
				if (alpha >= 1.0f) {
					topbar2Llyt.setVisibility(View.VISIBLE);
					topbar2Llyt.setAlpha(1.0f);
				} else if (alpha > 0.0f) {
					topbar2Llyt.setVisibility(View.VISIBLE);
					topbar2Llyt.setAlpha(alpha);
				} else {
					topbar2Llyt.setAlpha(0.0f);
					topbar2Llyt.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		titleTv.setText(title);

		// Any state other than 0 disables buying: the listener attached in setListener is removed
		// and the button turns gray. This holds only if setListener has already run.
		if (state != 0) {
			buyTv.setOnClickListener(null);
			buyTv.setBackgroundColor(getResources()
					.getColor(R.color.btn_gray_back));
		}

		getRoomDetailInfo();
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.llyt_cart:
			Intent intent = new Intent(Intent.ACTION_CALL);
			// Dials a fixed number directly with ACTION_CALL. The comma tells the dialer to pause
			// and then send the following digit as a tone.
			Uri data = Uri.parse("tel:" + "4000000000,1");
			intent.setData(data);
			startActivity(intent);
			break;
		case R.id.llyt_call:
		if (!TextUtils.isEmpty(phoneNum)) {
			// The server sends the literal 暂无 text instead of an empty value. It gets the same
			// no-phone toast as a missing number.
			if (phoneNum.equals("暂无")) {
				Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
				
			} else {
				DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null, null,
						new DialogSelectedListener() {
							@Override
							public void onConfirm() {
								// Passes the 转 separator and a comma to StringUtil.replaceString,
								// so the dialer pauses before the extension. For example,
								// "12345678转9" is meant to dial as "12345678,9".
								String phoneNumsString = StringUtil.replaceString(phoneNum, "转", ",");
								Intent intentc = new Intent();
								intentc.setAction(Intent.ACTION_CALL);
								intentc.setData(Uri.parse("tel:" + phoneNumsString));
								startActivity(intentc);
								super.onConfirm();
							}
						});
			}
		} else {
			Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
		}
			break;
		case R.id.iv_share:
			// Sharing needs a loaded roomDetail, so a tap before the reply arrives does nothing.
			if (roomDetail != null){
				String content = title + roomDetail.getRoomnumber() + "，位于：" + roomDetail.getAreaname() + "，总价：" + roomDetail.getTotalprice() + " 。";
				shareApi.showShare("好房推荐", roomDetail.getShareurl(), roomDetail.getTimg(), content, new PlatformActionListener() {
					
					@Override
					public void onError(Platform platform, int arg1, Throwable arg2) {
						System.out.println("分享失败" + arg1);
						// The listener reports 2 for failure, 0 for success and 1 for cancel
						// through the handler. This lets the toasts be raised by the main-thread
						// Handler whatever thread the callback runs on.
						handler.sendEmptyMessage(2);
					}
					
					@Override
					public void onComplete(Platform platform, int arg1,
							HashMap<String, Object> arg2) {
						System.out.println("分享成功" + arg1);
						handler.sendEmptyMessage(0);
					}
					
					@Override
					public void onCancel(Platform platform, int arg1) {
						System.out.println("分享已取消" + arg1);
						handler.sendEmptyMessage(1);
					}
					
				});
			}
			break;
		case R.id.llyt_consult:
			// Consulting needs a logged-in user and at least one adviser. A logged-out user is
			// sent to login with request code 100.
			if (PublicHelper.isUserLogined()) {
				if (!StringUtil.isEmptyList(lineuses)) {
					Intent intent0 = new Intent(context,
							LineuseListActivity.class);
					// The cast holds because lineuses came from getParcelableArrayListExtra, which
					// yields an ArrayList.
					intent0.putParcelableArrayListExtra("lineuses",
							(ArrayList<? extends Parcelable>) lineuses);
					startActivity(intent0);
				} else {
					Toast.makeText(context, "暂无在线置业顾问", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				startActivityForResult(new Intent(context, LoginActivity.class), 100);
			}
			break;
		case R.id.llyt_carkanfang: // 跳转到带看页面
			startActivity(new Intent(context, MyTrainActivity.class));
			break;
		case R.id.iv_timg: // 图片查看大图
			if (isShow) {
				imageBrower(0, urls);
			}
			break;
		case R.id.iv_calculator: // 跳转到按揭计算器
			startActivity(new Intent(context, CalculatorActivity.class));
			break;
		case R.id.btn_comment: // 跳转到评论
			Intent intent2 = new Intent(context, CommentActivity.class);
			intent2.putExtra("name", title);
			intent2.putExtra("type", 2);
			intent2.putExtra("id", this.id);
			startActivity(intent2);
			break;
		case R.id.llyt_calculator:
		case R.id.tv_recalculator:
			// 按揭计算器
			startActivity(new Intent(context, CalculatorActivity.class));
			break;
		case R.id.tv_buy: // 抵价购买
			if (PublicHelper.isUserLogined()) {
				Intent intent3 = new Intent(context, RoomOrderCreateActivity.class);
				// Without a loaded roomDetail the order screen still opens, but it gets none of
				// these extras.
				if (roomDetail != null) {
					// 付款方式比例：全款，按揭，分期
					intent3.putExtra("allfund", roomDetail.getAllfund());
					intent3.putExtra("mortgage", roomDetail.getMortgage());
					intent3.putExtra("staging", roomDetail.getStaging());
					//抵价购买订单创建页面信息
					intent3.putExtra("buildingname", roomDetail.getHname());	
					intent3.putExtra("dong", roomDetail.getBuilding());
					intent3.putExtra("ceng", roomDetail.getFloor());
					intent3.putExtra("unit", roomDetail.getUnit());
					intent3.putExtra("roomnum", roomDetail.getRoomnumber());
					intent3.putExtra("area", roomDetail.getBuildarea());
					intent3.putExtra("tarea", roomDetail.getIndoorarea());
					intent3.putExtra("unitprice", roomDetail.getPrice());
					intent3.putExtra("totalprice", roomDetail.getTotalprice());
					intent3.putExtra("activity", roomDetail.getFavorable());
					intent3.putExtra("buypay", roomDetail.getBuypay());
					intent3.putExtra("hid", roomDetail.getHid());	//获取楼盘ID
					// htype here is the server value if a load has finished, otherwise the intent
					// value.
					intent3.putExtra("htype", htype); // 获取楼盘类型
					intent3.putExtra("id", this.id); //获取房源ID
					intent3.putExtra("aid",roomDetail.getAid()); //获取aid
					intent3.putParcelableArrayListExtra("lineuses", (ArrayList<? extends Parcelable>) lineuses); // 顾问
				}
				startActivity(intent3);
			} else {
				startActivityForResult(
						new Intent(context, LoginActivity.class), 100);
			}
			break;
		case R.id.tv_buyinfo: // 抵价购买说明
			Intent intent4 = new Intent(context, ShareRuleActivity.class);
			intent4.putExtra("code", 6);
			intent4.putExtra("wangzi",
					"http://api.housing.example/app/html/buy-rule.html");
			startActivity(intent4);
			break;
		case R.id.iv_collect:
			// When the login check returns false, nothing is toggled. Otherwise the inherited
			// iscollect flag decides between cancelling and adding.
			if (PublicHelper.isUserLoginedAndToLogin(context)) {
				if (iscollect) {
					// 取消收藏
					cancelCollectRoom();
				} else {
					// 收藏
					collectRoom();
				}
			}
			
		break;
		}
	}
	
	/**
	 * 查看大图
	 */
    public void imageBrower(int position, String[] urls2) {
        // Opens the pager at the given index over the given array. The only caller passes 0 and
        // the one-element urls array.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 100 triggers a fresh load, so the collect state and other data reflect
		// the newly logged-in user.
		switch (resultCode) {
		case 100: // 登录
			loadingNewDialog.show();
			getRoomDetailInfo();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 获取房源详情 */
	private void getRoomDetailInfo() {
		// Shown here and dismissed in the callback's onFinish, so every load path covers the
		// screen while the request runs.
		loadingNewDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id));
		System.out.println("id"+id);
		HttpApi httpApi = new HttpApi(context, HttpMethod.POST);
		httpApi.sendHttpRequest(
				"http://api.housing.example/app/v1/newhouse/room/show",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type roomDetailType = new TypeToken<RoomDetail>() {
						}.getType();
						// Gson fills RoomDetail from the JSON body. An empty body makes fromJson
						// return null, and then every view keeps its layout default.
						roomDetail = new Gson().fromJson(data, roomDetailType);
						if (roomDetail != null) {
							htype = roomDetail.getHtype();
							// 获取房源总价
							final double totalprice = roomDetail.getTotalprice();
							// The thumbnail passes timg as returned, while the viewer URL has the
							// host prepended first. Both go through StImgUrl.getActImgUrl with 12.
							String imgurlString = StImgUrl.getActImgUrl(roomDetail.getTimg(), 12);
							imageHelper.loadImg(timgIv, imgurlString, context.getResources().getDrawable(R.drawable.default_image2));
							List<String> imgarr = new ArrayList<String>();
							if (roomDetail.getTimg() != null
									&& !roomDetail.getTimg().equals("")) {
								isShow = true;
								String imgurlStringarr = StImgUrl.getActImgUrl("http://api.housing.example" + roomDetail.getTimg(), 12);
								imgarr.add(imgurlStringarr);
								// urls is rebuilt from a fresh list on each load, so it always
								// holds exactly one entry.
								urls = imgarr.toArray(new String[0]);
							}

							// Syncs the inherited flag and icon with the server, so the next
							// collect tap sends the opposite request.
							if (roomDetail.isIscollect()) {
								// 已经收藏
								iscollect = true;
								collectIv.setImageResource(R.drawable.collect_yes);
							} else {
								// 未收藏
								iscollect = false;
								collectIv.setImageResource(R.drawable.collect_no);
							}
							// 房源总价
							if(totalprice != 0.0d){
								// 不是0，报出下面的总价
								if(totalprice > 10000.0d){
									// 超过万元，以万元为单位显示
									totalpriveTv.setText(StringUtil.toTwoDec(totalprice / 10000));
									wanyuanTv.setText("万元");
								}else{
									// 不超过万元，报出总价
									totalpriveTv.setText(StringUtil.toTwoDec(totalprice));
									wanyuanTv.setText("元");
								}
							}else{
								// ==0.0，代表总价未确定
								totalpriveTv.setText("待定");
								// A zero total means the price is undecided, so the unit label is
								// hidden instead of being set.
								wanyuanTv.setVisibility(View.GONE);
							}
							// 获取付款方式比例
							double all = roomDetail.getAllfund();
							double more = roomDetail.getMortgage();
							double down = roomDetail.getStaging();
							// 比例为0时不显示
							if(all != 0){
								allfundTv.setText("全款" + all + "%");
							}
							if(more != 0){
								mortgageTv.setText("按揭" + more +"%");
							}
							if(down != 0){
								tv_down_pay.setText("分期付款" + down + "%");
							}
							// The whole ratio row is hidden only when all three ratios are zero.
							if(all == 0 && more ==0 && down == 0){
								// 全部为0，隐藏付款比例那层
								llyt_three.setVisibility(View.GONE);
							}
							// 其他供参
							favorableTv.setText(roomDetail.getFavorable());
							roomTv.setText("居室分布"
									+ roomDetail.getApartmenttype());
							areaTv.setText("建筑面积" + roomDetail.getBuildarea() + "㎡  楼层"
									+ roomDetail.getFloor() + "楼");
							
							yanbanjianTv.setVisibility(View.GONE);
							// Saved for the llyt_call click, which reads it only when tapped.
							phoneNum = roomDetail.getPhone();
							// 显示位置地图
							WebSettings wSet = locationWv.getSettings();
							wSet.setJavaScriptEnabled(true);
							//不支持缩放
							wSet.setSupportZoom(false);
							/**
							 * 不使用缓存
							 * */
							wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
							// Builds the map page URL from hid and buildingid, sent as the query
							// parameters hid and id.
							String localUrl = "http://api.housing.example/app/html/sand-map.html?hid=" + roomDetail.getHid() + "&id" + "=" + roomDetail.getBuildingid();
							locationWv.loadUrl(localUrl);
							System.out.println(localUrl);
							// 按七成贷款、240期、利率6.15计算月供
							ACBI acbi = new ACBI(0.7 * totalprice * 0.0001, 240, 6.15);
							totalpriceTv.setText(StringUtil.toTwoDec(0.7 * totalprice * 0.0001) + "万元");
							firstpayTv.setText(StringUtil.toTwoDec(0.3 * totalprice * 0.0001) + "万元");
							monthpayTv.setText(StringUtil.toOneDec(acbi.getMonthpay()) + "元");
						}
					}

					@Override
					public void onFinish() {
						// Closes the dialog opened at the start of getRoomDetailInfo.
						loadingNewDialog.dismiss();
						super.onFinish();
					}
				});
	}

	/**
	 * Adds this room to the user's collection, sending the room id with type 3. On success it sets
	 * the icon and flag and raises the new_collect_number preference by one, so 4 becomes 5 and a
	 * missing value becomes 1.
	 */
	private void collectRoom() {
		HttpApi httpApi = new HttpApi(context, HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id));
		nameValuePairs.add(new BasicNameValuePair("type", "3"));
		httpApi.sendHttpRequest("http://api.housing.example/app/v1/collect/add", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT)
								.show();
						collectIv.setImageResource(R.drawable.collect_yes);
						iscollect = true;
						// The cast relies on the stored value, like the default 0, being an
						// Integer.
						int collectnumber = (Integer) SpfHelper.getParam(context, "new_collect_number", 0);
						SpfHelper.setParam(context, "new_collect_number", collectnumber + 1);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * Sends the same id and type to the cancel endpoint. The toast appears at once, before any
	 * reply, but the icon and flag change only on success; the new_collect_number counter is not
	 * touched here.
	 */
	private void cancelCollectRoom() {
		Toast.makeText(context, "取消收藏中…", Toast.LENGTH_SHORT).show();
		HttpApi httpApi = new HttpApi(context, HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", "3"));
		nameValuePairs.add(new BasicNameValuePair("id", id));
		httpApi.sendHttpRequest("http://api.housing.example/app/v1/collect/cancel", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT)
								.show();
						collectIv.setImageResource(R.drawable.collect_no);
						iscollect = false;
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
	
	/**
	 * Built by a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there. Codes 0, 1 and 2 come only from the share listener in onClick.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
		
	};
}
