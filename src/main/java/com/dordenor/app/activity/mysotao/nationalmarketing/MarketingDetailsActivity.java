/*
 * Shows one recommendation record in detail. It reads the record id, property id, property type
 * and property name from the launching Intent and posts the id to the show endpoint. The
 * Gson-parsed reply fills the customer, intention and counselor fields and appends state rows to
 * the list. Tapping the counselor phone text asks for confirmation in a dialog and then places the
 * call. Tapping the top text opens the property's detail screen with a flag chosen by property
 * type. A loading footer covers each request and is removed on success, failure or cancel.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.mysotao.adapter.MarketingDetailsAdapter;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.DetailsStateST;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.MarketingDetailsST;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 营销详情
 */
public class MarketingDetailsActivity extends BaseActivity3 {

	/**
	 * Read only by the scroll condition, as the number of rows in one page.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Inflated once and reused, so that addFooterView and removeFooterView always get the same
	 * instance.
	 */
	private View footerView;

	private TextView pagetitleTv;// 页标题
	private ImageButton backIb;// 返回按钮

	private TextView userNameTv;// 客户姓名
	private TextView phoneTv;// 客户电话
	private TextView likeAddressTv;// 意向地址
	private TextView likeRoomsTv;// 意向房型
	private TextView likeAreaTv;// 意向面积
	private TextView counselorTv;// 置业顾问
	private TextView topTv;// 活动楼盘

	private ListView detailLv;// 状态列表
	private MarketingDetailsAdapter adapter;

	private TextView callTv;// 拨打电话

	/**
	 * The same list instance is handed to the adapter, so rows appended here show up after
	 * notifyDataSetChanged.
	 */
	private List<DetailsStateST> stateSTs;
	/**
	 * Last parsed reply. It is null until the first successful request, and the call button checks
	 * for that.
	 */
	private MarketingDetailsST detailsSTs;

	private String id;// 推荐编号
	private String hid;// 楼盘编号
	/**
	 * Defaults to 1 when the Intent has no extra. The values 1, 2 and 3 choose the flag sent to
	 * the property screen.
	 */
	private int htype;// 楼盘类型
	private String name;// 楼盘名字

