/*
 * Holds one share entry through getters only, so its four fields are set by reflection-based
 * mapping or keep their defaults, null and 0.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 我的分享 */
public class MyShareST {
    private String title;
    private String imgrul;
    private int looknum;
    private String award;

    public String getTitle() {
        return title;
    }

    public String getImgrul() {
        return imgrul;
    }

    public int getLooknum() {
        return looknum;
    }

    public String getAward() {
        return award;
    }
}
