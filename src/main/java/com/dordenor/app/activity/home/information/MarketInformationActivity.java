/*
 * Shows four pages of item lists in a pager. Page 0 lists day groups of up to four items each, and
 * pages 1 to 3 each show a flat list that grows as the user scrolls, filled by its own POST
 * request. The radio group and the pager's page listener both move the pager and the underline
 * indicator. Each also starts a page's first request while that page's isshow flag is set, and the
 * request clears the flag at once. Each paged list keeps its own page index, reported count,
 * loading flag and backing list, and one shared loading view, footerView, marks pending requests
 * on every list. Tapping a row or a day-group slot opens DynamicDetailsActivity with the item's
 * id, image URL, title and summary.
 */
package com.dordenor.app.activity.home.information;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.adapters.matter.MatterInterestsViewPagerAdapter;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.activity.home.taofavorable.entity.NewListST;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.indicator.UnderlineIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_market_information)
//楼市资讯
public class MarketInformationActivity extends FragmentActivity {
	/**
	 * Pages in display order: the day list, then the pages holding listView4, listView2 and
	 * listView3, so a page index and a list-view number differ.
	 */
	private List<View> listViews; // Tab页面列表
	private Context context;
	ImageHelper imageHelper;
	/**
	 * One loading row, inflated in initData. It is the header of listView1 while the day list
	 * loads and the footer of listView2 to listView4 while their pages load, so initData must run
	 * before InitViewPager.
	 */
	private View footerView;
	private int offset = 0;
	private int currIndex = 0;

	private int bmpW;

	int screenW;

	/**
	 * Next 1-based page to request for each list. pageIndex2 to pageIndex4 advance only when a
	 * nonempty page arrives, and pageIndex1 is never advanced, so the day list asks for page 1
	 * once.
	 */
	private int pageIndex1 = 1, pageIndex2 = 1, pageIndex3 = 1, pageIndex4 = 1;

	/**
	 * Rows asked for per request; the scroll tests combine PAGE_SIZE2 to PAGE_SIZE4 with the page
	 * index to judge whether more rows remain on the server.
	 */
	private static final int PAGE_SIZE1 = 5, PAGE_SIZE2 = 10, PAGE_SIZE3 = 10,
			PAGE_SIZE4 = 10;

	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;

	protected Dialog loadingDialog;
	protected String toastStr = "数据加载中";

	/**
	 * True while a request for listView2, listView3 or listView4 is pending: set by addFooter and
	 * cleared by removeFooter. Starting true keeps scroll paging off until the first response for
	 * that list.
	 */
	private boolean isLoadingData2 = true;
	private boolean isLoadingData3 = true;
	private boolean isLoadingData4 = true;
	
	/**
	 * Each isshowN flag is numbered by the request it guards, not by the list view with the same
	 * number. isshow2 guards getEvaluation on page 1, isshow3 guards getNewList on page 2 and
	 * isshow4 guards getNewListInfo on page 3. They are cleared when the request starts and set
	 * again when a first load fails or is cancelled, so it is tried again on the next visit to the
	 * page.
	 */
	private boolean isshow1=true;
	private boolean isshow2=true;
	private boolean isshow3=true;
	private boolean isshow4=true;
	
	/**
	 * Total row count each paged response reports in its count field; it stays zero until a
	 * response arrives, and a zero keeps scroll paging off.
	 */
	private int count2 = 0;
	private int count3 = 0;
	private int count4 = 0;
	
	/**
	 * Set once a nonempty page has been appended; the item click listeners of listView2 to
	 * listView4 ignore taps until their flag is set.
	 */
	private boolean issuc1=false;
	private boolean issuc2=false;
	private boolean issuc3=false;
	private boolean issuc4=false;

	@ViewInject(R.id.make_information_favorable)
	private UnderlineIndicator favorableUi;

	/**
	 * mAdapter1 backs listView2, mAdapter2 backs listView3 and mAdapter3 backs listView4. Each
	 * wraps the matching newGuideSTs list by reference, so responses append to those lists and
	 * must never replace them.
	 */
	private NewListAdapter mAdapter1;
	private NewListAdapter mAdapter2;
	private NewListAdapter mAdapter3;
	private List<NewGuideST> newGuideSTs1;
	private List<NewGuideST> newGuideSTs2;
	private List<NewGuideST> newGuideSTs3;
	/**
	 * Day groups shown by DayLookAdapter, appended by getNewListDayLook.
	 */
	private List<NewListST> newlistSTs;
	
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	private ListView listView4;

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;

