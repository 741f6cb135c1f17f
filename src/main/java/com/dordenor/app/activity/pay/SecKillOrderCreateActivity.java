/*
 * Runs the seckill subscription form: it prefills the buyer's details from the "user_info"
 * preferences, shows the listing passed in as the "setkillDets" intent extra, and checks the form
 * before posting an order. initData needs the views that findAllViewById looks up, and it fills
 * the id, hid, htype and ahid fields from the listing. The sex switch, the ID type dialog and the
 * payment radio group keep sex, cardtype and paytype current, and submitOrder sends them. The
 * server reply then decides whether the user goes to the online payment screen, the offline
 * payment screen or the failure screen, and this screen closes in every case.
 */
package com.dordenor.app.activity.pay;

import android.app.Dialog;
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
import com.dordenor.app.activity.home.taofavorable.entity.SecKillDet;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogRadioListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.views.SwitchButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 秒杀认购
 */
public class SecKillOrderCreateActivity extends BaseActivity2 {

    // 订单来源
    private static final String orderSource = "SecKill";
    /**
     * Buyer fields the user can edit; initData fills the ID number, phone and address from saved
     * preferences, but leaves the name empty.
     */
    private EditText purchaserEdtv;// 认购姓名
    private SwitchButton sexSbtn;// 性别
    private TextView documenttypeTv;// 证件类型
    private EditText idnumberEdtv;// 证件号码
    private EditText purchaserphoneEdtv;// 联系电话
    private EditText purchaseraddressEdtv;// 通讯地址

    /**
     * Read-only listing details, set only when the "setkillDets" extra is present.
     */
    private TextView buildingnameTv;// 楼盘名称
    private TextView dongTv;// 几栋
    private TextView danyuanTv;// 第几单元
    private TextView cengTv;// 第几层
    private TextView roomnumTv;// 房间号
    private TextView areaTv;// 房源面积
    private TextView tareaTv;// 套内面积
    private TextView unitpriceTv;// 原单价
    private TextView skillpriceTv;// 秒杀价
    private TextView prepriceTv;// 原价
    private TextView contractpriceTv;// 合同价

    private RadioGroup paytypeRg;// 支付方式
    private CheckBox ruleCb;// 同意协议
    private TextView ruleTv;// 协议
    private TextView btnnextTv;// 下一步，立即认购
    private Dialog loadingDialog2;

