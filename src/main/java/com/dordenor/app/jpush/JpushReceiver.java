/*
 * Handles JPush broadcasts. On every broadcast it caches the device's registration ID, and calls
 * JpushUtils.postData when a site with a nonzero code is selected, before branching on the action.
 * A received notification of BusinessType 1 or 2 sends an "update_view" broadcast. An opened
 * notification has its JSON extras parsed: a LinkUrl opens the news page, otherwise BusinessType
 * picks a screen, which is stacked above MainActivity unless it is MainActivity. Every other
 * action is only logged, and printBundle formats the extras for the log.
 */
package com.dordenor.app.jpush;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.app.activities.BuyGiftListActivity;
import com.dordenor.app.activities.CarInfoListActivity;
import com.dordenor.app.activities.ChatListActivity;
import com.dordenor.app.activities.EstateEvaluationListActivity;
import com.dordenor.app.activities.FocusEstateInfoListActivity;
import com.dordenor.app.activities.FoundationActivity;
import com.dordenor.app.activities.MainActivity;
import com.dordenor.app.activities.NewsDetailActivity;
import com.dordenor.app.activities.RedBagListActivity;
import com.dordenor.app.activities.SeekEstateListActivity;
import com.dordenor.app.activities.matter.LiveDetailActivity;
import com.dordenor.app.activities.matter.MatterDetailsActivity;
import com.dordenor.app.activities.matter.MatterTopicActivity;
import com.dordenor.app.activities.matter.MessageListActivity;
import com.dordenor.app.utils.JpushUtils;
import com.dordenor.lib.cache.FileCache;
import com.dordenor.lib.model.SiteList;
import com.dordenor.lib.util.DataUtil;
import com.dordenor.lib.util.StringUtil;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras bundle feeds the log line here and, for notification actions, supplies the
		// alert text and the JSON extra string read further down.
		Bundle bundle = intent.getExtras();
		Log.d(TAG,
				"[JpushReceiver] onReceive - " + intent.getAction()
						+ ", extras: " + printBundle(bundle));

		// The ID is read on every broadcast whatever the action, so the caching and the postData
		// call below also run for connection changes and custom messages.
		String regId = JPushInterface.getRegistrationID(context);

		SiteList site = DataUtil.getSite();

		// An empty or null ID is never written, so a value cached earlier stays in place until a
		// non-empty one arrives.
		if (!StringUtil.isEmpty(regId))
			FileCache.getsInstance()
					.put("CACHE_KEY_PUSH_REGID", regId);
		// Both a non-empty ID and a selected site whose code is not 0 are required; before a site
		// is chosen, the ID is only cached.
		if (!StringUtil.isEmpty(regId) && site != null
				&& site.getSiteCode() != 0)
			JpushUtils.postData(context);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "[JpushReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[JpushReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

			// A missing extras string becomes an empty object, so getIntValue yields 0 for
			// BusinessType instead of throwing.
			JSONObject extrasObj = extras == null ? new JSONObject() : JSONObject.parseObject(extras);
			int msgType = extrasObj.getIntValue("BusinessType");

			// Only types 1 and 2 do anything here, sending an "update_view" broadcast to any
			// receiver registered for that action; an exception from the send is printed and
			// otherwise ignored.
			switch (msgType) {

			case 1:
			case 2:
				try {
					context.sendBroadcast(new Intent("update_view"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;

			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject extrasObj = extras == null ? new JSONObject() : JSONObject.parseObject(extras);
			if (extrasObj.containsKey("MessageType"))
				return; // half B's notification: activity.push.MyReceiver opens it
			// A missing BusinessType reads as 0, which opens MainActivity with the alert text, the
			// same as any unlisted type.
			int msgType = extrasObj.getIntValue("BusinessType");
			String linkUrl = extrasObj.getString("LinkUrl");
			Intent i = null;
			// Both values hold the notification's alert text. MainActivity receives them for type
			// 0 and unlisted types, and the news page receives the title.
			String title = bundle.getString(JPushInterface.EXTRA_ALERT);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);

			// A non-empty LinkUrl wins over BusinessType, so the switch below is skipped entirely
			// and the news page gets the URL and alert title.
			if (linkUrl != null && !TextUtils.isEmpty(linkUrl)) {
				i = new Intent(context, NewsDetailActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This call replaces the flags set on the line before, leaving NEW_TASK|CLEAR_TOP;
				// NEW_TASK is needed because a receiver's Context is not an Activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("PARAM_NEWS_URL", linkUrl);
				i.putExtra("PARAM_NEWS_TITLE", title);
				context.startActivity(i);
			} else {
				// Several types share a target: 1/2 open ChatListActivity, 3/4
				// SeekEstateListActivity, 9/10 RedBagListActivity, 13/16 MatterDetailsActivity
				// keyed by WeiboMessageID, and 17–19 LiveDetailActivity keyed by WeiboLiveID.
				switch (msgType) {
				case 0:
					i = new Intent(context, MainActivity.class);
					i.putExtra("EXTRA_NOTIFICATION_TITLE", title);
					i.putExtra("EXTRA_MESSAGE", content);
					break;
				case 2:
				case 1:
					i = new Intent(context, ChatListActivity.class);
					break;
				case 3:
					i = new Intent(context, SeekEstateListActivity.class);
					break;
				case 4:
					i = new Intent(context, SeekEstateListActivity.class);
					break;
				case 5:
					i = new Intent(context, CarInfoListActivity.class);
					break;
				case 6:
					i = new Intent(context, EstateEvaluationListActivity.class);
					break;
				case 7:
					i = new Intent(context, FocusEstateInfoListActivity.class);
					break;
				case 8:
					i = new Intent(context, BuyGiftListActivity.class);
					break;
				case 10:
				case 9:
					i = new Intent(context, RedBagListActivity.class);
					break;
				case 11:
					i = new Intent(context, FoundationActivity.class);
					break;
				case 13:
					// The intent is created before the ID is parsed, so if WeiboMessageID is
					// missing (null.toString throws) or not numeric, the screen still opens, just
					// without MESSAGE_ID_KEY.
					try {
						i = new Intent(context, MatterDetailsActivity.class);
						int messageId = Integer.valueOf(extrasObj
								.get("WeiboMessageID").toString());
						i.putExtra("MESSAGE_ID_KEY", messageId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 14:
					try {
						i = new Intent(context, MatterTopicActivity.class);
						// A WeiboTopic that is not a String throws ClassCastException; the intent
						// survives and opens without the topic extra.
						String weiboTopic = (String) extrasObj
								.get("WeiboTopic");
						i.putExtra(MatterTopicActivity.PARAM_TOPIC_STR,
								weiboTopic);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 15:
					i = new Intent(context, MessageListActivity.class);
					break;
				case 16:
					try {
						i = new Intent(context, MatterDetailsActivity.class);
						int messageId = Integer.valueOf(extrasObj
								.get("WeiboMessageID").toString());
						i.putExtra("MESSAGE_ID_KEY", messageId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 17:// 直播开启的所有消息
					try {
						i = new Intent(context, LiveDetailActivity.class);
						int messageId = Integer.valueOf(extrasObj
								.get("WeiboLiveID").toString());
						i.putExtra("PARAM_LIVE_MSG_ID",
								messageId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 18:// 直播互动开启的互动消息
					try {
						i = new Intent(context, LiveDetailActivity.class);
						int messageId = Integer.valueOf(extrasObj
								.get("WeiboLiveID").toString());
						i.putExtra("PARAM_LIVE_MSG_ID",
								messageId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 19:// 直播结论开启的直播结论
					try {
						i = new Intent(context, LiveDetailActivity.class);
						int messageId = Integer.valueOf(extrasObj
								.get("WeiboLiveID").toString());
						i.putExtra("PARAM_LIVE_MSG_ID",
								messageId);
						// Only type 19 sets this flag; types 17 and 18 open the same screen with
						// just the live ID.
						i.putExtra("PARAM_IS_SCROLL_TO_LIVE",
								true);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					i = new Intent(context, MainActivity.class);
					i.putExtra("EXTRA_NOTIFICATION_TITLE", title);
					i.putExtra("EXTRA_MESSAGE", content);
					break;
				}
				if (i != null) {
					// The whole push bundle is copied onto the target, so every screen also
					// receives the JPush extras next to its own keys.
					i.putExtras(bundle);
					ComponentName componentName = i.getComponent();
					// Non-main screens are opened on top of MainActivity
					if (componentName == null
							|| StringUtil.isEmpty(componentName.getClassName())
							|| componentName.getClassName().equals(
									MainActivity.class.getName())) {
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					} else {
						Intent intentMain = new Intent(context,
								MainActivity.class);
						intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// startActivities builds a back stack of MainActivity then the target, so
						// pressing back from the target lands on MainActivity.
						context.startActivities(new Intent[] { intentMain, i });
					}
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// A missing extra reads as false, so the log then reports a disconnection.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[JpushReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[JpushReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	/**
	 * The notification ID and the connection flag are read with their own typed getters because
	 * they are not strings; every other key goes through getString, which yields null for
	 * non-string values.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
