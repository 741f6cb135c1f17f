/*
 * Exposes the user's profile, account and points through getters alone, so code holding a User can
 * read it but not change it.
 */
package com.dordenor.app.entity;

/** 登录用户 */
public class User {
    private String userid;
    /**
     * Read through getIsadviser, while havesafepsd is read through isHavesafepsd, so the two
     * boolean accessors follow different naming forms.
     */
    private boolean isadviser;
    private String invitees;
    private String nickname;
    private String headimg;
    /**
     * sex and cardtype are plain ints with no named values here, and like integral they read 0 if
     * never given a value.
     */
    private int sex;
    private String tel;
    private String email;
    private String cashaccount;
    private String realname;
    private int cardtype;
    private String idnumber;
    private String address;
    private boolean havesafepsd;
    private int integral;

    public String getUserid() {
        return userid;
    }

    public boolean getIsadviser() {
        return isadviser;
    }

    public String getInvitees() {
        return invitees;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getCashaccount() {
        return cashaccount;
    }

    public String getRealname() {
        return realname;
    }

    public int getCardtype() {
        return cardtype;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getAddress() {
        return address;
    }

    public boolean isHavesafepsd() {
        return havesafepsd;
    }

    public int getIntegral() {
        return integral;
    }
}
