/*
 * Plain serializable holder for three settings whose names match PayExEntity fields and the keys
 * that PaaCreator signs; each getter returns exactly what its setter stored, and the value is null
 * until set.
 */
package com.dordenor.lib.model;

import java.io.Serializable;

/**
 * Allinpay settings from the server config, cached inside PaymentInfo.
 */
@SuppressWarnings("serial")
public class AllInPay implements Serializable {
    private String inputCharset;
    private String signType;
    private String version;

    public String getInputCharset() {
        return inputCharset;
    }

    public void setInputCharset(String inputCharset) {
        this.inputCharset = inputCharset;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
