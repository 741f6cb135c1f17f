/*
 * Groups one response for the hot estate screen: feed entries as HotEstateInfoItem, hot estates as
 * EstateModel, and a ListInfoModel. Each field is null until set, and the setters keep the
 * caller's list.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

public class HotEstateModel implements Serializable {

    private List<HotEstateInfoItem> itemList;
    private List<EstateModel> hotEstateList;
    private ListInfoModel listInfo;

    public List<HotEstateInfoItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<HotEstateInfoItem> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }

    public List<EstateModel> getHotEstateList() {
        return hotEstateList;
    }

    public void setHotEstateList(List<EstateModel> hotEstateList) {
        this.hotEstateList = hotEstateList;
    }
}
