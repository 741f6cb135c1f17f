/*
 * Shows a paged list of evaluation items together with a hot-estate list. onCreate first renders
 * any page-1 data kept in FileCache, then requestData(1) fetches fresh data. Each successful page
 * is appended to items, page 1 is written back to the cache, and a load-more listener is set up
 * for the following page. A toolbar action opens HouseSelectedActivity. Its result either filters
 * the adapter by the chosen estate or submits an evaluation request, which reloads page 1 on
 * success.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.EstateEvaluationAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.EstateEvaluationParam;
import com.dordenor.app.model.EstateModel;
import com.dordenor.app.model.EvaluationInfoList;
import com.dordenor.app.model.ListInfoModel;
import com.dordenor.app.utils.EnumUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.paginglistview.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 估价测评
 */
public class EstateEvaluationListActivity extends BaseActivity {

    /**
     * Identifies the HouseSelectedActivity result in onActivityResult; the toolbar listener passes
     * the same value to startActivityForResult.
     */
    public static final int REQUEST_CODE = 2000;

    /**
     * Id of the only item added in onCreateOptionsMenu; onPrepareOptionsMenu reaches that item by
     * position 0, not by this id.
     */
    public static final int MENU_ITEM_ID = 4;

    // 测评列表
    @InjectView(R.id.seek_estate_info_list_view)
    PagingListView mListView;

    // 每页大小
    private static final int PAGE_SIZE = 10;

    // 测评条目
    private List<EvaluationInfoList.Items> items = null;

    // 楼盘
    private List<EstateModel> estateModelList = null;

    // Adapter
    private EstateEvaluationAdapter mAdapter = null;

    // 提交表单参数
    private EstateEvaluationParam param = new EstateEvaluationParam();

    // 测评是否可以介绍
    private boolean isIntroduce = false;


