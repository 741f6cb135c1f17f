/*
 * Holds one page of analyser results: the AnalysersEntity items in ItemList and the paging data in
 * ListInfo. Both are set and read through plain accessors with no checks, so either may be null.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class AnalysersEntities implements Serializable {

    private List<AnalysersEntity> ItemList;

    private ListInfoModel ListInfo;

    public List<AnalysersEntity> getItemList() {
        return this.ItemList;
    }

    public void setItemList(List<AnalysersEntity> ItemList) {
        this.ItemList = ItemList;
    }

    public ListInfoModel getListInfo() {
        return this.ListInfo;
    }

    public void setListInfo(ListInfoModel ListInfo) {
        this.ListInfo = ListInfo;
    }

}
