/*
 * Carries a coupon message: the activity id, its text and an image string, each stored and
 * returned unchanged.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class CouponsMsgEntity implements Serializable {

    //卡券Id
    private int CouponsActivityID;
    //详细信息
    private String Content;
    /**
     * Img is a bare string with no format check, and it stays null until setImg runs.
     */
    private String Img;

    public void setImg(String Img) {
        this.Img = Img;
    }

    public void setCouponsActivityID(int CouponsActivityID) {
        this.CouponsActivityID = CouponsActivityID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getImg() {
        return this.Img;
    }

    public int getCouponsActivityID() {
        return this.CouponsActivityID;
    }

    public String getContent() {
        return this.Content;
    }

}
