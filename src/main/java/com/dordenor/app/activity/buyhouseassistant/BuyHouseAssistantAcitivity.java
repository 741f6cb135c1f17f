/*
 * Lists buying-assistant messages page by page: getFindHouseList posts pageSize 10 and the current
 * pageIndex, and each success adds the parsed BuyHose items to listSTs, which
 * BuyHouseAssistantAdapter shows through a swing-in animation wrapper. The first success appends,
 * fills a header with up to three advisers and saves the raw response. Later pages are inserted at
 * the top; pull-to-refresh of type 1 loads them while fewer than count items are loaded. The
 * server's isshow flag, or a successful adviser selection through attenionAdd, switches ib_head
 * and llyt_call from scrolling to the top to opening consultant screens.
 */
package com.dordenor.app.activity.buyhouseassistant;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.buyhouseassistant.adapter.BuyHouseAssistantAdapter;
import com.dordenor.app.activity.buyhouseassistant.adapter.ConsultationInListAdapter;
import com.dordenor.app.activity.buyhouseassistant.entity.BuyHouseAssistant;
import com.dordenor.app.activity.buyhouseassistant.entity.ConsultationST;
import com.dordenor.app.activity.findhouse.FindHouseActivity;
import com.dordenor.app.activity.findhouse.MyFindHouseConsultantActivity;
import com.dordenor.app.activity.findhouse.adapter.FindHouseInListAdapter;
import com.dordenor.app.activity.findhouse.entity.HouseListST;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.threew.widget.PullToRefreshBase;
import com.dordenor.app.view.threew.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 买房助手列表
 *
 */
public class BuyHouseAssistantAcitivity extends BaseActivity3 {

    private static final String TAG = FindHouseActivity.class.getSimpleName();
    /**
     * Items requested per page, sent as pageSize.
     */
    private static final int PAGE_SIZE = 10;

    private TextView titleTv;
    private ImageButton backIb, ib_head;
    private PullToRefreshListView lv_buy_house_assistant;
    private LinearLayout llyt_call;

    public List<BuyHouseAssistant.Myadviser> myadviser = new ArrayList<BuyHouseAssistant.Myadviser>();

    private ImageHelper imageHelper;
    private BuyHouseAssistantAdapter adapter;
    private ListView listView;
    /**
     * Next page to request, starting at 1 and advanced only after a successful response, so a
     * failed request asks for the same page again.
     */
    private int pageIndex = 1;
    private boolean isLoadingData = true;
    /**
     * Total item count from the server, -1 until the first response. A refresh before then finds
     * listSTs.size() < -1 false and just ends the refresh.
     */
    private int count = -1;
    private View footerView, headView;
    /**
     * True until the first successful response. It selects header filling, appending and saving
     * for that response, and inserting at the top for every later one.
     */
    private boolean isShowData = true;

    private List<BuyHouseAssistant.BuyHose> listSTs;
    private List<HouseListST> houselistSTs;
    private List<ConsultationST.QunMessageList> qunMessageLists;

