/*
 * Registers a user by phone number. The code button validates the number, starts a one-second
 * countdown and requests an SMS code; the register button validates every field before posting the
 * hashed password and the code. The countdown is split between runnable, which posts message 0
 * every 1000 ms, and handler, which decrements time, updates the button text and stops the loop
 * once time drops below zero. On success the user is sent to LoginActivity with the number passed
 * along, and this screen finishes.
 */
package com.dordenor.app.activity.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistActivity extends BaseActivity2 {

	private EditText userEdtv;
	private EditText passwordEdtv;
	private EditText codeEdtv;
	private Button getCodeBtn;
	private Button registBtn;
	private CheckBox ruleCb;
	private TextView ruleTv;

	/**
	 * Seconds left on the code button. It is reset to 60 on each request and forced to -1 when the
	 * request fails.
	 */
	private int time = 60;
	/**
	 * Trace from 60: the first tick shows 59 and the sixtieth shows 00 via StringUtil.toTwoNum.
	 * The sixty-first tick takes time to -1, which removes the re-posted runnable and re-enables
	 * the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCodeBtn.setEnabled(false);
				getCodeBtn.setTextColor(getResources().getColor(
						R.color.COLOR_EDTV_HINT));
				time--;
				if (time >= 0) {
					getCodeBtn.setText("重新获取" + StringUtil.toTwoNum(time));
				} else {
					// run has already re-posted itself before this message is handled, so removing
					// the callback here is what ends the loop.
					handler.removeCallbacks(runnable);
					getCodeBtn.setEnabled(true);
					getCodeBtn.setTextColor(getResources().getColor(
							R.color.COLOR_TEXT));
					getCodeBtn.setText("获取验证码");
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
			// Re-posts itself after sending the message, so ticks continue until the handler
			// removes it.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.b_activity_regist);
		toastStr = "注册中…";
	}

	@Override
	protected void findAllViewById() {
		userEdtv = (EditText) findViewById(R.id.edtv_user);
		passwordEdtv = (EditText) findViewById(R.id.edtv_password);
		codeEdtv = (EditText) findViewById(R.id.edtv_code);
		getCodeBtn = (Button) findViewById(R.id.btn_getcode);
		registBtn = (Button) findViewById(R.id.btn_regist);
		ruleCb = (CheckBox) findViewById(R.id.cb_rule);
		ruleTv = (TextView) findViewById(R.id.tv_rule);

	}

	@Override
	protected void initData() {
		titleTv.setText("注册");

	}

	@Override
	protected void setListener() {
		getCodeBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
		ruleTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.btn_getcode:
			String mobileNo = userEdtv.getText().toString().trim();
			if (StringUtil.isMobileNO(mobileNo)) {
				// Reset before starting, so a request made after a countdown ends starts again
				// from 60; the button is disabled from the first tick.
				time = 60;
				handler.postDelayed(runnable, 0);
				getVerification(mobileNo);
			} else {
				Toast.makeText(context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_regist:
			String username = userEdtv.getText().toString().trim();
			String password = passwordEdtv.getText().toString().trim();
			String code = codeEdtv.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure: phone number, code, a
			// password of at least 6 characters, then the terms checkbox.
			if (!StringUtil.isMobileNO(username)) {
				Toast.makeText(context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password) || password.length() < 6) {
				Toast.makeText(context, "密码不能小于6位", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!ruleCb.isChecked()) {
				Toast.makeText(context, "请选择同意服务条款", Toast.LENGTH_LONG).show();
				return;
			}
			// The dialog shown here is dismissed in the onFinish callback inside toRegist.
			loadingDialog.show();
			// The password is sent only after MD5.threeTimesMD5 has been applied to it.
			toRegist(username, MD5.threeTimesMD5(password), code);
			break;
		case R.id.tv_rule:
			Intent intent = new Intent(context, ShareRuleActivity.class);
			intent.putExtra("code", 4);
			intent.putExtra("wangzi",
					"http://api.mobile.app.example/app/html/regist-rule.html");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobileNo
	 */
	private void getVerification(String mobileNo) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("tel", mobileNo));
		HttpApi httpApi = new HttpApi(context,
				HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/user/verification",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure() {
						// Setting -1 makes the next tick drop time to -2 and reset the button, so
						// the user can ask again without waiting out the countdown.
						time = -1;
						super.onFailure();
					}
				});
	}

	/**注册
	 * @param username
	 * @param password
	 * @param verification
	 */
	private void toRegist(final String username, String password,
			String verification) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		nameValuePairs.add(new BasicNameValuePair("verification",
				verification));
		HttpApi httpApi = new HttpApi(context,
				HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/user/register",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "注册成功，请登录", Toast.LENGTH_LONG)
								.show();
						Intent intent = new Intent(context,
								LoginActivity.class);
						// Passes the registered number on to LoginActivity; finish removes this
						// screen from the back stack.
						intent.putExtra("username", username);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}
				});
	}

	/**
	 * Page tracking with MobclickAgent is paired: onPageEnd and onPause here match onPageStart and
	 * onResume below under the same page name.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册页面");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注册页面");
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and drops queued tick messages, so handleMessage never touches the
		// button after the activity is destroyed.
		handler.removeCallbacks(runnable);
		handler.removeMessages(0);
		super.onDestroy();
	}
}
