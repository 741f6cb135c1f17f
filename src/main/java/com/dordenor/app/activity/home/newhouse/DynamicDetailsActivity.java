/*
 * Shows a web page in a ProgressWebView, lets page script open an image pager, and lets the user
 * share the page. The page address is built from the "id" extra, or taken from the "url" extra
 * when "codeUrl" is 9, so processLogic depends on initData having filled intent, id and codeUrl
 * first. The same url field, together with title, imgUrl and content, is what onClick passes to
 * the share call. Share results come back through a PlatformActionListener, which posts codes 0, 1
 * and 2 to the handler, and the handler shows the matching toast. onResume and onPause report this
 * page to MobclickAgent as a start/end pair.
 */
package com.dordenor.app.activity.home.newhouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity2;
import com.dordenor.app.view.ProgressWebView;
import com.dordenor.app.view.photoview.view.ImagePagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类说明 动态列表详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class DynamicDetailsActivity extends BaseActivity2 {
	// 申明WebView控件
	private ProgressWebView dynamicWv;

	private Intent intent;
	private String imgUrl = "";
	private String title = "";
	private String content = "";
	private String url = "";
	/**
	 * Chooses the title: 1, 2 and 3 each set their own text, while any other value, including the
	 * default 0, leaves titleTv unchanged.
	 */
	private int code = 0;
	/**
	 * Only the value 9 matters: it replaces the id-based address with the "url" extra.
	 */
	private int codeUrl = 0;
	private String id;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_dynamic_details);
		isShowShareBtn = true;
	}

	@Override
	protected void findAllViewById() {
		dynamicWv = (ProgressWebView) findViewById(R.id.wv_dynamic);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		intent = getIntent();
		code = intent.getIntExtra("code", 0);
		if(code == 1){
			titleTv.setText("动态详情页");
		}else if(code == 2){
			titleTv.setText("详情");
		}else if(code == 3){
			titleTv.setText("买房助理");
		}
		codeUrl = intent.getIntExtra("codeUrl", 0);
		id = intent.getStringExtra("id");
		// If an extra is absent, getStringExtra returns null, and that null is passed unchanged to
		// showShare.
		title = intent.getStringExtra("title");//分享标题
		imgUrl = intent.getStringExtra("imgUrl");//图片路径
		content = intent.getStringExtra("content");//分享内容
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
		WebSettings s = dynamicWv.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		s.setJavaScriptEnabled(true);
		// Together, wide viewport and overview mode make the page scale to the screen width.
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		// 注册JS接口，网页中通过newlistener调用
		dynamicWv.addJavascriptInterface(new JsObject(context), "newlistener");
		//设置缓存模式
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 加载需要显示的网页
		url = "http://api.mobile.housing.example/app/html/news.html?id="+id;
		// With codeUrl 9 the id-based address is discarded, and because url is a field, the share
		// button also shares this extra's value.
		if(codeUrl == 9){
			url = intent.getStringExtra("url");
		}
		dynamicWv.loadUrl(url);
	}
	/**
	 * Starts ImagePagerActivity with every image URL and the index to open first; page script
	 * reaches it through JsObject.newsShow.
	 */
	public void imageBrower(int position, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

	// 通过addJavascriptInterface()将Java对象映射到JS对象
	public class JsObject {
		private Context context;

		public JsObject(Context context) {
			this.context = context;
		}

		/**
		 * Page script calls this as newlistener.newsShow(allUrls, clickedUrl). Example: for
		 * ["a","b","c"] and "b", indexOf gives 1 and the pager opens at the second image. An
		 * unknown url gives -1, which is reset to 0. An empty array throws at id[0] in the log
		 * line.
		 */
		@JavascriptInterface
		public void newsShow(String id[], String url) {
			System.out.println("点击了id:"+id[0]+"索引:"+url);
			List<String> lista = new ArrayList<String>();
			for(int i=0; i<id.length; i++){
				lista.add(id[i]);
			}
			// 查找当前图片的位置，找不到时从第一张开始
			int number = lista.indexOf(url);
			if(number < 0){
				number = 0;
			}
			imageBrower(number, id);
		}
	}
	@Override
	protected void onClick(int id) {
		switch (id) {
		case R.id.iv_share:
			// Shares whatever url processLogic loaded, so it follows the codeUrl choice.
			shareApi.showShare(title, url, imgUrl, content,
					new PlatformActionListener() {
						@Override
						public void onError(Platform platform, int action,
								Throwable error) {
							System.out.println("分享失败"+action);
							handler.sendEmptyMessage(2);
						}

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> result) {
							System.out.println("分享成功"+action);
							handler.sendEmptyMessage(0);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							System.out.println("分享已取消"+action);
							handler.sendEmptyMessage(1);
						}
					});
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
    protected void onPause() {
    	super.onPause();
    	// This name must match the one given to onPageStart in onResume so the two calls pair up.
    	MobclickAgent.onPageEnd("咨询详情页面");
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("咨询详情页面");
        MobclickAgent.onResume(context);
    }
}
