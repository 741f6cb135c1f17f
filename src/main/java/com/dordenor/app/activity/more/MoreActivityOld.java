/*
 * Builds the settings and account screen. Once views are bound, initData restores two toggles from
 * preferences, and setListener wires every row to the shared onClick switch. That switch opens
 * other screens, asks for confirmation before clearing the image cache or placing a call, or posts
 * an update check. Each onResume redraws the header from the current login state, so returning
 * from login or logout refreshes it. Toggle changes are written back under the same preference
 * keys that initData reads, which keeps the switches and the stored values in step.
 */
package com.dordenor.app.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.more.appdownload.AppDownloadActivity;
import com.dordenor.app.activity.more.calculator.CalculatorActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.DownLoadAppHelper;
import com.dordenor.app.utils.ImageDownloadUtil;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.DampView;
import com.dordenor.app.view.RoundImageView;
import com.dordenor.app.views.SwitchButton;
import com.dordenor.imclient.activity.im.STChatListActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MoreActivityOld extends BaseActivity3 {

	private DampView moreDv;
	private ImageView headerbgIv;
	private RoundImageView headerRiv;
	private LinearLayout preloginLlyt;
	private Button loginBtn;
	private Button registBtn;
	private RelativeLayout loginedRlyt;
	private LinearLayout mypointsLlyt;
	private TextView mypointsTv;
	private TextView usernameTv;
	private Button chatBtn;
	private Button callBtn;
	private TextView downloadAboutTv;
	private TextView userFeedBackTv;
	private TextView aboutTv;
	private TextView calculatorTv;
	private TextView updateTv;
	private SwitchButton pushSb;
	private SwitchButton wifiimgSb;
	private TextView clearCacheTv;
	private ImageHelper imageHelper;
	private TextView scanTv;
	/**
	 * Dialed only after the user confirms the dialog in the call branch; the same value appears in
	 * the dialog text and in the tel: URI.
	 */
	private String callNumber = "400-000-0000";// 拨打号码
	/**
	 * Created in initData; no other method here reads it.
	 */
	private DownLoadAppHelper downLoadAppHelper;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_more_old);
	}

	@Override
	protected void findAllViewById() {
		moreDv = (DampView) findViewById(R.id.dv_more);
		headerbgIv = (ImageView) findViewById(R.id.iv_headerbg);
		headerRiv = (RoundImageView) findViewById(R.id.riv_header);
		preloginLlyt = (LinearLayout) findViewById(R.id.llyt_prelogin);
		loginBtn = (Button) findViewById(R.id.btn_login);
		registBtn = (Button) findViewById(R.id.btn_regist);
		loginedRlyt = (RelativeLayout) findViewById(R.id.rlyt_logined);
		mypointsLlyt = (LinearLayout) findViewById(R.id.llyt_mypoints);
		mypointsTv = (TextView) findViewById(R.id.tv_mypoints);
		usernameTv = (TextView) findViewById(R.id.tv_username);
		chatBtn = (Button) findViewById(R.id.btn_chat);
		callBtn = (Button) findViewById(R.id.btn_call);
		downloadAboutTv = (TextView) findViewById(R.id.tv_downloadabout);
		userFeedBackTv = (TextView) findViewById(R.id.tv_callback);
		aboutTv = (TextView) findViewById(R.id.tv_about);
		calculatorTv = (TextView) findViewById(R.id.tv_calculator);
		updateTv = (TextView) findViewById(R.id.tv_update);
		pushSb = (SwitchButton) findViewById(R.id.sb_push);
		wifiimgSb = (SwitchButton) findViewById(R.id.sb_img);
		clearCacheTv = (TextView) findViewById(R.id.tv_rubbish);
		scanTv = (TextView) findViewById(R.id.tv_scan);

	}

	/**
	 * Relies on findAllViewById having filled moreDv, headerbgIv and both switches, otherwise
	 * these calls throw NullPointerException. When nothing is stored yet, push defaults to on and
	 * the Wi-Fi image option defaults to off.
	 */
	@Override
	protected void initData() {
		moreDv.setImageView(headerbgIv);
		imageHelper = new ImageHelper(context);

		boolean isPush = (Boolean) SpfHelper.getParam(context,
				"ispush", true);
		boolean isWifiimg = (Boolean) SpfHelper.getParam(context,
				"iswifiimg", false);
		pushSb.setSwitch(isPush);
		wifiimgSb.setSwitch(isWifiimg);
		downLoadAppHelper = new DownLoadAppHelper();
	}

	@Override
	protected void setListener() {
		loginBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
		chatBtn.setOnClickListener(this);
		callBtn.setOnClickListener(this);
		downloadAboutTv.setOnClickListener(this);
		userFeedBackTv.setOnClickListener(this);
		aboutTv.setOnClickListener(this);
		calculatorTv.setOnClickListener(this);
		updateTv.setOnClickListener(this);
		clearCacheTv.setOnClickListener(this);
		scanTv.setOnClickListener(this);

		// Each switch persists its new state under the key initData reads, so the next launch
		// shows the last choice.
		pushSb.setOnChangeListener(new SwitchButton.OnChangeListener() {

			@Override
			public void onChange(SwitchButton sb, boolean state) {

				SpfHelper.setParam(context, "ispush", state);
			}
		});

		wifiimgSb.setOnChangeListener(new SwitchButton.OnChangeListener() {

			@Override
			public void onChange(SwitchButton sb, boolean state) {

				SpfHelper.setParam(context, "iswifiimg", state);
			}
		});

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClick(int id) {
		// Each case matches a view registered in setListener; an id without a case falls to
		// default and does nothing.
		switch (id) {
		case R.id.btn_login:
			// Request code 100 is not checked in onActivityResult; onResume refreshes the header
			// instead.
			startActivityForResult(new Intent(context, LoginActivity.class),
					100);
			break;
		case R.id.tv_rubbish:
			// Nothing is cleared unless the user confirms; the toast then reports the size
			// measured at Constants.IMG_CACHE_PATH after clearCache has returned.
			DialogHelper.showVerifyDialog(context, "是否清除所有缓存？", null, null,
					new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							imageHelper.clearCache();
							Toast.makeText(
									context,
									"清除缓存成功,共计"
											+ imageHelper
													.getAutoFileOrFilesSize(Constants.IMG_CACHE_PATH)
											+ "MB", Toast.LENGTH_SHORT).show();
							super.onConfirm();
						}
					});
			break;
		case R.id.tv_scan:
			startActivity(new Intent(context, ScanActivity.class));
			break;
		case R.id.tv_update:
			toCheckUpdate();

			break;
		case R.id.btn_regist:
			startActivity(new Intent(context, RegistActivity.class));
			break;
		case R.id.btn_chat:
			// The chat list opens only when the helper reports a logged-in user.
			if (PublicHelper.isUserLoginedAndToLogin(context)) {
				startActivity(new Intent(context, STChatListActivity.class));
			}
			break;
		case R.id.btn_call:
			DialogHelper.showVerifyDialog(context, "是否拨打" + callNumber + "？", null,
					null, new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							// ACTION_CALL places the call directly rather than opening the dialer,
							// so the confirmation dialog is the only step before the call starts.
							Intent intent = new Intent();
							// 指定intent的动作：拨打电话
							intent.setAction(Intent.ACTION_CALL);
							// 指定拨打的号码
							intent.setData(Uri.parse("tel:" + callNumber));
							startActivity(intent);
							super.onConfirm();
						}
					});
			break;
		case R.id.tv_downloadabout:
			startActivity(new Intent(context, AppDownloadActivity.class));
			break;
		case R.id.tv_calculator:
			startActivity(new Intent(context, CalculatorActivity.class));
			break;
		case R.id.tv_callback:
			startActivity(new Intent(context, UserFeedBackActivity.class));
			break;
		case R.id.tv_about:
			// Passes page code 8 and the page address under the "wangzi" key, the same extras the
			// registration rule link sends with code 4.
			Intent intent = new Intent(context, ShareRuleActivity.class);
			intent.putExtra("code", 8);
			intent.putExtra("wangzi",
					"http://api.mobile.app.example/app/html/abouts.html");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume so the header matches the current login state each time the
		// screen comes back, for example after LoginActivity finishes.
		setLoginedState(PublicHelper.isUserLogined());
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Switches between the two header layouts. When logged in, it shows the stored nickname, and
	 * falls back to the application's username when that stored value is empty.
	 */
	private void setLoginedState(boolean isLogined) {
		if (isLogined) {
			preloginLlyt.setVisibility(View.GONE);
			loginedRlyt.setVisibility(View.VISIBLE);
			String username = (String) SpfHelper.getParam(context,
					"user_info", "nickname", "");
			String headimg = (String) SpfHelper.getParam(context,
					"user_info", "headimg", "");
			if (TextUtils.isEmpty(username)) {
				username = DordenorApplication.getInstance().getUsername();
			}
			usernameTv.setText(username);
			if (!TextUtils.isEmpty(headimg)) {
				// The avatar is fetched off the UI thread and set in onPostExecute. A null bitmap
				// leaves the current image in place, and an empty headimg skips the fetch
				// entirely.
				new AsyncTask<String, Integer, Bitmap>() {
					@Override
					protected Bitmap doInBackground(String... params) {
						Bitmap bitmap = ImageDownloadUtil.getImgByUrl(params[0]);
						return bitmap;
					}

					@Override
					protected void onPostExecute(Bitmap result) {
						if (result != null) {
							headerRiv.setImageBitmap(result);
						}
						super.onPostExecute(result);
					}

				}.execute(headimg);
			}
		} else {
			// The logged-out state clears the name and resets the avatar to the default drawable,
			// so a previous user's details do not remain on screen.
			preloginLlyt.setVisibility(View.VISIBLE);
			loginedRlyt.setVisibility(View.GONE);
			usernameTv.setText("");
			headerRiv.setImageResource(R.drawable.default_header);
		}
	}

	@SuppressLint("NewApi")
	private void toCheckUpdate() {

		// Sends a POST with apptype set to "1" to the version endpoint through HttpApi.
		HttpApi httpApi = new HttpApi(context,
				HttpRequest.HttpMethod.POST);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("apptype", "1"));
		httpApi.sendHttpRequest(
				"http://api.mobile.app.example/app/v1/app/version",
				nameValuePairs, new HttpCallBack() {
					@Override
					public void onSuccess(String data) {

					}

				});

	}
}
