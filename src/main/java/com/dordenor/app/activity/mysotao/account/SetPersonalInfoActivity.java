/*
 * Shows the signed-in user's profile (nickname, real name, sex, phone, ID number, address), lets
 * the user edit it through input dialogs and posts all of it to the user-update endpoint. The
 * fields are first read from the "user_info" preferences into working copies in initData, then
 * written to the views in processLogic. The dialogs and the sex switch overwrite those copies and
 * set ischanged. updateInfo sends the copies, and on success writes them back to preferences
 * before closing. Umeng page tracking brackets the time the screen is visible.
 */
package com.dordenor.app.activity.mysotao.account;

import android.graphics.BitmapFactory;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogInPutListener;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.views.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetPersonalInfoActivity extends BaseActivity3 {

	private TextView backIb;
	private TextView okTv;

	private RelativeLayout usernameRlyt;
	private TextView usernameTv;
	private RelativeLayout nameRlyt;
	private TextView nameTv;
	private SwitchButton sexSbtn;
	private RelativeLayout phonenumRlyt;
	private TextView phonenumTv;
	private RelativeLayout idRlyt;
	private TextView idTv;
	private LinearLayout addressLlyt;
	private TextView addressTv;

	/**
	 * Working copies of the profile. They are edited in place by the dialogs and switch, and are
	 * the values both sent and saved by updateInfo.
	 */
	private String username;
	private String name;
	private int sex;
	private String phonenum;
	private String idnumber;
	private String address;

	/**
	 * Set by any real edit and never reset. It decides whether the OK button submits and whether
	 * the back button asks before leaving.
	 */
	private boolean ischanged = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_set_personalinfo);
		toastStr = "正在提交…";
	}

	@Override
	protected void findAllViewById() {
		backIb = (TextView) findViewById(R.id.ib_back);
		okTv = (TextView) findViewById(R.id.tv_ok);
		usernameRlyt = (RelativeLayout) findViewById(R.id.rlyt_username);
		usernameTv = (TextView) findViewById(R.id.tv_username);
		nameRlyt = (RelativeLayout) findViewById(R.id.rlyt_name);
		nameTv = (TextView) findViewById(R.id.tv_name);
		phonenumRlyt = (RelativeLayout) findViewById(R.id.rlyt_phonenum);
		phonenumTv = (TextView) findViewById(R.id.tv_phonename);
		idRlyt = (RelativeLayout) findViewById(R.id.rlyt_id);
		idTv = (TextView) findViewById(R.id.tv_id);
		addressLlyt = (LinearLayout) findViewById(R.id.rlyt_address);
		addressTv = (TextView) findViewById(R.id.tv_address);

		sexSbtn = (SwitchButton) findViewById(R.id.sbtn_sex);

	}

	@Override
	protected void initData() {
		sexSbtn.setSwitchBottom(BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_bottom_sex));
		username = (String) SpfHelper.getParam(context, "user_info",
				"nickname", "");
		name = (String) SpfHelper.getParam(context, "user_info", "realname", "");
		// With nothing stored, sex defaults to 1, which processLogic shows as the switch turned
		// on.
		sex = (Integer) SpfHelper.getParam(context, "user_info", "sex", 1);
		phonenum = (String) SpfHelper.getParam(context, "user_info", "tel", "");
		idnumber = (String) SpfHelper
				.getParam(context, "user_info", "idnumber", "");
		address = (String) SpfHelper
				.getParam(context, "user_info", "address", "");
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		okTv.setOnClickListener(this);

		usernameRlyt.setOnClickListener(this);
		nameRlyt.setOnClickListener(this);
		idRlyt.setOnClickListener(this);
		addressLlyt.setOnClickListener(this);

		sexSbtn.setOnChangeListener(new SwitchButton.OnChangeListener() {

			@Override
			public void onChange(SwitchButton sb, boolean state) {
				ischanged = true;
				// On maps to 1 and off to 2. Any toggle marks the form changed, even toggling back
				// to the starting value.
				if (state) {
					sex = 1;
				} else {
					sex = 2;
				}
			}
		});

	}

	/**
	 * Relies on initData having filled the fields first. It only copies them into the views and
	 * does not read preferences itself.
	 */
	@Override
	protected void processLogic() {
		usernameTv.setText(username);
		nameTv.setText(name);
		// Only 1 turns the switch on. For example, a stored 2, or any other value, shows it as
		// off.
		if (sex == 1) {
			sexSbtn.setSwitch(true);
		} else {
			sexSbtn.setSwitch(false);
		}
		phonenumTv.setText(phonenum);
		idTv.setText(idnumber);
		addressTv.setText(address);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			// With unsaved edits, confirming submits and the screen closes only from the request's
			// success callback. Cancelling closes at once and drops the edits.
			if (ischanged) {
				DialogHelper.showVerifyDialog(context, "是否提交修改数据？", null, null,
						new DialogSelectedListener() {

							@Override
							public void onConfirm() {
								loadingDialog.show();
								updateInfo();
								super.onConfirm();
							}

							@Override
							public void onCancel() {
								finish();
								super.onCancel();
							}
						});
			} else {
				finish();
			}

			break;
		case R.id.tv_ok:
			// Without edits no request is made and only a hint is shown.
			if (ischanged) {
				loadingDialog.show();
				updateInfo();
			} else {
				Toast.makeText(context, "你尚未修改", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.rlyt_username:
			DialogHelper.showInputDialog(context, InputType.TYPE_CLASS_TEXT, "请输入新的昵称", false,
					username, new DialogInPutListener() {

						@Override
						public void onConfirm(String input) {
							// Confirming the same text as before does not mark the form changed.
							// For example, reopening the nickname dialog and accepting "abc"
							// unchanged leaves ischanged as it was.
							if (!input.equals(username)) {
								ischanged = true;
								username = input;
								usernameTv.setText(username);
							}
							super.onConfirm(input);
						}
					});
			break;
		case R.id.rlyt_name:
			DialogHelper.showInputDialog(context, InputType.TYPE_CLASS_TEXT, "请输入新的姓名", false, name,
					new DialogInPutListener() {

						@Override
						public void onConfirm(String input) {
							if (!input.equals(name)) {
								ischanged = true;
								name = input;
								nameTv.setText(name);
							}
							super.onConfirm(input);
						}
					});
			break;
		case R.id.rlyt_id:
			DialogHelper.showInputDialogNub(context, InputType.TYPE_CLASS_TEXT, "请输入新的身份证", false,
					new DialogInPutListener() {

						@Override
						public void onConfirm(String input) {
							// Unlike the other dialogs, no current value is passed in here. The
							// comparison still uses the stored idnumber, so re-entering it
							// unchanged is not counted as an edit.
							if (!input.equals(idnumber)) {
								ischanged = true;
								idnumber = input;
								idTv.setText(idnumber);
							}
							super.onConfirm(input);
						}
					});
			break;
		case R.id.rlyt_address:
			DialogHelper.showInputDialog(context, InputType.TYPE_CLASS_TEXT, "请输入新的地址", false, address,
					new DialogInPutListener() {

						@Override
						public void onConfirm(String input) {
							if (!input.equals(address)) {
								ischanged = true;
								address = input;
								addressTv.setText(address);
							}
							super.onConfirm(input);
						}
					});
			break;
		default:
			break;
		}

	}

	private void updateInfo() {
		// Every field is sent, not just the edited ones, so the request always carries the full
		// profile as it currently stands.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("nickname", username));
		nameValuePairs.add(new BasicNameValuePair("realname", name));
		// The int is sent as its decimal text, e.g. 2 becomes "2".
		nameValuePairs.add(new BasicNameValuePair("sex", sex + ""));
		nameValuePairs.add(new BasicNameValuePair("phonenum", phonenum));
		nameValuePairs.add(new BasicNameValuePair("idnumber", idnumber));
		nameValuePairs.add(new BasicNameValuePair("address", address));

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.app.example/app/v1/user/update", nameValuePairs,
				new HttpCallBack() {

					@Override
					public void onSuccess(String data) {
						Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT)
								.show();
						// Saving the submitted values lets the next initData start from them
						// instead of the older stored ones.
						SpfHelper.setParam(context, "user_info", "nickname",
								username);
						SpfHelper.setParam(context, "user_info", "realname",
								name);
						SpfHelper.setParam(context, "user_info", "sex", sex);
						SpfHelper.setParam(context, "user_info", "idnumber",
								idnumber);
						SpfHelper.setParam(context, "user_info", "address",
								address);
						finish();
					}

					@Override
					public void onFinish() {
						// Dismisses the loading dialog that was shown before updateInfo was
						// called.
						loadingDialog.dismiss();
						super.onFinish();
					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume, so Umeng can pair the two calls into
		// one page visit.
		MobclickAgent.onPageEnd("设置个人信息页面");
		MobclickAgent.onPause(context);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置个人信息页面");
		MobclickAgent.onResume(context);
	}

}
