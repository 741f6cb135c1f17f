/*
 * Shows a paged, searchable list of estates with filter menus, hot-keyword chips and swipe actions
 * to follow or unfollow an estate. Every search goes through requestData with the one shared
 * HouseSearchFilter: page 1 switches to the loading view and rebuilds the filter bar, and later
 * pages append to items when the list asks for more. Filter choices, the Enter key in the search
 * box and pull-to-refresh all change filter and call initQuery, which clears the rows and reloads
 * from page 1. Follow actions set the item's flag at once, send a wishlist request and flip the
 * flag back on a network error. Without a logged-in user, the item and position wait in
 * estateModel and selectedIndex until the login screen returns.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.dordenor.app.R;
import com.dordenor.app.adapters.HouseListAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.Filter;
import com.dordenor.app.model.FilterGroup;
import com.dordenor.app.model.HotKeyword;
import com.dordenor.app.model.HouseSearchFilter;
import com.dordenor.app.model.HouseSearchModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.app.views.FilterViews;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.DropdownListView;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.paginglistview.PagingListView;
import com.dordenor.lib.views.swipemenulistview.SwipeMenu;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuCreator;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuItem;
import com.dordenor.lib.views.swipemenulistview.SwipeMenuListView;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表页
 */
public class HouseListActivity extends BaseActivity implements DropdownListView.OnRefreshListenerHeader {

  /**
   * Mutated in place by the response handlers and initQuery, each time followed by a refresh call
   * on listAdapter.
   */
  private List<EstateModel> items;
  private HouseListAdapter listAdapter;
  /**
   * The only query state. It is sent as the request info of every search; setPage is overwritten
   * on each request, and every other criterion keeps its value until a filter callback changes it.
   */
  private HouseSearchFilter filter;
  /**
   * Both sets are assigned only in bindHotData, so the scroll handlers depend on a first non-empty
   * search response having arrived.
   */
  private AnimatorSet mUpAnimatorSet, mDownAnimatorSet;
  /**
   * selectedIndex holds the row of the last swipe action so onActivityResult can send its request;
   * mListViewFirstItem and mScreenY are updated by the scroll listener.
   */
  private int mListViewFirstItem = 0, mScreenY = 0, selectedIndex, bottomHeight;
  /**
   * isBindHotData starts true and is cleared by bindHotData, so hot keywords and animators are
   * built from the first response only.
   */
  private boolean mIsScrollToUp = false, isBindHotData = true;
  private View mHeader;
  /**
   * Row model of the last swipe action, kept so the follow request can be finished or undone after
   * the login screen returns.
   */
  EstateModel estateModel;

  /**
   * Request code under which isLogin opens the login screen and onActivityResult matches the
   * result.
   */
  private static final int REQUEST_CODE = 2000;
  public static final String SEARCH_FOCUS = "SEARCH_FOCUS";
  /**
   * Int extra copied into the filter's search type. A value of 1, like SEARCH_FOCUS 1, hides the
   * map toggle.
   */
  public static final String SEARCH_TYPE_KEY = "search_type_key";

