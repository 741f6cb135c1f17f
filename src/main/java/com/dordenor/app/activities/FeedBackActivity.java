/*
 * Collects a feedback text and a contact detail and posts them to the APP_FEEDBACK endpoint,
 * together with app, device, network and screen details. onCreate prefills the contact field from
 * the stored user and hooks the toolbar's menu clicks to validation. onCreateOptionsMenu adds the
 * submit item that triggers it. postFeedBack shows the progress dialog, builds a FeedBackRequest
 * and sends it as a POST. Success toasts the server message and closes the screen; failure toasts
 * the error and leaves the form open.
 */
package com.dordenor.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.FeedBackRequest;
import com.dordenor.app.utils.PackageUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DeviceConfig;
import com.dordenor.lib.util.ToastUtil;

public class FeedBackActivity extends BaseActivity {


    /**
     * Id of the submit item added in onCreateOptionsMenu.
     */
    public static final int MENU_ITEM_ID = Menu.FIRST + 3;


    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.contactInfo)
    EditText contactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back, true, true);
        ButterKnife.inject(this);
        // Prefills only when DataUtil has a user; otherwise the field is left as the layout
        // defines it.
        if (DataUtil.getUser() != null) {
            contactInfo.setText(DataUtil.getUser().getCellphone());
        }
        // The listener never checks which item was clicked, so any toolbar menu item runs
        // validation and submit.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                    String contentStr = content.getText().toString();
                    String contactInfoStr = contactInfo.getText().toString();
                    // Content is checked first, so with both fields empty only the content toast
                    // appears; nothing is sent until both are non-empty.
                    if (TextUtils.isEmpty(contentStr)) {
                        ToastUtil.show(FeedBackActivity.this, getString(R.string.fb_content_text_toast));
                    } else if (TextUtils.isEmpty(contactInfoStr)) {
                        ToastUtil.show(FeedBackActivity.this, getString(R.string.fb_contact_text_toast));

                    } else {
                        postFeedBack(contentStr, contactInfoStr);
                    }

                    // Returns false on every branch.
                    return false;

            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, MENU_ITEM_ID, Menu.NONE,
                getString(R.string.ci_review_submit));
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;

    }

    /**
     *
     * @param contentStr    建议内容
     * @param contactInfoStr    联系方式
     */
    private void postFeedBack(String contentStr, String contactInfoStr) {
        // The dialog is dismissed in both the success and the error callback, so either outcome of
        // the request closes it.
        progressDialog.show();
        FeedBackRequest request = new FeedBackRequest();
        request.setAppBundleID(PackageUtils.getPkName(this));
        request.setAppVersion(PackageUtils.getVersionName(this));
        request.setDeviceID(DeviceConfig.sDeviceID);
        request.setCarrierName(PackageUtils.getCarrierName(this));
        request.setNetwork(PackageUtils.getNewWork(this));
        request.setModel(android.os.Build.MODEL);
        request.setOSVersion(android.os.Build.VERSION.RELEASE);
        request.setResolution(getResolution());
        request.setDPI(getDPI());
        request.setContent(contentStr);
        request.setContactInfo(contactInfoStr);
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<Object>>() {}, HttpConfig.APP_FEEDBACK)
                .setMethod(Request.Method.POST).setRequestInfo(request).setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                        ToastUtil.show(FeedBackActivity.this, response.getMessage());
                        progressDialog.dismiss();
                        // The screen closes as soon as this listener runs; the response code is
                        // not examined here.
                        finish();

                    }
                }).setErrorListener( new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The form stays open after a failure, so the user can submit again.
                        ToastUtil.show(FeedBackActivity.this,error.getMessage());
                        progressDialog.dismiss();

                    }
                }).execute();


    }



    /**
     * 获取手机屏幕分辨率
     */
    public String getResolution(){
        // Reads the default display's metrics and formats them as width x height; for example,
        // 1080 by 1920 gives "1080x1920".
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth,screenHeight;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        return screenWidth + "x" + screenHeight;
    }

    /**
     * 获取手机屏幕像素密度
     */
    public String getDPI(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // densityDpi is an int, so a density of 480 becomes the string "480".
        String DPI = dm.densityDpi + "";
        return DPI;
    }

}
