/*
 * Lets the user set (type 1) or recover (type 2) a safety password. The user first requests a
 * verification code by SMS or email, then posts that code together with the hashed new password.
 * initData reads the stored tel, username and email from the "user_info" preferences to choose
 * findType. findType then decides both which code request onClick sends and which update endpoint
 * it posts to. A Handler/Runnable pair runs a once-per-second countdown on the get-code button,
 * and any failed request sets time to -1 so the next tick ends it.
 */
package com.dordenor.app.activity.mysotao.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity4;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 设置、找回安全密码 */
public class ResetSafePsdActivity extends BaseActivity4 {
	private EditText accountEdtv, codeEdtv, safepsdEdtv;
	private Button getCodeBtn;
	private TextView btnTv;
	/** 页面类型：1设置，2找回 */
	private int type = 1;
	/** 找回的类型：0未知，1手机，2 邮箱 */
	private int findType = 0;
	/**
	 * Filled from the "username" preference and used as the phone number whenever phonenum (from
	 * "tel") is empty.
	 */
	private String phonenum;
	private String phonenum2;
	private String email;
	/**
	 * Seconds left on the get-code countdown. Each code request resets it to 60, and any request
	 * failure sets it to -1 to end the countdown early.
	 */
	private int time = 60;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_reset_safepsd);
	}

	@Override
	protected void findAllViewById() {
		accountEdtv = (EditText) findViewById(R.id.edtv_account);
		codeEdtv = (EditText) findViewById(R.id.edtv_code);
		safepsdEdtv = (EditText) findViewById(R.id.edtv_newsafepsd);
		getCodeBtn = (Button) findViewById(R.id.btn_getcode);
		btnTv = (TextView) findViewById(R.id.tv_btn);
	}

	@Override
	protected void initData() {
		// A type other than 1 or 2 leaves findType at 0, and processLogic treats 0 as having no
		// bound account.
		type = getIntent().getIntExtra("type", 1);
		if (type == 1) {
			// 设置
			pageRg.setVisibility(View.GONE);
			titleTv.setText("设置安全密码");
			btnTv.setText("立即设置");
			titleTv.setVisibility(View.VISIBLE);
			// Setting a password always uses the phone route, so the radio group stays hidden.
			findType = 1;
			phonenum = (String) SpfHelper.getParam(context, "user_info", "tel", "");
			phonenum2 = (String) SpfHelper.getParam(context, "user_info", "username", "");
			if (TextUtils.isEmpty(phonenum))
				accountEdtv.setText(phonenum2);
			else
				accountEdtv.setText(phonenum);
		} else if (type == 2) {
			btnTv.setText("立即找回");
			phonenum = (String) SpfHelper.getParam(context, "user_info", "tel", "");
			phonenum2 = (String) SpfHelper.getParam(context, "user_info", "username", "");
			email = (String) SpfHelper.getParam(context, "user_info", "email", "");
			// With an empty email only phone recovery is possible. With an email but neither tel
			// nor username, only email recovery is possible. Otherwise both routes are offered.
			if (TextUtils.isEmpty(email)) {
				findType = 1;// 只能用手机找回
				pageRg.setVisibility(View.GONE);
				titleTv.setText("手机找回");
				titleTv.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(phonenum))
					accountEdtv.setText(phonenum2);
				else
					accountEdtv.setText(phonenum);
			} else {
				// A username on its own counts as a phone number here, so email-only mode needs
				// both tel and username to be empty.
				if (TextUtils.isEmpty(phonenum) && TextUtils.isEmpty(phonenum2)) {
					findType = 2;// 只能用邮箱找回
					pageRg.setVisibility(View.GONE);
					titleTv.setText("邮箱找回");
					titleTv.setVisibility(View.VISIBLE);
					accountEdtv.setText(email);
				} else {
					// The phone route stays selected until the user checks the right-hand radio
					// button.
					findType = 1;// 两种方式找回
					pageRg.setVisibility(View.VISIBLE);
					titleTv.setVisibility(View.GONE);
					middleRb.setVisibility(View.GONE);
					leftRb.setText("手机找回");
					rightRb.setText("邮箱找回");
					if (TextUtils.isEmpty(phonenum))
						accountEdtv.setText(phonenum2);
					else
						accountEdtv.setText(phonenum);
				}
			}
		}
	}

	@Override
	protected void setListener() {
		getCodeBtn.setOnClickListener(this);
		btnTv.setOnClickListener(this);
		pageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each route switch also refills the account field, so the code request goes to
				// the address that matches findType.
				switch (checkedId) {
				case R.id.rb_left:
					findType = 1;
					if (TextUtils.isEmpty(phonenum))
						accountEdtv.setText(phonenum2);
					else
						accountEdtv.setText(phonenum);
					break;
				case R.id.rb_right:
					findType = 2;
					accountEdtv.setText(email);
					break;
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		// Relies on initData having already set findType.
		if (findType == 0) {
			Toast.makeText(context, "未绑定任何手机或邮箱", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.btn_getcode:
			// The countdown starts on every tap, before the request returns. A failure callback
			// cuts it short by setting time to -1.
			time = 60;// 获取验证码
			// A zero delay makes the first tick run at once, so the button changes from 60 to 59
			// straight away.
			handler.postDelayed(runnable, 0);
			// Sends what is currently in the field, so any edit the user made to the prefilled
			// account is used.
			String account = accountEdtv.getText().toString().trim();
			if (findType == 1) {
				getSMSVerification(account);
			} else if (findType == 2) {
				getEmailVerification(account);
			}
			break;
		case R.id.tv_btn:
			String code = codeEdtv.getText().toString().trim();
			String safepsd = safepsdEdtv.getText().toString().trim();
			// Checks run in order: an empty field first, then length. For example "12345" passes
			// the empty check but is rejected as shorter than 6.
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(safepsd)) {
				Toast.makeText(context, "输入不能为空", Toast.LENGTH_SHORT).show();
			} else if (safepsd.length() < 6) {
				Toast.makeText(context, "安全密码不小于6位", Toast.LENGTH_SHORT).show();
			} else {
				if (findType == 1) {
					// Only the result of MD5.threeTimesMD5 is sent, never the typed password.
					// findType alone picks the phone or email update endpoint.
					resetSafePsd(code, MD5.threeTimesMD5(safepsd),
							"https://api.mobile.shop.example/app/v1/user/safepassword/update");
				} else if (findType == 2) {
					resetSafePsd(code, MD5.threeTimesMD5(safepsd),
							"https://api.mobile.shop.example/app/v1/user/safepassword/emailupdate");
				}
			}
			break;
		}
	}

	// 邮箱找回：发送邮件验证码
	private void getEmailVerification(String email) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.mobile.shop.example/app/v1/user/safepassword/sendesafepsdmailcode",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Toast.makeText(ResetSafePsdActivity.this.context, "发送成功，请到邮箱中查看", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure() {
						// At the next tick time drops below zero, which re-enables the get-code
						// button.
						ResetSafePsdActivity.this.time = -1;
						super.onFailure();
					}
				});
	}

	// 手机找回获取验证码
	private void getSMSVerification(String mobileNo) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("tel", mobileNo));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.mobile.shop.example/app/v1/user/safepassword/safepsdverification",
				nameValuePairs, new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Toast.makeText(ResetSafePsdActivity.this.context, "短信发送成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure() {
						ResetSafePsdActivity.this.time = -1;
						super.onFailure();
					}
				});
	}

	// 修改安全密码
	private void resetSafePsd(String code, String safepsd, String url) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("verification", code));
		nameValuePairs.add(new BasicNameValuePair("newsafepsd", safepsd));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest(url, nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				Toast.makeText(ResetSafePsdActivity.this.context, "设置成功", Toast.LENGTH_SHORT).show();
				// Records in "user_info" that a safety password now exists, then closes the page.
				SpfHelper.setParam(ResetSafePsdActivity.this.context, "user_info", "havesafepsd", true);
				ResetSafePsdActivity.this.finish();
			}

			@Override
			public void onFailure() {
				ResetSafePsdActivity.this.time = -1;
				super.onFailure();
			}
		});
	}

	/**
	 * Each what-0 message disables the button and decrements time. While time is still at least 0
	 * it shows the remaining count. Once time goes below 0 it stops the runnable and restores the
	 * button.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCodeBtn.setEnabled(false);
				time--;
				// Starting from 60, the ticks show 59 down to 0. The next tick makes time -1 and
				// resets the button. After a failure, time goes from -1 to -2 and the button
				// resets on that same tick.
				if (time >= 0) {
					getCodeBtn.setText("重新获取" + StringUtil.toTwoNum(time));
				} else {
					// Without this call, the runnable would keep reposting itself and sending
					// ticks every second.
					handler.removeCallbacks(runnable);
					getCodeBtn.setEnabled(true);
					getCodeBtn.setText("获取验证码");
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Sends one tick, then reschedules itself 1000 ms later. Only removeCallbacks ends the loop.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			handler.sendEmptyMessage(0);
			handler.postDelayed(this, 1000);
		};
	};

	@Override
	protected void onDestroy() {
		// Drops both the pending runnable and any queued ticks, so the handler does not touch
		// views after the activity is destroyed.
		handler.removeCallbacks(runnable);
		handler.removeMessages(0);
		super.onDestroy();
	}
}
