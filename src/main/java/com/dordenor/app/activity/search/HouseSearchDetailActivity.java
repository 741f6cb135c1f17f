/*
 * Shows details of one new-house project. On start it posts hid and htype to the server and keeps
 * the returned phone, title, hid and house types, both in activity fields and in a HouseDong
 * holder. The WebView loads a map page for hid and dongname and exposes JsObject to its script
 * under the name donglistener. When the page calls choiceDong, the chosen building id is stored
 * and PickHousebyDongActivity opens with the HouseDong values, while tapping the text view opens
 * PickHousebyTypeActivity with the house type list. Both launches read whatever the request has
 * filled in so far, so before it succeeds they pass nulls.
 */
package com.dordenor.app.activity.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.home.newhouse.PickHousebyDongActivity;
import com.dordenor.app.activity.home.newhouse.PickHousebyTypeActivity;
import com.dordenor.app.activity.home.newhouse.entity.BuildingDetail;
import com.dordenor.app.activity.home.newhouse.entity.Housetype;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint({ "JavascriptInterface", "HandlerLeak" })
public class HouseSearchDetailActivity extends BaseActivity3 {

    private TextView housesearch_detail_text;
    private WebView housesearch_detail_webview;
    private ImageButton housesearch_detail_back;

    private BuildingDetail buildingDetail;
    private List<Housetype> housetypes;
    private String phoneNum;
    private String hid;
    private String name;
    // Always 1 in this class; it is sent with the request and forwarded to
    // PickHousebyTypeActivity.
    private int htype=1;
    private String dongname;
    // Building id reported by the page through choiceDong and passed on to
    // PickHousebyDongActivity.
    private String dongId;

    // Holder filled by the request callback and read by showHouse.
    private HouseDong hDongs;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_housesearch_detail);
    }

    @Override
    protected void findAllViewById() {
        housesearch_detail_back = (ImageButton) findViewById(R.id.housesearch_detail_back);
        housesearch_detail_text = (TextView) findViewById(R.id.housesearch_detail_text);
        housesearch_detail_webview = (WebView) findViewById(R.id.housesearch_detail_webview);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        hid = getIntent().getStringExtra("hid");
        name  =  getIntent().getStringExtra("name");
        dongname  =  getIntent().getStringExtra("dongname");
        System.out.println("hid_____________"+hid);
        hDongs = new HouseDong();
        // The request starts as soon as the extras are read, before the WebView page is loaded in
        // processLogic.
        getHttpData(hid,htype);

    }

    @Override
    protected void setListener() {
        housesearch_detail_text.setOnClickListener(this);
        housesearch_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void processLogic() {
        setWebViewDate();
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.housesearch_detail_text:
                showHouseType();
                break;
            default:
                break;
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public void setWebViewDate() {

        // Pinch zoom is enabled with the on-screen zoom buttons hidden. JavaScript must be on for
        // the page to call donglistener.
        housesearch_detail_webview.getSettings().setDisplayZoomControls(false);
        housesearch_detail_webview.getSettings().setJavaScriptEnabled(true);
        housesearch_detail_webview.getSettings().setBuiltInZoomControls(true);
        housesearch_detail_webview.getSettings().setSupportZoom(true);
        housesearch_detail_webview.addJavascriptInterface(new JsObject(context),"donglistener");
        // Both query values pass through String.valueOf and Uri.encode. A missing extra is
        // therefore sent as the text null, and special characters are percent-encoded.
        housesearch_detail_webview.loadUrl("http://api.mobile.example/app/html/sand-map.html?hid=" + Uri.encode(String.valueOf(hid)) + "&bid="+Uri.encode(String.valueOf(dongname))+"&islink=android");

        housesearch_detail_webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the page with the bundled 404 page from the assets
                // folder.
                housesearch_detail_webview.loadUrl("file:///android_asset/www/404.html");
            }
        });
    }


    /**
     * js交互接收类
     */
    public class JsObject {
        private Context context;

        public JsObject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void choiceDong(String id,String dongname) {

            System.out.println("点击了id:"+id+"-dongname:"+dongname);
            // Only the id is kept. The dongname argument is just logged, and the launched intent
            // uses the HouseDong values instead.
            dongId = id;
            showHouse();
        }
    }


    /**
     * 跳转到户型页面
     */
    public void showHouseType() {

        Intent intent = new Intent(context, PickHousebyTypeActivity.class);
        // housetypes comes from the server response and is null until it arrives. The cast
        // requires the parsed list to be an ArrayList.
        intent.putParcelableArrayListExtra("housetypes", (ArrayList<? extends Parcelable>) housetypes);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("name", name);
        intent.putExtra("hid", hid);
        intent.putExtra("htype", htype);
        startActivity(intent);
    }

    /**
     * 跳转到楼栋页面
     */
    public void showHouse() {

        Intent intent = new Intent(context, PickHousebyDongActivity.class);
        intent.putExtra("phoneNum", hDongs.getPhoneNum());
        intent.putExtra("name", hDongs.getName());
        intent.putExtra("hid", hDongs.getHid());
        // htype is passed as the literal 1, the same value the activity field holds.
        intent.putExtra("htype", 1);
        intent.putExtra("id", dongId);
        startActivity(intent);
    }




    public void getHttpData(String hid,int htype) {
        // 显示等待框
        loadingDialog.show();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("hid", hid));
        nameValuePairs.add(new BasicNameValuePair("htype", htype+""));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.example/app/v1/newhouse/show", nameValuePairs, new HttpCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String data) {

                Type type = new TypeToken<BuildingDetail>() {}.getType();
                //解析字符串为BuildingDetail
                buildingDetail = new Gson().fromJson(data, type);
                // A null parse leaves phoneNum, housetypes and the holder unset, and the dialog is
                // still dismissed.
                if (null != buildingDetail) {
                    phoneNum = buildingDetail.getPhone();
                    housetypes = buildingDetail.getHousetype();
                    hDongs.setHousetypes(housetypes);
                    hDongs.setPhoneNum(phoneNum);
                    hDongs.setHid(buildingDetail.getHid());
                    hDongs.setName(buildingDetail.getTitle());
                }
                loadingDialog.dismiss();
            }
            @Override
            public void onCancelled() {
                super.onCancelled();
            }
            @Override
            public void onFailure() {
                super.onFailure();
                loadingDialog.dismiss();
            }
        });
    }

    // Plain holder for the values the building page needs. Its housetypes and phoneNum fields,
    // declared at the bottom, belong to it and hide the activity fields of the same name. Its
    // getters therefore return what the callback set on it.
    class HouseDong {

        private String name;
        private String hid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public List<Housetype> getHousetypes() {
            return housetypes;
        }

        public void setHousetypes(List<Housetype> housetypes) {
            this.housetypes = housetypes;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        private List<Housetype> housetypes;
        private String phoneNum;

    }



}
