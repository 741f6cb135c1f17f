/*
 * Groups an estate's HouseTypeDetail entries under one title.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * House types of an estate under one title.
 */
@SuppressWarnings("serial")
public class HouseTypeGroup implements Serializable {
    private String Title;
    /**
     * Named List like its type; Java resolves the name as a type where one is expected, so both
     * uses compile side by side.
     */
    private List<HouseTypeDetail> List;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<HouseTypeDetail> getList() {
        return List;
    }

    public void setList(List<HouseTypeDetail> list) {
        List = list;
    }
}
