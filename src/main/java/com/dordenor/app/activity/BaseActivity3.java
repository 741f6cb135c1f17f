/*
 * Abstract base for screens whose views and click handlers are injected by xUtils ViewUtils
 * instead of being looked up by hand. onCreate runs the subclass's layout step, the injection, the
 * creation of the shared loading dialog, and then the subclass's view, data, listener and logic
 * steps, in that fixed order. A click on a view with id iv_back finishes the screen, and every
 * click id is forwarded to onClick(int).
 */
package com.dordenor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.dordenor.app.R;
import com.dordenor.app.utils.dialog.DialogHelper;

/*************************************************************************************
 * @ClassName: 标准头抽象基类
 *             <p>
 *             控件通过注解注入，带加载对话框
 *************************************************************************************/
public abstract class BaseActivity3 extends Activity implements View.OnClickListener {
    private static final int BITS_PER_UNIT = 8;

    // 上下文
    protected Context context;
    // 提示文本信息
    protected String toastStr;
    // 对话框
    protected Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context must be set before init, since loadTopBar builds the dialog from it.
        context = this;
        init();
        super.onCreate(savedInstanceState);
    }

    /**
     * Exceptions from any step are not caught and leave onCreate.
     */
    private void init() {
        // 设置要载入的布局，内容由各个子类自己实现
        loadViewLayout();
        // Injection runs once the layout is set, so injected fields are set when the later
        // steps run.
        ViewUtils.inject(this);// 注入view和事件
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
        // The dialog takes whatever toastStr holds after loadViewLayout and the injection; later
        // assignments do not change it.
        loadingDialog = DialogHelper.getLoadingDialog(context, toastStr);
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
        // The base registers no listener itself, so this runs only for views whose click listener
        // is this activity.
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
