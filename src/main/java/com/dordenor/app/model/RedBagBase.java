/*
 * Holds the shared red bag fields: links, titles, an amount, an owner id, a validity window and
 * share data. Fields are private, so subclasses reach them through these getters and setters,
 * which store and return values unchanged. It is Serializable with no declared serialVersionUID,
 * so a field change here alters its derived version and stops older serialized red bags from
 * loading.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * Fields shared by the red bags on sale and the user's own.
 */
@SuppressWarnings("serial")
public class RedBagBase implements Serializable {
    private String url;
    private String title;
    private String estateName;
    /**
     * A double, so an amount such as 0.1 is stored in binary floating point and sums may not match
     * exact decimal totals.
     */
    private double amount;
    private String userID;
    /**
     * Both dates are plain Strings; nothing here parses or orders them, so a start after the end
     * is stored as given.
     */
    private String expireStartDate;
    private String expireEndDate;
    private String shareUrl;
    private String shareImage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getExpireStartDate() {
        return expireStartDate;
    }

    public void setExpireStartDate(String expireStartDate) {
        this.expireStartDate = expireStartDate;
    }

    public String getExpireEndDate() {
        return expireEndDate;
    }

    public void setExpireEndDate(String expireEndDate) {
        this.expireEndDate = expireEndDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
