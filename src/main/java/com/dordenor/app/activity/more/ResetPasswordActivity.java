/*
 * Password recovery screen: the user enters a mobile number, asks for an SMS verification code,
 * then submits that code with a new password. Clicks arrive through the base activity's
 * onClick(int). The code button starts a countdown driven by runnable and handler, which share the
 * time field and keep the button disabled until time goes negative. The reset request sends the
 * hashed password and, on success, opens LoginActivity with the number. The lifecycle hooks report
 * page analytics, and onDestroy stops the countdown.
 */
package com.dordenor.app.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 密码修改
 */
public class ResetPasswordActivity extends BaseActivity2 {
    
    /**
     * Views found in findAllViewById; userEdtv supplies the mobile number for both the code
     * request and the reset username.
     */
    private EditText userEdtv, passwordEdtv, codeEdtv;
    private Button getCodeBtn, resetPsdBtn;
    
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_resetpsd);
        // toastStr is a base-activity field, set here to the waiting text for this screen.
        toastStr = "正在找回…";
    }
    
    @Override
    protected void findAllViewById() {
        userEdtv = (EditText) findViewById(R.id.edtv_user);
        passwordEdtv = (EditText) findViewById(R.id.edtv_password);
        codeEdtv = (EditText) findViewById(R.id.edtv_code);
        getCodeBtn = (Button) findViewById(R.id.btn_getcode);
        resetPsdBtn = (Button) findViewById(R.id.btn_resetpsd);
    }
    
    @Override
    protected void initData() {
        titleTv.setText("找回密码");
    }
    
    @Override
    protected void setListener() {
        getCodeBtn.setOnClickListener(this);
        resetPsdBtn.setOnClickListener(this);
    }
    
    @Override
    protected void processLogic() {
        
    }
    
    @Override
    protected void onClick(int id) {
        switch (id) {
        // 获取验证碼
            case R.id.btn_getcode:
                String mobileNo = userEdtv.getText().toString().trim();
                // The countdown and the request start only for a number that StringUtil.isMobileNO
                // accepts; otherwise a toast asks for an 11-digit number and nothing is sent.
                if (StringUtil.isMobileNO(mobileNo)) {
                    // Setting time to 60 makes the first tick show 59, because the handler
                    // decrements before it displays.
                    time = 60;
                    handler.postDelayed(runnable, 0);
                    getVerification(mobileNo);
                } else {
                    Toast.makeText(context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                }
                
                break;
            // 重置密码
            case R.id.btn_resetpsd:
                String username = userEdtv.getText().toString().trim();
                String password = passwordEdtv.getText().toString().trim();
                String code = codeEdtv.getText().toString().trim();
                // Checks stop at the first failure: the number, then a trimmed password of at
                // least 6 characters, then a non-empty code.
                if (!StringUtil.isMobileNO(username)) {
                    Toast.makeText(context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                    Toast.makeText(context, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    // The password is passed through MD5.threeTimesMD5 before it is sent. The
                    // dialog shown here is dismissed in the request's onFinish.
                    resetPassword(username, MD5.threeTimesMD5(password), code);
                }
                break;
        
        }
        
    }
    
    /**
     * Seconds left on the code button. onClick, the handler and the verification failure callback
     * all read or write it.
     */
    private int time = 60;
    private Runnable runnable = new Runnable() {
        
        public void run() {
            // Each run sends one tick and reschedules itself one second later, so message 0
            // arrives every second until the runnable is removed.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Trace from 60: the ticks show 59, 58 down to 0. The 61st tick makes time -1,
                // which ends the countdown and restores the button.
                case 0:// 倒计时
                    getCodeBtn.setEnabled(false);
                    getCodeBtn.setTextColor(getResources().getColor(
                                    R.color.COLOR_EDTV_HINT));
                    time--;
                    if (time >= 0) {
                        getCodeBtn.setText("重新获取"
                                        + StringUtil.toTwoNum(time));
                    } else {
                        // run() has already reposted itself before this message is handled, so
                        // removing the callbacks cancels that pending post and ends the loop.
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
    
    // 获取验证码
    private void getVerification(String tel) {
        // 短信验证
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("tel", tel));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/user/password/verification", params, new HttpCallBack() {
            
            @Override
            public void onSuccess(String data) {
                Toast.makeText(context, "短信发送成功！", Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onFailure() {
                // Setting time to -1 sends the next tick to -2 and into the restore branch, so the
                // button works again within a second after a failed request.
                time = -1;
                super.onFailure();
            }
        });
    }
    
    /**
     * @param username
     *            用户名
     * @param password
     *            密码
     */
    private void resetPassword(final String username, String password, String verification) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("verification", verification));
        HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
        httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/user/password/update", params, new HttpCallBack() {
            
            @Override
            public void onSuccess(String data) {
                Toast.makeText(context, " 找回成功，请用新密码登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoginActivity.class);
                // Hands the number to LoginActivity under the key username. finish() then takes
                // this screen off the back stack.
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
    
    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the start and end calls match.
        MobclickAgent.onPageEnd("密码修改页面");
        MobclickAgent.onPause(context);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("密码修改页面");
        MobclickAgent.onResume(context);
    }
    
    @Override
    protected void onDestroy() {
        // Removes both the repeating runnable and any queued tick, so the handler cannot touch the
        // button after the activity is destroyed.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onDestroy();
    }
}