    /**
     * Set true when the server reports isshow or an adviser is selected; ib_head and llyt_call
     * then open other screens instead of scrolling to the top.
     */
    private boolean isshow = false;
    private ConsultationInListAdapter consultationInListAdapter;
    private FindHouseInListAdapter inListAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_buy_house_assistant);
    }

    @Override
    protected void findAllViewById() {
        titleTv = (TextView) findViewById(R.id.tv_pagetitle8);
        backIb = (ImageButton) findViewById(R.id.ib_back8);
        ib_head = (ImageButton) findViewById(R.id.ib_head);
        footerView = getLayoutInflater().inflate(R.layout.list_floor_loading,
                null);
        headView = getLayoutInflater().inflate(
                R.layout.buy_house_assistant1, null);
        llyt_call = (LinearLayout) findViewById(R.id.llyt_call);
        lv_buy_house_assistant = (PullToRefreshListView) findViewById(R.id.lv_buy_house_assistant);
    }

    @Override
    protected void initData() {
        titleTv.setText("买房助手");
        imageHelper = new ImageHelper(context);

        listSTs = new ArrayList<BuyHouseAssistant.BuyHose>();
        qunMessageLists = new ArrayList<ConsultationST.QunMessageList>();
        listView = lv_buy_house_assistant.getRefreshableView();

        houselistSTs = new ArrayList<HouseListST>();
        inListAdapter = new FindHouseInListAdapter(context, houselistSTs, imageHelper);
        consultationInListAdapter = new ConsultationInListAdapter(context, imageHelper, qunMessageLists);

        // The outer adapter receives the two inner adapters along with listSTs; of the lists
        // created here, only listSTs is filled in this class.
        adapter = new BuyHouseAssistantAdapter(context, listSTs, imageHelper, inListAdapter, consultationInListAdapter);

    }

    @Override
    protected void setListener() {
        backIb.setOnClickListener(this);
        ib_head.setOnClickListener(this);
        llyt_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until isshow is set, the bar only scrolls the list to its first row.
                if (isshow) {
                    startActivity(new Intent(context,
                            ConsultationActivuty.class));
                } else {
                    if (listView != null)
                        listView.setSelection(0);
                }
            }
        });
        // 列表刷新监听
        lv_buy_house_assistant
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Only refresh type 1 is handled. With count 25 and 20 items loaded, it
                        // requests page 3; once 25 are loaded, it just ends the refresh.
                        int type = lv_buy_house_assistant.getRefreshType();
                        switch (type) {
                            case 1:
                                if (listSTs.size() < count) {
                                    getFindHouseList();
                                } else {
                                    lv_buy_house_assistant.onRefreshComplete();
                                }
                                break;
                        }

                    }

                });

    }

    @Override
    protected void processLogic() {

        // The loading footer is attached before the adapter is set and stays until a response,
        // success or failure, removes it.
        addFooter();

        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                adapter);
        swingBottomInAnimationAdapter.setAbsListView(listView);
        // The header is added before setAdapter because older ListView versions only accept
        // headers before an adapter is set.
        listView.addHeaderView(headView);
        listView.setAdapter(swingBottomInAnimationAdapter);
        getFindHouseList();
        // The header is removed right after the request starts, leaving re-adding to the success
        // callback, which does so only when advisers are returned.
        listView.removeHeaderView(headView);
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.ib_back8:
                finish();
                break;
            case R.id.ib_head:
                // Until isshow is set, this button also only scrolls to the first row instead of
                // opening MyFindHouseConsultantActivity.
                if (isshow)
                    startActivity(new Intent(context,
                            MyFindHouseConsultantActivity.class));
                else {

                    if (listView != null)
                        listView.setSelection(0);
                }
                break;

        }

    }

    private void addFooter() {
        // isLoadingData mirrors whether the footer is attached and is only written in this class.
        isLoadingData = true;

        listView.addFooterView(footerView);

    }

    private void removeFooter() {

        isLoadingData = false;
        listView.removeFooterView(footerView);

    }

    private void getFindHouseList() {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // userid is only printed; it is not sent with the request.
        String userid = DordenorApplication.getInstance().getUserid();

        nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
        nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex
                + ""));

        System.out.println("获取列表"
                + "userId" + userid
                + "pageSize" + PAGE_SIZE + "currentPage"
                + pageIndex);

        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/buyingassistant/messagelist",
                nameValuePairs, new HttpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        Type buyHouseAssistant = new TypeToken<BuyHouseAssistant>() {
                        }.getType();
                        final BuyHouseAssistant buyhouse = new Gson().fromJson(result,
                                buyHouseAssistant);

                        // count is refreshed from every response, so the refresh check always uses
                        // the latest total.
                        count = buyhouse.getCount();

                        // isshow only turns on here: a false flag hides ib_head but keeps an
                        // earlier true value, and INVISIBLE keeps the button's space.
                        if (buyhouse.getIsshow()) {
                            isshow = true;
                            ib_head.setVisibility(View.VISIBLE);
                        } else
                            ib_head.setVisibility(View.INVISIBLE);

                        final List<BuyHouseAssistant.Myadviser> myadviser = buyhouse.getMyadviser();
                        // With no advisers the header is dropped. Otherwise its three fixed slots
                        // are filled from advisers 0, 1 and 2, as many as there are, only on the first response.
                        if (myadviser.size() == 0) {
                            headView.setVisibility(View.GONE);
                            listView.removeHeaderView(headView);
                        } else {
                            if (isShowData) {
                                headView.setVisibility(View.VISIBLE);
                                listView.addHeaderView(headView);
                                ImageView headimge = (ImageView) headView.findViewById(R.id.buy_house_zl_assistant1_head1);
                                TextView name = (TextView) headView.findViewById(R.id.buy_house_zl_assistant1_name1);

                                ImageView headimge1 = (ImageView) headView.findViewById(R.id.buy_house_zl_assistant1_head2);
                                TextView name1 = (TextView) headView.findViewById(R.id.buy_house_zl_assistant1_name2);

                                ImageView headimge2 = (ImageView) headView.findViewById(R.id.buy_house_zl_assistant1_head3);
                                TextView name2 = (TextView) headView.findViewById(R.id.buy_house_zl_assistant1_name3);

                                imageHelper.loadImg(headimge, myadviser.get(0).getAvatar());
                                name.setText(myadviser.get(0).getName());

                                if (myadviser.size() > 1) {
                                    imageHelper.loadImg(headimge1, myadviser.get(1).getAvatar());
                                    name1.setText(myadviser.get(1).getName());
                                }

                                if (myadviser.size() > 2) {
                                    imageHelper.loadImg(headimge2, myadviser.get(2).getAvatar());
                                    name2.setText(myadviser.get(2).getName());
                                }

                                // Each avatar click selects that adviser through attenionAdd, and
                                // a slot without an adviser gets no listener. The list is final so
                                // the listeners can capture it.
                                headimge.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        attenionAdd(myadviser.get(0).getId());

                                    }
                                });
                                if (myadviser.size() > 1)
                                headimge1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        attenionAdd(myadviser.get(1).getId());

                                    }
                                });
                                if (myadviser.size() > 2)
                                headimge2.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        attenionAdd(myadviser.get(2).getId());

                                    }
                                });
                            }
                        }
                        // The footer comes off after any successful page, whatever its size.
                        removeFooter();

                        // On the first page, items go to the end, the list jumps to its last
                        // position, and the raw JSON is saved under buyhouseassistant.json.
                        if (isShowData) {
                            listSTs.addAll(buyhouse.getList());
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                            lv_buy_house_assistant.onRefreshComplete();
                            listView.setSelection(adapter.getCount());
                            JsonUtil.saveJson(result, "buyhouseassistant.json", context);
                        } else {
                            // Later pages are inserted at index 0: with 10 items at positions 0-9,
                            // the next 10 take positions 0-9 and the earlier ones move to 10-19.
                            listSTs.addAll(0, buyhouse.getList());
                            adapter.notifyDataSetChanged();
                            pageIndex++;
                            lv_buy_house_assistant.onRefreshComplete();
                        }
                        // Cleared after every success, so the header is filled and the response
                        // saved only once per activity.
                        isShowData = false;
                    }

                    @Override
                    public void onFailure() {
                        // On failure or cancel, the footer and refresh indicator are cleared so
                        // the user can pull again; pageIndex and count are unchanged.
                        removeFooter();
                        lv_buy_house_assistant.onRefreshComplete();
                        super.onFailure();
                    }

                    @Override
                    public void onCancelled() {
                        removeFooter();
                        lv_buy_house_assistant.onRefreshComplete();
                        super.onCancelled();
                    }

                });
    }

    public void showView(List<BuyHouseAssistant> listSTs, int headType) {
    }

    /**
     * Posts the chosen adviser's id. Success removes the header and sets isshow so the title
     * button and bar open consultant screens; failure sets isshow back to false, even if the
     * server had set it.
     */
    public void attenionAdd(int id) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id + ""));

        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/buyingassistant/select", nameValuePairs,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.TextToastd(context, "选择成功");
                        listView.removeHeaderView(headView);
                        isshow = true;
                    }

                    @Override
                    public void onFailure() {
                        isshow = false;
                        ToastUtil.TextToastd(context, "选择失败");
                        super.onFailure();
                    }

                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and start share one name so the analytics SDK can pair them.
        MobclickAgent.onPageEnd("买房助手列表页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("买房助手列表页面");
        MobclickAgent.onResume(context);
    }

}
