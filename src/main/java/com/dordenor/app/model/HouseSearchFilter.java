/*
 * Carries the criteria of one estate search: a text query, paging, and a set of int codes for tag,
 * traffic, type, room type, ring road, price, area and others. The getters and setters store and
 * return values unchanged, and no field is checked or tied to another.
 */
package com.dordenor.app.model;

import java.io.Serializable;

/**
 * Body of the estate searches.
 */
@SuppressWarnings("serial")
public class HouseSearchFilter implements Serializable {
    /**
     * Null until set; the class does not trim it or treat empty text differently from any other
     * value.
     */
    private String Q;
    /**
     * Page and PageSize are plain ints with no lower bound; a value of 0 or below is stored like
     * any other.
     */
    private int Page;
    private int PageSize;
    /**
     * Every int criterion from here on reads 0 until set, as does PropertyTypeID, so a caller that
     * sets only Q, Page and PageSize leaves every other code at 0.
     */
    private int SearchType;
    private int Tag;
    private int Traffic;
    private int Type;
    private int Roomtype;
    private int Ringroad;
    private int Other;
    private int Brt;
    private int Product;
    private int Price;
    private int Area;
    private int Activity;
    /**
     * A boolean rather than an int code, so it is read with isRemoveDuplication and reads false
     * until set.
     */
    private boolean RemoveDuplication;
    private int PropertyTypeID;

    public String getQ() {
        return Q;
    }

    public void setQ(String q) {
        Q = q;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getSearchType() {
        return SearchType;
    }

    public void setSearchType(int searchType) {
        SearchType = searchType;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public int getTraffic() {
        return Traffic;
    }

    public void setTraffic(int traffic) {
        Traffic = traffic;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getRoomtype() {
        return Roomtype;
    }

    public void setRoomtype(int roomtype) {
        Roomtype = roomtype;
    }

    public int getRingroad() {
        return Ringroad;
    }

    public void setRingroad(int ringroad) {
        Ringroad = ringroad;
    }

    public int getOther() {
        return Other;
    }

    public void setOther(int other) {
        Other = other;
    }

    public int getBrt() {
        return Brt;
    }

    public void setBrt(int brt) {
        Brt = brt;
    }

    public int getProduct() {
        return Product;
    }

    public void setProduct(int product) {
        Product = product;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getArea() {
        return Area;
    }

    public void setArea(int area) {
        Area = area;
    }

    public int getActivity() {
        return Activity;
    }

    public void setActivity(int activity) {
        Activity = activity;
    }

    public boolean isRemoveDuplication() {
        return RemoveDuplication;
    }

    public void setRemoveDuplication(boolean removeDuplication) {
        RemoveDuplication = removeDuplication;
    }

    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }
}
