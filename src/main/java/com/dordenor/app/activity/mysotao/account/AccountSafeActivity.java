/*
 * Account and security settings screen that routes the user to sub-screens for personal info,
 * email binding, withdrawal account and passwords, and handles logout. The bind-email,
 * withdrawal-account, change-safe-password and reset-safe-password actions pass through
 * verifySafePsd: the entered safe password is hashed and checked by the server before the target
 * screen opens for request code 200. onResume reloads the email and safe-password flag from the
 * "user_info" preferences, so these reflect changes made on child screens. Logout clears stored
 * credentials, stops the chat services, disconnects XMPP, notifies the server and deletes cached
 * JSON files.
 */
package com.dordenor.app.activity.mysotao.account;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.activity.more.LoginActivity;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.app.utils.JsonUtil;
import com.dordenor.app.utils.MD5;
import com.dordenor.app.utils.SpfHelper;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogInPutListener;
import com.dordenor.app.utils.dialog.DialogSelectedListener;
import com.dordenor.app.utils.http.HttpApi;
import com.dordenor.app.utils.http.HttpCallBack;
import com.dordenor.imclient.manager.XmppConnectionManager;
import com.dordenor.imclient.service.IMChatService;
import com.dordenor.imclient.service.IMSystemMsgService;
import com.dordenor.imclient.service.ReConnectService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jivesoftware.smack.packet.Presence;

/**
 * <div>
 * 账号安全信息
 * </div>
 */
public class AccountSafeActivity extends BaseActivity2{

	private TextView setpersonalinfoTv,bondemailTv,bondstateTv,setcashaccountTv,updatepsdTv,updatesafepsdTv,forgetsafepsdTv,logoutTv;
	private String email;
	/**
	 * Read from preferences in each onResume. It decides whether verifySafePsd asks for the
	 * password or sends the user to set one first.
	 */
	private boolean havesafepsd;
	
