/*
 * Shows the account and safety screen and routes its three rows to the password screens. onResume
 * reloads whether a safe password exists from the user_info preferences into havesafepsd, and
 * every click decision reads that cached flag. Setting a password opens ResetSafePsdActivity with
 * type 1 unless one exists. Changing it (UpdatePsdActivity, type 2) or resetting it
 * (ResetSafePsdActivity, type 2) first goes through verifySafePsd, which asks for the current safe
 * password, sends its hash to the server and opens the target screen only when the request
 * succeeds.
 */
package com.dordenor.app.activity.mysotao.mywallet;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.mysotao.account.ResetSafePsdActivity;
import com.dordenor.app.activity.mysotao.account.UpdatePsdActivity;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogInPutListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Title: AccountSafeActivity
 * Description:账户与安全界面
 */
public class AccounSafeActivity extends BaseActivity3 {

    private ImageView backTv;//返回按钮
    private TextView titleTv;//标题
    private TextView topTv;//头部其他按钮
    private LinearLayout setPasswordTv;//设置安全密码
    private LinearLayout revisePasswordTv;//修改密码Rl
    private LinearLayout forgetPasswordTv;//忘记密码Rl
    /**
     * Cached copy of the stored flag, refreshed on every resume, so clicks always see the value
     * read on the last resume.
     */
    private boolean havesafepsd;//有无安全密码

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_account_safe);
    }

    @Override
    protected void findAllViewById() {
        titleTv = (TextView) findViewById(R.id.tv_pagetitle);
        topTv = (TextView) findViewById(R.id.tv_my_pitch);
        backTv = (ImageView) findViewById(R.id.ib_back);
        setPasswordTv = (LinearLayout) findViewById(R.id.ll_set_safe_password);
        revisePasswordTv = (LinearLayout) findViewById(R.id.ll_revise_password);
        forgetPasswordTv = (LinearLayout) findViewById(R.id.ll_forget_password);
    }

    @Override
    protected void initData() {
        titleTv.setText("账户与安全");
        // INVISIBLE hides the unused header button but keeps its space in the layout.
        topTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        backTv.setOnClickListener(this);
        setPasswordTv.setOnClickListener(this);
        revisePasswordTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onClick(int id) {
        switch (id) {
            case R.id.ll_set_safe_password://设置安全密码
                if (havesafepsd) {//有安全密码
                    Toast.makeText(context, "已设置安全密码", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ResetSafePsdActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_revise_password://修改安全密码
                Intent intent = new Intent(context, UpdatePsdActivity.class);
                intent.putExtra("type", 2);
                // The target screen is not opened here; verifySafePsd starts it only after the
                // server accepts the current password.
                verifySafePsd(intent);
                break;
            case R.id.ll_forget_password://重置安全密码
                Intent forgetintent = new Intent(context, ResetSafePsdActivity.class);
                forgetintent.putExtra("type", 2);
                verifySafePsd(forgetintent);
                break;
            case R.id.ib_back://返回按钮
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-read on every resume so that a password saved to preferences by another screen is
        // seen on return; the cast unboxes the Object the helper returns, with false passed as the
        // default when the key is absent.
        havesafepsd = (boolean) SpfHelper.getParam(context, "user_info", "havesafepsd", false);
        super.onResume();
    }


    /**
     * 验证安全密码
     */
    private void verifySafePsd(final Intent intent) {
        if (havesafepsd) {//有安全密码
            // 输入对话框
            DialogHelper.showInputDialog(context,
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, "请输入安全密码", false, new DialogInPutListener() {
                        @Override
                        public void onConfirm(String input) {
                            // Shown before the request goes out and dismissed in onFinish below.
                            loadingDialog.show();
                            // The raw input is never sent; only the threeTimesMD5 digest goes out
                            // as the safepassword field, so both sides have to use the same
                            // hashing for a match.
                            String psd = MD5.threeTimesMD5(input);
                            List<NameValuePair> nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("safepassword", psd));
                            HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
                            httpApi.sendHttpRequest("https://api.mobile.example/app/v1/user/safepassword/verifysafepsd", nameValuePairs, new HttpCallBack() {
                                @Override
                                public void onSuccess(String data) {
                                    // Whatever reply the callback reports as a success opens the
                                    // target screen; the response body is not examined here.
                                    if (intent != null)
                                        startActivity(intent);
                                }

                                @Override
                                public void onFinish() {
                                    loadingDialog.dismiss();
                                    super.onFinish();
                                }
                            });
                            super.onConfirm(input);
                        }
                    });
        } else {
            // Without a safe password, both change and reset are blocked, and the user is sent to
            // the set screen with type 1, the same path the set row takes.
            Toast.makeText(context, "请先设置安全密码", Toast.LENGTH_SHORT).show();
            Intent setsafeintent = new Intent(context, ResetSafePsdActivity.class);
            setsafeintent.putExtra("type", 1);
            startActivity(setsafeintent);
        }
    }

}
