/*
 * Builds the "mine" page, showing the logged-in user's name and avatar or, when no user is stored,
 * the login and register block. bindData decides the state from DataUtil.getUser. It runs on
 * creation, whenever an "update_view" broadcast arrives, and after a successful return from a
 * REQUEST_CODE screen. Orders, favorites, invites and the profile are gated by isLogin, which
 * starts LoginActivity when no user is stored. For orders, favorites and invites, the chosen
 * screen is kept in the intent field, and onActivityResult opens it once login reports RESULT_OK.
 * The host must be a MainActivity. The receiver is registered in onCreateView and unregistered in
 * onDestroy.
 */
package com.dordenor.app.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dordenor.app.R;
import com.dordenor.app.activities.BrowsingHistoryActivity;
import com.dordenor.app.activities.ChatListActivity;
import com.dordenor.app.activities.FocusEstateListActivity;
import com.dordenor.app.activities.LoginActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.MyInviteActivity;
import com.dordenor.app.activities.MyOrderActivity;
import com.dordenor.app.activities.PersonActivity;
import com.dordenor.app.activities.RegistActivity;
import com.dordenor.app.activities.SettingActivity;
import com.dordenor.app.activities.matter.TestPageActivity;
import com.dordenor.app.base.BaseFragment;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.lib.image.ImageLoaderUtil;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.util.DataUtil;

public class MineFragment extends BaseFragment {

    /**
     * Results for REQUEST_CODE refresh the page; results for REQUEST_ORDER_CODE resume the screen
     * held in intent. RESULT_OK equals Activity.RESULT_OK (-1).
     */
    private static final int REQUEST_CODE = 2000;
    private static final int REQUEST_ORDER_CODE = 3000;
    private static final int RESULT_OK = -1;

    @InjectView(R.id.lv_no_login)
    LinearLayout mLinearLlayoutNoLogin;

