/*
 * A plain data holder for one collected listing, read and written only through its getters and
 * setters, which store and return values with no checks or conversion. Unset numeric fields stay 0
 * and unset text fields stay null, so a reader cannot tell an unset number from a real 0.
 */
package com.dordenor.app.activity.mysotao.mycollection.enbtity;

public class MyCollectionResourceST {

    private int htype;
    private String rid;
    private String title;
    private double tprice;
    /**
     * allfund and mortgage are held as double here, while MyCollectionRoomST keeps the same-named
     * fields as String, so values cannot be copied between the two classes without converting.
     */
    private double allfund;
    private double mortgage;
    private String favorable;
    private double buildarea;
    private double area;
    private String roomtype;
    private String imgurl;

    public int getHtype() {
        return htype;
    }

    public void setHtype(int htype) {
        this.htype = htype;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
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

    public double getAllfund() {
        return allfund;
    }

    public void setAllfund(double allfund) {
        this.allfund = allfund;
    }

    public double getMortgage() {
        return mortgage;
    }

    public void setMortgage(double mortgage) {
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
