/*
 * Collects a buyer's details and preferences for a queue-number (排号) order on a property and posts
 * the order, then sends the buyer to online or offline payment. Saved user info and extras from
 * the launching Intent fill the form. The screen's views must be looked up before initData fills
 * them, and processLogic shows the fee that initData read. Click handlers, the sex switch and the
 * pay-type radio group write into shared fields, and submitOrder reads those fields. On success
 * submitOrder opens the chosen payment screen with the returned order id, and it closes this
 * screen either way.
 */
package com.dordenor.app.activity.pay;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogRadioListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.views.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 排号订单创建界面
 */
public class RownumberOrderCreateActivity extends BaseActivity2
{
    /**
     * These inputs are read and trimmed only when the next button is pressed, so text typed after
     * a failed check is used on the next press.
     */
    private EditText purchaserEdtv, idnumberEdtv, purchaserphoneEdtv, purchaseraddressEdtv, mintotalpriceEdtv, maxtotalpriceEdtv;
    private TextView documenttypeTv, priceTv, likefloorTv, likettypeTv, buildingnameTv, developersTv, averagepriceTv, opentimeTv, ruleTv, btnnextTv;
    private RadioGroup paytypeRg;
    private CheckBox ruleCb;
    private SwitchButton sexSbtn;

    /**
     * cardtype is a 1-based code: 1 身份证, 2 营业执照, 3 护照. It is sent as ctype. sex is 1 when the
     * switch is on and 2 when it is off. paytype is 1 for online and 2 for offline payment.
     * likefloorpos and likettypepos are indexes into the option arrays and start at 0, so the
     * first options are sent if the user never opens those dialogs.
     */
    private int cardtype = 1, sex = 2, paytype = 2, likefloorpos, likettypepos,htype=1;
    /**
     * Loaded from resources in initData; the order of documenttypes must follow the cardtype
     * codes, because the dialog maps position pos to code pos + 1.
     */
    private String[] documenttypes, likefloors, likettypes;
    /**
     * id comes from the launching Intent and is sent as the "id" form field.
     */
    private String id, hid;
    /**
     * Fee read from the Intent extra "price", 0 when the extra is absent; it is only displayed,
     * not submitted.
     */
    private double price;

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.activity_order_create_number);
        
        // Sets the base class field toastStr to a "submitting" notice.
        toastStr="正在提交…";
    }

    @Override
    protected void findAllViewById()
    {
        purchaserEdtv = (EditText) findViewById(R.id.edtv_purchaser);// 认购姓名
        sexSbtn = (SwitchButton) findViewById(R.id.sbtn_sex);// 性别
        documenttypeTv = (TextView) findViewById(R.id.tv_documenttype);// 证件类型
        idnumberEdtv = (EditText) findViewById(R.id.edtv_idnumber);// 证件号码
        purchaserphoneEdtv = (EditText) findViewById(R.id.edtv_purchaserphone);// 联系电话
        purchaseraddressEdtv = (EditText) findViewById(R.id.edtv_purchaseraddress);// 通讯地址
        likefloorTv = (TextView) findViewById(R.id.tv_likefloor);// 意向楼层
        likettypeTv = (TextView) findViewById(R.id.tv_likettype);// 意向套型
        mintotalpriceEdtv = (EditText) findViewById(R.id.edtv_minprice);// 预算总价(低)
        maxtotalpriceEdtv = (EditText) findViewById(R.id.edtv_maxprice);// 预算总价(高)
        buildingnameTv = (TextView) findViewById(R.id.tv_buildingname);// 楼盘名称
        developersTv = (TextView) findViewById(R.id.tv_developers);// 开发商
        averagepriceTv = (TextView) findViewById(R.id.tv_averageprice);// 均价
        opentimeTv = (TextView) findViewById(R.id.tv_opentime);// 开盘时间
        paytypeRg = (RadioGroup) findViewById(R.id.rg_paytype);// 付款方式
        ruleCb = (CheckBox) findViewById(R.id.cb_rule);// 同意
        ruleTv = (TextView) findViewById(R.id.tv_rule);// 认购协议
        btnnextTv = (TextView) findViewById(R.id.tv_btnnext);// 按钮下一步
        priceTv = (TextView) findViewById(R.id.tv_numberprice);// 排号费
    }

    @Override
    protected void initData()
    {
        // Stored profile values prefill the form. When nothing is stored the defaults apply: empty
        // strings, sex 2 and cardtype 1. The casts expect the stored values to be a String or an
        // Integer.
        String purchaser = (String) SpfHelper.getParam(context, "user_info", "realname", "");
        sex = (Integer) SpfHelper.getParam(context, "user_info", "sex", 2);
        cardtype = (Integer) SpfHelper.getParam(context, "user_info", "cardtype", 1);
        String idnumber = (String) SpfHelper.getParam(context, "user_info", "idnumber", "");
        String phone = (String) SpfHelper.getParam(context, "user_info", "tel", "");
        String address = (String) SpfHelper.getParam(context, "user_info", "address", "");

        purchaserEdtv.setText(purchaser);

        // The switch image is set before its state, so the initial state is drawn on the
        // sex-specific image.
        sexSbtn.setSwitchBottom(BitmapFactory.decodeResource(getResources(), R.drawable.switch_bottom_sex));
        if (sex == 1)
        {
            sexSbtn.setSwitch(true);
        }
        else
        {
            sexSbtn.setSwitch(false);
        }

        // Only codes 1 to 3 set a label; any other stored code leaves the layout's text while
        // cardtype keeps that code.
        switch (cardtype)
        {
            case 1:
                documenttypeTv.setText("身份证");
                break;
            case 2:
                documenttypeTv.setText("营业执照");
                break;
            case 3:
                documenttypeTv.setText("护照");
                break;
        }

        documenttypes = getResources().getStringArray(R.array.documentType);
        likefloors = getResources().getStringArray(R.array.likeFloor);
        likettypes = getResources().getStringArray(R.array.houseType);

        idnumberEdtv.setText(idnumber);
        purchaserphoneEdtv.setText(phone);
        purchaseraddressEdtv.setText(address);

        Intent intent = getIntent();
        String buildingname = intent.getStringExtra("buildingname");
        buildingnameTv.setText(buildingname);
        String developers = intent.getStringExtra("developers");
        developersTv.setText(developers);
        // A missing extra gives 0, which shows as "0元/㎡".
        int averageprice = intent.getIntExtra("averageprice", 0);
        averagepriceTv.setText(averageprice + "元/㎡");
        String opentime = intent.getStringExtra("opentime");
        opentimeTv.setText(opentime);
        id = intent.getStringExtra("id");
        hid = intent.getStringExtra("hid");
        htype=intent.getIntExtra("htype", 1);
        price = intent.getDoubleExtra("price", 0);
    }

    @Override
    protected void setListener()
    {
        documenttypeTv.setOnClickListener(this);
        btnnextTv.setOnClickListener(this);
        likefloorTv.setOnClickListener(this);
        likettypeTv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        
        // Keeps sex in step with the switch; the starting state came from the saved sex in
        // initData, so an untouched switch submits the saved value.
        sexSbtn.setOnChangeListener(new SwitchButton.OnChangeListener()
        {
            @Override
            public void onChange(SwitchButton sb, boolean state)
            {
                if (state)
                {
                    sex = 1;
                }
                else
                {
                    sex = 2;
                }
            }
        });

        // Checked ids other than the two pay buttons leave paytype unchanged, so it keeps its last
        // value, 2 at first.
        paytypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rb_onlinepay://线上付款
                        paytype = 1;
                        break;
                    case R.id.rb_linepay://线下付款
                        paytype = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic()
    {
        titleTv.setText("排号");
        
        // Formats the fee as Chinese currency with a yuan symbol, grouping and two decimals; for
        // example, 2000.0 becomes something like ¥2,000.00.
        priceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(price));
    }

    @Override
    protected void onClick(int id)
    {
        switch (id)
        {
            case R.id.tv_documenttype:// 证件类型
                // Preselects index cardtype - 1; picking position 2 stores cardtype 3 and shows
                // documenttypes[2].
                DialogHelper.showRadioDialog(context, "证件类型", documenttypes, cardtype - 1, new DialogRadioListener()
                {

                    @Override
                    public void onChecked(int pos)
                    {
                        cardtype = pos + 1;
                        documenttypeTv.setText(documenttypes[pos]);
                        super.onChecked(pos);
                    }
                });
                break;
            case R.id.tv_likefloor:// 意向楼层
                // Preselects the last floor choice, 0 at first; the chosen index later picks the
                // floor range in submitOrder.
                DialogHelper.showRadioDialog(context, "意向楼层", likefloors, likefloorpos, new DialogRadioListener()
                {

                    @Override
                    public void onChecked(int pos)
                    {
                        likefloorpos = pos;
                        likefloorTv.setText(likefloors[pos]);
                        super.onChecked(pos);
                    }
                });
                break;
            case R.id.tv_likettype:// 意向套型
                // Same pattern for the house type; the label at likettypepos is sent as housetype.
                DialogHelper.showRadioDialog(context, "意向套型", likettypes, likettypepos, new DialogRadioListener()
                {

                    @Override
                    public void onChecked(int pos)
                    {
                        likettypepos = pos;
                        likettypeTv.setText(likettypes[pos]);
                        super.onChecked(pos);
                    }
                });
                break;
            case R.id.tv_rule:
                // Shows the subscription agreement in ShareRuleActivity, passing the code and page
                // extras it reads.
                Intent intent = new Intent(context, ShareRuleActivity.class);
                intent.putExtra("code", 5);
                intent.putExtra("wangzi", "http://api.mobile.housing.example/app/html/wait-rule.html");
                startActivity(intent);
                break;
            case R.id.tv_btnnext:// 点击下一步
                // Checks run in this order. The first failure shows a short toast and breaks out,
                // leaving the form open, so only one problem is reported per press.
                String name = purchaserEdtv.getText().toString().trim();
                String tel = purchaserphoneEdtv.getText().toString().trim();
                String idnumber = idnumberEdtv.getText().toString().trim();
                String address = purchaseraddressEdtv.getText().toString().trim();
                String minpriceStr = mintotalpriceEdtv.getText().toString().trim();
                String maxpriceStr = maxtotalpriceEdtv.getText().toString().trim();
                if (TextUtils.isEmpty(name))
                {
                    Toast.makeText(context, "认购姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(idnumber))
                {
                    Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(tel))
                {
                    Toast.makeText(context, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                else if (!StringUtil.isMobileNO(tel))
                {
                    Toast.makeText(context, "联系电话格式不对", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(address))
                {
                    Toast.makeText(context, "通讯地址不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(minpriceStr) || TextUtils.isEmpty(maxpriceStr))
                {
                    Toast.makeText(context, "请输入预算总价", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The agreement box must be ticked even when every field is valid.
                if (!ruleCb.isChecked())
                {
                    Toast.makeText(context, "认购需同意认购协议", Toast.LENGTH_SHORT).show();
                    break;
                }
                
                // Budget figures are entered in units of 10,000 yuan.
                int minprice = Integer.parseInt(minpriceStr);
                int maxprice = Integer.parseInt(maxpriceStr);
                // A reversed range is swapped rather than rejected. For example, min 300 and max
                // 200 become 200 to 300 and are submitted as 2000000 to 3000000.
                if (minprice > maxprice)
                {
                    int temp = minprice;
                    minprice = maxprice;
                    maxprice = temp;
                }

                // 提交数据，总价单位由万元换算为元
                submitOrder(name, tel, idnumber, address, minprice * 10000, maxprice * 10000);
                break;
        }
    }

    private void submitOrder(String name, String tel, String idnumber, String address, int minprice, int maxprice)
    {
        // The loading dialog opened here is dismissed in the callback's onFinish.
        loadingDialog.show();
        
        // The defaults 1 to 10 match option 0; any position other than 0 to 3 also sends 1 to 10.
        int minfloor = 1, maxfloor = 10;
        String model = Build.MODEL;
        // 意向楼层选项对应的楼层区间
        switch (likefloorpos)
        {
            case 0:
                minfloor = 1;
                maxfloor = 10;
                break;
            case 1:
                minfloor = 11;
                maxfloor = 20;
                break;
            case 2:
                minfloor = 21;
                maxfloor = 30;
                break;
            // The top floor option has no upper limit, so maxfloor is sent as Integer.MAX_VALUE,
            // the string "2147483647".
            case 3:
                minfloor = 31;
                maxfloor = Integer.MAX_VALUE;
                break;
        }
        // All values are sent as strings. The numeric codes are turned into decimal text, and
        // equipment carries the device model name.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("tel", tel));
        nameValuePairs.add(new BasicNameValuePair("ctype", cardtype + ""));
        nameValuePairs.add(new BasicNameValuePair("sex", sex + ""));
        nameValuePairs.add(new BasicNameValuePair("address", address));
        nameValuePairs.add(new BasicNameValuePair("idnumber", idnumber));
        nameValuePairs.add(new BasicNameValuePair("equipment", model));
        nameValuePairs.add(new BasicNameValuePair("paytype", paytype + ""));
        nameValuePairs.add(new BasicNameValuePair("minfloor", minfloor + ""));
        nameValuePairs.add(new BasicNameValuePair("maxfloor", maxfloor + ""));
        nameValuePairs.add(new BasicNameValuePair("minprice", minprice + ""));
        nameValuePairs.add(new BasicNameValuePair("maxprice", maxprice + ""));
        // housetype carries the option's display text, not its index.
        nameValuePairs.add(new BasicNameValuePair("housetype", likettypes[likettypepos]));

        // The order is posted as form pairs in a POST request.
        HttpApi httpApi = new HttpApi(this.context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.housing.example/app/v1/user/mycoupon/number", nameValuePairs, new HttpCallBack()
        {
            // The whole response string is taken as the order id. When it is non-empty, paytype
            // picks the payment screen, which receives ordertype 2 and the id. The form finishes
            // whether the id is empty or not, so going back does not return to it.
            @Override
            public void onSuccess(String data)
            {
                String orderid = data;
                if (!TextUtils.isEmpty(orderid))
                {
                    Intent intent = null;
                    switch (paytype)
                    {
                        case 1://线上付款
                            intent = new Intent(context, OnlinePayActivity.class);
                            break;
                        case 2://线下付款
                            intent = new Intent(context, LinePayActivity.class);
                            break;
                    }
                    intent.putExtra("ordertype", 2);//订单类型，排号订单
                    intent.putExtra("orderid", orderid);
                    startActivity(intent);
                }
                finish();
            }
            
            @Override
            public void onFinish()
            {
                loadingDialog.dismiss();
                super.onFinish();
            }
            
            @Override
            public void onFailure()
            {
                // A failed request also closes the form, so the buyer must open the screen again
                // to retry.
                finish();
                super.onFailure();
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("排号页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("排号页面");
        MobclickAgent.onResume(context);
    }
}
