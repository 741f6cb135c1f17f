/*
 * Screen for buying one coupon. It reads a CouPonDet from the launching Intent, shows its title,
 * unit price, quantity and amount, and prefills the ID type, ID number and phone from the
 * "user_info" preferences. The user may pick another ID type from a radio dialog, and cardtype
 * keeps the choice as a 1-based number. Tapping pay checks the name, ID number, phone and rules
 * checkbox, and asks for 18 characters when the label reads 身份证. It then posts the order, opens
 * OnlinePayActivity when a non-empty order id comes back, and closes this screen on both success
 * and failure.
 */
package com.dordenor.app.activity.home.taofavorable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.taofavorable.entity.CouPonDet;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.activity.pay.OnlinePayActivity;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogRadioListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 淘优惠 - 优惠券购买
 * 
 */
@ContentView(R.layout.activity_buy_discount)
public class BuyDiscountActivity extends Activity {

	/**
	 * 返回
	 */
	@ViewInject(R.id.buy_discount_back)
	private ImageButton buy_discount_back;

	@ViewInject(R.id.buy_discount_title)
	private TextView buy_discount_title;

	@ViewInject(R.id.buy_discount_count)
	private TextView buy_discount_count;

	/**
	 * 单价
	 */
	@ViewInject(R.id.buy_discount_oneprice)
	private TextView buy_discount_oneprice;

	/**
	 * 数量
	 */
	@ViewInject(R.id.buy_discount_num)
	private TextView buy_discount_num;

	/**
	 * 金额
	 */
	@ViewInject(R.id.buy_discount_price)
	private TextView buy_discount_price;

	@ViewInject(R.id.buy_discount_name_edit)
	private EditText buy_discount_name_edit;

	/**
	 * 证件类型
	 */
	@ViewInject(R.id.buy_discount_documenttype)
	private TextView buy_discount_documenttype;

	@ViewInject(R.id.buy_discount_id_edit)
	private EditText buy_discount_id_edit;

	@ViewInject(R.id.buy_discount_phonenum_edit)
	private EditText buy_discount_phonenum_edit;
	@ViewInject(R.id.cb_rule)
	private CheckBox cb_rule;

	/**
	 * 使用说明
	 */
	@ViewInject(R.id.buy_discount_agree2)
	private TextView buy_discount_agree2;

	/**
	 * 去支付
	 */
	@ViewInject(R.id.buy_discount_pay)
	private TextView buy_discount_pay;

	private Dialog loadingDialog;

	private Context context;

	private String[] documenttypes;

	/**
	 * Set from the "coupanDets" extra in initData, and used for the shown title and price and for
	 * the id sent in submitOrder.
	 */
	private CouPonDet coupanDets;
	/**
	 * 1-based: 1 is 身份证, 2 is 营业执照 and 3 is 护照, as in the switch in initData. The radio dialog
	 * uses cardtype - 1 as its index.
	 */
	private int cardtype = 1;

