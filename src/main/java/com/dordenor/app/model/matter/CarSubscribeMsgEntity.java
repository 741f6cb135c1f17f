/*
 * Describes one subscription message about an estate: its id, name, property type code, text, the
 * subscription time as an unparsed string, and a user id.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

public class CarSubscribeMsgEntity implements Serializable {

    //楼盘Id
    private int EstateID;
    //楼盘名
    private String EstateName;
    //楼盘类型
    private int PropertyTypeID;
    //详细信息
    private String Content;
    //订阅时间
    private String SubscribeTime;
    /**
     * Zero until set, since an int field has no null state.
     */
    private int UserID;

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public void setPropertyTypeID(int PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

    /**
     * The time is kept as the raw string received, and no format is checked, so any parsing or
     * comparison is left to whoever reads getSubscribeTime.
     */
    public void setSubscribeTime(String SubscribeTime) {
        this.SubscribeTime = SubscribeTime;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setEstateID(int EstateID) {
        this.EstateID = EstateID;
    }

    public String getEstateName() {
        return this.EstateName;
    }

    public int getPropertyTypeID() {
        return this.PropertyTypeID;
    }

    public String getSubscribeTime() {
        return this.SubscribeTime;
    }

    public String getContent() {
        return this.Content;
    }

    public int getEstateID() {
        return this.EstateID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
