package com.dordenor.app.activity.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dordenor.app.R;
import com.dordenor.app.activity.MainActivity;
import com.dordenor.app.activity.buyhouseassistant.BuyHouseAssistantAcitivity;
import com.dordenor.app.activity.buyhousepackage.PackageMessageActivity;
import com.dordenor.app.activity.findhouse.FindHouseActivity;
import com.dordenor.app.activity.findhouse.MyFindHouseConsultantActivity;
import com.dordenor.app.activity.home.newhouse.DynamicDetailsActivity;
import com.dordenor.app.activity.house.HouseManagent;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.SpfHelper;

public class MyReceiver extends BroadcastReceiver {

	private static void sendpush(String regid) {
		DordenorApplication.getInstance().setPushcode(regid);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		String RegId = JPushInterface.getRegistrationID(context);

		sendpush(RegId);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			sendpush(RegId);
			System.out.println("接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			System.out.println("接收UnRegistration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			System.out.println("接收到推送下来的通知的ID: " + notifactionId);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// 全局取
			String numberwtString = DordenorApplication.getInstance().getNumberwt();
			String numberzlString = DordenorApplication.getInstance()
					.getNumbermfzl();
			String numbercpString = DordenorApplication.getInstance()
					.getNumbercp();
			String numberztcString = DordenorApplication.getInstance()
					.getNumberztc();
			String numberhbString = DordenorApplication.getInstance()
					.getNumberhb();

			int numberzl = 0;
			int numberwt = 0;
			int numbercp = 0;
			int numberztc = 0;
			int numberhb = 0;
			if (extras != null) {
				PushModel pushModel = JSON.parseObject(extras, PushModel.class);
				if (null != pushModel) {
					System.out.println("收到的自定义消息pushModel"
							+ pushModel.getMessageType() + "extras" + extras);
					switch (pushModel.getMessageType()) {
					case 1:
						// 买房资料
						numberzl = Integer.parseInt(numberzlString) + 1;
						DordenorApplication.getInstance().setNumbermfzl(
								String.valueOf(numberzl));
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numbermfzl",
								String.valueOf(numberzl));
						if (HouseManagent.instance != null) {
							HouseManagent.instance.getHouseKeeper();
							switch (pushModel.getChildMsgType()) {
							case 1:
								// 推荐
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 2:
								// 限时需购房
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 3:
								// 团购优惠
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 4:
								// 攻略
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 5:
								// 开盘计划
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 6:
								// 指定楼盘资料
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 7:
								// 热点
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 8:
								// 楼盘特价房
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							case 10:
								// 口碑评测
								HouseManagent.instance.buy_house_zl_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.buy_house_zl_number
										.setText(String.valueOf(numberzl));
								break;
							}
						}
						break;
					case 2:
						// 委托管家
						numberwt = Integer.parseInt(numberwtString) + 1;
						DordenorApplication.getInstance().setNumberwt(
								String.valueOf(numberwt));
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numberwt",
								String.valueOf(numberwt));
						if (HouseManagent.instance != null) {
							HouseManagent.instance.getHouseKeeper();
							switch (pushModel.getChildMsgType()) {
							case 1:
								// 购房指导
								HouseManagent.instance.hdbCount1
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.hdbCount1
										.setText(String.valueOf(numberwt));
								break;
							case 2:
								// 置业计划
								HouseManagent.instance.hdbCount1
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.hdbCount1
										.setText(String.valueOf(numberwt));
								break;
							case 3:
								// 精准推荐
								HouseManagent.instance.hdbCount1
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.hdbCount1
										.setText(String.valueOf(numberwt));
								break;
							case 4:
								// 委托指导
								HouseManagent.instance.hdbCount1
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.hdbCount1
										.setText(String.valueOf(numberwt));
								break;
							}
						}
						break;
					case 3:
						// 抄单行动
						numbercp = Integer.parseInt(numbercpString) + 1;
						DordenorApplication.getInstance().setNumbercp(
								String.valueOf(numbercp));
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numbercp",
								String.valueOf(numbercp));
						break;
					case 4:
						// 状态查询
						numberztc = Integer.parseInt(numberztcString) + 1;
						DordenorApplication.getInstance().setNumberztc(
								String.valueOf(numberztc));
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numberztc",
								String.valueOf(numberztc));
						break;
					case 5:
						// 红包
						numberhb = Integer.parseInt(numberhbString) + 1;
						DordenorApplication.getInstance().setNumberhb(
								String.valueOf(numberhb));
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numberhb",
								String.valueOf(numberhb));
						if (HouseManagent.instance != null) {
							HouseManagent.instance.getHouseKeeper();
							switch (pushModel.getChildMsgType()) {
							case 1:
								// 等级红包
								HouseManagent.instance.myreapacket_hb_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.myreapacket_hb_number
										.setText(String.valueOf(numberhb));
								break;
							case 2:
								// 充值红包
								HouseManagent.instance.myreapacket_hb_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.myreapacket_hb_number
										.setText(String.valueOf(numberhb));
								break;
							case 3:
								// 彩蛋红包
								HouseManagent.instance.myreapacket_hb_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.myreapacket_hb_number
										.setText(String.valueOf(numberhb));
								break;
							case 4:
								// 精准推荐红包
								HouseManagent.instance.myreapacket_hb_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.myreapacket_hb_number
										.setText(String.valueOf(numberhb));
								break;
							case 5:
								// 邀请好友红包红包
								HouseManagent.instance.myreapacket_hb_number
										.setVisibility(View.VISIBLE);
								HouseManagent.instance.myreapacket_hb_number
										.setText(String.valueOf(numberhb));
								break;
							}
						}
						// falls through to case 6
					case 6:
						if (HouseManagent.instance != null) {
							HouseManagent.instance.buy_house_zl_number
									.setVisibility(View.VISIBLE);
							HouseManagent.instance.buy_house_zl_number
									.setText(String.valueOf(numberzl));
						}
						break;
					default:
						break;
					}
				}
				int totalmes = numberzl + numberwt + numbercp + numberztc
						+ numberhb;
				if (totalmes > 0) {
					if (null != MainActivity.instance) { // 小圆点
						System.out.println("MainActivity.instance!=null"
								+ totalmes);
						MainActivity.instance.home_tab_search
								.setCompoundDrawablesWithIntrinsicBounds(
										null,
										MainActivity.instance.getResources()
												.getDrawable(
														R.drawable.selector_home_faxian_ok),
										null, null);
					}
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知");
			sendpush(RegId);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			if (extras != null && JSON.parseObject(extras).containsKey("MessageType")) {

				PushModel pushModel = JSON.parseObject(extras, PushModel.class);

				System.out.println("点击收到的自定义消息pushModel"
						+ pushModel.getMessageType());
				if (null != pushModel) {
					switch (pushModel.getMessageType()) {
					case 1:
						// 买房资料
						DordenorApplication.getInstance().setNumbermfzl("0");
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numbermfzl",
								"0");
						startIntent(context, BuyHouseAssistantAcitivity.class);
						break;
					case 2:
						// 委托管家
						DordenorApplication.getInstance().setNumberwt("0");
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numberwt",
								"0");
						startIntent(context, FindHouseActivity.class);
						break;
					case 3:
						// 抄单行动
						break;
					case 4:
						// 状态查询
						break;
					case 5:
						// 红包
						DordenorApplication.getInstance().setNumberhb("0");
						// 存入sharred preference
						SpfHelper.setParam(context, "user_info", "numberhb",
								"0");
						startIntent(context, PackageMessageActivity.class);
						break;
					case 6:
						// 预约指定楼盘资料推送
						startIntent(context, MyFindHouseConsultantActivity.class);
						break;
					case 7:
						// 热点推送
						Intent mIntent = new Intent(context,
								DynamicDetailsActivity.class);
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.putExtra("code", 2);
						mIntent.putExtra("id", pushModel.getId());
						mIntent.putExtra("imgUrl", pushModel.getImgUrl());
						mIntent.putExtra("title", pushModel.getTitle());
						mIntent.putExtra("content", pushModel.getContent());
						context.startActivity(mIntent);
						break;
					default:
						startIntent(context, MainActivity.class);
						break;
					}
				}
			}
			JPushInterface.reportNotificationOpened(context,
					bundle.getString(JPushInterface.EXTRA_MSG_ID));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else {
			Log.d("", "Unhandled intent - " + intent.getAction());
		}
	}

	private TelephonyManager getSystemService(String telephonyService) {
		return null;
	}

	public void startIntent(Context context,Class intentName){
		Intent intent = new Intent(context, intentName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}
}
