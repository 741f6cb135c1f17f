/*
 * Builds the settings screen: it binds the views, fills them from shared preferences and
 * application state, and sends each tap to one `onClick(int)` switch. Most actions first show a
 * confirmation dialog through `DialogHelper` and act only in `onConfirm`. Network calls
 * (`addInvitees`, `toCheckUpdate`, `uerLoginout`) post through `HttpApi` and update the UI in
 * callbacks. Logout and a successful password change both clear the stored `user_info` preferences
 * and the username and password on `DordenorApplication` before leaving the screen. The two
 * switches store their state in preferences, and the push switch also starts or stops JPush.
 */
package com.dordenor.app.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity3;
import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.activity.more.appdownload.AppDownloadActivity;
import com.dordenor.app.activity.more.appdownload.UpdateApp;
import com.dordenor.app.activity.mysotao.account.UpdatePsdActivity;
import com.dordenor.app.activity.mysotao.nationalmarketing.ShareRuleActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.DownLoadAppHelper;
import com.dordenor.app.utils.ImageHelper;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.lib.util.ToastUtil;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogInPutListener;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.app.view.DampView;
import com.dordenor.app.views.SwitchButton;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.dordenor.imclient.service.IMChatService;
import com.dordenor.imclient.service.IMSystemMsgService;
import com.dordenor.imclient.service.ReConnectService;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.packet.Presence;

/***
 * 更多
 ***/
