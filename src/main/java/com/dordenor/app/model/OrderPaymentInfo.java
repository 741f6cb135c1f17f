/*
 * Records which payment channels an order supports, online and offline, as two flags. The
 * JSONField names bind them to the capitalized keys IsSupportOnlinePayment and
 * IsSupportOfflinePayment. Because they are primitive booleans, both read false when the key is
 * absent.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderPaymentInfo implements Serializable {
    /// <summary>
    /// 是否支持线上支付。
    /// </summary>
	@JSONField(name="IsSupportOnlinePayment")
	private boolean isSupportOnlinePayment;
    /// <summary>
    /// 是否支持线下支付。
    /// </summary>
	@JSONField(name="IsSupportOfflinePayment")
	private boolean isSupportOfflinePayment;
	
	public boolean isSupportOnlinePayment() {
		return isSupportOnlinePayment;
	}
	
	public void setSupportOnlinePayment(boolean isSupportOnlinePayment) {
		this.isSupportOnlinePayment = isSupportOnlinePayment;
	}
	
	public boolean isSupportOfflinePayment() {
		return isSupportOfflinePayment;
	}
	
	public void setSupportOfflinePayment(boolean isSupportOfflinePayment) {
		this.isSupportOfflinePayment = isSupportOfflinePayment;
	}
}
