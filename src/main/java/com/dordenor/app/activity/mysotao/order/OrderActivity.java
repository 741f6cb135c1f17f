/*
 * Shows the user's orders under three tabs (all, awaiting payment, history) that share one
 * container. A radio group picks the tab, and each choice moves the underline indicator to the
 * matching index and swaps in an OrderFragment built for that order type. processLogic puts the
 * "all" fragment in first. The fragment fields are created once and then reused, so a tab that is
 * revisited gets back the same instance.
 */
package com.dordenor.app.activity.mysotao.order;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.view.indicator.UnderlineIndicator;

/**
 *         功能：我的订单
 */
@SuppressLint("NewApi") 
public class OrderActivity extends BaseActivity2 {

    /**
     * Its checked change is the only thing that switches tabs; see setListener.
     */
    private RadioGroup orderRg;
    // 标签栏控制
    private UnderlineIndicator indicator;
    
    /**
     * Held only between beginTransaction and commit; each switch starts a fresh one, since a
     * committed transaction cannot be used again.
     */
    private FragmentTransaction transaction;
    // 全部
    private OrderFragment allorderFragment;
    // 待支付
    private OrderFragment waitpayorderFragment;
    // 历史订单
    private OrderFragment historyorderFragment;
    
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void findAllViewById() {
        orderRg = (RadioGroup) findViewById(R.id.rg_order);
        indicator = (UnderlineIndicator) findViewById(R.id.ui_order);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的订单");
        // The three pages match the three radio buttons, so the indices 0 to 2 set below and in
        // setListener must stay within this count; indicator must already have been found by
        // findAllViewById.
        indicator.setPageCount(3);
        indicator.setCurrentItem(0);
    }

    @Override
    protected void setListener() {
        orderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                // 全部
                case R.id.rb_allorder:
                    indicator.setCurrentItem(0);
                    transaction = getFragmentManager().beginTransaction();
                    // Created once and kept, so switching back returns the same fragment;
                    // OrderFragment keeps its list view after its first onCreateView and so shows
                    // the pages it already loaded without a new first request.
                    if(allorderFragment == null){
                        // Type 0 makes OrderFragment send no type filter, so the list holds every
                        // order.
                        allorderFragment = new OrderFragment(0);
                    }
                    transaction.replace(R.id.flyt_myorder, allorderFragment,
                            "allorder");
                    transaction.commit();
                    break;
                // 待支付
                case R.id.rb_waitpayorder:
                    indicator.setCurrentItem(1);
                    transaction = getFragmentManager().beginTransaction();
                    if(waitpayorderFragment == null){
                        // Type 1 is sent to the server as the "type" filter.
                        waitpayorderFragment = new OrderFragment(1);
                    }
                    transaction.replace(R.id.flyt_myorder, waitpayorderFragment,
                            "waitpayorder");
                    transaction.commit();
                    break;
                // 历史
                case R.id.rb_historyorder:
                    indicator.setCurrentItem(2);
                    transaction = getFragmentManager().beginTransaction();
                    if(historyorderFragment == null){
                        historyorderFragment = new OrderFragment(2);
                    }
                    transaction.replace(R.id.flyt_myorder, historyorderFragment,
                            "historyorder");
                    transaction.commit();
                    break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Uses add rather than replace because the container starts empty; the tag matches the one
        // the "all" tab uses when it replaces later.
        transaction = getFragmentManager().beginTransaction();
        if (allorderFragment == null) {
            allorderFragment = new OrderFragment(0);
        }
        transaction.add(R.id.flyt_myorder, allorderFragment,
                "allorder");
        transaction.commit();
    }

    @Override
    protected void onClick(int id) {
        
    }

    
}
