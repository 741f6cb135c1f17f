/*
 * Groups filters under one key and title; accessors store and return values without checks.
 */
package com.dordenor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of search filters, keyed by GroupKey.
 */
@SuppressWarnings("serial")
public class FilterGroup implements Serializable {
    private String GroupKey;
    private String GroupTitle;
    /**
     * Null until set; the getter returns the held list itself, so edits by a caller change the
     * group.
     */
    private List<Filter> Filters;

    public String getGroupKey() {
        return GroupKey;
    }

    public void setGroupKey(String groupKey) {
        GroupKey = groupKey;
    }

    public String getGroupTitle() {
        return GroupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        GroupTitle = groupTitle;
    }

    public List<Filter> getFilters() {
        return Filters;
    }

    public void setFilters(List<Filter> filters) {
        Filters = filters;
    }
}
