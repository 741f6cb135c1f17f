/*
 * Holds one page of estate results: an EstatesEntity list plus ListInfoModel paging data. It has
 * the same layout as AnalysersEntities and no checks on either field.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class EstatesEntities implements Serializable {

    private List<EstatesEntity> ItemList;

    private ListInfoModel ListInfo;

    public List<EstatesEntity> getItemList() {
        return this.ItemList;
    }

    public void setItemList(List<EstatesEntity> ItemList) {
        this.ItemList = ItemList;
    }

    public ListInfoModel getListInfo() {
        return this.ListInfo;
    }

    public void setListInfo(ListInfoModel ListInfo) {
        this.ListInfo = ListInfo;
    }

}
