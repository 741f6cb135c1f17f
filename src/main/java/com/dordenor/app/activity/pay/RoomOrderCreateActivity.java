/*
 * Collects a buyer's details for a room purchase order, submits it, and then opens a payment
 * screen or a failure screen. The form is filled from saved user preferences and from the extras
 * of the starting intent, so findAllViewById must run before initData, which writes into the
 * views. processLogic fetches the available coupons and the group-buy activity. Picking a coupon
 * writes its values into shared fields, and calculatePrice turns them into the contract price.
 * When the next button passes every check, submitOrder posts the form. A non-empty response is
 * taken as the order id and opens OnlinePayActivity or LinePayActivity, chosen by paytype; an
 * empty response or a failed request opens RoomOrderFailureActivity.
 */
package com.dordenor.app.activity.pay;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.home.newhouse.entity.Lineuser;
import com.dordenor.app.activity.home.taofavorable.entity.Coupon;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.entity.GroupBuyMessage;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogRadioListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.views.SwitchButton;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RoomOrderCreateActivity extends BaseActivity2 {

	private EditText purchaserEdtv ; // 认购姓名
	private SwitchButton sexSbtn ; // 认购人性别
	private TextView documenttypeTv ; // 证件类型
	private EditText idnumberEdtv ; // 证件号
	private EditText purchaserphoneEdtv ; // 联系电话
	private EditText purchaseraddressEdtv ; // 通讯地址
	private RadioGroup buytypeRg ; // 认购方式
	private RadioButton allfundRb ; // 全款
	private RadioButton mortgageRb ; // 按揭(首付)
	private RadioButton stagingRb ; // 分期
	private TextView firstpayproportionTv ; // 首付比例
	private TextView buildingnameTv ; // 楼盘
	private TextView dongTv ; // 栋
	private TextView danyuanTv ; // 单元
	private TextView cengTv ; // 层
	private TextView roomnumTv ; // 户
	private TextView areaTv ; // 建筑面积
	private TextView tareaTv ; // 套内面积
	private TextView unitpriceTv ; // 参考单价
	private TextView totalpriceTv ; // 参考总价
	private TextView couponTv ; // 优惠券
	private TextView activityTv ; // 团购活动
	private TextView contractpriceTv ; // 合同价
	private RadioGroup paytypeRg ; // 支付方式
	private CheckBox ruleCb ;
	private TextView ruleTv ; // 认购协议
	private TextView btnnextTv ; // 下一步
	private String fid;  // 优惠券id
	/**
	 * Index into both coupons and couponStrs. It starts at 0, which matches the first coupon that
	 * getAvailableFAVS selects automatically, and the coupon dialog uses it to preselect an entry.
	 */
	private int couponPos ; // 选择优惠券下标
	/**
	 * Holds the intent extra "aid". It is only forwarded to the failure screen and is separate
	 * from the group-buy aid field below.
	 */
	private String ahid ; // 房源id
	private String id ; // 内部ID
	private int htype = 1 ; // 楼盘类型
	private String hid ; // 楼盘ID
    private TextView tv_documenttype;//证件号前面的字样
    private TextView tv_rengouprice;//认购金额的text

	/**
	 * The code is 1-based, while dialog positions are 0-based, so the dialog preselects cardtype -
	 * 1 and stores pos + 1.
	 */
	private int cardtype = 1; // 证件类型：1身份证，2营业执照，3护照
	private String[] documenttypes; // 证件类型
	private int sex = 2 ; // 性别
	/**
	 * 0 means no ratio has been picked, which blocks submission for a mortgage. Otherwise it holds
	 * the dialog position plus one and is sent as "rate".
	 */
	private int firstpayproportion = 0; // 首付比例
	private String[] firstpayproportions; // 首付比例
	/**
	 * Besides being sent with the order, this value decides which payment activity opens once an
	 * order id comes back.
	 */
	private int paytype = 2 ; // 支付方式：1线上支付，2线下支付
	private int buytype  = 1; //  1全款，2按揭，3分期
	/**
	 * Only totalprice is used in calculations. The three ratios are shown on the buy-type radio
	 * labels and nothing else.
	 */
	private double totalprice, allfund, mortgage, staging ; // 参考总价，全款比例,按揭比例,分期比例
    /**
     * Copied from the selected coupon. With valuetype 2 it is subtracted as an amount; with any
     * other valuetype it is treated as a percentage of totalprice.
     */
    private double value;//优惠值
    private int valuetype;//优惠值类型：2实际金额，其他为百分比
    private int offerprice;//减免优惠金额
	private List<Lineuser> lineuses ;
	private GroupBuyMessage groupBuyMessage ;
	private List<Coupon> coupons ;
	private String[] couponStrs ;
	/**
	 * The group-buy activity id returned by getAvailableGroup. It is sent as "aid" in the order
	 * and stays null if that response never arrives.
	 */
	private String aid ;
	/**
	 * Shown while the coupon and group-buy requests run; submission uses the inherited
	 * loadingDialog instead.
	 */
	private Dialog loadingDialog2 ;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_order_create);
		toastStr = "正在提交…";
	}

	@Override
	protected void findAllViewById() {
		purchaserEdtv =  (EditText) findViewById(R.id.edtv_purchaser);
		sexSbtn = (SwitchButton) findViewById(R.id.sbtn_sex);
		documenttypeTv = (TextView) findViewById(R.id.tv_documenttype);
		idnumberEdtv = (EditText) findViewById(R.id.edtv_idnumber);
		purchaserphoneEdtv = (EditText) findViewById(R.id.edtv_purchaserphone);
		purchaseraddressEdtv = (EditText) findViewById(R.id.edtv_purchaseraddress);
		buytypeRg = (RadioGroup) findViewById(R.id.rg_buytype);
		allfundRb = (RadioButton) findViewById(R.id.rb_allfund);
		mortgageRb = (RadioButton) findViewById(R.id.rb_mortgage);
		stagingRb = (RadioButton) findViewById(R.id.rb_staging);
		firstpayproportionTv = (TextView) findViewById(R.id.tv_firstpayproportion);
		buildingnameTv = (TextView) findViewById(R.id.tv_buildingname);
		dongTv = (TextView) findViewById(R.id.tv_dong);
		danyuanTv  = (TextView) findViewById(R.id.tv_danyuan);
		cengTv = (TextView) findViewById(R.id.tv_ceng);
		roomnumTv = (TextView) findViewById(R.id.tv_roomnum);
		areaTv = (TextView) findViewById(R.id.tv_area);
		tareaTv = (TextView) findViewById(R.id.tv_tarea);
		unitpriceTv = (TextView) findViewById(R.id.tv_unitprice);
		totalpriceTv = (TextView) findViewById(R.id.tv_totalprice);
		couponTv = (TextView) findViewById(R.id.tv_coupon);
		activityTv = (TextView) findViewById(R.id.tv_activity);
		contractpriceTv = (TextView) findViewById(R.id.tv_contractprice);
		paytypeRg = (RadioGroup) findViewById(R.id.rg_paytype);
		ruleCb = (CheckBox) findViewById(R.id.cb_rule);
		ruleTv  = (TextView) findViewById(R.id.tv_rule);
		btnnextTv = (TextView) findViewById(R.id.tv_btnnext);
        // Looks up the same id as documenttypeTv, so both fields point to one view. The ID-card
        // check on submit therefore reads the label set by the document-type dialog.
        tv_documenttype = (TextView) findViewById(R.id.tv_documenttype);
        tv_rengouprice = (TextView) findViewById(R.id.tv_rengouprice);
	}

	@Override
	protected void initData() {
		// The coupon list starts empty here. getAvailableFAVS appends to it, and the coupon click
		// handler reads it.
		loadingDialog2 = DialogHelper.getLoadingDialog(context, "正在获取可用优惠券…");
		coupons = new ArrayList<Coupon>();
		//			加载数据
		String purchaser = (String) SpfHelper.getParam(context, "user_info","realname", "");
		// The casts assume each preference key was stored with the same type as its default value.
		sex = (Integer) SpfHelper.getParam(context, "user_info","sex", 2);
		cardtype = (Integer) SpfHelper.getParam(context, "user_info","cardtype", 1);
		String idnumber = (String) SpfHelper.getParam(context, "user_info","idnumber", "");
		String phone = (String) SpfHelper.getParam(context, "user_info","tel","");
		String address = (String) SpfHelper.getParam(context, "user_info","address", "");
		//			1．	认购姓名：不能为空，填充基本信息，可修改
		purchaserEdtv.setText(purchaser);
		//			2．	认购人性别：填充基本信息，可修改
		sexSbtn.setSwitchBottom(BitmapFactory
				.decodeResource(getResources(),
						R.drawable.switch_bottom_sex));

		// Only 1 turns the switch on. Any other stored value shows the off state, and the switch
		// listener maps the state back to 1 or 2.
		if (sex == 1) {// 男
			sexSbtn.setSwitch(true);
		} else {// 女
			sexSbtn.setSwitch(false);
		}
		//			3．	证件类型：填充基本信息，可修改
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
		documenttypes = getResources().getStringArray(R.array.documentType);
		//			4．	证件号码：填充基本信息，可修改
		idnumberEdtv.setText(idnumber);	
		//			5．	联系电话：填充基本信息，可修改
		purchaserphoneEdtv.setText(phone);
		//			6．	通讯地址：填充基本信息，可修改
		purchaseraddressEdtv.setText(address);
		//			认购方式及比例
		Intent intent = getIntent();
		// Missing ratios default to 0. Because they are doubles, the label prints them with a
		// decimal: 30 shows as "30.0%".
		allfund = intent.getDoubleExtra("allfund", 0);
		mortgage = intent.getDoubleExtra("mortgage", 0);
		staging = intent.getDoubleExtra("staging", 0);
		allfundRb.setText("全款\n" + allfund + "%");
		mortgageRb.setText("按揭\n" + mortgage + "%");
		stagingRb.setText("分期\n" + staging + "%");
		firstpayproportions = getResources().getStringArray(R.array.firstpayproportion);
		//			楼盘、楼栋、单元、楼层、户号:楼盘名称、楼栋号、单元号、楼层、户号
		String buildingname = intent.getStringExtra("buildingname");
		String dong = intent.getStringExtra("dong");
		String unit = intent.getStringExtra("unit");
		String ceng = intent.getStringExtra("ceng");
		String roomnum = intent.getStringExtra("roomnum");

		// May be null if the caller passed no such extra. It is kept only so it can be handed on
		// to the failure screen.
		lineuses = intent.getParcelableArrayListExtra("lineuses");
		buildingnameTv.setText(buildingname);
		dongTv.setText(dong + "栋");
		danyuanTv.setText(unit + "单元");
		cengTv.setText(ceng + "层");
		roomnumTv.setText(roomnum + "号");
		//			建筑面积：自动填充，不可修改
		double area =  intent.getDoubleExtra("area", 0);
		//			套内面积：自动填充，不可修改
		double tarea = intent.getDoubleExtra("tarea", 0);
		//			参考总价：自动填充，不可修改
		double rengouprice=intent.getDoubleExtra("buypay",0);
		totalprice = intent.getDoubleExtra("totalprice", 0);
		areaTv.setText(area + "㎡");
		tareaTv.setText(tarea + "㎡");
		// The unit price is the total divided by the floor area, formatted as CNY currency. For
		// example, a total of 1,200,000 over 100 ㎡ gives 12,000 per ㎡, followed by the "元/㎡"
		// suffix.
		unitpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(totalprice/area) + "元/㎡");
		totalpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(totalprice));
		//			认购金额
        tv_rengouprice.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(rengouprice));
	
		id = intent.getStringExtra("id");
		hid = intent.getStringExtra("hid");
		// When the extra is missing, htype falls back to 1. It is sent with both lookup requests
		// and forwarded to the failure screen.
		htype = intent.getIntExtra("htype", 1);
		ahid = intent.getStringExtra("aid");
	}

	@Override
	protected void setListener() {
		// These five views, together with the checkbox and radio groups handled below, make up
		// every input the submit path reads.
		documenttypeTv.setOnClickListener(this);
		firstpayproportionTv.setOnClickListener(this);
		btnnextTv.setOnClickListener(this);
		couponTv.setOnClickListener(this);
		ruleTv.setOnClickListener(this);

		//		认购人性别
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

		//		认购方式
		buytypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the mortgage option enables and darkens the first-payment picker; the other
				// two grey it out. Switching away from mortgage does not reset firstpayproportion,
				// so a ratio picked earlier is still sent as "rate".
				switch (checkedId) {
				case R.id.rb_allfund:
					buytype = 1;
					firstpayproportionTv.setClickable(false);
					firstpayproportionTv
					.setTextColor(getResources().getColor(
							R.color.COLOR_TEXT_GRAY2));
					break;
				case R.id.rb_mortgage:
					buytype = 2;
					firstpayproportionTv.setClickable(true);
					firstpayproportionTv
					.setTextColor(getResources()
							.getColor(R.color.COLOR_TEXT));
					break;
				case R.id.rb_staging:
					buytype = 3;
					firstpayproportionTv.setClickable(false);
					firstpayproportionTv
					.setTextColor(getResources().getColor(
							R.color.COLOR_TEXT_GRAY2));
					break;

				default:
					break;
				}
				// Recomputed on every buy-type change. The contract price itself depends only on
				// totalprice and the selected coupon.
				calculatePrice();
			}
		});

		//		支付方式
		paytypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
		// 加载自我可用优惠券（该楼盘）
		getAvailableFAVS();
		// 加载自有团购
		getAvailableGroup();
		// Runs before any coupon has arrived. With value 0, the contract price first shows the
		// full total; it changes once a coupon is applied.
		calculatePrice();
	}

	// 点击事件
	@Override
	protected void onClick(int id) {
		switch (id) {
		//			证件类型
		case R.id.tv_documenttype:
			DialogHelper.showRadioDialog(context, "证件类型", documenttypes,
					cardtype - 1, new DialogRadioListener() {
				public void onChecked(int pos) {
					// The dialog position maps straight to the card type code, so the documentType
					// array order must be ID card, business licence, passport.
					cardtype = pos + 1;
					documenttypeTv.setText(documenttypes[pos]);
					super.onChecked(pos);
				}
			});
			break;
		//			首付比例
		case R.id.tv_firstpayproportion:
			DialogHelper.showRadioDialog(context, "首付比例",
					firstpayproportions, firstpayproportion - 1,
					new DialogRadioListener() {
						public void onChecked(int pos) {
							firstpayproportion = pos + 1;
							firstpayproportionTv
							.setText(firstpayproportions[pos]);
							super.onChecked(pos);
						}
					});
			break;
		//			优惠券
		case R.id.tv_coupon:
			// Before coupons load, or when the server returned none, tapping the coupon label does
			// nothing.
			if (coupons.size() > 0) {
				DialogHelper.showRadioDialog(context, "优惠券", couponStrs,
						couponPos, new DialogRadioListener() {
					public void onChecked(int pos) {
						// A chosen coupon overwrites all the discount fields at once, and the
						// price is then recomputed with them.
						couponPos = pos;
						Coupon coupon  = coupons.get(pos);
						fid = coupon.getFid();
						offerprice = coupon.getOfferprice();
						valuetype = coupon.getValuetype();
						value = coupon.getValue();
						calculatePrice();
						couponTv
						.setText(couponStrs[pos]);
						super.onChecked(pos);
					}
				});
			}
			break;
			// 规则
		case R.id.tv_rule:
			Intent intent = new Intent(context,ShareRuleActivity.class);
			// Opens the agreement page in ShareRuleActivity. The page address is passed in the
			// "wangzi" extra with code 6.
			intent.putExtra("code", 6);
			intent.putExtra("wangzi", "https://api.house.example/app/html/buy-rule.html");
			startActivity(intent);
			break;
			// 提交
		case R.id.tv_btnnext:
			// The checks run in a fixed order. The first one that fails shows a toast and breaks
			// out of the switch, so nothing is submitted.
			String name = purchaserEdtv.getText().toString().trim();
			String tel = purchaserphoneEdtv.getText().toString().trim();
			String idnumber = idnumberEdtv.getText().toString().trim();
			String address = purchaseraddressEdtv.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "认购姓名不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(idnumber)) {
				Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(tel)) {
				Toast.makeText(context, "联系电话不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!StringUtil.isMobileNO(tel)) {
				Toast.makeText(context, "联系电话格式不对", Toast.LENGTH_SHORT).show();
				break;
			}
			if (TextUtils.isEmpty(address)) {
				Toast.makeText(context, "通讯地址不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// A first-payment ratio is required only for a mortgage purchase.
			if(buytype == 2) {
				if(firstpayproportion == 0) {
					Toast.makeText(context, "请选择首付比例", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			if(!ruleCb.isChecked()) {
				Toast.makeText(context, "认购需同意认购协议", Toast.LENGTH_SHORT).show();
				break;
			}
			// An ID card number must be exactly 18 characters long. Other document types only need
			// to be non-empty.
			if(tv_documenttype.getText().equals("身份证")){
				if(idnumber.length()!=18){
					Toast.makeText(context, "身份证输入有误", Toast.LENGTH_SHORT).show();
					break;
				}else{
					submitOrder(name, tel, idnumber, address);
				}
			}else{
				submitOrder(name, tel, idnumber, address);
			}
		}
	}

	// 加载自我可用优惠券
	private void getAvailableFAVS() {
		loadingDialog2.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Both lookups send the same hid and htype pairs that were read from the intent.
		nameValuePairs.add(new BasicNameValuePair("hid",hid));
		nameValuePairs.add(new BasicNameValuePair("htype",htype+""));
		HttpApi httpApi = new HttpApi(context , HttpRequest.HttpMethod.POST);
		String url = "https://api.house.example/app/v1/user/mycoupon/availablefavs";
		System.out.println("hid"+hid+"htype"+htype);
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				Type couponType = new TypeToken<List<Coupon>>() {
				}.getType();
				// Parses the response as a JSON array of coupons. A null or empty result shows "无"
				// and leaves fid null.
				List<Coupon> couponList = new Gson().fromJson(data, couponType);
				if(!StringUtil.isEmptyList(couponList)) {
					// Appends to the list rather than replacing it, so couponStrs is rebuilt over
					// the whole list to stay parallel with it.
					coupons.addAll(couponList);
					couponTv.setVisibility(View.VISIBLE);
					couponStrs = new String[coupons.size()];
					for(int i = 0 ; i < coupons.size(); i ++) {
						Coupon coupon = coupons.get(i);
						couponStrs[i] = coupon.getTitle();
						// The first coupon is applied automatically. With coupons A and B,
						// couponPos stays 0, the label shows A's title, and the price uses A's
						// value.
						if(i == 0) {
							couponTv.setText(couponStrs[0]);
							fid = coupon.getFid();
							offerprice = coupon.getOfferprice();
							valuetype = coupon.getValuetype();
							value = coupon.getValue();
							calculatePrice();
						}
					}
				} else {
					couponTv.setVisibility(View.VISIBLE);
					couponTv.setText("无");
				}
			}
			@Override
			public void onFinish() {
				loadingDialog2.dismiss();
				super.onFinish();
			}
		});
	}

	// 获取团购活动
	private void getAvailableGroup() {
		loadingDialog2.show();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("hid",hid));
		nameValuePairs.add(new BasicNameValuePair("htype",htype+""));
		HttpApi httpApi = new HttpApi(context , HttpRequest.HttpMethod.POST);
		String url = "https://api.house.example/app/v1/user/mycoupon/group";
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				Type groupBuyType = new TypeToken<GroupBuyMessage>() {
				}.getType();
				// This local variable hides the field of the same name. If the list is empty, the
				// label shows "无", but aid is still taken from the response.
				GroupBuyMessage groupBuyMessage = new Gson().fromJson(data, groupBuyType);
				if(groupBuyMessage != null) {
					String gStr = "无";
					if(groupBuyMessage.getList().size()>0) {
						gStr = groupBuyMessage.getList().get(0).getTitle();
					}
					aid = groupBuyMessage.getAid();
					activityTv.setText(gStr);
				}
			}

			@Override
			public void onFinish() {
				loadingDialog2.dismiss();
				super.onFinish();
			}
		});
	}

	// 提交认购订单
	private void submitOrder(String name, String tel, String idnumber, String address) {
		// Uses the inherited loadingDialog, which onFinish dismisses.
		loadingDialog.show();
		//手机型号
		String model = Build.MODEL;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", id));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("tel", tel));
		nameValuePairs.add(new BasicNameValuePair("ctype", cardtype + ""));
		nameValuePairs.add(new BasicNameValuePair("sex", sex + ""));
		nameValuePairs.add(new BasicNameValuePair("address", address));
		nameValuePairs.add(new BasicNameValuePair("idnumber", idnumber));
		nameValuePairs.add(new BasicNameValuePair("equipment", model));	
		nameValuePairs.add(new BasicNameValuePair("paytype",paytype+""));
		nameValuePairs.add(new BasicNameValuePair("otype",buytype+ ""));
		nameValuePairs.add(new BasicNameValuePair("rate",firstpayproportion+
				""));
		// fid stays null when no coupon was loaded or applied.
		nameValuePairs.add(new BasicNameValuePair("fid",fid));
		nameValuePairs.add(new BasicNameValuePair("aid",aid));

		HttpApi httpApi = new HttpApi(context , HttpRequest.HttpMethod.POST);
		String url = "https://api.house.example/app/v1/user/mycoupon/house";
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				// The raw response body is used as the order id. Any non-empty body counts as
				// success, and the payment screen receives it with ordertype 1.
				String orderid = data;

				if(!TextUtils.isEmpty(orderid)) {
					Intent intent = null;
					switch(paytype) {
					case 1:
						intent = new Intent(context,OnlinePayActivity.class);
						break;
					case 2:
						intent = new Intent(context,LinePayActivity.class);
						break;
					default :
						break;
					}
					intent.putExtra("ordertype", 1);
					intent.putExtra("orderid", orderid);
					startActivity(intent);
				} else {// 下单失败
					// An empty body is treated as a failed order. The failure screen receives the
					// listing ids, htype, the building name and lineuses.
					Intent intent = new Intent(context,RoomOrderFailureActivity.class);
					intent.putParcelableArrayListExtra("lineuses", (ArrayList<Lineuser>) lineuses);
					intent.putExtra("aid", ahid);
					intent.putExtra("hid", hid).putExtra("name", getIntent().getStringExtra("buildingname")).putExtra("htype", htype);
					startActivity(intent);
				}
				// Closing the form in both branches means Back does not return to an order that
				// has already been submitted.
				finish();
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure() {
				// A failed request opens the same failure screen as an empty response, but without
				// the lineuses list.
				Intent intent = new Intent(context,RoomOrderFailureActivity.class);
				intent.putExtra("aid", ahid);
				intent.putExtra("hid", hid).putExtra("name", getIntent().getStringExtra("buildingname")).putExtra("htype", htype);
				startActivity(intent);
				finish();
				super.onFailure();
			}
		});
	}

	// 计算合同价
	private void calculatePrice() {
		double contractprice ; // 合同价
		// Worked example with totalprice 1,000,000. With valuetype 2 and value 5,000, the contract
		// price is 995,000. With another valuetype and value 5, it is 1,000,000 − 5 × 0.01 ×
		// 1,000,000 = 950,000.
		if(valuetype == 2) {
			contractprice  = totalprice- value;
		} else {
			contractprice = totalprice - value * 0.01 * totalprice ;
		}
		contractpriceTv.setText(NumberFormat.getCurrencyInstance(Locale.CHINA).format(contractprice));
	}
}
