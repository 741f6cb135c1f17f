/*
 * Describes a building the user can refer: id, hid and htype, buildingname, areaname and img.
 * price and commission are kept as strings, so no arithmetic is done on them here.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 可推荐的楼盘 */
public class HouseDetailsST {
    private String id;
    private String hid;
    private int htype;
    private String buildingname;
    private String areaname;
    private String img;
    private String price;
    private String commission;

    public String getId() {
        return id;
    }

    public String getHid() {
        return hid;
    }

    public int getHtype() {
        return htype;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getCommission() {
        return commission;
    }
}
