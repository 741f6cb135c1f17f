/*
 * Shows and drives the settings screen. On creation it fills the bound views from the login state,
 * the package version, the cache size, the push service state and the cached message mode, then
 * fetches the server-side binding settings. Click handlers either open other screens or show a
 * confirmation dialog whose listener, built by listener(type), runs the chosen action on confirm.
 * The message mode is kept in FileCache under "CACHE_KEY_MESSAGE_MODE"; both the detail switch and
 * the settings response write it, and each write is followed by JpushUtils.postData.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.BindingEntity;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.model.NewVersionInfo;
import com.dordenor.app.model.matter.PushBindingEntity;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.DataCleanManager;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.app.utils.PackageUtils;
import com.dordenor.app.views.SwitchButton;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.DownLoadUtil;
import com.dordenor.lib.util.ToastUtil;

/**
 * 各种设置
 */
public class SettingActivity extends BaseActivity {
    /**
     * Tag passed to the config request's execute; it is public so other code can refer to the same
     * request.
     */
    public static final String REQUEST_CONFIG_TAG = "REQUEST_CONFIG_TAG";

    /**
     * Selectors passed to listener(type) that choose the action run on confirm.
     */
    private static final int TYPE_CALL = 1;
    private static final int TYPE_CLEAR_CACHE = 2;
    private static final int TYPE_LOGOUT = 3;

    @InjectView(R.id.logout_button)
    TextView mLogoutButton;
    @InjectView(R.id.version)
    TextView mVersion;
    @InjectView(R.id.switchButton)
    SwitchButton mSwitchButton;
    @InjectView(R.id.switchButtonDetail)
    SwitchButton mSwitchButtonDetail;
    @InjectView(R.id.push_binding_layout)
    LinearLayout mPushBindingLayout;
    @InjectView(R.id.setting_cache_value)
    TextView mCacheValue;

    /**
     * Set from each usable config response; it stays null until a check succeeds and becomes null
     * again when the server reports no new version.
     */
    private NewVersionInfo mVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView, because the injector looks up required
        // views in the inflated layout and fails if any is missing.
        setContentView(R.layout.activity_setting, true, true);
        ButterKnife.inject(this);
        // The logout button is shown only while a user is logged in.
        if (DataUtil.getUser() != null) {
            mLogoutButton.setVisibility(View.VISIBLE);
        } else {
            mLogoutButton.setVisibility(View.GONE);
        }
        mVersion.setText("V" + PackageUtils.getVersionName(this));
        mCacheValue.setText(DataCleanManager.getTotalCacheSize(this));
        // isPush is true when push is stopped, so the main switch shows the inverse and the
        // binding layout is visible only while push runs.
        boolean isPush = JPushInterface.isPushStopped(this);
        mSwitchButton.setSwitch(!isPush);
        mPushBindingLayout.setVisibility(isPush ? View.GONE : View.VISIBLE);

        // Mode 0 turns the detail switch on and any other value turns it off; a missing key reads
        // as 0, so the switch starts on.
        int messageMode = FileCache.getsInstance().get("CACHE_KEY_MESSAGE_MODE", 0);
        mSwitchButtonDetail.setSwitch(messageMode == 0 ? true : false);