public class MoreActivity extends BaseActivity3 {
	/**
	 * Created in `initData`, so the clear-cache dialog depends on `initData` having run first.
	 */
	private ImageHelper imageHelper;
	private TextView gooduseTv, aboutTv, messageTv, updateTv, scanTv,
			sotaogmTv, tv_pagetitle, updatepsdTv, logoutTv, tv_yq,
			tv_yq_username;
	private SwitchButton pushSb, wifiimgSb;
	private TextView clearCacheTv;
	private ImageButton iv_back;
	private DownLoadAppHelper downLoadAppHelper;
	/**
	 * Used both in the confirmation text and in the `tel:` URI, so the shown and dialled numbers
	 * always match.
	 */
	private String callNumber = "400-000-0000";
	private DampView moreDv;
	/**
	 * `more_gone` is hidden for guests; `lly_yq` and its divider `llty_line_hor_1px` are shown
	 * only to logged-in users.
	 */
	private LinearLayout more_gone, lly_yq, llty_line_hor_1px;
	/**
	 * Set to the latest instance each time the layout loads, so it always points to the most
	 * recently created screen.
	 */
	public static MoreActivity moreActivity;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_more);
		moreActivity = this;
	}

	@Override
	protected void findAllViewById() {
		moreDv = (DampView) findViewById(R.id.dv_more);
		gooduseTv = (TextView) findViewById(R.id.tv_gooduse);
		aboutTv = (TextView) findViewById(R.id.tv_aboutsotao);
		messageTv = (TextView) findViewById(R.id.tv_message);
		updateTv = (TextView) findViewById(R.id.tv_update);
		pushSb = (SwitchButton) findViewById(R.id.sb_push);
		wifiimgSb = (SwitchButton) findViewById(R.id.sb_img);
		clearCacheTv = (TextView) findViewById(R.id.tv_rubbish);
		scanTv = (TextView) findViewById(R.id.tv_scan);
		sotaogmTv = (TextView) findViewById(R.id.tv_sotaogm);
		iv_back = (ImageButton) findViewById(R.id.iv_back);
		tv_pagetitle = (TextView) findViewById(R.id.tv_pagetitle);
		updatepsdTv = (TextView) findViewById(R.id.tv_updatepsd);
		logoutTv = (TextView) findViewById(R.id.tv_logout);
		more_gone = (LinearLayout) findViewById(R.id.more_gone);

		tv_yq_username = (TextView) findViewById(R.id.tv_yq_username);
		lly_yq = (LinearLayout) findViewById(R.id.lly_yq);
		llty_line_hor_1px = (LinearLayout) findViewById(R.id.llty_line_hor_1px);
		tv_yq_username = (TextView)findViewById(R.id.tv_yq_username);
		tv_yq = (TextView)findViewById(R.id.tv_yq);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// Guests never see the account section, which holds the password-change and logout rows.
		if (!PublicHelper.isUserLogined()) {
			more_gone.setVisibility(View.GONE);
		}
		imageHelper = new ImageHelper(context);
		// Push defaults to on and Wi-Fi-only images to off when the user has never touched the
		// switches.
		boolean isPush = (Boolean) SpfHelper.getParam(context, "ispush", true);
		boolean isWifiimg = (Boolean) SpfHelper.getParam(context, "iswifiimg",
				false);
		pushSb.setSwitch(isPush);
		wifiimgSb.setSwitch(isWifiimg);

		downLoadAppHelper = new DownLoadAppHelper();
		tv_pagetitle.setText("设置");
		
		
		/**
		 * 填写邀请码
		 */
		if (PublicHelper.isUserLogined()) {// 已经登录
			lly_yq.setVisibility(View.VISIBLE);
			llty_line_hor_1px.setVisibility(View.VISIBLE);
			// An empty invitee string on the application object means no invitation code is
			// recorded yet, so the row stays tappable.
			if (DordenorApplication.getInstance().getInvitees().equals("")) {//没填写过邀请码
				// `tv_yq` gets its click listener only here; `setListener` does not register it,
				// so users who already have a code cannot open the input dialog.
				tv_yq.setOnClickListener(this);
				tv_yq_username.setVisibility(View.GONE);
				tv_yq.setVisibility(View.VISIBLE);
				tv_yq.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.home_corners_right), null);
				tv_yq_username.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				// `setBackground` needs API 16, which is why this method carries
				// `@SuppressLint("NewApi")`.
				tv_yq.setBackground(getResources().getDrawable(R.drawable.selector_home_btn_bg));
			} else {//填写过邀请码
				tv_yq.setVisibility(View.VISIBLE);
				tv_yq.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				tv_yq_username.setVisibility(View.VISIBLE);
				tv_yq_username.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				// Shows the stored code in plain text, with no arrow, so the row reads as
				// finished.
				tv_yq_username.setText(DordenorApplication.getInstance().getInvitees());
			}
		} else {
			lly_yq.setVisibility(View.GONE);
			llty_line_hor_1px.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		gooduseTv.setOnClickListener(this);
		sotaogmTv.setOnClickListener(this);
		aboutTv.setOnClickListener(this);
		messageTv.setOnClickListener(this);
		updateTv.setOnClickListener(this);
		clearCacheTv.setOnClickListener(this);
		scanTv.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		updatepsdTv.setOnClickListener(this);
		logoutTv.setOnClickListener(this);
		tv_yq_username.setOnClickListener(this);
		pushSb.setOnChangeListener(new SwitchButton.OnChangeListener() {
			@Override
			public void onChange(SwitchButton sb, boolean state) {
				// The preference is saved before JPush is told, so the switch keeps its position
				// on the next visit even if the push call fails.
				SpfHelper.setParam(context, "ispush", state);
				if (state) {
					JPushInterface.resumePush(getApplicationContext());
				} else {
					JPushInterface.stopPush(getApplicationContext());
				}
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
		switch (id) {
		case R.id.tv_updatepsd:
			Intent updatePsdIntent = new Intent(context,
					UpdatePsdActivity.class);
			updatePsdIntent.putExtra("type", 1);
			// The password screen is opened with type 1; `onActivityResult` acts on result code
			// 200, not on this request code.
			startActivityForResult(updatePsdIntent, 200);
			break;
		case R.id.tv_logout:
			DialogHelper.showVerifyDialog(context, "是否退出当前账号？", null, "退出",
					new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							try {
								// Tells receivers of the `housemanagentmsg` action that logout is
								// under way before any local state is cleared.
								Intent mIntent = new Intent("housemanagentmsg");
								mIntent.putExtra("housemanagent", "loginout");
								sendBroadcast(mIntent);
								DordenorApplication.getInstance().setUsername(null);
								DordenorApplication.getInstance().setPassword(null);
								// Clearing `user_info` also removes the invitee code that
								// `addInvitees` stored there.
								SpfHelper.clearData(context, "user_info");
								// Stops the IM services, reopens `MainActivity`, drops the XMPP
								// connection and then posts the logout request.
								uerLoginout();
								/**
								 * 删除和经纪人有关和找房中职位的缓存
								 */
								String jsonpathString = 
										context.getCacheDir() + Constants.APP_CACHE_PATH + "housermanaget.json";
								String myfindhoseconsultant = 
										context.getCacheDir() + Constants.APP_CACHE_PATH + "myfindhoseconsultant.json";
								String submithouse = 
										context.getCacheDir() + Constants.APP_CACHE_PATH + "submitfindhouse.json";
								String submitString = 
										context.getCacheDir() + Constants.APP_CACHE_PATH + "findhouse.json";
								// Removes four JSON cache files under the cache directory so the
								// next account does not see the previous user's cached data.
								JsonUtil.deleteFile(jsonpathString);
								JsonUtil.deleteFile(myfindhoseconsultant);
								JsonUtil.deleteFile(submithouse);
								JsonUtil.deleteFile(submitString);
								finish();
							} catch (Exception e) {
								// If any earlier step throws, the remaining steps, including
								// `finish()`, are skipped, but the dialog still closes through
								// `super.onConfirm()`.
								e.printStackTrace();
							}
							super.onConfirm();
						}
					});
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_rubbish:
			DialogHelper.showVerifyDialog(context, "是否清除所有缓存？", null, null,
					new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							imageHelper.clearCache();
							// The size is read after `clearCache`, so the toast shows how many MB
							// remain under `IMG_CACHE_PATH` once clearing is done.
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
		case R.id.tv_gooduse:// 用着不错分享下
			startActivity(new Intent(context, AppDownloadActivity.class));
			break;
		case R.id.tv_scan:
			startActivity(new Intent(context, ScanActivity.class));
			break;
		case R.id.tv_sotaogm:
			DialogHelper.showVerifyDialog(context, "是否拨打" + callNumber + "？",
					null, null, new DialogSelectedListener() {
						@Override
						public void onConfirm() {
							Intent intent = new Intent();
							// `ACTION_CALL` places the call directly without opening the dialer,
							// which is why the user confirms first.
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:" + callNumber));
							startActivity(intent);
							super.onConfirm();
						}
					});
			break;
		case R.id.tv_message:
			startActivity(new Intent(context, UserFeedBackActivity.class));
			break;
		case R.id.tv_update:
			toCheckUpdate();
			break;
		case R.id.tv_aboutsotao:
			Intent aboutIntent = new Intent(context, ShareRuleActivity.class);
			// `ShareRuleActivity` receives a code of 8 and the page address under the extra key
			// `wangzi`.
			aboutIntent.putExtra("code", 8);
			aboutIntent
					.putExtra("wangzi", "http://api.mobile.example/app/html/abouts.html");
			startActivity(aboutIntent);
			break;
			/**
			 * 填写邀请码
			 */
		case R.id.tv_yq :
			// The input dialog opens empty and accepts plain text; whatever the user confirms goes
			// straight to `addInvitees`, with no local check.
			DialogHelper.showInputDialog(context, InputType.TYPE_CLASS_TEXT, "填写邀请码", false, "", new DialogInPutListener() {
				@Override
				public void onConfirm(String input) {
					addInvitees(input);
					super.onConfirm(input);
				}
			});
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置页面");
		MobclickAgent.onResume(context);
	}

	/**
	 * 提交邀请码
	 */
	@SuppressLint("NewApi")
	private void addInvitees(final String invitees) {
		// Posts the current username as inviter and the typed code as invitees. The UI and stored
		// state change only in `onSuccess`, so a failed request leaves the row tappable.
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("inviter", DordenorApplication
				.getInstance().getUsername() + ""));
		nameValuePairs.add(new BasicNameValuePair("invitees", invitees + ""));
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/addinvitees", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						tv_yq.setVisibility(View.VISIBLE);
						tv_yq.setCompoundDrawables(null, null, null, null);
						tv_yq_username.setVisibility(View.VISIBLE);
						tv_yq_username
								.setCompoundDrawables(
										null,
										null,
										getResources().getDrawable(
												R.drawable.home_corners_right),
										null);
						tv_yq_username.setText(invitees);
						// Removing the listener and the background stops a second submission from
						// this screen after the server accepts the code.
						tv_yq.setOnClickListener(null);
						tv_yq.setBackground(null);
						ToastUtil.TextToast(context, "提交成功！");
						// Saved both in memory and in `user_info`, so `initData` shows the code as
						// filled on later visits until logout clears it.
						DordenorApplication.getInstance().setInvitees(invitees);
						SpfHelper.setParam(context, "user_info", "invitees",invitees);
					}
				});
	}

	/**
	 * 检查升级版本
	 */
	@SuppressLint("NewApi")
	private void toCheckUpdate() {
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// An `apptype` of 1 is sent to the version endpoint; the reply is parsed as `UpdateApp`.
		nameValuePairs.add(new BasicNameValuePair("apptype", "1"));
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/app/version", nameValuePairs,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
						Type appType = new TypeToken<UpdateApp>() {
						}.getType();
						// Gson returns null for an empty body, and the null check then skips any
						// dialog.
						final UpdateApp updateApp = new Gson().fromJson(data,
								appType);
						if (updateApp != null) {
							String versionName = "";
							try {
								versionName = context.getPackageManager()
										.getPackageInfo("com.dordenor.app",
												PackageManager.GET_ACTIVITIES).versionName;
								System.out.println("versionName" + versionName);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}

							// Only an exact string match counts as current, so any difference
							// shows the update dialog. For example, installed "1.2.0" against
							// server "1.2.1" prompts an update. If the package lookup fails,
							// `versionName` stays empty and the dialog is shown unless the server
							// version is also empty.
							if (versionName != null
									&& versionName
											.equals(updateApp.getVersion())) {
								DialogHelper.showVerifyDialog(context,
										"当前版本已为最新版本", null);
							} else {
								DialogHelper.showUpdateDialog(context,
										updateApp.getContent(),
										updateApp.isConstraint(),
										new DialogSelectedListener() {
											@Override
											public void onConfirm() {
												// The download name is the app name, "_V_", the
												// version, "_" and a random number from 1000 to
												// 9999. For example, `random()` = 0.5 gives
												// 0.5*9000+1000 = 5500, so name "app" with version
												// "1.3" becomes "app_V_1.3_5500".
												downLoadAppHelper
														.downloadApp(
																context,
																updateApp
																		.getUrl(),
																updateApp
																		.getSize(),
																updateApp
																		.getName()
																		+ "_V_"
																		+ updateApp
																				.getVersion()
																		+ "_"
																		+ ((int) (Math
																				.random() * 9000.0 + 1000.0)),
																200);
												super.onConfirm();
											}
										});
							}
						}
					}
				});
	}

	/**
	 * 退出登录
	 */
	private void uerLoginout() {
		// Services are stopped before `close()` disconnects, and both finish before the server
		// logout request is sent.
		stopService();
		close();
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		// The request carries no parameters, and neither callback acts on the result, so local
		// logout does not depend on the server answering.
		httpApi.sendHttpRequest("http://api.mobile.example/app/v1/user/loginout", null,
				new HttpCallBack() {
					@Override
					public void onSuccess(String data) {
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	public void close() {
		try {
			// `MainActivity` is started before the disconnect, so navigation still happens even if
			// the XMPP calls below throw.
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			// Announces an unavailable presence before disconnecting so other clients see the user
			// go offline; any exception is printed and ignored.
			Presence presence = new Presence(Presence.Type.unavailable);
			XmppConnectionManager.getInstance().getConnection()
					.sendPacket(presence);
			XmppConnectionManager.getInstance().disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopService() {
		// Stops the chat, reconnect and system-message services; `uerLoginout` calls this before
		// `close()` ends the connection.
		Intent chatserver = new Intent(context, IMChatService.class);
		context.stopService(chatserver);
		Intent reconnectService = new Intent(context, ReConnectService.class);
		context.stopService(reconnectService);
		Intent imsystemmsgservice = new Intent(context, IMSystemMsgService.class);
		context.stopService(imsystemmsgservice);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on `resultCode`, so only a result of 200 from the password screen forces a
		// fresh login.
		switch (resultCode) {
		case 200:
			Intent intent = new Intent(context, LoginActivity.class);
			// The username is read into the intent before it is set to null two lines later, so
			// the login screen can prefill it; reversing the order would pass null.
			intent.putExtra("username", DordenorApplication.getInstance().getUsername());
			Toast.makeText(context, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
			SpfHelper.clearData(context, "user_info");
			DordenorApplication.getInstance().setUsername(null);
			DordenorApplication.getInstance().setPassword(null);
			startActivity(intent);
			finish();
			break;
		}
		// Called after the switch, so the base class still sees every result, including the one
		// that finished this screen.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as `onResume`, so the analytics start and end calls match up.
		MobclickAgent.onPageEnd("设置页面");
		MobclickAgent.onPause(context);
	}
}
