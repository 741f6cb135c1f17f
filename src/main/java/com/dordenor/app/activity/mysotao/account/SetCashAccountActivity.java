/*
 * Shows and edits the cash withdrawal account stored under "cashaccount" in the "user_info"
 * preferences. processLogic chooses the starting step. A stored account is shown read-only with a
 * modify button (step 1); otherwise the field is editable with a confirm button (step 2). In step
 * 2 the entry must look like an email or a mobile number before it is posted. On success the value
 * is saved locally and the page closes.
 */
package com.dordenor.app.activity.mysotao.account;

import android.text.TextUtils;
import android.widget.EditText;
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

public class SetCashAccountActivity extends BaseActivity2 {
	private EditText cashaccountEdtv;
	private TextView btnTv;
	private String cashaccount;
	/**
	 * Only 1 and 2 are used. The button text and the field's enabled state always change together
	 * with this value.
	 */
	private int step = 1;//1: 已设置提现账户，显示修改， 2：编辑提现账户，显示确认

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_setcashaccount);
		toastStr = "提交中…";
	}

	@Override
	protected void findAllViewById() {
		cashaccountEdtv = (EditText) findViewById(R.id.edtv_cashaccount);
		btnTv = (TextView) findViewById(R.id.tv_btn);
	}

	@Override
	protected void initData() {
		titleTv.setText("提现账户");
		cashaccount = (String) SpfHelper.getParam(context, "user_info", "cashaccount", "");
	}

	@Override
	protected void setListener() {
		btnTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Depends on initData having already loaded cashaccount from preferences.
		if (!TextUtils.isEmpty(cashaccount)) {
			cashaccountEdtv.setText(cashaccount);
			cashaccountEdtv.setEnabled(false);
			btnTv.setText("修改");
			step = 1;
		} else {
			cashaccountEdtv.setEnabled(true);
			btnTv.setText("确认");
			step = 2;
		}
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.tv_btn:
			// In step 1 a tap only unlocks the field and moves to step 2. Nothing is sent until a
			// second tap.
			if (step == 1) {
				cashaccountEdtv.setEnabled(true);
				btnTv.setText("确认");
				step = 2;
			} else if(step == 2) {
				final String account = cashaccountEdtv.getText().toString().trim();
				if (TextUtils.isEmpty(account)) {
					Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isEmail(account) && !StringUtil.isMobileNO(account)) {
					Toast.makeText(context, "请检查格式", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog shown here is dismissed in the callback's onFinish.
					loadingDialog.show();
					setCashAccount(account);
				}
			}
			break;
		}
	}

	private void setCashAccount(final String account) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cashaccount", account));
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("https://api.mobile.shop.example/app/v1/user/setcashaccount", nameValuePairs,
				new HttpCallBack() {

			@Override
			public void onSuccess(String data) {
				// The local copy is updated only after the server accepts the value, so the next
				// visit shows the new account read-only.
				SpfHelper.setParam(SetCashAccountActivity.this.context, "user_info", "cashaccount", account);
				Toast.makeText(SetCashAccountActivity.this.context, "设置成功", Toast.LENGTH_SHORT).show();
				SetCashAccountActivity.this.finish();
			}

			@Override
			public void onFinish() {
				SetCashAccountActivity.this.loadingDialog.dismiss();
				super.onFinish();
			}
		});
	}
}