  @InjectView(R.id.pagingList) SwipeMenuListView mListView;
  @InjectView(R.id.filter) FilterViews mFilterview;
  @InjectView(R.id.flowLayout) FlowLayout mFlowLayout;
  @InjectView(R.id.house_list_main_background) FrameLayout mMainBackground;
  @InjectView(R.id.top_container) RelativeLayout mTopContainer;
  @InjectView(R.id.filter_layout) LinearLayout mFilterLayout;
  @InjectView(R.id.houseBottomLayout) RelativeLayout mBottomContainer;
  // 选择类型
  @InjectView(R.id.house_maplist_type) TextView house_maplist_type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_house_list, false, true, false);
    // Alpha 0 keeps the dimming foreground invisible; the filter popover raises it to 80 while it
    // is open.
    mMainBackground.getForeground().setAlpha(0);
    filter = new HouseSearchFilter();
    // Defaults to 0 when the extra is absent.
    filter.setSearchType(getIntent().getIntExtra(SEARCH_TYPE_KEY, 0));

    // The filter bar appears again once page 1 returns data, and the keyword flow once bindHotData
    // has keywords to show.
    mFilterLayout.setVisibility(View.GONE);
    mFlowLayout.setVisibility(View.GONE);
    mBottomContainer.setVisibility(View.GONE);

    // initList must run before requestData, because the response handlers use items, listAdapter
    // and mHeader, which are created there.
    initList();
    requestData(1);
    mSearchEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String textStr = mSearchEditText.getText().toString();
        // An emptied box is refilled with one space and the query set to a space. The setText call
        // fires this callback again, but the text is then non-empty, so the nesting stops after
        // one level.
        if (TextUtils.isEmpty(textStr)) {
          mSearchEditText.setText(" ");
          filter.setQ(" ");
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    int focus = getIntent().getIntExtra(SEARCH_FOCUS, 0);
    // Either extra equal to 1 hides the map toggle; the text and icon below are still applied.
    if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 0) == 1 || focus == 1) {
      house_maplist_type.setVisibility(View.GONE);
    }
    house_maplist_type.setText("地图");
    house_maplist_type.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.toolbar_map_houselist), null, null, null);
    house_maplist_type.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(HouseListActivity.this, HouseMapActivity.class);
        // REORDER_TO_FRONT brings an existing HouseMapActivity back to the top of the task instead
        // of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
      }
    });
  }

  // 初始化ListView
  private void initList() {
    // 构建listview header 占位view
    mHeader = getLayoutInflater().inflate(R.layout.view_list_header_place_holder, mListView, false);
    // Placeholder row. bindHotData later sets its height to the measured height of the top
    // container, so the first estate starts below that bar.
    mListView.addHeaderView(mHeader);
    bottomHeight = ScreenUtil.getPxByDp(44, this);
    // listview
    items = new ArrayList<EstateModel>();
    listAdapter = new HouseListAdapter(this, items);
    mListView.setAdapter(listAdapter);
    // Paging starts enabled; each response then sets it from the server's isEnd flag.
    mListView.setHasMoreItems(true);
    mListView.setOnRefreshListenerHead(this);

    // scroll listener
    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Direction is decided only when the first visible position changes. A larger index counts
        // as scrolling up unless the old index was 0; for example, 3 to 5 gives true, and 0 to 1
        // gives false. Between changes the last direction is reused on every callback. mScreenY
        // takes the screen y of that child, or 0 when getChildAt finds none.
        if (mListView.getChildCount() > 0) {
          View childAt = view.getChildAt(firstVisibleItem);
          int[] location = new int[2];
          if (childAt != null) {
            childAt.getLocationOnScreen(location);
          }
          if(firstVisibleItem != mListViewFirstItem) {
            if(firstVisibleItem > mListViewFirstItem && mListViewFirstItem > 0) {
              // 向上滚动
              mIsScrollToUp = true;
            } else {
              // 向下滚动
              mIsScrollToUp = false;
            }
            mListViewFirstItem = firstVisibleItem;
            mScreenY = location[1];
          } 
          // A true flag calls onScrollDown, which slides the bars out; otherwise onScrollUp slides
          // them back.
          if(mIsScrollToUp) {
            onScrollDown();
          }else {
            onScrollUp();
          }
        }
      }
    });
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The first two list positions are header rows, so position 2 maps to item 0. Taps on the
        // headers give a negative index and are ignored.
        int pos = position - 2; // 减去列表头部
        if(pos >= 0) {
          EstateModel item = (EstateModel) listAdapter.getItem(pos);
          Intent intent = new Intent(HouseListActivity.this, HousesDetailActivity.class);
          intent.putExtra("PARAM_ESTATE_ID", item.getEstateID());
          intent.putExtra("PARAM_PROPERTY_TYPE_ID", item.getPropertyTypeID());
          startActivity(intent);
        }
      }
    });

    mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter starts a search, so one press queries once. Returning
        // false leaves the key to the default handling as well.
        if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          filter.setQ(mSearchEditText.getText().toString());
          initQuery();
          closeKeyWord();
        }
        return false;
      }
    });

    setSwipeMenu();
  }

  private void onScrollDown() {
    // Hides the bars only when the top container sits at its shown position (Y 0) and the hide set
    // is idle, so the scroll callbacks, which repeat, don't restart it.
    if(ViewHelper.getY(mTopContainer)==0 && !mUpAnimatorSet.isRunning()){
      mUpAnimatorSet.start();
    }
  }

  private void onScrollUp() {
    // A negative Y means the bar is hidden or moving away; the show set starts only if it is not
    // already running.
    if(ViewHelper.getY(mTopContainer)<0 && !mDownAnimatorSet.isRunning()){
      mDownAnimatorSet.start();
    }
  }

  private void setSwipeMenu() {
    // step 1. create a MenuCreator
    SwipeMenuCreator creator = new SwipeMenuCreator() {

      @Override
      public void create(SwipeMenu menu) {
        // The adapter's view type chooses the title: 0 gives the unfollow text, 1 the follow text,
        // and any other type an item with no title. Every item is 90dp wide with the same red
        // background.
        int type = menu.getViewType();
        // create differnet menu
        SwipeMenuItem item = new SwipeMenuItem(HouseListActivity.this);
        item.setBackground(R.color.red_light_text);
        item.setWidth(ScreenUtil.getPxByDp(90, HouseListActivity.this));
        switch (type) {
          case 0:
            item.setTitle(getString(R.string.fe_cancel_focus));
            break;
          case 1:
            item.setTitle(getString(R.string.fe_focus));
            break;
          default:
            break;
        }
        item.setTitleSize(16);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
      }
    };
    // set creator
    mListView.setMenuCreator(creator);

    // step 2. listener item click event
    mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // position indexes items directly. The flag changes before the request so the row shows
        // the new state at once. When nobody is logged in, isLogin opens the login screen and
        // onActivityResult later sends the request using estateModel and selectedIndex. Otherwise
        // the request goes out after 200 ms.
        int type = menu.getViewType();
        final EstateModel item = items.get(position);
        selectedIndex = position;
        switch (type) {
          case 0:
            // 取消关注
            item.setFavorited(false);
            estateModel = item;
            if (isLogin()) {
              mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                  postData(HttpConfig.WISHLIST_DESTROY, item, position);
                }
              }, 200);
            }
            break;
          case 1:
            // 关注
            item.setFavorited(true);
            estateModel = item;
            if (isLogin()) {
              mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                  postData(HttpConfig.WISHLIST_CREATE, item, position);
                }
              }, 200);
            }
            break;
          default:
            break;
        }
        return false;
      }
    });
  }

  // 初始化切换条件
  private void initFilterView(List<FilterGroup> items) {
    // A null group list leaves the filter bar as it was.
    if (items != null) {
      // 筛选菜单
      mFilterview.setData(items, this);
      mFilterview.setPopListener(new FilterViews.OnPopListener() {
        @Override
        public void onOpened(MenuPopover mAreaPopup) {
          mMainBackground.getForeground().setAlpha(80);
        }

        @Override
        public void onDismissed(MenuPopover mAreaPopup) {
          mMainBackground.getForeground().setAlpha(0);
        }
      });
      mFilterview.setOnItemClick(new FilterViews.OnListener() {
        @Override
        public void onItemListener(Filter filters, String key) {

          UmengUtils.event(HouseListActivity.this, "house_list_tag");
          // Only the price and area keys change the query and reload; any other key does nothing
          // beyond the analytics event.
          if (key.equals("price")) {
            filter.setPrice(filters.getId());
            initQuery();
          } else if (key.equals("area")) {
            filter.setArea(filters.getId());
            initQuery();
          }
        }

        @Override
        public void onMoreListener(Map<String, Integer> items, int optype) {
          UmengUtils.event(HouseListActivity.this, "house_list_tag");
          // All seven extra criteria are zeroed first, so a key missing from the map clears its
          // criterion. With optype 1 and a map, each value is copied, and any unrecognised key
          // goes into other; with two such keys, the last one iterated wins. Any other case just
          // leaves them all cleared. Either way the query restarts.
          if (items != null && optype == 1) {
            filter.setBrt(0);
            filter.setRingroad(0);
            filter.setRoomtype(0);
            filter.setType(0);
            filter.setTag(0);
            filter.setTraffic(0);
            filter.setOther(0);
            for (String key : items.keySet()) { // 更多筛选
              if (key.equals("brt")) {
                filter.setBrt(items.get(key));
              } else if (key.equals("ringroad")) {
                // 环路
                filter.setRingroad(items.get(key));
              } else if (key.equals("roomtype")) {
                // 户型
                filter.setRoomtype(items.get(key));
              } else if (key.equals("type")) {
                filter.setType(items.get(key));
              } else if (key.equals("tag")) {
                // 标签
                filter.setTag(items.get(key));
              } else if (key.equals("traffic")) {
                // 交通
                filter.setTraffic(items.get(key));
              } else {
                // 其他
                filter.setOther(items.get(key));
              }
              System.out.println("key= " + key + " and value= " + items.get(key));
            }
          } else {
            filter.setBrt(0);
            filter.setRingroad(0);
            filter.setRoomtype(0);
            filter.setType(0);
            filter.setTag(0);
            filter.setTraffic(0);
            filter.setOther(0);
          }
          initQuery();
        }

        @Override
        public void onIsChecked(int activity) {
          UmengUtils.event(HouseListActivity.this, "house_list_tag");
          // The activity flag is set as given, and the list reloads from page 1.
          filter.setActivity(activity);
          initQuery();
        }
      });
    }
  }


  private void requestData(final int pageNum) {
    // Page 1 first switches to the loading view. The page is set on filter before building the
    // request, so its info carries the page being asked for.
    if(pageNum == 1) {
      initView();
    }
    filter.setPage(pageNum);
    new WrappedRequest.Builder<HouseSearchModel>(HouseListActivity.this,
        new TypeReference<BaseModel<HouseSearchModel>>() { }, HttpConfig.HOUSE_SEARCH)
    .setRequestInfo(filter)
    .setListener(new WrappedRequest.Listener<HouseSearchModel>() {

      @Override
      public void onResponse(BaseModel<HouseSearchModel> response) {
        // A response counts as data only with a non-empty estate list. An empty first page shows
        // the empty state, and an empty later page changes nothing.
        if (response.getData() != null && response.getData().getEstateList() != null && response.getData().getEstateList().size() != 0) {
          if (pageNum == 1) {
            // Page 1 rebuilds the filter menus from the groups in the response and ends the
            // pull-to-refresh header.
            initFilterView(response.getData().getFilterGroups()); // 显示类型
            mListView.onRefreshCompleteHeader();
            getLoadingView().setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mFilterLayout.setVisibility(View.VISIBLE);
          }

          // bindHotData runs for the first data response only; after that the flag stays false for
          // every reload.
          if (isBindHotData) {
            bindHotData(response.getData());
          }

          items.addAll(response.getData().getEstateList());
          listAdapter.updateView();
          // 显示下一页
          ListInfoModel listInfo = response.getData().getListInfo();
          if (listInfo != null) {
            // The next page is the server's page number plus one, so a reply for page 3 sets up a
            // request for page 4. isEnd false keeps loading enabled, and the pagingable listener
            // is replaced each time so it holds the latest number.
            final int newPageNum = listInfo.getPageNumber()+1;
            mListView.onFinishLoading(!listInfo.isEnd(), null);
            mListView.setPagingableListener(new PagingListView.Pagingable() {
              @Override
              public void onLoadMoreItems() {
                requestData(newPageNum);
              }
            });
          }
        } else {
          // pageNum 等于1 是第一次查询
          if(pageNum == 1) {
            showEmpty(mListView, getString(R.string.empty_term_content));
          }
        }
      }
    }).setErrorListener(new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Errors on pages after the first are not shown; they just end the load.
        if(pageNum == 1) {
          getLoadingView().setVisibility(View.GONE);
          getErrorLayout().setVisibility(View.VISIBLE);
          mListView.onRefreshCompleteHeader();
          mListView.setVisibility(View.GONE);
          setErrorText(error.getMessage());
        } else {
          // Reports no more items so the list leaves its loading-more state.
          mListView.onFinishLoading(false, null);
        }
      }
    }).execute();
  }

  // 加载列表数据
  private void initQuery() {
    // Clears the rows and reports no more items before reloading page 1, so paging stays off until
    // page 1's response sets it again.
    items.clear();
    mListView.onFinishLoading(false, null);
    listAdapter.notifyDataSetChanged();
    requestData(1);
  }

  private void postData(String path, final EstateModel item, final int position) {
    // Only the create path logs an analytics event. Both paths send the estate and property type
    // ids as the request info.
    if(HttpConfig.WISHLIST_CREATE.equals(path)) {
      UmengUtils.event(this, "butler_wish_add");
    }
    Map<String,Integer> param = new HashMap<String,Integer>();
    param.put("EstateID", item.getEstateID());
    param.put("PropertyTypeID", item.getPropertyTypeID());
    new WrappedRequest.Builder<Object>(HouseListActivity.this, new TypeReference<BaseModel<Object>>() { }, path)
    .setRequestInfo(param)
    .setListener(new WrappedRequest.Listener<Object>() {
      @Override
      public void onResponse(BaseModel<Object> response) {
        // A reply without data hides the list. A reply with data shows the server message, puts
        // the item back at its index and redraws.
        if(response.getData() == null) {
          mListView.setVisibility(View.GONE);
        } else {
          ToastUtil.show(HouseListActivity.this, response.getMessage());
          items.remove(position);
          items.add(position, item);
          listAdapter.updateView();
        }
      }
    }).setErrorListener(new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        ToastUtil.show(HouseListActivity.this, "关注失败");
        // A network error flips the flag back, undoing the change made before the request.
        item.setFavorited(!item.isFavorited());
        listAdapter.updateView();
      }
    }).execute("HouseListActivity_postData");

  }

  // 绑定热点字段
  public void bindHotData(HouseSearchModel homeModel) {
    // Chips are rebuilt from scratch on each call, and no keywords hides the flow. Each chip
    // passes its HotKeyword as an extra, which putExtra accepts only as Serializable or
    // Parcelable.
    if (homeModel != null && homeModel.getHotKeywords() != null && homeModel.getHotKeywords().size() > 0) {
      mFlowLayout.setVisibility(View.VISIBLE);
      mFlowLayout.removeAllViews();
      for (final HotKeyword hot : homeModel.getHotKeywords()) {
        TextView button = (TextView) LayoutInflater.from(this).inflate(R.layout.house_hot_info_cell_button, mFlowLayout, false);
        button.setText(hot.getKeyword());
        button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Intent intent = new Intent(HouseListActivity.this, NewHouseListActivity.class);
            intent.putExtra("hot_keyword_key", hot);
            startActivity(intent);
          }
        });
        mFlowLayout.addView(button);
      }
    } else {
      mFlowLayout.setVisibility(View.GONE);
    }
    // This local has the same 44dp value as the field and shadows it.
    int bottomHeight = ScreenUtil.getPxByDp(44, this);
    // 计算高度
    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    mTopContainer.measure(w, h);
    int headerHeight = mTopContainer.getMeasuredHeight();

    // The down set moves the top bar from hidden back to 0, and the bottom bar from getTop() plus
    // 44dp back to getTop(); the up set runs the reverse. Both last 300 ms.
    mDownAnimatorSet = new AnimatorSet();
    mDownAnimatorSet.playTogether(
      ObjectAnimator.ofFloat(mTopContainer, "translationY", -ScreenUtil.getPxByDp(headerHeight, this), 0), 
      ObjectAnimator.ofFloat(mBottomContainer, "translationY", mBottomContainer.getTop() + bottomHeight, mBottomContainer.getTop()));
    mDownAnimatorSet.setDuration(300);

    mUpAnimatorSet = new AnimatorSet();
    mUpAnimatorSet.playTogether(
      ObjectAnimator.ofFloat(mTopContainer, "translationY", 0, -ScreenUtil.getPxByDp(headerHeight, this)),
      ObjectAnimator.ofFloat(mBottomContainer, "translationY", mBottomContainer.getTop(), mBottomContainer.getTop() + bottomHeight));
    mUpAnimatorSet.setDuration(300);

    // The placeholder header takes the measured height so rows start below the top container.
    mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
    // Cleared so reloads keep the chips and animators built from the first response.
    isBindHotData = false;
  }


  @Override
  public void onRefresh() {
    // The pull-to-refresh header reloads page 1 with the current filter.
    initQuery();
  }

  // 委托呼叫
  @OnClick(R.id.seek_estate_btn) public void estateClick() {
    UmengUtils.event(this, "house_list_delegate");
    Intent intent = new Intent(this, SeekEstateListActivity.class);
    // A logged-in user goes to SeekEstateListActivity and anyone else to SeekEstateSubActivity.
    if (DataUtil.getUser() != null) {
      startActivity(intent);
    } else {
      Intent intent2 = new Intent(this, SeekEstateSubActivity.class);
      startActivity(intent2);
    }

  }

  // 找车接口
  @OnClick(R.id.car_appoint) public void carAppointClick() {
    UmengUtils.event(this, "house_list_contact_car");
    Intent intent = new Intent(this, CarInfoListActivity.class);
    // As in estateClick, a logged-in user goes to CarInfoListActivity and anyone else to
    // CarAppointActivity.
    if (DataUtil.getUser() != null) {
      startActivity(intent);
    } else {
      Intent intent2 = new Intent(this, CarAppointActivity.class);
      startActivity(intent2);
    }
  }

  private boolean isLogin() {
    // Besides answering, this opens the login screen for a result whenever no user exists, so
    // callers only skip their request and onActivityResult resumes it.
    LoginUser user = DataUtil.getUser();
    if(user == null) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivityForResult(intent, REQUEST_CODE);
      return false;
    } else {
      return true;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // After a successful login the pending action is replayed: a false flag means the user asked
    // to unfollow, so the destroy path is sent, otherwise the create path. Any other result for
    // this code flips the flag back and redraws, undoing the swipe.
    if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
      if (!estateModel.isFavorited()) {
        mListView.postDelayed(new Runnable() {
          @Override
          public void run() {
            postData(HttpConfig.WISHLIST_DESTROY, estateModel, selectedIndex);
          }
        }, 200);
      } else {
        mListView.postDelayed(new Runnable() {
          @Override
          public void run() {
            postData(HttpConfig.WISHLIST_CREATE, estateModel, selectedIndex);
          }
        }, 200);
      }
    } else if (requestCode == REQUEST_CODE) {
      estateModel.setFavorited(!estateModel.isFavorited());
      listAdapter.updateView();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onRetry() {
    super.onRetry();
    // Retrying after an error always reloads from page 1.
    requestData(1);
  }

  private void initView() {
    // Leaves only the loading view visible while page 1 is requested.
    getLoadingView().setVisibility(View.VISIBLE);
    mListView.setVisibility(View.GONE);
    getEmpty().setVisibility(View.GONE);
    getErrorLayout().setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
