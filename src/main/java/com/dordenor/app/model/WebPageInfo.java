/*
 * Serializable holder for four text fields: the coupon purchase, product purchase and registration
 * agreements, plus an about text. Each field has a plain getter and setter with no default, so a
 * field that is never set reads back as null.
 */
package com.dordenor.app.model;

import java.io.Serializable;

public class WebPageInfo implements Serializable {
	private String BuyCouponsAgreement;
	private String BuyProductAgreement;
	private String RegisterAgreement;
	private String About;

	public String getBuyCouponsAgreement() {
		return BuyCouponsAgreement;
	}

	public void setBuyCouponsAgreement(String buyCouponsAgreement) {
		BuyCouponsAgreement = buyCouponsAgreement;
	}

	public String getBuyProductAgreement() {
		return BuyProductAgreement;
	}

	public void setBuyProductAgreement(String buyProductAgreement) {
		BuyProductAgreement = buyProductAgreement;
	}

	public String getRegisterAgreement() {
		return RegisterAgreement;
	}

	public void setRegisterAgreement(String registerAgreement) {
		RegisterAgreement = registerAgreement;
	}

	public String getAbout() {
		return About;
	}

	public void setAbout(String about) {
		About = about;
	}
}
