/*
 * Shows one paged list of group-buy, seckill or coupon offers, with favorableType choosing which
 * list, adapter, URL and detail screen are used. onCreateView builds the views once; initData then
 * creates the lists and adapters, setListener wires paging and clicks, and processLogic attaches
 * the adapter and requests page one. Each request posts htype, hid, page size and page number,
 * then appends the parsed items and advances pageIndex. addFooter and removeFooter set and clear
 * isLoadingData around each request, so scroll paging waits for the previous reply.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.adapter.CouponAdapter;
import com.dordenor.app.activity.home.taofavorable.adapter.GroupBuyAdapter;
import com.dordenor.app.activity.home.taofavorable.adapter.SecKillAdapter;
import com.dordenor.app.activity.home.taofavorable.entity.Coupon;
import com.dordenor.app.activity.home.taofavorable.entity.GroupBuy;
import com.dordenor.app.activity.home.taofavorable.entity.SecKill;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression allows the argument constructor. When the platform recreates the fragment
 * through the no-argument constructor, favorableType stays 1 and hid and imageHelper stay null.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class FavorableFragment extends Fragment {

	private View contentView, footerView, msgView;
	private Context context;

	private ListView favorableLv;
	// Starts true, so scroll events that arrive before the first reply cannot start a fetch.
	private boolean isLoadingData = true;// 是否正在加载数据
	private int htype = 1;
	// Total item count reported by the server; it is overwritten on every successful reply and
	// stays 0 until then, which blocks paging.
	private int count = 0;
	// One-based page to request next; it is advanced only after a non-empty page arrives.
	private int pageIndex = 1;
	private static final int PAGE_SIZE = 5;
	private int favorableType = 1;// 1.团购,2.秒杀,3.优惠劵

	private List<SecKill> secKills;
	private SecKillAdapter secKillAdapter;

	private List<GroupBuy> groupBuys;
	private GroupBuyAdapter groupBuyAdapter;
	private List<Coupon> coupons;
	private CouponAdapter couponAdapter;

	private LinearLayout ll;
	private ImageView animationIV;
	private AnimationDrawable animationDrawable;
	private TextView tv_favorable;
	// A non-empty hid switches every fetch to the newhouse URLs; it is also posted as a parameter
	// as given.
	private String hid;

	private ImageHelper imageHelper;

	public FavorableFragment() {
		super();
	}

	public FavorableFragment(int favorableType, String hid, int htype,
			ImageHelper imageHelper) {
		super();
		this.favorableType = favorableType;
		this.hid = hid;
		this.htype = htype;
		this.imageHelper = imageHelper;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built and loaded only once. Later calls return the cached contentView,
		// keeping the loaded lists and paging state instead of fetching again.
		if (contentView == null) {
			context = getActivity();
			contentView = inflater.inflate(R.layout.fragment_listview, null);
			favorableLv = (ListView) contentView.findViewById(R.id.listview);
			animationIV = (ImageView) contentView
					.findViewById(R.id.animationIV);
			ll = (LinearLayout) contentView.findViewById(R.id.conmment_Ly);
			// The footer and message views are inflated once and later added and removed by this
			// same instance.
			footerView = inflater.inflate(R.layout.list_floor_loading, null);
			msgView = inflater.inflate(R.layout.common_message, null);
			tv_favorable = (TextView) msgView.findViewById(R.id.tv_favorable);
			findAllViewById();
			initData();
			setListener();
			processLogic();
		}
		return contentView;
	}

	private void findAllViewById() {
	}

	private void initData() {
		// Starts the frame animation of the loading image; the layout ll is hidden on the first
		// successful reply.
		animationIV.setImageResource(R.anim.loadingframe);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();

		// All three lists and adapters are built whatever the type. Each adapter holds its list,
		// so addAll followed by notifyDataSetChanged refreshes the rows.
		groupBuys = new ArrayList<GroupBuy>();
		groupBuyAdapter = new GroupBuyAdapter(context, groupBuys, imageHelper);

		secKills = new ArrayList<SecKill>();
		secKillAdapter = new SecKillAdapter(context, secKills, imageHelper);

		coupons = new ArrayList<Coupon>();
		couponAdapter = new CouponAdapter(context, coupons, imageHelper);
	}

	private void setListener() {
		favorableLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否滚动到底部
				if (!isLoadingData
						&& (firstVisibleItem + visibleItemCount) >= totalItemCount) {
					// Fetches only while pages remain. With count 12 and PAGE_SIZE 5: at pageIndex
					// 2, 5 < 12 fetches; at pageIndex 3, 10 < 12 fetches; at pageIndex 4, 15 is
					// not below 12, so paging stops.
					if (count != 0 && count > (pageIndex - 1) * PAGE_SIZE) {
						// Setting the loading flag first stops the repeated onScroll calls made
						// during the request from firing more fetches.
						addFooter();
						switch (favorableType) {
						case 1:
							getGroupBuyList();
							break;
						case 2:
							getSecKillList();
							break;
						case 3:
							getCouponList();
							break;
						}
					}
				}
			}
		});
		favorableLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// A position at or past the list size, such as the loading footer row, opens
				// nothing.
				switch (favorableType) {
				case 1:
					if (pos < groupBuys.size()) {
						Intent intent = new Intent(context,
								GroupBuyDetailActivity.class);
						intent.putExtra("id", groupBuys.get(pos).getId());
						FavorableFragment.this.startActivity(intent);
					}

					break;
				case 2:
					if (pos < secKills.size()) {
						Intent intent = new Intent(context,
								SecondsBuyDetailActivity.class);
						intent.putExtra("id", secKills.get(pos).getId());
						FavorableFragment.this.startActivity(intent);
					}
					break;
				case 3:
					if (pos < coupons.size()) {
						Intent intent = new Intent(context,
								DiscountDetailActivity.class);
						// Coupons pass getFid as the "id" extra, where the other types pass getId.
						intent.putExtra("id", coupons.get(pos).getFid());
						FavorableFragment.this.startActivity(intent);
					}
					break;
				}
			}

		});
	}

	private void processLogic() {
		// The footer goes in before setAdapter, which ListView requires before API 19; this also
		// marks the first load as in progress.
		addFooter();
		// The chosen adapter is wrapped so rows swing in from below; setAbsListView hands the
		// wrapper the list it animates.
		SwingBottomInAnimationAdapter animationAdapter;
		switch (favorableType) {
		case 1:
			animationAdapter = new SwingBottomInAnimationAdapter(
					groupBuyAdapter);
			animationAdapter.setAbsListView(favorableLv);
			favorableLv.setAdapter(animationAdapter);
			getGroupBuyList();
			break;
		case 2:
			animationAdapter = new SwingBottomInAnimationAdapter(secKillAdapter);
			animationAdapter.setAbsListView(favorableLv);
			favorableLv.setAdapter(animationAdapter);
			getSecKillList();
			break;
		case 3:
			animationAdapter = new SwingBottomInAnimationAdapter(couponAdapter);
			animationAdapter.setAbsListView(favorableLv);
			favorableLv.setAdapter(animationAdapter);
			getCouponList();
			break;
		}
	}

	// 添加加载更多
	private void addFooter() {
		// Blocks further scroll-triggered fetches until removeFooter runs.
		isLoadingData = true;
		favorableLv.addFooterView(footerView);
	}

	// 移除加载更多
	private void removeFooter() {
		// Called on every reply path, whether success, failure or cancel, so paging can resume.
		isLoadingData = false;
		favorableLv.removeFooterView(footerView);
	}

	// Shown as a list header when a reply holds no items; the text names the offer type.
	private void addMsgView(String title) {
		tv_favorable.setText("暂无" + title + "活动,敬请期待");
		favorableLv.addHeaderView(msgView);
	}

	private void getGroupBuyList() {
		// The default list URL; a non-empty hid selects the newhouse variant.
		String url = "http://api.mobile.example/app/v1/grouppurchase/list";
		if (!TextUtils.isEmpty(hid)) {
			url = "http://api.mobile.example/app/v1/newhouse/grouppurchase/list";
		}
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		// Unlike the numeric fields, hid is not converted and is sent even when empty.
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					ll.setVisibility(View.GONE);
					favorableLv.setVisibility(View.VISIBLE);
					JSONObject object = new JSONObject(data);
					// The count from every reply replaces the previous total used by the paging
					// check.
					count = object.getInt("count");
					String listStr = object.getString("list");
					Type grouplisttype = new TypeToken<List<GroupBuy>>() {
					}.getType();
					List<GroupBuy> groupBuyList = new Gson().fromJson(listStr,
							grouplisttype);
					// A non-empty page is appended, the adapter refreshed and pageIndex advanced.
					// An empty page adds the message header and leaves pageIndex unchanged.
					if (!StringUtil.isEmptyList(groupBuyList)) {
						groupBuys.addAll(groupBuyList);
						groupBuyAdapter.notifyDataSetChanged();
						pageIndex++;
					} else {
						addMsgView("团购");
					}
				} catch (JSONException e) {
					// A JSON error is only printed; the footer is still removed below.
					e.printStackTrace();
				}
				// Runs after the try block, so a JSON error still clears the loading state.
				removeFooter();
			}

			@Override
			public void onFailure() {
				// Failure and cancel also clear the flag; otherwise isLoadingData would stay true
				// and paging would never resume.
				removeFooter();
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				removeFooter();
				super.onCancelled();
			}
		});
	}

	private void getSecKillList() {
		// Follows the same request and reply flow as the group-buy fetch, with seckill URLs and
		// types.
		String url = "http://api.mobile.example/app/v1/seckill/list";
		if (!TextUtils.isEmpty(hid)) {
			url = "http://api.mobile.example/app/v1/newhouse/seckill/list";
		}
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
		// Parses into the seckill list and refreshes its adapter in the same order: count first,
		// then items, then pageIndex.
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					ll.setVisibility(View.GONE);
					favorableLv.setVisibility(View.VISIBLE);
					JSONObject object = new JSONObject(data);
					count = object.getInt("count");
					String listStr = object.getString("list");
					Type secKillType = new TypeToken<List<SecKill>>() {
					}.getType();
					List<SecKill> secKillList = new Gson().fromJson(listStr,
							secKillType);
					if (!StringUtil.isEmptyList(secKillList)) {
						secKills.addAll(secKillList);
						secKillAdapter.notifyDataSetChanged();
						pageIndex++;
					} else {
						addMsgView("秒杀");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				removeFooter();
			}

			@Override
			public void onFailure() {
				removeFooter();
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				removeFooter();
				super.onCancelled();
			}
		});
	}

	// Follows the same flow for coupons; it also sets the loading flag itself, although the
	// callers have already set it through addFooter.
	private void getCouponList() {
		isLoadingData = true;
		String url = "http://api.mobile.example/app/v1/coupon/list";
		if (!TextUtils.isEmpty(hid)) {
			url = "http://api.mobile.example/app/v1/newhouse/coupon/list";
		}
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("htype", htype + ""));
		nameValuePairs.add(new BasicNameValuePair("hid", hid));
		nameValuePairs.add(new BasicNameValuePair("pagesize", PAGE_SIZE + ""));
		nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					ll.setVisibility(View.GONE);
					favorableLv.setVisibility(View.VISIBLE);
					JSONObject object = new JSONObject(data);
					count = object.getInt("count");
					String listStr = object.getString("list");
					Type couponType = new TypeToken<List<Coupon>>() {
					}.getType();
					List<Coupon> couponList = new Gson().fromJson(listStr,
							couponType);
					if (!StringUtil.isEmptyList(couponList)) {
						coupons.addAll(couponList);
						couponAdapter.notifyDataSetChanged();
						pageIndex++;
					} else {
						addMsgView("优惠卷");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Clears the flag after a coupon reply, as the other fetches do.
				removeFooter();
			}

			@Override
			public void onFailure() {
				removeFooter();
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				removeFooter();
				super.onCancelled();
			}
		});
	}

}
