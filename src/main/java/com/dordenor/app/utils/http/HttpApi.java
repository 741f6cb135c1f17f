/*
 * Sends form-encoded requests through xUtils HttpUtils with fixed body fields (key, a per-request
 * id, website code, optional login) plus caller parameters, and turns the JSON reply into
 * HttpCallBack calls. The HTTP method and the Context used for the connectivity check and toasts
 * are fixed per instance. A reply must carry "i", "result" and "usercod", and a non-empty
 * "usercod" replaces the session id stored in DordenorApplication, which later requests send back
 * as the Cookie header. Every failure ends in a toast rather than an exception.
 */
package com.dordenor.app.utils.http;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dordenor.app.application.DordenorApplication;
import com.dordenor.app.utils.Constants;
import com.dordenor.lib.util.ToastUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class HttpApi {
	
	private Context context;
	private HttpRequest.HttpMethod method;
	
	public HttpApi(Context context, HttpRequest.HttpMethod method)
	{
		this.context = context;
		this.method = method;
	}
	
	/**
	 * When offline, onFinish is called without onstart. On success the callback gets onFinish
	 * before onSuccess or onFailure, while on HTTP failure or cancel onFinish comes after, so
	 * callers cannot rely on onFinish being the last call.
	 */
	public void sendHttpRequest(final String url,List<NameValuePair> parameters,final HttpCallBack httpCallBack)
	{
		if(NetworkHelper.isNetworkConnected(context))
		{
			final HttpUtils http = new HttpUtils();
			// The expiry is in milliseconds, so cached responses are reused for 30 seconds.
			http.configCurrentHttpCacheExpiry(30000);
			// Kept so the reply can be matched against the "i" it echoes.
			final String requestId = Constants.getI();
			
			RequestParams params = new RequestParams(); 
			params.addHeader("Cookie", DordenorApplication.getInstance().getSessionId());
			params.addBodyParameter("k", "YOUR_API_KEY");
			params.addBodyParameter("i", requestId);
			params.addBodyParameter("websitecode", DordenorApplication.getInstance().getWebsitecode());
			String username = DordenorApplication.getInstance().getUsername();
			String password = DordenorApplication.getInstance().getPassword();
			// Login fields are sent only when both are non-empty, so a half-set login sends
			// neither.
			if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
			{
				params.addBodyParameter("username", username);
				params.addBodyParameter("password", password);
			}
			if(parameters != null && parameters.size() > 0)
			{
				params.addBodyParameter(parameters);
			}
			
			String server = System.getProperty("dordenor.server");
			http.send(method, server == null ? url : url.replaceFirst("^\\w+://[^/]+/", server), params,
					new RequestCallBack<String>() {
						@Override
						public void onStart()
						{
							httpCallBack.onstart();
							super.onStart();
						}
						@Override
						public void onCancelled()
						{
							httpCallBack.onCancelled();
							httpCallBack.onFinish();
							super.onCancelled();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							httpCallBack.onFailure();
							httpCallBack.onFinish();
							// Code 0 has its own message, separate from the HTTP statuses listed;
							// any other code appears in the fallback message.
							switch (error.getExceptionCode()) {
							case 404:
								ToastUtil.TextToast(context, "没有找到你需要的页面！");
								break;
							case 0:
								ToastUtil.TextToast(context, "网络访问超时请重试!");
								break;
							case 503:
								ToastUtil.TextToast(context, "访问失败，请稍后再试！");
								break;
							case 500:
								ToastUtil.TextToast(context, "服务器异常！");
								break;
							default:
								ToastUtil.TextToast(context, "未知异常：" +error.getExceptionCode());
								break;
							}
							System.out.println("网络访问失败"+"\n--code:"+error.getExceptionCode()+"\n--信息："+msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							httpCallBack.onFinish();
							System.out.println("请求结果："+info.result);
							 JSONObject json = null;
							try {
								 // Invalid JSON or a missing "i", "result", "usercod", "data" or
								 // "message" throws and is only logged, so the caller gets
								 // onFinish but neither onSuccess nor onFailure.
								 json = new JSONObject(info.result);
								 String i = json.getString("i");
								 // only handle the response that echoes this request's id
								 if(requestId.equals(i))
								 {
									 boolean result = json.getBoolean("result");
									 String sessionIdFlag = json.getString("usercod");
									 // An empty value keeps the current session id.
									 if(!TextUtils.isEmpty(sessionIdFlag))
									 {
										 DordenorApplication.getInstance().setSessionId(sessionIdFlag);
									 }
									 if(result)
									 {
										 // "data" is handed over as a string even when it holds a
										 // JSON object or array, so callers parse it themselves.
										 httpCallBack.onSuccess(json.getString("data"));
									 }else {
										 String message = json.getString("message");
										 ToastUtil.TextToast(context, message);
										 httpCallBack.onFailure();
									}
								 }
		
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
		else
		{
			httpCallBack.onFinish();
			ToastUtil.TextToast(context, "请检查网络连接");
		}
		
	}
}