	@ViewInject(R.id.rb_daylook)
	private RadioButton rb_daylook;
	@ViewInject(R.id.rb_evaluation)
	private RadioButton rb_evaluation;
	@ViewInject(R.id.rb_shopguide)
	private RadioButton rb_shopguide;
	@ViewInject(R.id.rb_comment)
	private RadioButton rb_comment;
	
	private DayLookAdapter adapter;
	@ViewInject(R.id.market_information_viewpager)
	private ViewPager viewPager; // 页卡内容
	@ViewInject(R.id.market_information_radio)
	private RadioGroup MIButtonGruop;

	/**
	 * Intent extra read in onCreate; the value yes opens the pager on page 1.
	 */
	private String newtype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the ViewInject fields; every step below reads those views, so this comes first.
		ViewUtils.inject(this);
		context = this;
		imageHelper = new ImageHelper(this);
		// Created before InitViewPager, whose DayLookAdapter counts this list as soon as it is set
		// on listView1.
		newlistSTs= new ArrayList<NewListST>();
		loadingDialog = DialogHelper.getLoadingDialog(this, "加载中…");
		// initData inflates footerView, which InitViewPager then adds to the lists, so these two
		// calls keep this order.
		initData();
		InitViewPager();
		tv_pagetitle.setText("楼市资讯");
		// The day list is requested at once; the other pages wait for their first visit.
		getNewListDayLook();
		newtype=getIntent().getStringExtra("newtype");
		// Moving to page 1 goes through onPageSelected, which starts getEvaluation while isshow2
		// is still true.
		if(newtype!=null && newtype.equals("yes")){
			viewPager.setCurrentItem(1);
		}
	}

	public void initData() {
		footerView = this.getLayoutInflater().inflate(
				R.layout.list_floor_loading, null);
		//ui:当前页0
		favorableUi.setPageCount(4);
		favorableUi.setCurrentItem(0);
	}

	/**
	 * Builds the four pages, binds each list to its adapter and wires the tab, back, item-click
	 * and scroll listeners.
	 */
	private void InitViewPager() {
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		View view1 = mInflater.inflate(R.layout.daylook_fragment, null);
		View view2 = mInflater.inflate(R.layout.fragment_comment, null);
		View view3 = mInflater.inflate(R.layout.fragment_discount, null);
		View view4 = mInflater.inflate(R.layout.fragment_evaluation, null);
		listView1 = (ListView) view1
				.findViewById(R.id.daylook_fragmet_expan);
		// Pages are added as view1, view4, view2, view3, so page 1 shows listView4, page 2 shows
		// listView2 and page 3 shows listView3.
		listViews.add(view1);
		listView4 = (ListView) view4.findViewById(R.id.evaluation_list);
		listViews.add(view4);
		listView2 = (ListView) view2.findViewById(R.id.comment_list);
		listViews.add(view2);
		listView3 = (ListView) view3.findViewById(R.id.discount_list);
		listViews.add(view3);
		viewPager.setAdapter(new MatterInterestsViewPagerAdapter(listViews));
		viewPager.setCurrentItem(0);
		// Loading rows go on the three paged lists before any request, and isLoadingData2 to 4
		// become true. A first load started from a tab calls its request directly without
		// addFooter, so it relies on this row and flag; a retry after a failed first load runs
		// with no footer.
		addFooter(2);
		addFooter(3);
		addFooter(4);
		newGuideSTs1=new ArrayList<NewGuideST>();
		newGuideSTs2=new ArrayList<NewGuideST>();
		newGuideSTs3=new ArrayList<NewGuideST>();
		mAdapter1= new NewListAdapter(context, newGuideSTs1, imageHelper);
		mAdapter2= new NewListAdapter(context, newGuideSTs2, imageHelper);
		mAdapter3= new NewListAdapter(context, newGuideSTs3, imageHelper);
		// Adapter numbers run one below list numbers: mAdapter1 on listView2, mAdapter2 on
		// listView3, mAdapter3 on listView4.
		listView2.setAdapter(mAdapter1);
		listView3.setAdapter(mAdapter2);
		listView4.setAdapter(mAdapter3);
		// The shared loading row goes on listView1 as a header before its adapter is set;
		// getNewListDayLook removes it when its request ends.
		listView1.addHeaderView(footerView);
		adapter = new DayLookAdapter(context);
		listView1.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A checked change moves the pager and indicator to the tab's page and installs a click
		// listener on that button. Tapping an already checked button raises no checked change, so
		// that listener is what moves the pager back later. setCurrentItem may already have
		// started the first request through onPageSelected, which clears the isshow flag tested
		// here.
		MIButtonGruop
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_daylook:
							favorableUi.setCurrentItem(0);
							viewPager.setCurrentItem(0);
							rb_daylook
									.setOnClickListener(new MyOnClickListener(0));
							break;
						case R.id.rb_evaluation:
							viewPager.setCurrentItem(1);
							favorableUi.setCurrentItem(1);
							rb_evaluation
									.setOnClickListener(new MyOnClickListener(1));
							if(isshow2){
								getEvaluation();
							}
							break;
						case R.id.rb_shopguide:
							favorableUi.setCurrentItem(2);
							viewPager.setCurrentItem(2);
							rb_shopguide
									.setOnClickListener(new MyOnClickListener(2));
							if(isshow3){
								getNewList();
							}
							break;
						case R.id.rb_comment:
							viewPager.setCurrentItem(3);
							favorableUi.setCurrentItem(3);
							rb_comment
									.setOnClickListener(new MyOnClickListener(3));
							if(isshow4){
								getNewListInfo();
							}
							break;
						}
					}
				});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Positions map one to one onto newGuideSTs1 because listView2 has no header. The size
		// test rejects the footer row, whose position equals the list size, and issuc2 rejects
		// taps before any page has arrived.
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(issuc2&&arg2<newGuideSTs1.size()){
					NewGuideST newGuideST=newGuideSTs1.get(arg2);
					Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
					// Every detail open in this activity sends code 2 with the item's id, image
					// URL, title and summary as content.
					intent.putExtra("code", 2);
					intent.putExtra("id", newGuideST.getId());
					System.out.println("id_____________"+newGuideST.getId());
					intent.putExtra("imgUrl", newGuideST.getImgurl());
					intent.putExtra("title", newGuideST.getTitle());
					intent.putExtra("content", newGuideST.getSummary());
					startActivity(intent);
				}
			}
		});
		// Same rule as listView2, over newGuideSTs2 and issuc3.
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(issuc3&&arg2<newGuideSTs2.size()){
					NewGuideST newGuideST=newGuideSTs2.get(arg2);
					Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
					intent.putExtra("code", 2);
					intent.putExtra("id", newGuideST.getId());
					intent.putExtra("imgUrl", newGuideST.getImgurl());
					intent.putExtra("title", newGuideST.getTitle());
					intent.putExtra("content", newGuideST.getSummary());
					
					startActivity(intent);
				}
			}
		});
		// Same rule as listView2, over newGuideSTs3 and issuc4.
		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(issuc4&&arg2<newGuideSTs3.size()){
					NewGuideST newGuideST=newGuideSTs3.get(arg2);
					Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
					intent.putExtra("code", 2);
					intent.putExtra("id", newGuideST.getId());
					intent.putExtra("imgUrl", newGuideST.getImgurl());
					intent.putExtra("title", newGuideST.getTitle());
					intent.putExtra("content", newGuideST.getSummary());
					startActivity(intent);
				}
			}
		});
		//新房导购监听
		listView2.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("isLoadingData  "
						+ isLoadingData2 + "firstVisibleItem  "
						+ firstVisibleItem + "visibleItemCount2  "
						+ visibleItemCount + "totalItemCount2  "
						+ totalItemCount + "count2  "
						+ count2 + "pageIndex2  " + pageIndex2
						+ "PAGE_SIZE2  " + PAGE_SIZE2);
				// Asks for the next page when no request is pending, the last row is in view and
				// the reported total exceeds the rows the loaded pages hold. With count2 = 25,
				// pages load at pageIndex2 = 2 (25 > 10) and 3 (25 > 20) and stop at 4, since 25 >
				// 30 fails. addFooter sets isLoadingData2 first, so repeated scroll events send
				// one request.
				if (!isLoadingData2
						&& (firstVisibleItem + visibleItemCount >= totalItemCount)
						&& count2 != 0
						&& count2 > (pageIndex2 - 1)
								* PAGE_SIZE2) {
					addFooter(2);
					getNewList();
					System.out.println("导购");
				}
			}
		});
		//楼市资讯监听
		listView3.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("isLoadingData3  "
						+ isLoadingData3 + "firstVisibleItem  "
						+ firstVisibleItem + "visibleItemCount2  "
						+ visibleItemCount + "totalItemCount "
						+ totalItemCount + "count3  "
						+ count3 + "pageIndex3  " + pageIndex3
						+ "PAGE_SIZE3  " + PAGE_SIZE3);
				// This test matches listView2's, so a total that is an exact multiple of the page
				// size stops paging: count3 = 20 with pageIndex3 = 3 fails 20 > 20.
				if (!isLoadingData3
						&& (firstVisibleItem + visibleItemCount >= totalItemCount)
						&& count3 != 0
						&& count3 > (pageIndex3 - 1)
								* PAGE_SIZE3) {
					addFooter(3);
					getNewListInfo();
					System.out.println("资讯");
				}
			}
		});
		//测评监听
		listView4.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				System.out.println("isLoadingData4  "
						+ isLoadingData4 + "firstVisibleItem  "
						+ firstVisibleItem + "visibleItemCount  "
						+ visibleItemCount + "totalItemCount "
						+ totalItemCount + "count4  "
						+ count4 + "pageIndex4  " + pageIndex4
						+ "PAGE_SIZE4  " + PAGE_SIZE4);
				// The test matches listView3's, with >. A count4 of 0, before any response or
				// after an empty result, never triggers a request.
				if (!isLoadingData4
						&& (firstVisibleItem + visibleItemCount >= totalItemCount)
						&& count4 != 0
						&& count4 > (pageIndex4 - 1)
								* PAGE_SIZE4) {
					addFooter(4);
					getEvaluation();
					System.out.println("测评");
				}
			}
		});
	}

	// implement adapter
	public class DayLookAdapter extends BaseAdapter {
		/**
		 * Row adapter over the activity's newlistSTs: each row is one day group, and the group's
		 * getList items fill up to four fixed slots.
		 */
		Context context;
		LayoutInflater inflater;
		/**
		 * Holder of the row being bound, kept on the adapter and reassigned on every getView call.
		 */
		ViewHolder holder;

		public DayLookAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads newlistSTs directly, so groups appended by getNewListDayLook appear after
			// notifyDataSetChanged.
			return newlistSTs.size();
		}

		@Override
		public Object getItem(int position) {
			return newlistSTs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row looks up every slot view once and keeps them in a ViewHolder tag; a
			// recycled row reuses that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.market_information_item, null);
				holder.time = (TextView) convertView
						.findViewById(R.id.market_information_item_time);
				holder.type1 = (TextView) convertView
						.findViewById(R.id.market_information_item_type1);
				holder.tittle1 = (TextView) convertView
						.findViewById(R.id.market_information_item_tittle1);
				holder.content1 = (TextView) convertView
						.findViewById(R.id.market_information_item_content1);
				holder.img1 = (ImageView) convertView
						.findViewById(R.id.market_information_item_img1);

				holder.type2 = (TextView) convertView
						.findViewById(R.id.market_information_item_type2);
				holder.tittle2 = (TextView) convertView
						.findViewById(R.id.market_information_item_tittle2);
				holder.content2 = (TextView) convertView
						.findViewById(R.id.market_information_item_content2);
				holder.img2 = (ImageView) convertView
						.findViewById(R.id.market_information_item_img2);

				holder.type3 = (TextView) convertView
						.findViewById(R.id.market_information_item_type3);
				holder.tittle3 = (TextView) convertView
						.findViewById(R.id.market_information_item_tittle3);
				holder.content3 = (TextView) convertView
						.findViewById(R.id.market_information_item_content3);
				holder.img3 = (ImageView) convertView
						.findViewById(R.id.market_information_item_img3);

				holder.type4 = (TextView) convertView
						.findViewById(R.id.market_information_item_type4);
				holder.tittle4 = (TextView) convertView
						.findViewById(R.id.market_information_item_tittle4);
				holder.content4 = (TextView) convertView
						.findViewById(R.id.market_information_item_content4);
				holder.img4 = (ImageView) convertView
						.findViewById(R.id.market_information_item_img4);
				holder.market_information_item_head = (RelativeLayout) convertView
						.findViewById(R.id.market_information_item_head);

				holder.market_information_item_lay1 = (RelativeLayout) convertView
						.findViewById(R.id.market_information_item_lay1);
				holder.market_information_item_lay2 = (RelativeLayout) convertView
						.findViewById(R.id.market_information_item_lay2);
				holder.market_information_item_lay3 = (RelativeLayout) convertView
						.findViewById(R.id.market_information_item_lay3);
				holder.market_information_item_lay4 = (RelativeLayout) convertView
						.findViewById(R.id.market_information_item_lay4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final NewListST newListST = newlistSTs
					.get(position);
			final List<NewListST.MyList> myList = newListST
					.getList();
			// All slots, the head and the time are hidden first because a recycled row still shows
			// its last item. A group whose list StringUtil.isEmptyList reports as empty stays
			// fully hidden.
			holder.market_information_item_lay1.setVisibility(View.GONE);
			holder.market_information_item_lay2.setVisibility(View.GONE);
			holder.market_information_item_lay3.setVisibility(View.GONE);
			holder.market_information_item_lay4.setVisibility(View.GONE);
			holder.time.setText(newListST.getTimespan());
			holder.market_information_item_head.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			int a = 0;
			int b = 0;
			int c = 0;
			int d = 0;
			if (!StringUtil.isEmptyList(myList)) {
				holder.market_information_item_head.setVisibility(View.VISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				// a to d mark which of the four slots to fill. A list of 3 sets a, b and c, so
				// lay1 to lay3 show and lay4 stays hidden. A list longer than 4 matches no branch,
				// so the head and time show with every slot hidden.
				if (myList.size() == 1) {
					a = 1;
				} else if (myList.size() == 2) {
					a = 1;
					b = 1;
				} else if (myList.size() == 3) {
					a = 1;
					b = 1;
					c = 1;
				} else if (myList.size() == 4) {
					a = 1;
					b = 1;
					c = 1;
					d = 1;
				}
				if (a == 1) {
					holder.market_information_item_lay1
							.setVisibility(View.VISIBLE);
					holder.tittle1.setText(myList.get(0)
							.getTitle());
					holder.content1.setText(myList.get(0)
							.getSummary());
					imageHelper.loadImg(holder.img1, myList
							.get(0).getImgurl());
					// Type codes 1 to 4 pick the label and its background color; any other code
					// leaves type1's text and color as they were.
					switch (myList.get(0).getType()) {
					case 1:
						holder.type1.setText("导购");
						holder.type1.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG2));
						break;
					case 2:
						holder.type1.setText("资讯");
						holder.type1.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG3));
						break;
					case 3:
						holder.type1.setText("动态");
						holder.type1.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG4));
						break;
					case 4:
						holder.type1.setText("测评");
						holder.type1.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_SYS_RED));

						break;

					default:
						break;
					}
					// The listener captures this row's myList, so a tap opens the item the slot
					// was last bound to; rebinding the row replaces the listener.
					holder.market_information_item_lay1
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
									intent.putExtra("code", 2);
									intent.putExtra("id", myList.get(0).getId());
									System.out.println("id0_____________"+myList.get(0).getId());
									intent.putExtra("imgUrl", myList.get(0).getImgurl());
									intent.putExtra("title", myList.get(0).getTitle());
									intent.putExtra("content", myList.get(0).getSummary());
									startActivity(intent);
									
								}
							});
				}
				// Slot 2 follows slot 1, for myList.get(1).
				if (b == 1) {
					holder.market_information_item_lay2
							.setVisibility(View.VISIBLE);
					holder.tittle2.setText(myList.get(1)
							.getTitle());
					holder.content2.setText(myList.get(1)
							.getSummary());
					imageHelper.loadImg(holder.img2, myList
							.get(1).getImgurl());

					switch (myList.get(1).getType()) {
					case 1:
						holder.type2.setText("导购");
						holder.type2.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG2));
						break;
					case 2:
						holder.type2.setText("资讯");
						holder.type2.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG3));
						break;
					case 3:
						holder.type2.setText("动态");
						holder.type2.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG4));
						break;
					case 4:
						holder.type2.setText("测评");
						holder.type2.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_SYS_RED));

						break;

					default:
						break;
					}

					holder.market_information_item_lay2
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
									intent.putExtra("code", 2);
									intent.putExtra("id", myList.get(1).getId());
									System.out.println("id1_____________"+myList.get(1).getId());
									intent.putExtra("imgUrl", myList.get(1).getImgurl());
									intent.putExtra("title", myList.get(1).getTitle());
									intent.putExtra("content", myList.get(1).getSummary());
									startActivity(intent);
								}
							});
				}
				// Slot 3 follows slot 1, for myList.get(2).
				if (c == 1) {
					holder.market_information_item_lay3
							.setVisibility(View.VISIBLE);
					holder.tittle3.setText(myList.get(2)
							.getTitle());
					holder.content3.setText(myList.get(2)
							.getSummary());
					imageHelper.loadImg(holder.img3, myList
							.get(2).getImgurl());

					switch (myList.get(2).getType()) {
					case 1:
						holder.type3.setText("导购");
						holder.type3.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG2));
						break;
					case 2:
						holder.type3.setText("资讯");
						holder.type3.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG3));
						break;
					case 3:
						holder.type3.setText("动态");
						holder.type3.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG4));
						break;
					case 4:
						holder.type3.setText("测评");
						holder.type3.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_SYS_RED));

						break;

					default:
						break;
					}
					holder.market_information_item_lay3
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
									intent.putExtra("code", 2);
									intent.putExtra("id", myList.get(2).getId());
									System.out.println("id2_____________"+myList.get(2).getId());
									intent.putExtra("imgUrl", myList.get(2).getImgurl());
									intent.putExtra("title", myList.get(2).getTitle());
									intent.putExtra("content", myList.get(2).getSummary());
									startActivity(intent);
								}
							});

				}
				// Slot 4 follows slot 1, for myList.get(3).
				if (d == 1) {
					holder.market_information_item_lay4
							.setVisibility(View.VISIBLE);
					holder.tittle4.setText(myList.get(3)
							.getTitle());
					holder.content4.setText(myList.get(3)
							.getSummary());
					imageHelper.loadImg(holder.img4, myList
							.get(3).getImgurl());

					switch (myList.get(3).getType()) {
					case 1:
						holder.type4.setText("导购");
						holder.type4.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG2));
						break;
					case 2:
						holder.type4.setText("资讯");
						holder.type4.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG3));
						break;
					case 3:
						holder.type4.setText("动态");
						holder.type4.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_TEXT_BG4));
						break;
					case 4:
						holder.type4.setText("测评");
						holder.type4.setBackgroundColor(context
								.getResources().getColor(
										R.color.COLOR_SYS_RED));

						break;

					default:
						break;
					}
					holder.market_information_item_lay4
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(MarketInformationActivity.this, DynamicDetailsActivity.class);
									intent.putExtra("code", 2);
									intent.putExtra("id", myList.get(3).getId());
									System.out.println("id3_____________"+myList.get(3).getId());
									intent.putExtra("imgUrl", myList.get(3).getImgurl());
									intent.putExtra("title", myList.get(3).getTitle());
									intent.putExtra("content", myList.get(3).getSummary());
									startActivity(intent);
								}
							});
				}
			}
			return convertView;
		}

		/**
		 * Views of one day-group row: the head with the time, and four slots each with a type
		 * label, title, summary and image.
		 */
		class ViewHolder {
			TextView time;

			TextView type1;
			TextView tittle1;
			TextView content1;
			ImageView img1;

			TextView type2;
			TextView tittle2;
			TextView content2;
			ImageView img2;

			TextView type3;
			TextView tittle3;
			TextView content3;
			ImageView img3;

			TextView type4;
			TextView tittle4;
			TextView content4;
			ImageView img4;

			RelativeLayout market_information_item_head;
			RelativeLayout market_information_item_lay1;
			RelativeLayout market_information_item_lay2;
			RelativeLayout market_information_item_lay3;
			RelativeLayout market_information_item_lay4;
		}

	}
	/**
	 * 楼市直播
	 */
	private void getNewListDayLook() {
		// Sends page 1 with a size of 5 each time, since pageIndex1 never changes and listView1
		// has no scroll listener.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE1 + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex1 + ""));
		HttpApi httpApi=new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/new/list", nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				// Unlike the paged lists, this response body is parsed as a bare JSON array of
				// groups.
				Type newListSTType = new TypeToken<List<NewListST>>() {
				}.getType();
				List<NewListST> newlistSTs1 = new Gson()
						.fromJson(data, newListSTType);
				// An empty result adds nothing; groups are appended to the list the adapter reads,
				// never swapped in.
				if (!StringUtil.isEmptyList(newlistSTs1)) {
					newlistSTs.addAll(newlistSTs1);
					adapter.notifyDataSetChanged();
					issuc1=true;
				}
				// The loading header is removed in onSuccess, onCancelled and onFinish, so it goes
				// whatever the outcome.
				listView1.removeHeaderView(footerView);
			}
			@Override
			public void onCancelled() {
				listView1.removeHeaderView(footerView);
				super.onCancelled();
			}
			@Override
			public void onFinish() {
				listView1.removeHeaderView(footerView);
				super.onFinish();
			}
		});
	}

	/**
	 * 新房导购
	 */
	private void getNewList() {
		// The tab's check and its page selection both ask for the first page; only the first asks.
		isshow3=false;
		// Sends PAGE_SIZE2 and pageIndex2. A first call comes from a tab or page visit, and later
		// calls come from the scroll listener after addFooter.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE2 + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex2+""));
		HttpApi httpApi=new HttpApi(getApplicationContext(), HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/new/guide", nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					// count is read before list, so count2 is already updated if reading the list
					// field throws.
					count2 = object.getInt("count");
					String listStr = object.getString("list");
					Type newguideSTType = new TypeToken<List<NewGuideST>>() {
					}.getType();
					List<NewGuideST> newguideSTList = new Gson()
							.fromJson(listStr, newguideSTType);
					// A nonempty page is appended to newGuideSTs1, which mAdapter1 already shows,
					// and only then does pageIndex2 advance. An empty page leaves the index, so
					// the scroll test may ask for the same page again.
					if (!StringUtil.isEmptyList(newguideSTList)) {
						newGuideSTs1.addAll(newguideSTList);
						mAdapter1.notifyDataSetChanged();
						pageIndex2++;
						issuc2=true;
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// The footer goes and isLoadingData2 clears even when parsing failed, which lets
				// scrolling page again.
				removeFooter(2);
				// A successful response with count 0 leaves isshow3 false and count2 at 0, so page
				// 2 is never asked for again.
				isshow3=false;
			}
			@Override
			public void onFailure() {
				removeFooter(2);
				// A failure before any count has arrived leaves count2 at 0 and sets isshow3, so
				// the next visit to page 2 retries the first page. After a count has arrived, the
				// flag stays false and the next scroll to the end retries instead.
				isshow3=count2==0;
				super.onFailure();
			}
			@Override
			public void onCancelled() {
				removeFooter(2);
				isshow3=count2==0;
				super.onCancelled();
			}
		});
	}

	/**
	 * 楼市资讯
	 */
	private void getNewListInfo() {
		// The tab's check and its page selection both ask for the first page; only the first asks.
		isshow4=false;
		// Mirror of getNewList for listView3: pageIndex3, count3, newGuideSTs2, mAdapter2, footer
		// 3 and isshow4.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE3 + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex3 + ""));
		HttpApi httpApi=new HttpApi(getApplicationContext(), HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/new/info", nameValuePairs, new HttpCallBack() {
			
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					count3 = object.getInt("count");
					String listStr = object.getString("list");
					Type newguideSTType = new TypeToken<List<NewGuideST>>() {
					}.getType();
					List<NewGuideST> newguideSTList = new Gson()
							.fromJson(listStr, newguideSTType);
					if (!StringUtil.isEmptyList(newguideSTList)) {
						newGuideSTs2.addAll(newguideSTList);
						mAdapter2.notifyDataSetChanged();
						pageIndex3++;
						issuc3=true;
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// Clears isLoadingData3 even after a parse error, so scrolling can page again.
				removeFooter(3);
				isshow4=false;
			}
			@Override
			public void onFailure() {
				removeFooter(3);
				// isshow4 is set again only while no count has arrived, so page 3 retries its
				// first load on the next visit.
				isshow4=count3==0;
				super.onFailure();
			}
			@Override
			public void onCancelled() {
				removeFooter(3);
				isshow4=count3==0;
				super.onCancelled();
			}
		});
		
	}

	/**
	 * Mirror of getNewList for listView4, shown on page 1: pageIndex4, count4, newGuideSTs3,
	 * mAdapter3, footer 4 and isshow2.
	 */
	private void getEvaluation() {
		// The tab's check and its page selection both ask for the first page; only the first asks.
		isshow2=false;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE4 + ""));
		nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex4 + ""));
		System.out.println("pageSize"+PAGE_SIZE4+"currentPage"+pageIndex4);
		HttpApi httpApi=new HttpApi(getApplicationContext(), HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/new/comment", nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject object = new JSONObject(data);
					// As in getNewList, count4 is stored before the list field is read.
					count4 = object.getInt("count");
					String listStr = object.getString("list");
					Type newguideSTType = new TypeToken<List<NewGuideST>>() {
					}.getType();
					List<NewGuideST> newguideSTList = new Gson()
							.fromJson(listStr, newguideSTType);
					if (!StringUtil.isEmptyList(newguideSTList)) {
						newGuideSTs3.addAll(newguideSTList);
						mAdapter3.notifyDataSetChanged();
						pageIndex4++;
						issuc4=true;
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				// A successful response leaves page 1 without further tab-triggered loads; only
				// scrolling asks for more.
				isshow2=false;
				removeFooter(4);
			}

			@Override
			public void onFailure() {
				removeFooter(4);
				// isshow2 guards this request, so a failed first load is retried on the next visit
				// to page 1.
				isshow2=count4==0;
				super.onFailure();
			}

			@Override
			public void onCancelled() {
				removeFooter(4);
				isshow2=count4==0;
				super.onCancelled();
			}
		});
	}

	/**
	 * 增加底
	 */
	private void addFooter(int favorableType) {
		// Marks the list as loading before the footer goes on, so that list's scroll test stays
		// false until removeFooter runs. Numbers other than 2 to 4 do nothing.
		switch (favorableType) {
		case 2:
			isLoadingData2 = true;
			listView2.addFooterView(footerView);
			break;
		case 3:
			isLoadingData3 = true;
			listView3.addFooterView(footerView);
			break;
		case 4:
			isLoadingData4 = true;
			listView4.addFooterView(footerView);
			break;
		}
	}

	/**
	 * 移除底
	 */
	private void removeFooter(int favorableType) {
		// Clearing the loading flag reopens scroll paging for that list; every callback of the
		// paged requests calls this.
		switch (favorableType) {
		case 2:
			isLoadingData2 = false;
			listView2.removeFooterView(footerView);
			break;
		case 3:
			isLoadingData3 = false;
			listView3.removeFooterView(footerView);
			break;
		case 4:
			isLoadingData4 = false;
			listView4.removeFooterView(footerView);
			break;
		}
		System.out.println("isLoadingData2"+isLoadingData2+"isLoadingData3"+isLoadingData3+"isLoadingData4"+isLoadingData4);
	}

	/**
	 * Handles swipes and programmatic page changes like the radio group does. It starts a page's
	 * first request while its isshow flag is set, but it does not change which radio button is
	 * checked.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		int one = offset * 2 + bmpW;
		int two = one * 2;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				favorableUi.setCurrentItem(0);
				viewPager.setCurrentItem(0);
				rb_daylook.setOnClickListener(new MyOnClickListener(0));
				break;
			case 1:
				viewPager.setCurrentItem(1);
				favorableUi.setCurrentItem(1);
				rb_evaluation.setOnClickListener(new MyOnClickListener(1));
				if(isshow2){
					getEvaluation();
				}
				break;
			case 2:
				favorableUi.setCurrentItem(2);
				viewPager.setCurrentItem(2);
				rb_shopguide.setOnClickListener(new MyOnClickListener(2));
				if(isshow3){
					getNewList();
				}
				break;
			case 3:
				viewPager.setCurrentItem(3);
				favorableUi.setCurrentItem(3);
				rb_comment.setOnClickListener(new MyOnClickListener(3));
				if(isshow4){
					getNewListInfo();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves the pager to a fixed page. It is installed on a radio button once that button's page
	 * has been selected, so tapping an already checked button still switches pages.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}

	};
}
