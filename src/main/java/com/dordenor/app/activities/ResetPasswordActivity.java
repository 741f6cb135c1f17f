/*
 * Runs a two-step password reset by phone. The user requests an SMS captcha and submits it for
 * validation. A successful validation shows mModifyFrameLayout, and submitting the passwords there
 * sends the reset. Each step is a WrappedRequest built from a string map and tagged with the class
 * name plus the step name. The get-code button's enabled state and label follow a countdown of 60
 * held in the CountDownTimerUtil singleton under TIMER_KEY.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.CountDownTimerUtil;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 忘记密码中心
 */
public class ResetPasswordActivity extends BaseActivity {
	@InjectView (R.id.modifyFrameLayout) FrameLayout mModifyFrameLayout;//修改密码视图Layout
	@InjectView (R.id.reset_phone_edit)  EditText mResetPhoneEdit;//手机号码
	
	@InjectView (R.id.btn_getcode)  Button captchaButton;//获取验证码
	/**
	 * Key under which this screen's countdown is registered in the CountDownTimerUtil singleton.
	 */
	private static final String TIMER_KEY = "sms_captcha_send_reset";
	
	@InjectView (R.id.edtv_code) EditText mEdtvCode;
	@InjectView (R.id.edit_password) EditText mEditPassword;
	@InjectView (R.id.edit_password_again) EditText mEditPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password, true, true);
        // Injection comes after setContentView so the required view lookups can find their ids.
        ButterKnife.inject(this);
    }
    
    /**
     * 短信验证码
     *
     * @param mobilePhone
     */
    private void smsCaptchaSend(String mobilePhone){
		Map<String, String> params = new HashMap<String, String>();
		params.put("CellPhone", mobilePhone);
		// Module is sent with the same value in smsCaptchaValidate.
		params.put("Module", "201");
		WrappedRequest.Builder<BaseModel<Object>> builder =
                new WrappedRequest.Builder<BaseModel<Object>>(ResetPasswordActivity.this,
                		new TypeReference<BaseModel<Object>>(){},
                		HttpConfig.SMS_CAPTCHA_SEND);
        builder.setRequestInfo(params)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                    	// Neither branch changes any state, and the error listener is empty, so
                    	// the countdown started in captchaButton runs whatever the outcome.
                    	if(response.getCode()!=0 || response.getData()!=null){
                    		return;
                    	}
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                })
                .execute(getClass().getSimpleName() + "_smsCaptchaSend");	
	}
    
    /**
     * 验证验证码
     *
     * @param mobilePhone
     * @param code
     */
    private void smsCaptchaValidate(String mobilePhone,String code){
		Map<String, String> params = new HashMap<String, String>();
		params.put("CellPhone", mobilePhone);
		params.put("Module", "201");
		params.put("Captcha", code);
		WrappedRequest.Builder<BaseModel<Object>> builder =
                new WrappedRequest.Builder<BaseModel<Object>>(ResetPasswordActivity.this,
                		new TypeReference<BaseModel<Object>>(){},
                		HttpConfig.SMS_CAPTCHA_VALIDATE);
        builder.setRequestInfo(params)
                .setListener(new WrappedRequest.Listener<Object>() {
                    @Override
                    public void onResponse(BaseModel<Object> response) {
                    	// A nonzero code means validation failed, and the server message is
                    	// toasted. With code 0, the password form appears only if data is
                    	// non-null; otherwise nothing visible happens.
                    	if(response.getCode()!=0){
                    		ToastUtil.show(ResetPasswordActivity.this, response.getMessage());
                    		return;
                    	}else if (response.getData()!=null) {
                    		// Reveals the password layout and retitles the page for the second
                    		// step.
                    		mModifyFrameLayout.setVisibility(View.VISIBLE);
                    		setTitle(getString(R.string.page_title_regist_password));
						}
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                })
                .execute(getClass().getSimpleName() + "_smsCaptchaValidate");	
	}

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_getcode)
    public void captchaButton(){
    	final String phoneNum = mResetPhoneEdit.getText().toString();
		if(TextUtils.isEmpty(phoneNum)){
			ToastUtil.show(this, "请输入您的手机号码!");
			return;
		}
		// The request goes out before the countdown starts and regardless of its result, so the
		// button stays locked for the full countdown even if sending fails.
		smsCaptchaSend(phoneNum);
		CountDownTimerUtil.
		getInstance().
		addCountDownTimer(TIMER_KEY, 60L, new CountDownTimerUtil.OnCountDownTimeTickListener() {					
			@Override
			public void onTick(long leftTime) {					
				// Disabling on every tick keeps the button locked. For example, with leftTime 42
				// the label reads the reset_get_captcha text followed by 42.
				captchaButton.setEnabled(false);
				captchaButton.setText(getString(R.string.reset_get_captcha) + leftTime);
			}
			@Override
			public void onCountDownFinish() {
				// Once the countdown ends, the button is re-enabled with its original label so a
				// new captcha can be requested.
				captchaButton.setEnabled(true);
				captchaButton.setText(getString(R.string.regist_btn_getcode));
			}
		});
		
	}    
    
	/**
	 * 第一步操作结束
	 */
	@OnClick(R.id.resetNextBtn)
	public void resetNextClikc(){
		final String code       = mEdtvCode.getText().toString();         //验证码
		final String phoneNum   = mResetPhoneEdit.getText().toString();   //手机号码
		// The phone is checked before the code, so an empty phone is reported first.
		if(TextUtils.isEmpty(phoneNum)){
			ToastUtil.show(this, "请输入您的手机号码!");
			return;
		}else if (TextUtils.isEmpty(code)) {
			ToastUtil.show(this, "请输入短信验证码!");
			return;
		}
		smsCaptchaValidate(phoneNum, code);
	}
    
    /**
     * 忘记密码
     *
     * @param cellPhone   手机号码
     * @param newPassword 新密码
     * @param captcha 验证码
     */
    private void resetPassword(String cellPhone,String newPassword,String captcha){
    	// This dialog is dismissed in both the response and the error listener, so every outcome
    	// closes it.
    	progressDialog.show();
    	Map<String, String> params = new HashMap<String, String>();
    	// Strength is computed from the plain password, because only its MD5 digest is sent and
    	// strength could not be judged from that.
    	params.put("PasswordStrength", StringUtil.checkPasswordStrength(newPassword));
    	params.put("CellPhone", cellPhone);
    	params.put("NewPassword", MD5Util.md5(newPassword));
    	params.put("Captcha", captcha);
    	WrappedRequest.Builder<BaseModel<LoginUser>> builder =
                new WrappedRequest.Builder<BaseModel<LoginUser>>(ResetPasswordActivity.this,
                		new TypeReference<BaseModel<LoginUser>>(){},
                		HttpConfig.ACCOUNT_RESET_PASSWORD);
        builder.setRequestInfo(params)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                    	ToastUtil.show(ResetPasswordActivity.this, response.getMessage());
                    	progressDialog.dismiss();
                    	// On failure the activity stays open with the server message shown. On
                    	// code 0 it finishes and closes the reset screen.
                    	if(response.getCode()!=0){
                    		return;
                    	}
                    	finish();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	ToastUtil.show(ResetPasswordActivity.this, error.getMessage());
                        progressDialog.dismiss();
                    }
                })
                .execute(getClass().getSimpleName() + "_resetPassword");
    }
    
	@OnClick(R.id.reset_button)
	void resetClick(View v) {
		final String code       = mEdtvCode.getText().toString();         //验证码
		final String phoneNum   = mResetPhoneEdit.getText().toString();   //手机号码
		// Passwords are trimmed before checking, so surrounding spaces neither count as input nor
		// cause a mismatch.
		final String pwd        = mEditPassword.getText().toString().trim();//密码
		final String passAgain  = mEditPasswordAgain.getText().toString().trim();//确认密码
		if(TextUtils.isEmpty(pwd)){
			ToastUtil.show(this, "请输入密码");
			return;
		}else if (TextUtils.isEmpty(passAgain)) {
			ToastUtil.show(this, "请输入确认密码");
			return;
		}else if (!pwd.equals(passAgain)) {
			ToastUtil.show(this, "两次输入的密码不一致");
			return;
		}
		
		// Phone and code are read again from the first-step fields, so the captcha entered earlier
		// travels with the new password. passAgain equals pwd at this point.
		resetPassword(phoneNum,passAgain,code);//忘记密码操作
	}
    
}
