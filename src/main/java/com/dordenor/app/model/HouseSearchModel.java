/*
 * Holds one page of search output as five independent parts; none of the setters checks or links
 * the others.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an estate search: estates, recommendations when nothing matched, filters, paging, hot keywords.
 */
@SuppressWarnings("serial")
public class HouseSearchModel implements Serializable {
    /**
     * EstateList and RecommendEstateList share the element type EstateModel, so the same code can
     * show either list.
     */
    private List<EstateModel> EstateList;
    private List<EstateModel> RecommendEstateList;
    private List<HotKeyword> HotKeywords;
    /**
     * Null until set; paging is kept in a separate ListInfoModel rather than derived from the
     * sizes of the lists here.
     */
    private ListInfoModel ListInfo;
    private List<FilterGroup> FilterGroups;

    public List<EstateModel> getEstateList() {
        return EstateList;
    }

    public void setEstateList(List<EstateModel> estateList) {
        EstateList = estateList;
    }

    public List<EstateModel> getRecommendEstateList() {
        return RecommendEstateList;
    }

    public void setRecommendEstateList(List<EstateModel> recommendEstateList) {
        RecommendEstateList = recommendEstateList;
    }

    public List<HotKeyword> getHotKeywords() {
        return HotKeywords;
    }

    public void setHotKeywords(List<HotKeyword> hotKeywords) {
        HotKeywords = hotKeywords;
    }

    public ListInfoModel getListInfo() {
        return ListInfo;
    }

    public void setListInfo(ListInfoModel listInfo) {
        ListInfo = listInfo;
    }

    public List<FilterGroup> getFilterGroups() {
        return FilterGroups;
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        FilterGroups = filterGroups;
    }
}
