/*
 * Binds an email address to the account in two steps: it requests a verification code for the
 * typed address, then posts the address together with the code. The incoming email extra picks the
 * starting mode. With an address, it is shown read-only and the bottom button switches to entry
 * mode; without one, entry mode opens directly. A Handler and Runnable pair drives a 60-second
 * countdown on the get-code button, and a successful bind stores the email in the user_info
 * preferences before finishing.
 */
package com.dordenor.app.activity.mysotao.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 *
 * <div>
 * 绑定邮箱
 * </div>
 */
public class BondEmailActivity extends BaseActivity2{

	/**
	 * Seconds left on the code countdown. It is set to 60 on each get-code tap and forced to -1
	 * when the code request fails, which ends the countdown on the next tick.
	 */
	private int time = 60;
	private LinearLayout bodyLlyt,bondemailLlyt;
	private TextView oldemailTv,btnTv;
	private EditText emailEdtv,codeEdtv;
	private Button getCodeBtn;
	/**
	 * True while the read-only bound email is shown; in that state the bottom button switches to
	 * entry mode instead of submitting.
	 */
	private boolean ishaveemail;
	private String email;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bond_email);
	}

	@Override
	protected void findAllViewById() {
		bodyLlyt = (LinearLayout) findViewById(R.id.llyt_body);
		oldemailTv =(TextView) findViewById(R.id.tv_email);
		bondemailLlyt = (LinearLayout) findViewById(R.id.llyt_bondemail);
		emailEdtv = (EditText) findViewById(R.id.edtv_email);
		getCodeBtn = (Button) findViewById(R.id.btn_getcode);
		codeEdtv = (EditText) findViewById(R.id.edtv_code);
		btnTv = (TextView) findViewById(R.id.tv_btn);
		
	}

	@Override
	protected void initData() {
		titleTv.setText("绑定邮箱");
		email = getIntent().getStringExtra("email");
	
	}

	@Override
	protected void setListener() {
		getCodeBtn.setOnClickListener(this);
		btnTv.setOnClickListener(this);
		
	}

	@Override
	protected void processLogic() {
		
		if(TextUtils.isEmpty(email)){
			oldemailTv.setVisibility(View.GONE);
			bondemailLlyt.setVisibility(View.VISIBLE);
			btnTv.setText("下一步");
			ishaveemail = false;
		}else{//已绑定邮箱
			oldemailTv.setVisibility(View.VISIBLE);
			bondemailLlyt.setVisibility(View.GONE);
			oldemailTv.setText(email);
			ishaveemail = true;
		}
		
	}

	@Override
	protected void onClick(int id) {
		// This local email is the typed address and shadows the field, which only holds the intent
		// extra that processLogic uses.
		String email = emailEdtv.getText().toString().trim();
		switch (id) {
		case R.id.btn_getcode:
			if(TextUtils.isEmpty(email)){
				Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!StringUtil.isEmail(email)){
				Toast.makeText(context, "请输入邮箱正确格式", Toast.LENGTH_SHORT).show();
				return;
			}
			time = 60;
			// A zero delay starts ticking at once, and the code request is sent right away rather
			// than after the countdown.
			handler.postDelayed(runnable, 0);
			getVerification(email);
			break;
		case R.id.tv_btn:
			if(ishaveemail){
				oldemailTv.setVisibility(View.GONE);
				bondemailLlyt.setVisibility(View.VISIBLE);
				btnTv.setText("下一步");
				ishaveemail = false;
			}else{
				// Only the email is validated here; the code is posted as typed, even when empty.
				String code = codeEdtv.getText().toString().trim();
				if(TextUtils.isEmpty(email)){
					Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!StringUtil.isEmail(email)){
					Toast.makeText(context, "请输入邮箱正确格式", Toast.LENGTH_SHORT).show();
					return;
				}
				loadingDialog.show();
				bondEmail(email,code);
			}
			
			break;
		default:
			break;
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCodeBtn.setEnabled(false);
				// Trace from time = 60: the first tick shows 59 and the sixtieth shows 0. The
				// sixty-first drops time to -1, removes the runnable and re-enables the button.
				// The removal works because run() has already re-posted itself before this message
				// is handled.
				time--;
				if(time >= 0){
					getCodeBtn.setText("重新获取" + StringUtil.toTwoNum(time));
				}else{
					handler.removeCallbacks(runnable);
					getCodeBtn.setEnabled(true);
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
           // Each run sends tick 0 and re-posts itself one second later; the chain stops only
           // through removeCallbacks in handleMessage or onDestroy.
           handler.sendEmptyMessage(0);
           handler.postDelayed(this, 1000L);
		}
	};
	private void getVerification(String email){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/user/sendemailcode", nameValuePairs, new HttpCallBack(){

			@Override
			public void onSuccess(String data) {
				Toast.makeText(context, "发送成功，请到邮箱中查看", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure() {
				// With time at -1, the next tick decrements it to -2 and takes the else branch,
				// re-enabling the button about a second later.
				time = -1;
				super.onFailure();
			}
			
		});
	}
	private void bondEmail(final String email,String code){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("verification", code));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/user/emailadd", nameValuePairs, new HttpCallBack(){
			@Override
            public void onSuccess(String data) {
				// Saving into user_info lets AccountSafeActivity show the new address in its
				// onResume once this screen finishes.
				SpfHelper.setParam(context, "user_info", "email", email);
				Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
				
				finish();
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
				super.onFinish();
			}
			
		});
	}

	@Override
	protected void onDestroy() {
		// Removing both the runnable and any queued tick stops the countdown from touching the
		// button after the screen is destroyed.
		handler.removeCallbacks(runnable);
		handler.removeMessages(0);
		super.onDestroy();
	}
}
