/*
 * Pages EssenceEntity items with a ListInfoModel, using lower-case field names unlike
 * AnalysersEntities and EstatesEntities. Both fields are null until their setters run.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class EssenceModel implements Serializable {

    private List<EssenceEntity> itemList;
    private ListInfoModel listInfo;

    public List<EssenceEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<EssenceEntity> itemList) {
        this.itemList = itemList;
    }

    public ListInfoModel getListInfo() {
        return listInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        this.listInfo = listInfo;
    }
}
