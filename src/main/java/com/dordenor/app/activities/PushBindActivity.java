/*
 * Lets the user pick one of three push disturb modes and keeps the choice in FileCache under
 * CACHE_KEY_DISTURB_MODE. onCreate shows the cached mode, then requestData asks the server for the
 * settings. A reply with push binding data stores both the message mode and the disturb mode and
 * redraws the screen. Each row click and each such reply stores the mode before calling
 * JpushUtils.postData, so that call sees the new value.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.BindingEntity;
import com.dordenor.app.model.matter.PushBindingEntity;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;

public class PushBindActivity extends BaseActivity {


    @InjectView(R.id.pb_closed_ImageView)
    ImageView mClosedImageView;
    @InjectView(R.id.pb_night_open_imageView)
    ImageView mNightOpenImageView;
    @InjectView(R.id.pb_open_imageView)
    ImageView mOpenImageView;

    /**
     * Mode 2 shows the closed check mark; the view updates first, then the mode is stored and
     * posted.
     */
    @OnClick(R.id.pb_closed_layout)
    void closedClick(View view) {
        initView(2);
        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE",2);
        JpushUtils.postData(this);
    }

    @OnClick(R.id.pb_open_layout)
    void openClick(View view) {
        initView(1);
        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE",1);
        JpushUtils.postData(this);

    }

    @OnClick(R.id.pb_night_open_layout)
    void nightOpenClick(View view) {
        initView(0);
        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE",0);
        JpushUtils.postData(this);

    }

    /**
     * Sentinel that makes initView read the cached mode instead of using the value passed in.
     */
    private static final int DEFAULT_TYPE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_bind, true, true);
        ButterKnife.inject(this);
        initView(DEFAULT_TYPE);
        requestData();
    }


    public void requestData() {

        // The reply body is parsed as a BaseModel wrapping BindingEntity, using the TypeReference.
        WrappedRequest.Builder<BindingEntity> builder =
                new WrappedRequest.Builder<BindingEntity>(this,
                        new TypeReference<BaseModel<BindingEntity>>() {
                        },
                        HttpConfig.SETTINGS);
        builder.setListener(new WrappedRequest.Listener<BindingEntity>() {

            @Override
            public void onResponse(BaseModel<BindingEntity>
                                               response) {
                if (response.getData() != null) {
                    PushBindingEntity pushBindingEntity = response.getData().getPushBinding();
                    // A reply without data or without a push binding leaves the cache and the view
                    // untouched.
                    if(pushBindingEntity!=null){
                        FileCache.getsInstance().put("CACHE_KEY_MESSAGE_MODE",pushBindingEntity.getMessageMode());
                        FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE",pushBindingEntity.getDisturbMode());
                        JpushUtils.postData(PushBindActivity.this);
                        initView(pushBindingEntity.getDisturbMode());

                    }
                }
            }
        }).setErrorListener(new Response.ErrorListener() {
            // Failures are ignored, so the screen keeps showing the cached mode.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        builder.execute("setting");
    }

    /**
     * The mode used when nothing is cached, which shows the night-open check mark.
     */
    private static final int CACHE_KEY_DISTURB_MODE_TYPE_DEFAULT = 0;

    /**
     * Makes exactly one of the three images visible: 0 shows night-open, 1 open, 2 closed. Any
     * other value, cached ones included, changes nothing and leaves the layout's initial
     * visibilities.
     */
    public void initView(int type) {
        if (type == DEFAULT_TYPE) {
            type = FileCache.getsInstance().get("CACHE_KEY_DISTURB_MODE",CACHE_KEY_DISTURB_MODE_TYPE_DEFAULT);
        }

        switch (type) {
            case 0:
                mClosedImageView.setVisibility(View.GONE);
                mNightOpenImageView.setVisibility(View.VISIBLE);
                mOpenImageView.setVisibility(View.GONE);
                break;
            case 1:
                mClosedImageView.setVisibility(View.GONE);
                mNightOpenImageView.setVisibility(View.GONE);
                mOpenImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mClosedImageView.setVisibility(View.VISIBLE);
                mNightOpenImageView.setVisibility(View.GONE);
                mOpenImageView.setVisibility(View.GONE);
                break;
        }
    }

}
