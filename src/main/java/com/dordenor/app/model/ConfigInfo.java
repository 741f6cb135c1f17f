/*
 * Gathers the app's configuration sections into one object, with a getter and setter for each:
 * direct car, web page, shake action, new version, splash screen, payment, sharing and site list.
 * No section depends on another and no logic runs here.
 */
package com.dordenor.app.model;

import com.dordenor.lib.model.PaymentInfo;
import com.dordenor.lib.model.SiteList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigInfo implements Serializable {

	private DirectcarInfo Directcar;
	/**
	 * Several fields share the name of their type. Inside this class a bare name such as
	 * WebPageInfo resolves to the field, not the type, wherever both could apply, so static
	 * members of those types need their full name here.
	 */
	private WebPageInfo WebPageInfo;
	private HomeModuleInfo ShakeAction;
	private NewVersionInfo NewVersionInfo;
	private SplashScreen SplashScreen;
	private PaymentInfo PaymentInfo;//支付渠道集合
	private String AppDownloadPageUrl;//app下载页面
	private ShareInfo ShareInfo;//分享相关
	/**
	 * Only the site list starts non-null, as an empty list; every other section stays null until
	 * set, and setSiteList can still store null.
	 */
	private List<SiteList> SiteList = new ArrayList<SiteList>();//站点集合
	
	public DirectcarInfo getDirectcar() {
		return Directcar;
	}
	public void setDirectcar(DirectcarInfo directcar) {
		Directcar = directcar;
	}
	public WebPageInfo getWebPageInfo() {
		return WebPageInfo;
	}
	public void setWebPageInfo(WebPageInfo webPageInfo) {
		WebPageInfo = webPageInfo;
	}
	public HomeModuleInfo getShakeAction() {
		return ShakeAction;
	}
	public void setShakeAction(HomeModuleInfo shakeAction) {
		ShakeAction = shakeAction;
	}
	public NewVersionInfo getNewVersionInfo() {
		return NewVersionInfo;
	}
	public void setNewVersionInfo(NewVersionInfo newVersionInfo) {
		NewVersionInfo = newVersionInfo;
	}
	public SplashScreen getSplashScreen() {
		return SplashScreen;
	}
	public void setSplashScreen(SplashScreen splashScreen) {
		SplashScreen = splashScreen;
	}
	public List<SiteList> getSiteList() {
		return SiteList;
	}
	public void setSiteList(List<SiteList> siteList) {
		SiteList = siteList;
	}
	public PaymentInfo getPaymentInfo() {
		return PaymentInfo;
	}
	public void setPaymentInfo(PaymentInfo paymentInfo) {
		PaymentInfo = paymentInfo;
	}
	public String getAppDownloadPageUrl() {
		return AppDownloadPageUrl;
	}
	public void setAppDownloadPageUrl(String appDownloadPageUrl) {
		AppDownloadPageUrl = appDownloadPageUrl;
	}
	public ShareInfo getShareInfo() {
		return ShareInfo;
	}
	public void setShareInfo(ShareInfo shareInfo) {
		ShareInfo = shareInfo;
	}
}
