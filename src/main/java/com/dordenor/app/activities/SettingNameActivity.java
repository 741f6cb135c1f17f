/*
 * Lets the logged-in user change their nick name. onCreate fills the edit field with the current
 * name and routes toolbar menu clicks to validation and submission, and onCreateOptionsMenu adds
 * the submit item that triggers them. updateInfo posts the new name together with the current
 * avatar image name. On success it stores the user the server returns, broadcasts "update_view" so
 * other screens refresh, and closes the screen.
 */
package com.dordenor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordenor.app.R;
import com.dordenor.app.base.BaseActivity;
import com.dordenor.app.base.HttpConfig;
import com.dordenor.app.model.UpdateUserInfoRequest;
import com.dordenor.lib.http.WrappedRequest;
import com.dordenor.lib.model.LoginUser;
import com.dordenor.lib.model.base.BaseModel;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.ToastUtil;

public class SettingNameActivity extends BaseActivity {
    /**
     * The offset from Menu.FIRST gives the submit item its own id.
     */
    public static final int MENU_ITEM_ID = Menu.FIRST + 3;

    @InjectView(R.id.et_user_name)
    EditText mEtUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_name, true, true);
        ButterKnife.inject(this);
        LoginUser loginUser = DataUtil.getUser();
        if (loginUser != null) {
            mEtUserName.setText(loginUser.getNickName());
            // The guard skips placing the cursor when the name is null or empty; otherwise the
            // cursor goes to the end of the text.
            if (!TextUtils.isEmpty(loginUser.getNickName())) {
                mEtUserName.setSelection(loginUser.getNickName().length());
            }
        }

        // mToolbar is inherited from BaseActivity. The listener reads the field on every click, so
        // an empty field only shows a toast and sends nothing.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String nickName = mEtUserName.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(SettingNameActivity.this, "请输入昵称");
                } else {
                    updateInfo(nickName);
                }
                return false;
            }
        });
    }

    private void updateInfo(String nickName) {
        progressDialog.show();
        final UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.setNickName(nickName);
        // The stored avatar name is sent alongside the nick name; with no stored user, only the
        // nick name is set.
        LoginUser user = DataUtil.getUser();
        if (user != null) {
            request.setAvatarImageName(user.getAvatarImageName());
        }
        new WrappedRequest.Builder<>(this, new TypeReference<BaseModel<LoginUser>>() {
        }, HttpConfig.ACCOUNT_UPDATE_USER_INFO)
                .setMethod(Request.Method.POST)
                .setRequestInfo(request)
                .setListener(new WrappedRequest.Listener<LoginUser>() {
                    @Override
                    public void onResponse(BaseModel<LoginUser> response) {
                        // Non-null data is the updated user and replaces the stored one; otherwise
                        // the server message is shown and the screen stays open for another try.
                        if (response.getData() != null) {
                            DataUtil.setUser(response.getData());
                            SettingNameActivity.this.sendBroadcast(new Intent("update_view"));
                            ToastUtil.show(SettingNameActivity.this, response.getMessage());
                            progressDialog.dismiss();
                            finish();
                        } else {
                            ToastUtil.show(SettingNameActivity.this, response.getMessage());
                            progressDialog.dismiss();
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress dialog is dismissed on success, failure and error alike, so
                        // it never stays up after a response.
                        ToastUtil.show(SettingNameActivity.this, error.getMessage());
                        progressDialog.dismiss();
                    }
                })
                .execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the submit item in the toolbar instead of the overflow menu,
        // and returning true displays the menu.
        MenuItem menuItem = menu.add(Menu.NONE, MENU_ITEM_ID, Menu.NONE, "提交");
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
