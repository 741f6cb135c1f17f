/*
 * Describes one prize-sharing campaign as eight read-only fields; with no setters or constructor,
 * values arrive by reflection or remain null, and htype reads 0.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 有奖分享活动 */
public class PrizeShareST {
    private String id;
    private String hid;
    /**
     * htype is a bare int, and this class defines no constants for its values.
     */
    private int htype;
    private String title;
    private String imgrul;
    private String content;
    private String award;
    private String shareurl;

    public String getId() {
        return id;
    }

    public String getHid() {
        return hid;
    }

    public int getHtype() {
        return htype;
    }

    public String getTitle() {
        return title;
    }

    public String getImgrul() {
        return imgrul;
    }

    public String getContent() {
        return content;
    }

    public String getAward() {
        return award;
    }

    public String getShareurl() {
        return shareurl;
    }
}
