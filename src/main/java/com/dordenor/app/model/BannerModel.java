/*
 * Carries the banner IDs, as a single clicked ID and an array of viewed IDs. Each getter uses
 * @JSONField so the JSON keys keep the capitalized field names.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * banner 参数数据的封装
 */
public class BannerModel implements Serializable {
    private int ClickBannerID;
    private int[] ViewBannerID;

    @JSONField(name = "ClickBannerID")
    public int getClickBannerID() {
        return ClickBannerID;
    }

    public void setClickBannerID(int clickBannerID) {
        ClickBannerID = clickBannerID;
    }

    @JSONField(name = "ViewBannerID")
    public int[] getViewBannerID() {
        return ViewBannerID;
    }

    public void setViewBannerID(int[] viewBannerID) {
        ViewBannerID = viewBannerID;
    }
}