    @InjectView(R.id.login_username)
    TextView mLoginName;
    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.toolbar)
    Toolbar  mToolbar;

    @InjectView(R.id.img_header)
    ImageView mHeader;

    private LoginUser loginUser;
    private MainActivity mActivity;

    /**
     * This fragment also sends "update_view" after a login, so it refreshes itself through this
     * receiver as well as directly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_view")) {
                bindData();
            }
        }
    };

    /**
     * Holds the screen to open once a login started by isLogin(REQUEST_ORDER_CODE) succeeds.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);

        mActivity = (MainActivity) getActivity();
        // Injection must come before bindData and the toolbar calls, which all use injected views.
        ButterKnife.inject(this, rootView);

        bindData();
        titleView.setText(R.string.page_title_mine);

        // The toolbar becomes the activity's action bar with no navigation icon and an empty
        // title, since titleView shows the page name.
        mToolbar.setNavigationIcon(null);
        mActivity.setSupportActionBar(mToolbar);
        mActivity.getSupportActionBar().setTitle("");

        registerBoradcastReceiver();

        return rootView;
    }

    @Override
    public String getTitle() {
        return "我的";
    }


    /**
     * 绑定数据
     */
    private void bindData() {
        // A null user means logged out; in that case the avatar is reset to the default image.
        loginUser = DataUtil.getUser();
        if (loginUser != null) {
            mLinearLlayoutNoLogin.setVisibility(View.GONE);
            mLoginName.setVisibility(View.VISIBLE);
            // A null nickname shows a prompt to set one instead of an empty name.
            mLoginName.setText(loginUser.getNickName() == null ? "请设置昵称" : loginUser.getNickName());
            ImageLoaderUtil
                    .load(mActivity, loginUser.getAvatarImageUrl(), 160, mHeader, R.drawable.default_header, true);
        } else {
            mLinearLlayoutNoLogin.setVisibility(View.VISIBLE);
            mLoginName.setVisibility(View.GONE);
            mHeader.setImageResource(R.drawable.default_header);
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin(int requestCode) {
        // Returns false and starts LoginActivity for result under the caller's request code,
        // leaving the follow-up to onActivityResult.
        boolean isLogin = true;

        /** 校验是否登录，未登录跳转到登录页面 */
        LoginUser user = DataUtil.getUser();
        if (user == null) {
            isLogin = false;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, requestCode);
        }

        return isLogin;
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("update_view");
        // Registered on the host activity, so delivery continues until onDestroy unregisters it.
        mActivity.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @OnClick(R.id.mineItemSetting)
    public void onClick(View view) {
        startActivityForResult(new Intent(mActivity, SettingActivity.class), REQUEST_CODE);
    }

    /**
     * 我的邀约
     */
    @OnClick(R.id.solicitLayout)
    public void solicitLayoutClick(View view) {
        // The invitations screen opens without a login check.
        startActivity(new Intent(mActivity, ChatListActivity.class));
    }

    /**
     * 我的订单
     */
    @OnClick(R.id.myOrderLayout)
    public void orderClick(View view) {
        // Stored in the field before the check, so a successful login can open orders through
        // onActivityResult.
        intent = new Intent(mActivity, MyOrderActivity.class);
        if (isLogin(REQUEST_ORDER_CODE)) {
            startActivity(intent);
        }
    }

    /**
     * 收藏房源
     */
    @OnClick(R.id.myFavoriteLayout)
    public void favoriteLayout() {
        intent = new Intent(mActivity, FocusEstateListActivity.class);
        // The type 8 extra is added only when second-hand housing is off, before the check so the
        // screen opened after login carries it too.
        if (!MainActivity.isSecondHouseOpen) {
            intent.putExtra("FOCUSESTATE_TYPE_PARAMS", 8);
        }
        if (isLogin(REQUEST_ORDER_CODE)) {
            startActivity(intent);
        }
    }

    /**
     * 浏览历史
     */
    @OnClick(R.id.browsingTV)
    public void browsingClick() {
        Intent intent = new Intent(mActivity, BrowsingHistoryActivity.class);
        // Browsing history opens without a login check and receives the second-hand housing flag.
        intent.putExtra("PARAM_USED_ZF_IS_OPEN",MainActivity.isSecondHouseOpen);
        startActivity(intent);
    }

    /**
     * 登录页
     */
    @OnClick(R.id.mineLoginBtn)
    public void mineLoginBtnClick() {
        startActivityForResult(new Intent(mActivity, LoginActivity.class), REQUEST_CODE);
    }

    /**
     * 注册页
     */
    @OnClick(R.id.mineRegistBtn)
    public void mineRegistBtnClick() {
        startActivityForResult(new Intent(mActivity, RegistActivity.class), REQUEST_CODE);
    }

    /**
     * 個人信息页
     */
    @OnClick(R.id.head_layout)
    public void headLayoutClick() {
        // A login started here uses REQUEST_CODE, so success refreshes the page but does not open
        // PersonActivity; the user taps again.
        if (isLogin(REQUEST_CODE)) {
            startActivityForResult(new Intent(mActivity, PersonActivity.class), REQUEST_CODE);
        }
    }

    /**
     * 我的邀请
     */
    @OnClick(R.id.invite)
    public void inviteClick() {
        intent = new Intent(mActivity, MyInviteActivity.class);
        if (isLogin(REQUEST_ORDER_CODE)) {
            startActivityForResult(intent, REQUEST_ORDER_CODE);
        }
    }

    /**
     * 登录成功，更新页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: the login button returns -1 under REQUEST_CODE, so the page rebinds and the
        // broadcast updates every registered receiver.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            bindData();
            mActivity.sendBroadcast(new Intent("update_view"));
        } else if (requestCode == REQUEST_ORDER_CODE && resultCode == RESULT_OK) {
            // Example: tapping orders while logged out stores the orders intent; login returns -1
            // under REQUEST_ORDER_CODE, and orders opens. Any other result leaves the stored
            // intent unused.
            if (intent != null) {
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if ("release".equalsIgnoreCase("debug")) {
            inflater.inflate(R.menu.menu_debug, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ("release".equalsIgnoreCase("debug")) {
            if (item.getItemId() == R.id.menu_debug_page) {
                startActivity(new Intent(mActivity, TestPageActivity.class));
            } else {
                if (item.getItemId() == R.id.menu_debug_debug) {
                    DataUtil.setDebugMenuValue(true);
                } else if (item.getItemId() == R.id.menu_debug_prd) {
                    DataUtil.setDebugMenuValue(false);
                }

                /** 退出登录 */
                DataUtil.logoutClear();
                JpushUtils.postData(mActivity);

                PendingIntent RESTART_INTENT = PendingIntent.getActivity(mActivity, 0,
                        new Intent(mActivity.getIntent()), mActivity.getIntent().getFlags());
                AlarmManager mgr = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, RESTART_INTENT);
                System.exit(2);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; mActivity must still be set here.
        mActivity.unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }
}
