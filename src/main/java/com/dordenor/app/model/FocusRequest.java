/*
 * Request body naming one estate and its property type. The JSONField annotations make fastjson
 * write the keys as EstateID and PropertyTypeID instead of the lower-cased defaults. The estate id
 * is a String here, while the property type id is an int.
 */
package com.dordenor.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 楼盘关注请求
 */
public class FocusRequest implements Serializable {
    private String EstateID;
    private int PropertyTypeID;

    @JSONField(name = "EstateID")
    public String getEstateID() {
        return EstateID;
    }

    public void setEstateID(String estateID) {
        EstateID = estateID;
    }

    @JSONField(name = "PropertyTypeID")
    public int getPropertyTypeID() {
        return PropertyTypeID;
    }

    public void setPropertyTypeID(int propertyTypeID) {
        PropertyTypeID = propertyTypeID;
    }
}
