/*
 * Describes one estate as listed to users: area, name, property type code, ids, cover image, a
 * user type code, avatar, average price, two flags, a user name and a PriceInfo extension.
 * getEstatePrice is the only member with logic. It turns the stored price string into display text
 * using string resources from the given Context, and every other member is a plain accessor.
 */
package com.dordenor.app.model.matter;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.dordenor.app.R;
import com.dordenor.app.model.PriceInfo;
import com.dordenor.lib.util.StringUtil;

import java.io.Serializable;

public class EstatesEntity implements Serializable {

    //楼盘区域
    private String Area;

    //楼盘名
    private String EstateName;

    //楼盘类型
    private int PropertyTypeID;

    private int UserID;

    private int EstateID;

    //封面图
    private String CoverImageName;

    private int UserType;

    private String Avatar;

    //均价
    private String AveragePrice;
    @JSONField(name = "IsFollow")
    private boolean isFollow;
    @JSONField(name = "IsFans")
    private boolean isFans;

    private String UserName;

    //楼盘扩展信息
    private PriceInfo priceInfo;

    public void setArea(String Area) {
        this.Area = Area;
    }

    public void setEstateName(String EstateName) {
        this.EstateName = EstateName;
    }

    public void setPropertyTypeID(int PropertyTypeID) {
        this.PropertyTypeID = PropertyTypeID;
    }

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
     * The price is stored as text, not as a number. getEstatePrice therefore compares it with the
     * literal "0", so a value such as "0.0" is not treated as missing.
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

    public boolean isFans() {
        return isFans;
    }

    public void setFans(boolean isFans) {
        this.isFans = isFans;
    }

    /**
     * Returns the not-provided resource text when StringUtil.isEmpty rejects the price or the
     * price equals "0". Otherwise it returns the price followed by the per-size suffix resource,
     * so "12000" gives "12000" plus that suffix. The equals check runs only after isEmpty has
     * returned false, because || stops at the first true operand.
     */
    public String getEstatePrice(Context context) {
        return StringUtil.isEmpty(getAveragePrice()) || getAveragePrice().equals("0") ? context
                .getString(R.string.price_not_provide) : getAveragePrice()
                + context.getString(R.string.price_per_size_complete);
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * priceInfo is lower-case unlike the other fields, and getEstatePrice never reads it; that
     * method uses only AveragePrice.
     */
    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }


}
