/*
 * Login screen that checks for a user name and password, then sends the name and an MD5 hash of
 * the trimmed password to the login endpoint. On success it stores the returned user, sends
 * refresh broadcasts and finishes with RESULT_OK. The keyboard send action and the login button
 * both lead into login(). Registration is started for a result, and a successful registration also
 * finishes this screen with RESULT_OK, so the caller sees success either way.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.MD5Util;
import com.dordenor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    public static final int REQUEST_CODE_REGISTER = 1;
    /**
     * Extra key read from the launching intent; its int value is echoed under RESULT_TYPE in the
     * broadcasts sent after a successful login.
     */
    public static final String REQUEST_TYPE = "REQUEST_TYPE";
    public static final String RESULT_TYPE = "RESULT_TYPE";

    @InjectView(R.id.login_username)
    EditText mLoginName;

    @InjectView(R.id.login_password)
    EditText mLoginPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, true, true);
        ButterKnife.inject(this);
        // Makes the keyboard's action key a send key, so pressing it on the password field submits
        // the form through the listener below.
        mLoginPassword.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the IME send action or a hardware Enter key; event is null for
                // pure IME actions, hence the null check. The action is reported as handled even
                // when validation fails and only the toast is shown.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    String psd = mLoginPassword.getText().toString().trim();
                    String name = mLoginName.getText().toString().trim();
                    if (!TextUtils.isEmpty(psd) && !TextUtils.isEmpty(name))
                        login(name, MD5Util.md5(psd));
                    else {
                        ToastUtil.show(LoginActivity.this, "请输入用户名或密码!");
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }


    /**
     * Expects the password already hashed; the dialog shown here is dismissed in both the response
     * and the error callback.
     */
    private void login(String cellPhone, String pwd) {
        closeKeyWord();
        progressDialog.show();
        Map<String, String> param = new HashMap<>();
        param.put("LoginName", cellPhone);
        param.put("Password", pwd);
        WrappedRequest.Builder<BaseModel<LoginUser>> builder = new WrappedRequest.Builder<BaseModel<LoginUser>>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.MINE_LOGIN)
                .setRequestInfo(param)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        progressDialog.dismiss();
                        // Success needs both code 0 and a non-null user; any other response only
                        // closes the dialog and leaves the screen open.
                        if (response.getCode() == 0 && response.getData() != null) {
                            JpushUtils.postData(LoginActivity.this);
                            sendBroadcast(new Intent("update_view"));
                            Intent intentMatter = new Intent("ACTION_MATTER_NAME");
                            // Both broadcasts carry the same REQUEST_TYPE value but fall back to
                            // different defaults when the extra is absent: 3 for this one and 0
                            // for the next.
                            intentMatter.putExtra(RESULT_TYPE,
                                    getIntent().getIntExtra(REQUEST_TYPE, 3));
                            sendBroadcast(intentMatter);
                            Intent intent = new Intent("ACTION_REQUEST_TYPE");
                            intent.putExtra(RESULT_TYPE,
                                    getIntent().getIntExtra(REQUEST_TYPE, 0));
                            sendBroadcast(intent);
                            DataUtil.setUser(response.getData());
                            // Set before finish so the caller's onActivityResult receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();

                        }
                    }
                }).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                });
        builder.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the registration screen started by registClick closes
        // login; a cancelled registration leaves it open.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            closeKeyWord();
            finish();
        }
    }


    @OnClick(R.id.loginForgetpsd)
    public void forgetpwdClick() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.regist)
    public void registClick() {
        startActivityForResult(new Intent(this, RegistActivity.class), REQUEST_CODE_REGISTER);
    }

    @OnClick(R.id.login_button)
    public void loginButtonClick(View v) {
        String name = mLoginName.getText().toString().trim();
        String pwd = mLoginPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            login(name, MD5Util.md5(pwd));
        } else {
            ToastUtil.show(LoginActivity.this, "请输入登录名或密码");
        }
    }
}
