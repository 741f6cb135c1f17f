/*
 * Invitation screen that loads the user's own invite code and the list of people they invited,
 * lets them submit a friend's invite code, and shares a download link that carries their code.
 * onCreate binds the adapter to an empty list before the request, and the response replaces that
 * list and fills the count and code fields. A submission only hides the entry row and does not
 * reload the list.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.adapters.InviteAdapter;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.model.InviteModel;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.views.NoScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyInviteActivity extends BaseActivity {

    @InjectView(R.id.count)
    TextView mCountText;

    @InjectView(R.id.MyInviteCode)
    TextView MyInviteCode;

    @InjectView(R.id.scrollView)
    ScrollView mScrollView;

    @InjectView(R.id.sub_invite_code)
    TextView mSubInvite;

    @InjectView(R.id.MyRecommendInviteCode)
    TextView MyRecommendInviteCode;

    @InjectView(R.id.MyRecommendInviteCodeLayout)
    LinearLayout MyRecommendInviteCodeLayout;

    @InjectView(R.id.invite_line)
    View mInviteLine;

    @InjectView(R.id.listview)
    NoScrollListview mListView;

    /**
     * Starts empty so the adapter has a list before the first response; each successful load
     * replaces it with the server list or a new empty one.
     */
    private List<InviteModel.InviteInfo> arrays = new ArrayList<>();
    InviteAdapter mAdapter;
    /**
     * Last invite info from the server, null until a load supplies it; inviteButtonClick reads it
     * for the share title.
     */
    private InviteModel.InviteInfo inviteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite, true, true);
        ButterKnife.inject(this);
        initData();
        requestData();
    }

    public void initData() {
        mAdapter = new InviteAdapter(this, arrays);
        mListView.setAdapter(mAdapter);
    }

    private void requestData() {
        WrappedRequest.Builder<BaseModel<InviteModel>> builder = new WrappedRequest.Builder<BaseModel<InviteModel>>(this, new TypeReference<BaseModel<InviteModel>>() {
        }, HttpConfig.getFormatUrl(HttpConfig.INVITATIONS))
                .setListener(new WrappedRequest.Listener<InviteModel>() {
                    @Override
                    public void onResponse(BaseModel<InviteModel> response) {
                        if (response.getCode() == 0) {
                            // Content is shown when either the invite info or the invite list is
                            // present; a null list is swapped for an empty one, so the count then
                            // reads 0.
                            if (response.getData().getInviteInfo() != null || response.getData().getInviteList() != null) {
                                getLoadingView().setVisibility(View.GONE);
                                mScrollView.setVisibility(View.VISIBLE);
                                arrays = response.getData().getInviteList() != null ? response.getData().getInviteList() : new ArrayList<InviteModel.InviteInfo>();
                                mAdapter.updateView(arrays);
                                inviteInfo = response.getData().getInviteInfo();
                                // The count is the size of the received list, e.g. three invitees
                                // display "3".
                                mCountText.setText(arrays.size() + "");
                                if (inviteInfo != null) {
                                MyInviteCode.setText(inviteInfo.getMyInviteCode());
                                // A non-empty recommend code hides the entry row and its divider,
                                // the same state postData leaves after a submission.
                                if(!TextUtils.isEmpty(inviteInfo.getMyRecommendInviteCode())){
                                    MyRecommendInviteCodeLayout.setVisibility(View.GONE);
                                    mInviteLine.setVisibility(View.GONE);
                                }
                                }
                            }else{
                                getLoadingView().setVisibility(View.GONE);
                                getEmpty().setVisibility(View.GONE);
                            }
                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the error layout replaces the loading view and shows
                        // the error's message.
                        getErrorLayout().setVisibility(View.VISIBLE);
                        getLoadingView().setVisibility(View.GONE);
                        setErrorText(error.getMessage());
                    }
                });
        // The tag is built from the class name; postData uses a different suffix, so the two
        // requests carry distinct tags.
        builder.execute(getClass().getSimpleName() + "_requestData");
    }

    private void postData(String inviteCode) {
        progressDialog.show();
        Map<String, String> request = new HashMap<String, String>();
        // The friend's code is sent as entered, without trimming, under the MyRecommendInviteCode
        // key.
        request.put("MyRecommendInviteCode", inviteCode);
        WrappedRequest.Builder<BaseModel<InviteModel>> builder = new WrappedRequest.Builder<BaseModel<InviteModel>>(this, new TypeReference<BaseModel<InviteModel>>() {
        }, HttpConfig.INVITATIONS_CODE)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<InviteModel>() {
                    @Override
                    public void onResponse(BaseModel<InviteModel> response) {
                        // Any server response, whatever its code, shows the server message and
                        // hides the entry row and divider.
                        ToastUtil.show(MyInviteActivity.this, response.getMessage());
                        MyRecommendInviteCodeLayout.setVisibility(View.GONE);
                        mInviteLine.setVisibility(View.GONE);
                        progressDialog.dismiss();
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.show(MyInviteActivity.this, error.getMessage());
                        progressDialog.dismiss();
                    }
                });
        builder.execute(getClass().getSimpleName() + "_postData");
    }


    @OnClick(R.id.sub_invite_code)
    void subInviteCodeClick(View v) {
        String code = MyRecommendInviteCode.getText().toString();
        // Only an empty field is refused; a code made only of spaces is still submitted.
        if (TextUtils.isEmpty(code))
            ToastUtil.show(this, "请填写朋友的邀请码");
        else postData(code);
    }

    @OnClick(R.id.invite_button)
    void inviteButtonClick(View v) {
        ConfigInfo info = AppDataUtil.getConfig();
        // Sharing needs a loaded config with a non-empty download page URL, otherwise the tap does
        // nothing. The title appends the user's code, or nothing when no code has loaded yet.
        if (info != null && !StringUtil.isEmpty(info.getAppDownloadPageUrl())) {
            showShare("我的邀请码" + ((inviteInfo == null || TextUtils.isEmpty(inviteInfo.getMyInviteCode()))?"":inviteInfo.getMyInviteCode()), "小伙伴，下载并成功注册搜淘买房，赚取666元置业基金", info.getAppDownloadPageUrl(), "");
        }
    }
}
