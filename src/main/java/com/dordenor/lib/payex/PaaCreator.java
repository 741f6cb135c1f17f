/*
 * Turns a PayExEntity into the ordered JSON object that a payment call takes. Each non-empty field
 * is copied under its gateway key in a fixed order, and the string to sign is built from the same
 * fields in that same order. The signature is added as the last key, and the result depends only
 * on the entity's fields.
 */
package com.dordenor.lib.payex;

import com.alibaba.fastjson.JSONObject;
import com.dordenor.lib.payex.model.PayExEntity;
import com.dordenor.lib.util.MD5Util;

/**
 * Builds the signed order JSON that APPayAssistEx.startPay takes.
 */
public class PaaCreator {

    /**
     * The non-empty fields in the gateway's order, plus signMsg: the upper-case MD5 of
     * "name=value&..." over those fields followed by "key=" and the secret key.
     */
    public static JSONObject randomPaa(PayExEntity entity) {
        // The row order fixes both the JSON key order and the signed string, so moving a row
        // changes signMsg.
        String[][] fields = {
                {"inputCharset", entity.getInputCharset()},
                {"receiveUrl", entity.getReceiveUrl()},
                {"version", entity.getVersion()},
                {"signType", entity.getSignType()},
                {"merchantId", entity.getMerchantId()},
                {"orderNo", entity.getOrderNo()},
                {"orderAmount", entity.getOrderAmount()},
                {"orderCurrency", entity.getOrderCurrency()},
                {"orderDatetime", entity.getOrderDatetime()},
                {"productName", entity.getProductName()},
                {"payType", entity.getPayType()}};
        // JSONObject(true) is fastjson's ordered mode, so keys serialize in insertion order.
        JSONObject json = new JSONObject(true);
        StringBuilder src = new StringBuilder();
        for (String[] field : fields) {
            // Null or empty values are dropped from both the JSON and the signed string; with
            // payType empty, the string ends "productName=P&key=K".
            if (field[1] != null && field[1].length() > 0) {
                json.put(field[0], field[1]);
                src.append(field[0]).append('=').append(field[1]).append('&');
            }
        }
        // The trailing '&' left by the last field joins onto "key="; a null key appends the text
        // "null".
        src.append("key=").append(entity.getKey());
        json.put("signMsg", MD5Util.md5(src.toString()).toUpperCase());
        return json;
    }
}
