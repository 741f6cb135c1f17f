/*
 * A mutable holder for a search body: callers set the query, page, filters, map bounds and
 * location, and every getter returns the field as it was last set. Unset fields keep Java
 * defaults: null for the String, the maps and Bounds, 0 for the ints and false for the flags.
 */
package com.dordenor.app.model.used;

import com.dordenor.app.model.map.Bounds;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Body of the second-hand and rental searches.
 */
@SuppressWarnings("serial")
public class UsedHouseListRequest implements Serializable {
    private String Q;
    private int Page;
    /**
     * Each key maps to a list of integer values; the map is kept by reference, so later changes
     * the caller makes to it show up here.
     */
    private Map<String, List<Integer>> Filters;
    private boolean OnlyNearBy;
    private boolean NeedFilters;
    /**
     * The field shares its name with its type, so in the accessors below the bare name Bounds
     * means this field.
     */
    private Bounds Bounds;
    private int MapZoomLevel;
    private int Project;
    private int KeywordID;
    private Map<String, Double> UserLocation;

    public String getQ() {
        return Q;
    }

    public void setQ(String q) {
        Q = q;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public Map<String, List<Integer>> getFilters() {
        return Filters;
    }

    public void setFilters(Map<String, List<Integer>> filters) {
        Filters = filters;
    }

    public boolean isOnlyNearBy() {
        return OnlyNearBy;
    }

    public void setOnlyNearBy(boolean onlyNearBy) {
        OnlyNearBy = onlyNearBy;
    }

    public boolean isNeedFilters() {
        return NeedFilters;
    }

    public void setNeedFilters(boolean needFilters) {
        NeedFilters = needFilters;
    }

    public Bounds getBounds() {
        return Bounds;
    }

    public void setBounds(Bounds bounds) {
        Bounds = bounds;
    }

    public int getMapZoomLevel() {
        return MapZoomLevel;
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        MapZoomLevel = mapZoomLevel;
    }

    public int getProject() {
        return Project;
    }

    public void setProject(int project) {
        Project = project;
    }

    public int getKeywordID() {
        return KeywordID;
    }

    public void setKeywordID(int keywordID) {
        KeywordID = keywordID;
    }

    public Map<String, Double> getUserLocation() {
        return UserLocation;
    }

    public void setUserLocation(Map<String, Double> userLocation) {
        UserLocation = userLocation;
    }
}