        // Toggling resumes or stops the push service at once and shows or hides the binding
        // options to match.
        mSwitchButton.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                if (state) {
                    JPushInterface.resumePush(getApplicationContext());
                    mPushBindingLayout.setVisibility(View.VISIBLE);
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    mPushBindingLayout.setVisibility(View.GONE);
                }
            }
        });
        mSwitchButtonDetail.setOnChangeListener(new SwitchButton.OnChangeListener() {
            @Override
            public void onChange(SwitchButton sb, boolean state) {
                // Inverse of the read in onCreate: on stores 0 and off stores 1, then the new
                // state is posted through JpushUtils.
                FileCache.getsInstance().put("CACHE_KEY_MESSAGE_MODE", state ? 0 : 1);
                JpushUtils.postData(SettingActivity.this);
            }
        });
        // Fetched after the listeners are set; the response may overwrite the cached message mode
        // and the detail switch.
        requestData();

    }

    /**
     * Builds a fresh dialog listener for one action; type is captured by the anonymous class, and
     * an unknown type makes confirm do nothing.
     */
    private DialogSelectedListener listener(final int type) {
        DialogSelectedListener dialogSelectedListener = new DialogSelectedListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                switch (type) {
                    case TYPE_CALL:
                        call(getString(R.string.setting_dordenor_number1));
                        break;
                    // Clears the login data and posts the push state. It then broadcasts
                    // "update_view" and an "ACTION_MATTER_NAME" intent with RESULT_TYPE 3 so other
                    // screens refresh, and reports RESULT_OK to the caller. setResult must come
                    // before finish for the result to reach the caller, and because finish only
                    // schedules closing, the push resume after it still runs.
                    case TYPE_LOGOUT:
                        DataUtil.logoutClear();
                        JpushUtils.postData(SettingActivity.this);
                        SettingActivity.this.sendBroadcast(new Intent("update_view"));
                        Intent intentMatter = new Intent("ACTION_MATTER_NAME");
                        intentMatter.putExtra("RESULT_TYPE", 3);
                        SettingActivity.this.sendBroadcast(intentMatter);
                        SettingActivity.this.setResult(RESULT_OK);
                        finish();
                        //重新启动推送
                        JPushInterface.resumePush(getApplicationContext());
                        break;
                    case TYPE_CLEAR_CACHE:
                        // The push state is read before clearing so that push is resumed
                        // afterwards only if it was running beforehand; a user who stopped push
                        // keeps it stopped.
                        boolean pushStopped = JPushInterface.isPushStopped(getApplicationContext());
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        startLocate(new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {

                            }
                        });
                        // The size is recomputed after clearing so the label shows what remains.
                        mCacheValue.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                        SettingActivity.this.sendBroadcast(new Intent("update_view"));
                        //重新启动推送
                        if (!pushStopped) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        };
        return dialogSelectedListener;
    }

    /**
     * Opens the about page in NewsDetailActivity with sharing turned off; it returns without
     * feedback while the config or its web page info is not loaded.
     */
    @OnClick(R.id.setting_dordenor_summary)
    public void onClick(View v) {
        ConfigInfo config = AppDataUtil.getConfig();
        if (config == null || config.getWebPageInfo() == null) {
            return;
        }
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("PARAM_NO_SHARE", true);
        intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_browsing));
        intent.putExtra("PARAM_NEWS_URL", config.getWebPageInfo().getAbout());
        startActivity(intent);
    }

    @OnClick(R.id.call_phone)
    public void onCallClick(View v) {
        // The dialog only asks; the call itself happens in the onConfirm of listener(TYPE_CALL).
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_call_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener(TYPE_CALL));
    }

    @OnClick(R.id.setting_cache_layout)
    public void onCacheClick(View v) {
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_clear_cache_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener(TYPE_CLEAR_CACHE));
    }

    @OnClick(R.id.setting_feed_back)
    public void onFeedBackClick(View v) {
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.logout_button)
    public void logoutClick(View v) {
        DialogHelper.showVerifyDialog(this, getString(R.string.dialog_logout_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_confirm), listener(TYPE_LOGOUT));
    }

    @OnClick(R.id.not_disturb)
    public void disturbClick(View v) {
        Intent intent = new Intent(this, PushBindActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.version_check_update)
    public void checkUpdateClick(View v) {
        // The update check rides on the config request, which reports a new version if there is
        // one.
        requestConfig();
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and needs no permission, so it is
     * tried first, with ACTION_CALL as the fallback when no dialer resolves. If neither resolves,
     * the tap does nothing.
     */
    private void call(String phoneNO) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNO));
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNO));
        if (dialIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(dialIntent);
        } else if (callIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(callIntent);
        }
    }

    /**
     * Loads the server settings under the tag "setting"; failures are ignored and the screen keeps
     * its cached values.
     */
    public void requestData() {
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<BindingEntity>>() {
        }, HttpConfig.SETTINGS)
                .setListener(new WrappedRequest.Listener<BindingEntity>() {
                    @Override
                    public void onResponse(BaseModel<BindingEntity> response) {
                        // A response without data, or without a push binding, leaves both the
                        // cache and the switch untouched.
                        if (response.getData() == null) {
                            return;
                        }
                        PushBindingEntity entity = response.getData().getPushBinding();
                        if (entity != null) {
                            // Both modes are cached as the server sends them, and the detail
                            // switch follows the same 0-means-on rule as in onCreate.
                            FileCache.getsInstance().put("CACHE_KEY_MESSAGE_MODE", entity.getMessageMode());
                            FileCache.getsInstance().put("CACHE_KEY_DISTURB_MODE", entity.getDisturbMode());
                            mSwitchButtonDetail.setSwitch(entity.getMessageMode() == 0 ? true : false);
                            JpushUtils.postData(SettingActivity.this);
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
                .execute("setting");
    }

    /**
     * The loading dialog is dismissed on every path: unusable data, success and error.
     */
    private void requestConfig() {
        showLoadingDialog();
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<ConfigInfo>>() {
        }, HttpConfig.CONFIG_INFO)
                .setListener(new WrappedRequest.Listener<ConfigInfo>() {
                    @Override
                    public void onResponse(BaseModel<ConfigInfo> response) {
                        // A response without data, or with a null or empty site list, counts as
                        // unusable and ends silently.
                        if (response.getData() == null || response.getData().getSiteList() == null || response.getData().getSiteList().size() == 0) {
                            dismissLoadingDialog();
                            return;
                        }
                        // A non-null version info means an update is offered; null means the app
                        // is current, and a toast says it is already the latest version.
                        mVersionInfo = response.getData().getNewVersionInfo();
                        if (mVersionInfo != null) {
                            dealWithUpdate(mVersionInfo);
                        } else {
                            ToastUtil.show(SettingActivity.this, "当前已是最新版本");
                        }
                        dismissLoadingDialog();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();

                    }
                })
                .execute(REQUEST_CONFIG_TAG, new DefaultRetryPolicy(5 * 1000, 0, 1.0f));
    }


    /**
     * Shows the new-version dialog with the feature text; confirm hands the download URL, title
     * and version to DownLoadUtil.downloadAndInstall, and cancel only closes the dialog.
     */
    private void dealWithUpdate(final NewVersionInfo versionInfo) {
        if (versionInfo != null) {
            DialogHelper.showVerifyDialog(this, getString(R.string.new_version), getString(R.string.dialog_cancel), getString(R.string.dialog_update), versionInfo.getFeature(), new DialogSelectedListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    DownLoadUtil.downloadAndInstall(SettingActivity.this, versionInfo.getUrl(), getString(R.string.new_version), versionInfo.getVersion());
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });

        }
    }
}
