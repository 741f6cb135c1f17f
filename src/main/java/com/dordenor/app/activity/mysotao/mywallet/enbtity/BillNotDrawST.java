/*
 * Holds one shared-item bill row: title, an image field named imgrul, the looknum count and the
 * award text, read only through getters.
 */
package com.dordenor.app.activity.mysotao.mywallet.enbtity;

/** 分享账单 */
public class BillNotDrawST {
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
