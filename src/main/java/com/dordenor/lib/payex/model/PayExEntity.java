/*
 * Mutable bean holding one payment order's request fields plus the signing secret, filled through
 * setters and read by PaaCreator.randomPaa. Every value is a string, including the amount and the
 * datetime, so their text is passed through unchanged. Any field left null or empty is omitted
 * from both the JSON and the signed string, and key never appears in the JSON itself.
 */
package com.dordenor.lib.payex.model;

/**
 * The fields of one Allinpay payment request; key is the merchant's signing secret.
 */
public class PayExEntity {
    private String inputCharset;
    private String receiveUrl;
    private String version;
    private String signType;
    private String merchantId;
    private String orderNo;
    /**
     * The amount is a string that randomPaa neither parses nor rounds, so its exact text is what
     * gets signed.
     */
    private String orderAmount;
    private String orderCurrency;
    /**
     * The datetime is kept in whatever format the caller sets; no format check is made here.
     */
    private String orderDatetime;
    private String productName;
    /**
     * payType is the last signed field, coming just before the key text in the hashed string.
     */
    private String payType;
    /**
     * randomPaa reads key only to append it to the hashed string.
     */
    private String key;

    public String getInputCharset() {
        return inputCharset;
    }

    public void setInputCharset(String inputCharset) {
        this.inputCharset = inputCharset;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }

    public void setOrderDatetime(String orderDatetime) {
        this.orderDatetime = orderDatetime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
