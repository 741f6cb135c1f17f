/*
 * Loads one kind of saved item, chosen by collectionType (1 building, 2 house type, 3 room), page
 * by page from a server endpoint and shows it in a ListView with a loading footer. onCreateView
 * builds the view only once, calling initData for the lists and adapters, setListener for scroll
 * paging and item taps, and processLogic to attach the matching adapter and request page 1. Each
 * successful response overwrites count, appends its items and advances pageIndex. isLoadingData is
 * set by addFooter and cleared by removeFooter, so the scroll listener cannot start a second
 * request while one is pending.
 */
package com.dordenor.app.activity.mysotao.mycollection;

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
import com.dordenor.app.activity.home.newhouse.BuildingDetailsActivity;
import com.dordenor.app.activity.home.newhouse.HouseTypeDetailsActivity;
import com.dordenor.app.activity.home.newhouse.RoomDetailsActivity;
import com.dordenor.app.activity.mysotao.mycollection.adapter.MyCollectionHousesAadapter;
import com.dordenor.app.activity.mysotao.mycollection.adapter.MyCollectionResourceAdapter;
import com.dordenor.app.activity.mysotao.mycollection.adapter.MyCollectionRoomAdapter;
import com.dordenor.app.activity.mysotao.mycollection.enbtity.MyCollectionResourceST;
import com.dordenor.app.activity.mysotao.mycollection.enbtity.MyCollectionRoomST;
import com.dordenor.app.activity.mysotao.nationalmarketing.ebtity.CommentHousesST;
import com.dordenor.app.utils.ImageHelper;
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
 * 我的收藏列表：楼盘、户型、房源
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class MyCollectionFragment extends Fragment {

    // Must agree with the "5" sent as pageSize in every request, because onScroll uses it to work
    // out how many items the loaded pages cover.
    private static final int PAGE_SIZE = 5;//每页数量
    private Context context;//上下文

    private View footerView;//页脚

    private ListView collectionLv;

    private MyCollectionHousesAadapter houseAdapter;//楼盘适配器
    private MyCollectionRoomAdapter roomAdapter;//户型适配器
    private MyCollectionResourceAdapter resourceAdapter;//房源适配器

    private List<CommentHousesST> HousesSTs;//楼盘对象
    private List<MyCollectionRoomST> RoomSTs;//户型对象
    private List<MyCollectionResourceST> ResourceSTs;//房源对象

    // Starts true so no scroll event can trigger a request before processLogic starts the first
    // one.
    private boolean isLoadingData = true;//是否在加载数据
    // One-based number of the next page to request; it advances only when a page returns items.
    private int pageIndex = 1;//当前第几页
    // Total reported by the latest response; while it is 0, scrolling never requests more pages.
    private int count = 0;//总的收藏数量
    private int collectionType = 1;//1 为楼盘，2为 户型，3为房源

    private ImageHelper imageHelper;

    // collectionType picks the endpoint, adapter and detail screen; a value other than 1, 2 or 3
    // matches no switch case, so no adapter is set, nothing is requested and taps open nothing.
    public MyCollectionFragment(int collectionType, ImageHelper imageHelper) {
        this.collectionType = collectionType;
        this.imageHelper = imageHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The list view is built and loaded only the first time; when the activity swaps this
        // fragment back in, the same view with its loaded items is returned and nothing is fetched
        // again.
        if (collectionLv == null) {
            context = getActivity();
            collectionLv = (ListView) inflater.inflate(
                    R.layout.fragment_listview_new, null);
            footerView = inflater.inflate(R.layout.list_floor_loading, null);
            findAllViewById();
            initData();
            setListener();
            processLogic();
        }

        return collectionLv;
    }

    /**
     * 定义对象绑定id
     */
    private void findAllViewById() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HousesSTs = new ArrayList<>();
        houseAdapter = new MyCollectionHousesAadapter(context, HousesSTs, imageHelper);
        RoomSTs = new ArrayList<>();
        roomAdapter = new MyCollectionRoomAdapter(context, RoomSTs, imageHelper);
        ResourceSTs = new ArrayList<>();
        resourceAdapter = new MyCollectionResourceAdapter(context, ResourceSTs,  imageHelper);
    }

    /**
     * 设置事件监听
     */
    private void setListener() {
        collectionLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Worked case: count 12 and pageIndex 3 means pages 1 and 2 covered 10 items, and
                // 12 > 10, so reaching the bottom requests page 3. After it returns 2 items
                // pageIndex becomes 4, 12 > 15 is false, and paging stops.
                if (!isLoadingData) {
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount)
                            && count != 0
                            && count > ((pageIndex - 1) * PAGE_SIZE)) {

                        // addFooter sets isLoadingData before the request, so the repeated
                        // onScroll calls that follow skip until the response clears it.
                        addFooter();
                        switch (collectionType){
                            case 1:
                                getHouses();
                                break;
                            case 2:
                                getRoom();
                                break;
                            case 3:
                                getResourceList();
                                break;
                        }
                    }
                }
            }
        });

        collectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // 点击页脚时 pos 超出数据范围
                switch (collectionType){
                    // Each case checks pos against its own list, since only the list matching
                    // collectionType is ever filled.
                    case 1:
                        if(pos < HousesSTs.size()) {
                            CommentHousesST hoDetailsST = HousesSTs.get(pos);
                            if (hoDetailsST != null) {
                                Intent intent = new Intent(context, BuildingDetailsActivity.class);
                                intent.putExtra("hid", hoDetailsST.getHid());
                                intent.putExtra("htype", hoDetailsST.getHtype());
                                intent.putExtra("name", hoDetailsST.getName());

                                intent.putExtra("hasdwell", hoDetailsST.getHtypes().isHasdwell());
                                intent.putExtra("hasshop", hoDetailsST.getHtypes().isHasshop());
                                intent.putExtra("hasoffice", hoDetailsST.getHtypes().isHasoffice());

                                startActivity(intent);
                            }
                        }
                        break;
                    case 2:
                        if(pos < RoomSTs.size()) {
                            Intent intent = new Intent(context, HouseTypeDetailsActivity.class);
                            MyCollectionRoomST roDetailsST = RoomSTs.get(pos);
                            if(roDetailsST != null) {
                                // The house-type detail screen receives the type id under the key
                                // "aid" and the building name as its title.
                                intent.putExtra("aid", roDetailsST.getTid());
                                intent.putExtra("title", roDetailsST.getHname());
                                intent.putExtra("hid", roDetailsST.getHid());
                                startActivity(intent);
                            }
                        }
                        break;
                    case 3:
                        if(pos < ResourceSTs.size()) {
                            Intent intent = new Intent(context, RoomDetailsActivity.class);
                            MyCollectionResourceST reDetailsST = ResourceSTs.get(pos);
                            if(reDetailsST != null) {
                                intent.putExtra("id", reDetailsST.getRid());
                                intent.putExtra("title", reDetailsST.getTitle());
                                intent.putExtra("htype", reDetailsST.getHtype());
                                startActivity(intent);
                            }

                        }
                        break;
                }
            }
        });

    }

    /**
     * 处理应用程序的业务逻辑
     */
    private void processLogic() {
        // The footer is added before setAdapter because on older Android versions footer views can
        // only be added before an adapter is set; it also marks the first request as in progress.
        addFooter();
        switch (collectionType){
            case 1:
                collectionLv.setAdapter(houseAdapter);
                getHouses();
                break;
            case 2:
                collectionLv.setAdapter(roomAdapter);
                getRoom();
                break;
            case 3:
                collectionLv.setAdapter(resourceAdapter);
                getResourceList();
                break;
        }
    }

    /**
     * 为listView添加页脚
     */
    private void addFooter() {
        // The loading flag and the footer change together, so the footer is visible exactly while
        // a request is pending.
        isLoadingData = true;
        collectionLv.addFooterView(footerView);
    }

    /**
     * 移除页脚
     */
    private void removeFooter() {
        isLoadingData = false;
        collectionLv.removeFooterView(footerView);
    }

    /**
     * 楼盘数据请求
     */
    private void getHouses(){
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The page size is sent as a literal, so it has to be changed together with PAGE_SIZE.
        nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
        nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/mycollection/newhouse",
                nameValuePairs, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // count is taken from every response, so the paging limit in onScroll
                            // always follows the latest total.
                            count = object.getInt("count");
                            String listStr = object.getString("list");
                            Type houseDetailsType = new TypeToken<List<CommentHousesST>>() {
                            }.getType();
                            List<CommentHousesST> infoList = new Gson().fromJson(listStr, houseDetailsType);
                            // An empty page leaves pageIndex unchanged, so a later scroll asks for
                            // the same page again while count still exceeds the items covered.
                            if (infoList.size() > 0) {
                                HousesSTs.addAll(infoList);
                                houseAdapter.notifyDataSetChanged();
                                pageIndex++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        isLoadingData = false;
                        removeFooter();
                    }

                    @Override
                    public void onFailure() {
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

    /**
     * 户型数据请求
     */
    private void getRoom(){
        // Same paging flow as getHouses against the house-type endpoint, filling RoomSTs through
        // roomAdapter.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
        nameValuePairs.add(new BasicNameValuePair("currentpage", pageIndex + ""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/mycollection/typehouse",
                nameValuePairs, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            count = object.getInt("count");
                            String listStr = object.getString("list");
                            Type houseDetailsType = new TypeToken<List<MyCollectionRoomST>>() {
                            }.getType();
                            List<MyCollectionRoomST> infoList = new Gson().fromJson(listStr, houseDetailsType);
                            if (infoList.size() > 0) {
                                RoomSTs.addAll(infoList);
                                roomAdapter.notifyDataSetChanged();
                                pageIndex++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // removeFooter also clears isLoadingData, so this callback needs no
                        // separate flag reset.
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

    /**
     * 房源数据请求
     */
    private void getResourceList(){
        // Same paging flow as getHouses against the room endpoint, filling ResourceSTs through
        // resourceAdapter; the page number is sent under "currentPage".
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("pageSize", "5"));
        nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex + ""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/mycollection/room",
                nameValuePairs, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            count = object.getInt("count");
                            String listStr = object.getString("list");
                            Type houseDetailsType = new TypeToken<List<MyCollectionResourceST>>() {
                            }.getType();
                            List<MyCollectionResourceST> infoList = new Gson().fromJson(listStr, houseDetailsType);
                            if (infoList.size() > 0) {
                                ResourceSTs.addAll(infoList);
                                resourceAdapter.notifyDataSetChanged();
                                pageIndex++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after both a parsed and an unparsable response, so a bad reply
                        // never leaves the list stuck in the loading state.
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
