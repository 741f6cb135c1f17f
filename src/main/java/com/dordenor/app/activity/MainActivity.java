/*
 * Builds the app's main screen as a four-tab TabHost, where each tab embeds another activity and a
 * RadioGroup switches between them. On creation it adds the tabs and starts a chat-server login
 * through STLoginTask when a user is logged in. It also applies the stored push preference,
 * registers a receiver for "housemanagentmsg" broadcasts and asks the server for the current app
 * version. The static instance, getHouseManagent and the receiver all update home_tab_search,
 * whose top icon switches between two drawables depending on pending counts. Back must be pressed
 * twice within two seconds to leave, and leaving ends the whole process.
 */
package com.dordenor.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.home.HomeActivity;
import com.dordenor.app.activity.house.HouseManagent;
import com.dordenor.app.activity.more.MoreActivity;
import com.dordenor.app.activity.more.appdownload.UpdateApp;
import com.dordenor.app.activity.mysotao.MysotaoActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.DownLoadAppHelper;
import com.dordenor.app.utils.PublicHelper;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.imclient.activity.ActivitySupport;
import com.dordenor.imclient.model.LoginConfig;
import com.dordenor.imclient.task.STLoginTask;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MainActivity extends ActivitySupport {

	/**
	 * Each tag is used both as the TabHost tag and as the indicator text, so setCurrentTabByTag
	 * must be given exactly these strings.
	 */
	public static final String TAB_MAIN = "MAIN_ACTIVITY";
	public static final String TAB_SEARCH = "SEARCH_ACTIVITY";
	public static final String TAB_MYSOTAO = "MYSOTAO_ACTIVITY";
	public static final String TAB_MORE = "MORE_ACTIVITY";
	/**
	 * Assigned at the end of onCreate so other code can reach the tab buttons; nothing here clears
	 * it.
	 */
	public static MainActivity instance = null;
	public RadioButton home_tab_main;
	public RadioButton home_tab_more;
	public RadioButton home_tab_mysotao;
	public RadioButton home_tab_search;
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * True means the next Back press only warns; message 1 from the handler sets it back to true
	 * two seconds after a warning.
	 */
	private boolean isfirstback = true;
	private RadioGroup mTabButtonGroup;
	private TabHost mTabHost;
	/**
	 * Only message code 1 has an effect, re-arming the warning state; any other code is ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isfirstback = true;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private LoginConfig loginConfig;
	private boolean state;
	private DownLoadAppHelper downLoadAppHelper;
	protected Dialog loadingDialog;
	private Context context;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_main);
		context = this;
		loadingDialog = DialogHelper.getLoadingDialog(context, null);
		downLoadAppHelper = new DownLoadAppHelper();
		initView();
		// The chat login is attempted only when PublicHelper reports a logged-in user; otherwise
		// no connection is started here.
		if (PublicHelper.isUserLogined()) {// 登录
			initLogin();
		}
		// Set after initView, so the public tab buttons already exist when other code reaches them
		// through instance.
		instance = this;
		// The "ispush" preference defaults to true, so push stays resumed until the stored value
		// is false.
		boolean shareShow = (Boolean) SpfHelper.getParam(context, "ispush", true);
		if (shareShow) {
			JPushInterface.resumePush(getApplicationContext());
		} else {
			// 停止推送
			JPushInterface.stopPush(getApplicationContext());
		}
		registerBoradcastReceiver();
		toCheckUpdate();
	}

	@Override
	public LoginConfig getLoginConfig() {
		// A new LoginConfig is built on every call from shared preferences, with resource values
		// as fallbacks for host, port, service name and flags; username and password fall back to
		// null and isFirstStart to true.
		LoginConfig loginConfig = new LoginConfig();
		loginConfig.setXmppHost(preferences.getString("xmpp_host", getResources().getString(R.string.xmpp_host)));
		loginConfig.setXmppPort(preferences.getInt("xmpp_port", getResources().getInteger(R.integer.xmpp_port)));
		loginConfig.setUsername(preferences.getString("username", null));
		loginConfig.setPassword(preferences.getString("password", null));
		loginConfig.setXmppServiceName(preferences.getString("xmpp_service_name", getResources().getString(R.string.xmpp_service_name)));
		loginConfig.setAutoLogin(preferences.getBoolean("isAutoLogin", getResources().getBoolean(R.bool.is_autologin)));
		loginConfig.setNovisible(preferences.getBoolean("isNovisible", getResources().getBoolean(R.bool.is_novisible)));
		loginConfig.setRemember(preferences.getBoolean("isRemember", getResources().getBoolean(R.bool.is_remember)));
		loginConfig.setFirstStart(preferences.getBoolean("isFirstStart", true));
		return loginConfig;
	}

	public void initLogin() {
		String usernameString = DordenorApplication.getInstance().getUsername();
		String passwordString = DordenorApplication.getInstance().getPassword();
		// The preference values are then overridden: the service name is forced to "android" and
		// the credentials come from the application object rather than preferences.
		loginConfig = getLoginConfig();
		loginConfig.setXmppServiceName("android");
		loginConfig.setUsername(usernameString);
		loginConfig.setPassword(passwordString);
		STLoginTask loginTask = new STLoginTask(this, loginConfig);
		// The task is started with execute, so the login finishes after onCreate returns.
		loginTask.execute();
	}

	private void initView() {
		mTabHost = getTabHost();
		// The first tab added, main, becomes the current tab, so the screen opens on HomeActivity.
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MAIN).setIndicator(TAB_MAIN).setContent(new Intent(this, HomeActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MYSOTAO).setIndicator(TAB_MYSOTAO).setContent(new Intent(this, MysotaoActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE).setContent(new Intent(this, MoreActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_SEARCH).setIndicator(TAB_SEARCH).setContent(new Intent(this, HouseManagent.class)));
		mTabButtonGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
		// Each checked button selects its tab by tag; the search and mysotao buttons also log an
		// analytics event, and unknown ids change nothing.
		mTabButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.home_tab_search:
					MobclickAgent.onEvent(context, "housemanagent");
					mTabHost.setCurrentTabByTag(TAB_SEARCH);
					break;
				case R.id.home_tab_main:
					mTabHost.setCurrentTabByTag(TAB_MAIN);
					break;
				case R.id.home_tab_mysotao:
					MobclickAgent.onEvent(context, "my_dordenor_index");
					mTabHost.setCurrentTabByTag(TAB_MYSOTAO);
					break;
				case R.id.home_tab_more:
					mTabHost.setCurrentTabByTag(TAB_MORE);
					break;

				default:
					break;
				}
			}
		});
		// Kept in public fields so onNewIntent, selectedTAB, the badge update and outside callers
		// using instance can set them.
		home_tab_main = (RadioButton)findViewById(R.id.home_tab_main);
		home_tab_mysotao = (RadioButton)findViewById(R.id.home_tab_mysotao);
		home_tab_more = (RadioButton)findViewById(R.id.home_tab_more);
		home_tab_search = (RadioButton)findViewById(R.id.home_tab_search);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnBoolean = false;
		// Only the first ACTION_DOWN of Back is handled, and it is consumed without calling super.
		// Example: a press at 0 ms shows the toast; a second press before the 2000 ms message
		// arrives exits; once it arrives, the next press warns again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isfirstback) {
				Toast.makeText(context, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT).show();
				isfirstback = false;
				handler.sendEmptyMessageDelayed(1, 2000);
			} else {
				// The exit stops the service and the application before killing this process, so
				// nothing keeps running afterwards.
				finish();
				stopService();
				eimApplication.exit();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		} else {
			returnBoolean = super.dispatchKeyEvent(event);
		}
		return returnBoolean;
	}
	// 注册receiver接受广播信息
	public void registerBoradcastReceiver() {
		// Only the "housemanagentmsg" action is received; onDestroy unregisters the same receiver.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("housemanagentmsg");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onResume() {
		// The badge is recomputed every time the activity comes to the foreground, before
		// super.onResume runs.
		if (PublicHelper.isUserLogined()) {
			getHouseManagent();
		}
		super.onResume();
	}

	public void getHouseManagent() {
		String numberwtString = DordenorApplication.getInstance().getNumberwt();
		String numberzlString = DordenorApplication.getInstance().getNumbermfzl();
		String numbercpString = DordenorApplication.getInstance().getNumbercp();
		String numberztcString = DordenorApplication.getInstance().getNumberztc();
		// Adds four counts that the application object stores as strings. Example: "1", "0", "2",
		// "0" give 3, so the highlighted selector is shown through instance; a total of zero or
		// less restores the plain selector on this activity's button.
		int number = Integer.parseInt(numberwtString) + Integer.parseInt(numberzlString) + Integer.parseInt(numbercpString) + Integer.parseInt(numberztcString);
		if (number>0) {
			if (instance!=null) {
				instance.home_tab_search.setCompoundDrawablesWithIntrinsicBounds(null, instance.getResources().getDrawable(R.drawable.selector_home_faxian_ok), null, null);
			}
		}else
		home_tab_search.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_faxian), null, null);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The extra "housemanagent" decides the action: "loginout" resets the icon at once
			// without reading counts, "login" recomputes it, and other values do nothing.
			String msg = intent.getStringExtra("housemanagent");
			if (action.equals("housemanagentmsg")) { 
				if (msg.equals("loginout")) {
					home_tab_search.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_faxian), null, null);
				}
				if (msg.equals("login")) {
					getHouseManagent();
				}
			}
		}
	};
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Any new intent sends the user back to the main tab and leaves only the main button
			// checked; exceptions are printed, not rethrown.
			mTabHost.setCurrentTabByTag(TAB_MAIN);
			home_tab_main.setChecked(true);
			home_tab_mysotao.setChecked(false);
			home_tab_more.setChecked(false);
			home_tab_search.setChecked(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void selectedTAB() {
		// Switches to the mysotao tab and updates the buttons to match it.
		mTabHost.setCurrentTabByTag(TAB_MYSOTAO);
		home_tab_main.setChecked(false);
		home_tab_mysotao.setChecked(true);
		home_tab_more.setChecked(false);
		home_tab_search.setChecked(false);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// After unregistering the receiver, the same shutdown as the second Back press runs, so
		// destroying this activity ends the process.
		unregisterReceiver(mBroadcastReceiver);
		try {
			finish();
			stopService();
			eimApplication.exit();
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 检查新版本
	 */
	@SuppressLint("NewApi")
	private void toCheckUpdate() {
		String Url = "http://api.mobile.example/app/v1/app/version";
		HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The request is a POST that carries apptype "1" as its only parameter.
		nameValuePairs.add(new BasicNameValuePair("apptype", "1"));
		httpApi.sendHttpRequest(Url, nameValuePairs, new HttpCallBack() {
			@Override
			public void onSuccess(String data) {
				Type appType = new TypeToken<UpdateApp>() {
				}.getType();
				// The server's JSON is parsed into UpdateApp; a null result shows nothing.
				final UpdateApp updateApp = new Gson().fromJson(data, appType);
				if (updateApp != null) {
					String versionName = "";
					try {
						// If the package is not found, versionName stays an empty string and is
						// still compared below.
						versionName = context.getPackageManager().getPackageInfo("com.dordenor.app", PackageManager.GET_ACTIVITIES).versionName;
						System.out.println("versionName" + versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// Versions are compared for plain string equality, so any difference, or a
					// null installed versionName, shows the dialog; isConstraint is passed through
					// to it.
					if (versionName == null || !versionName.equals(updateApp.getVersion())) {
						DialogHelper.showUpdateDialog(context, updateApp.getContent(), updateApp.isConstraint(), new DialogSelectedListener() {
							@Override
							public void onConfirm() {
								// The file name joins name, "_V_", version and a random number
								// from 1000 to 9999. Example: Math.random() of 0.5 gives 0.5 *
								// 9000 + 1000 = 5500, so the name ends in "_V_<version>_5500".
								downLoadAppHelper.downloadApp(context, updateApp.getUrl(), updateApp.getSize(), updateApp.getName() + "_V_" + updateApp.getVersion() + "_" + (int) (Math.random() * 9000.0 + 1000.0), 200);
								super.onConfirm();
							}
						});
					}
				}
			}
		});
	}
}