    /**
     * Holds a 1-based ID type code (1, 2 or 3 are labelled in initData); the dialog and
     * documenttypes use the 0-based index cardtype - 1.
     */
    private int cardtype = 1;
    /**
     * Set to 1 when the sex switch is on and 2 when it is off; submitOrder sends it as the "sex"
     * parameter.
     */
    private int sex = 2;
    private String[] documenttypes;// 证件类型
    private int paytype = 2;// 支付方式 1线上，2线下
    /**
     * Stays null if the screen is opened without the "setkillDets" extra; then id, hid, htype and
     * ahid keep their defaults.
     */
    private SecKillDet setkillDets;
    /**
     * Sent as the "id" form parameter; ahid goes to the failure screen as the "aid" extra.
     */
    private String id; // 秒杀 id
    private String hid;// 楼盘id
    private int htype = 1;// 业态
    private String ahid;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order_create_seckill);
        toastStr = "正在提交…";
    }

    @Override
    protected void findAllViewById() {
        purchaserEdtv = (EditText) findViewById(R.id.edtv_purchaser);
        sexSbtn = (SwitchButton) findViewById(R.id.sbtn_sex);
        documenttypeTv = (TextView) findViewById(R.id.tv_documenttype);
        idnumberEdtv = (EditText) findViewById(R.id.edtv_idnumber);
        purchaserphoneEdtv = (EditText) findViewById(R.id.edtv_purchaserphone);
        purchaseraddressEdtv = (EditText) findViewById(R.id.edtv_purchaseraddress);

        buildingnameTv = (TextView) findViewById(R.id.tv_buildingname);
        dongTv = (TextView) findViewById(R.id.tv_dong);
        danyuanTv = (TextView) findViewById(R.id.tv_danyuan);
        cengTv = (TextView) findViewById(R.id.tv_ceng);
        roomnumTv = (TextView) findViewById(R.id.tv_roomnum);
        areaTv = (TextView) findViewById(R.id.tv_area);
        tareaTv = (TextView) findViewById(R.id.tv_tarea);
        unitpriceTv = (TextView) findViewById(R.id.tv_unitprice);
        skillpriceTv = (TextView) findViewById(R.id.tv_skillprice);
        prepriceTv = (TextView) findViewById(R.id.tv_preprice);
        contractpriceTv = (TextView) findViewById(R.id.tv_contractprice);

        paytypeRg = (RadioGroup) findViewById(R.id.rg_paytype);
        ruleCb = (CheckBox) findViewById(R.id.cb_rule);
        ruleTv = (TextView) findViewById(R.id.tv_rule);
        btnnextTv = (TextView) findViewById(R.id.tv_btnnext);
    }

    @Override
    protected void initData() {
        loadingDialog2 = DialogHelper.getLoadingDialog(context, "正在获取可用优惠券…");
        // Each value is cast to the type of its default, so the stored preference must be an
        // Integer for sex and cardtype and a String for the text fields.
        sex = (Integer) SpfHelper.getParam(context, "user_info", "sex", 2);
        cardtype = (Integer) SpfHelper.getParam(context, "user_info",
                "cardtype", 1);
        String idnumber = (String) SpfHelper.getParam(context, "user_info",
                "idnumber", "");
        String phone = (String) SpfHelper.getParam(context, "user_info",
                "tel", "");
        String address = (String) SpfHelper.getParam(context, "user_info",
                "address", "");
        sexSbtn.setSwitchBottom(BitmapFactory.decodeResource(getResources(),
                R.drawable.switch_bottom_sex));
        // A stored sex of 1 turns the switch on; any other value, including the default 2, turns
        // it off.
        if (sex == 1) {
            sexSbtn.setSwitch(true);
        } else {
            sexSbtn.setSwitch(false);
        }
        // A code outside 1 to 3 leaves the label text unchanged.
        switch (cardtype) {
            case 1:
                documenttypeTv.setText("身份证");
                break;
            case 2:
                documenttypeTv.setText("营业执照");
                break;
            case 3:
                documenttypeTv.setText("护照");
                break;

            default:
                break;
        }
        // The dialog picks from this array by position, so its order must match cardtype codes 1,
        // 2, 3.
        documenttypes = getResources().getStringArray(R.array.documentType);
        idnumberEdtv.setText(idnumber);
        purchaserphoneEdtv.setText(phone);
        purchaseraddressEdtv.setText(address);
        Intent intent=getIntent();
        // Returns null when the extra is missing, and the whole display block below is then
        // skipped.
        setkillDets=(SecKillDet)intent.getSerializableExtra("setkillDets");
        if(setkillDets!=null){
            String buildingname=setkillDets.getHname();
            String dong=setkillDets.getBuilding();
            String danyuan=setkillDets.getDanyuan();
            String ceng=setkillDets.getFloor();
            int roomnum=setkillDets.getRoomnumber();
            
            buildingnameTv.setText(buildingname);
            dongTv.setText(dong+"栋");
            danyuanTv.setText(danyuan+"单元");
            cengTv.setText(ceng+"层");
            roomnumTv.setText(roomnum+"号");
            double area=setkillDets.getArea();
            double tarea=setkillDets.getTarea();
            double skillprice=setkillDets.getNewprice(); 
            double preprice=setkillDets.getOldprice();
            areaTv.setText(area+"㎡");
            tareaTv.setText(tarea+"㎡");
            // The original unit price is oldprice divided by area; for example 1,200,000 over 100
            // ㎡ gives 12,000, which is formatted as Chinese currency with two decimals, followed
            // by 元/㎡.
            unitpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(preprice/area) + "元/㎡");
            skillpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(skillprice));
            prepriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(preprice));
            // The contract price shows the same seckill price as skillpriceTv, not the original
            // price.
            contractpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(skillprice));
            id=setkillDets.getId();
            hid=setkillDets.getHid();
            htype=setkillDets.getHtype();
            ahid=setkillDets.getAid();
        }
        
    }

    @Override
    protected void setListener() {
        documenttypeTv.setOnClickListener(this);
        btnnextTv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        // Keeps sex in step with the switch, so the value sent is whatever the user last chose,
        // not the stored preference.
        sexSbtn.setOnChangeListener(new SwitchButton.OnChangeListener() {

            @Override
            public void onChange(SwitchButton sb, boolean state) {
                if (state) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            }
        });

        // Only the two known radio buttons change paytype; any other checked id leaves the
        // previous value, which starts at 2 (offline).
        paytypeRg
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_onlinepay:
                                paytype = 1;
                                break;
                            case R.id.rb_linepay:
                                paytype = 2;
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void processLogic() {
        titleTv.setText("认购");
    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.tv_documenttype:// 证件类型
                // Preselects index cardtype - 1. On a choice, pos is turned back into a code with
                // pos + 1, so picking index 2 sets cardtype to 3 and shows documenttypes[2].
                DialogHelper.showRadioDialog(context, "证件类型", documenttypes,
                        cardtype - 1, new DialogRadioListener() {

                            @Override
                            public void onChecked(int pos) {
                                cardtype = pos + 1;
                                documenttypeTv.setText(documenttypes[pos]);
                                super.onChecked(pos);
                            }
                        });
                break;
            case R.id.tv_rule:
                    // Opens the rule page with code 1 and the rule page address under the "wangzi"
                    // key.
                    Intent intent=new Intent(context,ShareRuleActivity.class);
                    intent.putExtra("code", 1);
                    intent.putExtra("wangzi","http://api.mobile.shop.example/app/html/seckll-rule.html");
                    startActivity(intent);
                break;
            case R.id.tv_btnnext:// 下一步，创建订单
                // All inputs are trimmed, so input of only spaces counts as empty. The checks run
                // in a fixed order; the first one that fails shows its toast and nothing is sent.
                String name = purchaserEdtv.getText().toString().trim();
                String tel = purchaserphoneEdtv.getText().toString().trim();
                String idnumber = idnumberEdtv.getText().toString().trim();
                String address = purchaseraddressEdtv.getText().toString()
                        .trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(context, "认购姓名不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(idnumber)) {
                    Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(context, "联系电话不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else if (!StringUtil.isMobileNO(tel)) {
                    Toast.makeText(context, "联系电话格式不对", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(address)) {
                    Toast.makeText(context, "通讯地址不能为空", Toast.LENGTH_SHORT)
                            .show();
                } else if (!ruleCb.isChecked()) {
                    Toast.makeText(context, "认购需同意认购协议", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // Reached only when the name, ID number, phone and address are filled in, the
                    // phone format passes, and the agreement box is ticked.
                    submitOrder(name, tel, idnumber, address);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String name, String tel, String idnumber,
            String address) {
        // Shown before the request; onFinish dismisses it.
        loadingDialog.show();
        // The device model is sent as the "equipment" parameter.
        String model = android.os.Build.MODEL;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // id comes from the listing and may be null if no extra was passed; the numeric codes are
        // sent as decimal strings.
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("tel", tel));
        nameValuePairs.add(new BasicNameValuePair("ctype", cardtype + ""));
        nameValuePairs.add(new BasicNameValuePair("sex", sex + ""));
        nameValuePairs.add(new BasicNameValuePair("address", address));
        nameValuePairs.add(new BasicNameValuePair("idnumber", idnumber));
        nameValuePairs.add(new BasicNameValuePair("equipment", model));
        nameValuePairs.add(new BasicNameValuePair("paytype", paytype + ""));
        // Sent as a form POST through HttpApi; the callbacks below handle the result.
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("https://api.mobile.shop.example/app/v1/user/mycoupon/skill", nameValuePairs,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(String orderid) {
                        // A non-empty order id means the order was created, and paytype (1 online,
                        // 2 offline) chooses the payment screen; an empty id sends the user to the
                        // failure screen instead.
                        if (!TextUtils.isEmpty(orderid)) {
                            Intent intent = null;
                            switch (paytype) {
                                case 1:// 线上支付
                                    intent = new Intent(context,
                                            OnlinePayActivity.class);
                                    break;
                                case 2:// 线下支付
                                    intent = new Intent(context,
                                            LinePayActivity.class);
                                    break;

                                default:
                                    break;
                            }
                            // The payment screen gets ordertype 1 and the order id returned by the
                            // server.
                            intent.putExtra("ordertype", 1);
                            intent.putExtra("orderid", orderid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,
                                    RoomOrderFailureActivity.class);
                            // The failure screen gets the listing's ahid as "aid" and ordersource
                            // 1 to mark a reply that had no order id.
                            intent.putExtra("aid", ahid);
                            intent.putExtra("ordersource", 1);
                            startActivity(intent);
                        }
                        // Closes the form after either branch, so Back does not return to a
                        // submitted form.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog after both success and failure.
                        loadingDialog.dismiss();
                        super.onFinish();
                    }

                    @Override
                    public void onFailure() {
                        // A failed request also opens the failure screen with "aid", but flags it
                        // with "seckillordry" set to 1 rather than "ordersource", then closes this
                        // screen.
                        Intent intent = new Intent(context,
                                RoomOrderFailureActivity.class);
                        intent.putExtra("aid", ahid);
                        intent.putExtra("seckillordry", 1);
                        startActivity(intent);
                        finish();
                        super.onFailure();
                    }
                });
    }
}
