/*
 * Holds one referral the user made: the building (hid, htype, housename), cname and ctel, the
 * commission and the current statename. All fields are read-only through getters.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 我的推荐 */
public class MyPitchST {
    private String id;
    private String hid;
    private int htype;
    private String housename;
    private String cname;
    private String ctel;
    private String commission;
    private String statename;

    public String getId() {
        return id;
    }

    public String getHid() {
        return hid;
    }

    public int getHtype() {
        return htype;
    }

    public String getHousename() {
        return housename;
    }

    public String getCname() {
        return cname;
    }

    public String getCtel() {
        return ctel;
    }

    public String getCommission() {
        return commission;
    }

    public String getStatename() {
        return statename;
    }
}
