/*
 * Shows one paged list of orders, filtered by the order type given to the constructor, and opens
 * OrderDetailActivity for a tapped row. onCreateView builds the list once and runs the setup steps
 * in order, ending with the first page request. Scrolling to the end asks for the next page while
 * more remain, and each reply appends to the list shared with OrderAdapter and advances pageIndex.
 * A footer row doubles as the loading indicator, and addFooter and removeFooter set isLoadingData
 * along with it so that scrolling starts no new request while one runs.
 */
package com.dordenor.app.activity.mysotao.order;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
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

@SuppressLint({"NewApi","ValidFragment"})
public class OrderFragment extends Fragment{

    private ListView OrderLv;
    private OrderAdapter adapter;
    // Filled only by appending reply pages; OrderAdapter holds this same list.
    private List<Order> orders;
    private Context context;
    
    // 标识当前ListView是否处于加载数据状态
    private boolean isLoadingData = true;

    // 当前页
    private int pageIndex = 1;
    // 一页显示的数据数目
    private static final int PAGE_SIZE = 5;
    // 总数据
    private int count = 0;
    // 订单类型
    private int orderType = 0;
    
    // 数据尾部
    private View footerView;
    
    // Type 0 asks for all orders, and other values are sent as the "type" parameter; OrderActivity
    // passes 0, 1 or 2.
    public OrderFragment (int orderType) {
    	this.orderType =  orderType;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The list view is built once and kept. When the fragment's view is created again after a
        // tab switch, the same list with its loaded rows is returned and neither setup nor the
        // first request runs again.
        if (OrderLv == null) {
            context = getActivity();
            // context is set first because initData and the request started in processLogic use
            // it.
            OrderLv = (ListView) inflater
                    .inflate(R.layout.fragment_listview_new, null);
            footerView = inflater.inflate(R.layout.list_floor_loading, null);
            findAllViewById();
            initData();
            setListener();
            processLogic();
        }
        return OrderLv;
    }

    private void findAllViewById() {
    }


    private void initData() {
        orders = new ArrayList<Order>();
        adapter = new OrderAdapter(context,orders);
    }

    private void setListener() {
        OrderLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // 滚动到底部且还有未加载的数据时加载下一页
                if (!isLoadingData) {
                    // True when the last visible row reaches the end of the list, footer included.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // count is the total the server reports and pageIndex is the next page to
                        // ask for. Example with count 12 and 5 per page: after two pages pageIndex
                        // is 3, and 12 > 10 loads the third; after that pageIndex is 4, and 12 >
                        // 15 stops. count 0 means nothing has loaded yet or there are no orders.
                        if (count != 0 && count > PAGE_SIZE * (pageIndex - 1)) {
                            addFooter();
                            getOrderList();
                        }
                    }
                }
            }
        });
        
        OrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                    long arg3) {
                // A tap on the footer row gives a position past the last order and is ignored.
                if (pos >= orders.size()) {
                    return;
                }
                Intent intent = new Intent(context,
                        OrderDetailActivity.class);
                
                intent.putExtra("orderstata", orders.get(pos).getState());
                intent.putExtra("orderid", orders.get(pos).getOrderid());
                startActivity(intent);
                
            }
        });
    }

    private void processLogic() {
        // Adding the footer before setAdapter makes the list wrap the adapter for footer rows,
        // which older Android releases need before later addFooterView calls are accepted; it also
        // sets isLoadingData so scrolling starts no request during the first load.
        addFooter();
        OrderLv.setAdapter(adapter);
        getOrderList();
    }
    
    private void addFooter() {
        isLoadingData = true;
        OrderLv.addFooterView(footerView);
    }
    
    private void removeFooter() {
        isLoadingData = false;
        OrderLv.removeFooterView(footerView);
    }
    
    private void getOrderList(){
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
        nameValuePairs.add(new BasicNameValuePair("currentPage",pageIndex + ""));
        // With type 0 no filter is sent, so the server returns all orders.
        if (orderType != 0) {
            nameValuePairs.add(new BasicNameValuePair("type",orderType + ""));
        }
        
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest(
                "https://api.mobile.orderhub.example/app/v1/user/order/list", nameValuePairs, new HttpCallBack() {
                    
                    @Override
                    public void onSuccess(String result) {
                        JSONObject object;
                        try {
                            object = new JSONObject(result);
                            // The reply is an object with a total "count" and a "list" array; a
                            // missing key throws JSONException and the page is skipped, but the
                            // footer is still removed below.
                            count = object.getInt("count");
                            String json = object.getString("list");
                            
                            Type houseDetailsType = new TypeToken<List<Order>>() {}.getType();
                            Gson gson = new Gson();
                            List<Order> infoList = gson.fromJson(json, houseDetailsType); 
                            
                            // pageIndex advances only when a page brought rows; an empty or null
                            // page leaves it unchanged.
                            if (!StringUtil.isEmptyList(infoList)) {
                                orders.addAll(infoList);
                                adapter.notifyDataSetChanged();
                                pageIndex++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Clears isLoadingData so the next scroll to the end can request again.
                        removeFooter();
                    }
                    
                    @Override
                    public void onFailure() {
                        // Failure and cancel also remove the footer; otherwise isLoadingData would
                        // stay true and no further page could load.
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
