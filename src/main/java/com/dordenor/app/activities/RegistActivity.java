/*
 * Runs a two-step phone registration. The user enters a phone number and asks for an SMS code,
 * which starts a 60-second countdown on the code button. The next step sends the phone and code
 * for validation, and only a successful validation reveals the password frame. Registering sends
 * the phone, the hashed password, the code and a strength rating; a response that carries a user
 * saves it as the current login, returns RESULT_OK and closes the screen. All server calls go
 * through WrappedRequest builders, each tagged with the class name plus the call's name.
 */
package com.dordenor.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.ConfigInfo;
import com.dordenor.app.utils.AppDataUtil;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.app.utils.UmengUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.CountDownTimerUtil;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.lib.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity {

	/**
	 * Key that identifies the captcha countdown in CountDownTimerUtil.
	 */
	private static final String TIME_KEY = "sms_captcha_send";
	@InjectView(R.id.modifyFrameLayout)
	FrameLayout mModifyFrameLayout;
	@InjectView(R.id.regist_phone_edit)
	EditText mRegistPhoneEdit;
	@InjectView(R.id.btn_getcode)
	Button captchaButton;// 获取验证码
	@InjectView(R.id.edtv_code)
	EditText mEdtvCode;
	@InjectView(R.id.edit_password)
	EditText mEditPassword;
	@InjectView(R.id.edit_password_again)
	EditText mEditPasswordAgain;
	@InjectView(R.id.tv_rule)
	TextView mTvRule;
	@InjectView(R.id.cb_rule)
	CheckBox mCbRule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist, true, true);
		ButterKnife.inject(this);

	}

	// 请求获取手机验证码
	private void smsCaptchaSend(String cellPhone) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("CellPhone", cellPhone);
		param.put("Module", "200");

		// Both the response and the error are ignored here; the countdown started by captchaButton
		// runs whether or not the send succeeds.
		new WrappedRequest.Builder<Object>(this,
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

	private void smsCaptchaValidate(String cellPhone, String captcha) {

		// captchaValidate
		Map<String, String> param = new HashMap<String, String>();
		param.put("CellPhone", cellPhone);
		param.put("Module", "200");
		param.put("Captcha", captcha);

		new WrappedRequest.Builder<Object>(this,
				new TypeReference<BaseModel<Object>>() {
				}, HttpConfig.SMS_CAPTCHA_VALIDATE).setRequestInfo(param)
				.setListener(new WrappedRequest.Listener<Object>() {

					@Override
					public void onResponse(BaseModel<Object> response) {

						// Any success response reveals the password frame and switches the title
						// to the password step; a failure leaves the frame hidden and shows the
						// error message.
						mModifyFrameLayout.setVisibility(View.VISIBLE);
						setTitle(getString(R.string.page_title_regist_password));

					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(RegistActivity.this, error.getMessage());
					}
				}).execute(getClass().getSimpleName() + "_smsCaptchaValidate");

	}

	// 用户注册
	private void register(String phone, String password, String captcha) {
		UmengUtils.event(RegistActivity.this,
				"user_register_submit_password");
		progressDialog.show();

		Map<String, String> param = new HashMap<String, String>();
		param.put("LoginName", phone);
		param.put("CellPhone", phone);
		// Only the MD5 digest of the password is sent, while the strength rating is computed from
		// the plain text.
		param.put("Password", MD5Util.md5(password));
		param.put("Captcha", captcha);// 验证码
		param.put("PasswordStrength",
				StringUtil.checkPasswordStrength(password));

		new WrappedRequest.Builder<LoginUser>(this,
				new TypeReference<BaseModel<LoginUser>>() {
				}, HttpConfig.MINE_REGISTER).setRequestInfo(param)
				.setListener(new WrappedRequest.Listener<LoginUser>() {

					@Override
					public void onResponse(BaseModel<LoginUser> response) {

						// A success without data leaves the user on this screen with the dialog
						// closed and no message.
						if (response.getData() != null) {
							// 保存当前登陆用户
							DataUtil.setUser(response.getData());
							RegistActivity.this.setResult(Activity.RESULT_OK);
							// After storing the user, this broadcasts update_view and posts push
							// data before finishing.
							sendBroadcast(new Intent("update_view"));
							JpushUtils.postData(RegistActivity.this);
							finish();
							progressDialog.dismiss();
						} else {
							progressDialog.dismiss();
						}
					}
				}).setErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(RegistActivity.this, error.getMessage());
						progressDialog.dismiss();
					}
				}).execute(getClass().getSimpleName() + "_register");

	}

	/**
	 * 获取验证码
	 */
	@OnClick(R.id.btn_getcode)
	public void captchaButton() {
		// The phone is checked for emptiness first and then for format; only a valid number
		// records the event, sends the SMS request and starts the countdown.
		String phone = mRegistPhoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(RegistActivity.this,
					getString(R.string.regist_toast_phone));
			return;
		} else if (!ValidateUtil.isValidPhone(phone)) {
			// 不是电话号码
			ToastUtil.show(RegistActivity.this,
					getString(R.string.regist_toast_is_phone_number));
			return;
		} else {

			// 获取验证码
			UmengUtils.event(this, "user_register_obtain_sms_code");
			smsCaptchaSend(phone);

			// 定时器计时
			CountDownTimerUtil.getInstance().addCountDownTimer(TIME_KEY, 60,
					new CountDownTimerUtil.OnCountDownTimeTickListener() {

						@Override
						public void onTick(long leftSeconds) {
							captchaButton.setEnabled(false);
							captchaButton
									.setText(getString(R.string.reset_get_captcha)
											+ leftSeconds);
						}

						@Override
						public void onCountDownFinish() {
							captchaButton.setEnabled(true);
							captchaButton
									.setText(getString(R.string.regist_btn_getcode));
						}
					});
		}

	}

	/**
	 * 下一步
	 */
	@OnClick(R.id.resetNextBtn)
	public void resetNextClikc() {
		// The checks run in the order phone, code, then the agreement checkbox, and the first
		// failure shows its toast; the phone's format is not checked again here.
		String captcha = mEdtvCode.getText().toString();
		String phone = mRegistPhoneEdit.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, getString(R.string.regist_toast_phone));
			return;
		} else if (TextUtils.isEmpty(captcha)) {
			ToastUtil.show(this, getString(R.string.regist_toast_captcha));
			return;
		} else if (!mCbRule.isChecked()) {
			ToastUtil.show(this, getString(R.string.oc_license_not_accept));
			return;
		} else {
			smsCaptchaValidate(phone, captcha);
		}
	}

	/**
	 * 注册
	 */
	@OnClick(R.id.register_button)
	public void registerButton() {
		// Both entries are trimmed before they are compared, so surrounding spaces are dropped
		// from the password that gets hashed.
		String pwd = mEditPassword.getText().toString().trim();
		String pwds = mEditPasswordAgain.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtil.show(RegistActivity.this,
					getString(R.string.regist_pwd));
			return;
		} else if (TextUtils.isEmpty(pwds)) {
			ToastUtil.show(RegistActivity.this,
					getString(R.string.regist_pwd_again));
			return;
		} else if (!pwd.equals(pwds)) {
			ToastUtil.show(RegistActivity.this,
					getString(R.string.regist_pwd_same));
			return;
		} else {
			// 用户注册
			String phone = mRegistPhoneEdit.getText().toString();
			String code = mEdtvCode.getText().toString();
			register(phone, pwds, code);

		}
	}

	/**
	 * 展示用户协议
	 */
	@OnClick(R.id.tv_rule)
	public void mTvRuleClick() {
		ConfigInfo config = AppDataUtil.getConfig();
		// Without config or web page info the tap does nothing; otherwise the agreement URL opens
		// in NewsDetailActivity with a fixed title and sharing turned off.
		if (config != null && config.getWebPageInfo() != null) {
			Intent intent = new Intent(RegistActivity.this,
					NewsDetailActivity.class);
			intent.putExtra("PARAM_NEWS_TITLE",
					"星源网络服务协议");
			intent.putExtra("PARAM_NO_SHARE", true);
			intent.putExtra("PARAM_NEWS_URL", config.getWebPageInfo()
					.getRegisterAgreement());
			startActivity(intent);
		}
	}
}