    // 初始化缓存数据
    private EvaluationInfoList evaluationInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estate_evaluation_list, true, true);
        // Must run after setContentView so mListView can be found in the inflated layout; initList
        // below dereferences it.
        ButterKnife.inject(this);

        //hide loading
        getLoadingView().setVisibility(View.GONE);
        // 显示list
        mListView.setVisibility(View.VISIBLE);
        //初始化view
        initList();
        mListView.onFinishLoading(false, null);

        //初始化缓存数据
        evaluationInfoList = (EvaluationInfoList) FileCache.getsInstance().get("CACHE_KEY_ESTATE_EVALUATION");
        if (evaluationInfoList != null) {
            mAdapter.updateView(evaluationInfoList.getItemList(), evaluationInfoList.getHotEstateList());
        } else {
            mListView.setVisibility(View.GONE);
            getLoadingView().setVisibility(View.VISIBLE);
        }
        //初始化数据
        requestData(1);

    }

    // 初始化list
    private void initList() {
        mListView.onFinishLoading(false, null);
        // items must exist before requestData clears or extends it, so initList has to run before
        // the first request.
        items = new ArrayList<>();
        mAdapter = new EstateEvaluationAdapter(EstateEvaluationListActivity.this, items);
        mListView.setAdapter(mAdapter);

        // Every menu click opens the house picker in item-click mode, and the picker's answer
        // comes back to onActivityResult under REQUEST_CODE.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(EstateEvaluationListActivity.this, HouseSelectedActivity.class);
                intent.putExtra("house_choose_type", EnumUtils.HouseChoose.itemClick.getValue());
                startActivityForResult(intent, REQUEST_CODE);
                return false;
            }
        });
    }

    // 请求数据
    private void requestData(final int pageNum) {
        // Page 1 starts over: clearing first makes the response replace the list instead of adding
        // to it, which retries and post-submit reloads rely on.
        if (pageNum == 1) {
            items.clear();
        }
        // The URL is formatted with the page number and PAGE_SIZE as strings, e.g. requestData(2)
        // passes "2" and "10".
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<EvaluationInfoList>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.EVALUATION_INFO_LIST, "1", pageNum + "", PAGE_SIZE + ""))
                .setListener(new WrappedRequest.Listener<EvaluationInfoList>() {
                    @Override
                    public void onResponse(final BaseModel<EvaluationInfoList> response) {
                        // Only code 0 counts as success; any other code falls through to the error
                        // check below.
                        if (response.getCode() == 0) {
                            // 成功
                            if (response.getData() != null && response.getData().getItemList() != null) {
                                items.addAll(response.getData().getItemList());
                                estateModelList = response.getData().getHotEstateList();
                                mAdapter.updateView(items, estateModelList);
                                // The menu action becomes visible only after at least one item has
                                // loaded.
                                if (items != null && items.size() > 0) {
                                    isIntroduce = true;
                                } else {
                                    isIntroduce = false;
                                }
                                // Only the first page swaps the loading view for the list and is
                                // cached, so the cache holds page 1 of the latest successful load.
                                if (pageNum == 1) {
                                    mListView.setVisibility(View.VISIBLE);
                                    getLoadingView().setVisibility(View.GONE);
                                    // 缓存下对象
                                    FileCache.getsInstance().put("CACHE_KEY_ESTATE_EVALUATION", response.getData());
                                    mListView.setIsLoading(true);
                                }
                                ListInfoModel listInfo = response.getData().getListInfo();
                                final int newPageNum;
                                // The next page comes from the server's page number when list info
                                // is present, e.g. pageNumber 3 gives 4. Without list info it is
                                // the requested page plus one, and the paging footer is left as it
                                // was.
                                if (listInfo == null) {
                                    newPageNum = pageNum + 1;
                                } else {
                                    newPageNum = listInfo.getPageNumber() + 1;
                                    // More items are offered only while the server reports that
                                    // the list has not ended.
                                    mListView.onFinishLoading(!listInfo.isEnd(), null);
                                }
                                // Each page replaces the listener, so the next scroll-triggered
                                // load uses the newly computed page number.
                                mListView.setPagingableListener(new PagingListView.Pagingable() {
                                    @Override
                                    public void onLoadMoreItems() {
                                        requestData(newPageNum);
                                    }
                                });

                                // 刷新菜单，按 isIntroduce 显示或隐藏
                                getSupportActionBar().invalidateOptionsMenu();

                            }
                        }
                        // 首页无数据且无缓存时显示错误页面，以便重试
                        if (pageNum == 1 && evaluationInfoList == null && mListView.getVisibility() != View.VISIBLE) {
                            getLoadingView().setVisibility(View.GONE);
                            getErrorLayout().setVisibility(View.VISIBLE);
                            setErrorText(response.getMessage());
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the load-more footer on any failure; on later pages, or when a cache was
                // shown, the current list simply stays.
                mListView.onFinishLoading(false, null);

                if (pageNum == 1 && evaluationInfoList == null) {
                    getLoadingView().setVisibility(View.GONE);
                    getErrorLayout().setVisibility(View.VISIBLE);
                    // 显示错误信息
                    setErrorText(error.getMessage());
                }
            }
        }).execute(getClass().getSimpleName() + "_requestData");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Adds a single action that is always shown in the bar; its visibility is decided in
        // onPrepareOptionsMenu.
        MenuItem questionnaire = menu.add(Menu.NONE, MENU_ITEM_ID, Menu.NONE, getString(R.string.ee_issue_evaluation));
        MenuItemCompat.setShowAsAction(questionnaire, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        if (menu.size() > 0) {
            // Item 0 is the action added in onCreateOptionsMenu. It stays hidden until a non-empty
            // response sets isIntroduce and calls invalidateOptionsMenu, which runs this method
            // again.
            menu.getItem(0).setVisible(isIntroduce);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // A missing result_type defaults to 0, so such a result is handled as a search or
            // filter.
            int type = data.getIntExtra("result_type", 0);
            EstateModel estateModel = (EstateModel) data.getSerializableExtra("result_data");
            // Type 0 re-renders the current items and hot estates with the chosen estate applied;
            // any other type submits an evaluation for that estate's ID.
            if (type == 0) {
                // 搜索，筛选
                mAdapter.updateView(items, estateModelList, estateModel);
            } else {
                // 提交表单
                postData(estateModel.getEstateID());
            }
        }
    }

    @Override
    protected void onRetry() {
        // 隐藏错误页面，显示加载中页面.
        getLoadingView().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        // Page 1 is requested before super.onRetry runs.
        requestData(1);
        super.onRetry();
    }

    // 提交表单数据
    public void postData(final int estateID) {
        // Logs a submit event, then shows the progress dialog that both listeners below dismiss.
        UmengUtils.event(EstateEvaluationListActivity.this,"butler_evaluation_submit");
        progressDialog.show();
        // param is a shared field, so each submission overwrites the previous estate ID before
        // sending.
        param.setEstateID(estateID);

        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {},
                HttpConfig.EVALUATION_REQUEST).setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(final BaseModel<Object> response) {
                        // On success the server message is shown as a toast and page 1 is
                        // reloaded; a nonzero code only dismisses the dialog.
                        if (response.getCode() == 0) {
                            ToastUtil.show(EstateEvaluationListActivity.this, response.getMessage());
                            requestData(1);
                        }
                        progressDialog.dismiss();
                    }
                }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissing here as well keeps a failed request from leaving the dialog on
                // screen.
                progressDialog.dismiss();
            }
        }).execute(getClass().getSimpleName() + "_postData");
    }

}