	/**
	 * Nothing here changes number, so the amount shown is always the unit price times 1.
	 */
	private int number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initData and setlistener, because both use the view fields
		// that injection fills in.
		ViewUtils.inject(this);
		context = this;
		initData();
		setlistener();
	}

	public void initData() {
		// Created once here, shown at the start of submitOrder and dismissed in the request's
		// onFinish.
		loadingDialog = DialogHelper.getLoadingDialog(this, "加载中…");
		buy_discount_title.setText("优惠券购买");

		coupanDets = (CouPonDet) getIntent().getSerializableExtra("coupanDets");
		// Without the extra, the header, price and amount texts keep their layout defaults.
		if (coupanDets != null) {
			buy_discount_count.setText("\"" + coupanDets.getTitle() + "\"优惠券");
			buy_discount_oneprice.setText("单价："
					+ StringUtil.toTwoDec(coupanDets.getPrice()));
			buy_discount_num.setText("数量：" + number);
			buy_discount_price.setText("金额："
					+ StringUtil.toTwoDec(coupanDets.getPrice() * number));
		}

		documenttypes = getResources().getStringArray(R.array.documentType);
		// The saved value is cast to Integer and defaults to 1, which is 身份证.
		cardtype = (Integer) SpfHelper.getParam(this, "user_info", "cardtype",
				1);
		String idnumber = (String) SpfHelper.getParam(this, "user_info",
				"idnumber", "");
		String phone = (String) SpfHelper.getParam(this, "user_info", "tel", "");

		// Any value other than 1 to 3 leaves the label at its layout text. The 18-character check
		// on pay then does not apply, because that check compares the label.
		switch (cardtype) {
		case 1:
			buy_discount_documenttype.setText("身份证");
			break;
		case 2:
			buy_discount_documenttype.setText("营业执照");
			break;
		case 3:
			buy_discount_documenttype.setText("护照");
			break;

		default:
			break;
		}
		buy_discount_id_edit.setText(idnumber);
		buy_discount_phonenum_edit.setText(phone);
	}

	public void setlistener() {
		buy_discount_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 证件类型
		 */
		buy_discount_documenttype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preselects index cardtype - 1, so cardtype 2 preselects the second entry of the
				// documentType array.
				DialogHelper.showRadioDialog(BuyDiscountActivity.this, "证件类型",
						documenttypes, cardtype - 1, new DialogRadioListener() {
							@Override
							public void onChecked(int pos) {
								// Turns the 0-based position back into cardtype, so pos 2 gives 3.
								// The label now comes from the array, so the later 身份证 check
								// depends on that array's text.
								cardtype = pos + 1;
								buy_discount_documenttype
										.setText(documenttypes[pos]);
								super.onChecked(pos);
							}
						});
			}
		});

		/**
		 * 去支付
		 */
		buy_discount_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = buy_discount_name_edit.getText().toString()
						.trim();
				String idnumber = buy_discount_id_edit.getText().toString()
						.trim();
				String tel = buy_discount_phonenum_edit.getText().toString()
						.trim();
				// Checks run in order, and only the first failing check shows a toast; nothing is
				// sent until all of them pass.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(idnumber)) {
					Toast.makeText(context, "证件号码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(tel)) {
					Toast.makeText(context, "电话号码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else if (!cb_rule.isChecked()) {
					Toast.makeText(context, "请阅读《购房优惠券使用说明》", Toast.LENGTH_SHORT).show();
				} else {

					// The length rule follows the shown label, not cardtype; for example, a
					// 17-character number under 身份证 is rejected.
					if (buy_discount_documenttype.getText().equals("身份证")) {
						if (idnumber.length() == 18) {
							submitOrder(name, idnumber, tel);
						} else {
							Toast.makeText(context, "身份证输入有误",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						submitOrder(name, idnumber, tel);
					}

				}
			}
		});

		// Opens ShareRuleActivity with code 3 and a fixed page address so the user can read the
		// coupon rules.
		buy_discount_agree2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ShareRuleActivity.class);
				intent.putExtra("code", 3);
				intent.putExtra("wangzi",
						"http://api.shop.example/app/html/favour-rule.html");
				startActivity(intent);
			}
		});
	}

	/**
	 * 订单生成
	 */
	private void submitOrder(String name, String idnumber, String tel) {
		loadingDialog.show();

		// The device model goes to the server as "equipment", and cardtype goes as the string
		// "ctype", for example "2".
		String model = Build.MODEL;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("id", coupanDets.getId()));
		nameValuePairs.add(new BasicNameValuePair("name", name));
		nameValuePairs.add(new BasicNameValuePair("tel", tel));
		nameValuePairs.add(new BasicNameValuePair("ctype", cardtype + ""));
		nameValuePairs.add(new BasicNameValuePair("idnumber", idnumber));
		nameValuePairs.add(new BasicNameValuePair("equipment", model));
		HttpApi httpApi = new HttpApi(this, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.shop.example/app/v1/user/mycoupon/favour", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// The whole response body is taken as the order id.
						String orderid = data;
						if (!TextUtils.isEmpty(orderid)) {
							Intent intent = new Intent(BuyDiscountActivity.this,
									OnlinePayActivity.class);
							intent.putExtra("orderid", orderid);
							// ordertype 3 and the coupon title go to the payment screen along with
							// the order id.
							intent.putExtra("ordertype", 3);
							intent.putExtra("title", coupanDets.getTitle());
							startActivity(intent);
						}
						// The screen closes even when the order id is empty, in which case no
						// payment screen opens.
						finish();
					}

					@Override
					public void onFinish() {
						// Dismissing here hides the loading dialog shown by submitOrder, whatever
						// the result.
						loadingDialog.dismiss();
						super.onFinish();
					}

					@Override
					public void onFailure() {
						// On failure the screen just closes, and no message is shown here.
						finish();
						super.onFailure();
					}

				});
	}
}
