/*
 * Changes either the login password or the safety password, chosen by the "type" intent extra,
 * which also sets the title. On the button click the three fields are trimmed and checked in
 * order: all filled, new password at least 6 characters, then both new entries equal. Only then is
 * a request sent. The old and new passwords go through MD5.threeTimesMD5, and only those results
 * are posted, to one of two endpoints. Each request shows the loading dialog and dismisses it in
 * its onFinish callback.
 */
package com.dordenor.app.activity.mysotao.account;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdatePsdActivity extends BaseActivity2 {

	private EditText oldpsdEdtv;
	private EditText newpsdEdtv;
	private EditText renewpsdEdtv;
	private TextView btnTv;
	private int type = 1; // 1修改登录密码，2修改安全密码

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_update_psd);
	}

	@Override
	protected void findAllViewById() {
		oldpsdEdtv = (EditText) findViewById(R.id.edtv_oldpsd);
		newpsdEdtv = (EditText) findViewById(R.id.edtv_newpsd);
		renewpsdEdtv = (EditText) findViewById(R.id.edtv_renewpsd);
		btnTv = (TextView) findViewById(R.id.tv_btn);
	}

	@Override
	protected void initData() {
		// A missing extra falls back to 1, the login-password mode.
		type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			titleTv.setText("修改登录密码");
		} else {
			titleTv.setText("修改安全密码");
		}
	}

	@Override
	protected void setListener() {
		btnTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_btn:
			// Trimming means surrounding spaces don't count, so " 12345 " is taken as 5 characters
			// and rejected.
			String oldpsd = oldpsdEdtv.getText().toString().trim();
			String newpsd = newpsdEdtv.getText().toString().trim();
			String renewpsd = renewpsdEdtv.getText().toString().trim();
			if (!TextUtils.isEmpty(oldpsd) && !TextUtils.isEmpty(newpsd)
					&& !TextUtils.isEmpty(renewpsd)) {
				// Only the new password's length is checked. For example, "abc12" (5) fails, while
				// "abc123" (6) passes.
				if (newpsd.length() < 6) {
					Toast.makeText(context, "密码不能小于6位", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				// The length check runs before the match check, so two equal 5-character entries
				// get the length message.
				if (!newpsd.equals(renewpsd)) {
					Toast.makeText(context, "新密码输入不一致", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// Any type other than 1 or 2 passes validation but sends nothing.
				if (type == 1) {
					loadingDialog.show();
					updatePsd(MD5.threeTimesMD5(oldpsd),
							MD5.threeTimesMD5(newpsd));
				} else if (type == 2) {
					loadingDialog.show();
					updateSafePsd(MD5.threeTimesMD5(oldpsd),
							MD5.threeTimesMD5(newpsd));
				}

			} else {
				Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	private void updatePsd(String oldpsd, String newpsd) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("oldpassword", oldpsd));
		nameValuePairs.add(new BasicNameValuePair("newpassword", newpsd));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/user/updatepsd", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						// Result code 200 tells the calling screen that the login password
						// changed. The safety-password path sets no result.
						setResult(200);
						finish();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}

	private void updateSafePsd(String oldpsd, String newpsd) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Same hashed pair as updatePsd, but under the safety-password field names and sent to a
		// different endpoint.
		nameValuePairs.add(new BasicNameValuePair("oldsafepsd", oldpsd));
		nameValuePairs.add(new BasicNameValuePair("newsafepsd", newpsd));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/user/updatesafepsd", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT)
								.show();
						finish();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}

}
