/*
 * Builds and shows ShareSDK one-key share dialogs; the constructor initialises ShareSDK with the
 * given Context, which also supplies the app name resource and shows the dialog. Both methods fill
 * title, links, text and image, substitute fixed defaults when the image or link is missing, and
 * pass the caller's listener through.
 */
package com.dordenor.app.utils.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dordenor.app.R;

public class MyShare {
	private Context context;

	public MyShare(Context context) {
		super();
		this.context = context;
		ShareSDK.initSDK(context);
	}
	
	public void showShare(String title,String url,String imgurl,String content,PlatformActionListener call){
		OnekeyShare oks= new OnekeyShare();//分享Dialog
		oks.disableSSOWhenAuthorize();
		oks.setTitle(title);
		oks.setTitleUrl(url);
		// The share text is the content followed directly by the link, with no separator.
		oks.setText(content+url);
		oks.setUrl(url);
		oks.setComment(content);
		// A null or empty image URL falls back to the site logo.
		if (imgurl==null){
			oks.setImageUrl("http://cd.realty.example/WebSiteTheme/cd/default/images/index/logo.png");
		}else if(imgurl.equals("")){
			oks.setImageUrl("http://cd.realty.example/WebSiteTheme/cd/default/images/index/logo.png");
		}else{
			oks.setImageUrl(imgurl);
		}
		oks.setSite(context.getResources().getString(R.string.app_name));
		oks.setSiteUrl("http://cd.realty.example/");
		oks.setCallback(call);
		oks.show(context);
	}
	
	public void showShare1(String title,String url, String imgpath,String content,PlatformActionListener call){
		OnekeyShare oks= new OnekeyShare();//分享Dialog  
		oks.disableSSOWhenAuthorize();
		// An empty link defaults to the site home, so later checks on url always see a non-empty
		// value.
		if (TextUtils.isEmpty(url)) {
			url="http://cd.realty.example/";
		}	
		if (!TextUtils.isEmpty(title)) {
			oks.setTitle(title);
			// The comment is the title followed by the link; with no title, neither is set.
			oks.setComment(title+url);
		}
		oks.setTitleUrl(url);
		oks.setUrl(url);
		oks.setSiteUrl(url);
		if(!TextUtils.isEmpty(content))
			oks.setText(content);
		if(imgpath==null||imgpath.equals(""))
		{
			oks.setImageUrl( "http://cd.realty.example/images/default_pic.png");
		}
		else
		{
			if (!TextUtils.isEmpty(url)) {
				if (imgpath.startsWith("http://")) {
					oks.setImageUrl(imgpath);
				}else{
					oks.setImageUrl("http://api.mobile.realty.example"+imgpath);
				}
			}
		}
		oks.setSite(context.getResources().getString(R.string.app_name));
		// Overrides the siteUrl set from url above, so the site URL is always the fixed home
		// address.
		oks.setSiteUrl("http://cd.realty.example/");
		oks.setDialogMode(); 
		oks.setCallback(call);
		oks.show(context);  
	}
	
}