	/**
	 * Registered with the application in loadViewLayout and removed in onDestroy, so the
	 * application's activity list holds this screen only while it is alive.
	 */
	protected DordenorApplication eimApplication;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_accountsafe);
		eimApplication =(DordenorApplication) getApplication();
		eimApplication.addActivity(this);
	
	}

	@Override
	protected void onDestroy() {
		eimApplication.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void findAllViewById() {
		
		setpersonalinfoTv = (TextView) findViewById(R.id.tv_setpersonalinfo);
		bondemailTv = (TextView) findViewById(R.id.tv_bondemail);
		bondstateTv = (TextView) findViewById(R.id.tv_bondstate);
		setcashaccountTv = (TextView) findViewById(R.id.tv_setcashaccount);
		updatepsdTv = (TextView) findViewById(R.id.tv_updatepsd);
		updatesafepsdTv = (TextView) findViewById(R.id.tv_updatesafepsd);
		forgetsafepsdTv = (TextView) findViewById(R.id.tv_forgetsafepsd);
		logoutTv = (TextView) findViewById(R.id.tv_logout);
		
	}

	@Override
	protected void initData() {
		titleTv.setText("个人设置");
	}

	@Override
	protected void setListener() {
		setpersonalinfoTv.setOnClickListener(this);
		bondemailTv.setOnClickListener(this);
		setcashaccountTv.setOnClickListener(this);
		updatepsdTv.setOnClickListener(this);
		updatesafepsdTv.setOnClickListener(this);
		forgetsafepsdTv.setOnClickListener(this);
		logoutTv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	
	}

	@Override
	protected void onClick(int id) {
		// Only personal info and login-password change open directly. The other protected actions
		// build their intent and hand it to verifySafePsd, which may replace it with the
		// set-safe-password screen.
		switch (id) {
		case R.id.tv_setpersonalinfo://设置个人信息
			startActivityForResult(new Intent(context,SetPersonalInfoActivity.class), 200);
			break;
		case R.id.tv_bondemail://绑定
			Intent bondemailIntent = new Intent(context,BondEmailActivity.class);
			// This is the value cached in onResume. It is "" when no email is bound, because that
			// is the preference default.
			bondemailIntent.putExtra("email", email);
			verifySafePsd(bondemailIntent);
			break;
		case R.id.tv_setcashaccount://设置提现账户
			verifySafePsd(new Intent(context, SetCashAccountActivity.class));
			break;
		case R.id.tv_updatepsd://修改登录密码
			Intent updatepsdIntent = new Intent(context, UpdatePsdActivity.class);
			updatepsdIntent.putExtra("type", 1);
			startActivity(updatepsdIntent);
			break;
		case R.id.tv_updatesafepsd://修改安全密码
			Intent updatesafepsdIntent = new Intent(context, UpdatePsdActivity.class);
			updatesafepsdIntent.putExtra("type", 2);
			verifySafePsd(updatesafepsdIntent);
			break;
		case R.id.tv_forgetsafepsd://重置安全密码
			Intent forgetsafepsdIntent = new Intent(context, ResetSafePsdActivity.class);
			forgetsafepsdIntent.putExtra("type", 2);
			verifySafePsd(forgetsafepsdIntent);
			break;
		case R.id.tv_logout://退出账号
			DialogHelper.showVerifyDialog(context, "是否退出当前账号？", null, "退出", new DialogSelectedListener() {
				
				@Override
				public void onConfirm() {
					try {
						//退出登录发送广播
						Intent mIntent = new Intent("housemanagentmsg");  
						mIntent.putExtra("housemanagent", "loginout");  
						sendBroadcast(mIntent);
						
						
						// Credentials are cleared from memory and preferences before uerLoginout
						// runs. Any exception in these steps skips the remaining ones, including
						// finish, but super.onConfirm still runs.
						DordenorApplication.getInstance().setUsername(null);
						DordenorApplication.getInstance().setPassword(null);
						SpfHelper.clearData(context, "user_info");
						
						//退出登录通知服务器
						uerLoginout();
						
						//删除管家和房源顾问的本地缓存
						String chacePath=context.getCacheDir() + Constants.APP_CACHE_PATH + "housermanaget.json";
						String chaceMyfindhosePath=context.getCacheDir() + Constants.APP_CACHE_PATH + "myfindhoseconsultant.json";
						String chacesubmithoustPath=context.getCacheDir() + Constants.APP_CACHE_PATH + "submitfindhouse.json";
						String chacefindhosetPath=context.getCacheDir() + Constants.APP_CACHE_PATH + "findhouse.json";
						JsonUtil.deleteFile(chacePath);
						JsonUtil.deleteFile(chaceMyfindhosePath);
						JsonUtil.deleteFile(chacesubmithoustPath);
						JsonUtil.deleteFile(chacefindhosetPath);
						
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.onConfirm();
				}
			});
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Re-read on every resume so that returning from BondEmailActivity or ResetSafePsdActivity
		// shows current data. After clearData the defaults apply: email "" shows "未绑定", and
		// havesafepsd becomes false.
		email = (String) SpfHelper.getParam(context, "user_info", "email", "");
		havesafepsd = (Boolean) SpfHelper.getParam(context, "user_info", "havesafepsd", false);
		if(TextUtils.isEmpty(email)){
			bondstateTv.setText("未绑定");
		}else{
			bondstateTv.setText(email);
		}
		
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not requestCode. Any child started with request 200 that returns
		// 200 forces a fresh login.
		switch (resultCode) {
		case 200://修改密码后重新登录
			Intent loginIntent = new Intent(context, LoginActivity.class);
			// The username is read into the intent before setUsername(null) below, so the login
			// screen can prefill it. Reversing these steps would pass null.
			loginIntent.putExtra("username", DordenorApplication.getInstance().getUsername());
			Toast.makeText(context, "修改成功，请重新登录", Toast.LENGTH_SHORT).show();
			SpfHelper.clearData(context, "user_info");
			DordenorApplication.getInstance().setUsername(null);
			DordenorApplication.getInstance().setPassword(null);
			startActivity(loginIntent);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 输入安全密码验证
	 * @param intent
	 * 
	 */
	private void verifySafePsd(final Intent intent){
		// With no safe password set, the requested intent is dropped. The user is shown a toast
		// and sent to ResetSafePsdActivity with type 1 instead of type 2.
		if(havesafepsd){
			DialogHelper.showInputDialog(context, InputType.TYPE_CLASS_TEXT | 
					InputType.TYPE_TEXT_VARIATION_PASSWORD, 
					"请输入安全密码", false, new DialogInPutListener() {
				
				@Override
				public void onConfirm(String input) {
					loadingDialog.show();
					// Only the triple-MD5 hash of the input is posted as "safepassword". The
					// server compares it, and the raw input is not sent.
					String psd = MD5.threeTimesMD5(input);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("safepassword",psd));
					HttpApi httpApi = new HttpApi(context, HttpRequest.HttpMethod.POST);
					httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/user/safepassword/verifysafepsd", nameValuePairs,
							new HttpCallBack(){
								@Override
								public void onSuccess(String data) {
									// The target opens only on a successful response, with request
									// 200, so a result of 200 from it goes through the re-login
									// branch in onActivityResult.
									if(intent != null){
										startActivityForResult(intent,200);
									}
								}
								
								@Override
								public void onFinish() {
									// Dismisses the dialog shown when confirm was pressed. Because
									// it sits in onFinish, the dialog also closes when
									// verification fails.
									loadingDialog.dismiss();
									super.onFinish();
								}
					});
					super.onConfirm(input);
				}
			});
		}else{
			Toast.makeText(context, "请先设置安全密码", Toast.LENGTH_SHORT).show();
			Intent resetsafepsdIntent = new Intent(context, ResetSafePsdActivity.class);
			resetsafepsdIntent.putExtra("type", 1);
			startActivity(resetsafepsdIntent);
		}
	}
	/**
	 * 
	 * <div>
	 * 退出登录
	 * </div>
	 */
	private void uerLoginout(){
		// Order: stop the IM services, go to MainActivity and drop the XMPP session, then post the
		// logout with no parameters. The server response is ignored.
		stopService();
		
		close();
		HttpApi httpApi  = new HttpApi(context, HttpRequest.HttpMethod.POST);

		httpApi.sendHttpRequest("http://api.mobile.shop.example/app/v1/user/loginout", null, new HttpCallBack() {

			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onFinish() {
				
				super.onFinish();
			}

		});
	}
	
	public void close(){
		try {
			// MainActivity is started first, so navigation happens even if the XMPP steps below
			// throw. If sendPacket throws, disconnect is skipped and only the stack trace is
			// printed.
			Intent intent = new Intent(getApplicationContext(),MainActivity.class);
			startActivity(intent);
			XmppConnectionManager xmppConnectionManager = XmppConnectionManager
					.getInstance();  
			// An unavailable presence tells the chat server that this user is going offline before
			// the connection closes.
			Presence presence = new Presence(Presence.Type.unavailable);  
			xmppConnectionManager.getConnection().sendPacket(presence);  
			xmppConnectionManager.disconnect();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	 /**
     * 停止服务
     */
    public void stopService(){
    	//停止监听服务
		Intent chatServer = new Intent(
				context,
				IMChatService.class);
		// Stops the chat, reconnect and system-message services. Stopping ReConnectService keeps
		// it from reopening the connection that close() shuts down.
		context.stopService(chatServer);
		Intent reConnectService = new Intent(
				context,
				ReConnectService.class);
		context.stopService(reConnectService);
		//停止系统消息服务
		Intent imSystemMsgService = new Intent(
				context, IMSystemMsgService.class);
		context.stopService(imSystemMsgService);
    }
	

}
