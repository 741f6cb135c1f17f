/*
 * Abstract base for screens whose top bar holds a back button, a title, share, collect and rule
 * buttons, and a radio group of three tabs. onCreate runs the fixed template: the subclass layout,
 * the base top-bar binding and dialog setup, then the subclass's view lookup, data, listeners and
 * logic. Share, collect and rule visibility is decided once, from boolean flags the subclass must
 * set before the top bar loads. The tabs are only bound here; checking a tab and reacting to it is
 * left to the subclass. Back finishes the screen, and every click id is forwarded to onClick(int).
 */
package com.dordenor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.dialog.CustomProgressDialog;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.share.MyShare;

/*************************************************************************************
 * @ClassName: 标准头抽象基类（返回，分享，收藏，规则，tab选项卡）
 *************************************************************************************/
public abstract class BaseActivity4 extends Activity implements View.OnClickListener {
    private static final int BITS_PER_UNIT = 8;

    // 返回图标
    protected ImageButton backIb;
    // 标题
    protected TextView titleTv;
    // 上下文
    protected Context context;
    // 提示文本信息
    protected String toastStr;
    // 判断是否显示分享按钮
    protected boolean isShowShareBtn;
    // 判断是否显示收藏按钮
    protected boolean isShowCollectBtn = false;
    // 判断是否显示规则按钮
    protected boolean isShowRule = false;
    // 对话框
    protected Dialog loadingDialog;
    // 收藏的标示
    protected boolean iscollect = false;
    // 分享、收藏按钮
    protected ImageButton shareIb, collectIb;
    // 规则按钮
    protected Button ruleBtn;
    // 分页切换
    protected RadioGroup pageRg;
    // 左选项卡
    protected RadioButton leftRb;
    // 头部条
    protected LinearLayout topbar4Llyt;
    // 带动效加载的菊花对话框
    protected CustomProgressDialog loadingNewDialog;
    // 中右选项卡
    protected RadioButton middleRb, rightRb;
    // 分享地址
    protected String shareUrl;
    // 分享对象
    protected MyShare shareApi;
    // 规则链接
    protected String ruleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before init because loadTopBar passes it to both dialogs.
        context = this;
        init();
        super.onCreate(savedInstanceState);
    }

    /**
     * No exception is caught here; a failing step ends onCreate with that exception.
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
        // shareApi and both dialogs exist before the subclass's findAllViewById, initData and
        // processLogic run, so those steps can use them. toastStr must already be set for the
        // dialogs to show it.
        shareApi = new MyShare(this);
        loadingDialog = DialogHelper.getLoadingDialog(context, toastStr);
        // 添加对话框
        loadingNewDialog = new CustomProgressDialog(context, toastStr, R.anim.loadingframe);
        // 顶部控件---------------------------------------------------------------------------------------
        backIb = (ImageButton) findViewById(R.id.ib_back);
        // Back here is an ImageButton with id ib_back, not iv_back, so onClick matches on ib_back.
        backIb.setOnClickListener(this);
        // 分享
        shareIb = (ImageButton) findViewById(R.id.ib_share);
        // 收藏
        collectIb = (ImageButton) findViewById(R.id.ib_collect);
        // 规则
        ruleBtn = (Button) findViewById(R.id.btn_rule);
        // 分页按钮
        pageRg = (RadioGroup) findViewById(R.id.rg_checkpag);
        // 三个tab
        leftRb = (RadioButton) findViewById(R.id.rb_left);
        // 中右
        middleRb = (RadioButton) findViewById(R.id.rb_middle);
        // pageRg and the three tabs get no listener and no checked state in the base; only their
        // references are stored.
        rightRb = (RadioButton) findViewById(R.id.rb_right);
        // 头部条
        topbar4Llyt = (LinearLayout) findViewById(R.id.llyt_topbar4);
        //分享按钮是否显示
        if (isShowShareBtn) {
            // Example: isShowShareBtn true, with isShowCollectBtn and isShowRule left false,
            // leaves only the share button visible beside back and the title.
            shareIb.setVisibility(View.VISIBLE);
        } else {
            shareIb.setVisibility(View.GONE);
        }
        if (isShowCollectBtn) {
            collectIb.setVisibility(View.VISIBLE);
        } else {
            collectIb.setVisibility(View.GONE);
        }
        if (isShowRule) {
            ruleBtn.setVisibility(View.VISIBLE);
        } else {
            ruleBtn.setVisibility(View.GONE);
        }
        // The title uses id tv_pagetitle4, which differs from the tv_pagetitle read by
        // BaseActivity2, so the layout must provide this id.
        titleTv = (TextView) findViewById(R.id.tv_pagetitle4);
        // Share, collect and rule all report to this activity even when hidden. What each one does
        // is left to onClick(int); shareUrl and ruleUrl are not read anywhere in this class.
        shareIb.setOnClickListener(this);
        collectIb.setOnClickListener(this);
        ruleBtn.setOnClickListener(this);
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
        // Only ib_back is acted on; the share, collect, rule and tab ids pass to the subclass
        // unchanged.
        switch (v.getId()) {
            case R.id.ib_back:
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
