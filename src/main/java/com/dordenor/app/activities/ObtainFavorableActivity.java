/*
 * Collects a phone number, a name and, when required, an SMS code to register for a coupon, then
 * forwards the coupon info to `OrderCouponActivity`. `onCreate` pre-fills the form for a logged-in
 * user with a validated phone and hides the captcha row. A text watcher then shows or hides that
 * row as the phone changes. The visibility of `mBtnGetCode` then serves as the "captcha required"
 * flag: `postData` demands a code and `couponsRegistration` sends module 202 only when it is
 * visible. A successful registration stores `registrationID` and opens a dialog whose `listener`
 * either continues to the order screen or closes this one.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.dialog.DialogHelper;
import com.dordenor.app.dialog.DialogSelectedListener;
import com.dordenor.app.model.CouponBasicInfo;
import com.dordenor.app.model.ObtainFavorableRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.CountDownTimerUtil;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class ObtainFavorableActivity extends BaseActivity {

	/**
	 * 我要优惠
	 */
	@InjectView(R.id.smsCodeFrameLayout)
	LinearLayout mLinearLayout;
	/**
	 * Besides its click role, this button's visibility is what `postData` and
	 * `couponsRegistration` check to decide whether a captcha applies.
	 */
	@InjectView(R.id.btn_getcode)
	Button mBtnGetCode;
	@InjectView(R.id.obtain_view_divider)
	View mBotainViewDivider;
	@InjectView(R.id.call_phone_edit)
	EditText mCallPhoneEdit;
	@InjectView(R.id.edtv_name)
	EditText mEdtvName;
	@InjectView(R.id.edtv_code)
	EditText mEdtvCode;
	@InjectView(R.id.of_license)
	CheckBox mLicenseCb;

	/**
	 * Key under which the 60-second resend countdown is registered with `CountDownTimerUtil`.
	 */
	private static final String TIME_KEY = "sms_captcha_send";
	/**
	 * The same key is used to read the coupon info in `onCreate` and to pass the enriched copy to
	 * `OrderCouponActivity`.
	 */
	public static final String PARAM_COUPON_BASIC_INFO = "PARAM_COUPON_BASIC_INFO";

	// 判断是否为登陆用户
	private LoginUser loginUser;
	/**
	 * Read from the launching intent. It supplies the estate and activity ids for registration and
	 * gets the customer name, phone and registration id added in `onConfirm`.
	 */
	private CouponBasicInfo info;
	/**
	 * Stays 0 unless a registration response carries non-null data.
	 */
	private int registrationID;

	@OnClick(R.id.of_license_link)
	void onLicenseClick(View view) {
		// Ticking the checkbox here means opening the rules counts as accepting them for the
		// license check in `postData`.
		mLicenseCb.setChecked(true);
		Intent intent = new Intent(this, NewsDetailActivity.class);
		intent.putExtra("PARAM_NEWS_TITLE", getString(R.string.page_title_favour_rule));
		intent.putExtra("PARAM_NO_SHARE", true);
		intent.putExtra("PARAM_NEWS_URL", HttpConfig.DORDENOR_FAVOUR_RULE_URL);
		startActivity(intent);
		
	}

	/**
	 * Handed to the verify dialog after a successful registration response.
	 */
	private DialogSelectedListener listener = new DialogSelectedListener() {

		@Override
		public void onConfirm() {
			super.onConfirm();
			// The fields are read again at confirm time rather than taken from the request that
			// was sent.
			String callName = mCallPhoneEdit.getText().toString();
			String customerName = mEdtvName.getText().toString();
			info.setCustomerName(customerName);
			info.setCallName(callName);
			info.setRegistrationID(registrationID);
			Intent intent = new Intent(ObtainFavorableActivity.this, OrderCouponActivity.class);
			intent.putExtra(PARAM_COUPON_BASIC_INFO, info);
			startActivity(intent);
			// Finishing removes this form from the back stack once the order screen is open.
			finish();
		}

		@Override
		public void onCancel() {
			super.onCancel();
			// Cancelling the dialog closes the form as well, not just the dialog.
			ObtainFavorableActivity.this.finish();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_obtain_favorable, true, true);
		ButterKnife.inject(this);

		// `loginUser` stays null for a guest. The text watcher and `couponsRegistration` branch on
		// that.
		loginUser = DataUtil.getUser();
		if (loginUser != null) {
			// A validated phone makes the SMS step unnecessary, so the whole captcha row is hidden
			// and the known phone and name are filled in.
			if (loginUser.isValidatedCellphone()) {
				mLinearLayout.setVisibility(View.GONE);
				mBtnGetCode.setVisibility(View.GONE);
				mBotainViewDivider.setVisibility(View.GONE);
				mCallPhoneEdit.setText(loginUser.getCellphone());
				mEdtvName.setText(loginUser.getRealName());
			}
		}

		info = (CouponBasicInfo) getIntent().getSerializableExtra(PARAM_COUPON_BASIC_INFO);

		// `setText` in the block above runs before this watcher is added, so pre-filling does not
		// trigger it.
		mCallPhoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String phone = mCallPhoneEdit.getText().toString();
				// For a guest nothing changes below 11 characters. For a logged-in user the row is
				// shown whenever the text differs from the validated number, at any length.
				if (phone.length() >= 11 || loginUser != null) {
					if (loginUser != null) {
						// Example: a validated user edits the number and then types the original
						// back; the row is shown during the edit and hidden again on the exact
						// match.
						if (loginUser.isValidatedCellphone() && phone.equals(loginUser.getCellphone())) {
							mLinearLayout.setVisibility(View.GONE);
							mBtnGetCode.setVisibility(View.GONE);
							mBotainViewDivider.setVisibility(View.GONE);
						} else {
							mLinearLayout.setVisibility(View.VISIBLE);
							mBtnGetCode.setVisibility(View.VISIBLE);
							mBotainViewDivider.setVisibility(View.VISIBLE);
						}
					} else {
						// Once shown for a guest, the row is not hidden again when the number is
						// shortened.
						mLinearLayout.setVisibility(View.VISIBLE);
						mBtnGetCode.setVisibility(View.VISIBLE);
						mBotainViewDivider.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// 发送验证码请求数据
	private void smsCaptchaSend(String cellPhone) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("CellPhone", cellPhone);
		// "202" matches the module number `couponsRegistration` sends when a captcha is required.
		param.put("Module", "202");

		// Both listeners are empty, so the outcome of the send shows nothing. The caller starts
		// the countdown regardless.
		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<Object>>() {
				}, HttpConfig.SMS_CAPTCHA_SEND).setRequestInfo(param)

		.setListener(new WrappedRequest.Listener<Object>() {
			@Override
			public void onResponse(BaseModel<Object> response) {
			}
		}).setErrorListener(new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}).execute(getClass().getSimpleName() + "_smsCaptchaSend");
	}

	private void couponsRegistration(String cellPhone, String customerName) {
		// The progress dialog is dismissed in both the success and the error listener.
		progressDialog.show();
		ObtainFavorableRequest queryRequest = new ObtainFavorableRequest();
		queryRequest.setEstateID(info.getEstateID());
		queryRequest.setCustomerName(customerName);
		queryRequest.setCellphone(cellPhone);
		queryRequest.setActivityID(info.getActivityID());
		queryRequest.setUseDKBService(false);

		String code = mEdtvCode.getText().toString();

		// The captcha is only sent when one was typed.
		if (!TextUtils.isEmpty(code)) {
			queryRequest.setCaptcha(mEdtvCode.getText().toString());
		}
		// Module 202 marks the request as captcha-checked, matching the module used to send the
		// SMS.
		if (mBtnGetCode.getVisibility() == View.VISIBLE) {
			queryRequest.setModule(202);
		}
		// A guest registers with user id 0.
		if (loginUser == null) {
			queryRequest.setUserID(0);
		} else {
			queryRequest.setUserID(loginUser.getUserID());
		}

		new WrappedRequest.Builder<>(this,
				new TypeReference<BaseModel<Object>>() {
				}, HttpConfig.ORDERS_COUPONS_REGISTRATION).setRequestInfo(queryRequest)
				.setListener(new WrappedRequest.Listener<Object>() {
					@Override
					public void onResponse(BaseModel<Object> response) {
						progressDialog.dismiss();
						if (response.getData() != null) {
							// The data is cast to `Integer`. The id is kept so `onConfirm` can
							// attach it to the coupon info.
							registrationID = (Integer) response.getData();
						}
						String message = response.getMessage();
						// The server message is shown with offline and online pay buttons, which
						// map to `listener.onConfirm` and `onCancel`.
						DialogHelper.showVerifyDialog(ObtainFavorableActivity.this, message,
								getString(R.string.dialog_offline_pay), getString(R.string.dialog_online_pay),
								listener);

					}
				}).setErrorListener(new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(ObtainFavorableActivity.this, error.getMessage());
						progressDialog.dismiss();
					}
				}).execute(getClass().getSimpleName() + "_coupons_registration");
	}

	@OnClick(R.id.btn_getcode)
	public void captchaButton() {
		String phone = mCallPhoneEdit.getText().toString();
		// The empty check comes first so an empty field gets its own message instead of the
		// invalid-format one.
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, getString(R.string.regist_toast_phone));
		} else if (!ValidateUtil.isValidPhone(phone)) {
			ToastUtil.show(this, getString(R.string.regist_toast_is_phone_number));
		} else {
			// 验证码请求
			smsCaptchaSend(phone);

			// Each tick disables the button and appends the remaining seconds to its label. After
			// 60 seconds the original label returns and the button is enabled again.
			CountDownTimerUtil.getInstance().addCountDownTimer(TIME_KEY, 60, new CountDownTimerUtil.OnCountDownTimeTickListener() {
				@Override
				public void onTick(long leftSeconds) {
					mBtnGetCode.setEnabled(false);
					mBtnGetCode.setText(getString(R.string.reset_get_captcha) + leftSeconds);
				}

				@Override
				public void onCountDownFinish() {
					mBtnGetCode.setEnabled(true);
					mBtnGetCode.setText(getString(R.string.regist_btn_getcode));
				}
			});
		}
	}

	@OnClick(R.id.obtain_favorable_sub_button)
	public void favorableSubButton(View v) {
		postData();
	}

	private void postData() {

		// The checks run in order: license, phone, name, then captcha. Only the first failing
		// check shows a toast. The phone is checked only for emptiness here, not for format.
		if (!mLicenseCb.isChecked()) {
			ToastUtil.show(this, getString(R.string.oc_license_not_accept));
		} else {
			String callName = mCallPhoneEdit.getText().toString();
			String customerName = mEdtvName.getText().toString();
			String captcha = mEdtvCode.getText().toString();
			if (TextUtils.isEmpty(callName)) {
				ToastUtil.show(this, "请输入您的电话号码");
			} else if (TextUtils.isEmpty(customerName)) {
				ToastUtil.show(this, "请输入您的真实姓名");
			} else {

				// A code is only demanded while the captcha row is visible, i.e. for guests and
				// for logged-in users whose number differs from the validated one.
				if (mBtnGetCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captcha)) {
					ToastUtil.show(this, "请输入您收到的验证码");
				} else {
					couponsRegistration(callName, customerName);
				}
			}
		}
	}
}
