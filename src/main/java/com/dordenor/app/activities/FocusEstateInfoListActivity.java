/*
 * Shows a paged list of estate info items fetched from GET_HOT_ESTATE_INFO_LIST, ten per page, and
 * falls back to suggested estates when the first page has no items. onCreate sets up a popover
 * menu, binds any first page cached in FileCache, then calls requestData(1). Every response goes
 * through bindData, which clears the adapter for page 1. When list info is present, bindData
 * installs a paging listener holding the server's next page number. Each first-page response is
 * written back to the cache under the key that onCreate reads.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.FocusEstateInfoAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.HotEstateInfoItem;
import com.dordenor.app.model.HotEstateModel;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.views.MenuPopover;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

public class FocusEstateInfoListActivity extends BaseActivity {


    /**
     * Sent with every request; the page number and this size are formatted into the request URL.
     */
    private static final int PAGE_SIZE = 10;

    private FocusEstateInfoAdapter mAdapter;

    @InjectView(R.id.focus_estate_info_list_view)
    PagingListView mListView;

    @InjectView(R.id.menu_anchor)
    View mAnchor;
    /**
     * Popover opened from the more menu item, anchored at mAnchor.
     */
    private MenuPopover mPop;

    private MenuItem item;
    /**
     * Menu id compared in onOptionsItemSelected to decide whether to open the popover.
     */
    private static final int MENU_MORE_ID = 32;
    /**
     * Suggested estates for an empty first page; this list object is given to the adapter and
     * later cleared and refilled in bindData.
     */
    private List<EstateModel> mSuggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_focus_esate_info_list, true, true);
        //加载自定义的下拉菜单布局文件
        mPop = new MenuPopover(this, R.layout.focus_estate_pop_up);
        TextView addFocus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_add_focus);
        TextView myFocus = (TextView) mPop.getContentView().findViewById(R.id.focus_esate_my_focus);
        //下拉菜单条目点击相应事件
        //添加关注
        addFocus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPop.dismiss();
            }
        });
        //我的关注
        myFocus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPop.dismiss();
                startActivity(new Intent(FocusEstateInfoListActivity.this,FocusEstateListActivity.class));
            }
        });

        addFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                Intent intent = new Intent(FocusEstateInfoListActivity.this, HouseListActivity.class);
                intent.putExtra("SEARCH_FOCUS", 1);
                startActivity(intent);
            }
        });

        List<HotEstateInfoItem> items = new ArrayList<HotEstateInfoItem>();
        mSuggestions = new ArrayList<EstateModel>();
        mAdapter = new FocusEstateInfoAdapter(this, items, mSuggestions);

        mListView.setAdapter(mAdapter);

        // A cached first page is bound straight away; when that makes the list visible,
        // requestData(1) skips the loading view.
        HotEstateModel data = (HotEstateModel)FileCache.getsInstance().get("CACHE_KEY_FOUCS_ESTATE_INFO");
        if (data != null) {
            bindData(data, 1);
        }

        requestData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestData(final int pageNum) {
        // The loading state appears only for page 1 while the list is hidden, so a reload over
        // cached content keeps the old rows until bindData runs.
        if (pageNum == 1 && mListView.getVisibility() == View.GONE) {
            getLoadingView().setVisibility(View.VISIBLE);
            getErrorLayout().setVisibility(View.GONE);
            setEmptyText(getString(R.string.empty_focus_suggestion));
            getEmpty().setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        }
        new WrappedRequest.Builder<>(this,
                new TypeReference<BaseModel<HotEstateModel>>() {
                }, HttpConfig.getFormatUrl(HttpConfig.GET_HOT_ESTATE_INFO_LIST, pageNum + "", PAGE_SIZE + ""))
                .setListener(new WrappedRequest.Listener<HotEstateModel>() {
                    @Override
                    public void onResponse(BaseModel<HotEstateModel> response) {
                        // Only page 1 is cached, which is the page onCreate restores.
                        if (pageNum == 1) {
                            FileCache.getsInstance().put("CACHE_KEY_FOUCS_ESTATE_INFO", response.getData());
                        }
                        bindData(response.getData(), pageNum);
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A page 1 error shows the error layout only when nothing is on screen;
                        // with the list visible the failure changes nothing. Later pages only end
                        // the footer loading state.
                        if (pageNum == 1 && mListView.getVisibility() == View.GONE) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            getEmpty().setVisibility(View.GONE);
                            mListView.setVisibility(View.GONE);
                            if (!StringUtil.isEmpty(error.getMessage())) {
                                setErrorText(error.getMessage());
                            }
                        } else if (pageNum > 1) {
                            mListView.onFinishLoading(false, null);
                        }
                    }
                }).execute();
    }

    private void bindData(HotEstateModel data, int pageNum) {
        List<HotEstateInfoItem> items = data.getItemList();
        List<EstateModel> suggestionItems = data.getHotEstateList();

        // For page 1 the adapter is emptied first, and the new items arrive through
        // onFinishLoading further down.
        if (pageNum == 1) {
            if (mAdapter != null) {
                mAdapter.removeAllItems();
            }
            // With no items, suggestions decide the screen: any suggestions show the list with
            // paging off, and none shows the empty view. Both paths return before list info is
            // read.
            if (items == null || items.size() == 0) {
                mSuggestions.clear();
                if (suggestionItems != null && suggestionItems.size() > 0) {
                    mSuggestions.addAll(suggestionItems);
                    mAdapter.notifyDataSetChanged();
                    getLoadingView().setVisibility(View.GONE);
                    getEmpty().setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mListView.onFinishLoading(false, null);
                    return;
                } else {
                    getLoadingView().setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    getEmpty().setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // Items reach the list only when list info is present. For example, page 3 with isEnd
        // false and page number 3 adds the items, keeps paging on and sets the next request to
        // page 4.
        ListInfoModel listInfo = data.getListInfo();
        if (listInfo != null) {
            mListView.onFinishLoading(!listInfo.isEnd(), items);
            final int newPageNum = listInfo.getPageNumber() + 1;
            mListView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    requestData(newPageNum);
                }
            });
            // A first page that arrived while the list was hidden now swaps the loading, error and
            // empty views for the list.
            if (pageNum == 1 && mListView.getVisibility() == View.GONE) {
                getLoadingView().setVisibility(View.GONE);
                getErrorLayout().setVisibility(View.GONE);
                getEmpty().setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry restarts from page 1; the loading view appears only if the list is hidden.
        requestData(1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The more item opens the popover at mAnchor; every other item is handled by the base
        // class.
        boolean result = true;
        if (item.getItemId() == MENU_MORE_ID) {
            mPop.show(mAnchor);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added with an empty title and the more icon, always shown as an action; the stored item
        // is not used elsewhere in this class.
        item = menu.add(1, MENU_MORE_ID, Menu.NONE, "").setIcon(R.drawable.icon_more);
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
