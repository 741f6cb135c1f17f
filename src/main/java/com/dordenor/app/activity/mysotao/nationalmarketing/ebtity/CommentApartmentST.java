/*
 * Describes the unit layout that a user's review refers to: name, an image field spelled iamge to
 * match getIamge, buildingarea, area, apartmenttype, avgprice, and the allfund and mortgage texts.
 * MyComentST holds one of these as its apartment.
 */
package com.dordenor.app.activity.mysotao.nationalmarketing.ebtity;

/** 评论的户型 */
public class CommentApartmentST {
    private String id;
    private String name;
    private String iamge;
    private String buildingarea;
    private String area;
    private String apartmenttype;
    private int avgprice;
    private String allfund;
    private String mortgage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIamge() {
        return iamge;
    }

    public String getBuildingarea() {
        return buildingarea;
    }

    public String getArea() {
        return area;
    }

    public String getApartmenttype() {
        return apartmenttype;
    }

    public int getAvgprice() {
        return avgprice;
    }

    public String getAllfund() {
        return allfund;
    }

    public String getMortgage() {
        return mortgage;
    }
}
