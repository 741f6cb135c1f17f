/*
 * Mutable serializable record of one user's account and profile fields, with bean getters and
 * setters and a single conversion method. getContentValues copies every field into a new
 * ContentValues row keyed by the UserDBEntry column constants. Nothing is validated or derived:
 * each getter returns exactly what its setter stored, and unset fields stay null, 0 or false.
 * Being Serializable, an instance can be passed whole through a Bundle or an ObjectOutputStream.
 */
package com.dordenor.lib.model;

import android.content.ContentValues;

import com.dordenor.lib.db.UserDBEntity.UserDBEntry;

import java.io.Serializable;

/**
 * The logged-in user as the login, register and user-info answers give it; stored in user.db.
 */
@SuppressWarnings("serial")
public class LoginUser implements Serializable {
    /**
     * Field names are capitalised, unlike the property names the accessors imply; default Java
     * serialization is keyed by these field names, so renaming one changes the serialized form.
     */
    private int UserID;
    private int CustomerID;
    private String LoginName;
    private String Email;
    private String Cellphone;
    /**
     * This and LastLoginIsSuccessful default to false until set; their getters use the is-prefix,
     * so the bean properties are validatedCellphone and lastLoginIsSuccessful.
     */
    private boolean ValidatedCellphone;
    private String NickName;
    private String RealName;
    private String CardType;
    private String CardNumber;
    private String Gender;
    private String AvatarImageName;
    /**
     * Dates and times are kept as plain strings, with no parsing or format check anywhere in this
     * class.
     */
    private String BirthDay;
    private String Address;
    private String LastLoginTime;
    private String LastLoginIPAddress;
    private boolean LastLoginIsSuccessful;
    private String AvatarImageUrl;
    private int UserType;

    /**
     * One user.db row, keyed by the UserDBEntry column names.
     */
    public ContentValues getContentValues() {
        // A new ContentValues is built on each call, so callers may add or change keys without
        // affecting this object.
        ContentValues cv = new ContentValues();
        // Every column is written on every call, including null for unset strings, so using this
        // row in an update overwrites stored values with null rather than leaving them as they
        // were.
        cv.put(UserDBEntry.COLUMN_NAME_USER_ID, getUserID());
        cv.put(UserDBEntry.COLUMN_NAME_CUSTOMER_ID, getCustomerID());
        cv.put(UserDBEntry.COLUMN_NAME_LOGIN_NAME, getLoginName());
        cv.put(UserDBEntry.COLUMN_NAME_EMAIL, getEmail());
        cv.put(UserDBEntry.COLUMN_NAME_CELL_PHONE, getCellphone());
        // Booleans go in as Boolean objects, which SQLite stores as the integers 1 and 0.
        cv.put(UserDBEntry.COLUMN_NAME_IS_VALIDATED_CELL_PHONE, isValidatedCellphone());
        cv.put(UserDBEntry.COLUMN_NAME_NICK_NAME, getNickName());
        cv.put(UserDBEntry.COLUMN_NAME_REAL_NAME, getRealName());
        cv.put(UserDBEntry.COLUMN_NAME_CARD_TYPE, getCardType());
        cv.put(UserDBEntry.COLUMN_NAME_CARD_NUMBER, getCardNumber());
        cv.put(UserDBEntry.COLUMN_NAME_GENDER, getGender());
        cv.put(UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_NAME, getAvatarImageName());
        cv.put(UserDBEntry.COLUMN_NAME_BIRTH_DAY, getBirthDay());
        cv.put(UserDBEntry.COLUMN_NAME_ADDRESS, getAddress());
        cv.put(UserDBEntry.COLUMN_NAME_LAST_LOGIN_TIME, getLastLoginTime());
        cv.put(UserDBEntry.COLUMN_NAME_LAST_LOGIN_IP_ADDRESS, getLastLoginIPAddress());
        cv.put(UserDBEntry.COLUMN_NAME_LAST_LOGIN_IS_SUCCESSFUL, isLastLoginIsSuccessful());
        cv.put(UserDBEntry.COLUMN_NAME_AVATAR_IMAGE_URL, getAvatarImageUrl());
        // UserType is an int code whose meanings are not defined in this class.
        cv.put(UserDBEntry.COLUMN_NAME_USER_TYPE, getUserType());
        return cv;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public boolean isValidatedCellphone() {
        return ValidatedCellphone;
    }

    public void setValidatedCellphone(boolean validatedCellphone) {
        ValidatedCellphone = validatedCellphone;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAvatarImageName() {
        return AvatarImageName;
    }

    public void setAvatarImageName(String avatarImageName) {
        AvatarImageName = avatarImageName;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    public String getLastLoginIPAddress() {
        return LastLoginIPAddress;
    }

    public void setLastLoginIPAddress(String lastLoginIPAddress) {
        LastLoginIPAddress = lastLoginIPAddress;
    }

    public boolean isLastLoginIsSuccessful() {
        return LastLoginIsSuccessful;
    }

    public void setLastLoginIsSuccessful(boolean lastLoginIsSuccessful) {
        LastLoginIsSuccessful = lastLoginIsSuccessful;
    }

    public String getAvatarImageUrl() {
        return AvatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        AvatarImageUrl = avatarImageUrl;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
