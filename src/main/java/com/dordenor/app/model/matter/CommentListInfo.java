/*
 * Bundles one page of comments: the ItemListEntity items, the ListInfoModel paging data and a
 * StatisticsEntity summary. The three are independent fields with plain accessors, so nothing
 * keeps the statistics in step with the items in the list.
 */
package com.dordenor.app.model.matter;

import com.dordenor.app.model.ListInfoModel;

import java.io.Serializable;
import java.util.List;

public class CommentListInfo implements Serializable {

    private ListInfoModel ListInfo;

    private List<ItemListEntity> ItemList;

    private StatisticsEntity Statistics;

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    public List<ItemListEntity> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ItemListEntity> itemList) {
        ItemList = itemList;
    }

    public StatisticsEntity getStatistics() {
        return Statistics;
    }

    public void setStatistics(StatisticsEntity statistics) {
        Statistics = statistics;
    }
}
