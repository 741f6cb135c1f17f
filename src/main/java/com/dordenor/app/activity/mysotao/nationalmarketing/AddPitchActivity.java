/*
 * Collects a recommended person's name and mobile number, plus an intended room type and area, and
 * posts them as a recommendation for the id passed in by intent. Room type and area come from two
 * string-array resources through radio dialogs, which store the chosen index in houseTypePos and
 * houseAreaPos and show the label. On submit, onClick checks the fields in order (empty name,
 * empty phone, then mobile format), stops at the first failure with a toast and only then calls
 * submintPitch. That method shows loadingDialog, sends the request, dismisses the dialog in
 * onFinish and closes the screen on success.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.utils.StringUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogRadioListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddPitchActivity extends BaseActivity3 {

	private TextView myPitchTv;
	private TextView pagetitleTv;
	private ImageButton backIb;
	private ClearEditText marketingNameEv;
	private ClearEditText tuserCallEv;
	private TextView likeRoomTv;
	private TextView likeAreaTv;
	private TextView likeAddressTv;
	private LinearLayout submitLl;
	private LinearLayout likeareaLlyt;
	private LinearLayout likeroomLlyt;
	private String[] housetypes;
	private String[] houseareas;
	private String buildingname;
	/**
	 * Recommendation target id from the intent; in onClick the parameter of the same name hides
	 * it, while submintPitch reads this field.
	 */
	private String id;
	/**
	 * Selected indices start at 0, so a submit without opening either dialog sends the first entry
	 * of each array.
	 */
	private int houseTypePos = 0;
	private int houseAreaPos = 0;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_add_pitch);
		toastStr = "提交中…";
	}

	@Override
	protected void findAllViewById() {
		myPitchTv = (TextView) findViewById(R.id.tv_my_pitch);
		pagetitleTv = (TextView) findViewById(R.id.tv_pagetitle);
		backIb = (ImageButton) findViewById(R.id.ib_back);
		marketingNameEv = (ClearEditText) findViewById(R.id.tv_marketing_name);
		tuserCallEv = (ClearEditText) findViewById(R.id.tv_user_call);
		likeRoomTv = (TextView) findViewById(R.id.tv_like_room);
		likeAreaTv = (TextView) findViewById(R.id.tv_like_area);
		likeAddressTv = (TextView) findViewById(R.id.tv_like_address);
		submitLl = (LinearLayout) findViewById(R.id.tv_submit);
		likeareaLlyt = (LinearLayout) findViewById(R.id.llyt_like_area);
		likeroomLlyt = (LinearLayout) findViewById(R.id.llyt_like_room);
	}

	@Override
	protected void initData() {
		myPitchTv.setVisibility(View.INVISIBLE);
		pagetitleTv.setText("立即推荐");
		Intent intent = getIntent();
		buildingname = intent.getStringExtra("buildingname");
		id = intent.getStringExtra("id");
		housetypes = getResources().getStringArray(R.array.houseType);
		houseareas = getResources().getStringArray(R.array.houseArea);
	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		submitLl.setOnClickListener(this);
		likeroomLlyt.setOnClickListener(this);
		likeareaLlyt.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		likeAddressTv.setText(buildingname);
	}

	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.llyt_like_room:

			// The current index is passed in so the dialog opens with the previous choice checked;
			// pos is then used directly as an index into housetypes.
			DialogHelper.showRadioDialog(context, "选择意向居室", housetypes,
					houseTypePos, new DialogRadioListener() {
						@Override
						public void onChecked(int pos) {
							houseTypePos = pos;
							likeRoomTv.setText(housetypes[pos]);
							super.onChecked(pos);
						}
					});

			break;
		case R.id.llyt_like_area:
			DialogHelper.showRadioDialog(context, "选择意向面积", houseareas,
					houseAreaPos, new DialogRadioListener() {
						@Override
						public void onChecked(int pos) {
							houseAreaPos = pos;
							likeAreaTv.setText(houseareas[pos]);
							super.onChecked(pos);
						}
					});
			break;
		case R.id.tv_submit:

			// Both inputs are trimmed, so input made only of spaces counts as empty and is
			// rejected by the checks below.
			String name = marketingNameEv.getText().toString().trim();
			String phonenum = tuserCallEv.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(context, "被推荐人姓名不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (TextUtils.isEmpty(phonenum)) {
				Toast.makeText(context, "客户手机号码不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!StringUtil.isMobileNO(phonenum)) {
				Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			submintPitch(name, phonenum, houseTypePos, houseAreaPos);
			break;
		}
	}

	/**
	 * area and housetype are sent as array indices, not labels: choosing the third room type sends
	 * housetype "2", and never opening a dialog sends "0".
	 */
	private void submintPitch(String name, String phonenum, int housetype,
			int housearea) {
		loadingDialog.show();
		List<NameValuePair> parames = new ArrayList<NameValuePair>();
		parames.add(new BasicNameValuePair("runame", name));
		parames.add(new BasicNameValuePair("rutel",
				phonenum));
		parames.add(new BasicNameValuePair("area", housearea + ""));
		parames.add(new BasicNameValuePair("housetype", housetype + ""));
		parames.add(new BasicNameValuePair("id", id));
		System.out.println("id" + id + "phonenum" + phonenum + "housearea"
				+ housearea + "housetype" + housetype);

		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		httpApi.sendHttpRequest("http://api.mobile.dordenor.com/app/v1/user/myrecommend/add", parames,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						// 提交成功

						Toast.makeText(context, "推荐成功", Toast.LENGTH_SHORT)
								.show();
						finish();
					}

					// Dismissing here rather than in onSuccess closes the dialog on any path that
					// reaches onFinish, not just on success.
					@Override
					public void onFinish() {
						loadingDialog.dismiss();
						super.onFinish();
					}

				});
	}
}
