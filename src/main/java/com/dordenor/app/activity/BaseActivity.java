/*
 * Abstract base for screens with a shared top bar that shows either a city picker or a back arrow,
 * plus a search box. onCreate runs a fixed template: the subclass sets its layout, the base binds
 * the top-bar views and wires their clicks, then the subclass finds its own views, fills data,
 * sets listeners and runs its logic. Top-bar clicks are handled here first, and every click id is
 * then passed on to the subclass's onClick(int). Subclasses share topbarType, thishtype,
 * thisispoop and toastStr with the base, which reads each of them at a set point.
 */
package com.dordenor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.app.R;
import com.dordenor.app.activity.home.city.CityListActivity;
import com.dordenor.app.activity.search.HouseSearchActivity;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.umeng.analytics.MobclickAgent;

/*************************************************************************************
 * 抽象基类：头部带城市、返回键、logo和搜索框。
 *************************************************************************************/
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    private static final int BITS_PER_UNIT = 8;
    // 城市
    protected TextView cityTv;
    // 返回图标
    protected ImageView backIv;
    // 搜索输入框
    protected EditText searchEdtv;
    // logo图标
    protected ImageView logoIv;
    // 上下文
    protected Context context;
    // 提示文本信息
    protected String toastStr;
    protected int dataload = 0;
    // 头部类型，0 显示城市，否则显示返回键
    protected int topbarType = 0;
    // 点击搜索框时传给搜索页的房源类型
    protected int thishtype = 1;
    // 点击搜索框时传给搜索页的 ispoop
    protected int thisispoop = 0;
    // 对话框
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before init, so every step can use it, including the loading dialog built
        // in loadTopBar.
        context = this;
        // The template runs before super.onCreate, so all subclass steps execute before the
        // platform Activity.onCreate does.
        init();
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // All steps sit in one try with an empty catch. If any step throws, the steps after it are
        // skipped and onCreate carries on without reporting it.
        try {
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
        } catch (Exception e) {
        }
    }

    /**
     * 加载头部的栏目
     */
    private void loadTopBar() {
        // toastStr is read here once; assigning a new string to it later does not change the text
        // already handed to the dialog.
        loadingDialog = DialogHelper.getLoadingDialog(context, toastStr);
        cityTv = (TextView) findViewById(R.id.tv_city);
        backIv = (ImageView) findViewById(R.id.iv_back);
        searchEdtv = (EditText) findViewById(R.id.edtv_search);
        logoIv = (ImageView) findViewById(R.id.iv_logo);
        // Example: topbarType 0 keeps the city label and logo and makes the city clickable. Any
        // other value, such as 1, hides the city and logo, shows the back arrow and makes the
        // arrow clickable instead.
        if (topbarType == 0) {
            cityTv.setOnClickListener(this);
        } else {
            cityTv.setVisibility(View.GONE);
            backIv.setVisibility(View.VISIBLE);
            logoIv.setVisibility(View.GONE);
            backIv.setOnClickListener(this);
        }
        // 设置监听
        searchEdtv.setOnClickListener(this);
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
        // Ids are matched against the three top-bar views; any other id falls to default and is
        // left to the subclass.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.edtv_search:
                // thishtype and thisispoop are read at tap time, so a subclass may change them at
                // any point before the search box is tapped.
                Intent intentSearch = new Intent(context, HouseSearchActivity.class);
                intentSearch.putExtra("htype", thishtype);// 房源类型，用于区分搜索菜单的加载项目
                intentSearch.putExtra("ispoop", thisispoop);
                startActivity(intentSearch);
                // Records a Umeng analytics event each time the search page is opened from the top
                // bar.
                MobclickAgent.onEvent(context, "sotaoapp_search");// 友盟统计
                break;
            case R.id.tv_city:
                Intent intentQc = new Intent(context, CityListActivity.class);
                // Request code 100 marks the city list's result when it comes back through
                // onActivityResult.
                startActivityForResult(intentQc, 100);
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
