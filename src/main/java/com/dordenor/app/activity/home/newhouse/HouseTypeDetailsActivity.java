/*
 * Shows one house type of a new-build development: it reads a title, an "aid" type id and an "hid"
 * from the launching intent, posts the type id to the detail endpoint, and fills the price,
 * payment, comment, sibling-type, same-area development and online-consultant sections from the
 * parsed HouseTypeDetail. A successful detail load then starts a second request that loads the
 * building distribution and fills the room grid from the first building, unit and floor. Clicks
 * arrive through the base class's onClick(int). The call, share, consult, room-picking and collect
 * actions read phoneNum, houseTypeDetail, lineuses, hbuildings and iscollect, which stay null,
 * empty or unchanged until those requests succeed.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.adapter.EqualHouseAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.HouseTypeAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.LineuseListAdapter;
import com.dordenor.app.activity.home.newhouse.adapter.RoomAdapter;
import com.dordenor.app.activity.home.newhouse.entity.Comment;
import com.dordenor.app.activity.home.newhouse.entity.Equalhouse;
import com.dordenor.app.activity.home.newhouse.entity.Hbuilding;
import com.dordenor.app.activity.home.newhouse.entity.HouseTypeDetail;
import com.dordenor.app.activity.home.newhouse.entity.Housetype;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.mytrain.MyTrainActivity;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.HorizontalListView;
import com.dordenor.app.view.NoScrollGridView;
import com.dordenor.app.view.photoview.view.ImagePagerActivity;
import com.dordenor.app.view.scrollview.ObservableScrollView;
import com.dordenor.app.view.scrollview.ScrollViewListener;
import com.dordenor.imclient.activity.im.STChatActivity;
import com.dordenor.stlib.serverinterfaces.StImgUrl;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 户型详情页面
 */
public class HouseTypeDetailsActivity extends BaseActivity2 {
	/**
	 * Its vertical scroll offset drives the visibility and alpha of topbar2Llyt in the listener
	 * set up in setListener.
	 */
	private ObservableScrollView bodyOsv;
	private LinearLayout llyt_xuanfang, callLlyt, llyt_cart, consultLlyt,
			rengouLlyt, xiaokongbiaoLlyt, carkanfangLlyt;
	private TextView housetitleTv, roomTv, areaTv;
	private HorizontalListView housetypeHlv, equalhouseHlv, lineuseHlv,
			houseimgHlv;
	private LinearLayout housetypeitemLlyt, equalhouseitemLlyt,
			lineuseitemLlyt, llyt_three;
	private TextView lineuseTv;
	private ImageView calculatorIv;
	private ImageHelper imageHelper;

	private ImageView timgIv;
	private TextView totalpriveTv;
	private TextView downpayTv;
	private TextView allfundTv;
	private TextView wanYuanTv;
	private TextView mortgageTv;
	private TextView favorableTv;
	private TextView lastnumTv;
	private TextView descriptionTv;
	private NoScrollGridView fangjianNsgv;
	private LinearLayout fenxiLlyt;

	private LinearLayout dongLlyt;
	private LinearLayout danyuanLlyt;
	private RadioGroup dongRg, danyuanRg, cengRg;
	private TextView fengbuTv;
	private TextView nocommentTv;
	private LinearLayout commentLlyt;
	private RelativeLayout comment1Rlyt;
	private LinearLayout comment2Llyt;
	private ImageView commentheader1Iv, commentheader2Iv;
	private TextView commentname1Tv, commentname2Tv, commenttime1Tv,
			commenttime2Tv, commentcontent1Tv, commentcontent2Tv;
	private Button commentBtn;

	/**
	 * Set only from the detail response, so until it loads the call button shows the no-phone
	 * toast. It is also forwarded to the room-picking screens.
	 */
	private String phoneNum;

	private EqualHouseAdapter equalHouseAdapter;
	private LineuseListAdapter lineuseAdapter;
	private RoomAdapter roomAdapter;
	private HouseTypeAdapter houseTypeAdapter;
	/**
	 * Backing list of houseTypeAdapter, refilled by flattening the covers of every sibling house
	 * type in the response. Item clicks index into it by position.
	 */
	private List<Housetype.Cover> covers;
	private List<Equalhouse> equalhouses;
	/**
	 * The same instance is held by roomAdapter, so filling it in getHouseTypeDistribute and then
	 * notifying is enough to refresh the grid.
	 */
	private List<Hbuilding.Unit.Floor.Room> rooms;
	/**
	 * Shared with lineuseAdapter and roomAdapter and forwarded to the consultant and picking
	 * screens. It is cast to ArrayList when put into an intent, which holds because initData
	 * creates it as one.
	 */
	private List<Lineuser> lineuses;

