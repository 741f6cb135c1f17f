/*
 * Abstract base for screens with a standard top bar of back arrow, title, share and collect icons.
 * onCreate runs the same template as the other bases: the subclass layout, the base top-bar
 * binding, then the subclass's view lookup, data, listeners and logic, in that order. The base
 * creates the share helper and two loading dialogs for subclasses to use. It sets share and
 * collect visibility from flags the subclass must set beforehand. Back closes the screen, and
 * every click id, back included, is then forwarded to onClick(int).
 */
package com.dordenor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.dialog.CustomProgressDialog;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.share.MyShare;

/*************************************************************************************
 * @ClassName: 标准头抽象基类（返回，标题，分享，收藏）
 *************************************************************************************/
public abstract class BaseActivity2 extends Activity implements View.OnClickListener {
    private static final int BITS_PER_UNIT = 8;

    // 收藏的标示
    protected boolean iscollect;
    // 返回图标
    protected ImageView backIv;
    // 分享图标
    protected ImageView shareIv;
    // 收藏图标
    protected ImageView collectIv;
    // 标题
    protected TextView titleTv;
    // 上下文
    protected Context context;
    // 提示文本信息
    protected String toastStr;
    // 判断是否显示分享按钮
    protected boolean isShowShareBtn;
    // 判断是否显示收藏按钮
    protected boolean isShowCollectBtn;
    // 对话框
    protected Dialog loadingDialog;
    // 分享地址
    protected String shareUrl;
    //顶部条
    protected LinearLayout topbar2Llyt;
    // 带动效的加载对话框
    protected CustomProgressDialog loadingNewDialog;
    // 分享对象
    protected MyShare shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set first because loadTopBar passes it to both dialogs.
        context = this;
        init();
        super.onCreate(savedInstanceState);
    }

    /**
     * No try surrounds these steps, so an exception in any of them propagates out of onCreate.
     */
    private void init() {
        // 设置要载入的布局，内容由各个子类自己实现
        loadViewLayout();
        // 加载头部
        loadTopBar();
        // 获取各个控件
        findAllViewById();
        // 填充数据
        initData();
        // 设置监听器
        setListener();

        processLogic();
    }

    /**
     * 加载头部的栏目
     */
    private void loadTopBar() {
        // The share helper is created before findAllViewById and initData run, so those subclass
        // steps can already use shareApi.
        shareApi = new MyShare(this);
        // Both dialogs capture toastStr at this point, so a subclass has to set it in
        // loadViewLayout or in a field initializer for it to appear.
        loadingDialog = DialogHelper.getLoadingDialog(context, toastStr);
        loadingNewDialog = new CustomProgressDialog(context, toastStr, R.anim.loadingframe);
        // These ids must exist in the layout set by loadViewLayout. findViewById returns null for
        // a missing id, and the setVisibility or setOnClickListener call below then throws.
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_pagetitle);
        shareIv = (ImageView) findViewById(R.id.iv_share);
        collectIv = (ImageView) findViewById(R.id.iv_collect);
        topbar2Llyt = (LinearLayout) findViewById(R.id.llyt_topbar2);
        // isShowShareBtn and isShowCollectBtn default to false, so both icons stay hidden unless
        // the subclass sets them before this point.
        if (isShowShareBtn) {
            shareIv.setVisibility(View.VISIBLE);
        } else {
            shareIv.setVisibility(View.GONE);
        }
        if (isShowCollectBtn) {
            collectIv.setVisibility(View.VISIBLE);
        } else {
            collectIv.setVisibility(View.GONE);
        }
        // 设置监听器
        backIv.setOnClickListener(this);
        // Share and collect get listeners even when GONE. A GONE view receives no taps, and the
        // share or collect action itself is left to onClick(int).
        shareIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
    }

    /**
     * 加载视图布局<br>
     * <font color="red">请override留意你想要的布局样式</font>
     */
    protected abstract void loadViewLayout();

    /**
     * 查询出各个控件组件并赋予出各个成员变量
     */
    protected abstract void findAllViewById();

    /**
     * 此方法用来初始化数据
     */
    protected abstract void initData();

    /**
     * 处理逻辑
     */
    protected abstract void processLogic();

    /**
     * 设置各个监听器
     */
    protected abstract void setListener();

    @Override
    public void onClick(View v) {
        // Only back is handled here; the share and collect ids reach the subclass unchanged.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
        // 子类点击方法
        onClick(v.getId());
    }

    /**
     * 子类实现点击事件的方法
     *
     * @param id 点击id
     */
    protected abstract void onClick(int id);

    // ========================================私有方法
    // =====================================
    private int position(int position) {
        // 返回字节内对应位的掩码（高位在前）
        return 1 << 7 - position % 8;
    }
}
