/*
 * A plain data holder for one collected room, filled and read only through its getters and
 * setters, which store and return values with no checks. It carries the same listing fields as
 * MyCollectionResourceST plus tid, hid and hname, all text. Numeric fields default to 0 and text
 * fields to null until set.
 */
package com.dordenor.app.activity.mysotao.mycollection.enbtity;

public class MyCollectionRoomST {

    private String tid;
    private String hid;
    private String hname;
    /**
     * htype is an int in both holder classes, so it can be copied across directly.
     */
    private int htype;
    private String title;
    private double tprice;
    /**
     * Unlike tprice, buildarea and area, allfund and mortgage are kept as String, so any
     * arithmetic on them needs a parse first, and parsing null or non-numeric text will throw.
     */
    private String allfund;
    private String mortgage;
    private String favorable;
    private double buildarea;
    private double area;
    private String roomtype;
    private String imgurl;


    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public int getHtype() {
        return htype;
    }

    public void setHtype(int htype) {
        this.htype = htype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTprice() {
        return tprice;
    }

    public void setTprice(double tprice) {
        this.tprice = tprice;
    }

    public String getAllfund() {
        return allfund;
    }

    public void setAllfund(String allfund) {
        this.allfund = allfund;
    }

    public String getMortgage() {
        return mortgage;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public double getBuildarea() {
        return buildarea;
    }

    public void setBuildarea(double buildarea) {
        this.buildarea = buildarea;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
