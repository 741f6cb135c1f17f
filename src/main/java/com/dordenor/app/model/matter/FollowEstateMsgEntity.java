/*
 * Describes a follow message about an estate: the message text, a user id, and the estate's name,
 * type code, area, id, cover image, user type, avatar and average price, plus one follow flag.
 * Unlike EstatesEntity it has no fans flag, no PriceInfo and no price formatting. Every member is
 * a plain accessor with no checks.
 */
package com.dordenor.app.model.matter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FollowEstateMsgEntity implements Serializable {

    //关注内容
    private String Content;
    //用户Id
    private int UserID;
    //楼盘名
    private String EstateName;
    //楼盘类型
    private int PropertyTypeID;
    //所在区域
    private String Area;
    //楼盘Id
    private int EstateID;
    //封面图
    private String CoverImageName;
    //分析师类型
    private int UserType;
    //头像
    private String Avatar;
    //均价
    private String AveragePrice;
    /**
     * The annotation binds the JSON key IsFollow to this field. The accessors are named isFollow
     * and setFollow rather than after that key, so the key is fixed here.
     */
    @JSONField(name = "IsFollow")
    private boolean isFollow;

    public void setArea(String Area) {
        this.Area = Area;
    }

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public void setPropertyTypeID(int PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * Zero until set, since an int cannot hold a missing value.
     */
    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setEstateID(int EstateID) {
        this.EstateID = EstateID;
    }

    public void setCoverImageName(String CoverImageName) {
        this.CoverImageName = CoverImageName;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    /**
     * The price is kept as the raw string; unlike EstatesEntity.getEstatePrice, nothing here
     * treats "0" or empty as missing.
     */
    public void setAveragePrice(String AveragePrice) {
        this.AveragePrice = AveragePrice;
    }

    public String getArea() {
        return this.Area;
    }

    public String getEstateName() {
        return this.EstateName;
    }

    public int getPropertyTypeID() {
        return this.PropertyTypeID;
    }

    public String getContent() {
        return this.Content;
    }

    public int getUserID() {
        return this.UserID;
    }

    public int getEstateID() {
        return this.EstateID;
    }

    public String getCoverImageName() {
        return this.CoverImageName;
    }

    public int getUserType() {
        return this.UserType;
    }

    public String getAvatar() {
        return this.Avatar;
    }

    public String getAveragePrice() {
        return this.AveragePrice;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

}
