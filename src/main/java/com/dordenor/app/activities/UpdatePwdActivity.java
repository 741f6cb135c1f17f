/*
 * Lets the user change their password. onClick reads the three fields, trims them and checks them
 * in a fixed order, and only calls updatePwd when all pass. updatePwd hashes both passwords with
 * MD5, adds a strength score for the new one and posts them to the account update endpoint. The
 * inherited progressDialog is shown before the request and dismissed on both success and error.
 * Success also closes the screen, while error leaves it open for another try.
 */
package com.dordenor.app.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.UpdatePasswordRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.util.StringUtil;
import com.dordenor.lib.util.ToastUtil;

public class UpdatePwdActivity extends BaseActivity {

	@InjectView(R.id.up_confirm_password)
	EditText mConfirmPassword;

	@InjectView(R.id.up_new_password)
	EditText mNewPassword;

	@InjectView(R.id.up_old_password)
	EditText mOldPassword;

	@InjectView(R.id.button)
	TextView mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upate_pwd, true,true);
		// Must follow setContentView, because the injector looks the views up in the layout
		// inflated there; before this call the fields are null.
		ButterKnife.inject(this);
	}

	private void updatePwd(String oldPwd, final String newPwd) {
		progressDialog.show();
		UpdatePasswordRequest request = new UpdatePasswordRequest();
		request.setNewPassword(MD5Util.md5(newPwd));
		request.setOldPassword(MD5Util.md5(oldPwd));
		// Strength is scored from the plain new password, since the MD5 hash above carries nothing
		// to score.
		request.setPasswordStrength(StringUtil.checkPasswordStrength(newPwd));
		new WrappedRequest.Builder<Object>(this,
				new TypeReference<BaseModel<Object>>() {
				}, HttpConfig.ACCOUNT_UPDATE_PASSWORD)
				.setMethod(Request.Method.POST)
				.setRequestInfo(request)
				.setListener(new WrappedRequest.Listener<Object>() {
					@Override
					public void onResponse(BaseModel<Object> response) {
						// The server's message is shown as it comes, and the dialog is dismissed
						// before finish() so it is not left attached to a closing activity.
						ToastUtil.show(UpdatePwdActivity.this,response.getMessage());
						progressDialog.dismiss();
						finish();
					}
				}).setErrorListener(new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure only the dialog is dismissed, so the typed passwords stay in
						// place for a retry.
						ToastUtil.show(UpdatePwdActivity.this,error.getMessage());
						progressDialog.dismiss();
					}
				})
				.execute();
	}

	@OnClick(R.id.button)
	void onClick(View v){
		// Trimming makes whitespace-only input count as empty, so "  " in a field triggers that
		// field's prompt; passwords are also sent without surrounding spaces.
		String ConfirmPassword = mConfirmPassword.getText().toString().trim();
		String NewPassword = mNewPassword.getText().toString().trim();
		String OldPassword = mOldPassword.getText().toString().trim();
		
		// The first failing check shows its prompt and stops: enter current password, enter new
		// password, enter confirmation, then the two entries differ.
		if(TextUtils.isEmpty(OldPassword)){
			
			ToastUtil.show(this,"请输入当前密码");
			
		}else if(TextUtils.isEmpty(NewPassword)){
			
			ToastUtil.show(this,"请输入新密码");
			
		}else if(TextUtils.isEmpty(ConfirmPassword)){
			
			ToastUtil.show(this,"请输入确认密码");
			
		}else if(!NewPassword.equals(ConfirmPassword)){
			
			// The comparison runs on trimmed text, so "abc " and "abc" count as the same entry.
			ToastUtil.show(this,"两次密码输入不一致");
			
		}else{
			
			updatePwd(OldPassword,NewPassword);
			
		}

	}

}
