/*
 * Loads one order by its id and shows its building, goods, quantity, price, total, payment time
 * and payment way. initData reads the order id and state from the intent that OrderFragment
 * builds. processLogic then posts the id, and the reply is parsed into info with Gson. The online
 * payment section is shown only for online-paid orders still in state 1, and its button hands the
 * order id and type to OnlinePayActivity once info has loaded.
 */
package com.dordenor.app.activity.mysotao.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.pay.OnlinePayActivity;
import com.dordenor.app.activity.pay.entity.OrderInfo;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *         功能：订单详情界面
 */
public class OrderDetailActivity extends BaseActivity2 {
    
    // 显示楼盘名称
    private TextView TvBuiliding;
    // 显示商品名称
    private TextView TvGoods;
    // 显示商品数量
    private TextView TvGoodsNum;
    // 显示商品价格
    private TextView TvGoodsPrice;
    // 显示订单结算
    private TextView TvSettlement;
    // 显示支付时间
    private TextView TvPayTime;
    // 显示支付方式
    private TextView TvPayWay;    
    
    //线上支付
    private Button BtnPay;
    /**
     * State passed by the caller as "orderstata"; it defaults to 1 when missing, which for an
     * online-paid order leaves the pay section visible.
     */
    private int orderstatal;
    private  String orderid;
    
    /**
     * Null until the detail request succeeds and parses; onClick checks it, so a tap before
     * loading does nothing.
     */
    private OrderInfo info;
    // 订单数据
    private OrderInfo order;
    // 支付方式
    private int paytype;
    
    private LinearLayout llyt_zhifu;
    /**
     * Sent as currentPage together with PAGE_SIZE on the detail request; neither value changes in
     * this class.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 5;
    private int count = -1;
    private boolean issuccess = false;

    
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.b_activity_order_detail);
    }

    @Override
    protected void findAllViewById() {
        TvBuiliding = (TextView) findViewById(R.id.orderdetail_builiding_text);
        TvGoods = (TextView) findViewById(R.id.orderdetail_goods_text);
        TvGoodsNum = (TextView) findViewById(R.id.orderdetail_builiding_goodsnum_text);
        TvGoodsPrice = (TextView) findViewById(R.id.orderdetail_builiding_goosprice_text);
        TvSettlement = (TextView) findViewById(R.id.orderdetail_pricemessage_ordersettlement_text);
        TvPayTime = (TextView) findViewById(R.id.orderdetail_paymessage_paytime_text);
        TvPayWay = (TextView) findViewById(R.id.orderdetail_paymessage_payway_text);
        BtnPay = (Button) findViewById(R.id.orderdetail_button2);
        llyt_zhifu = (LinearLayout) findViewById(R.id.llyt_zhifu);
    }
    
    @Override
    protected void initData() {
        titleTv.setText("订单详情");
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        // The key is "orderstata", matching what OrderFragment puts in the intent.
        orderstatal = intent.getIntExtra("orderstata", 1);
    }
    
    @Override
    protected void setListener() {
        // The activity itself is the listener, and the click reaches onClick(int) with the view
        // id.
        BtnPay.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        getOrderDetail();
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
        // 线上支付
        case R.id.orderdetail_button2:
            // The order type comes from the loaded detail, not from the intent, so payment has to
            // wait until info exists.
            if (info != null) {
            System.out.println("orderid" + orderid);
            System.out.println("ordertype" + info.getType());
            Intent intent = new Intent(context, OnlinePayActivity.class);
            intent.putExtra("orderid", orderid);
            intent.putExtra("ordertype", info.getType());
            startActivity(intent);
            }
            
            break;
        }

    }    
    
    private void getOrderDetail() {
        // Shown before the request and closed again in the callback's onFinish.
        loadingDialog.show();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("pageSize", PAGE_SIZE + ""));
        nameValuePairs.add(new BasicNameValuePair("currentPage", pageIndex+""));
        nameValuePairs.add(new BasicNameValuePair("orderid", orderid));
        
        HttpApi httpApi = new HttpApi(context,HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("https://api.mobile.orderhub.example/app/v1/user/order/show", 
                nameValuePairs, new HttpCallBack(){

            @Override
            public void onSuccess(String result) {
                Type houseDetailsType = new TypeToken<OrderInfo>() {}.getType();
                Gson gson = new Gson();
                // The whole response body is read as a single OrderInfo object; a body of JSON
                // null leaves info null and the views unchanged.
                info = gson.fromJson(result, houseDetailsType);
                if (info != null) {
                    TvBuiliding.setText(info.getHname());
                    TvGoods.setText(info.getName());
                    TvGoodsNum.setText(info.getCount()+"");
                    // Prices are formatted as yuan currency; for example, 8 becomes 8.00 with the
                    // yuan sign.
                    TvGoodsPrice.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(info.getPrice())+"");
                    TvSettlement.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(info.getTotalprice()));
                    TvPayTime.setText(StringUtil.getTimeMinute(info.getPaytime()));                  
                    paytype = info.getPaytype();
                    // Pay type 1 means online payment, and the pay section stays only while the
                    // order is in state 1, which OrderAdapter labels waiting for payment. Any
                    // other pay type is offline and hides it. Example: pay type 1 with state 3
                    // hides the section but still shows "线上付款".
                    if (paytype == 1) {
                        if (orderstatal != 1) {
                            llyt_zhifu.setVisibility(View.GONE);
                        }else{
                            llyt_zhifu.setVisibility(View.VISIBLE);
                        }
                        TvPayWay.setText("线上付款");
                    }else {
                        llyt_zhifu.setVisibility(View.GONE);
                        TvPayWay.setText("线下付款");
                    }
                }    
            }
            
            @Override
            public void onFinish() {
                // Closes the dialog opened in getOrderDetail.
                loadingDialog.cancel();
                super.onFinish();
            }
        });
    }

	
}
