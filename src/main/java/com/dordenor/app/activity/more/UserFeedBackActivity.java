/*
 * Feedback form: the submit view's click validates the contact field and the message, then
 * toSubmit posts them with the installed version name and an apptype of 1. All validation happens
 * in onClick before any request is made. toSubmit shows the base activity's loading dialog, and
 * both callback outcomes dismiss it; a success also closes the screen.
 */
package com.dordenor.app.activity.more;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @description 用户反馈
 * 
 */
public class UserFeedBackActivity extends BaseActivity2 {

	private EditText contactwayEt, contentEt;
	private TextView submitTv;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_user_feed_back);
		toastStr = "提交中…";
	}

	@Override
	protected void findAllViewById() {
		contactwayEt = (EditText) findViewById(R.id.edtv_contact);
		contentEt = (EditText) findViewById(R.id.edtv_idea);
		submitTv = (TextView) findViewById(R.id.tv_submit);
	}

	@Override
	protected void initData() {
		titleTv.setText("用户反馈");
	}

	@Override
	protected void setListener() {
		submitTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		// 提交
		case R.id.tv_submit:
			String contactway = contactwayEt.getText().toString().trim();
			String content = contentEt.getText().toString().trim();

			// Checks stop at the first failure: empty contact, empty content, content shorter than
			// 4 characters, then a contact that StringUtil accepts as neither a mobile number nor
			// an email.
			if (TextUtils.isEmpty(contactway)) {
				Toast.makeText(context, "请输入联系方式", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(content)) {
				Toast.makeText(context, "请输入意见建议", Toast.LENGTH_SHORT).show();
			} else if (content.length() < 4) {
				Toast.makeText(context, "内容不能小于3个字", Toast.LENGTH_SHORT).show();
			} else if (StringUtil.isMobileNO(contactway)
					|| StringUtil.isEmail(contactway)) {
				toSubmit(contactway, content);
			} else {
				Toast.makeText(context, "请输入正确格式联系方式", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void toSubmit(String contactway, String content) {
		// Stays empty if the package lookup throws, so the request still goes out with an empty
		// version value.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("contactway", contactway));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("version", versionName));
		// The constant 1 is the same apptype value that AppDownloadActivity sends with its list
		// request.
		params.add(new BasicNameValuePair("apptype", "1"));
		loadingDialog.show();
		httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/feedback/add", params, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
				// The dialog is dismissed on both success and failure; on success, finish() also
				// returns to the previous screen.
				loadingDialog.dismiss();
				finish();
			}

			@Override
			public void onFailure() {
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				super.onFailure();
			}

		});
	}

}