	/**
	 * Holds the units of the first building only. floors holds the floors of the first of those
	 * units.
	 */
	private List<Hbuilding.Unit> units;
	private List<Hbuilding.Unit.Floor> floors;
	/**
	 * Filled by the distribute request. Its emptiness decides whether the rengou button opens the
	 * picker or shows the no-listings toast.
	 */
	private List<Hbuilding> hbuildings;
	/**
	 * Comes only from the "housetypes" intent extra and is forwarded unchanged to
	 * PickHousebyDongActivity. The list parsed from the detail response goes to covers instead.
	 */
	private List<Housetype> housetypes;

	/**
	 * Null until the first successful detail parse, so the share and xuanfang clicks do nothing
	 * before then.
	 */
	private HouseTypeDetail houseTypeDetail;
	private String title, typeid, hid;
	/**
	 * Starts at 1 and is overwritten by the response's htype. houseTypeAdapter receives it only
	 * once in initData, while roomAdapter is updated through setHtype after each load.
	 */
	private int htype = 1;// 新房楼盘类型

	/**
	 * A one-element array of the large-image URL, created only when the response has a non-empty
	 * timg.
	 */
	private String[] urls;
	/**
	 * Set to true together with urls, so tapping the image can never open the viewer with a null
	 * array.
	 */
	private boolean isShow = false;
	private LinearLayout lineLlyt;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_newhouse_type);
		isShowShareBtn = true;// 设置显示分享按钮
	}

	@Override
	protected void findAllViewById() {
		bodyOsv = (ObservableScrollView) findViewById(R.id.osv_body);
		callLlyt = (LinearLayout) findViewById(R.id.llyt_call);
		llyt_cart = (LinearLayout) findViewById(R.id.llyt_cart);
		llyt_xuanfang = (LinearLayout) findViewById(R.id.llyt_xuanfang);
		consultLlyt = (LinearLayout) findViewById(R.id.llyt_consult);
		rengouLlyt = (LinearLayout) findViewById(R.id.llyt_rengou);
		carkanfangLlyt = (LinearLayout) findViewById(R.id.llyt_carkanfang);

		timgIv = (ImageView) findViewById(R.id.iv_timg);
		totalpriveTv = (TextView) findViewById(R.id.tv_totalprice);
		llyt_three = (LinearLayout) findViewById(R.id.llyt_three);
		downpayTv = (TextView) findViewById(R.id.tv_down_pay);
		allfundTv = (TextView) findViewById(R.id.tv_allfund);
		wanYuanTv = (TextView) findViewById(R.id.tv_mmoney);
		mortgageTv = (TextView) findViewById(R.id.tv_mortgage);
		favorableTv = (TextView) findViewById(R.id.tv_favorable);
		lastnumTv = (TextView) findViewById(R.id.tv_lastnum);
		roomTv = (TextView) findViewById(R.id.tv_room);
		areaTv = (TextView) findViewById(R.id.tv_area);
		calculatorIv = (ImageView) findViewById(R.id.iv_calculator);
		housetitleTv = (TextView) findViewById(R.id.tv_housetitle);
		houseimgHlv = (HorizontalListView) findViewById(R.id.hlv_houseimg);
		descriptionTv = (TextView) findViewById(R.id.tv_description);
		fenxiLlyt = (LinearLayout) findViewById(R.id.llyt_fengxi);
		xiaokongbiaoLlyt = (LinearLayout) findViewById(R.id.llyt_xiaokongbiao);
		fengbuTv = (TextView) findViewById(R.id.tv_fengbu);
		dongLlyt = (LinearLayout) findViewById(R.id.llyt_dong);
		danyuanLlyt = (LinearLayout) findViewById(R.id.llyt_danyuan);
		dongRg = (RadioGroup) findViewById(R.id.rg_dong);
		danyuanRg = (RadioGroup) findViewById(R.id.rg_danyuan);
		cengRg = (RadioGroup) findViewById(R.id.rg_ceng);

		fangjianNsgv = (NoScrollGridView) findViewById(R.id.nsgv_fangjian);

		commentLlyt = (LinearLayout) findViewById(R.id.llyt_comment);
		comment1Rlyt = (RelativeLayout) findViewById(R.id.rlyt_comment1);
		comment2Llyt = (LinearLayout) findViewById(R.id.llyt_comment2);
		commentheader1Iv = (ImageView) findViewById(R.id.iv_commentheader1);
		commentheader2Iv = (ImageView) findViewById(R.id.iv_commentheader2);
		commentname1Tv = (TextView) findViewById(R.id.tv_commentname1);
		commentname2Tv = (TextView) findViewById(R.id.tv_commentname2);
		commenttime1Tv = (TextView) findViewById(R.id.tv_commenttime1);
		commenttime2Tv = (TextView) findViewById(R.id.tv_commenttime2);
		commentcontent1Tv = (TextView) findViewById(R.id.tv_commentcontent1);
		commentcontent2Tv = (TextView) findViewById(R.id.tv_commentcontent2);
		nocommentTv = (TextView) findViewById(R.id.tv_nocomment);
		commentBtn = (Button) findViewById(R.id.btn_comment);

		housetypeitemLlyt = (LinearLayout) findViewById(R.id.llyt_otherhtypeitem);
		housetypeHlv = (HorizontalListView) findViewById(R.id.hlv_otherhtype);
		equalhouseitemLlyt = (LinearLayout) findViewById(R.id.llyt_otherbuildingitem);
		equalhouseHlv = (HorizontalListView) findViewById(R.id.hlv_otherbuilding);
		lineuseitemLlyt = (LinearLayout) findViewById(R.id.llyt_lineuseritem);
		lineuseTv = (TextView) findViewById(R.id.tv_lineuser);
		lineuseHlv = (HorizontalListView) findViewById(R.id.hlv_lineuser);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// The secondary top bar starts hidden and fully transparent and is faded in by the scroll
		// listener. setAlpha is the API 11 call that NewApi suppresses here.
		topbar2Llyt.setVisibility(View.GONE);
		topbar2Llyt.setAlpha(0);
		imageHelper = new ImageHelper(context);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// The "aid" extra carries the house-type id that every request sends as "id" and that the
		// comment and picker screens also receive.
		typeid = intent.getStringExtra("aid");
		hid = intent.getStringExtra("hid");

		covers = new ArrayList<Housetype.Cover>();
		houseTypeAdapter = new HouseTypeAdapter(context, covers, imageHelper);
		houseTypeAdapter.setType(htype);
		equalhouses = new ArrayList<Equalhouse>();
		equalHouseAdapter = new EqualHouseAdapter(context, equalhouses,
				imageHelper);
		lineuses = new ArrayList<Lineuser>();
		lineuseAdapter = new LineuseListAdapter(context, lineuses, imageHelper);

		rooms = new ArrayList<Hbuilding.Unit.Floor.Room>();
		// Passing the shared lineuses instance lets the room adapter see consultants filled in
		// later without another setter call.
		roomAdapter = new RoomAdapter(context, rooms, title, htype, lineuses);
		fangjianNsgv.setAdapter(roomAdapter);

		lineLlyt = (LinearLayout) getLayoutInflater().inflate(
				R.layout.line_vertical_1px, null);

		hbuildings = new ArrayList<Hbuilding>();

		units = new ArrayList<Hbuilding.Unit>();

		floors = new ArrayList<Hbuilding.Unit.Floor>();

		housetypes = new ArrayList<Housetype>();
		// 解析传过来的数据
		List<Housetype> housetypeList = intent
				.getParcelableArrayListExtra("housetypes");
		if (!StringUtil.isEmptyList(housetypeList)) {
			housetypes.clear();
			housetypes.addAll(housetypeList);
		}

	}

	@Override
	protected void setListener() {
		llyt_xuanfang.setOnClickListener(this);
		llyt_cart.setOnClickListener(this);
		callLlyt.setOnClickListener(this);
		consultLlyt.setOnClickListener(this);
		rengouLlyt.setOnClickListener(this);
		carkanfangLlyt.setOnClickListener(this);
		calculatorIv.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		timgIv.setOnClickListener(this);
		lineuseHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Logged-out users only get a toast here, whereas the consult button opens the
				// login screen.
				if (PublicHelper.isUserLogined()) {
					// The chat id is the consultant's username plus a fixed IM domain, lowercased
					// before it is passed as "to". The clicked position indexes lineuses directly.
					String jid = lineuses.get(arg2).getUsername() + "@im.househub.example";
					Intent intent = new Intent(context, STChatActivity.class);
					intent.putExtra("to", jid.toLowerCase());
					intent.putExtra("nickname", lineuses.get(arg2).getNickname());
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
		bodyOsv.setOnScrollViewListener(new ScrollViewListener() {
			@SuppressLint("NewApi") @Override
			public void onScrollChanged(ObservableScrollView scrollView, int x,
					int y, int oldx, int oldy) {
				// Maps scroll offset to bar opacity over the first 400 pixels. For example, y=200
				// gives 0.5 (visible, half transparent), y=400 or more gives full opacity, and y=0
				// or a negative overscroll hides the bar.
				float alpha = (float) y / 400;
				if (alpha >= 1){
					topbar2Llyt.setVisibility(View.VISIBLE);
					topbar2Llyt.setAlpha(1);
				}else {
					if(alpha > 0) {
						topbar2Llyt.setVisibility(View.VISIBLE);
						topbar2Llyt.setAlpha(alpha);
					}else {
						topbar2Llyt.setAlpha(0);
						topbar2Llyt.setVisibility(View.GONE);
					}
				}
			}
		});
		housetypeHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Opens a new instance of this screen for the tapped sibling type, keeping the
				// same development hid. No "housetypes" extra is sent, so that instance's
				// housetypes list starts empty.
				Intent intent = new Intent(context,
						HouseTypeDetailsActivity.class);
				intent.putExtra("title", covers.get(pos).getName());
				intent.putExtra("aid", covers.get(pos).getAid());
				intent.putExtra("hid", hid);
				startActivity(intent);
			}
		});
		equalhouseHlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Opens the development's detail screen with the current htype and the dwelling,
				// shop and office flags read from the item's getHtypes().
				Intent intent = new Intent(context, BuildingDetailsActivity.class);
				Equalhouse equalhouse = equalhouses.get(pos);
				intent.putExtra("hid", equalhouse.getHid());
				intent.putExtra("htype", htype);
				intent.putExtra("name", equalhouse.getTitle());
				intent.putExtra("hasdwell", equalhouse.getHtypes().isHasdwell());
				intent.putExtra("hasshop", equalhouse.getHtypes().isHasshop());
				intent.putExtra("hasoffice", equalhouse.getHtypes().isHasoffice());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// initData must have run first, because the adapters bound here and the views filled by
		// the detail callback are created there.
		titleTv.setText(title);
		housetypeHlv.setAdapter(houseTypeAdapter);
		equalhouseHlv.setAdapter(equalHouseAdapter);
		lineuseHlv.setAdapter(lineuseAdapter);
		getHouseTypeDetailInfo();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.llyt_call:
			// A null or empty number and the placeholder "暂无" both end in the same no-phone toast.
			// Any other value goes through a confirmation dialog first.
			if (!TextUtils.isEmpty(phoneNum)) {
				if (phoneNum.equals("暂无")) {
					Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT)
							.show();
				} else {
					DialogHelper.showVerifyDialog(context, "是否呼叫售楼处？", null,
							null, new DialogSelectedListener() {
								@Override
								public void onConfirm() {
									// Replaces the extension marker "转" with a comma, which
									// dialers treat as a pause before the remaining digits.
									// ACTION_CALL dials directly and needs the CALL_PHONE
									// permission.
									String phoneNumsString = StringUtil
											.replaceString(phoneNum, "转", ",");

									// 用intent启动拨打电话
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:"
											+ phoneNumsString));
									startActivity(intent);
									super.onConfirm();
								}
							});
				}
			} else {
				Toast.makeText(context, "暂无售楼处电话", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.iv_share:// 分享
			// Sharing is offered only after the detail has loaded, because the message text, share
			// URL and image all come from it.
			if (houseTypeDetail != null) {
				String content = title + houseTypeDetail.getHname() + "，位于："
						+ houseTypeDetail.getAreaname() + "，总价："
						+ houseTypeDetail.getTotalprice() + " 。";
				shareApi.showShare("户型推荐", houseTypeDetail.getShareurl(),
						houseTypeDetail.getTimg(), content,
						new PlatformActionListener() {
							@Override
							public void onError(Platform arg0, int arg1,
									Throwable arg2) {
								System.out.println("分享失败" + arg1);
								// The listener does not touch views. It posts codes 0 (done), 1
								// (cancelled) and 2 (failed) to handler, which shows the matching
								// toast on the main thread.
								handler.sendEmptyMessage(2);
							}

							@Override
							public void onComplete(Platform arg0, int arg1,
									HashMap<String, Object> arg2) {
								System.out.println("分享成功" + arg1);
								handler.sendEmptyMessage(0);
							}

							@Override
							public void onCancel(Platform arg0, int arg1) {
								System.out.println("分享已取消" + arg1);
								handler.sendEmptyMessage(1);
							}
						});
			}
			break;
		case R.id.llyt_consult:
			// Logged-in users with at least one consultant get the consultant list. Logged-out
			// users go to login with request code 100, and onActivityResult reloads the detail
			// when the result code is 100.
			if(PublicHelper.isUserLogined()) {
				if(StringUtil.isEmptyList(lineuses)) {
					Toast.makeText(context, "暂无在线置业顾问", Toast.LENGTH_SHORT).show();
				}else{
					Intent intentCon = new Intent(context,LineuseListActivity.class);
					intentCon.putParcelableArrayListExtra("lineuses", (ArrayList<? extends Parcelable>) lineuses);
					startActivity(intentCon);
				}
			}else{
				startActivityForResult(new Intent(context, LoginActivity.class), 100);
			}
			break;
		case R.id.llyt_rengou: {
			// hbuildings is filled only by the distribute request, so this shows the toast until
			// that request returns at least one building.
			if (StringUtil.isEmptyList(hbuildings)) {
				Toast.makeText(context, "暂无房源", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent6 = new Intent(context, PickHousebyDongActivity.class);
			intent6.putParcelableArrayListExtra("housetypes",
					(ArrayList<? extends Parcelable>) housetypes);
			// 传值
			intent6.putParcelableArrayListExtra("lineuses", (ArrayList<? extends Parcelable>) lineuses);
			intent6.putExtra("phoneNum", phoneNum);
			intent6.putExtra("name", title);
			intent6.putExtra("hid", hid);
			intent6.putExtra("htype", htype);
			startActivity(intent6);
			break;
		}
		case R.id.llyt_carkanfang:
			startActivity(new Intent(context, MyTrainActivity.class));
			break;
		case R.id.iv_timg:
			// 跳转到查看大图的页面
			if(isShow) {
				// Always opens at index 0, because urls holds at most one image.
				imageBrower(0, urls);
			}
			break;
		case R.id.iv_calculator:
			startActivity(new Intent(context, CalculatorActivity.class));
			break;
		case R.id.llyt_xuanfang:// 选房
			if (houseTypeDetail!= null) {
				// Unlike the rengou path, this sends the development's name and hid from the
				// response, a fixed htype of 1 and the type id, and forwards no lists. It is a
				// no-op before the detail loads.
				boolean isproducts = houseTypeDetail.isIsproducts();
				if(isproducts){
					Intent intent6 = new Intent(context,
							PickHousebyDongActivity.class);
					intent6.putExtra("phoneNum", phoneNum);
					intent6.putExtra("name", houseTypeDetail.getHname());
					intent6.putExtra("hid", houseTypeDetail.getHid());
					intent6.putExtra("htype", 1);
					intent6.putExtra("id", typeid);
					startActivity(intent6);
				}else{
					Toast.makeText(context, "该楼盘暂无房源", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_comment:// 点评
			// Opens the comment screen for this house type with type 2, the same type value the
			// collect requests send.
			Intent intent4 = new Intent(context, CommentActivity.class);
			intent4.putExtra("name", title);
			intent4.putExtra("type", 2);
			intent4.putExtra("id", typeid);
			startActivity(intent4);
			break;
		case R.id.llyt_cart:// 看房车
			// Dials a fixed number after confirmation, regardless of which development is shown.
			DialogHelper.showVerifyDialog(context, "是否呼叫看房车？", null,
					null, new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:4000000000,1"));
							startActivity(intent);
							super.onConfirm();
						}
					});
			break;

		case R.id.iv_collect:// 收藏
			// The login helper decides whether to continue. Then iscollect, which mirrors the last
			// response or toggle, chooses between cancel and add.
			if (PublicHelper.isUserLoginedAndToLogin(context)) {
				if (iscollect) {
					cancelCollectHouseType();
				} else {
					collectHouseType();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 打开图片查看器
	 * 
	 * @param position
	 * @param urls2
	 */
	public void imageBrower(int position, String[] urls2) {
		// position indexes urls2, and the viewer receives both values under the keys "image_urls"
		// and "image_index".
		Intent intent = new Intent(HouseTypeDetailsActivity.this,
				ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode only, so any screen that returns code 100 triggers a reload,
		// which brings back login-dependent fields such as iscollect.
		switch (resultCode) {
		case 100:
			loadingNewDialog.show();
			getHouseTypeDetailInfo();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取户型详情的信息
	 */
	private void getHouseTypeDetailInfo() {
		// The loading dialog opened here is dismissed in onFinish, whether the request succeeds or
		// fails.
		loadingNewDialog.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", typeid));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.homesite.example/app/v1/newhouse/housetype/show", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type houseTypeDetailType = new TypeToken<HouseTypeDetail>() {
						}.getType();
						// Gson parses the whole response body into HouseTypeDetail. A null result
						// skips every UI update, including the chained distribute request.
						houseTypeDetail = new Gson().fromJson(data,
								houseTypeDetailType);
						if (houseTypeDetail != null) {
							// The response's htype is pushed into roomAdapter before
							// getHouseTypeDistribute refills the rooms, so the new items render
							// with it.
							htype = houseTypeDetail.getHtype();
							roomAdapter.setHtype(htype);
							// 显示图片
							if (houseTypeDetail.getTimg() != null
									&& !houseTypeDetail.getTimg().equals("")) {
								// The thumbnail loads from the raw timg path through StImgUrl with
								// size argument 12, using default_image2 as the placeholder.
								String imgurlString = StImgUrl.getActImgUrl(
										houseTypeDetail.getTimg(), 12);
								imageHelper.loadImg(timgIv, imgurlString, context.getResources()
										.getDrawable(R.drawable.default_image2));
							}
							List<String> imgarr = new ArrayList<String>();
							// 保存大图的url
							if (houseTypeDetail.getTimg() != null
									&& !houseTypeDetail.getTimg().equals("")) {
								isShow = true;
								// The viewer URL puts the API host in front of timg before calling
								// getActImgUrl, unlike the thumbnail path above.
								String imgurlStringarr = StImgUrl
										.getActImgUrl(
												"http://api.mobile.homesite.example"
														+ houseTypeDetail
																.getTimg(), 12);
								imgarr.add(imgurlStringarr);
								urls = imgarr.toArray(new String[0]);
							}

							// Keeps the collect icon and the shared iscollect flag in step with
							// the server's answer for this user.
							if (houseTypeDetail.isIscollect()) {
								iscollect = true;
								collectIv.setImageResource(R.drawable.collect_yes);
							} else {
								iscollect = false;
								collectIv
										.setImageResource(R.drawable.collect_no);
							}
							// A non-empty total price is shown with the unit "万元". An empty one
							// shows "待定" and hides the unit view.
							if (!houseTypeDetail.getTotalprice().equals("")) {
								totalpriveTv.setText(houseTypeDetail
										.getTotalprice());
								wanYuanTv.setText("万元");
							}else {
								totalpriveTv.setText("待定");
								wanYuanTv.setVisibility(View.GONE);
							}
							// 显示价格相关信息
							String all = houseTypeDetail.getAllfund();
							String more = houseTypeDetail.getMortgage();
							String downPay = houseTypeDetail.getStaging();
							// Each payment share is shown with its label and a percent sign, for
							// example all = "30" gives "全款30%". An empty share hides its own view.
							if (!TextUtils.isEmpty(all)) {
								allfundTv.setText("全款" + all + "%");
							} else {
								allfundTv.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(more)) {
								mortgageTv.setText("按揭" + more + "%");
							} else {
								mortgageTv.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(downPay)) {
								downpayTv.setText("分期付款" + downPay + "%");
							} else {
								downpayTv.setVisibility(View.GONE);
							}
							// Hides the whole row only when all three shares are empty. A single
							// present share keeps the row visible.
							if(TextUtils.isEmpty(all)&&TextUtils.isEmpty(more)&&TextUtils.isEmpty(downPay)) {
								llyt_three.setVisibility(View.GONE);
							}
							int num = houseTypeDetail.getSalenum();
							// A sale count of 0 hides the count. A count of 5 shows "可售房源5套".
							if (num != 0) {
								lastnumTv.setText("可售房源" + num + "套");
							} else {
								lastnumTv.setVisibility(View.GONE);
							}
							String favorable = houseTypeDetail.getFavorable();
							if (!TextUtils.isEmpty(favorable)) {
								favorableTv.setText(favorable);
							} else {
								favorableTv.setVisibility(View.GONE);
							}
							roomTv.setText("居室分布"+ houseTypeDetail.getApartmenttype());
									
							areaTv.setText("面积" + houseTypeDetail.getBuildarea() + "㎡");
							List<String> images = houseTypeDetail.getTpicture();
							if (StringUtil.isEmptyList(images)) {
							}

							String description = houseTypeDetail.getDescription();
							if (!TextUtils.isEmpty(description)) {
								descriptionTv.setText(description);
							} else {
								fenxiLlyt.setVisibility(View.GONE);
							}

							// This is the only assignment of phoneNum, and it happens after a
							// successful parse.
							phoneNum = houseTypeDetail.getPhone();

							// Chained here so the distribute request runs only after a non-null
							// detail.
							getHouseTypeDistribute();

							List<Comment> comments = houseTypeDetail
									.getTcomment();
							// At most two comments are shown. One comment hides the second row,
							// and none shows the empty-state text instead.
							if (!StringUtil.isEmptyList(comments)) {
								nocommentTv.setVisibility(View.GONE);
								if (comments.size() >= 2) {
									comment1Rlyt.setVisibility(View.VISIBLE);
									comment2Llyt.setVisibility(View.VISIBLE);
									Comment comment1 = comments.get(0);
									Comment comment2 = comments.get(1);
									imageHelper.loadImg(commentheader1Iv,comment1.getHeadimg());
									commentname1Tv.setText(comment1.getUsername());
									commenttime1Tv.setText(comment1.getPublishtime());
									commentcontent1Tv.setText(comment1.getContent());
									imageHelper.loadImg(commentheader2Iv,comment2.getHeadimg());
									commentname2Tv.setText(comment2.getUsername());
									commenttime2Tv.setText(comment2.getPublishtime());
									commentcontent2Tv.setText(comment2.getContent());
								} else {
									comment1Rlyt.setVisibility(View.VISIBLE);
									comment2Llyt.setVisibility(View.GONE);
									Comment comment1 = comments.get(0);
									imageHelper.loadImg(commentheader1Iv,comment1.getHeadimg());
									commentname1Tv.setText(comment1.getUsername());
									commenttime1Tv.setText(comment1.getPublishtime());
									commentcontent1Tv.setText(comment1.getContent());
								}
							} else {
								comment1Rlyt.setVisibility(View.GONE);
								comment2Llyt.setVisibility(View.GONE);
								nocommentTv.setVisibility(View.VISIBLE);
							}
							// 第三部分，同楼盘的其他户型
							List<Housetype> housetypes = houseTypeDetail.getOt_housetype();
							if (!StringUtil.isEmptyList(housetypes)) {
								housetypeitemLlyt.setVisibility(View.VISIBLE);
								covers.clear();
								for (Housetype housetype : housetypes) {
									covers.addAll(housetype.getData());
								}
								houseTypeAdapter.notifyDataSetChanged();
							} else {
								housetypeitemLlyt.setVisibility(View.GONE);
							}

							// 第四部分，同板块的其他楼盘
							List<Equalhouse> equalhouseList = houseTypeDetail.getEqualhouse();
							// The list is refilled in place, because equalHouseAdapter holds the
							// same instance.
							if (!StringUtil.isEmptyList(equalhouseList)) {
								equalhouses.clear();
								equalhouses.addAll(equalhouseList);
								equalhouseitemLlyt.setVisibility(View.VISIBLE);
								equalHouseAdapter.notifyDataSetChanged();
							} else {
								equalhouseitemLlyt.setVisibility(View.GONE);
							}

							// 第五部分，卖此户型的业务员
							List<Lineuser> lineuseList = houseTypeDetail.getLineuse();
							// After the refill, the adapter is bound again rather than notified,
							// which rebinds the row to the updated list.
							if (!StringUtil.isEmptyList(lineuseList)) {
								lineuseitemLlyt.setVisibility(View.VISIBLE);
								lineuses.clear();
								lineuses.addAll(lineuseList);
								lineuseTv.setText(houseTypeDetail.getHname()+ "置业顾问（当前在线）");
								lineuseHlv.setAdapter(lineuseAdapter);
							} else {
								lineuseitemLlyt.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFinish() {
						loadingNewDialog.dismiss();
						super.onFinish();
					}
				});
	}

	/**
	 * 获取户型的楼栋分布信息
	 */
	private void getHouseTypeDistribute() {
		// Parses a list of buildings from the distribute response. roomAdapter gets the first
		// building's id, and only the rooms of its first unit's first floor reach the grid. Each
		// missing level clears every list below it. For example, a first building with units A and
		// B, where A has floors 1 and 2 and floor 1 has four rooms, leaves units = A, B, floors =
		// 1, 2 and rooms = four items.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", typeid));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.homesite.example/app/v1/newhouse/housetype/distribute", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type hbuildingType = new TypeToken<List<Hbuilding>>() {
						}.getType();
						List<Hbuilding> hbuildingList = new Gson().fromJson(
								data, hbuildingType);
						if (!StringUtil.isEmptyList(hbuildingList)) {
							hbuildings.clear();
							hbuildings.addAll(hbuildingList);
							roomAdapter.setDongid(hbuildings.get(0).getId());

							List<Hbuilding.Unit> unitList = hbuildings.get(0)
									.getUnits();
							if (!StringUtil.isEmptyList(unitList)) {
								units.clear();
								units.addAll(unitList);
								List<Hbuilding.Unit.Floor> floorList = units
										.get(0).getFloors();
								if (!StringUtil.isEmptyList(floorList)) {
									floors.clear();
									floors.addAll(floorList);
									List<Hbuilding.Unit.Floor.Room> roomList = floors
											.get(0).getRooms();
									if (!StringUtil.isEmptyList(roomList)) {
										rooms.clear();
										rooms.addAll(roomList);
									}else {
										rooms.clear();
									}
								}else {
									floors.clear();
									rooms.clear();
								}
							}else {
								units.clear();
								floors.clear();
								rooms.clear();
							}
						}else{
							hbuildings.clear();
							units.clear();
							floors.clear();
							rooms.clear();
						}
						// Runs on every branch, so rooms left over from an earlier load disappear
						// even when the new response is empty.
						roomAdapter.notifyDataSetChanged();
					}

				});
	}

	/**
	 * Inflates with a null parent, so the layout parameters of the XML root take effect only once
	 * the view is added to a container.
	 */
	private LinearLayout createLine() {
		LinearLayout line = (LinearLayout) getLayoutInflater().inflate(
				R.layout.line_vertical_1px, null);
		return line;
	}

	/**
	 * Builds a radio button from radiobutton_fangyuan with the given label. createRadioButton2
	 * does the same with radiobutton_fangyuan2.
	 */
	private RadioButton createRadioButton(String text) {
		RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
				R.layout.radiobutton_fangyuan, null);
		rButton.setText(text);
		return rButton;
	}

	private RadioButton createRadioButton2(String text) {
		RadioButton rButton = (RadioButton) getLayoutInflater().inflate(
				R.layout.radiobutton_fangyuan2, null);
		rButton.setText(text);
		return rButton;
	}

	/**
	 * 收藏户型
	 */
	private void collectHouseType() {
		// Sends the type id with type "2". On success it sets the collected icon and flag, and
		// adds one to the "new_collect_number" preference, which starts from 0.
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", typeid));
		nameValuePairs.add(new BasicNameValuePair("type", "2"));
		httpApi.sendHttpRequest("http://api.mobile.homesite.example/app/v1/collect/add", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT)
								.show();
						collectIv.setImageResource(R.drawable.collect_yes);
						iscollect = true;
						// 保存数据
						int collectnumber = (Integer) SpfHelper.getParam(context, "new_collect_number", 0);
						SpfHelper.setParam(context, "new_collect_number", collectnumber+1);
						
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 取消收藏户型
	 */
	private void cancelCollectHouseType() {
		// The progress toast shows before the request. The icon and iscollect change only after
		// success, so a failed call leaves the item marked as collected.
		Toast.makeText(context, "取消收藏中…", Toast.LENGTH_SHORT).show();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("type", "2"));
		nameValuePairs.add(new BasicNameValuePair("id", typeid));
		httpApi.sendHttpRequest("http://api.mobile.homesite.example/app/v1/collect/cancel", nameValuePairs,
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

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume use the same page name, and the pair must
		// match for MobclickAgent to count time spent on this page.
		MobclickAgent.onPageEnd("户型详情页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("户型详情页面");
		MobclickAgent.onResume(context);
	}
}
