/*
 * Login screen where two text watchers set a flag, and the button's background, only while both
 * the phone number and the password fields hold text. onClick checks the input and posts the
 * username with a triple-MD5 password. On a non-null User reply, the credentials and profile are
 * copied into the application singleton and the user_info preferences, result code 100 is set, the
 * push code is uploaded and MainActivity is told of the login. The intent extra code then picks a
 * follow-up: housemanagent resends a pending find-house request, and housefxs opens the adviser or
 * assistant screen, after which the screen finishes.
 */
package com.dordenor.app.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.activity.buyhouseassistant.BuyHouseAssistantAcitivity;
import com.dordenor.app.activity.buyhouseassistant.ConsultationActivuty;
import com.dordenor.app.activity.findhouse.SubmitFindHouseActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.entity.User;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity3 {
	private ImageView headerIv;
	private EditText userEdtv, passwordEdtv;
	private Button loginBtn;
	private TextView toregistTv, forgetpsdTv, titelTv;
	private ImageView backIv;
	private LinearLayout rl_user;
	/**
	 * Names the screen that opened this one. It is read from the code extra and is null when that
	 * extra is absent, which onSuccess checks before comparing.
	 */
	private String codeString = "";
	private String submitfindmsg = "";	//addHttpData通讯参数
	private String othercontentString = "";	//addHttpData通讯参数
	/**
	 * Only the two watchers write this flag. While it is false, taps on the login button are
	 * ignored.
	 */
	private boolean isClick = false;	//判断登录按钮是否可以点击。

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.b_activity_login);
		toastStr = "正在登录…";
	}

	@Override
	protected void findAllViewById() {
		headerIv = (ImageView) findViewById(R.id.iv_headerbg);
		userEdtv = (EditText) findViewById(R.id.edtv_user);
		passwordEdtv = (EditText) findViewById(R.id.edtv_password);
		loginBtn = (Button) findViewById(R.id.btn_login);
		toregistTv = (TextView) findViewById(R.id.tv_toregist);
		forgetpsdTv = (TextView) findViewById(R.id.tv_forgetpsd);
		backIv = (ImageView) findViewById(R.id.ib_back8);
		rl_user = (LinearLayout) findViewById(R.id.ll_user_info);
		titelTv = (TextView) findViewById(R.id.tv_pagetitle8);
	}

	@Override
	protected void initData() {
		titelTv.setText("登录");
		// Any of these extras may be missing, and getStringExtra then returns null.
		String username = getIntent().getStringExtra("username");
		codeString = getIntent().getStringExtra("code");
		submitfindmsg = getIntent().getStringExtra("submitfindmsg");
		othercontentString = getIntent().getStringExtra("othercontentString");
		if (!TextUtils.isEmpty(username)) {
			userEdtv.setText(username);
		}
		
		// 动画
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.login_anim);
		// Overshoot with tension 1 makes the user panel run slightly past its end position before
		// settling, over one second.
		anim.setInterpolator(new OvershootInterpolator(1f));
		anim.setDuration(1000);
		rl_user.startAnimation(anim);
		
		// 监听账号、密码输入框
		userEdtv.addTextChangedListener(mTextWatcher);
		passwordEdtv.addTextChangedListener(TextWatcher);
	}

	@Override
	protected void setListener() {
		loginBtn.setOnClickListener(this);
		toregistTv.setOnClickListener(this);
		forgetpsdTv.setOnClickListener(this);
		backIv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.btn_login:
			// The trimmed checks below are still needed because each watcher counts the untrimmed
			// length of its own field. For example, a password of three spaces sets isClick true
			// but trims to empty here.
			if (isClick) {
				String username = userEdtv.getText().toString().trim();
				String password = passwordEdtv.getText().toString().trim();
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					Toast.makeText(context, "用户名密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isMobileNO(username)) {
					Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
				} else {
					loadingDialog.show();
					// The hashed form of the password is both sent to the server and stored on
					// success.
					toLogin(username, MD5.threeTimesMD5(password));
				}
			}
			break;
		case R.id.tv_toregist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.tv_forgetpsd:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.ib_back8:
			finish();
			break;
		}
	}

	/** 登录请求 */
	private void toLogin(final String username, final String password) {
		// Form fields for the POST: the username and the already-hashed password.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		System.out.println("username" + username);
		httpApi.sendHttpRequest("http://api.mobile.homefinder.example/app/v1/user/login", nameValuePairs, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				Type userType = new TypeToken<User>() {
				}.getType();
				// 发送广播刷新数据
				Intent mIntent = new Intent("housemanagentmsg");
				mIntent.putExtra("housemanagent", "login");
				sendBroadcast(mIntent);

				// A null result, as Gson gives for an empty reply, takes the no-such-user branch,
				// and the screen stays open for another try.
				User user = new Gson().fromJson(data, userType);
				if (user != null) {
					// The application singleton holds the session in memory and the user_info
					// preferences keep it. Both get the hashed password, not the typed one.
					DordenorApplication.getInstance().setUsername(username);
					DordenorApplication.getInstance().setPassword(password);
					DordenorApplication.getInstance().setUserid(user.getUserid());
					DordenorApplication.getInstance().setIsadviser(user.getIsadviser());
					DordenorApplication.getInstance().setInvitees(user.getInvitees());
					SpfHelper.setParam(context, "user_info", "invitees", user.getInvitees());
					SpfHelper.setParam(context, "user_info", "username", username);
					SpfHelper.setParam(context, "user_info", "password", password);
					SpfHelper.setParam(context, "user_info", "nickname", user.getNickname());
					SpfHelper.setParam(context, "user_info", "headimg", user.getHeadimg());
					SpfHelper.setParam(context, "user_info", "userid", user.getUserid());
					SpfHelper.setParam(context, "user_info", "sex", user.getSex());
					SpfHelper.setParam(context, "user_info", "tel", user.getTel());
					SpfHelper.setParam(context, "user_info", "email", user.getEmail());
					SpfHelper.setParam(context, "user_info", "cashaccount", user.getCashaccount());
					SpfHelper.setParam(context, "user_info", "realname", user.getRealname());
					SpfHelper.setParam(context, "user_info", "cardtype", user.getCardtype());
					SpfHelper.setParam(context, "user_info", "idnumber", user.getIdnumber());
					SpfHelper.setParam(context, "user_info", "address", user.getAddress());
					SpfHelper.setParam(context, "user_info", "havesafepsd", user.isHavesafepsd());
					SpfHelper.setParam(context, "user_info", "integral", user.getIntegral());
					// 登录成功
					setResult(100);
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					// 将当前手机的code上传到服务器上
					String pushcodeString = DordenorApplication.getInstance().getPushcode();
					System.out.println("推送code"+pushcodeString);
					// The push code is uploaded only when one exists. addPushCode ignores the
					// reply.
					if (pushcodeString != null) {
						addPushCode(pushcodeString);
					}
					
					// MainActivity is reached through its static instance field, and initLogin
					// runs only when PublicHelper.isUserLogined reports a login.
					if (PublicHelper.isUserLogined()) {
						MainActivity.instance.initLogin();	// 告诉MainActivity已经登录
					}
					
					// 根据来源继续后续操作
					if (codeString != null) {
						if (codeString.equals("housemanagent")) {
							// Resends the find-house request made before logging in, using the
							// submitfindmsg and othercontentString extras read in initData.
							addHttpData(submitfindmsg, othercontentString);
						}
						if (codeString.equals("housefxs")) {
							// Advisers go to ConsultationActivuty, and all other users go to
							// BuyHouseAssistantAcitivity.
							if (user.getIsadviser()) {
								startActivity(new Intent(context, ConsultationActivuty.class));
							} else {
								startActivity(new Intent(context, BuyHouseAssistantAcitivity.class));
							}
						}
					}
					
					finish();
				} else {
					Toast.makeText(context, "无此用户", Toast.LENGTH_LONG).show();
				}

			}
			@Override
			public void onFinish() {
				// Closes the loading dialog that onClick opened before the request.
				loadingDialog.dismiss();
				super.onFinish();
			}

		});

	}

	/** 将推送code上传到服务器 */
	public void addPushCode(String pushcode) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("pushcode", pushcode));
		nameValuePairs.add(new BasicNameValuePair("device", "android"));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.homefinder.example/app/v1/user/userinfoadd", nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
	//上传刚才提交的数据
	public void addHttpData(String tags, String otherneeds){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("tags", tags));
		nameValuePairs.add(new BasicNameValuePair("otherneeds", otherneeds));
		nameValuePairs.add(new BasicNameValuePair("apptype", "1"));
		HttpApi htApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		htApi.sendHttpRequest("http://api.mobile.homefinder.example/app/v1/findhouse/submit", nameValuePairs, new HttpCallBack() {

			@Override
			public void onFailure() {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				super.onFailure();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String data) {
				Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
				//发送广播刷新数据
				Intent mIntent = new Intent("housemanagentmsg");
				mIntent.putExtra("housemanagent", "submitfind");
				sendBroadcast(mIntent);
				if (SubmitFindHouseActivity.instance != null) {
					SubmitFindHouseActivity.instance.finish();
				}
			}

		});

	}
	
	// 用户名
	@SuppressLint("NewApi")
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;//当前文本
		private int editStartUser;//光标开始位置
		private int editEndUser;//光标结束位置
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStartUser = userEdtv.getSelectionStart();
			editEndUser = userEdtv.getSelectionEnd();
			// The username counts by untrimmed length and the password by trimmed length. For
			// example, username "138" with password " " trims the password to 0, so the pale
			// background is set and isClick becomes false.
			if ((passwordEdtv.getText().toString().trim().length() >= 1) && (temp.length() >= 1)) {
				loginBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_red_bg));
				isClick = true;
			} else {
				loginBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_red_bg_f09090));
				isClick = false;
			}
		}

	};
	
	// 密码
	@SuppressLint("NewApi")
	TextWatcher TextWatcher = new TextWatcher() {
		private CharSequence temp1;//当前文本
		private int editStartP;//光标开始位置
		private int editEndP;//光标结束位置
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp1 = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStartP = passwordEdtv.getSelectionStart();
			editEndP = passwordEdtv.getSelectionEnd();
			// For example, password "a" with username "  " trims the username to 0, so login stays
			// off.
			if ((temp1.length() >= 1) && (userEdtv.getText().toString().trim().length() >= 1) ) {
				loginBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_red_bg));
				isClick = true;
			} else {
				loginBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_red_bg_f09090));
				isClick = false;
			}
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one passed in onResume so that the start and end events
		// pair up.
		MobclickAgent.onPageEnd("登录页面");// 统计页面
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登录页面");// 统计页面
		MobclickAgent.onResume(context);
	}

}