	/**
	 * State for paging by scroll, compared against PAGE_SIZE in the scroll listener.
	 */
	private boolean isHaveNextData = false;// 是否有下一项内容
	/**
	 * Starts true, so the scroll listener cannot fire a request before the first load has
	 * finished.
	 */
	private boolean isLoadingData = true;// 是否加载数据
	private int pageIndex = 1;// 当前页码
	private int count = -1;// 记录总条数

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_marketing_details);
	}

	@Override
	protected void findAllViewById() {
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		topTv = (TextView) findViewById(R.id.tv_my_pitch);
		userNameTv = (TextView) findViewById(R.id.tv_username);
		phoneTv = (TextView) findViewById(R.id.tv_userphone);
		likeAddressTv = (TextView) findViewById(R.id.tv_address);
		likeRoomsTv = (TextView) findViewById(R.id.tv_room);
		likeAreaTv = (TextView) findViewById(R.id.tv_area);
		counselorTv = (TextView) findViewById(R.id.tv_counselor);

		callTv = (TextView) findViewById(R.id.tv_call);

		detailLv = (ListView) findViewById(R.id.lv_deta);
		// Inflated with a null parent because it is attached to the list later, not to a layout
		// now.
		footerView = getLayoutInflater().inflate(
				R.layout.list_floor_loading, null);
	}

	@Override
	protected void initData() {
		pagetitleTv.setText("详情");
		topTv.setText("活动楼盘");

		// Must run after findAllViewById, because it uses detailLv and the title views.
		stateSTs = new ArrayList<DetailsStateST>();
		adapter = new MarketingDetailsAdapter(context, stateSTs);
		detailLv.setAdapter(adapter);

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		hid = intent.getStringExtra("hid");
		// When the extra is missing the type falls back to 1, which the property screen treats as
		// a dwelling.
		htype = intent.getIntExtra("htype", 1);
		name = intent.getStringExtra("name");
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		callTv.setOnClickListener(this);
		topTv.setOnClickListener(this);

		detailLv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A load needs all of these: no request in flight, the last row is visible, count
				// is not 0, and count exceeds the rows already requested. For example, count 15
				// with pageIndex 2 gives 15 > 10, so it loads.
				if (!isLoadingData 
						&& firstVisibleItem + visibleItemCount >= totalItemCount
						&& count != 0
						&& count > (pageIndex - 1) * PAGE_SIZE) {
					// 添加FooterView
					addFooter();
					// 请求数据
					getCommentsInfo();
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// 请求数据
		getCommentsInfo();
	}

	@Override
	protected void onClick(int id) {
		// The parameter id is the clicked view's id and hides the field of the same name.
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_call:
			// Covers both a reply that has not arrived yet and a reply without a counselor phone.
			String getPhone = detailsSTs == null ? null : detailsSTs.getAdutel();
			if( getPhone == null || getPhone.length() == 0 ){
				Toast.makeText(context, "没有置业顾问电话，不能拨打", Toast.LENGTH_LONG).show();
				return;
			}
			DialogSelectedListener listener = new DialogSelectedListener() {

				@Override
				public void onConfirm() {
					// 设置跳转到拨打电话界面
					Intent intent = new Intent();
					// ACTION_CALL dials at once instead of opening the dialer, which on Android
					// needs the CALL_PHONE permission.
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri
							.parse("tel:" + detailsSTs.getAdutel()));
					startActivity(intent);
					super.onConfirm();
				}
			};
			DialogHelper.showVerifyDialog(context, "是否拨打" + getPhone + "？", null,
					null, listener);
			break;
		case R.id.tv_my_pitch:
			// 跳转到楼盘详情
			Intent intent = new Intent(context, BuildingDetailsActivity.class);
			intent.putExtra("hid", hid);
			// Any type other than 1, 2 or 3 sends no flag, only htype and name.
			switch (htype) {
			case 1:
				intent.putExtra("hasdwell", true);
				break;
			case 2:
				intent.putExtra("hasshop", true);
				break;
			case 3:
				intent.putExtra("hasoffice", true);
				break;
			}
			intent.putExtra("htype", htype);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 添加底部loading刷新数据
	 */
	private void addFooter() {
		isLoadingData = true;
		detailLv.addFooterView(footerView);
	}

	/**
	 * 刷新结束，移除底部刷新控件
	 */
	private void removeFooter() {
		isLoadingData = false;
		detailLv.removeFooterView(footerView);
	}

	/**
	 * 请求详情数据
	 */
	@SuppressLint("ResourceAsColor")
	private void getCommentsInfo() {
		// Sets isLoadingData to true before the request, which keeps the scroll listener from
		// starting another one.
		addFooter();
		isLoadingData = true;
		/** 请求参数 */
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// Only the record id is sent. The reply carries all the state rows, with no page
		// parameters.
		nameValuePairs.add(new BasicNameValuePair("id", id));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.mobile.homes.example/app/v1/user/myrecommend/show",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type MyCommentsType = new TypeToken<MarketingDetailsST>() {
						}.getType();
						// The result can be null, and then nothing is filled in, but the footer is
						// still removed below.
						detailsSTs = new Gson().fromJson(data,
								MyCommentsType);
						if (detailsSTs != null) {
							userNameTv.setText(detailsSTs.getCname());
							
							// One span object colors the value part of all five texts.
							ForegroundColorSpan f = new ForegroundColorSpan(context.getResources().getColor(R.color.COLOR_TEXT_LIGHT));
							
							// Each getter used in this block must return a non-null value, because
							// its length is read to place the span.
							String phoneStr = detailsSTs.getCtel();
							String phone = context.getResources().getString(R.string.details_user_phone, phoneStr);
							SpannableString phoneString = new SpannableString(phone);
							// Colors the substituted value, assuming it starts at character 5 of
							// the formatted resource string. An 11-character phone spans indexes 5
							// to 16.
							phoneString.setSpan(f,5,phoneStr.length()+5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							phoneTv.setText(phoneString);
							
							String housesStr = detailsSTs.getHousename();
							String houses = context.getResources().getString(R.string.detail_like_address, housesStr);
							SpannableString houseseString = new SpannableString(houses);
							houseseString.setSpan(f,5,housesStr.length()+5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							likeAddressTv.setText(houseseString);
							
							String roomStr = detailsSTs.getRoom();
							String room = context.getResources().getString(R.string.detail_like_room, roomStr);
							SpannableString roomString = new SpannableString(room);
							roomString.setSpan(f,5,roomStr.length()+5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							likeRoomsTv.setText(roomString);
							
							String areaStr = detailsSTs.getArea();
							String area = context.getResources().getString(R.string.detail_like_area, areaStr);
							SpannableString areaString = new SpannableString(area);
							areaString.setSpan(f,5,areaStr.length()+5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							likeAreaTv.setText(areaString);
							
							
							// The counselor line shows the same adutel number that the call button
							// dials.
							String counselorStr = detailsSTs.getAdutel();
							String counselor = context.getResources().getString(R.string.detail_counselor, counselorStr);
							SpannableString counselorString = new SpannableString(counselor);
							counselorString.setSpan(f, 5, counselorStr.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							counselorTv.setText(counselorString);
							
							List<DetailsStateST> detailsStateSTs = detailsSTs.getStates();
							// A null or empty state list leaves the existing rows and the adapter
							// unchanged.
							if( !StringUtil.isEmptyList(detailsStateSTs) ){
								stateSTs.addAll(detailsStateSTs);
								adapter.notifyDataSetChanged();
							}

						    //计算View高度
							int totalHeight = 0;  
						    // Each row is measured with no constraints (measure(0, 0)), and the
						    // measured heights are summed.
						    for (int i = 0; i < adapter.getCount(); i++) {  
						        View listItem = adapter.getView(i, null, detailLv);  
						        listItem.measure(0, 0);   
						        totalHeight += listItem.getMeasuredHeight();  
						    }  
						      
						    ViewGroup.LayoutParams params = detailLv.getLayoutParams();  
						    // Adds one divider between each pair of rows. Three rows of 100px with
						    // a 2px divider give 300 + 2 * 2 = 304.
						    params.height = totalHeight+ (detailLv.getDividerHeight() * (adapter.getCount() - 1));  
						    // Sets the list to the full height of its content, so every row is
						    // laid out at once.
						    detailLv.setLayoutParams(params);
						}
						// Clears the loading state whether or not the reply parsed to a non-null
						// object.
						isLoadingData = false;
						removeFooter();
					}

					@Override
					public void onFailure() {
						// On failure or cancel the footer is removed and the loading flag cleared,
						// so the user can try again.
						isLoadingData = false;
						removeFooter();
						super.onFailure();
					}

					@Override
					public void onCancelled() {
						isLoadingData = false;
						removeFooter();
						super.onCancelled();
					}
				});
	}
}
