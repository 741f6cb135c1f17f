/*
 * Holds one page of followed estates: itemList carries EstateModel entries and listInfo the
 * ListInfoModel sent with them. With no import, EstateModel here resolves to the package-level
 * class, not the one nested in FavorableDetail.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘关注
 */
public class FocusEstateModel implements Serializable {
    private List<EstateModel> itemList;
    private ListInfoModel listInfo;

    public List<EstateModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<EstateModel> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
