/*
 * Serializable holder of a single URL string; a field of the same name in PayExEntity is signed
 * only when it is non-empty.
 */
package com.dordenor.lib.model;

import java.io.Serializable;

/**
 * Address that receives the payment result, cached inside PaymentInfo.
 */
@SuppressWarnings("serial")
public class PayUrl implements Serializable {
    private String receiveUrl;

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public void setReceiveUrl(String receiveUrl) {
        this.receiveUrl = receiveUrl;
    }
}
